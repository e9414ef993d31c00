/*
 * Lists tenders from the commonBiao_getListBypt endpoint, filtered by two independent selectors
 * kept in fields. The tab bar sets types ("1" for the first tab, "2" for the second). The dropdown
 * under the title sets num ("" or "1" to "3"). Any change to either selector, a pull-to-refresh,
 * or an OK result from a detail screen calls initListData with that pair, and a successful
 * response replaces the adapter's rows. Tapping a row opens one of six detail activities chosen by
 * the row's ent_id and the current types; the adapter also reads types to decide whether each row
 * shows a countdown.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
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
import com.lorvatia.dadijianzhu.notifyactivity.NotifyClearCalibrationActivity;
import com.lorvatia.dadijianzhu.notifyactivity.NotifyDeviceCalibrationActivity;
import com.lorvatia.dadijianzhu.notifyactivity.NotifyDingBiaoDetailActivity;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

/**
 * 全部标的
 */
public class AllTenderActivity extends BaseActivity implements View.OnClickListener{

    private TabContainer tabContainer;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayoutEmpty;
    private CheckedTextView title;
    private LinearLayout selectType;

    /**
     * Dropdown options inside selectType; onClick handles each one and setTextColor highlights
     * whichever matches the title text.
     */
    private TextView allBid;
    private TextView materialBid;
    private TextView deviceBid;
    private TextView cleanerBid;

    private ImageView back;
    /**
     * Content shown while the dropdown is closed; onClick always shows one of mianLayout and
     * selectType and hides the other.
     */
    private LinearLayout mianLayout;

