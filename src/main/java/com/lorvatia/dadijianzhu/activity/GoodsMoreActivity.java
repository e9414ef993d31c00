/*
 * Reads a category id and display name from the launching intent and posts the id as JSON to a
 * category-list endpoint. On success it fills a grid with the returned rows. Tapping a cell sets
 * RESULT_OK with a joined path name and the row's third and fourth category ids, then finishes.
 * Two swipe-refresh layouts, one holding the grid and one serving as its empty view, both rerun
 * the same request after a delay. Views are built before the first request so the adapter exists
 * when the response arrives.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.GoodsMore;

/**
 * Lists the categories below a second-level category; the picked one is
 * handed back to the caller as the activity result.
 */
public class GoodsMoreActivity extends BaseActivity {

    private View statusBarFix;
    private SwipeRefreshLayout refreshLayout;
    private GridView goods;
    /**
     * Sent as the request's second_cate_id; it starts empty but is replaced by the intent extra
     * whenever an intent is present.
     */
    String second_cate_id = "";
    /**
     * Prefix of the name handed back to the caller, joined to the tapped row's name with a slash.
     */
    String second_name = "";
    private listAdapter adapter;
    /**
     * Acts as the grid's empty view, so it is what the user sees and pulls while the adapter holds
     * no rows.
     */
    private SwipeRefreshLayout refreshLayoutEmpty;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("更多");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Leaves through the base back handling without calling setResult, so the caller
                // gets no picked category.
                GoodsMoreActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_goods_more);
        Intent intent = getIntent();
        if (intent != null) {
            second_cate_id = intent.getStringExtra("second_cate_id");
            second_name = intent.getStringExtra("name");
        }
        // Order matters: initviews creates the adapter that the success callback of initListData
        // writes into.
        initviews();
        initListData();
    }

    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("second_cate_id", second_cate_id);
        // The body holds only second_cate_id; task id 0 and an empty tag identify the request to
        // the callback.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.category_getListBySecondCateIdBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String RawRes, int TaskId, String TaskTag) {
                try {
                    GoodsMore res = new Gson().fromJson(RawRes, GoodsMore.class);
                    // Status "1" means success: the rows replace the adapter data and the grid
                    // redraws. Any other status shows the server's desc text in a tip dialog.
                    // Parse errors are only printed, and a failed request leaves the grid as it
                    // was.
                    if (res.getStatus().equals("1")) {

                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String RawRes, int TaskId, String TaskTag) {
            }
        }), true);
    }

    private void initviews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        goods = (GridView) findViewById(R.id.goods);
        adapter = new listAdapter();
        goods.setAdapter(adapter);
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // Only one of the two refresh layouts is visible at a time. The grid shows when the
        // adapter has rows, and the empty layout shows otherwise.
        goods.setEmptyView(refreshLayoutEmpty);

        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }


    /**
     * Both layouts get identical setup, so either one can trigger a reload.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {

        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1500 ms the reload is started and both spinners are cleared together,
                // before the response arrives. Clearing both covers whichever layout the user
                // pulled.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData();
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    class listAdapter extends CustomAdapter<GoodsMore.RowsBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GoodsMoreActivity.this).inflate(R.layout.goods_more_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.goodsItem.setText(getItem(position).getName());

            // The listener is set on every bind, so it always reads the row at this holder's
            // current position.
            viewHolder.goodsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // With a second_name of "A" and a row name of "B", the caller receives "A/B".
                    intent.putExtra("name", second_name + "/" + getItem(position).getName());
                    intent.putExtra("third_cate_id", getItem(position).getThird_cate_id());
                    intent.putExtra("fourth_cate_id", getItem(position).getFourth_cate_id());
                    GoodsMoreActivity.this.setResult(RESULT_OK, intent);
                    GoodsMoreActivity.this.finish();
                }
            });

        }

        class ViewHolder extends CustomViewHolder {

            private TextView goodsItem;

            public ViewHolder(View itemView) {
                super(itemView);
                goodsItem = (TextView) itemView.findViewById(R.id.goods_item);
            }
        }
    }

}
