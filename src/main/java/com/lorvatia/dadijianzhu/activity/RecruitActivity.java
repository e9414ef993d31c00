/*
 * Shows two paged, filterable lists in one screen: recruitment postings and personal job-seeker
 * resumes, switched by a two-tab container above a looping banner. The string field types ("1" or
 * "2") picks which list, request method and filter set are active, and every network callback
 * checks it before touching the shared CountListAdapter. Filter tabs (city, position, salary or
 * education, years) swap the result list for an option list; picking an option sets one filter,
 * clears the others and reloads page 1. Paging runs from the list's scroll listener, which bumps a
 * page counter, sets loadingMore and adds a footer; the response callbacks clear both, and a
 * failed request rolls the counter back.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Posts;
import com.lorvatia.dadijianzhu.entity.Recruit;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitPublishActivity;
import com.lorvatia.dadijianzhu.utils.Banner;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the filter bar and title buttons, and as the scrollable
 * container that HeaderViewPager asks for the list it should scroll along with.
 */
public class RecruitActivity extends BaseActivity implements View.OnClickListener, HeaderScrollHelper.ScrollableContainer {
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int CITYSELECT = 0x01;
    private SwipeRefreshLayout refreshLayout;
    private HeaderViewPager scrollableLayout;
    private LinearLayout layout;
    private LoopViewPager pagerHeader;
    private CircleIndicator ci;
    private TabContainer tabContainer;
    private CheckedTextView city;
    private CheckedTextView posts;
    private CheckedTextView price;
    private CheckedTextView yearsWork;
    /**
     * Filled in initViews in the order city, posts, price, yearsWork; setCurTab, onClick,
     * onActivityResult and the option click handler all index into it, so that order must hold.
     */
    CheckedTextView[] tabs = new CheckedTextView[4];
    private LinearLayout cityLayout;
    private LinearLayout postsLayout;
    private LinearLayout priceLayout;
    private LinearLayout workLayout;
    /**
     * Inflated once in addFooterView and added to or removed from listView around each load-more
     * request.
     */
    private View mListViewFooter;
    private ListView listView;

    /**
     * The list that most recently got a touch or was shown by a filter tab; getScrollableView
     * returns it so the header scroll follows that list.
     */
    private View needScrollView;
    private ListView typeListView;
    private LinearLayout typeLayout;

    private View titleBar;
    private View statusBarFix;

    private TextView more;
    private TextView searchHint;
    private View titleBg;
    private LinearLayout titleBar_Bg;
    private ImageView back;

    /**
     * Shared by both result lists; setData or addData gets rows from whichever request matches the
     * current types.
     */
    private CountListAdapter adapter;

    /**
     * Holds the options of the open filter tab, whether fetched positions or local salary,
     * education or year lists.
     */
    private ListAdapter typeListAdapter;

    /**
     * Filter values sent with each list request; an empty string means no filter, and picking an
     * option clears all but one of them.
     */
    private String job_position_name = "";
    private String job_salary = "";
    private String education = "";
    private String job_years = "";

    /**
     * Last page requested for the recruit list; total is taken from the latest successful
     * response, so paging starts only after a response reports more than one page.
     */
    private int recuirt_page = 1;
    private int recuirt_total_page = 1;

    /**
     * Same pair of counters for the resume list, kept apart so each list pages on its own.
     */
    private int job_page = 1;
    private int job_total_page = 1;

    /**
     * True while a scroll-triggered page request is pending.
     */
    private boolean loadingMore = false;

    /**
     * Default city, replaced in initViews by the stored location when one is available.
     */
    private String title_city = "广州市";
    String showType = "";
    /**
     * Tab labels; index 0 maps to types "1" (recruit list) and index 1 to types "2" (resume list)
     * in the tab click handler.
     */
    String[] tabStr = new String[]{"用人招聘", "个人求职"};
    /**
     * "1" for the recruit list, "2" for the resume list; read by callbacks, the adapter and the
     * click handlers to choose endpoint, filters and item layout.
     */
    String types = "1";