    /**
     * Tab selector sent as action_type: "1" matches the first tab, which initTab preselects, and
     * "2" the second. The row click handler and ListAdapter both read it, so it is assigned before
     * each reload that follows.
     */
    private String types = "1";
    /**
     * Order matters: index 0 maps to types "1" and index 1 to types "2" in the tab listener.
     */
    String[] tabStr = {"未定标"  , "已定标"};
    /**
     * Category filter sent as ent_id: empty means all categories, otherwise "1", "2" or "3", the
     * same codes the row click handler compares against each row's ent_id.
     */
    String num = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_all_tender);
        // initViews must run after setMyContentView because every findViewById resolves against
        // that layout, and before initListData so the adapter exists when the response callback
        // fills it.
        initViews();
        // Initial load with the first tab and all categories, matching the field defaults types
        // "1" and num "".
        initListData("1", "");
    }

    /**
     * Posts the two selectors as JSON together with the session id, the user id and a fixed type
     * of "1"; action_type and ent_id are the only fields that vary between calls.
     */
    private void initListData(String action_type, String ent_id){
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", action_type);
        jo.addProperty("ent_id", ent_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("type", "1");
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.commonBiao_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Tender res = new Gson().fromJson(rawRes, Tender.class);
                    // Only status "1" replaces the rows. Any other status leaves the previous list
                    // on screen with no message. A null result or null status throws, and the
                    // exception is only printed below.
                    if (res.getStatus().equals("1")){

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
        title = (CheckedTextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        mianLayout = (LinearLayout) findViewById(R.id.mian_layout);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // The empty view is itself a SwipeRefreshLayout, so pull-to-refresh still works when no
        // rows are loaded; both layouts get the same listener in initSwipeLayout.
        listView.setEmptyView(refreshLayoutEmpty);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The routing grid uses the row's ent_id to pick the category (1, 2 or 3) and
                // types to pick the first-tab or second-tab detail screen, six targets in all.
                // Each target receives the row's common_id as key_id. Rows with any other ent_id
                // do nothing.
                if (((Tender.RowsBean)adapter.getItem(position)).getEnt_id().equals("1")){
                    if (AllTenderActivity.this.types.equals("1")){
                        Intent intent2 = new Intent(AllTenderActivity.this, MateriaUnBidDetailActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标未定标");
                        // Started for a result with request code 0. onActivityResult does not
                        // check the code, so any OK result with data reloads the list.
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
                    }else {
                        Intent intent2 = new Intent(AllTenderActivity.this, NotifyDingBiaoDetailActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标定标");
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
                    }

                }else  if (((Tender.RowsBean)adapter.getItem(position)).getEnt_id().equals("2")){
                    if (AllTenderActivity.this.types.equals("1")){
                        Intent intent2 = new Intent(AllTenderActivity.this, DeviceUnBidActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标未定标");
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
                    }else {
                        Intent intent2 = new Intent(AllTenderActivity.this, NotifyDeviceCalibrationActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标定标");
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
                    }

                }else if (((Tender.RowsBean)adapter.getItem(position)).getEnt_id().equals("3")){

                    if (AllTenderActivity.this.types.equals("1")){
                        Intent intent2 = new Intent(AllTenderActivity.this, MineClearUnBidActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标未定标");
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
                    }else {
                        Intent intent2 = new Intent(AllTenderActivity.this, NotifyClearCalibrationActivity.class);
                        intent2.putExtra("key_id", adapter.getData().get(position).getCommon_id());
                        intent2.putExtra("type", "招标定标");
                        AllTenderActivity.this.startActivityForResult(intent2, 0);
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

        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
        initTab();
    }

    /**
     * Installed on both the list's layout and the empty-view layout. After a fixed 1.5 s delay it
     * reloads with the current selectors and stops both spinners, whichever was pulled. The
     * spinners stop at that moment, not when the request completes.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
            TextTab textTab = new TextTab.Builder(this)
                    .setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            // Preselect the first tab so the highlight matches the default types "1".
            if (i == 0) {
                textTab.setSelected(true);
            }
        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // Switching tabs changes only types; the category filter num is kept, so for
                // example "device" plus second tab sends action_type "2" with ent_id "2".
                if (position == 0){
                    types = "1";
                    initListData(types, num);
                }else if (position == 1){
                    types = "2";
                    initListData(types, num);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title's checked state records whether the dropdown is open. When checked, a
            // click closes it and shows mianLayout. When unchecked, a click opens it and
            // highlights the current option.
            case R.id.title:
                title.setSelected(true);
                if (title.isChecked()){
                    mianLayout.setVisibility(View.VISIBLE);
                    selectType.setVisibility(View.GONE);
                    title.setChecked(false);
                }else {
                    mianLayout.setVisibility(View.GONE);
                    selectType.setVisibility(View.VISIBLE);
                    title.setChecked(true);
                    setTextColor();
                }
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            // Each option closes the dropdown, relabels the title, sets num and reloads with the
            // current tab. setTextColor later compares against the label text set here, so these
            // strings and the ones in setTextColor must stay identical.
            case R.id.all_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("全部招标");
                num = "";
                initListData(types, num);
                break;
            case R.id.material_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("材料招标");
                num = "1";
                initListData(types, num);
                break;
            case R.id.device_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("设备招标");
                num = "2";
                initListData(types, num);
                break;
            case R.id.cleaner_bid:
                mianLayout.setVisibility(View.VISIBLE);
                selectType.setVisibility(View.GONE);
                title.setChecked(false);
                title.setText("清洁工招标");
                num = "3";
                initListData(types, num);
                break;
        }
    }

    /**
     * Resets all four options to little_black, then highlights the one whose label equals the
     * title text. Any title text other than the first three labels highlights cleanerBid.
     */
    private void setTextColor() {
        allBid.setTextColor(getResources().getColor(R.color.little_black));
        materialBid.setTextColor(getResources().getColor(R.color.little_black));
        deviceBid.setTextColor(getResources().getColor(R.color.little_black));
        cleanerBid.setTextColor(getResources().getColor(R.color.little_black));

        if (title.getText().toString().equals("全部招标")){
            allBid.setTextColor(getResources().getColor(R.color.title_bg));
        }else if (title.getText().toString().equals("材料招标")){
            materialBid.setTextColor(getResources().getColor(R.color.title_bg));
        }else if (title.getText().toString().equals("设备招标")){
            deviceBid.setTextColor(getResources().getColor(R.color.title_bg));
        }else {
            cleanerBid.setTextColor(getResources().getColor(R.color.title_bg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with non-null data reloads the list, with the current tab and filter.
        if (resultCode == Activity.RESULT_OK){
            if (data != null){
                initListData(types, num);
            }
            // The superclass handler is reached only inside the RESULT_OK branch.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds Tender rows held by CustomAdapter. Each bind reads the activity's current types, so
     * countdown visibility follows the tab that is active when the row is bound.
     */
    class ListAdapter extends CustomAdapter<Tender.RowsBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated without a parent, so layout_* attributes on the item's root element are not
            // applied.
            return new AllTenderActivity.ListAdapter.ViewHolder(LayoutInflater.from(AllTenderActivity.this).inflate(R.layout.supply_count_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The secondary title line is shown with its text only when copy_title is non-empty,
            // and collapsed otherwise.
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())){
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            }else {
                holder.copyTitle.setVisibility(View.GONE);
            }
            holder.arrt.setText(getItem(position).getTitle());

            // On the second tab (types "2") the countdown is hidden. Otherwise it is started from
            // the row's countdown_millisecond value.
            if (types.equals("2")){
                holder.time.setVisibility(View.GONE);
            }else {
                holder.time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")){
                    holder.time.startCountdown(getItem(position).getCountdown_millisecond());
                }else {
                    holder.time.startCountdown(0);
                }
            }
        }

        class ViewHolder extends CustomViewHolder {
            private TextView arrt;
            private TextView copyTitle;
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
