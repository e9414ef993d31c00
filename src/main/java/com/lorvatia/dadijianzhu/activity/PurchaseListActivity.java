/*
 * Shows a paged list of material purchase requests (action 1) or equipment wanted posts (other
 * actions), optionally narrowed by a search key, a city and a category, or limited to recommended
 * entries. Every load goes through doRequestList, which posts a JSON query and hands the parsed
 * rows to initDataList. initDataList replaces the adapter contents on the first page and appends
 * them on later ones. The page and totalPage fields are shared by swipe refresh, filter results
 * and the scroll listener: refresh and filter changes reset page to 1, while scrolling to the last
 * row loads the next page. isLoading blocks overlapping scroll and swipe loads, and requestSeq
 * makes the callbacks of superseded requests do nothing.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.lorvatia.dadijianzhu.adapter.PurchaseListAdapter;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.entity.PurchaseList;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePublishActivity;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;
import com.lorvatia.dadijianzhu.wantedactivity.WantedPublishActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购列表
 *
 */
public class PurchaseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvcategory;
    private TextView tvcity;
    private ListView lv;
    private TextView tips;
    private PurchaseListAdapter adapter;
    /**
     * Replaced in initView by the "action" extra, which defaults to 3. A value of 1 selects the
     * purchase endpoint and detail screen, and any other value selects the equipment ones.
     */
    private int action = 1;
    private TextView titleTv;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True when a non-empty "searchKey" extra arrived; it hides the filter bar, the publish button
     * and the search entry.
     */
    private boolean isSearch;
    /**
     * Set from the "recommend" extra. It hides the same controls and makes requests send
     * is_recommend "1" with no city or category.
     */
    private boolean isRecommend;
    /**
     * Taken from the server's total_page after each successful response. Paging by scroll stops
     * once page is above this.
     */
    private int totalPage = 0;      //总页数
    /**
     * Next page to request. After a successful response it holds the server's cur_page plus one,
     * e.g. cur_page 2 leaves 3.
     */
    private int page = 1;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_material_purchase_list);
        findViews();
        initView();
    }

    private void findViews() {
        titleTv = findViewById(R.id.tv_title);
        tvcity = findViewById(R.id.tv_city);
        tips = findViewById(R.id.tip);
        tvcategory = findViewById(R.id.tv_category);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_public).setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);
        findViewById(R.id.layout_price).setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);
        findViewById(R.id.layout_category).setOnClickListener(this);
        lv = findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(scrollListener);
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.title_bg);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a load starts nothing new; the callback of the load in flight
                // stops the spinner.
                if (!isLoading) {
                    page = 1;
                    doRequestList();
                }
            }
        });
    }

    private void initView() {
        action = getIntent().getIntExtra("action", 3);
        search_key = getIntent().getStringExtra("searchKey");
        isSearch = !TextUtils.isEmpty(search_key);
        isRecommend = getIntent().getBooleanExtra("recommend", false);
        // Titles are set only for actions 3 and 1; any other action keeps the layout's own title.
        if (3 == action) {
            titleTv.setText("设备求租");
        } else if (1 == action) {
            titleTv.setText("材料采购");
        }
        findViewById(R.id.layout_category).setVisibility(View.VISIBLE);
        if (isSearch) {
            findViewById(R.id.ll_filter).setVisibility(View.GONE);
            findViewById(R.id.tv_public).setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
            titleTv.setText("搜索结果");
        }
        if (isRecommend) {
            findViewById(R.id.ll_filter).setVisibility(View.GONE);
            findViewById(R.id.tv_public).setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
        }
        adapter = new PurchaseListAdapter(this, action);
        lv.setAdapter(adapter);
        // Inflated once and reused: the scroll listener attaches it while a further page loads,
        // and each callback detaches it.
        listFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
        //首次加载数据
        doRequestList();
    }

    private void initDataList(List<PurchaseList.RowsInfo> list) {
        if (list == null) {
            list = new ArrayList<PurchaseList.RowsInfo>();
        }
        // page already equals the server's cur_page here, because it is set just before this call.
        // So page 1 (or 0) replaces the list and shows the tip view when empty, while any later
        // page appends, e.g. cur_page 3 adds its rows after those of pages 1 and 2.
        if (page == 0 || page == 1) {
            adapter.setData(list);
            if (list.size() == 0) {
                tips.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        } else {
            lv.setVisibility(View.VISIBLE);
            adapter.addData(list);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_city:
                // Choosing a city clears the category filter first. The reload after the city
                // result is then sent with an empty third_cate_id, and the category label is back
                // at its default.
                third_id = "";
                tvcategory.setText("品类");
                startActivityForResult(AddressActivity.actionToView(this, AddressActivity.action_city), 3);
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_public:
                // An empty stored password counts as not logged in. Otherwise the publish screen
                // opens only after checkAuth succeeds, with request code 0, so a result with data
                // reloads page 1.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    UserAuthUtils.checkAuth(this, new UserAuthUtils.UserAuthListener() {
                        @Override
                        public void onSuccess() {
                            if (3 == action) {
                                startActivityForResult(new Intent(PurchaseListActivity.this, WantedPublishActivity.class), 0);
                            } else if (1 == action) {
                                startActivityForResult(new Intent(PurchaseListActivity.this, PurchasePublishActivity.class), 0);
                            }
                        }
                    });
                }
                break;
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchActivity.class);
                if (3 == action) {
                    intent.putExtra("item", "设备求租");
                } else if (1 == action) {
                    intent.putExtra("item", "采购");
                }
                startActivity(intent);
                break;
            case R.id.layout_category:
                // The category picker gets a different first argument for purchase than for other
                // actions; its result comes back under request code 2.
                if (1 == action) {
                    startActivityForResult(CategoryActivity.actionToView(this, 4, 3), 2);
                } else {
                    startActivityForResult(CategoryActivity.actionToView(this, 3, 3), 2);
                }
                break;
        }
    }

    /**
     * Current filters. city is sent only when non-empty; third_id is always sent outside recommend
     * mode, even when empty.
     */
    String city = "", third_id = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the footer view arrive with a position at or past the adapter count and are
        // ignored.
        if (position >= adapter.getCount()) {
            return;
        }
        PurchaseList.RowsInfo info = adapter.getItem(position);
        if (1 == action) {
            Intent intent = new Intent(this, PurchaseDetailActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WantedDetailActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }
    }

    /**
     * Request codes for the city and category pickers; code 0 is used for the publish screens.
     */
    private final int GET_ADDRESS = 3, GETRESULT = 2;
    private String search_key = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled result with data shows the spinner and reloads from page 1 without checking
        // isLoading. The bumped requestSeq makes any earlier response be dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /**返回-刷新*/
                case 0:
                    if (data != null) {
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
                /**选择城市*/
                case GET_ADDRESS:
                    if (data != null) {
                        tvcity.setText(data.getStringExtra("city"));
                        city = data.getStringExtra("city");
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
                /**选择品类*/
                case GETRESULT:
                    if (data != null) {
                        CategoryList.RowsInfo info = (CategoryList.RowsInfo) data.getSerializableExtra("category");
                        tvcategory.setText(info.getName());
                        third_id = info.getId();
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 正在加载
     */
    private boolean isLoading = false;
    /**
     * Incremented by every doRequestList call. A callback whose captured number differs is stale
     * and returns early, skipping its isLoading reset, which the newer request's callback performs
     * instead.
     */
    private int requestSeq = 0;
    //加载更多的布局
    private View listFooterView;

    /**
     * ListView滚动监听
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Loads the next page when the last adapter row is visible and page has not passed
        // totalPage. E.g. with totalPage 3, once page 3 is shown page becomes 4 and loading stops.
        // totalPage starts at 0, so nothing pages before the first response.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 判断是否为最后一条，是则加载下一页数据
            if (page <= totalPage && lv.getLastVisiblePosition() == (lv.getAdapter().getCount() - 1)) {
                if (!isLoading) {
                    // 加载更多的footer布局添加到listview
                    if (lv.getFooterViewsCount() == 0) {
                        // Added only when absent, so repeated scroll events never stack footers.
                        lv.addFooterView(listFooterView);
                    }
                    doRequestList();
                }
            }
        }
    };


    /**
     * 请求采购列表数据接口
     */
    private void doRequestList() {
        // Set before the request and cleared only by the callback of the latest request.
        isLoading = true;
        final int seq = ++requestSeq;
        if (app == null) {
            app = (App) getApplication();
        }
        String id = app.user.getUser_id();
        JsonObject jsonObject = new JsonObject();
        // Recommend mode ignores the city and category filters.
        if (isRecommend) {
            jsonObject
                    .addProperty("is_recommend", "1");
        } else {
            jsonObject
                    .addProperty("is_recommend", "0");
            if (!TextUtils.isEmpty(city))
                jsonObject.addProperty("city", city);
            jsonObject.addProperty("third_cate_id", third_id);
        }
        // An empty user id is sent as an empty string; each page asks for ten rows.
        jsonObject.addProperty("user_id", TextUtils.isEmpty(id) ? "" : id);
        jsonObject.addProperty("rows", 10);
        jsonObject.addProperty("page", page);
        if (!TextUtils.isEmpty(search_key)) {
            jsonObject.addProperty("search_key", search_key);
        }
        // Action 1 queries the material purchase list; any other action queries the equipment one.
        String urlKey = action == 1 ? Http.MATERIALPURCHASE_GETLISTBYPTV2 : Http.EQUIPMENTPURCHASE_GETLISTBYPTV2;
        // The final argument is true only while the adapter holds no rows.
        doHttpRequest(new SafeNetWorkTask(0, "", urlKey, jsonObject.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                if (seq != requestSeq) {
                    return;
                }
                PurchaseList purchaseList = JsonUtils.fromJson(rawRes, PurchaseList.class);
                if (purchaseList != null && "1".equals(purchaseList.getStatus())) {
                    // page is set to cur_page before initDataList so that method can tell a first
                    // page from a later one. It is then advanced for the next scroll load.
                    totalPage = Integer.valueOf(purchaseList.getTotal_page());
                    page = Integer.valueOf(purchaseList.getCur_page());
                    initDataList(purchaseList.getRows());
                    page = page + 1;
                }
                // Spinner and footer are cleared on success, on an unparsed body or a non-"1"
                // status, and on failure alike.
                refreshLayout.setRefreshing(false);
                lv.removeFooterView(listFooterView);
                isLoading = false;
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                if (seq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                lv.removeFooterView(listFooterView);
                isLoading = false;
            }
        }), adapter.getCount() > 0 ? false : true);
    }

    /**
     * Builds the launch intent without the recommend extra, so the list opens in normal filtered
     * mode.
     */
    public static Intent actionToView(Context context, int action) {
        Intent intent = new Intent(context, PurchaseListActivity.class);
        intent.putExtra("action", action);
        return intent;
    }

    /**
     * Also sets the "recommend" extra, which turns on recommend mode in initView.
     */
    public static Intent actionToView(Context context, int action, boolean isRecommend) {
        Intent intent = new Intent(context, PurchaseListActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("recommend", isRecommend);
        return intent;
    }
}
