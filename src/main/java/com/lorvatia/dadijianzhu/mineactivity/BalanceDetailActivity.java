/*
 * Shows the user's money-flow records from moneyFlow_getMyListBypt, filtered by five tabs. Each
 * tab writes the pair types and target_type, then initListData posts them with the session and
 * user id. A status of "1" replaces the adapter rows; any other status shows the server's desc in
 * a dialog. Pull-to-refresh on either the list or its empty view repeats the request with the
 * current pair. Each row is labelled by indexing targetTypes with its numeric target_type, and
 * getTargetType chooses the row's sign and color.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvatia.dadijianzhu.entity.BalanceDetail;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

public class BalanceDetailActivity extends BaseActivity {

    private TabContainer tabContainer;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayoutEmpty;
    /**
     * Tab order fixes the filter mapping in initTab: positions 0 to 4 correspond to these five
     * labels.
     */
    String[] tabStr = {"全部", "收入", "支出", "分佣", "返利"};
    /**
     * Filter pair sent as type and target_type; both are empty for the first tab, meaning no
     * filter.
     */
    String types = "";
    String target_type = "";
    /**
     * Indexed directly by a row's target_type, so the array position is the code: index 0 is empty
     * and codes 1 to 9 map to the labels that follow. A code outside 0 to 9 would throw in
     * onBindViewHolder.
     */
    String[] targetTypes = {"", "缴纳保证金（支付宝）",
            "缴纳保证金（微信）","缴纳保证金（银联）", "中标服务费", "弃标", "分佣", "评价返利", "提现", "团购服务费"};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The inflated back view is the left item, and its click runs the activity's back
        // handling; the right click does nothing.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("明细");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BalanceDetailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        // initViews must run first: initTab adds tabs to the tabContainer that initViews looks up,
        // and the initListData callback fills the adapter that initViews creates.
        setMyContentView(R.layout.activity_balance_detail);
        initViews();
        initTab();
        initListData();
    }

    private void initListData(){
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("target_type", target_type);
        jo.addProperty("type", types);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.moneyFlow_getMyListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BalanceDetail res = new Gson().fromJson(rawRes, BalanceDetail.class);
                    // A non-"1" status is shown to the user through showTipDialog, whereas
                    // onTaskDoneFail ignores failures and a parse error is only printed.
                    if (res.getStatus().equals("1")){
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }else {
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

    private void initTab() {

        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this)
                    .setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            if (i == 0) {
                textTab.setSelected(true);
            }
        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // Tab mapping: 0 clears both filters; 1 and 2 set types to "1" or "2" with no
                // target_type; 3 and 4 keep types "1" and narrow target_type to "6" or "7", the
                // same codes that reveal the source line in the row binding.
                if (position == 0){
                    types = "";
                    target_type = "";
                    initListData();
                }else if (position == 1){
                    types = "1";
                    target_type = "";
                    initListData();
                }else if (position == 2){
                    types = "2";
                    target_type = "";
                    initListData();
                }else if (position == 3){//分佣
                    types = "1";
                    target_type = "6";
                    initListData();
                }else if (position == 4){//返利
                    types = "1";
                    target_type = "7";
                    initListData();
                }
            }
        });
    }

    private void initViews() {
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        listView.setEmptyView(refreshLayoutEmpty);

        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    /**
     * Same 1.5 s delayed reload as the tab listener's. Both spinners are stopped because either
     * layout may be the one on screen, and they stop on the timer rather than when the request
     * finishes.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

    class ListAdapter extends CustomAdapter<BalanceDetail.RowsBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(BalanceDetailActivity.this).inflate(R.layout.balance_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            BalanceDetail.RowsBean item = getItem(position);
            int target_type = item.getTarget_type();
            String total_cost = item.getTotal_cost();

            // Label and sign both come from target_type. For example, target_type 8 with
            // total_cost "50" shows targetTypes[8] and "-50" in title_bg, while target_type 6
            // shows "+50" in orange.
            holder.title.setText(targetTypes[target_type]);
            holder.money.setText(getTargetType(target_type) + total_cost);
            if (getTargetType(target_type).equals("+")){
                holder.money.setTextColor(getResources().getColor(R.color.orange));
            }else {
                holder.money.setTextColor(getResources().getColor(R.color.title_bg));
            }

            holder.time.setText(item.getCreate_date());
            // Only codes 6 and 7 show the extra wenzi_intro line; every other code hides it.
            if (target_type == 6 || target_type == 7){
                holder.source.setVisibility(View.VISIBLE);
                holder.source.setText(item.getWenzi_intro());
            }else {
                holder.source.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends CustomViewHolder {
            private TextView source;
            private TextView title;
            private TextView time;
            private TextView money;

            public ViewHolder(View itemView) {
                super(itemView);
                source = (TextView) itemView.findViewById(R.id.source);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
                money = (TextView) itemView.findViewById(R.id.money);
            }
        }
    }

    /**
     * Codes 4, 5, 8 and 9 return "-". Every other value returns "+", including 0 and any code
     * outside the label table.
     */
    private String getTargetType(int target_type){

        if (target_type == 4 || target_type == 5 || target_type == 8 || target_type == 9){
            return "-";
        }else {
            return "+";
        }
    }
}
