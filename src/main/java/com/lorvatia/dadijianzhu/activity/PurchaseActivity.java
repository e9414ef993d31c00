/*
 * Shows a paged list of records for one of three kinds, chosen by the "item" intent extra ("采购",
 * "团购" or "设备求租"); that value picks the list endpoint, category type, banner code, detail screen
 * and publish screen. initListData posts the filter fields as JSON. A first page replaces the
 * adapter's rows; later pages are appended when the list is scrolled to its last row. A filter bar
 * of three headers (city, category, sort) and two tabs (recommended or all) change the shared
 * fields page, recommentType, title_city, third_cate_id, fourth_cate_id and nums_sort, and each
 * change resets page to 1 and reloads. The activity also serves as the HeaderViewPager's
 * scrollable container, reporting whichever list was last touched.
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
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyDetailActivity;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyPublishActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePublishActivity;
import com.lorvatia.dadijianzhu.utils.Banner;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;
import com.lorvatia.dadijianzhu.wantedactivity.WantedPublishActivity;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

//建材采购模块-采购信息主界面
public class PurchaseActivity extends BaseActivity
        implements View.OnClickListener, HeaderScrollHelper.ScrollableContainer {
    /**
     * Pull-to-refresh control; the header scroll listener enables it only while the header is
     * fully expanded.
     */
    private SwipeRefreshLayout refreshLayout;
    private CheckedTextView variety;
    private LinearLayout typeLayout;
    private HeaderViewPager scrollableLayout;
    private CheckedTextView city;
    private LinearLayout cityLayout;
    private LinearLayout varietyLayout;
    private CheckedTextView price;
    private LinearLayout priceLayout;
    /**
     * Filter headers in fixed order: index 0 city, 1 category, 2 sort; setCurTab and
     * onActivityResult address them by these indexes.
     */
    CheckedTextView[] tabs = new CheckedTextView[3];
    private View statusBarFix;

    private ListView listView;
    /**
     * Inflated once by addFooterView and attached only while an appended page is loading, so a
     * footer count of zero is what onScroll reads as "no page load in flight".
     */
    private View mListViewFooter;
    private ListAdapter adapter;

    private View titleBar;
    private ImageView back;
    private TextView more;
    private View titleBg;
    private TabContainer tabContainer;
    private LoopViewPager pagerHeader;
    private CircleIndicator ci;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: 1 for a category
     * picked on the GoodsMoreActivity screen, 2 for a city picked on the CitySearchActivity
     * screen.
     */
    private static final int GETGOODSTYPEMORE = 1;
    private static final int CITYSELECT = 2;

    /**
     * Filters sent with every list request; an empty string sends no value. nums_sort is toggled
     * between "1" and "2" by the sort header, and the two category ids are set together by the
     * category panel.
     */
    private String third_cate_id = "", fourth_cate_id = "", nums_sort = "";
    /**
     * "1" for the recommended tab and "0" for the all tab; initTab overwrites this before the
     * first load.
     */
    private String recommentType = "1";
    private ListView leftLv;
    private ListView typeListView;

    private TypeListLfAdapter typeListLfAdapter;
    private TypeListAdapter typeListAdapter;

    /**
     * View handed to HeaderViewPager through getScrollableView; the touch listeners on the three
     * lists set it to the list under the finger, so the header scroll follows that list.
     */
    private View needScrollView;
    private LinearLayout layout;
    private LinearLayout bg;

    /**
     * Both read from the intent in initView, with a missing extra turned into "" so the equals
     * checks below never meet null.
     */
    String item = "";
    String showType = "";

    /**
     * Fallback city; initViews replaces it with the stored location city when one is usable.
     */
    private String title_city = "广州";
    /**
     * Type sent with the category requests: "1" for "采购" and "团购", "2" for "设备求租".
     */
    String category = "1";
    /**
     * page is the last page number requested and total_page comes from the last successful
     * response; onScroll asks for more only while page < total_page.
     */
    private int page = 1;
    private int total_page = 1;
    private String url;

    /**
     * Tab labels; initTab replaces the array according to item before building the tabs.
     */
    String[] tabStr = new String[]{"推荐招标", "   全部   "};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Both the base bar and the supplied title bar are hidden because the layout brings its
        // own translucent titleBar, which fades in as the header scrolls.
        bar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_purchase);
        Intent intent = getIntent();
        if (intent != null) {
            item = intent.getStringExtra("item");
            showType = intent.getStringExtra("showType");
            if (item == null)
                item = "";
            if (showType == null)
                showType = "";
        }

        // Any other item value matches no branch, so url and category keep their earlier values.
        if (item.equals("采购")) {
            category = "1";
            url = Http.materialPurchase_getListBypt;
        } else if (item.equals("团购")) {
            category = "1";
            url = Http.groupPurchase_getListBypt;
        } else if (item.equals("设备求租")) {
            category = "2";
            url = Http.equipmentPurchase_getListBypt;
        }

        // Order matters: initViews finds the views that the banner, tabs and list use, and initTab
        // sets recommentType before the first list request reads it.
        initViews();
        initBanner();
        initTab();
        initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
    }

    /**
     * Picks a banner code from item ("4", "5", or "7" for every other value) and passes the
     * current category ids. The category filter paths call this again so the banner follows the
     * chosen category.
     */
    private void initBanner() {
        Banner banner = new Banner(this, pagerHeader, ci);
        if (item.equals("采购")) {
            banner.initchildBanner("4", third_cate_id, fourth_cate_id);
        } else if (item.equals("团购")) {
            banner.initchildBanner("5", third_cate_id, fourth_cate_id);
        } else {
            banner.initchildBanner("7", third_cate_id, fourth_cate_id);
        }
    }

    /**
     * showDialog doubles as the replace-or-append flag: true means a first page (rows replaced,
     * progress dialog shown), false means an appended page. The body always asks for 10 rows, so
     * scrolling through 25 rows reaches page 3. Every argument is passed in rather than read from
     * the fields, so the values are fixed when the request is built.
     */
    private void initListData(final boolean showDialog, String city, final int page, String recommentType, String fourth_cate_id, String nums_sort, String third_cate_id) {
        // A user with no id sends "", and "团购" lists always send "", so only the other two kinds
        // carry the user id.
        String user_id = TextUtils.isEmpty(app.user.getUser_id()) ? "" : app.user.getUser_id();
        if (item.equals("团购")) {
            user_id = "";
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("city", city);
        jo.addProperty("fourth_cate_id", fourth_cate_id);
        jo.addProperty("is_recommend", recommentType);
        jo.addProperty("nums_sort", nums_sort);
        jo.addProperty("user_id", user_id);
        jo.addProperty("third_cate_id", third_cate_id);
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);
        NetWorkTask.OnTaskDoneCallBack listener = new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MatPurchase obj = gson.fromJson(rawRes, MatPurchase.class);
                    // Status "1" is the only success; any other status shows the server's desc.
                    // total_page is refreshed on each success, so the scroll check uses the newest
                    // count.
                    if (obj.getStatus().equals("1")) {
                        total_page = obj.getTotal_page();
                        if (!showDialog) {
                            adapter.addData(obj.getRows());
                        } else {
                            adapter.setData(obj.getRows());
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(obj.getDesc(), -1);
                    }

                    // Only appended pages show the footer, so only they remove it. A refused append
                    // still leaves page advanced, so that page is not requested again.
                    if (!showDialog) {
                        listView.removeFooterView(mListViewFooter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                if (!showDialog) {
                    if (PurchaseActivity.this.page == page) {
                        PurchaseActivity.this.page = page - 1;
                    }
                    listView.removeFooterView(mListViewFooter);
                }
            }
        };
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", url, jo.toString(), listener);
        doHttpRequest(task, showDialog);
    }

    /**
     * Loads the top-level categories (parent_id "") into the left list, with is_haved_all "1" sent
     * on each call. The old rows are cleared before the new ones are set. A failure changes
     * nothing.
     */
    private void initLfTypeListData(String category, String parent_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "1");
        jo.addProperty("parent_id", parent_id);
        jo.addProperty("type", category);
        NetWorkTask.OnTaskDoneCallBack listener = new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    Category obj = gson.fromJson(rawRes, Category.class);
                    if (obj.getStatus().equals("1")) {
                        typeListLfAdapter.getData().clear();
                        typeListLfAdapter.setData(obj.getRows());
                        typeListLfAdapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(obj.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        };
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.category, jo.toString(), listener);
        doHttpRequest(task, true);
    }

    /**
     * Loads the children of one left-list entry into the right list, so each right row is a
     * second-level category carrying its own third/fourth sub-list.
     */
    private void initTypeListData(String category, String parent_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "1");
        jo.addProperty("parent_id", parent_id);
        jo.addProperty("type", category);
        NetWorkTask.OnTaskDoneCallBack listener = new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    Category obj = gson.fromJson(rawRes, Category.class);
                    if (obj.getStatus().equals("1")) {
                        typeListAdapter.setData(obj.getRows());
                        typeListAdapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(obj.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        };
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.category, jo.toString(), listener);
        doHttpRequest(task, true);
    }

    private void initTab() {
        // Only "团购" gets its own first label; "设备求租" and every other value share the same pair.
        if (item.equals("团购")) {
            tabStr = new String[]{"推荐团购", "   全部   "};
        } else if (item.equals("设备求租")) {
            tabStr = new String[]{"推荐招标", "   全部   "};
        } else {
            tabStr = new String[]{"推荐招标", "   全部   "};
        }
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this).setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray)).create();
            tabContainer.addTab(textTab);

            // The condition does not depend on i, so every pass writes the same recommentType.
            // With no stored password, or with showType "all", the second tab is selected and "0"
            // is used; otherwise the first tab is selected and "1" is used.
            if (TextUtils.isEmpty(Data.getPassword(this)) || showType.equals("all")) {
                if (i == 1)
                    textTab.setSelected(true);
                recommentType = "0";
            } else {
                if (i == 0)
                    textTab.setSelected(true);
                recommentType = "1";
            }
        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                page = 1;
                nums_sort = "";
                fourth_cate_id = "";
                third_cate_id = "";
                if (position == 0) {
                    recommentType = "1";
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                } else if (position == 1) {
                    recommentType = "0";
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                }
            }
        });
    }

    /**
     * Wires every view and listener. It must run before any loader, because the loaders' callbacks
     * write into adapters created here.
     */
    private void initViews() {
        refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        initSwipeLayout(refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        addFooterView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // All three conditions must hold: more pages exist, no append is in flight, and
                // the last visible position is the adapter's last one. E.g. with 10 rows, page 1
                // and total_page 3, showing position 9 adds the footer, sets page to 2 and
                // requests page 2.
                if (page < total_page && listView.getFooterViewsCount() == 0
                        && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                    if (listView.getFooterViewsCount() == 0)
                        listView.addFooterView(mListViewFooter);

                    page = page + 1;
                    initListData(false, title_city, page, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                }
            }
        });
        // Each list's touch listener records itself as the scroll target and returns false, so the
        // list still handles the touch itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                needScrollView = listView;
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks at or beyond the data size, such as the footer row, are ignored; the
                // other rows open the detail screen for item with the row's id.
                if (position >= adapter.getData().size())
                    return;
                if (item.equals("采购")) {
                    Intent intent = new Intent(PurchaseActivity.this, PurchaseDetailActivity.class);
                    intent.putExtra("id", adapter.getData().get(position).getId());
                    startActivity(intent);
                } else if (item.equals("团购")) {
                    Intent intent = new Intent(PurchaseActivity.this, GroupBuyDetailActivity.class);
                    intent.putExtra("id", adapter.getData().get(position).getId());
                    startActivity(intent);
                } else if (item.equals("设备求租")) {
                    Intent intent = new Intent(PurchaseActivity.this, WantedDetailActivity.class);
                    intent.putExtra("id", adapter.getData().get(position).getId());
                    startActivity(intent);
                }

            }
        });

        // Category panel: the left list holds top-level categories, and the right list holds
        // second-level rows, each with a small grid of choices.
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        leftLv = (ListView) findViewById(R.id.left_lv);
        typeListLfAdapter = new TypeListLfAdapter();
        leftLv.setAdapter(typeListLfAdapter);
        leftLv.setOnItemClickListener(typeListLfAdapter);
        leftLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                needScrollView = leftLv;
                return false;
            }
        });

        typeListView = (ListView) findViewById(R.id.type_listView);
        typeListAdapter = new TypeListAdapter();
        typeListView.setAdapter(typeListAdapter);
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                needScrollView = typeListView;
                return false;
            }
        });

        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        layout = (LinearLayout) findViewById(R.id.layout);
        pagerHeader = (LoopViewPager) findViewById(R.id.pagerHeader);
        ci = (CircleIndicator) findViewById(R.id.ci);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);

        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);
        varietyLayout = (LinearLayout) findViewById(R.id.variety_layout);
        varietyLayout.setOnClickListener(this);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);

        city = (CheckedTextView) findViewById(R.id.city);
        // A stored city that is empty or equals "定位失败" falls back to "广州"; the result is shown on
        // the city header and used by every request.
        title_city = Data.getLocationCity(this);
        if (TextUtils.isEmpty(title_city) || title_city.equals("定位失败")) {
            title_city = "广州";
        }
        city.setText(title_city);
        tabs[0] = city;

        variety = (CheckedTextView) findViewById(R.id.variety);
        tabs[1] = variety;

        price = (CheckedTextView) findViewById(R.id.price);
        tabs[2] = price;

        titleBar = findViewById(R.id.titleBar);
        statusBarFix = titleBar.findViewById(R.id.status_bar_fix);
        // The status bar strip is sized to the status bar height so the title bar content sits
        // below it.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));

        titleBg = titleBar.findViewById(R.id.title_bg);
        bg = (LinearLayout) titleBar.findViewById(R.id.bg);
        bg.setOnClickListener(this);
        back = (ImageView) titleBar.findViewById(R.id.back);
        back.setOnClickListener(this);
        more = (TextView) titleBar.findViewById(R.id.more);
        more.setOnClickListener(this);
        // Start state before any scroll: title background and status strip fully transparent,
        // search box half opaque.
        titleBg.setAlpha(0);
        bg.setAlpha(0.5f);
        statusBarFix.setAlpha(0);
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The header moves at half the scroll distance, and the title fades in by the
                // scroll fraction; e.g. currentY 100 of maxY 400 gives alpha 0.25. The search box
                // only follows once the fraction reaches 0.5, so it never drops below its starting
                // 0.5.
                layout.setTranslationY(currentY / 2);
                float f = currentY * 1.0f / maxY;
                titleBg.setAlpha(f);
                statusBarFix.setAlpha(f);
                if (f >= 0.5f) {
                    bg.setAlpha(f);
                }
                // Pull-to-refresh works only with the header fully expanded, so a downward swipe
                // elsewhere scrolls the header instead.
                if (currentY == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // The main list is the scroll target until another list is touched or setCurTab changes
        // it.
        needScrollView = listView;
        scrollableLayout.setCurrentScrollableContainer(this);
    }

    private void addFooterView() {
        // Only inflates the footer; onScroll attaches it and the list callbacks remove it.
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1500 ms and then replaces the list with page 1. The spinner is
                // stopped as soon as the request is issued, not when its response arrives.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Check-mark toggle for the sort header, flipped on each selection. Together with nums_sort it
     * gives: first tap "1" unchecked, second tap "2" checked, third tap "1" unchecked.
     */
    private boolean num;

    public void setCurTab(int curTab) {
        // Indexes past the last header are ignored, so only 0 to 2 act.
        if (curTab >= tabs.length)
            return;

        // Highlights the chosen header and clears the other two before the per-header action
        // below.
        for (int i = 0; i < tabs.length; i++) {
            if (i == curTab) {
                tabs[i].setTextColor(getResources().getColor(R.color.title_bg));
                tabs[i].setSelected(true);
                if (i == 2) {
                    if (num) {
                        num = false;
                        tabs[i].setChecked(true);
                    } else {
                        num = true;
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
            // The city header only opens the picker; the new city and the reload are applied in
            // onActivityResult under CITYSELECT.
            case 0:
                needScrollView = listView;
                listView.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.GONE);
                scrollableLayout.setCurrentScrollableContainer(PurchaseActivity.this);
                Intent intent_city = new Intent(PurchaseActivity.this, CitySearchActivity.class);
                startActivityForResult(intent_city, CITYSELECT);
                break;
            case 1:
                // Opens the category panel in place of the list and loads its left column; the
                // list reloads only when a category is picked or the panel is closed.
                listView.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                needScrollView = typeListView;
                initLfTypeListData(category, "");
                scrollableLayout.setCurrentScrollableContainer(PurchaseActivity.this);
                break;
            case 2:
                // Flips the sort between "1" and "2" ("" counts as not "1", so the first tap gives
                // "1"), clears the category filter and reloads page 1.
                if (nums_sort.equals("1")) {
                    nums_sort = "2";
                } else {
                    nums_sort = "1";
                }
                listView.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.GONE);
                needScrollView = listView;
                fourth_cate_id = "";
                third_cate_id = "";
                page = 1;
                initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                scrollableLayout.setCurrentScrollableContainer(PurchaseActivity.this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The city and sort headers clear isTypeOpen because they hide the panel. The category
        // header toggles it: the first tap opens the panel, and the second closes it, clears the
        // category filter and reloads.
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.bg:    //搜索
                Intent search_initent = new Intent(PurchaseActivity.this, SearchActivity.class);
                search_initent.putExtra("item", item);
                startActivity(search_initent);
                break;
            case R.id.city_layout:
                isTypeOpen = false;
                setCurTab(0);
                break;
            case R.id.variety_layout:
                // The left-list highlight is reset to the first row on each tap.
                selectFirst = 0;
                if (!isTypeOpen) {
                    isTypeOpen = true;
                    setCurTab(1);
                } else {
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    isTypeOpen = false;
                    third_cate_id = "";
                    fourth_cate_id = "";
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.price_layout:
                isTypeOpen = false;
                setCurTab(2);
                break;
            case R.id.more:
                // Without a stored password the login screen opens. Otherwise checkAuth runs, and
                // only its onSuccess opens the publish screen that matches item.
                if (TextUtils.isEmpty(Data.getPassword(PurchaseActivity.this))) {
                    startActivity(new Intent(PurchaseActivity.this, LoginActivity.class));
                    return;
                }
                //检查用户认证状态
                UserAuthUtils.checkAuth(PurchaseActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        if (item.equals("采购")) {
                            startActivity(new Intent(PurchaseActivity.this, PurchasePublishActivity.class));
                        } else if (item.equals("设备求租")) {
                            startActivity(new Intent(PurchaseActivity.this, WantedPublishActivity.class));
                        } else if (item.equals("团购")) {
                            startActivity(new Intent(PurchaseActivity.this, GroupBuyPublishActivity.class));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title bar's height is known only after layout, so the header's top offset is set
        // here once the window has focus.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    @Override
    public View getScrollableView() {
        // Returns whichever list was last touched or chosen by setCurTab, so HeaderViewPager
        // scrolls that list.
        return needScrollView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. A category result applies both ids from
        // GoodsMoreActivity, refreshes the banner and reloads. A city result sets the new city,
        // clears the category ids and reloads page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETGOODSTYPEMORE:
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    third_cate_id = data.getStringExtra("third_cate_id");
                    fourth_cate_id = data.getStringExtra("fourth_cate_id");
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    break;
                case CITYSELECT:
                    tabs[0].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[0].setSelected(false);
                    tabs[0].setChecked(false);
                    title_city = data.getStringExtra("city");
                    city.setText(title_city);
                    fourth_cate_id = "";
                    third_cate_id = "";
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * List rows: title, an optional second title hidden when empty, and a countdown started from
     * the row's millisecond value on each bind.
     */
    class ListAdapter extends CustomAdapter<MatPurchase.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PurchaseActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder vh = (ViewHolder) viewHolder;

            vh.goods.setText(getItem(position).getTitle());
            if (!TextUtils.isEmpty(getItem(position).getCopy_title())) {
                vh.copyTitle.setVisibility(View.VISIBLE);
                vh.copyTitle.setText(getItem(position).getCopy_title());
            } else {
                vh.copyTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")) {
                vh.company.startCountdown(getItem(position).getCountdown_millisecond());
            } else {
                vh.company.startCountdown(0);
            }
        }

        class ViewHolder extends CustomViewHolder {
            private TextView goods;
            private TextView copyTitle;
            private CountDownText company;

            public ViewHolder(View itemView) {
                super(itemView);
                goods = (TextView) itemView.findViewById(R.id.goods);
                company = (CountDownText) itemView.findViewById(R.id.company);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }

    /**
     * Choice chips inside each right-list row. The background follows the column within a row of
     * three; e.g. position 4 gives 4 % 3 = 1, the centre image. Tapping a chip applies its third
     * and fourth category ids, closes the panel and reloads page 1.
     */
    class GridViewAdapter extends CustomAdapter<GoodsType> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PurchaseActivity.this).inflate(R.layout.gridview_goods_type_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder vh = (ViewHolder) viewHolder;
            if (position % 3 == 0) {
                vh.type.setBackgroundResource(R.mipmap.type_l);
            } else if (position % 3 == 1) {
                vh.type.setBackgroundResource(R.mipmap.type_c);
            } else {
                vh.type.setBackgroundResource(R.mipmap.type_r);
            }
            vh.type.setText(getItem(position).getThird_fourth_name());
            vh.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    third_cate_id = getItem(position).getThird_cate_id();
                    fourth_cate_id = getItem(position).getFourth_cate_id();
                    initBanner();
                    page = 1;
                    initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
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

    /**
     * Left column of the category panel; the row at selectFirst gets the highlight colour and the
     * rest are white.
     */
    class TypeListLfAdapter extends CustomAdapter<Category.RowsBean> implements AdapterView.OnItemClickListener {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PurchaseActivity.this).inflate(R.layout.supply_type_left_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder vh = (ViewHolder) viewHolder;
            if (selectFirst == position) {
                vh.getItemView().setBackgroundColor(getResources().getColor(R.color.mine_bg));
            } else {
                vh.getItemView().setBackgroundColor(getResources().getColor(R.color.white));
            }
            vh.title.setText(getItem(position).getName());
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // An entry named "全部" clears the category filter and closes the panel. Any other entry
            // reloads the left list, so the new highlight is drawn, and loads the right list with
            // that entry's id as the parent.
            selectFirst = position;
            if (getItem(position).getName().equals("全部")) {
                tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                tabs[1].setSelected(false);
                tabs[1].setChecked(false);
                third_cate_id = "";
                fourth_cate_id = "";
                initBanner();
                page = 1;
                initListData(true, title_city, 1, recommentType, fourth_cate_id, nums_sort, third_cate_id);
                typeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                isTypeOpen = false;
            } else {
                initLfTypeListData(category, "");
                initTypeListData(category, typeListLfAdapter.getData().get(position).getId());
                typeListAdapter.notifyDataSetChanged();
            }
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Right column: each row is a second-level category whose third/fourth entries become
     * GoodsType chips. Tapping the row header opens GoodsMoreActivity for the full set, and the
     * pick comes back under GETGOODSTYPEMORE.
     */
    class TypeListAdapter extends CustomAdapter<Category.RowsBean> {
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PurchaseActivity.this).inflate(R.layout.select_type_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, final int position) {
            ViewHolder vh = (ViewHolder) viewHolder;

            vh.goodsName.setText(getItem(position).getName());

            // A new grid adapter is built on each bind, so a row always shows its own item's
            // chips.
            GridViewAdapter gridViewAdapter = new GridViewAdapter();
            List<GoodsType> list = new ArrayList<>();
            for (int i = 0; i < getItem(position).getThird_fourth_vec().size(); i++) {
                GoodsType obj = new GoodsType();
                obj.setThird_fourth_name(getItem(position).getThird_fourth_vec().get(i).getThird_fourth_name());
                obj.setThird_cate_id(getItem(position).getThird_fourth_vec().get(i).getThird_cate_id());
                obj.setFourth_cate_id(getItem(position).getThird_fourth_vec().get(i).getFourth_cate_id());
                list.add(obj);
            }
            int size = list.size();
            // At most three chips are shown; e.g. seven entries show only the first three, and the
            // rest are reached through the row header.
            if (size > 3)
                size = 3;
            List<GoodsType> limitList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                limitList.add(list.get(i));
            }
            gridViewAdapter.setData(limitList);
            vh.gridview.setAdapter(gridViewAdapter);

            vh.goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String second_cate_id = getItem(position).getId();
                    Intent intent = new Intent(PurchaseActivity.this, GoodsMoreActivity.class);
                    intent.putExtra("name", getItem(position).getName());
                    intent.putExtra("second_cate_id", second_cate_id);
                    startActivityForResult(intent, GETGOODSTYPEMORE);
                }
            });
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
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
     * selectFirst is the highlighted left-row index, set by the left list and reset by the
     * category header. isTypeOpen records whether the category panel is showing, and the variety
     * header reads it to decide between opening and closing.
     */
    int selectFirst = 0;
    boolean isTypeOpen = false;
}
