/*
 * Lists the user's notifications of one kind and opens the matching detail screen for a tapped
 * row. The kind comes from the action_type extra. It is sent to the message list endpoint, and it
 * also decides which text each row shows and whether system-notice rows can be opened. initView
 * reads the extras, sets the title, binds the list and loads it. A tap passes the row's
 * message_type, key_id and position to startToActivity. Pulling either the list or its empty view
 * reloads the same action_type after a delay.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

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
import com.lorvatia.dadijianzhu.entity.Notify;

public class NotifyActivity extends BaseActivity {


    /**
     * Center title view created in initTitle; initView sets its text from titleStr, so initView
     * needs initTitle to have run first.
     */
    private TextView title;
    private ListView listView;
    private ListAdapter adapter;
    private String titleStr = "";
    /**
     * Notification kind sent with each list request. It stays "1" only when getIntent returns
     * null; otherwise it takes the action_type extra.
     */
    private String action_type = "1";
    /**
     * Pull-to-refresh wrapper used as the list's empty view; refreshLayout wraps the list itself.
     */
    private SwipeRefreshLayout refreshLayoutEmpty;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        // The title TextView is inflated from its own layout and kept in the title field so
        // initView can set its text.
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // A click on the left of the title bar acts as a normal back press.
                NotifyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Gives the title bar a white background.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify);
        Intent intent = getIntent();
        if (intent != null) {
            action_type = intent.getStringExtra("action_type");
            titleStr = intent.getStringExtra("titleStr");
        }
        title.setText(titleStr);
        initViews();
        initListData(action_type);
    }

    /**
     * Posts action_type with the user's session and id to the message list endpoint. Only status
     * "1" replaces the adapter's rows. Other statuses, failed requests and parse errors leave the
     * list as it was, and exceptions are only printed.
     */
    private void initListData(final String action_type) {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", action_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.messageUser_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Notify res = new Gson().fromJson(rawRes, Notify.class);
                    if (res.getStatus().equals("1")) {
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
        }), true);
    }

    /**
     * Binds the list and adapter, sets the tap handler, and gives both refresh layouts the same
     * pull behaviour.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from the adapter's current data, so position refers to the
                // rows last set by initListData.
                startToActivity(adapter.getData().get(position).getMessage_type(), adapter.getData().get(position).getKey_id(), position);
            }
        });
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // While the adapter has no rows the ListView hides itself and shows refreshLayoutEmpty, so
        // that layout needs its own refresh listener for an empty screen to be reloaded.
        listView.setEmptyView(refreshLayoutEmpty);
        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    /**
     * Routes by message_type code, checked in the order written, to one detail screen and always
     * passes key_id. Paired codes such as 501/502 or 601/602 share a screen and also pass
     * message_type so that screen can tell them apart. Codes 201, 202 and 203 add a type extra of
     * 通知定标. For example, 505 opens NotifyClearSurrenderActivity with key_id and message_type 505.
     */
    private void startToActivity(String message_type, String key_id, int position) {
        if (message_type.equals("201")) {
            Intent intent = new Intent(this, NotifyDingBiaoDetailActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("type", "通知定标");
            startActivity(intent);
        } else if (message_type.equals("301")) {
            Intent intent = new Intent(this, NotifyZhongBiaoDetailActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("401")) {
            Intent intent = new Intent(this, NotifyQiBiaoDetailActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("402")) {
            Intent intent = new Intent(this, NotifyDeviceGiveUpBidActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("403")) {
            Intent intent = new Intent(this, NotifyClearGiveUpBidActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("501") || message_type.equals("502")) {
            Intent intent = new Intent(this, NotifyTuiBaoDetailActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("message_type", message_type);
            startActivity(intent);
        } else if (message_type.equals("503") || message_type.equals("504")) {
            Intent intent = new Intent(this, NotifyDeviceSurrenderActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("message_type", message_type);
            startActivity(intent);
        } else if (message_type.equals("505") || message_type.equals("506")) {
            Intent intent = new Intent(this, NotifyClearSurrenderActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("message_type", message_type);
            startActivity(intent);
        } else if (message_type.equals("507") || message_type.equals("508")) {
            Intent intent = new Intent(this, NotifyGroupBuySurrenderActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("message_type", message_type);
            startActivity(intent);
//         清包通知定标
        } else if (message_type.equals("203")) {
            Intent intent = new Intent(this, NotifyClearCalibrationActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("type", "通知定标");
            startActivity(intent);
//         清包中标
        } else if (message_type.equals("303")) {
            Intent intent = new Intent(this, NotifyClearWinBidActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("202")) {
            Intent intent = new Intent(this, NotifyDeviceCalibrationActivity.class);
            intent.putExtra("key_id", key_id);
            intent.putExtra("type", "通知定标");
            startActivity(intent);
        } else if (message_type.equals("302")) {
            Intent intent = new Intent(this, NotifyDeviceWinBidActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
//            评价
        } else if (message_type.equals("601") || message_type.equals("602")) {//采购待评价
            Intent intent = new Intent(this, MaterialWaiteToRateDetailActivity.class);
            intent.putExtra("message_type", message_type);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("603") || message_type.equals("604")) {//设备待评价
            Intent intent = new Intent(this, DeviceWaiteToRateDetailActivity.class);
            intent.putExtra("message_type", message_type);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("605") || message_type.equals("606")) {//清包待评价
            Intent intent = new Intent(this, ClearWaiteToRateDetailActivity.class);
            intent.putExtra("message_type", message_type);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("607") || message_type.equals("608")) {//团购待评价
            Intent intent = new Intent(this, GroupWaitToRateActivity.class);
            intent.putExtra("message_type", message_type);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("701")) {//保证金
            Intent intent = new Intent(this, DepositeActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("703")) {//保证金-清包
            Intent intent = new Intent(this, ClearDepositeActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (message_type.equals("702")) {//保证金
            Intent intent = new Intent(this, DeviceDepositeActivity.class);
            intent.putExtra("key_id", key_id);
            startActivity(intent);
        } else if (action_type.equals("6")) {//系统通知
            Intent intent = new Intent(this, NotifySystemDetailActivity.class);
            intent.putExtra("content", adapter.getItem(position).getMessage_content());
            startActivity(intent);
        }
    }

    /**
     * Renders each Notify row as a single line of text.
     */
    class ListAdapter extends CustomAdapter<Notify.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated with no parent and attachToRoot false.
            return new ViewHolder(LayoutInflater.from(NotifyActivity.this).inflate(R.layout.notify_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // System-notice rows show their title; rows of every other kind show message_content.
            if(action_type.equals("6")){
                holder.title.setText(getItem(position).getTitle());
            }else {
                holder.title.setText(getItem(position).getMessage_content());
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
     * Gives a refresh layout the title_bg spinner colour and a pull handler. After a 1500 ms
     * delay, the handler starts a reload of the current action_type and stops the spinner on both
     * layouts, since either one may be the one pulled. The spinners stop as soon as the request is
     * issued, not when it completes.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(action_type);
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }
}
