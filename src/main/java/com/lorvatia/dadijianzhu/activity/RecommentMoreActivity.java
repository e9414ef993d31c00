/*
 * Shows one unpaged list of recommended entries of mixed kinds. The list is fetched for the
 * current user in initRecomment and shown through the inner ListAdapter. Each row's type string,
 * "1" to "4", chooses how the row is bound and which detail screen a tap opens. Pull-to-refresh is
 * enabled only while the first row is at the top, and it reruns the same request after a delay.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.lorvatia.dadijianzhu.entity.Recommend;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;

public class RecommentMoreActivity extends BaseActivity {
    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The back view is only a layout; its clicks reach onLeftClick, which calls the base class
        // onBackPressed directly.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("推荐");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                RecommentMoreActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_recomment_more);

        initViews();
        initRecomment();
    }

    private void initRecomment() {

        String user_id;
        // A user without an id is sent with an empty user_id.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            user_id = "";
        } else {
            user_id = app.user.getUser_id();
        }
        Log.v("user_id2", user_id + "");
        JsonObject jo = new JsonObject();
        jo.addProperty("user_id", user_id);
        SafeNetWorkTask safeNetWorkTask = new SafeNetWorkTask(0,
                "", Http.commonRecommend_getListBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes,
                                         int taskId, String taskTag) {
                // A status other than "1" shows the server's desc in a tip dialog. Parse errors
                // are only printed, and a failed request changes nothing, so the list keeps its
                // previous rows.
                try {
                    Recommend res = new Gson().fromJson(rawRes, Recommend.class);
                    if (res.getStatus().equals("1")) {
                        // Replaces all rows at once; this screen has no paging.
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(),-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId,
                                       String taskTag) {

            }

        });
        doHttpRequest(safeNetWorkTask, true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Starts disabled. The scroll listener enables it only while the first visible item is row
        // 0, so a swipe refreshes only from the top of the list.
        refreshLayout.setEnabled(false);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0)
                    refreshLayout.setEnabled(true);
                else
                    refreshLayout.setEnabled(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "1" opens DetailActivity, "2" PurchaseDetailActivity, "3"
                // RentDetailActivity and "4" WantedDetailActivity. Types "1" and "3" also pass
                // type "推荐". Any other type opens nothing.
                if (adapter.getItem(position).getType().equals("1")) {
                    Intent intent = new Intent(RecommentMoreActivity.this, DetailActivity.class);
                    intent.putExtra("type", "推荐");
                    intent.putExtra("id", adapter.getItem(position).getId());
                    startActivity(intent);
                } else if (adapter.getItem(position).getType().equals("2")) {
                    Intent intent = new Intent(RecommentMoreActivity.this, PurchaseDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getId());
                    startActivity(intent);
                } else if (adapter.getItem(position).getType().equals("3")) {
                    Intent intent = new Intent(RecommentMoreActivity.this, RentDetailActivity.class);
                    intent.putExtra("type", "推荐");
                    intent.putExtra("id", adapter.getItem(position).getId());
                    startActivity(intent);

                } else if (adapter.getItem(position).getType().equals("4")) {
                    Intent intent = new Intent(RecommentMoreActivity.this, WantedDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getId());
                    startActivity(intent);

                }

            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1500 ms after the swipe. The spinner is cleared as soon as
                // initRecomment returns, not when its callback runs.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRecomment();
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Binds Recommend.RowsBean rows to supply_city_list_item views, choosing per row between a
     * company name and a countdown.
     */
    class ListAdapter extends CustomAdapter<Recommend.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(RecommentMoreActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }


        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.goods.setText(getItem(position).getTitle());
            // Shown only when the item has a copy title; both branches set visibility, so the view
            // never keeps the visibility of an earlier binding.
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())) {
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            } else {
                holder.copyTitle.setVisibility(View.GONE);
            }
            // Types "1" and "3" show the company name in the CountDownText. Other types start its
            // countdown from the item's getCountdown_millisecond() value.
            if (getItem(position).getType().equals("1") || getItem(position).getType().equals("3")) {
                holder.company.setText(getItem(position).getCompany_name());
            } else {
                if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + ""))
                    holder.company.startCountdown(getItem(position).getCountdown_millisecond());
                else
                    holder.company.startCountdown(0);
            }


        }

        /**
         * Caches the title, the company/countdown view and the copy title view found once in the
         * item layout.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView goods;
            private CountDownText company;
            private TextView copyTitle;//文案标题

            public ViewHolder(View itemView) {
                super(itemView);
                goods = (TextView) itemView.findViewById(R.id.goods);
                company = (CountDownText) itemView.findViewById(R.id.company);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }
}
