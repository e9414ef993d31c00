/*
 * Shows the signed-in user's friends as an expandable list of groups, with a header row for new
 * friends, adding friends and group management, and a red dot when friend applications are
 * pending. onAttach keeps the host MainActivity and the App, and their user supplies the sessionid
 * and user_id sent with every request. onActivityCreated builds the list and header, then loads
 * the groups and the pending-application count; onResume reloads both. While resumed, a receiver
 * for the "refresh" action re-queries only the red dot, and onPause unregisters it. A response
 * with status "1" updates the views; any other status shows the server's desc in a tip dialog, and
 * network failures are ignored.
 */
package com.lorvatia.dadijianzhu.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.AllFriendAdapter;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseFragment;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AllFriend;
import com.lorvatia.dadijianzhu.entity.NewFriendTip;
import com.lorvatia.dadijianzhu.merchanactivity.AddFriendActivity;
import com.lorvatia.dadijianzhu.merchanactivity.GroupManagerActivity;
import com.lorvatia.dadijianzhu.merchanactivity.NewFriendActivity;
import com.lorvatia.dadijianzhu.merchanactivity.SearchFriendActivity;
import com.lorvatia.dadijianzhu.view.AnimatedExpandableListView;
import com.lorvatia.dadijianzhu.view.widget.RefreshLayout;

public class MerchanFragment extends BaseFragment implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    private AnimatedExpandableListView listView;
    MainActivity activity;
    private ImageView redTip;
    View header;
    /**
     * Collapses every other group, so at most one group is open; with four groups, expanding group
     * 2 collapses 0, 1 and 3.
     */
    private ExpandableListView.OnGroupExpandListener onGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            // The count is read on each expand, so it follows the group list after every setData.
            int count = listView.getExpandableListAdapter().getGroupCount();
            // 只保留当前展开的分组
            for (int i = 0; i < count; i++) {
                if (groupPosition != i) {
                    listView.collapseGroup(i);
                }
            }
        }
    };
    private AllFriendAdapter adapter;
    private LinearLayout search;
    private TextView newfriend;
    private TextView addfriend;
    private TextView group;
    App app;
    /**
     * True only while broadcastReceiver is registered, so onPause unregisters it at most once per
     * registration; Android throws IllegalArgumentException when an unregistered receiver is
     * unregistered.
     */
    private boolean flag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a MainActivity; any other host
        // throws ClassCastException here.
        this.activity = (MainActivity) activity;
        app = (App) activity.getApplication();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_merchan;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initHeadView adds the header to listView, and the response
        // callbacks use adapter and redTip.
        initView(getView());
        initHeadView();
        initListData();
        initRedTip();
    }

    //是否有新的好友
    private void initRedTip() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_getMyNewFriendNumsBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    NewFriendTip res = new Gson().fromJson(rawRes, NewFriendTip.class);
                    if (res.getStatus().equals("1")) {
                        // The count is compared as a string: "0" hides the dot and any other
                        // value, such as "3", shows it. A missing status or count throws a
                        // NullPointerException, which the catch below only prints.
                        if (res.getFriend_apply_num().equals("0")) {
                            redTip.setVisibility(View.GONE);
                        } else {
                            redTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure leaves the red dot in whatever state it already had.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    private void initHeadView() {
        if (header != null) {
            listView.removeHeaderView(header);//清除，再添加保证不重复
        }
        // With a null parent the attach flag has no effect, so the header joins the list only
        // through addHeaderView.
        header = LayoutInflater.from(activity).inflate(R.layout.merchan_head, null, true);
        // redTip and the three buttons are re-bound to the newly inflated header, so later
        // responses update the header that is actually shown.
        redTip = (ImageView) header.findViewById(R.id.red_tip);
        newfriend = (TextView) header.findViewById(R.id.newfriend);
        newfriend.setOnClickListener(this);
        addfriend = (TextView) header.findViewById(R.id.addfriend);
        addfriend.setOnClickListener(this);
        group = (TextView) header.findViewById(R.id.group);
        group.setOnClickListener(this);
        listView.addHeaderView(header);
    }

    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendGroup_getList, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    AllFriend res = new Gson().fromJson(rawRes, AllFriend.class);
                    if (res.getStatus().equals("1")) {
                        // The server rows replace the adapter's data; notifyDataSetChanged then
                        // redraws the groups.
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.showTipDialog(res.getDesc(), -1);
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
     * Sends search_key with the session fields and, when status is "1", empties the adapter's
     * current list before handing it the matching rows.
     */
    private void searchData(String search_key) {
        JsonObject jo = new JsonObject();
        jo.addProperty("search_key", search_key);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_searchMyFriendListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    AllFriend res = new Gson().fromJson(rawRes, AllFriend.class);
                    if (res.getStatus().equals("1")) {
                        adapter.getData().clear();
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.showTipDialog(res.getDesc(), -1);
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

    private void initView(View view) {

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (AnimatedExpandableListView) view.findViewById(R.id.listView);
        adapter = new AllFriendAdapter(activity);
        listView.setAdapter(adapter);
        // A null indicator hides the default expand arrow on each group row.
        listView.setGroupIndicator(null);
        listView.setOnGroupExpandListener(onGroupExpandListener);
        search = (LinearLayout) view.findViewById(R.id.search);
        search.setOnClickListener(this);
        initSwipeLayout(refreshLayout);
    }

    /**
     * A pull waits 1500 ms, then requests the group list and clears the spinner as soon as
     * initListData returns, without waiting for its callback.
     */
    private void initSwipeLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData();
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The search box opens without a request code; group management, new friends and add
        // friend use request codes 2, 1 and 0.
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(activity, SearchFriendActivity.class));
                break;
            case R.id.group:
                startActivityForResult(new Intent(activity, GroupManagerActivity.class), 2);
                break;
            case R.id.newfriend:
                startActivityForResult(new Intent(activity, NewFriendActivity.class), 1);
                break;
            case R.id.addfriend:
                startActivityForResult(new Intent(activity, AddFriendActivity.class), 0);
                break;
        }
    }

    /**
     * Public entry point that reloads only the group list, not the red dot.
     */
    public void reflash() {
        initListData();
    }

    @Override
    public void onResume() {
        // Runs on every return to this fragment, so changes made in the activities opened from
        // onClick are reloaded here.
        initListData();
        initRedTip();
        IntentFilter intentFilter = new IntentFilter();
        if (intentFilter != null) {
            flag = true;
            intentFilter.addAction("refresh");
            // The receiver is registered on the host activity, so a broadcast with action
            // "refresh" refreshes the red dot only while this fragment is resumed.
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }
        super.onResume();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initRedTip();
        }
    };

    @Override
    public void onPause() {
        if (flag) {
            flag = false;
            activity.unregisterReceiver(broadcastReceiver);
        }
        super.onPause();
    }
}
