/*
 * Shows a paged list of equipment rental entries (action 2) or material supply entries (action 0),
 * optionally narrowed by category, city, price order or a search key from the launching intent.
 * initView reads the intent, shows the matching filters and makes the first request. doRequestList
 * builds a JSON body from the shared filter fields and page, and its callback passes the rows to
 * initDataList, which either replaces or appends the adapter data. Swipe refresh, filter taps and
 * picker results reset page to 1 before requesting, while the scroll listener asks for the next
 * page once the last row is visible. requestSeq lets only the newest request touch the UI, and
 * isLoading stops refresh and scroll paging from overlapping a pending request.
 */
package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.SupplyListAdapter;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentPublishActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备，材料列表
 */
public class SupplyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * page is the next page to request. After a successful response it holds the server's cur_page
     * plus one. totalPage starts at 0 so scroll paging stays off until the first response reports
     * the real count.
     */
    private int totalPage = 0;
    private int page = 1;

    /**
     * Footer shown only while a scroll-triggered page is loading; both callbacks remove it, so it
     * never lingers after a response.
     */
    private View listFooterView;
    private ListView lv;
    private SupplyListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set at the start of every request and cleared only by the callback of the newest request.
     */
    private boolean isLoading = false;
    /**
     * Incremented per request and captured by its callback; if a filter tap starts request 3 while
     * request 2 is in flight, request 2's response is dropped on arrival.
     */
    private int requestSeq = 0;

    private TextView tvcategory, tvcity;
    private CheckedTextView tvprice;

    /**
     * Selects the endpoint, title, visible filters and detail screen; values other than 0 and 2
     * keep the layout's default title and open no detail screen.
     */
    private int action = 2;//默认出租

    private CategoryList.RowsInfo categoryInfo;
    private TextView titleTv;
    private CategoryList.RowsInfo info;
    private final int GET_ADDRESS = 3;
    private final int GETRESULT = 2;
    /**
     * Empty means no order; the price header cycles it between "1" and "2".
     */
    String price_sort = "";//价格排序
    String city = "";//城市
    /**
     * Sent as third_cate_id even when empty; set from the intent category or the category picker.
     */
    String third_id = "";//分类Id
    private String search_key = "";//搜索的关键字
    private boolean isSearch;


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
        titleTv = (TextView) findViewById(R.id.tv_title);
        tips = (TextView) findViewById(R.id.tip);
        tvprice = (CheckedTextView) findViewById(R.id.tv_price);
        tvcity = (TextView) findViewById(R.id.tv_city);
        tvcategory = (TextView) findViewById(R.id.tv_category);

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);
        findViewById(R.id.layout_price).setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);
        findViewById(R.id.layout_category).setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        lv.setOnScrollListener(scrollListener);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.title_bg);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a pending request starts nothing new; the pending request's
                // callback stops the spinner.
                if (!isLoading) {
                    page = 1;
                    doRequestList();
                }
            }
        });
    }

    private void initView() {
        // Defaults to equipment rental when the extra is absent.
        action = getIntent().getIntExtra("action", 2);
        search_key = getIntent().getStringExtra("searchKey");
        // Search mode hides filters, search entry and publish button, so the key stays fixed for
        // this screen.
        isSearch = !TextUtils.isEmpty(search_key);
        categoryInfo = (CategoryList.RowsInfo) getIntent().getSerializableExtra("category");
        if (categoryInfo != null) {
            third_id = categoryInfo.getId();
        }

        if (2 == action) {
            titleTv.setText("设备出租");
        } else if (0 == action) {
            if (categoryInfo != null) {
                titleTv.setText(categoryInfo.getName());
            } else {
                //未指定分类时显示分类筛选
                titleTv.setText("材料供应");
                findViewById(R.id.layout_category).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.layout_price).setVisibility(View.VISIBLE);
        }


        findViewById(R.id.tv_public).setOnClickListener(this);
        // Publishing is hidden for materials; onClick only opens a publish screen for action 2.
        if (0 == action) {
            findViewById(R.id.tv_public).setVisibility(View.GONE);
        }
        if (isSearch) {
            findViewById(R.id.ll_filter).setVisibility(View.GONE);
            findViewById(R.id.tv_public).setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
            titleTv.setText("搜索结果");
        }

        adapter = new SupplyListAdapter(this);
        lv.setAdapter(adapter);

        // Inflated once and reused, so addFooterView and removeFooterView always refer to the same
        // view.
        listFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

        doRequestList();
    }

    private TextView tips;

    private void initDataList(List<SupplyList.RowsInfo> result) {

        if (result == null)
            result = new ArrayList<SupplyList.RowsInfo>();
        // page here already holds the server's cur_page, because the callback assigns it before
        // calling this. cur_page 1 replaces the data and toggles the empty tip; cur_page 3
        // appends.
        if (page == 0 || page == 1) {
            adapter.setData(result);
            if (result.size() == 0) {
                tips.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                tips.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        } else {
            tips.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            adapter.addData(result);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards taps on the footer view, whose position equals the adapter count.
        if (position >= adapter.getCount()) {
            return;
        }
        SupplyList.RowsInfo info = (SupplyList.RowsInfo) adapter.getItem(position);
        Intent supplyIntent;
        if (0 == action) {
            supplyIntent = new Intent(SupplyListActivity.this, DetailActivity.class);
            supplyIntent.putExtra("id", info.getId());
            supplyIntent.putExtra("type", "首页");
            startActivity(supplyIntent);
        } else if (2 == action) {
            supplyIntent = new Intent(SupplyListActivity.this, RentDetailActivity.class);
            supplyIntent.putExtra("id", info.getId());
            supplyIntent.putExtra("type", "首页");
            startActivity(supplyIntent);
        }


    }

    /**
     * 加载材料供应，设备出租数据
     */
    private void doRequestList() {
        isLoading = true;
        final int seq = ++requestSeq;

        if (app == null) {
            app = (App) getApplication();
        }

        Log.i("info", "page:" + page);

        // app.user is read here, so a user object must be set on the application before any
        // request.
        String userId = app.user.getUser_id();

        JsonObject json = new JsonObject();
        json.addProperty("is_recommend", "0");
        // Not-logged-in users are sent an empty user_id instead of omitting the field.
        json.addProperty("user_id", TextUtils.isEmpty(userId) ? "" : userId);
        json.addProperty("price_sort", price_sort);
        // City is omitted when empty, unlike price_sort and third_cate_id, which are always sent.
        if (!TextUtils.isEmpty(city)) {
            json.addProperty("city", city);
        }
        json.addProperty("third_cate_id", third_id);
        // Fixed page size of 10 rows.
        json.addProperty("rows", 10);
        json.addProperty("page", page);
        if (!TextUtils.isEmpty(search_key)) {
            json.addProperty("search_key", search_key);
        }

        String url = action == 2 ? Http.EQUIPMENTSUPPLY_GETLISTBYPTV2 : Http.MATERIALSUPPLY_GETLISTBYPTV2;
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", url, json.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        // A newer request has started, so this response is stale; isLoading is
                        // left for the newer callback to clear.
                        if (seq != requestSeq) {
                            return;
                        }
                        SupplyList data = JsonUtils.fromJson(rawRes, SupplyList.class);
                        if (data != null && "1".equals(data.getStatus())) {
                            totalPage = Integer.valueOf(data.getTotal_page());
                            // page becomes cur_page plus one: with cur_page 2 and total_page 5,
                            // page becomes 3 and scrolling keeps paging until cur_page 5 makes
                            // page 6, which exceeds totalPage.
                            page = Integer.valueOf(data.getCur_page());

                            initDataList(data.getRows());

                            page++;
                        }
                        // Runs even when status is not "1"; the list stays unchanged but spinner,
                        // footer and loading flag are reset.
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
                });
        doHttpRequest(task, adapter.getCount() <= 0);
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalPage is 0 until the first response, so this stays false before then; isLoading
            // keeps repeated onScroll calls from requesting the same page twice.
            if (page <= totalPage && lv.getLastVisiblePosition() == (lv.getAdapter().getCount() - 1)
                    && !isLoading) {
                // Prevents adding the shared footer a second time.
                if (lv.getFooterViewsCount() == 0) {
                    lv.addFooterView(listFooterView);
                }

                doRequestList();
            }
        }
    };

    public static Intent actionToViewEquipment(Context context) {
        Intent intent = new Intent(context, SupplyListActivity.class);
        intent.putExtra("action", 2);

        return intent;
    }

    /**
     * Reuses the equipment intent and overrides action to 0; a null category makes the screen show
     * the category filter.
     */
    public static Intent actionToViewMaterial(Context context, CategoryList.RowsInfo categoryInfo) {
        Intent intent = actionToViewEquipment(context);
        intent.putExtra("action", 0);
        intent.putExtra("category", categoryInfo);

        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_public:
                //发布
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(SupplyListActivity.this, LoginActivity.class));
                    return;
                }

                UserAuthUtils.checkAuth(this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {

                        if (2 == action) {
                            Intent rent_intent = new Intent(SupplyListActivity.this, RentPublishActivity.class);
                            rent_intent.putExtra("type", "发布");
                            rent_intent.putExtra("id", "");
                            // Request code 0 is handled in onActivityResult, which reloads page 1
                            // after a successful publish.
                            startActivityForResult(rent_intent, 0);
                        }
                    }
                });
                break;
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchActivity.class);
                if (2 == action) {
                    intent.putExtra("item", "设备出租");
                } else if (0 == action) {
                    intent.putExtra("item", "供应");
                }
                startActivity(intent);
                break;
            case R.id.layout_city:
                // Choosing a city or category clears the price order and unchecks the price
                // header, so the reload after the pick is unsorted.
                tvprice.setSelected(false);
                tvprice.setChecked(false);
                price_sort = "";
                startActivityForResult(AddressActivity.actionToView(this, AddressActivity.action_city), GET_ADDRESS);
                break;
            case R.id.layout_category:
                tvprice.setSelected(false);
                tvprice.setChecked(false);
                price_sort = "";
                // The picker arguments depend on whether materials or equipment are listed.
                if (0 == action) {
                    startActivityForResult(CategoryActivity.actionToView(this, 4, 3), GETRESULT);
                } else {
                    startActivityForResult(CategoryActivity.actionToView(this, 3, 3), GETRESULT);
                }
                break;
            case R.id.layout_price:
                // Cycles "" to "1" to "2" to "1": "1" shows selected and unchecked, "2" selected
                // and checked.
                if (price_sort.equals("1")) {
                    price_sort = "2";
                    tvprice.setSelected(true);
                    tvprice.setChecked(true);
                } else {
                    price_sort = "1";
                    tvprice.setChecked(false);
                    tvprice.setSelected(true);
                }
                // The spinner is shown by hand because this reload is not started by a swipe.
                refreshLayout.setRefreshing(true);
                page = 1;
                doRequestList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
                case GETRESULT:
                    if (data != null) {
                        // The picked category replaces third_id and the label, then page 1 is
                        // reloaded with it.
                        info = (CategoryList.RowsInfo) data.getSerializableExtra("category");
                        tvcategory.setText(info.getName());
                        third_id = info.getId();

                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        tvcity.setText(data.getStringExtra("city"));
                        // The same city extra is both displayed and sent as the city filter on the
                        // reload.
                        city = data.getStringExtra("city");
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        doRequestList();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