    /**
     * Hides both the base bar and the given title bar, because this layout brings its own titleBar
     * view with a transparent background.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        bar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * initViews has to run first: initBanner needs pagerHeader and ci, initTab needs tabContainer,
     * and initListData needs the adapter and the city chosen in initViews. The first load fetches
     * recruit page 1 with no filters.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_recruit);
        initViews();
        initBanner("");
        initTab();
        initListData(true, 1, title_city, job_position_name, job_salary, job_years);
    }

    /**
     * Builds a Banner on the header pager and indicator with "9" and the given name; called with
     * an empty name at start and with the picked option name after a filter pick.
     */
    private void initBanner(String name) {
        new Banner(this, pagerHeader, ci).initclearBanner("9", name);
    }

    /**
     * Posts city, filters, an empty search key, 10 rows and the page to the recruit endpoint.
     * showDialog also marks the kind of load: true is a fresh page-1 load that replaces the rows,
     * false is a scroll load-more that appends them.
     */
    private void initListData(final boolean showDialog, final int page, final String district,
                              String job_position_name, String job_salary, String job_years) {
        JsonObject jo = new JsonObject();
        jo.addProperty("city", district);
        jo.addProperty("job_position_name", job_position_name);
        jo.addProperty("job_salary", job_salary);
        jo.addProperty("job_years", job_years);
        jo.addProperty("search_key", "");
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);
        doHttpRequest(
                new SafeNetWorkTask(0, "",
                        Http.jobRecruitment_getListBypt,
                        jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Recruit res = new Gson().fromJson(rawRes, Recruit.class);
                            // Status "1" is success; any other status shows the response text in a
                            // tip dialog.
                            if (res.getStatus().equals("1")) {
                                // Stored even when the user has since switched tabs, so the
                                // recruit paging limit stays current.
                                recuirt_total_page = res.getTotal_page();
                                // Rows are applied only while the recruit tab is still active,
                                // since the adapter is shared and a late response must not
                                // overwrite the resume list.
                                if (types.equals("1")) {
                                    if (!showDialog) {        //上划加载更多
                                        adapter.addData(res.getRows());
                                    } else {
                                        adapter.setData(res.getRows());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                            // Only load-more calls added the footer and set loadingMore, so only
                            // they undo it here.
                            if (!showDialog) {
                                //无论返回状态如何都移除底部视图
                                listView.removeFooterView(mListViewFooter);
                                loadingMore = false;
                            }
                        } catch (Exception e) {
                            // Parse errors are printed and otherwise ignored; no dialog is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        if (!showDialog) {
                            if (recuirt_page == page) {
                                recuirt_page--;
                            }
                            listView.removeFooterView(mListViewFooter);
                            loadingMore = false;
                        }
                    }
                }), showDialog);
    }

    /**
     * Resume-list twin of initListData: sends job_position_name_str and education instead of
     * job_position_name and salary, has no search key, and parses the reply with the same Recruit
     * type.
     */
    private void initJobListData(final boolean showDialog, final int page, final String district,
                                 String job_position_name, String education, String job_years) {
        JsonObject jo = new JsonObject();
        jo.addProperty("city", district);
        jo.addProperty("job_position_name_str", job_position_name);
        jo.addProperty("education", education);
        jo.addProperty("job_years", job_years);
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);
        doHttpRequest(
                new SafeNetWorkTask(0, "",
                        Http.jobResume_getListBypt,
                        jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Recruit res = new Gson().fromJson(rawRes, Recruit.class);
                            if (res.getStatus().equals("1")) {
                                job_total_page = res.getTotal_page();
                                // Applies rows only while the resume tab is active, for the same
                                // shared-adapter reason as the recruit request.
                                if (types.equals("2")) {
                                    if (!showDialog) {        //上划加载更多
                                        adapter.addData(res.getRows());
                                    } else {
                                        adapter.setData(res.getRows());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                            if (!showDialog) {
                                //无论返回状态如何都移除底部视图
                                listView.removeFooterView(mListViewFooter);
                                loadingMore = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        if (!showDialog) {
                            // Same guarded rollback as the recruit list, here on job_page.
                            if (job_page == page) {
                                job_page--;
                            }
                            listView.removeFooterView(mListViewFooter);
                            loadingMore = false;
                        }
                    }
                }), showDialog);
    }

    /**
     * Fetches the position options (action_type "1") for the position filter tab; a failed request
     * leaves whatever options were shown before.
     */
    private void initTypeListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        doHttpRequest(
                new SafeNetWorkTask(0, "", Http.jobPosition_getListBypt,
                        jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Posts res = new Gson().fromJson(rawRes, Posts.class);
                            if (res.getStatus().equals("1")) {
                                typeListAdapter.setData(res.getRows());
                                typeListAdapter.notifyDataSetChanged();
                            } else {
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

    /**
     * Wraps each salary string from Tool.getPaid in a RowsBean with only job_name set, so
     * ListAdapter and the option click handler read it like a fetched position.
     */
    private void paid() {
        List<Posts.RowsBean> paidList = new ArrayList<>();
        for (int i = 0; i < Tool.getPaid().length; i++) {
            Posts.RowsBean rowbean = new Posts.RowsBean();
            rowbean.setJob_name(Tool.getPaid()[i]);
            paidList.add(rowbean);
        }
        typeListAdapter.setData(paidList);
        typeListAdapter.notifyDataSetChanged();
    }

    /**
     * Same wrapping for the education options, shown on the third filter tab when the resume list
     * is active.
     */
    private void education() {
        List<Posts.RowsBean> educationList = new ArrayList<>();
        for (int i = 0; i < Tool.getEducation().length; i++) {
            Posts.RowsBean rowbean = new Posts.RowsBean();
            rowbean.setJob_name(Tool.getEducation()[i]);
            educationList.add(rowbean);
        }
        typeListAdapter.setData(educationList);
        typeListAdapter.notifyDataSetChanged();
    }

    /**
     * Same wrapping for the work-year options of the fourth filter tab, used by both lists.
     */
    private void jobYears() {
        List<Posts.RowsBean> jobList = new ArrayList<>();
        for (int i = 0; i < Tool.getJobYears().length; i++) {
            Posts.RowsBean rowbean = new Posts.RowsBean();
            rowbean.setJob_name(Tool.getJobYears()[i]);
            jobList.add(rowbean);
        }
        typeListAdapter.setData(jobList);
        typeListAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one TextTab per label and selects the first so the tab bar matches the initial types
     * "1".
     */
    private void initTab() {
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab
                    .Builder(this)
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
                // Reacts only when the tapped tab is not already active; tapping the current tab
                // does nothing. Switching clears all four filters so one list's filters never
                // carry into the other, then resets the page and loads page 1.
                if (types.equals("2") && position == 0) {
                    job_position_name = "";
                    job_salary = "";
                    education = "";
                    job_years = "";
                    types = "1";
                    recuirt_page = 1;
                    initListData(true, 1, title_city, job_position_name, job_salary, job_years);
                    // The third filter tab filters salary on the recruit list and education on the
                    // resume list, so its label follows types.
                    price.setText("薪酬");
                    more.setVisibility(View.VISIBLE);
                    titleBar_Bg.setVisibility(View.VISIBLE);
                } else if (types.equals("1") && position == 1) {
                    job_position_name = "";
                    job_salary = "";
                    education = "";
                    job_years = "";
                    types = "2";
                    job_page = 1;
                    initJobListData(true, 1, title_city, job_position_name, education, job_years);
                    price.setText("学历");
                    // The publish button is hidden on the resume tab; its click handler opens the
                    // publish screen only for the recruit list.
                    more.setVisibility(View.INVISIBLE);
                    titleBar_Bg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化控件，添加事件监听
     **/
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The swipe layout and footer are set up before the list so the footer exists before any
        // scroll can add it.
        initSwipeLayout(refreshLayout);
        addFooterView();
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CountListAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // onScroll fires many times per gesture; loadingMore keeps it from issuing a
                // second request while one is pending.
                if (types.equals("1")) {
                    // Loads the next page once the last row is visible and more pages remain. With
                    // total_page 3, pages 2 and 3 are requested and then scrolling stops loading.
                    // The counter goes up before the request and goes back down if the request
                    // fails.
                    if (!loadingMore && recuirt_page < recuirt_total_page && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)) {
                        //添加底部加载视图
                        if (listView.getFooterViewsCount() == 0)
                            listView.addFooterView(mListViewFooter);
                        recuirt_page++;
                        loadingMore = true;
                        initListData(false, recuirt_page, title_city, job_position_name, job_salary, job_years);
                    }
                } else {
                    // Resume-list branch, paging on job_page and job_total_page with the resume
                    // filters.
                    if (!loadingMore && job_page < job_total_page && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)) {
                        //添加底部加载视图
                        if (listView.getFooterViewsCount() == 0)
                            listView.addFooterView(mListViewFooter);
                        job_page++;
                        loadingMore = true;
                        initJobListData(false, job_page, title_city, job_position_name, education, job_years);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the data, such as the loading footer, are ignored.
                if (position >= adapter.getData().size()) {
                    return;
                }
                // Recruit rows open the recruit detail with the row id and type "home"; resume
                // rows open the job-want detail with only the id.
                if (types.equals("1")) {
                    Intent intent = new Intent(RecruitActivity.this, RecruitDetailActivity.class);
                    intent.putExtra("id", adapter.getData().get(position).getId());
                    intent.putExtra("type", "home");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RecruitActivity.this, JobWantDetailActivity.class);
                    intent.putExtra("id", adapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // Records the list on any touch so the header scroll follows it; returning false lets the
        // list handle the touch as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = listView;
                return false;
            }
        });

        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        typeListView = (ListView) findViewById(R.id.type_listView);
        typeListAdapter = new ListAdapter();
        typeListView.setAdapter(typeListAdapter);
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same for the option list while it is shown.
                needScrollView = typeListView;
                return false;
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name is kept for the banner reload, before "不限" is turned into an
                // empty filter.
                String name = ((Posts.RowsBean) typeListAdapter.getItem(position)).getJob_name();
                // recruitType is set by setCurTab to the filter tab that opened the option list: 1
                // position, 2 salary or education, 3 work years.
                if (recruitType == 1) {
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    job_position_name = ((Posts.RowsBean) typeListAdapter.getItem(position)).getJob_name();
                    // The "不限" option means no filter and is sent as an empty string.
                    if (job_position_name.equals("不限")) {
                        job_position_name = "";
                    }
                    // Each branch closes its own tab and clears the other filters, so after a pick
                    // only one filter is set.
                    job_salary = "";
                    job_years = "";
                    education = "";
                } else if (recruitType == 2) {
                    tabs[2].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[2].setSelected(false);
                    tabs[2].setChecked(false);
                    // Tab 2 writes job_salary on the recruit list and education on the resume
                    // list, matching the options paid() or education() loaded.
                    if (types.equals("1")) {
                        job_salary = ((Posts.RowsBean) typeListAdapter.getItem(position)).getJob_name();
                        if (job_salary.equals("不限")) {
                            job_salary = "";
                        }
                        job_position_name = "";
                        job_years = "";
                        education = "";
                    } else {
                        education = ((Posts.RowsBean) typeListAdapter.getItem(position)).getJob_name();
                        if (education.equals("不限")) {
                            education = "";
                        }
                        job_position_name = "";
                        job_years = "";
                        job_salary = "";
                    }

                } else if (recruitType == 3) {
                    tabs[3].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[3].setSelected(false);
                    tabs[3].setChecked(false);
                    job_years = ((Posts.RowsBean) typeListAdapter.getItem(position)).getJob_name();
                    if (job_years.equals("不限")) {
                        job_years = "";
                    }
                    education = "";
                    job_position_name = "";
                    job_salary = "";
                }
                // Reloads page 1 of the active list with the new filter, refreshes the banner with
                // the picked name, then swaps the option list back for the results.
                if (types.equals("1")) {
                    recuirt_page = 1;
                    initListData(true, 1, title_city, job_position_name, job_salary, job_years);
                } else {
                    job_page = 1;
                    initJobListData(true, 1, title_city, job_position_name, education, job_years);
                }
                initBanner(name);
                typeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });

        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        layout = (LinearLayout) findViewById(R.id.layout);
        pagerHeader = (LoopViewPager) findViewById(R.id.pagerHeader);
        ci = (CircleIndicator) findViewById(R.id.ci);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);

        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);

        postsLayout = (LinearLayout) findViewById(R.id.posts_layout);
        postsLayout.setOnClickListener(this);

        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);

        workLayout = (LinearLayout) findViewById(R.id.work_layout);
        workLayout.setOnClickListener(this);

        city = (CheckedTextView) findViewById(R.id.city);
        // Uses the stored location city, falling back to the default when it is empty or equals
        // the text "定位失败".
        title_city = Data.getLocationCity(this);
        if (TextUtils.isEmpty(title_city) || title_city.equals("定位失败")) {
            title_city = "广州市";
        }
        city.setText(title_city);
        // Stores the four filter views in the index order the rest of the class relies on.
        tabs[0] = city;
        posts = (CheckedTextView) findViewById(R.id.posts);
        tabs[1] = posts;
        price = (CheckedTextView) findViewById(R.id.price);
        tabs[2] = price;
        yearsWork = (CheckedTextView) findViewById(R.id.years_work);
        tabs[3] = yearsWork;

        titleBar = findViewById(R.id.titleBar);
        statusBarFix = titleBar.findViewById(R.id.status_bar_fix);
        // Sizes the status-bar spacer to the status bar height so the title content sits below it.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getStatusHeight(this)));

        titleBg = titleBar.findViewById(R.id.title_bg);
        titleBar_Bg = (LinearLayout) titleBar.findViewById(R.id.bg);
        titleBar_Bg.setOnClickListener(this);

        back = (ImageView) titleBar.findViewById(R.id.back);
        back.setOnClickListener(this);

        more = (TextView) titleBar.findViewById(R.id.more);
        more.setOnClickListener(this);

        // The title background and spacer start fully transparent and the search box half
        // transparent; the header scroll listener raises them.
        titleBg.setAlpha(0);
        titleBar_Bg.setAlpha(0.5f);
        statusBarFix.setAlpha(0);

        searchHint = (TextView) findViewById(R.id.search_hint);
        searchHint.setText("请输入岗位名称搜索");

        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Moves the banner layout half the scroll distance for a parallax effect. Alpha is
                // currentY/maxY; e.g. 150 of 300 gives 0.5 for the title background and spacer.
                layout.setTranslationY(currentY / 2);
                float alpha = (float) currentY / maxY;
                titleBg.setAlpha(alpha);
                statusBarFix.setAlpha(alpha);
                // The search box follows only from alpha 0.5 upward, so it never drops below its
                // starting 0.5; below that it keeps its last value.
                if (alpha >= 0.5) {
                    titleBar_Bg.setAlpha(alpha);
                }
                // Pull-to-refresh is enabled only with the header fully expanded, so a downward
                // swipe mid-scroll moves the header instead of refreshing.
                if (currentY == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // The result list is the scroll target until a filter tab or touch changes it.
        needScrollView = listView;
        scrollableLayout.setCurrentScrollableContainer(this);

    }

    //加载底部加载提示布局
    private void addFooterView() {
        // Inflated with no parent; attached to listView only when a load-more starts.
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
    }

    /**
     * After a 1500 ms delay reloads page 1 of the active list with the current filters; the
     * spinner stops as soon as the request is sent, not when it returns.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (types.equals("1")) {
                            recuirt_page = 1;
                            initListData(true, 1, title_city, job_position_name, job_salary, job_years);
                        } else {
                            job_page = 1;
                            initJobListData(true, 1, title_city, job_position_name, education, job_years);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Which filter tab opened the option list (1 to 3); 0 after a city pick. Read by the option
     * click handler.
     */
    int recruitType = 0;

    /**
     * Highlights tab curTab and clears the others, then opens what that tab needs; values beyond
     * the four tabs are ignored. Tab 0 goes to the city picker, tab 1 fetches positions, tabs 2
     * and 3 fill local lists.
     */
    public void setCurTab(int curTab) {
        if (curTab < tabs.length) {
            for (int i = 0; i < tabs.length; i++) {
                if (i == curTab) {
                    tabs[i].setTextColor(getResources().getColor(R.color.title_bg));
                    tabs[i].setSelected(true);
                    tabs[i].setChecked(true);
                } else {
                    tabs[i].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[i].setSelected(false);
                    tabs[i].setChecked(false);
                }
            }
            switch (curTab) {
                case 0:
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                    // The list is reloaded only when the picker returns a city in
                    // onActivityResult.
                    startActivityForResult(new Intent(this, CitySearchActivity.class), CITYSELECT);
                    break;
                case 1:
                    needScrollView = typeListView;
                    recruitType = 1;
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    initTypeListData();
                    scrollableLayout.setCurrentScrollableContainer(this);
                    break;
                case 2:
                    needScrollView = typeListView;
                    recruitType = 2;
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    // Salary options for the recruit list, education options for the resume list.
                    if (types.equals("1")) {
                        paid();
                    } else {
                        education();
                    }
                    scrollableLayout.setCurrentScrollableContainer(this);
                    break;
                case 3:
                    needScrollView = typeListView;
                    recruitType = 3;
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    jobYears();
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
            case R.id.city_layout:
                setCurTab(0);
                break;
            case R.id.posts_layout:
                // Tapping an open filter tab closes it: the tab is cleared and the results list
                // comes back, with no reload.
                if (posts.isSelected()) {
                    tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[1].setSelected(false);
                    tabs[1].setChecked(false);
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                } else {
                    setCurTab(1);
                }
                break;
            case R.id.price_layout:
                if (price.isSelected()) {
                    tabs[2].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[2].setSelected(false);
                    tabs[2].setChecked(false);
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                } else {
                    setCurTab(2);
                }
                break;
            case R.id.work_layout:
                if (yearsWork.isSelected()) {
                    tabs[3].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[3].setSelected(false);
                    tabs[3].setChecked(false);
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                } else {
                    setCurTab(3);
                }
                break;
            case R.id.more:
                // With no stored password the login screen opens; otherwise the auth check runs
                // and, on success, the publish screen opens only on the recruit list.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    UserAuthUtils.checkAuth(this, new UserAuthUtils.UserAuthListener() {
                        @Override
                        public void onSuccess() {
                            if (types.equals("1")) {
                                startActivity(new Intent(RecruitActivity.this, RecruitPublishActivity.class));
                            }
                        }
                    });
                }
                break;
            case R.id.bg:
                // Opens search with an "item" extra naming the active list, "招聘" for recruit and
                // "个人求职" for resumes.
                if (types.equals("1")) {
                    Intent search_initent = new Intent(this, SearchActivity.class);
                    search_initent.putExtra("item", "招聘");
                    startActivity(search_initent);
                } else {
                    Intent search_initent = new Intent(this, SearchActivity.class);
                    search_initent.putExtra("item", "个人求职");
                    startActivity(search_initent);
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title bar height is known only after layout, so the header top offset is set once
        // the window has focus.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    @Override
    public View getScrollableView() {
        return needScrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled. A city pick closes the city tab, stores the
        // returned "city" extra, resets recruitType and reloads page 1 of the active list with its
        // current filters.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITYSELECT:
                    tabs[0].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[0].setSelected(false);
                    tabs[0].setChecked(false);
                    title_city = data.getStringExtra("city");
                    city.setText(title_city);
                    recruitType = 0;
                    if (types.equals("1")) {
                        recuirt_page = 1;
                        initListData(true, 1, title_city, job_position_name, job_salary, job_years);
                    } else {
                        job_page = 1;
                        initJobListData(true, 1, title_city, job_position_name, education, job_years);
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds rows of both result lists; the item layout depends on types at bind time.
     */
    class CountListAdapter extends CustomAdapter<Recruit.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(RecruitActivity.this).inflate(R.layout.supply_count_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Resume rows hide the time view; recruit rows show the "长期" text when is_long is "1"
            // and otherwise run a countdown from the row's millisecond value.
            if (types.equals("2")) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                if (!getItem(position).getIs_long().equals("1")) {
                    if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond() + "")) {
                        holder.time.startCountdown(getItem(position).getCountdown_millisecond());
                    } else {
                        holder.time.startCountdown(0L);
                    }
                } else {
                    holder.time.setText("长期");
                }
            }
            holder.arrt.setText(getItem(position).getTitle());
            // The copy-title view is hidden for every row on this screen.
            holder.copyTitle.setVisibility(View.GONE);
        }

        class ViewHolder extends CustomViewHolder {
            private TextView arrt;
            private CountDownText time;
            private TextView copyTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                arrt = (TextView) itemView.findViewById(R.id.arrt);
                time = (CountDownText) itemView.findViewById(R.id.time);
                copyTitle = (TextView) itemView.findViewById(R.id.copy_title);
            }

        }
    }

    /**
     * Shows the job_name of each option, for both fetched positions and the local salary,
     * education and year lists.
     */
    class ListAdapter extends CustomAdapter<Posts.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(RecruitActivity.this).inflate(R.layout.project_type_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Posts.RowsBean item = getItem(position);
            holder.name.setText(item.getJob_name());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }

        }
    }

}
