/*
 * Shows a paged list of group-buy entries, with three tabs that change what is loaded: the first
 * clears the category filters, the second opens a two-level category panel, and the third flips
 * the sort value between "1" and "2". Every list load goes through initListData, which posts the
 * current filters and page number and then either replaces the rows in ListAdapter (page 1) or
 * appends to them (later pages). The shared fields page, total_page and isLoadingMore link
 * scroll-triggered loading to the request callbacks. In the category panel, the left list holds
 * top-level categories and picking one loads its sub-categories into the right list. Tapping a
 * name in a row's grid sets third_cate_id and fourth_cate_id and reloads page 1, and tapping a
 * list row opens GroupBuyDetailActivity.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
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
import com.lorvatia.dadijianzhu.entity.Category;
import com.lorvatia.dadijianzhu.entity.GoodsType;
import com.lorvatia.dadijianzhu.entity.Recommend;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyDetailActivity;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能或用途：团购更多
 */
public class GroupBuyMoreActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Flips on each selection of the price tab, and the tab is drawn checked only when this was
     * true before the flip: the first press shows it unchecked, the second checked, the third
     * unchecked again.
     */
    private boolean num;
    /**
     * Category filters sent with every list request, where an empty string means no filter; a grid
     * item click sets them, and they are cleared by the city tab, the price tab, the "全部" row and
     * closing the panel.
     */
    private String third_cate_id="";
    private String fourth_cate_id="";
    /**
     * Empty until the price tab is first chosen, then alternates between "1" and "2".
     */
    private String nums_sort="";
    private String recommentType="0";
    private ListAdapter adapter;
    private LinearLayout cityLayout;
    private CheckedTextView city,price,variety;
    private LinearLayout varietyLayout;
    private LinearLayout priceLayout;
    private LinearLayout typeLayout;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * page is the last page requested and total_page comes from the last successful response;
     * scroll loading goes on while page < total_page.
     */
    private int page=1;
    private int total_page=1;
    /**
     * True while a next-page request is pending, so onScroll sends no second one; only the
     * callbacks of page > 1 requests clear it.
     */
    private boolean isLoadingMore=false;
    private View mListViewFooter;
    private ListView leftLv;
    private ListView typeListView;
    private TypeListLfAdapter typeListLfAdapter;
    private TypeListAdapter typeListAdapter;
    /**
     * Filled in initViews in the order city, variety, price, so the indices match the cases in
     * setCurTab.
     */
    CheckedTextView[] tabs=new CheckedTextView[3];
    String type="0";
    /**
     * Position of the highlighted row in the left category list; reset to 0 whenever the variety
     * tab is clicked.
     */
    int selectFirst=0;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Back view on the left and the "团购" text in the centre; a left click acts like the back
        // key.
        View back= LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title= (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,null);
        title.setText("团购");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout contentView) {
        // Sets the layout, binds and wires the views, then loads page 1 with no category filter.
        setMyContentView(R.layout.activity_group_buy_more);
        initViews();
        initListData(true,"",1,fourth_cate_id,nums_sort,third_cate_id);
    }
    private void initListData(boolean isShowLoading, String city, int page, String fourth_cate_id, String nums_sort, String third_cate_id) {
        // Request body: city, both category ids and the sort value, with is_recommend fixed at "0"
        // and 10 rows per page. Inside the callbacks, `page` is this method's parameter (the
        // requested page), while GroupBuyMoreActivity.this.page is the field.
        JsonObject jo = new JsonObject();
        jo.addProperty("city",city);
        jo.addProperty("fourth_cate_id",fourth_cate_id);
        jo.addProperty("is_recommend","0");
        jo.addProperty("nums_sort",nums_sort);
        jo.addProperty("third_cate_id",third_cate_id);
        jo.addProperty("rows",10);
        jo.addProperty("page",page);
        doHttpRequest(new SafeNetWorkTask(0,"",Http.groupPurchase_getListBypt, jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Cleared before parsing, so a parse exception still unblocks further scroll
                // loads.
                if (page > 1) isLoadingMore=false;
                try {
                    Gson gson = new Gson();
                    Recommend res =gson.fromJson(rawRes,Recommend.class);
                    // A status of "1" means success; any other status shows the response's desc in
                    // a tip dialog.
                    if(res.getStatus().equals("1")){
                        total_page = res.getTotal_page();
                        listView.removeFooterView(mListViewFooter);
                        // Page 1 replaces the rows (refresh, tab change, new filter), while later
                        // pages append; for example, after page 2 has loaded, the adapter holds 20
                        // rows.
                        if (page > 1) {
                            adapter.addData(res.getRows());
                        } else {
                            adapter.setData(res.getRows());
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // Rolls the page back so the next scroll to the end asks for it again: if page 3
                // fails while the field is still 3, the field drops to 2 and the next onScroll
                // raises it to 3 again. When the field has changed in the meantime (for example,
                // reset to 1 by a refresh), it is left alone.
                listView.removeFooterView(mListViewFooter);
                if (page > 1) {
                    isLoadingMore=false;
                    if (GroupBuyMoreActivity.this.page == page) {
                        GroupBuyMoreActivity.this.page = page - 1;
                    }
                }
            }
        }),isShowLoading);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        initSwipeLayout(refreshLayout);
        cityLayout= (LinearLayout) findViewById(R.id.city_layout);
        city= (CheckedTextView) findViewById(R.id.city);
        varietyLayout= (LinearLayout) findViewById(R.id.variety_layout);
        variety= (CheckedTextView) findViewById(R.id.variety);
        priceLayout= (LinearLayout) findViewById(R.id.price_layout);
        price= (CheckedTextView) findViewById(R.id.price);
        listView= (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer row sits at a position equal to the data size, so a click on it is
                // ignored.
                if (i >= adapter.getData().size()) return;
                Intent intent=new Intent(GroupBuyMoreActivity.this, GroupBuyDetailActivity.class);
                // Passes the row's id under the "id" extra.
                intent.putExtra("id",adapter.getData().get(i).getId());
                startActivity(intent);
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        addFooterView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page only when more pages remain, no load is pending, and the
                // last visible position is the last row the list reports.
                if(page < total_page && !isLoadingMore) {
                    if (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1)   ) {
                        // Adds the footer only if it is not already there; the callbacks remove it
                        // again.
                        if (listView.getFooterViewsCount() == 0)
                            listView.addFooterView(mListViewFooter);
                        //需要实施加载的代码
                        isLoadingMore=true;
                        page++;
                        initListData(false,"",page, fourth_cate_id, nums_sort,third_cate_id);
                    }
                }
            }
        });
        // Category panel: the left list holds top-level categories, and the right list holds the
        // sub-categories of the chosen one.
        typeLayout= (LinearLayout) findViewById(R.id.type_layout);
        leftLv= (ListView) findViewById(R.id.left_lv);
        typeListLfAdapter=new TypeListLfAdapter();
        leftLv.setAdapter(typeListLfAdapter);
        // The left adapter also acts as its own item click listener, reading selectFirst and the
        // shared filter fields.
        leftLv.setOnItemClickListener(typeListLfAdapter);
        typeListView= (ListView) findViewById(R.id.type_listView);
        typeListAdapter=new TypeListAdapter();
        typeListView.setAdapter(typeListAdapter);

        cityLayout= (LinearLayout) findViewById(R.id.city_layout);
        cityLayout.setOnClickListener(this);
        varietyLayout= (LinearLayout) findViewById(R.id.variety_layout);
        varietyLayout.setOnClickListener(this);
        priceLayout= (LinearLayout) findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this);
        city= (CheckedTextView) findViewById(R.id.city);
        tabs[0]=city;
        variety= (CheckedTextView) findViewById(R.id.variety);
        tabs[1]=variety;
        price= (CheckedTextView) findViewById(R.id.price);
        tabs[2]=price;
        // Selects the city tab at start, which hides the panel and loads page 1.
        setCurTab(0);

    }
    /*左边分类列表*/
    private void initLfTypeListData(String category,String parent_id) {
        // Asks the category endpoint for type "1" under parent_id, with is_haved_all "1" and the
        // user's session id; on success the rows replace the left list, and on failure the list
        // stays as it was.
        JsonObject jo=new JsonObject();
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("is_haved_all","1");
        jo.addProperty("parent_id",parent_id);
        jo.addProperty("type",category);
        doHttpRequest(new SafeNetWorkTask(0,"", Http.category, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson=new Gson();
                    Category res=gson.fromJson(rawRes,Category.class);
                    if(res.getStatus().equals("1")){
                        // Empties the current rows before setting the new ones.
                        typeListLfAdapter.getData().clear();
                        typeListLfAdapter.setData(res.getRows());
                        typeListLfAdapter.notifyDataSetChanged();
                    }else {
                        showTipDialog(res.getDesc(),-1);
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
    /*具体分类集合*/
    private void initTypeListData(String category,String parent_id) {
        // Same request shape as initLfTypeListData, but parent_id is the chosen left row's id and
        // the rows fill the right list.
        JsonObject jo=new JsonObject();
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("is_haved_all","1");
        jo.addProperty("parent_id",parent_id);
        jo.addProperty("type",category);
        doHttpRequest(new SafeNetWorkTask(0,"", Http.category, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson=new Gson();
                    Category res=gson.fromJson(rawRes,Category.class);
                    if(res.getStatus().equals("1")){
                        typeListAdapter.setData(res.getRows());
                        typeListAdapter.notifyDataSetChanged();
                    }else {
                        showTipDialog(res.getDesc(),-1);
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
    //添加footerview
    private void addFooterView() {
        // Inflated once and reused: it is added when a scroll load starts and removed when its
        // response arrives.
        mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
    }
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
       layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, then resets to page 1 and reloads with the current filters; the
                // spinner is stopped right after the request is sent, not when the response
                // arrives.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        initListData(true,"",1, fourth_cate_id, nums_sort,third_cate_id);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }


    /**设置当前tab*/
    public void setCurTab(int curTab){
        // Indices of 3 or more are ignored. The chosen tab gets title_bg colour and the selected
        // state, and the others are grey, unselected and unchecked.
        if(curTab<tabs.length) {
            for (int i = 0; i < tabs.length; i++) {
                if (i == curTab) {
                    tabs[i].setTextColor(getResources().getColor(R.color.title_bg));
                    tabs[i].setSelected(true);
                    // The price tab's checked state follows the num toggle rather than always
                    // being checked.
                    if(i==2){
                        if(num){
                            num=false;
                            tabs[i].setChecked(true);
                        }else {
                            num=true;
                            tabs[i].setChecked(false);
                        }
                    }else {
                        tabs[i].setChecked(true);
                    }
                } else {
                    tabs[i].setTextColor(getResources().getColor(R.color.deep_gray));
                    tabs[i].setSelected(false);
                    tabs[i].setChecked(false);
                }
            }
            switch (curTab) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    // The city tab clears the category filters but keeps the current nums_sort.
                    fourth_cate_id="";
                    third_cate_id="";
                    page=1;
                    initListData(true,"",1,fourth_cate_id, nums_sort,third_cate_id);
                    break;
                case 1:
                    listView.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    // Shows the panel and loads the top-level categories; the list stays hidden
                    // until a category is picked or the panel is closed.
                    initLfTypeListData("1","");
                    break;
                case 2:
                    // An empty or "2" value becomes "1", and "1" becomes "2"; so presses give "1",
                    // "2", "1" in turn, and each press reloads page 1 without category filters.
                    if(nums_sort.equals("1")){
                        nums_sort="2";
                    }else {
                        nums_sort="1";
                    }
                    listView.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    fourth_cate_id="";
                    third_cate_id="";
                    page=1;
                    initListData(true,"",1, fourth_cate_id, nums_sort,third_cate_id);
                    break;

            }
        }
    }


    /*品种点击*/
    boolean isTypeOpen=false;
    @Override
    public void onClick(View view) {
        // isTypeOpen records whether the category panel is open; clicking the city or price tab
        // marks it closed.
        switch (view.getId()){
            case R.id.city_layout:
                isTypeOpen=false;
                setCurTab(0);
                break;
           // 品种
            case R.id.variety_layout:
                // Moves the left-list highlight back to the first row.
                selectFirst=0;
                if(!isTypeOpen){
                    isTypeOpen=true;
                    setCurTab(1);
                }else{
                    // A second click closes the panel: it clears the category filters, reloads
                    // page 1 with the current sort, and shows the list again. setCurTab is not
                    // called, so the variety tab stays highlighted.
                    isTypeOpen=false;
                    third_cate_id="";
                    fourth_cate_id="";
                    page=1;
                    initListData(true,"",1,fourth_cate_id, nums_sort,third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.price_layout:
                isTypeOpen=false;
                setCurTab(2);
                break;

        }
    }
/*具体分类*/
    class TypeListAdapter extends CustomAdapter<Category.RowsBean> {
        /**
         * Right-hand list: each row shows a category name and a non-scrolling grid of its
         * sub-category names.
         */
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyMoreActivity.this).inflate(R.layout.select_type_list_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            holder.goodsName.setText(getItem(position).getName());
            // Each bind gets a new grid adapter. The name and both ids of every third_fourth_vec
            // entry are copied into GoodsType objects, and at most the first three are kept; for
            // example, five entries show the first three.
            GridViewAdapter gridViewAdapter=new GridViewAdapter();
            List<GoodsType> list1=new ArrayList<>();
            for(int i=0;i<getItem(position).getThird_fourth_vec().size();i++){
                GoodsType type=new GoodsType();
                type.setThird_fourth_name(getItem(position).getThird_fourth_vec().get(i).getThird_fourth_name());
                type.setThird_cate_id(getItem(position).getThird_fourth_vec().get(i).getThird_cate_id());
                type.setFourth_cate_id(getItem(position).getThird_fourth_vec().get(i).getFourth_cate_id());
                list1.add(type);
            }
            int count=list1.size();
            if(count>3){
                count=3;
            }
            List<GoodsType> list=new ArrayList<GoodsType>();
            for (int i = 0; i <count; i++) {
                list.add(list1.get(i));
            }
            gridViewAdapter.setData(list);
            holder.gridview.setAdapter(gridViewAdapter);
            holder.goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        class ViewHolder extends CustomViewHolder {
            private RelativeLayout goods;
            private TextView goodsName;
            private GridViewCannotScroll gridview;
            public ViewHolder(View itemView) {
                super(itemView);
                goods= (RelativeLayout) itemView.findViewById(R.id.goods);
                goodsName= (TextView) itemView.findViewById(R.id.goods_name);
                gridview= (GridViewCannotScroll) itemView.findViewById(R.id.gridview);
            }
        }
    }
    /*gridview适配器*/
    class GridViewAdapter extends CustomAdapter<GoodsType> {
        /**
         * Grid of sub-category names inside a right-hand row; clicking a name applies it as the
         * list filter.
         */
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyMoreActivity.this).inflate(R.layout.gridview_goods_type_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder)viewHolder;
            // The background is chosen by column: position 0 gets type_l, 1 gets type_c and 2 gets
            // type_r. Since TypeListAdapter passes at most three items, each cell gets a different
            // image.
            if(position%3==0){
                holder.type.setBackgroundResource(R.mipmap.type_l);
            }else if(position%3==1){
                holder.type.setBackgroundResource(R.mipmap.type_c);
            }else {
                holder.type.setBackgroundResource(R.mipmap.type_r);
            }
            holder.type.setText(getItem(position).getThird_fourth_name());
            holder.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the item's third and fourth category ids as filters, marks the panel
                    // closed, reloads page 1 and shows the list.
                    third_cate_id= getItem(position).getThird_cate_id();
                    fourth_cate_id= getItem(position).getFourth_cate_id();
                    isTypeOpen=false;
                    page=1;
                    initListData(true,"",1, fourth_cate_id, nums_sort,third_cate_id);
                    typeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView type;
            public ViewHolder(View itemView) {
                super(itemView);
                type= (TextView) itemView.findViewById(R.id.type);
            }
        }
    }
/**
 *左侧分类列表
 */
    class TypeListLfAdapter extends CustomAdapter<Category.RowsBean> implements AdapterView.OnItemClickListener {
        /**
         * Left-hand list of top-level categories; the row at selectFirst is highlighted.
         */
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyMoreActivity.this).inflate(R.layout.supply_type_left_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            // The row equal to selectFirst gets mine_bg and the others white; the highlight moves
            // when the rows are bound again after a data change.
            if(selectFirst==position){
                holder.getItemView().setBackgroundColor(getResources().getColor(R.color.mine_bg));
            }else {
                holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.title.setText(getItem(position).getName());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;
            public ViewHolder(View itemView) {
                super(itemView);
                title= (TextView) itemView.findViewById(R.id.title);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 记录选中状态
            selectFirst=position;
            // A row named "全部" removes all category filtering and closes the panel instead of
            // loading sub-categories.
            if(getItem(position).getName().equals("全部")){
                third_cate_id="";
                fourth_cate_id="";
                page=1;
                initListData(true,"",1,fourth_cate_id, nums_sort,third_cate_id);
                typeLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                isTypeOpen=false;
            }else {
                // Otherwise it reloads the left list, whose success callback rebinds the rows so
                // the new highlight shows, and requests sub-categories for the clicked row's id,
                // read from the current data before that reload finishes.
                initLfTypeListData("1","");
                initTypeListData("1",typeListLfAdapter.getData().get(position).getId());
                typeListAdapter.notifyDataSetChanged();
            }
        }
    }
    /*列表适配器*/
    class ListAdapter extends CustomAdapter<Recommend.RowsBean> {
        /**
         * Main list rows: title, optional copy title and a countdown.
         */
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyMoreActivity.this).inflate(R.layout.supply_city_list_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.goods.setText(getItem(position).getTitle());

            // The copy title is shown only when it is non-empty, and hidden otherwise.
            if(!TextUtils.isEmpty(getItem(position).getCopy_title())){
                holder.copyTitle.setVisibility(View.VISIBLE);
                holder.copyTitle.setText(getItem(position).getCopy_title());
            }else {
                holder.copyTitle.setVisibility(View.GONE);
            }
            // Starts the row's countdown text from the item's millisecond value.
            if(!TextUtils.isEmpty(""+getItem(position).getCountdown_millisecond())){
                holder.company.startCountdown(getItem(position).getCountdown_millisecond());
            }else {
                holder.company.startCountdown(0L);
            }
        }
        class ViewHolder extends CustomViewHolder {
            private TextView goods;
            private CountDownText company;
            private TextView copyTitle;
            public ViewHolder(View itemView) {
                super(itemView);
                goods= (TextView) itemView.findViewById(R.id.goods);
                company= (CountDownText) itemView.findViewById(R.id.company);
                copyTitle= (TextView) itemView.findViewById(R.id.copy_title);
            }
        }
    }
}
