/*
 * Lists the current user's group-purchase records, filtered by the pair type1/type2: the two
 * buttons set type1 and the two tabs set type2. Every button click, tab click or pull-to-refresh
 * calls initListData with the current pair, and a successful response replaces the adapter's rows.
 * A row click picks its target screen from the same pair, and row binding reads type2 to show or
 * hide the countdown. The views must be built before the first request, because the response
 * callback writes into the adapter.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lorvatia.dadijianzhu.entity.MineGroup;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

public class MineGroupActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TabContainer tabContainer;
    private Button groupBid, groupTender;
    private SwipeRefreshLayout refreshLayout, refreshLayoutEmpty;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Shared filter state read by the request, the row-click routing and the binder. type1 is "1"
     * for the group_bid button and "2" for group_tender. type2 is "2" for the first tab and "1"
     * for the second. The defaults match the initial selection set in initViews and initTab.
     */
    private String type1 = "1", type2 = "2";

    String[] tabStr = {"未成团", "已成团"};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The title bar is hidden; the layout's own back ImageView takes its place and is handled
        // in onClick.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_mine_group);

        // initViews must run first, since it creates the adapter that the success callback fills.
        initViews();
        initListData(type1, type2);

    }

    private void initListData(String type1, String type2) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("action_type1", type1);
        jo.addProperty("action_type2", type2);
        jo.addProperty("user_id", app.user.getUser_id());
        // Sends sessionid, action_type1, action_type2 and user_id as a JSON string; with the
        // defaults the body carries action_type1 "1" and action_type2 "2".
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupPurchase_getMyListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MineGroup res = new Gson().fromJson(rawRes, MineGroup.class);
                    // Only status "1" updates the list. On any other status, a failed request or a
                    // parse error, the rows already shown stay. A null status throws inside the
                    // try and is only printed.
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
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
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        groupBid = (Button) findViewById(R.id.group_bid);
        groupBid.setOnClickListener(this);
        // Marks the bid button selected with white text to match the default type1 "1".
        groupBid.setSelected(true);
        groupBid.setTextColor(getResources().getColor(R.color.white));
        groupTender = (Button) findViewById(R.id.group_tender);
        groupTender.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the fields at click time, so it follows the latest button and tab choice.
                // The pair ("1","2") opens TakePartUnGroupActivity with only the id. Every other
                // pair opens OtherGroupActivity and also passes both codes.
                if (type1.equals("1") && type2.equals("2")) {
                    Intent intent = new Intent(MineGroupActivity.this, TakePartUnGroupActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MineGroupActivity.this, OtherGroupActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getId());
                    intent.putExtra("type1", type1);
                    intent.putExtra("type2", type2);
                    startActivity(intent);
                }
            }
        });
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // The empty view is itself a SwipeRefreshLayout, so pull-to-refresh still works when the
        // list has no rows.
        listView.setEmptyView(refreshLayoutEmpty);
        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);

        initTab();
    }

    private void initSwipeLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, issues the request, then stops both spinners at once without
                // waiting for the response. Both are stopped because either layout may be the one
                // that was pulled.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(type1, type2);
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);

                    }
                }, 1500);
            }
        });

    }

    private void initTab() {

        // Adds one TextTab per label and selects the first, matching the default type2 "2".
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this)
                    .setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            if(i == 0) {
                textTab.setSelected(true);
            }

        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // Position 0 maps to type2 "2" and position 1 to type2 "1"; any other position
                // changes nothing and sends no request.
                if(position == 0) {
                    type2 = "2";
                    initListData(type1, type2);
                } else if(position == 1) {
                    type2 = "1";
                    initListData(type1, type2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.group_bid:
                // Selects this button and deselects the other: the selected one gets white text
                // and the other the title_bg colour. Then reloads with the kept type2.
                type1 = "1";
                groupBid.setSelected(true);
                groupTender.setSelected(false);
                groupBid.setTextColor(getResources().getColor(R.color.white));
                groupTender.setTextColor(getResources().getColor(R.color.title_bg));
                initListData(type1, type2);
                break;
            case R.id.group_tender:


                type1 = "2";
                groupTender.setSelected(true);
                groupBid.setSelected(false);
                groupTender.setTextColor(getResources().getColor(R.color.white));
                groupBid.setTextColor(getResources().getColor(R.color.title_bg));
                initListData(type1, type2);
                break;
        }
    }

    class ListAdapter extends CustomAdapter<MineGroup.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates without a parent; the row layout is shared with another list, and its
            // countdown view is looked up by R.id.company.
            return new ViewHolder(LayoutInflater.from(MineGroupActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.goods.setText(getItem(position).getTitle());
            // The subtitle is shown only when the row has non-empty text; otherwise it is hidden
            // so a recycled view does not keep an old value.
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())) {
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            } else {
                holder.copyTitle.setVisibility(View.GONE);
            }

            // type2 "1" (second tab) hides the countdown. Otherwise the view is made visible again
            // and counts down from the row's getCountdown_millisecond value.
            if (type2.equals("1")) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")) {
                    holder.time.startCountdown(getItem(position).getCountdown_millisecond());
                } else {
                    holder.time.startCountdown(0L);
                }
            }

        }

        class ViewHolder extends CustomViewHolder {
            private TextView goods;
            private TextView copyTitle;
            private CountDownText time;

            public ViewHolder(View itemView) {
                super(itemView);
                goods = (TextView) itemView.findViewById(R.id.goods);
                time = (CountDownText) itemView.findViewById(R.id.company);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }
}
