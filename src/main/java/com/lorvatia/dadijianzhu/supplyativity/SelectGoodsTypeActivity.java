/*
 * Lets the user pick a goods category from a two-pane screen and returns the choice to the calling
 * activity. The left list shows top-level categories, fetched with an empty parent_id. The right
 * list shows the children of the highlighted left row, and each child shows a grid of
 * third/fourth-level entries. A pick is returned as the extras name, third_id and four_id, either
 * straight from a grid tap or by relaying the result of GoodsMoreActivity or CustomGoodsActivity.
 * Both requests send the same type value, and selectFirst, which holds the highlighted left row,
 * is read by the left adapter when it draws rows.
 */
package com.lorvatia.dadijianzhu.supplyativity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.GoodsMoreActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Category;
import com.lorvatia.dadijianzhu.entity.GoodsType;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsTypeActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView,leftLv;
    private EditText search_edit;
    private ImageView search_btn,back;
    private TextView custom;
    /**
     * Sent as "type" in both category requests. It is replaced by the intent extra, and falls back
     * to "1" when that extra is absent.
     */
    String type="1";
    /**
     * Index of the highlighted left row. It starts at 0 to match the first right-pane load, which
     * uses row 0's id.
     */
    int selectFirst = 0;

    private ListAdapter adapter;
    private ListLfAdapter listLfAdapter;

    /**
     * Request codes that let onActivityResult tell which child activity is answering.
     */
    private static final int GETGOODSTYPEMORE = 1;//第二级物资分类详情
    private static final int GETGOODSCUSTOM = 2;

    /**
     * These only hold a child's reply while the result intent for the caller is being built.
     */
    private String goodsName,thirdId,fourId;
    @Override
    protected void initTitle(CustomTitleBar customTitleBar) {
        // The title bar is hidden because the layout has its own back button.
        customTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before initViews looks up views, and the adapters must
        // exist before initLfListData's callback fills them.
        setMyContentView(R.layout.activity_select_goods_type);
        Intent intent = getIntent();
        if (intent != null){
            type = intent.getStringExtra("type");
            if (type == null) type = "1";
        }
        initViews();
        initLfListData();
    }


    /**
     * 初始化右侧listview的数据
     *
     * @param partent_id
     */
    private void initListData(String partent_id) {
        // Asks for the children of partent_id with the same type as the left list. On status "1"
        // the rows replace what the right adapter shows; on another status, a parse error or a
        // failed request, the right pane keeps its previous rows.
        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "0");    //表示不取子节点下的所有数据
        jo.addProperty("parent_id", partent_id);
        jo.addProperty("type",type);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.category,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String result, int what, String tag) {

                try {
                    Gson gson = new Gson();
                    Category res = gson.fromJson(result, Category.class);
                    if (res.getStatus().equals("1")) {

                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String msg, int what, String tag) {
            }
        }), true);
    }

    /**
     * 初始化左侧listview的数据
     */
    private void initLfListData() {

        JsonObject jo = new JsonObject();
        jo.addProperty("is_haved_all", "0");    //表示不取子节点下的所有数据
        // An empty parent_id asks the server for top-level categories.
        jo.addProperty("parent_id", "");
        jo.addProperty("type",type);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.category,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String result, int what, String tag) {

                try {
                    Gson gson = new Gson();
                    Category res = gson.fromJson(result, Category.class);
                    if (res.getStatus().equals("1")) {
                        // The old rows are cleared before the new rows are set, so a repeated load
                        // does not add duplicates.
                        listLfAdapter.getData().clear();
                        listLfAdapter.setData(res.getRows());
                        listLfAdapter.notifyDataSetChanged();
                        // The right pane is loaded for row 0, matching the starting selectFirst.
                        // If rows is empty, get(0) throws, the catch swallows it, and the right
                        // pane stays empty.
                        initListData(res.getRows().get(0).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String msg, int what, String tag) {
            }
        }), true);
    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        custom = (TextView) findViewById(R.id.custom);
        custom.setOnClickListener(this);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        search_edit = (EditText) findViewById(R.id.search_edit);
        leftLv = (ListView) findViewById(R.id.left_lv);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listLfAdapter = new ListLfAdapter();

        listView.setAdapter(adapter);
        leftLv.setAdapter(listLfAdapter);
        // The left adapter is also the item-click listener, so it can update selectFirst and
        // reload the right pane.
        leftLv.setOnItemClickListener(listLfAdapter);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.custom: //自定义
                Intent custom = new Intent(this,CustomGoodsActivity.class);
                startActivityForResult(custom,GETGOODSCUSTOM);
                break;
            case R.id.back: //返回
                // Calls the base back handling directly, which closes the screen without returning
                // a result.
                super.onBackPressed();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, so when a child is cancelled the user stays on this screen to
        // pick again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // GoodsMoreActivity replies with the keys third_cate_id and fourth_cate_id. They
                // are renamed to third_id and four_id, and a missing or empty fourth id becomes
                // "".
                case GETGOODSTYPEMORE:
                    goodsName = intent.getStringExtra("name");
                    thirdId = intent.getStringExtra("third_cate_id");
                    fourId = intent.getStringExtra("fourth_cate_id");

                    if (TextUtils.isEmpty(fourId)) fourId = "";

                    Intent it = new Intent();
                    it.putExtra("name", goodsName);
                    it.putExtra("third_id", thirdId);
                    it.putExtra("four_id", fourId);
                    setResult(RESULT_OK, it);
                    finish();
                    break;
                // A custom entry with no fourth id becomes "-1" instead of "". For example,
                // four_id null leads to "-1", so the caller receives third_id plus "-1".
                case GETGOODSCUSTOM://自定义物料
                    if (intent != null) {
                        goodsName = intent.getStringExtra("name");
                        thirdId = intent.getStringExtra("third_id");
                        fourId = intent.getStringExtra("four_id");
                        if (TextUtils.isEmpty(fourId)) fourId = "-1";
                        Log.v("goodsName1", goodsName);

                        Intent it2 = new Intent();
                        it2.putExtra("name", goodsName);
                        it2.putExtra("third_id", thirdId);
                        it2.putExtra("four_id", fourId);

                        setResult(RESULT_OK, it2);
                        finish();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Adapter for the left list. It draws the rows and handles taps on them.
     */
    class ListLfAdapter extends CustomAdapter<Category.RowsBean> implements AdapterView.OnItemClickListener{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectGoodsTypeActivity.this).inflate(R
                    .layout.supply_type_left_item,null,false));
        }

        @Override
        public void onBindViewHolder( CustomViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // Only the row at selectFirst gets the mine_bg colour. Every other row is reset to
            // white, because recycled views can keep an old highlight.
            if(selectFirst == position){
                vh.getItemView().setBackgroundColor(getResources().getColor(R.color.mine_bg));
            }else{
                vh.getItemView().setBackgroundColor(getResources().getColor(R.color.white));
            }
            vh.title.setText(getItem(position).getName());
        }
        class ViewHolder extends CustomViewHolder{

            private TextView title;
            public ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
            }
        }
        /**
         * Moves the highlight, then requests that row's children. The request is asynchronous, so
         * the notify on the right adapter here redraws the old rows; the new rows appear when
         * initListData's callback runs.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectFirst = position;
            listLfAdapter.notifyDataSetChanged();
            initListData(listLfAdapter.getData().get(position).getId());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the right list. Each row is a second-level category with a tappable header and a
     * grid of its sub-entries.
     */
    class ListAdapter extends CustomAdapter<Category.RowsBean>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectGoodsTypeActivity.this).inflate(R
                    .layout.select_type_list_item,null,false));
        }

        @Override
        public void onBindViewHolder( CustomViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.goodsName.setText(getItem(position).getName());
            // A new grid adapter is built on every bind, from the row's third_fourth_vec. Each
            // GoodsType copies the parent row's name together with one entry's name and ids. A row
            // "A" with two entries gives two items, both named "A".
            GridViewAdapter gridViewAdapter = new GridViewAdapter();
            List<GoodsType> list_data = new ArrayList<>();
            for(int i=0;i<getItem(position).getThird_fourth_vec().size();i++){
                GoodsType goodsType = new GoodsType();

                goodsType.setName(getItem(position).getName());
                goodsType.setThird_fourth_name(getItem(position).getThird_fourth_vec().get(i).getThird_fourth_name());
                goodsType.setThird_cate_id(getItem(position).getThird_fourth_vec().get(i).getThird_cate_id());
                goodsType.setFourth_cate_id(getItem(position).getThird_fourth_vec().get(i).getFourth_cate_id());
                list_data.add(goodsType);
            }

            gridViewAdapter.setData(list_data);
            vh.gridview.setAdapter(gridViewAdapter);

            // A header tap opens GoodsMoreActivity with this row's id as second_cate_id. Its reply
            // comes back through the GETGOODSTYPEMORE case.
            vh.goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getItem(position) is read when the click happens, using the final position
                    // captured at bind time.
                    String second_cate_id = getItem(position).getId();
                    Intent intent = new Intent(SelectGoodsTypeActivity.this, GoodsMoreActivity.class);
                    intent.putExtra("name", getItem(position).getName());
                    intent.putExtra("second_cate_id",second_cate_id);
                    startActivityForResult(intent,GETGOODSTYPEMORE);
                }
            });
        }
        class ViewHolder extends CustomViewHolder{
            private RelativeLayout goods;
            private TextView goodsName;
            private GridViewCannotScroll gridview;
            public ViewHolder(View view) {
                super(view);

                goods= (RelativeLayout) view.findViewById(R.id.goods);
                goodsName= (TextView) view.findViewById(R.id.goods_name);
                gridview =(GridViewCannotScroll) view.findViewById(R.id.gridview);
            }
        }
    }
    /**
     * Adapter for the grid of third/fourth-level entries inside one right-list row. Tapping an
     * entry ends the activity with that choice.
     */
    class GridViewAdapter extends CustomAdapter<GoodsType>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectGoodsTypeActivity.this).inflate(R
                    .layout.gridview_goods_type_item,null,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            // The background cycles through three images by position % 3. For example, position 4
            // gives 4 % 3 = 1, which is type_c.
            if(position%3 == 0){
                vh.type.setBackgroundResource(R.mipmap.type_l);
            }else if(position%3 == 1){
                vh.type.setBackgroundResource(R.mipmap.type_c);
            }else{
                vh.type.setBackgroundResource(R.mipmap.type_r);
            }
            vh.type.setText(getItem(position).getThird_fourth_name());
            vh.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The name is built as the second-level name, "/", then the entry name; "A"
                    // and "B" give "A/B". This path returns directly, so four_id is passed through
                    // without the "" or "-1" replacement done in onActivityResult.
                    intent.putExtra("name", getItem(position).getName()+"/"+getItem(position).getThird_fourth_name());
                    intent.putExtra("third_id", getItem(position).getThird_cate_id());
                    intent.putExtra("four_id",getItem(position).getFourth_cate_id());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        class ViewHolder extends CustomViewHolder{
            private TextView type;
            public ViewHolder(View view) {
                super(view);
                type = (TextView) view.findViewById(R.id.type);
            }
        }
    }
}
