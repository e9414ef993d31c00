/*
 * Shows the results of a keyword search for one listing category, chosen by the "item" extra.
 * initView maps that label to a list endpoint and builds the views and adapter in initViews.
 * initRecomment then posts the stored search text and either fills ListAdapter with the parsed
 * rows or shows the empty tip. Tapping a row opens the detail screen for the same category; the
 * "首页" category instead picks the screen for each row from its type field. Pull-to-refresh is
 * enabled only while the list is at the top, and it reruns the same request.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.lorvatia.dadijianzhu.clearactivity.ClearDtailActivity;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MatPurchase;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyDetailActivity;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;

public class SearchResultActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    private TextView tip;
    /**
     * Category label from the launching intent. It decides the endpoint, the row layout in
     * ListAdapter and the detail screen opened on tap, so the three stay in step only if each
     * equals-chain lists the same labels.
     */
    String item = "";
    /**
     * Endpoint chosen in initView from item; it stays empty when the label matches none of the
     * branches.
     */
    String url = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        title.setText("搜索结果");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // Returns RESULT_OK with an empty intent, the same result onKeyDown gives for the
                // hardware back key, so the caller sees one result either way.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_search_result);
        // getStringExtra returns null when the extra is absent. Replacing it with "" lets the
        // equals chains here, in the click listener and in the adapter run without a null check.
        item = getIntent().getStringExtra("item");
        if (item == null) {
            item = "";
        }
        if (item.equals("供应")) {
            url = Http.MATERIALSUPPLY_GETLISTBYPTV2;
        } else if (item.equals("设备出租")) {
            url = Http.EQUIPMENTSUPPLY_GETLISTBYPTV2;
        } else if (item.equals("采购")) {
            url = Http.MATERIALPURCHASE_GETLISTBYPTV2;
        } else if (item.equals("团购")) {
            url = Http.groupPurchase_getListBypt;
        } else if (item.equals("设备求租")) {
            url = Http.EQUIPMENTPURCHASE_GETLISTBYPTV2;
        } else if (item.equals("清包工")) {
            url = Http.qingbaogongPurchase_getListBypt;
        } else if (item.equals("招聘")) {
            url = Http.jobRecruitment_getListBypt;
        } else if (item.equals("首页")) {
            url = Http.commonRecommend_getListShouYeSearchByptV2;
        } else if (item.equals("个人求职")) {
            url = Http.jobResume_getListBypt;
        }
        // initViews must run before initRecomment, because the response callback writes to tip,
        // listView and adapter, which are only assigned there.
        initViews();
        initRecomment();

    }

    /**
     * Sends {"search_key": ...} to url. When the status is "1", it either shows the tip for zero
     * rows or hands the rows to the adapter. Pull-to-refresh calls it again.
     */
    private void initRecomment() {
        String pt_user_id = "";
        if (!TextUtils.isEmpty(app.user.getUser_id())) {
            pt_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        // The search text comes from Data.getSearch_text under the key "search_text", not from the
        // intent.
        jo.addProperty("search_key", Data.getSearch_text(this, "search_text"));
        doHttpRequest(new SafeNetWorkTask(0, "", url
                , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MatPurchase res = new Gson().fromJson(rawRes, MatPurchase.class);
                    // Any other status shows the server's desc text in a dialog and leaves the
                    // list as it was.
                    if (res.getStatus().equals("1")) {
                        // With zero rows the list is hidden, but its adapter keeps the previous
                        // rows until a later non-empty response replaces them.
                        if (res.getRows().size() == 0) {
                            tip.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            tip.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.setData(res.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog("数据异常", -1);
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        }), true);
    }

    private void initViews() {
        tip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Starts disabled. The scroll listener below turns it on only while the first row is at
        // the top, so pulling triggers a refresh only from the top of the list.
        refreshLayout.setEnabled(false);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch opens the detail screen for the row's category and passes the row
                // id. Only supply and equipment rent add type "搜索", and recruitment adds type
                // "home".
                if (item.equals("供应")) {//供应
                    Intent intent = new Intent(SearchResultActivity.this, DetailActivity.class);
                    intent.putExtra("type", "搜索");
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);
                } else if (item.equals("采购")) {//采购
                    Intent intent = new Intent(SearchResultActivity.this, PurchaseDetailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);

                } else if (item.equals("设备出租")) {//租赁
                    Intent intent = new Intent(SearchResultActivity.this, RentDetailActivity.class);
                    intent.putExtra("type", "搜索");
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);


                } else if (item.equals("设备求租")) {//求租
                    Intent intent = new Intent(SearchResultActivity.this, WantedDetailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);

                } else if (item.equals("团购")) {//团购
                    Intent intent = new Intent(SearchResultActivity.this, GroupBuyDetailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);

                } else if (item.equals("清包工")) {
                    Intent intent = new Intent(SearchResultActivity.this, ClearDtailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);
                } else if (item.equals("招聘")) { //招聘

                    Intent intent = new Intent(SearchResultActivity.this, RecruitDetailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    intent.putExtra("type", "home");
                    startActivity(intent);
                } else if (item.equals("个人求职")) { //个人求职
                    Intent intent = new Intent(SearchResultActivity.this, JobWantDetailActivity.class);
                    intent.putExtra("id", (adapter.getItem(position)).getId());
                    startActivity(intent);
                } else if (item.equals("首页")) {
                    if (adapter.getItem(position).getType().equals("1")) {
                        Intent intent = new Intent(SearchResultActivity.this, DetailActivity.class);
                        intent.putExtra("type", "搜索");
                        intent.putExtra("id", (adapter.getItem(position)).getId());
                        startActivity(intent);
                    } else if (adapter.getItem(position).getType().equals("2")) {//采购
                        Intent intent = new Intent(SearchResultActivity.this, PurchaseDetailActivity.class);
                        intent.putExtra("id", (adapter.getItem(position)).getId());
                        startActivity(intent);

                    } else if (adapter.getItem(position).getType().equals("3")) {//租赁
                        Intent intent = new Intent(SearchResultActivity.this, RentDetailActivity.class);
                        intent.putExtra("type", "搜索");
                        intent.putExtra("id", (adapter.getItem(position)).getId());
                        startActivity(intent);


                    } else if (adapter.getItem(position).getType().equals("4")) {//求租
                        Intent intent = new Intent(SearchResultActivity.this, WantedDetailActivity.class);
                        intent.putExtra("id", (adapter.getItem(position)).getId());
                        startActivity(intent);

                    }
                }


            }
        });
        // Created before any response can arrive, since the response callback and onItemClick both
        // read it.
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
    }


    /**
     * On a pull it waits 1500 ms, reruns initRecomment and clears the spinner straight away. The
     * indicator therefore stops when the request is sent, not when its response arrives.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {

        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRecomment();
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500L);
            }
        });
    }

    /**
     * Binds MatPurchase rows into supply_city_list_item views. Which secondary view shows depends
     * on the category label in item.
     */
    class ListAdapter extends CustomAdapter<MatPurchase.RowsBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder mHolder, int position) {
            ViewHolder holder = (ViewHolder) mHolder;
            holder.goods.setText(getItem(position).getTitle());
            // Supply, equipment-rent and job-seeker rows hide the countdown and show copy_title,
            // falling back to company_name. The line is hidden when both are empty; for example,
            // copy_title "" and company_name "X" shows "X".
            if (item.equals("供应") || item.equals("设备出租") || item.equals("个人求职")) {
                holder.company.setVisibility(View.GONE);
                // Every path sets the visibility of both views explicitly because holders are
                // reused across rows.
                if (TextUtils.isEmpty(getItem(position).getCopy_title())) {
                    if (TextUtils.isEmpty(getItem(position).getCompany_name())) {
                        holder.copyTitle.setVisibility(View.GONE);
                    } else {
                        holder.copyTitle.setVisibility(View.VISIBLE);
                        holder.copyTitle.setText(getItem(position).getCompany_name());
                    }

                } else {
                    holder.copyTitle.setVisibility(View.VISIBLE);
                    holder.copyTitle.setText(getItem(position).getCopy_title());
                }
            } else {
                // Other categories hide the subtitle and show the countdown view, started from the
                // row's countdown_millisecond.
                holder.copyTitle.setVisibility(View.GONE);
                holder.company.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")) {
                    holder.company.startCountdown(getItem(position).getCountdown_millisecond());
                } else {
                    holder.company.startCountdown(0L);
                }
            }
        }

        /**
         * Holds the three views of one list row, looked up once when the row view is created.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView goods, copyTitle;
            private CountDownText company;


            public ViewHolder(View itemView) {
                super(itemView);
                goods = (TextView) itemView.findViewById(R.id.goods);
                company = (CountDownText) itemView.findViewById(R.id.company);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the title bar's back button: RESULT_OK with an empty intent, then
        // finish. Returning true stops the default handling, and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
