/*
 * Lets the user drill down from province to city to district, fetching each level from the server
 * and showing it in one list. The type field tracks the level on screen, taken from the first row
 * of each response, and both the tap handler and the title's back button branch on it. Picks made
 * along the way are kept in fields and returned through setResult; when the screen is launched
 * with the city action, the walk stops at city level.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvatia.dadijianzhu.entity.Area;

/**
 * 地址界面
 */
public class AddressActivity extends BaseActivity {
    /**
     * Value of the "type" extra that makes the screen return after a city is tapped, instead of
     * loading districts.
     */
    public static String action_city = "city";
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout refreshLayoutEmpty;
    private ListView listView;
    private ListAdapter adapter;

    /**
     * Level of the list now shown; it starts at provinces and is replaced by each successful
     * response.
     */
    private String type = "1";  //1:省;2:市;3:区
    private String type_city = "4";
    /**
     * Id of the chosen province, reused by the back button to reload that province's cities from
     * the district level.
     */
    private String parent_id = "0";

    private String province = "";  //省
    private String city = "";  //市
    private String cityid = "";  //市id
    private String distric = "";  //县区


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("地址选择");
        titleBar.setCenterView(textView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Back steps up one level: from cities it reloads provinces, and from districts it
                // reloads the saved province's cities; only at province level does it leave the
                // screen.
                if (type.equals("1")) {
                    AddressActivity.super.onBackPressed();
                } else if (type.equals("2")) {  //上一级是省
                    initFirstListData();
                } else {  //上一级是市
                    initNextListData(parent_id);
                }
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The views must exist before the first request, because its callback fills the adapter.
        setMyContentView(R.layout.activity_address);
        initViews();
        initFirstListData();
    }

    private void initFirstListData() {
        JsonObject jo = new JsonObject();
        SafeNetWorkTask swt = new SafeNetWorkTask(0, "", Http.baseAreas_getListProvince, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Area res = new Gson().fromJson(rawRes, Area.class);
                    if (res.getStatus().equals("1")) {
                        // An empty rows list throws here; the catch leaves type and the shown list
                        // unchanged.
                        type = res.getRows().get(0).getArea_type();
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the current list and level untouched.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        });
        doHttpRequest(swt, true);
    }

    private void initNextListData(String id) {
        JsonObject jo = new JsonObject();
        // The server returns the children of this area id: the cities of a province or the
        // districts of a city.
        jo.addProperty("parent_id", id);
        SafeNetWorkTask swt = new SafeNetWorkTask(0, "", Http.baseAreas_getListNextById, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Area res = new Gson().fromJson(rawRes, Area.class);
                    if (res.getStatus().equals("1")) {
                        type = res.getRows().get(0).getArea_type();
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        });
        doHttpRequest(swt, true);

    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks run one after another on the same type value; the first two only
                // record the pick, then the list moves a level down.
                if (type.equals("1")) {  //点击了省
                    province = adapter.getItem(position).getArea_name();
                    parent_id = adapter.getItem(position).getId();
                }
                if (type.equals("2")) {  //点击了市
                    city = adapter.getItem(position).getArea_name();
                    cityid = adapter.getItem(position).getId();
                }
                // With the city action, a city tap returns the province, city and city id and
                // finishes, instead of loading districts.
                if (type.equals("2") && action_city.equals(getIntent().getStringExtra("type"))) {  //市返回
                    city = adapter.getItem(position).getArea_name();
                    cityid = adapter.getItem(position).getId();
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("cityid", cityid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // A district tap ends the walk, returning the saved province and city plus the
                // district's name and id.
                if (type.equals("3")) {  //点击了区
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("cityid", cityid);
                    intent.putExtra("distric", adapter.getItem(position).getArea_name());
                    intent.putExtra("distric_id", adapter.getItem(position).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Any tap below district level loads the children of the tapped area, and the
                    // response then sets the new level.
                    initNextListData(adapter.getItem(position).getId());
                }
            }
        });
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // The empty-state layout replaces the list whenever the adapter has no rows, so it gets
        // its own refresh handling below.
        listView.setEmptyView(refreshLayoutEmpty);

        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches nothing; after 1.5 seconds it just stops the spinner on
                // both layouts, whichever one was pulled.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Builds the launch intent; passing action_city stops at city level, and any other value runs
     * through to districts.
     */
    public static Intent actionToView(Context context, String action) {
        Intent actIntent = new Intent(context, AddressActivity.class);
        actIntent.putExtra("type", action);
        return actIntent;
    }

    /***Adapter***/
    class ListAdapter extends CustomAdapter<Area.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AddressActivity.this).inflate(R.layout.address_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each row shows only the area name; the id is read from the same item when it is
            // tapped.
            holder.title.setText(getItem(position).getArea_name());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }


}
