/*
 * Shows a paged list of supply or equipment-rental posts, with the mode picked by the "item"
 * intent extra, under a looping banner header. initView reads the extras, picks the category and
 * endpoint, wires the views, then builds the banner and tabs before loading page 1. The city,
 * category, price and recommend filters plus the page counters live in fields that every request
 * reads. Each filter change resets page to 1 and reloads, which replaces the rows, while reaching
 * the list bottom appends the next page. needScrollView tells the HeaderViewPager which inner list
 * currently scrolls, and picker and publish screens report back through onActivityResult.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Category;
import com.lorvatia.dadijianzhu.entity.GoodsType;
import com.lorvatia.dadijianzhu.entity.MatPurchase;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentPublishActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.SupplyPublishActivity;
import com.lorvatia.dadijianzhu.utils.Banner;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应列表页面
 *
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener
        , HeaderScrollHelper.ScrollableContainer {

    /**
     * Request codes matched in onActivityResult: GETRESULT for the publish screens,
     * GETGOODSTYPEMORE for GoodsMoreActivity, CITYSELECT for CitySearchActivity. GETRESULT is also
     * passed as the task id of every network request here.
     */
    private static final int GETRESULT = 0;
    private static final int GETGOODSTYPEMORE = 1;
    private static final int CITYSELECT = 2;

    private TabContainer tabContainer;
    private TextView more;
    private CheckedTextView city;
    private CheckedTextView variety;
    private CheckedTextView price;
    /**
     * Filled in initViews as city, variety, price, in that order; setCurTab's indexes 0, 1 and 2
     * and the tabs[0] and tabs[1] resets elsewhere rely on it.
     */
    CheckedTextView[] tabs = new CheckedTextView[3];
    private LinearLayout cityLayout;
    private LinearLayout varietyLayout;
    private LinearLayout priceLayout;

    /**
     * Category filter ids sent with every list request, with the empty string meaning no category
     * filter. The two are always set or cleared together.
     */
    private String third_cate_id = "";
    private String fourth_cate_id = "";
    /**
     * Starts empty, so the first press on the price tab sends "1"; after that setCurTab flips it
     * between "1" and "2".
     */
    private String price_sort = "";//1：正序，2：倒叙
    /**
     * Sent as is_recommend: "1" for the first tab, "0" for the second. initTab overwrites it
     * before the first load.
     */
    private String recommentType = "1";

    //需要定位的选中view
    private View needScrollView;

    private HeaderViewPager scrollableLayout;
    private LinearLayout layout;
    private LoopViewPager pagerHeader;
    private View titleBar;
    private View statusBarFix;
    private View titleBg;
    private LinearLayout titleBar_Bg;
    private ImageView back;
    private CircleIndicator ci;
    private SwipeRefreshLayout refreshLayout;

    private ListView listView;
    /**
     * Holds the rows shown in the main list; setData on a reload, addData on load-more.
     */
    private ListAdapter adapter;//供应数据
    private ListView typeListView; //供应类型
    /**
     * Left list of top-level categories inside typeLayout; typeListView on the right shows the
     * children of the picked one.
     */
    private ListView leftLv;
    private TypeListAdapter typeListAdapter;//供应类型适配器
    private LinearLayout typeLayout;
    private TypeListLfAdapter typeListLfAdapter;

    /**
     * Inflated once by addFooterView and attached only while a load-more request is pending.
     */
    private View mListViewFooter;
    /**
     * "供应" selects the supply endpoint and detail screens, "设备出租" selects the rental ones; both
     * are compared with equals, so initView turns a missing extra into "".
     */
    String item = "";
    /**
     * "all" forces the second ("全部") tab even for a logged-in user.
     */
    String showType = "";
    /**
     * Sent as "type" in the category requests: "1" in supply mode, "2" in rental mode.
     */
    String category = "1";
    /**
     * page is the last page requested and total_page comes from the last successful response;
     * onScroll loads more only while page < total_page.
     */
    private int page = 1;
    private int total_page = 1;
    /**
     * Replaced in initViews by the stored location city; this literal is also the fallback.
     */
    private String title_city = "广州";
    /**
     * Tab labels; initTab swaps the first one in rental mode.
     */
    String[] tabStr = {"推荐材料", "   全部   "};
    String type = "0";
    /**
     * Index of the highlighted row in the left category list; the variety tab resets it to 0.
     */
    int selectFirst = 0;
    /**
     * True while the category panel is open, so a second press on the variety tab closes it and
     * clears the category filter.
     */
    boolean isTypeOpen = false;
    private String url;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout brings its own title bar (R.id.titleBar, set up in initViews), so the base
        // bar and the supplied one are hidden.
        bar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_supply);
        Intent intent = getIntent();
        // Missing extras become "" so the equals checks below and in later handlers cannot hit
        // null.
        if (intent != null) {
            item = intent.getStringExtra("item");
            showType = intent.getStringExtra("showType");
            if (item == null) {
                item = "";
            }
            if (showType == null) {
                showType = "";
            }
        }
        // Must run before the first initListData, because url is read when the request task is
        // built.
        if(item.equals("供应")){
            category = "1";
            url = Http.materialSupply;
        }else if(item.equals("设备出租")){
            category = "2";
            url = Http.equipmentSupply_getListBypt;
        }

        // Order matters: initViews finds pagerHeader, ci and tabContainer, which initBanner and
        // initTab use, and initTab sets recommentType, whose value is passed to the first load.
        initViews();
        initBanner();//初始化广告位
        initTab();
        initListData(true, title_city, page, recommentType, fourth_cate_id, price_sort, third_cate_id);
    }

    //初始化广告位
    private void initBanner() {
        // The banner gets "3" in supply mode and "6" otherwise, plus the current category ids, so
        // it is rebuilt whenever those ids change.
        Banner banner = new Banner(this,pagerHeader,ci);
        if(item.equals("供应")){
            banner.initchildBanner("3",third_cate_id,fourth_cate_id);
        }else{
            banner.initchildBanner("6",third_cate_id,fourth_cate_id);
        }
    }

    /**
     * showDialog doubles as the reload flag: true replaces the adapter rows, false appends them as
     * load-more. The page parameter is the page this call asked for and is compared with the page
     * field in the callbacks. Example: load-more sets the field to 3, a pull-refresh resets it to
     * 1, and when page 3's answer arrives, 3 != 1, so it is dropped.
     */
    private void initListData(final boolean showDialog, String city, int page, String recommentType, String fourth_cate_id, String price_sort, String third_cate_id) {
        String self_user_id;
        // Logged-out users send an empty user_id.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("city", city);
        jo.addProperty("fourth_cate_id", fourth_cate_id);
        jo.addProperty("is_recommend", recommentType);
        jo.addProperty("price_sort", price_sort);
        jo.addProperty("user_id", self_user_id);
        jo.addProperty("third_cate_id", third_cate_id);
        // Ten rows per page; page numbering starts at 1.
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);

        NetWorkTask task = new SafeNetWorkTask(GETRESULT, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // A page load overtaken by a page-1 reload is dropped, so its rows are not
                // appended to the reloaded list.
                if (!showDialog && page != SupplyActivity.this.page) {
                    listView.removeFooterView(mListViewFooter);
                    return;
                }
                try {
                    MatPurchase res = new Gson().fromJson(rawRes, MatPurchase.class);
                    // Status "1" is success; any other status shows the server's desc text and
                    // leaves the list unchanged.
                    if (res.getStatus().equals("1")) {
                        // Updating total_page here is what lets onScroll request the following
                        // page or stop.
                        total_page = res.getTotal_page();
                        if (!showDialog) {
                            adapter.addData(res.getRows());
                        } else {
                            adapter.setData(res.getRows());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(),-1);
                    }
                    // The footer is only attached for load-more, so only that case removes it.
                    if (!showDialog) {
                        listView.removeFooterView(mListViewFooter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog("数据异常", -1);
                    // A load-more that fails to parse steps page back so the same page is asked
                    // for again. Example: page went 2 to 3, parsing fails, page returns to 2, and
                    // the next bottom reach requests 3 again.
                    if (!showDialog) {
                        listView.removeFooterView(mListViewFooter);
                        SupplyActivity.this.page--;
                    }
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // Page is rolled back only if no reload has reset it meanwhile; otherwise a
                // reload's page 1 would drop to 0.
                if (!showDialog) {
                    listView.removeFooterView(mListViewFooter);
                    if (page == SupplyActivity.this.page) {
                        SupplyActivity.this.page--;
                    }
                }
            }

        });
        this.doHttpRequest(task, showDialog);
    }

    /**
     * Loads the top-level categories (empty parent_id) of the current mode into the left list. A
     * failed request is ignored and leaves the list as it was.
     */
    private void initLfTypeListData(String category,String parent_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "1");
        jo.addProperty("parent_id", parent_id);
        jo.addProperty("type", category);
        NetWorkTask task = new SafeNetWorkTask(GETRESULT, "", Http.category, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Category res = new Gson().fromJson(rawRes, Category.class);
                    if (res.getStatus().equals("1")) {
                        // The current rows are cleared before the new ones are set, so the left
                        // list shows only this response.
                        typeListLfAdapter.getData().clear();
                        typeListLfAdapter.setData(res.getRows());
                        typeListLfAdapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(),-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        this.doHttpRequest(task, true);
    }

    /**
     * Loads the children of parent_id into the right-hand list; TypeListAdapter shows at most
     * three sub-items per child.
     */
    private void initTypeListData(String category,String parent_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "1");
        jo.addProperty("parent_id", parent_id);
        jo.addProperty("type", category);
        NetWorkTask task = new SafeNetWorkTask(GETRESULT, "", Http.category, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Category res = new Gson().fromJson(rawRes, Category.class);
                    if (res.getStatus().equals("1")) {
                        typeListAdapter.setData(res.getRows());
                        typeListAdapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(),-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        this.doHttpRequest(task, true);
    }

    /**
     * Rental mode only changes the first label. Both modes get two tabs.
     */
    private void initTab() {
        if(item.equals("设备出租")){
            tabStr = new String[]{"推荐设备", "   全部   "};
        }
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this)
                    .setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            // The condition does not depend on i, so every pass sets the same recommentType.
            // Without a stored password or with showType "all", the second tab is selected and
            // is_recommend is "0"; otherwise the first tab and "1".
            if (TextUtils.isEmpty(Data.getPassword(this)) || showType.equals("all")) {//未登录或全部
                if (i == 1) {
                    textTab.setSelected(true);
                }
                recommentType = "0";
            } else {
                if (i == 0) {
                    textTab.setSelected(true);
                }
                recommentType = "1";
            }

        }
        // Switching tabs clears the category and price filters and restarts from page 1 with the
        // matching is_recommend.
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {

                fourth_cate_id = "";
                third_cate_id = "";
                price_sort = "";
                page = 1;
                if (position == 0) {
                    recommentType = "1";
                    initListData(true, title_city, 1, "1", fourth_cate_id, price_sort, third_cate_id);
                } else if (position == 1) {
                    recommentType = "0";
                    initListData(true, title_city, 1, "0", fourth_cate_id, price_sort, third_cate_id);
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        initSwipeLayout(refreshLayout);

        // The main list gets its adapter before any footer is attached; the footer is added later
        // only in onScroll.
        listView = (ListView) this.findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        // Only inflates the footer; nothing attaches it here.
        addFooterView();
        //listView滚动至底部
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            //滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //防止上拉到底部时，脚布局被重复添加
                if (page < total_page && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)) {
                    // onScroll fires many times while the list sits at the bottom, so the footer
                    // is added and the next page requested only when none is attached. It is taken
                    // off again when the load-more request finishes, whether it succeeds or fails.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(mListViewFooter, null, false);
                        //上滑至底部，再加载
                        page++;
                        initListData(false, title_city, page, recommentType, fourth_cate_id, price_sort, third_cate_id);//加载更多数据，重新请求接口
                    }
                }
            }
        });

        //供应类型的列表数据显示点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position indexes the adapter rows directly;
                // both modes send "首页" as the type extra.
                if(item.equals("供应")) {
                    Intent supply_intent = new Intent(SupplyActivity.this, DetailActivity.class);
                    supply_intent.putExtra("id", adapter.getData().get(position).getId());
                    supply_intent.putExtra("type", "首页");
                    startActivity(supply_intent);
                }else if(item.equals("设备出租")){
                    Intent supply_intent = new Intent(SupplyActivity.this, RentDetailActivity.class);
                    supply_intent.putExtra("id", adapter.getData().get(position).getId());
                    supply_intent.putExtra("type", "首页");
                    startActivity(supply_intent);
                }
            }
        });
        // Each touch listener records the list under the finger so getScrollableView hands it to
        // the HeaderViewPager. Returning false keeps the list's own touch handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = listView;
                return false;
            }
        });

        typeLayout = (LinearLayout)findViewById(R.id.type_layout);
        leftLv = (ListView)findViewById(R.id.left_lv);
        typeListLfAdapter = new TypeListLfAdapter();
        leftLv.setAdapter(typeListLfAdapter);
        // The adapter is also the click listener, so a row click runs
        // TypeListLfAdapter.onItemClick.
        leftLv.setOnItemClickListener(typeListLfAdapter);
        leftLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = leftLv;
                return false;
            }
        });
        typeListView = (ListView) this.findViewById(R.id.type_listView);
        typeListAdapter = new TypeListAdapter();
        typeListView.setAdapter(typeListAdapter);
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = typeListView;
                return false;
            }
        });

        scrollableLayout = (HeaderViewPager) this.findViewById(R.id.scrollableLayout);
        layout = (LinearLayout) this.findViewById(R.id.layout);

        pagerHeader = (LoopViewPager) this.findViewById(R.id.pagerHeader);
        ci = (CircleIndicator) this.findViewById(R.id.ci);

        tabContainer = (TabContainer) this.findViewById(R.id.tab_container);

        cityLayout = (LinearLayout) this.findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);
        varietyLayout = (LinearLayout) this.findViewById(R.id.variety_layout);
        varietyLayout.setOnClickListener(this);
        priceLayout = (LinearLayout) this.findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);
        city = (CheckedTextView) this.findViewById(R.id.city);
        // An empty location or the failure text "定位失败" falls back to "广州", so the first request
        // always carries a city.
        title_city = com.lorvatia.dadijianzhu.data.Data.getLocationCity(this);
        if (TextUtils.isEmpty(title_city) || title_city.equals("定位失败")) {
            title_city = "广州";
        }
        city.setText(title_city);
        // The tabs array is filled here, so setCurTab cannot run before initViews.
        tabs[0] = city;
        variety = (CheckedTextView) this.findViewById(R.id.variety);
        tabs[1] = variety;
        price = (CheckedTextView) this.findViewById(R.id.price);
        tabs[2] = price;

        titleBar = this.findViewById(R.id.titleBar);
        statusBarFix = titleBar.findViewById(R.id.status_bar_fix);
        // The spacer is set to the status bar height so the title bar's content starts below the
        // status bar.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));
        titleBg = titleBar.findViewById(R.id.title_bg);
        titleBar_Bg = (LinearLayout) titleBar.findViewById(R.id.bg);
        titleBar_Bg.setOnClickListener(this);
        back = (ImageView) titleBar.findViewById(R.id.back);
        back.setOnClickListener(this);
        more = (TextView) titleBar.findViewById(R.id.more);
        more.setOnClickListener(this);


        // The title bar starts see-through over the banner; only the search background is half
        // visible.
        titleBg.setAlpha(0);
        titleBar_Bg.setAlpha(0.5f);
        statusBarFix.setAlpha(0);
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The header content moves at half the scroll distance, giving the parallax
                // effect.
                layout.setTranslationY(currentY / 2);//视差
                //变色
                float alpha = 1f * currentY / maxY;
                titleBg.setAlpha(alpha);
                statusBarFix.setAlpha(alpha);
                if (alpha >= 0.5f) {
                    titleBar_Bg.setAlpha(alpha);
                }
                // Pull-to-refresh is allowed only with the header fully expanded, so a downward
                // drag elsewhere scrolls the header instead.
                if (currentY == 0) {//当滚动到顶部时，开启下拉刷新
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // The main list is the default scroll target until a touch or setCurTab changes it.
        needScrollView = listView;
        scrollableLayout.setCurrentScrollableContainer(this);
    }

    //添加底部布局
    private void addFooterView() {
        // Inflated with no parent; ListView gives it layout params when addFooterView attaches it.
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null,
                false);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1.5 s after the pull. It requests page 1 with the current
                // is_recommend value and keeps the current city, category and price filters.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                        // The spinner stops as soon as the request is issued, not when its
                        // response arrives.
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Highlights tab curTab, clears the other two, then runs that tab's action; an index of 3 or
     * more does nothing.
     */
    public void setCurTab(int curTab) {
        if (curTab < tabs.length) {
            for (int i = 0; i < tabs.length; i++) {
                if (i == curTab) {
                    tabs[i].setTextColor(getResources().getColor(R.color.title_bg));
                    tabs[i].setSelected(true);
                    // The price tab's checked state alternates through isPrice on each press,
                    // starting at false: the first press leaves it unchecked, the second checks
                    // it, and so on.
                    if (i == 2) {
                        if (isPrice) {
                            isPrice = false;
                            tabs[i].setChecked(true);
                        } else {
                            isPrice = true;
                            tabs[i].setChecked(false);
                        }
                    } else {
                        tabs[i].setChecked(true);
                    }
                } else {
                    tabs[i].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[i].setSelected(false);
                    tabs[i].setChecked(false);
                }
            }
            switch (curTab) {
                // The city tab opens the picker; the actual reload happens in onActivityResult
                // under CITYSELECT.
                case 0: //城市
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                    Intent intent = new Intent(SupplyActivity.this, CitySearchActivity.class);
                    startActivityForResult(intent, CITYSELECT);
                    break;

                case 1: //供应类型
                    // Opens the category panel in place of the list and loads its left column.
                    needScrollView = typeListView;
                    type = "1";
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    initLfTypeListData(category,"");
                    scrollableLayout.setCurrentScrollableContainer(this);
                    break;

                case 2:
                    needScrollView = listView;
                    type = "2";
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    // A price sort drops any category filter. Example: price_sort "" or "2"
                    // becomes "1", and "1" becomes "2", then page 1 is reloaded.
                    fourth_cate_id = "";
                    third_cate_id = "";
                    if (price_sort.equals("1")) {
                        price_sort = "2";
                    } else {
                        price_sort = "1";
                    }
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    scrollableLayout.setCurrentScrollableContainer(this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.city_layout: //城市筛选
                 // Any tab other than variety marks the category panel closed.
                 isTypeOpen = false;
                 setCurTab(0);
                break;

            //供应类型筛选
            case R.id.variety_layout:
                // Each press on the variety tab highlights the first left row again.
                selectFirst = 0;
                if (!isTypeOpen) {
                    isTypeOpen = true;
                    setCurTab(1);
                } else {
                    // Second press: closes the panel, clears the category filter, rebuilds the
                    // banner for no category and reloads page 1.
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    isTypeOpen = false;
                    third_cate_id = "";
                    fourth_cate_id = "";
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.price_layout: //价格筛选
                 isTypeOpen = false;
                 setCurTab(2);
                break;

            case R.id.more: //发布
                // Publishing needs a stored password; without one the login screen opens instead.
                if (!TextUtils.isEmpty(Data.getPassword(this))) {

                    if(item.equals("供应")) {
                        Intent intent = new Intent(SupplyActivity.this, SupplyPublishActivity.class);
                        intent.putExtra("type", "发布");
                        intent.putExtra("id", "");
                        // Opened for a result so a successful publish triggers a page-1 reload
                        // under GETRESULT.
                        startActivityForResult(intent, GETRESULT);
                    }else if(item.equals("设备出租")) {
                        Intent intent = new Intent(SupplyActivity.this, RentPublishActivity.class);
                        intent.putExtra("type", "发布");
                        intent.putExtra("id", "");
                        startActivityForResult(intent, GETRESULT);
                    }
                } else {
                    Intent intent = new Intent(SupplyActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bg: //搜索
                // The search screen gets the current item so it searches the same mode.
                Intent search_initent = new Intent(SupplyActivity.this, SearchActivity.class);
                search_initent.putExtra("item", item);
                startActivity(search_initent);
                break;
            default:
                break;
        }
    }

    /**
     * Toggled only by setCurTab for the price tab; see the checked-state rule there.
     */
    private boolean isPrice = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The header's top offset equals the title bar height, read once the window has focus and
        // the bar has been measured.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    @Override
    public View getScrollableView() {
        // Returns the list last touched or chosen by setCurTab, so the header scrolls along with
        // the visible list.
        return needScrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and the superclass sees the result only in that
        // case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETRESULT:
                    if(data != null) {
                        // The publish screen may return the item it published under; that item
                        // reselects the category and endpoint before page 1 is reloaded.
                        if (data.getStringExtra("item") != null) item = data.getStringExtra("item");
                        if(item.equals("供应")){
                            category = "1";
                            url = Http.materialSupply;
                        }else if(item.equals("设备出租")){
                            category = "2";
                            url = Http.equipmentSupply_getListBypt;
                        }
                        page = 1;
                        initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    }
                    break;

                case GETGOODSTYPEMORE:
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    // The sub-category chosen in GoodsMoreActivity becomes the filter; the panel
                    // closes and page 1 reloads with the banner rebuilt.
                    third_cate_id = data.getStringExtra("third_cate_id");
                    fourth_cate_id = data.getStringExtra("fourth_cate_id");
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    break;

                case CITYSELECT:
                    tabs[0].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[0].setSelected(false);
                    tabs[0].setChecked(false);
                    // A new city clears the category filter but keeps price_sort and
                    // recommentType.
                    title_city = data.getStringExtra("city");
                    city.setText(title_city);
                    type = "0";
                    fourth_cate_id = "";
                    third_cate_id = "";
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 供应类型左侧适配器
     */
    class TypeListLfAdapter extends CustomAdapter<Category.RowsBean> implements AdapterView.OnItemClickListener{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(SupplyActivity.this).inflate(R.layout.supply_type_left_item,null,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Both branches set a background, so a row never keeps a previous item's highlight.
            if (selectFirst == position) {
                holder.getItemView().setBackgroundColor(getResources().getColor(R.color.mine_bg));
            } else {
                holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.title.setText(getItem(position).getName());
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectFirst = position;
            // The row named "全部" works like closing the panel: it clears the category filter,
            // rebuilds the banner and reloads page 1.
            if (getItem(position).getName().equals("全部")) {
                tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                tabs[1].setSelected(false);
                tabs[1].setChecked(false);
                third_cate_id = "";
                fourth_cate_id = "";
                initBanner();
                page = 1;
                initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                typeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                isTypeOpen = false;
            } else {
                // Any other row reloads the left list so the new selectFirst highlight is drawn,
                // and requests that row's children for the right list.
                initLfTypeListData(category,"");
                initTypeListData(category,typeListLfAdapter.getData().get(position).getId());
                typeListAdapter.notifyDataSetChanged();
            }
        }
         class ViewHolder extends CustomViewHolder{
             private TextView title;
             public ViewHolder(View itemView) {
                 super(itemView);
                 title = (TextView)itemView.findViewById(R.id.title);
             }
         }
    }

    /**
     * 供应类型适配器
     */
    class TypeListAdapter extends CustomAdapter<Category.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(SupplyActivity.this).inflate(R.layout.select_type_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.goodsName.setText(getItem(position).getName());//服务类型名

            //服务类型二级数据
            GridViewAdapter gridViewAdapter = new GridViewAdapter();
            List<GoodsType> list = new ArrayList<>();
            for (int i = 0; i < getItem(position).getThird_fourth_vec().size(); i++) {
                GoodsType type = new GoodsType();
                type.setThird_fourth_name(getItem(position).getThird_fourth_vec().get(i).getThird_fourth_name());
                type.setThird_cate_id(getItem(position).getThird_fourth_vec().get(i).getThird_cate_id());
                type.setFourth_cate_id(getItem(position).getThird_fourth_vec().get(i).getFourth_cate_id());
                list.add(type);
            }
            // Only the first three sub-items are shown. Example: five entries give a three-item
            // grid, and the rest are reached through the row's "more" click.
            int size = list.size();
            if (size > 3) {
                size = 3;
            }
            List<GoodsType> limitList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                limitList.add(list.get(i));
            }
            gridViewAdapter.setData(limitList);
            holder.gridview.setAdapter(gridViewAdapter);

            //点击服务类型名，更多
            holder.goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked category's id and name go to GoodsMoreActivity, whose pick comes
                    // back under GETGOODSTYPEMORE.
                    String second_cate_id = getItem(position).getId();
                    Intent intent = new Intent(SupplyActivity.this, GoodsMoreActivity.class);
                    intent.putExtra("second_cate_id", second_cate_id);
                    intent.putExtra("name", getItem(position).getName());
                    startActivityForResult(intent, GETGOODSTYPEMORE);
                }
            });

        }

        class ViewHolder extends CustomViewHolder {
            private RelativeLayout goods;
            private TextView goodsName;
            private GridViewCannotScroll gridview;

            public ViewHolder(View itemView) {
                super(itemView);
                goods = (RelativeLayout) itemView.findViewById(R.id.goods);
                goodsName = (TextView) itemView.findViewById(R.id.goods_name);
                gridview = (GridViewCannotScroll) itemView.findViewById(R.id.gridview);
            }
        }
    }

    /**
     * 供应类型的数据适配器
     */
    class ListAdapter extends CustomAdapter<MatPurchase.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(SupplyActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }

        /**
         * Fills one post row with its title, company and optional copy_title.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.goods.setText(getItem(position).getTitle());//供应列表名
            holder.company.setText(getItem(position).getCompany_name());//公司名

            // Visibility is set in both branches, so the row's look does not depend on the item
            // bound before.
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())) {
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            } else {
                holder.copyTitle.setVisibility(View.GONE);
            }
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

    /**
     * 供应类型二级的数据适配器
     */
    class GridViewAdapter extends CustomAdapter<GoodsType> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(SupplyActivity.this).inflate(R.layout.gridview_goods_type_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The background follows the cell's column: positions 0, 1 and 2 get type_l, type_c
            // and type_r, and position 3 would start at type_l again.
            if (position % 3 == 0) {
                holder.type.setBackgroundResource(R.mipmap.type_l);

            } else if (position % 3 == 1) {
                holder.type.setBackgroundResource(R.mipmap.type_c);

            } else {
                holder.type.setBackgroundResource(R.mipmap.type_r);
            }
            holder.type.setText(getItem(position).getThird_fourth_name());//服务类型二级名
            // A tap applies that sub-category as the filter, rebuilds the banner, reloads page 1
            // and closes the panel, the same steps as a GoodsMoreActivity result.
            holder.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    third_cate_id = getItem(position).getThird_cate_id();
                    fourth_cate_id = getItem(position).getFourth_cate_id();
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, price_sort, third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    isTypeOpen = false;
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView type;

            public ViewHolder(View itemView) {
                super(itemView);
                type = (TextView) itemView.findViewById(R.id.type);
            }
        }
    }
}
