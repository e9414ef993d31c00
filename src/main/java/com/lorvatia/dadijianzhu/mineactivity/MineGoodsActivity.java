/*
 * Lists the current user's own products in two tabs: materials (type "1") and equipment (type
 * "2"). The type field holds the selected tab. A tab switch, a pull-to-refresh or an OK result
 * carrying data from a detail screen each refetches the list for that type and replaces the
 * adapter's rows. Tapping a row opens the edit screen for the current tab, with the row's id.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

public class MineGoodsActivity extends BaseActivity {

    private TabContainer tabContainer;
    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Shared state read by the item click handler, the refresh runnable and the tab listener, and
     * written only by the tab listener.
     */
    String type = "1";  //1 材料 2 设备
    String[] tabStr = {"材料", "设备"};


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View back = inflater.inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) inflater.inflate(R.layout.title_c_textview, null);
        title.setText("商品");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                MineGoodsActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_mine_goods);
        initViews();
        initListData(type);

    }

    /**
     * Posts the session, the user id and the type, then replaces the adapter's rows on status "1".
     * Other statuses show the server's description. A parse error is only logged and a network
     * failure does nothing, so the previous rows stay on screen.
     */
    private void initListData(String type) {

        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("type", type);
        jo.addProperty("user_id", app.user.getUser_id());
        this.doHttpRequest(new SafeNetWorkTask(0, "", Http.COMMONPRODUCT_GETLISTBYPTV2,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    SupplyList res = new Gson().fromJson(rawRes, SupplyList.class);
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
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }


    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnabled(false);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row is visible. A downward drag
                // deeper in the list then scrolls the list instead of starting a refresh.
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The target screen is chosen from the current tab, not from the row. Materials
                // open DetailActivity and equipment opens RentDetailActivity, both with type "编辑".
                if (type.equals("1")) {
                    Intent intent = new Intent(MineGoodsActivity.this, DetailActivity.class);
                    intent.putExtra("id", adapter.getItem(i).getId());
                    intent.putExtra("type", "编辑");
                    // Both screens use request code 0, because onActivityResult ignores the code
                    // and reloads the current tab either way.
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(MineGoodsActivity.this, RentDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(i).getId());
                    intent.putExtra("type", "编辑");
                    startActivityForResult(intent, 0);
                }

            }
        });

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
        initTab();
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));

        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, then issues the request and stops the spinner.
                // setRefreshing(false) runs as soon as initListData returns and does not wait for
                // the reply.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(type);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    private void initTab() {
        TextTab textTab;
        // Adds one TextTab per tabStr entry in order, so position 0 is "材料" and position 1 is
        // "设备". Tab 0 starts selected to match the initial type "1".
        for (int i = 0; i < tabStr.length; i++) {
            textTab = new TextTab.Builder(this).setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray)).create();
            tabContainer.addTab(textTab);
            if (i == 0) {
                textTab.setSelected(true);
            }
        }

        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // Reloads only when the tapped tab differs from the current type. For example,
                // type "1" with position 0 sends no request, and any position other than 0 or 1 is
                // ignored.
                if (type.equals("2") && position == 0) {
                    type = "1";
                    initListData(type);
                } else if (type.equals("1") && position == 1) {
                    type = "2";
                    initListData(type);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The list reloads only if the returned Intent is non-null, so a detail screen that
            // finishes with RESULT_OK but no data leaves the list as it was.
            if (data != null) {
                initListData(type);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Each row shows the product title and the company name from the adapter's RowsInfo items.
     */
    class ListAdapter extends CustomAdapter<SupplyList.RowsInfo> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(MineGoodsActivity.this).inflate(
                    R.layout.supply_city_list_item, null, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.goods.setText(getItem(i).getTitle());
            holder.company.setText(getItem(i).getCompany_name());

        }

        class ViewHolder extends CustomViewHolder {

            private TextView goods;
            private TextView company;
            private TextView copyTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                goods = (TextView) itemView.findViewById(R.id.goods);
                company = (TextView) itemView.findViewById(R.id.company);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }
}
