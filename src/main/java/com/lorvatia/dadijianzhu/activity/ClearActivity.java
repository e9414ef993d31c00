/*
 * Shows a paged list of purchase rows fetched over HTTP, filtered by city, a recommend flag and an
 * optional project-type name, under a banner and a title bar that fades in as the header scrolls
 * away. initView reads the showType extra, builds the views, starts the banner, sets up the tabs
 * and then requests page 1. Reaching the list end appends the next page behind a loading footer.
 * Tab clicks, pull-to-refresh, a picked city and a picked type each reset to page 1 and replace
 * the rows. The fields page, total_page, recommentType, name, title_city and needScrollView are
 * shared by all these paths, and HeaderViewPager reads needScrollView through getScrollableView.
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
import com.lorvatia.dadijianzhu.clearactivity.ClearDtailActivity;
import com.lorvatia.dadijianzhu.clearactivity.ClearPublishActivity;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MatPurchase;
import com.lorvatia.dadijianzhu.entity.ProjectType;
import com.lorvatia.dadijianzhu.utils.Banner;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

/**
 * Acts as HeaderViewPager's scrollable container, so the header scroll can ask which list is
 * currently in use; touch listeners and tab changes keep needScrollView pointing at the visible
 * list.
 */
public class ClearActivity extends BaseActivity implements View.OnClickListener, HeaderScrollHelper.ScrollableContainer {
    //标题
    private View titleBar;
    private TextView more;
    /**
     * Index 0 holds the city toggle and index 1 the variety toggle, both assigned in initViews;
     * setCurTab and the variety click handler depend on that order.
     */
    CheckedTextView[] tabs = new CheckedTextView[2];
    private ImageView back;
    private LinearLayout cityLayout;
    private CheckedTextView city;
    private LinearLayout varietyLayout;
    private CheckedTextView variety;
    /**
     * Request code for the city search screen, matched again in onActivityResult.
     */
    private static final int CITYSELECT = 1;

    //滚动顶部
    private View needScrollView;
    private TabContainer tabContainer;
    private LinearLayout layout;  //整个轮播
    private LoopViewPager pagerHeader;     //轮播
    private CircleIndicator ci;           //轮播圆
    private ListView listView;
    private ListView typeListView;
    private LinearLayout typeLayout;
    private LinearLayout titleBar_Bg;
    private View statusBarFix;
    private SwipeRefreshLayout refreshLayout;
    private View titleBg;
    private HeaderViewPager scrollableLayout;
    private CountListAdapter adapter;
    private ListAdapter typeListAdapter;
    private View mListViewHead, mListViewFooter;
    private boolean isPrice;
    /**
     * Sent as is_recommend: "1" for the first tab and "0" for the second; initTab overwrites the
     * default before the first request.
     */
    private String recommentType="1";
    String category="1";
    /**
     * page is the last page requested and total_page is the count from the latest response; more
     * rows load only while page < total_page.
     */
    private int page = 1, total_page = 1;
    /**
     * A missing extra becomes "" so that showType.equals in initTab cannot throw.
     */
    String showType="";
    private String title_city="广州";
    /**
     * Project-type filter sent with each list request; "" applies no filter.
     */
    private String name="";

    @Override
    protected void initTitle(CustomTitleBar titleBar){
        // Both inherited title bars are hidden because the layout supplies its own title bar.
        bar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_clear);
        Intent intent=getIntent();
        if (intent!=null){
            showType=intent.getStringExtra("showType");
            if (showType==null){
                showType="";
            }
        }

