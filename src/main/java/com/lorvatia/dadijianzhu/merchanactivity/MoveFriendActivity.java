/*
 * Lets the user pick a target group for one friend and then moves the friend there. The caller
 * passes parent_id, child_id and friend_user_id as intent extras. parent_id is sent as id when
 * loading the list of groups and as old_group_id when moving. Tapping a row posts the move with
 * that row's id as new_group_id; a status of 1 closes the activity, and any other result keeps the
 * list open and shows the server's message.
 */
package com.lorvatia.dadijianzhu.merchanactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.lorvatia.dadijianzhu.entity.MoveFriend;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class MoveFriendActivity extends BaseActivity {

    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * These default to empty strings, but getStringExtra returns null for a missing extra, so
     * after initView each may be null.
     */
    String parent_id = "", child_id = "", friend_user_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //设置左侧视图
        View back = LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_back,
                null);
        titleBar.setLeftView(back);

        //设置标题
        TextView tvTitle = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        tvTitle.setText("移动分组");
        titleBar.setCenterView(tvTitle);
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
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_move_friend);
        Intent intent = getIntent();
        if (intent != null) {
            parent_id = intent.getStringExtra("parent_id");
            child_id = intent.getStringExtra("child_id");
            friend_user_id = intent.getStringExtra("friend_user_id");
            Log.v("parent_id", parent_id);
        }
        initViews();
        // The views must exist before the load because its callback uses adapter.
        initListData();
    }

    /**
     * Uses the same list endpoint as group management but sends parent_id as id instead of -2; the
     * response is parsed as MoveFriend and its status is compared as the string "1".
     */
    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", parent_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(
                0, "",
                Http.friendGroup_getOtherList,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String response, int taskId, String tag) {

                try {
                    MoveFriend res = new Gson().fromJson(response, MoveFriend.class);
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and the list keeps whatever rows it had.
                    e.printStackTrace();

                }
            }

            @Override
            public void onTaskDoneFail(String failmsg, int statuscode, String errorcode) {

            }
        }), true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        // The listener reads adapter only when a row is tapped, by which time the adapter has been
        // assigned below.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id becomes the destination group for the move.
                moveToOtherGroup(adapter.getItem(position).getId());
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
    }

    /**
     * Posts the friend id, the new and old group ids, and the session and user ids. Status 1
     * finishes the activity; another status shows desc and stays open so the user can pick again.
     */
    private void moveToOtherGroup(String new_group_id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("friend_user_id", friend_user_id);
        jo.addProperty("new_group_id", new_group_id);
        jo.addProperty("old_group_id", parent_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(
                0, "",
                Http.friendGroupUser_moveFriendGroupToGroup,
                jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String response, int taskId, String tag) {
                        try {
                            MsgCode res = new Gson().fromJson(response, MsgCode.class);
                            if (res.getStatus() == 1) {
                                finish();
                            } else
                                showTipDialog(res.getDesc(), -1);

                        } catch (Exception e) {
                            // The success callback fired but its body could not be read, so the
                            // user is told the result is unknown and asked to refresh rather than
                            // shown an error.
                            e.printStackTrace();
                            showTipDialog("移动结果未知，请刷新后确认", -1);
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String failmsg, int statuscode, String errorcode) {

                    }
                }), true);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, then reloads and clears the spinner in the same run, without
                // waiting for the response.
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

    /**
     * Reuses the notify_item row layout with its arrow hidden and shows only the group name; taps
     * are handled by the ListView's item listener, not by the rows.
     */
    class ListAdapter extends CustomAdapter<MoveFriend.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MoveFriendActivity.this)
                    .inflate(R.layout.notify_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.title.setText(getItem(position).getGroup_name());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;
            private ImageView arrow;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                arrow = (ImageView) itemView.findViewById(R.id.arrow);

            }
        }
    }
}
