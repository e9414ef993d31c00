/*
 * Shows the user's bids in a list filtered two ways: the tab sets types ("1" for 未定标, "2" for
 * 已中标), and the dropdown under the title sets num ("" for all, "1" material, "2" device, "3"
 * cleaner). A change to either filter, a pull-to-refresh, or an OK result from a detail screen
 * calls initListData(types, num). That method sends the two values as action_type and ent_id and
 * refreshes the adapter when the reply's status is "1". An item click picks a detail screen from
 * the row's own ent_id and the current types. Rows show a countdown only on the first tab.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvatia.dadijianzhu.entity.Tender;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

/**
 * 全部投标
 */
public class AllBidActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private CheckedTextView title;
    private LinearLayout mianLayout, selectType;
    private TextView allBid, materialBid, deviceBid, cleanerBid;
    private TabContainer tabContainer;
    private SwipeRefreshLayout refreshLayout, refreshLayoutEmpty;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Current tab state, sent as action_type; also read by the row click handler and the adapter.
     */
    private String types = "1";
    /**
     * The array index equals the position passed to clickTab, so 0 maps to types "1" and 1 maps to
     * types "2".
     */
    String[] tabStr = {"未定标", "已中标"};
    /**
     * Current category filter, sent as ent_id; the empty string means every category.
     */
    String num = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_all_bid);
        initViews();
        // The first load matches the starting field values: first tab, all categories.
        initListData("1","");

    }
    private void initListData(String action_type,String ent_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", action_type);
        jo.addProperty("ent_id", ent_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        // type is always "2" from this screen, whatever the filters are.
        jo.addProperty("type", "2");
        jo.addProperty("user_id", app.user.getUser_id());
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.commonBiao_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    Tender res = gson.fromJson(rawRes, Tender.class);
                    // Status is compared as a string here. On any other status, or a parse error,
                    // the list keeps its previous rows and no message is shown.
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
        });
        doHttpRequest(task, true);
    }
    private void initViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (CheckedTextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        mianLayout = (LinearLayout) findViewById(R.id.mian_layout);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // The empty view is itself a SwipeRefreshLayout, so pull-to-refresh still works when the
        // list has no rows.
        listView.setEmptyView(refreshLayoutEmpty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's own ent_id picks the detail family ("1" material, "2" device, "3"
                // cleaner), and types picks the not-awarded or won screen. Rows with any other
                // ent_id do nothing when clicked. Only the not-awarded screens get the extra
                // "type" value.
                if (((Tender.RowsBean) adapter.getItem(position)).getEnt_id().equals("1")) {
                    if (types.equals("1")) {
                        Intent intent = new Intent(AllBidActivity.this, MateriaUnBidDetailActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent.putExtra("type", "投标未定标");
                        startActivityForResult(intent,0);
                    } else {
                        // This is the one branch started with startActivity, so returning from the
                        // material won screen never reaches onActivityResult or reloads the list.
                        Intent intent = new Intent(AllBidActivity.this, MateriaBidDetailActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        startActivity(intent);
                    }
                } else if (((Tender.RowsBean) adapter.getItem(position)).getEnt_id().equals("2")) {
                    if (types.equals("1")) {
                        Intent intent = new Intent(AllBidActivity.this, DeviceUnBidActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent.putExtra("type", "投标未定标");
                        startActivityForResult(intent,0);
                    } else {
                        Intent intent = new Intent(AllBidActivity.this, DeviceBidActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        // Request code 0 is used for every screen started for a result;
                        // onActivityResult does not check it.
                        startActivityForResult(intent,0);
                    }
                } else if (((Tender.RowsBean) adapter.getItem(position)).getEnt_id().equals("3")) {
                    if (types.equals("1")) {
                        Intent intent = new Intent(AllBidActivity.this, MineClearUnBidActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent.putExtra("type", "投标未定标");
                        startActivityForResult(intent,0);
                    } else {
                        Intent intent = new Intent(AllBidActivity.this, MineClearBidActivity.class);
                        intent.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        startActivityForResult(intent,0);
                    }
                }
            }
        });
        selectType = (LinearLayout) findViewById(R.id.select_type);
        allBid = (TextView) findViewById(R.id.all_bid);
        allBid.setOnClickListener(this);
        materialBid = (TextView) findViewById(R.id.material_bid);
        materialBid.setOnClickListener(this);
        deviceBid = (TextView) findViewById(R.id.device_bid);
        deviceBid.setOnClickListener(this);
        cleanerBid = (TextView) findViewById(R.id.cleaner_bid);
        cleanerBid.setOnClickListener(this);
        // Both layouts get the same listener, so whichever one is visible can trigger a reload.
        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
        initTab();
    }

    /**
     * 初始化刷新控件
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1500 ms the list reloads with the current types and num. Both spinners are
                // stopped because either layout may have started the refresh. They stop once the request is queued, not when it
                // completes.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(types, num);
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this).setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray)).create();
            tabContainer.addTab(textTab);
            // Preselecting the first tab keeps the highlighted tab in line with the initial types
            // value of "1".
            if (i == 0)
                textTab.setSelected(true);
        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // A tab switch changes only types and keeps the current category in num.
                if (position == 0) {
                    types = "1";
                    initListData(types, num);
                } else if (position == 1) {
                    types = "2";
                    initListData(types, num);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // The checked state tracks whether the category dropdown is open. Clicking while
                // it is checked closes the dropdown and shows the list again. Clicking while it is
                // unchecked hides the list, opens the dropdown and highlights the current
                // category.
                title.setSelected(true);
                if (title.isChecked()) {
                    mianLayout.setVisibility(View.VISIBLE);
                    selectType.setVisibility(View.GONE);
                    title.setChecked(false);
                } else {
                    mianLayout.setVisibility(View.GONE);
                    selectType.setVisibility(View.VISIBLE);
                    title.setChecked(true);
                    setTextColor();
                }
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.all_bid:
                // Each category choice closes the dropdown and writes the title text, which
                // setTextColor later reads to decide the highlight. It then reloads with the new
                // num and keeps the current tab.
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("全部投标");
                num = "";
                initListData(types, num);
                break;
            case R.id.material_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("材料投标");
                num = "1";
                initListData(types, num);
                break;
            case R.id.device_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("设备投标");
                num = "2";
                initListData(types, num);
                break;
            case R.id.cleaner_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("清洁工投标");
                num = "3";
                initListData(types, num);
                break;

        }
    }

    /**
     * Resets all four options to little_black, then colours the one whose label equals the title
     * text.
     */
    private void setTextColor() {
        allBid.setTextColor(getResources().getColor(R.color.little_black));
        materialBid.setTextColor(getResources().getColor(R.color.little_black));
        deviceBid.setTextColor(getResources().getColor(R.color.little_black));
        cleanerBid.setTextColor(getResources().getColor(R.color.little_black));
        // Any title text other than the first three labels falls to the last branch and highlights
        // cleanerBid.
        if (title.getText().toString().equals("全部投标"))
            allBid.setTextColor(getResources().getColor(R.color.title_bg));
        else if (title.getText().toString().equals("材料投标"))
            materialBid.setTextColor(getResources().getColor(R.color.title_bg));
        else if (title.getText().toString().equals("设备投标"))
            deviceBid.setTextColor(getResources().getColor(R.color.title_bg));
        else
            cleanerBid.setTextColor(getResources().getColor(R.color.title_bg));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only on RESULT_OK with non-null data, with the current tab and
        // category. super.onActivityResult is reached only on RESULT_OK.
        if (resultCode==RESULT_OK){
            if (data!=null)
                initListData(types, num);
            super.onActivityResult(requestCode,resultCode,data);
        }
    }
    class ListAdapter extends CustomAdapter<Tender.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each call inflates a new row view with a null parent, so layout params from the
            // item's root are not applied.
            return new ViewHolder(LayoutInflater.from(AllBidActivity.this).inflate(R.layout.supply_count_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // When copy_title is empty the view is hidden, so the row collapses instead of leaving
            // a blank line.
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())) {
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            } else
                holder.copyTitle.setVisibility(View.GONE);

            // The won tab hides the countdown. On the first tab, each bind restarts the countdown
            // from the row's countdown_millisecond value.
            if (types.equals("2")) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")) {
                    holder.time.startCountdown(getItem(position).getCountdown_millisecond());
                } else {
                    holder.time.startCountdown(0L);
                }
            }

            // arrt always shows the row's title, whatever the tab.
            holder.arrt.setText(getItem(position).getTitle());
        }

        /**
         * Holds the three views of one row so a bind does not look them up again.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView copyTitle;
            private TextView arrt;
            private CountDownText time;

            public ViewHolder(View itemView) {
                super(itemView);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
                arrt = (TextView) itemView.findViewById(R.id.arrt);
                time = (CountDownText) itemView.findViewById(R.id.time);
            }
        }
    }
}
