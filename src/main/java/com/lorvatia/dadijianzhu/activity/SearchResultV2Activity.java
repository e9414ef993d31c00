/*
 * Shows paged home-page search results that mix four listing kinds in one list. doRequestList
 * posts the stored search text with a page number. The first row bundle of the response is
 * flattened into the adapter, each entry tagged by kind, and a tap uses that tag to pick the
 * detail screen. Scrolling to the last row fetches the next page while more remain, and
 * pull-to-refresh restarts from page 1. isLoading keeps refresh and scroll from starting a second
 * request while one is in flight.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.SearchResultV2Adapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ISearchResultListV2;
import com.lorvatia.dadijianzhu.entity.PurchaseList;
import com.lorvatia.dadijianzhu.entity.SearchResultV2;
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;

import java.util.ArrayList;

public class SearchResultV2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    String item = "";
    private TextView tips, titleTv;
    private ListView lv;
    private SwipeRefreshLayout refreshLayout;
    private SearchResultV2Adapter adapter;
    private View listFooterView;
    /**
     * Total page count from the last successful response. It is 0 until then, so no
     * scroll-triggered load happens before the first reply.
     */
    private int totalPage = 0;
    /**
     * Next page to request. It is set from the response's cur_page and then incremented, so
     * cur_page 2 leaves page at 3.
     */
    private int page = 1;
    /**
     * Set before each request and cleared in both the success and fail callbacks.
     */
    private boolean isLoading = false;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout supplies its own title text and back button in place of the base title bar.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_searchv2_result);
        item = getIntent().getStringExtra("item");
        findViews();
        doRequestList();
    }

    private void findViews() {
        tips = (TextView) findViewById(R.id.tip);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("搜索结果");
        findViewById(R.id.title_back).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(scrollListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.title_bg);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load is ignored; the spinner is cleared when the running request
                // finishes.
                if (!isLoading) {
                    page = 1;
                    doRequestList();
                }
            }
        });
        adapter = new SearchResultV2Adapter(this);
        lv.setAdapter(adapter);
        // Footer shown at the bottom of the list while a further page loads. It is created here
        // and attached only by the scroll listener.
        listFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
    }

    /**
     * Page 0 or 1 means a first load or a refresh, so the old rows are replaced with an empty list
     * before the new ones are added; later pages append. At this point page already holds the
     * response's cur_page.
     */
    private void initDataList(SearchResultV2 searchResult) {
        if (page == 0 || page == 1) {
            adapter.setData(new ArrayList<ISearchResultListV2>());
        }
        initRefreshData(searchResult);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads only the first element of rows. Its four lists are tagged and appended in this order:
     * material supply 0, material purchase 1, equipment purchase 3, equipment supply 2. Missing
     * lists are skipped, and the tip replaces the list if the adapter ends up empty.
     */
    private void initRefreshData(SearchResultV2 searchResult) {
        SearchResultV2.SearchResultV2Bean bean;
        if (searchResult != null && searchResult.getRows() != null && searchResult.getRows().size() > 0) {
            bean = searchResult.getRows().get(0);
            if (bean.getMaterialSupply() != null) {
                for (SupplyList.RowsInfo info : bean.getMaterialSupply()) {
                    info.setType(0);
                }
                adapter.addData(bean.getMaterialSupply());
            }
            if (bean.getMaterialPurchase() != null) {
                for (PurchaseList.RowsInfo info : bean.getMaterialPurchase()) {
                    info.setType(1);
                }
                adapter.addData(bean.getMaterialPurchase());
            }
            if (bean.getEquipmentPurchas() != null) {
                for (PurchaseList.RowsInfo info : bean.getEquipmentPurchas()) {
                    info.setType(3);
                }
                adapter.addData(bean.getEquipmentPurchas());
            }
            if (bean.getEquipmentSupply() != null) {
                for (SupplyList.RowsInfo info : bean.getEquipmentSupply()) {
                    info.setType(2);
                }
                adapter.addData(bean.getEquipmentSupply());
            }
        }
        if (adapter.getCount() == 0) {
            tips.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // More pages load only while page, the next page to fetch, is at most totalPage, and
            // the last row is on screen. Once the footer is attached, the adapter count includes it.
            if (page <= totalPage) {
                if (lv.getLastVisiblePosition() == (lv.getAdapter().getCount() - 1)) {

                    if (!isLoading) {
                        // The footer is attached at most once per load; the response callbacks
                        // remove it, so the next load attaches it again.
                        if (lv.getFooterViewsCount() == 0) {
                            lv.addFooterView(listFooterView);
                        }
                        doRequestList();
                    }

                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the footer arrives with a position past the adapter's rows and is ignored.
        if (position >= adapter.getCount()) {
            return;
        }
        ISearchResultListV2 info = adapter.getItem(position);
        Intent intent;
        // Uses the tags from initRefreshData: 0 supply, 2 equipment supply, 1 purchase. Any other
        // tag, which here is 3, opens the wanted screen.
        int action = adapter.getItem(position).getType();
        if (action == 0) {
            intent = new Intent(this, DetailActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("type", "首页");
            startActivity(intent);
        } else if (2 == action) {
            intent = new Intent(this, RentDetailActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("type", "首页");
            startActivity(intent);
        } else if (1 == action) {
            intent = new Intent(this, PurchaseDetailActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        } else {
            intent = new Intent(this, WantedDetailActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Posts search_key, rows 10 and the current page to the home-page search endpoint.
     */
    private void doRequestList() {
        isLoading = true;
        JsonObject jo = new JsonObject();
        jo.addProperty("search_key", Data.getSearch_text(this, "search_text"));
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.commonRecommend_getListShouYeSearchByptV2,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                SearchResultV2 data = JsonUtils.fromJson(rawRes, SearchResultV2.class);
                if (data != null && "1".equals(data.getStatus())) {
                    // Worked example: total_page 3 and cur_page 1 leave page at 2 after the
                    // increment. After cur_page 3, page becomes 4, and the page <= totalPage check
                    // in onScroll stops further loads.
                    totalPage = Integer.valueOf(data.getTotal_page());
                    page = Integer.valueOf(data.getCur_page());
                    initDataList(data);
                    page++;
                }
                // These three steps run whatever the status, so a rejected response still stops
                // the spinner, drops the footer and allows the next request.
                refreshLayout.setRefreshing(false);
                lv.removeFooterView(listFooterView);
                isLoading = false;
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                refreshLayout.setRefreshing(false);
                lv.removeFooterView(listFooterView);
                isLoading = false;
            }
        }), adapter.getCount() <= 0);
    }
}