        // initViews must come first: initBanner, initTab and the request use views it finds, and
        // initTab sets recommentType before initListData reads it.
        initViews();
        initBanner();
        initTab();
        initListData(true,title_city,1,recommentType,"");

    }
    /**
     * Rebuilds the banner with the current type name; it is called again whenever a type is
     * picked.
     */
    private void initBanner(){
        Banner banner=new Banner(this,pagerHeader,ci);
        banner.initclearBanner("8",name);
    }
    /**
     * showDialog also decides replace versus append: true (first page) replaces the rows, false
     * (scroll load) appends and removes the footer. The page parameter shadows the field, so the
     * callbacks compare the two to roll back only the request that failed.
     */
    private void initListData(boolean showDialog,String city,int page,String recommentType,String name) {
        String self_user_id;
        // Logged-out users send an empty user_id rather than skipping the field.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("city",city);
        jo.addProperty("is_recommend",recommentType);
        jo.addProperty("name",name);
        jo.addProperty("user_id", self_user_id);
        // Ten rows per page; the scroll listener assumes further pages exist while page <
        // total_page.
        jo.addProperty("rows", 10);
        jo.addProperty("page", page);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MatPurchase res = new Gson().fromJson(rawRes, MatPurchase.class);
                    // Status "1" marks success; any other status shows the server's desc text.
                    if (res.getStatus().equals("1")) {
                        total_page = res.getTotal_page();
                        if (!showDialog) {
                            adapter.addData(res.getRows());
                        } else {
                            adapter.setData(res.getRows());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                    // Only scroll loading adds the footer, so only that path removes it.
                    if (!showDialog){
                        listView.removeFooterView(mListViewFooter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!showDialog){
                        listView.removeFooterView(mListViewFooter);
                        // Example: scrolling moved page from 2 to 3 for this request; it fails,
                        // the field still equals 3, so page drops back to 2 and the next scroll to
                        // the end asks for page 3 again. A newer request that changed page is left
                        // alone.
                        if (ClearActivity.this.page == page) ClearActivity.this.page = page - 1;
                        showTipDialog("数据加载失败", -1);
                    }
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // A first-page failure changes nothing; a scroll-load failure drops the footer and
                // rolls back the page.
                if (!showDialog){
                    listView.removeFooterView(mListViewFooter);
                    if (ClearActivity.this.page == page) ClearActivity.this.page = page - 1;
                }
            }
        }), showDialog);
    }
    /**
     * Posts an empty JSON body and fills the type list; it runs each time the variety tab is
     * opened, so the types are fetched again every time.
     */
    private void initTypeListData(){
       JsonObject jo = new JsonObject();
       doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongType_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
           @Override
           public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
               try {
                   ProjectType res = new Gson().fromJson(rawRes, ProjectType.class);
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
    private void initTab() {
        // Every pass checks the same condition, so recommentType ends the same for both tabs. With
        // no stored password or showType "all" the second tab is selected and "0" is used;
        // otherwise the first tab and "1".
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this).setName(tabStr[i]).setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            if (TextUtils.isEmpty(Data.getPassword(this))||showType.equals("all")){
               if (i==1){
                   textTab.setSelected(true);
               }
               recommentType="0";
            }else {
                if (i==0){
                    textTab.setSelected(true);
                }
                recommentType="1";
            }

        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // Switching tabs restarts at page 1 and clears the type name, so no type filter is
                // applied to this or later pages.
                page=1;
                name="";
                if (position==0){//推荐招标
                    recommentType="1";
                    initListData(true,title_city,1,recommentType,"");
                }else if (position==1){
                    recommentType="0";
                    initListData(true,title_city,1,recommentType,"");
                }

            }
        });
    }

    String type="0";
    String[] tabStr = {"推荐招标","   全部   "};
    private void initViews() {
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Refresh is wired before the list so it is ready when the header scroll listener toggles
        // it.
        initSwipeLayout(refreshLayout);
        //列表一
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CountListAdapter();
        listView.setAdapter(adapter);
        // Only inflates the footer; it is attached to the list later, when a load starts.
        addFooterView();
        //上拉监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: 10 rows shown and total_page 3; when position 9 becomes the last
                // visible one, the footer is attached, page becomes 2 and page 2 is requested.
                if (page < total_page) {
                    if (listView.getLastVisiblePosition() == (listView.getAdapter()
                            .getCount()-1)) {
                        // onScroll fires repeatedly; the count check keeps the loading footer from
                        // being added more than once and sends only one page request at a time.
                        if (listView.getFooterViewsCount()==0) {
                            listView.addFooterView(mListViewFooter, null, false);
                            page=page+1;
                            initListData(false,title_city,page,recommentType,name);
                        }
                    }
                }
            }
        });
        //点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent supply_intent= new Intent(ClearActivity.this, ClearDtailActivity.class);
                // The main list has no header and the footer is added as not selectable, so
                // position indexes the adapter data directly.
                supply_intent.putExtra("id", adapter.getData().get(position).getId());
                startActivity(supply_intent);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = listView;
                return false;
            }
        });


        //列表二type_listView
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        typeListView = (ListView) findViewById(R.id.type_listView);
        // The inflated head becomes position 0 of the type list, which is why item clicks subtract
        // 1.
        addHeadView();
        typeListView.addHeaderView(mListViewHead);
        typeListAdapter = new ListAdapter();
        typeListView.setAdapter(typeListAdapter);
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                needScrollView = typeListView;
                return false;
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type closes the variety toggle, reloads page 1 with that name and
                // shows the main list again.
                tabs[1].setTextColor(getResources().getColor(R.color.deep_gray));
                tabs[1].setSelected(false);
                tabs[1].setChecked(false);
                if (position==0){
                    // Position 0 is the header row and clears the type filter.
                    name="";
                }else {
                    // Subtract 1 to skip the header row and map the click to the adapter index.
                    name=typeListAdapter.getItem(position-1).getName();
                }
                initBanner();
                page=1;
                initListData(true,title_city,page,recommentType,name);
                typeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });

        //滚动布局
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        //轮播
        layout = (LinearLayout) findViewById(R.id.layout);
        pagerHeader = (LoopViewPager) findViewById(R.id.pagerHeader);
        ci = (CircleIndicator) findViewById(R.id.ci);

        //导航
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        //标题
        cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);
        varietyLayout = (LinearLayout) findViewById(R.id.variety_layout);
        varietyLayout.setOnClickListener(this);
        city = (CheckedTextView) findViewById(R.id.city);
        //城市
        title_city = Data.getLocationCity(this);
        // An empty stored city or the location-failure text falls back to a fixed default city.
        if (TextUtils.isEmpty(title_city) || title_city.equals("定位失败")) {
            title_city = "广州市";
        }
        city.setText(title_city);
        // setCurTab indexes tabs, so both entries must be set before any title click.
        tabs[0] = city;
        variety = (CheckedTextView) findViewById(R.id.variety);
        tabs[1] = variety;
        titleBar = findViewById(R.id.titleBar);
        statusBarFix = titleBar.findViewById(R.id.status_bar_fix);
        // The spacer takes the status bar height so the title content sits below the status bar.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getStatusHeight(this)));
        titleBg = titleBar.findViewById(R.id.title_bg);
        titleBar_Bg = (LinearLayout) titleBar.findViewById(R.id.bg);
        titleBar_Bg.setOnClickListener(this);
        back = (ImageView) titleBar.findViewById(R.id.back);
        back.setOnClickListener(this);
        more = (TextView) titleBar.findViewById(R.id.more);
        more.setOnClickListener(this);

        // The title background starts transparent and fades in with the header scroll; the search
        // box starts half visible.
        titleBg.setAlpha(0);
        titleBar_Bg.setAlpha(0.50f);
        statusBarFix.setAlpha(0);
        //滚动监听
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The banner moves at half the scroll speed. Example: currentY 150 and maxY 300
                // give a translation of 75 (integer division) and alpha 0.5; the search box never
                // drops below 0.5.
                ClearActivity.this.layout.setTranslationY(currentY / 2);
                float alpha = 1f * currentY / maxY;
                titleBg.setAlpha(alpha);
                statusBarFix.setAlpha(alpha);
                titleBar_Bg.setAlpha(Math.max(alpha, 0.50f));
                // Pull-to-refresh works only when the header is fully expanded, so the pull
                // gesture does not fight the header scroll.
                if (currentY == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        // The main list is the default scroll target until a touch or tab change picks another.
        needScrollView = listView;
        scrollableLayout.setCurrentScrollableContainer(this);
    }

    private void addHeadView() {
        mListViewHead = LayoutInflater.from(this).inflate(R.layout.listview_head, null, false);

    }

    private void addFooterView() {
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

    }

    /**
     * After a 1.5 s delay, reloads page 1 with no type filter. setRefreshing(false) runs as soon
     * as the request is sent, not when the response arrives.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        //设置旋转圈颜色
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        name="";
                        initListData(true,title_city,page,recommentType,"");
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Indexes outside tabs are ignored. The chosen toggle is highlighted and the other cleared;
     * index 0 opens the city search for a result, and index 1 shows the type list and fetches
     * types.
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
                case 0://城市
                    needScrollView = listView;
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    scrollableLayout.setCurrentScrollableContainer(this);
                    Intent city_intent = new Intent(this, CitySearchActivity.class);
                    // The list reloads only when the city screen returns RESULT_OK in
                    // onActivityResult.
                    startActivityForResult(city_intent, CITYSELECT);
                    break;
                case 1://品种
                    needScrollView = typeListView;
                    type = "1";
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    initTypeListData();
                    scrollableLayout.setCurrentScrollableContainer(this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.city_layout:
                setCurTab(0);
                break;
            case R.id.variety_layout:
                // A selected variety toggle means the type list is open, so a second click just
                // closes it without any reload.
                if (variety.isSelected()) {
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
            case R.id.more:
                // Users with no stored password are sent to log in; others must pass the auth
                // check before the publish screen opens.
                if(TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    UserAuthUtils.checkAuth(this, new UserAuthUtils.UserAuthListener() {
                        @Override
                        public void onSuccess() {
                            startActivity(new Intent(ClearActivity.this, ClearPublishActivity.class));
                        }
                    });
                }
                break;
            case R.id.bg:
                Intent search_initent=new Intent(this,SearchActivity.class);
                // The search screen is told which category to search through the item extra.
                search_initent.putExtra("item","清包工");
                startActivity(search_initent);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title bar's height is known only after layout, so the header's top offset is set
        // here rather than in initView.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    @Override
    public View getScrollableView() {
        // Read by HeaderViewPager to decide which list receives the scroll once the header is
        // collapsed.
        return needScrollView;
    }


    /**
     * Binds purchase rows: a countdown, the title, and a second title shown only when present.
     */
    class CountListAdapter extends CustomAdapter<MatPurchase.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(ClearActivity.this).inflate(R.layout.supply_count_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (!TextUtils.isEmpty(getItem(position).getCountdown_millisecond()+"")){
                // Each bind restarts the countdown from the row's millisecond value, so a reused
                // row view shows the new row's time.
                holder.time.startCountdown(getItem(position).getCountdown_millisecond());
            }else {
                holder.time.startCountdown(0);
            }
            holder.arrt.setText(getItem(position).getTitle());
            // Visibility is set in both branches because row views are reused and may keep the
            // last row's state.
            if (TextUtils.isEmpty(getItem(position).getCopy_title())){
                holder.copyTitle.setVisibility(View.GONE);
            }else {
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            }

        }

        class ViewHolder extends CustomViewHolder {
            private TextView arrt;
            private CountDownText time;
            private TextView copyTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                arrt = (TextView) itemView.findViewById(R.id.arrt);
                time = (CountDownText) itemView.findViewById(R.id.time);
                copyTitle=(TextView)itemView.findViewById(R.id.copy_title);
            }
        }
    }

    /**
     * Binds project-type rows showing only their name; the click handler reads the name back with
     * getItem.
     */
    class ListAdapter extends CustomAdapter<ProjectType.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(ClearActivity.this).inflate(R.layout.project_type_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ProjectType.RowsBean item = getItem(position);
            holder.name.setText(item.getName());
        }
        class ViewHolder extends CustomViewHolder {
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super is called only in that case. A picked city
        // resets page and name and reloads page 1 for that city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITYSELECT:
                    title_city = data.getStringExtra("city");
                    city.setText(title_city);
                    type = "0";
                    page = 1;
                    name="";
                    initListData(true,title_city,page,recommentType,"");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
