/*
 * Shows the signed-in user's incoming friend requests in a pull-to-refresh list and lets them
 * accept or refuse pending ones. On start, and after each pull, initListData posts the session id
 * and user id to the new-friend list endpoint. When the reply's status is "1", the rows go to the
 * adapter. Each row shows avatar, company and name. Status 1 rows get accept and refuse buttons,
 * and other rows get a text label from the status array. A button press calls agreed_reject with
 * the row id, and a successful reply there reloads the whole list. Error replies show their
 * description in a tip dialog, and failed requests are ignored.
 */
package com.lorvatia.dadijianzhu.merchanactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.NewFriend;

public class NewFriendActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Labels are looked up by row status minus one. For example, status 2 maps to "已通过", 3 to
     * "已拒绝" and 4 to "等待中".
     */
    String[] status= new String[]{"已申请", "已通过", "已拒绝", "等待中"};

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("新的朋友");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                NewFriendActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The views must be set up before initListData, because its success callback writes into
        // the adapter that initViews creates.
        setMyContentView(R.layout.activity_new_friend);
        initViews();
        initListData();
    }

    /**
     * Called on start, after each pull-to-refresh and after each successful accept or refuse, so
     * it is the single place the list is reloaded from the server.
     */
    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_getMyNewFriendListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    NewFriend res = new Gson().fromJson(rawRes, NewFriend.class);
                    // This reply's status is compared as the string "1", whereas the
                    // accept-or-refuse reply's status is compared as the int 1.
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    // A parse error or a missing field is only logged, and the list keeps whatever
                    // rows it already had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }),true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        // 设置下拉进度的颜色
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1.5 s after the pull, then starts the request and hides the
                // spinner at once. So the spinner disappears without waiting for the response.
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
     * Binds NewFriend rows. The data it holds is whatever the last successful load passed to
     * setData.
     */
    class ListAdapter extends CustomAdapter<NewFriend.RowsBean> {

        class ViewHolder extends CustomViewHolder {
            private CircleImageView head;
            private TextView company;
            private TextView name;
            private TextView agree;
            private TextView reject;
            private TextView hasAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                head = (CircleImageView) itemView.findViewById(R.id.head);
                company = (TextView) itemView.findViewById(R.id.company);
                name = (TextView) itemView.findViewById(R.id.name);
                agree = (TextView) itemView.findViewById(R.id.agree);
                reject = (TextView) itemView.findViewById(R.id.reject);
                hasAdd = (TextView) itemView.findViewById(R.id.has_add);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(NewFriendActivity.this).inflate(R.layout.new_friend_list_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            NewFriend.RowsBean item = (NewFriend.RowsBean) getItem(position);
            // With no avatar URL, the image view is reset to the default image.
            if (!TextUtils.isEmpty(item.getUser_avatar())) {
                Glide.with(NewFriendActivity.this).load(item.getUser_avatar()).placeholder(R.mipmap.home_recruit).error(R.mipmap.home_recruit).dontAnimate().into(holder.head);
            } else {
                Glide.with(NewFriendActivity.this).load((String) null).placeholder(R.mipmap.home_recruit).error(R.mipmap.home_recruit).dontAnimate().into(holder.head);
            }
            holder.company.setText(item.getCompany_name());
            holder.name.setText(item.getUser_name());
            // Only status 1 rows can be acted on; for other rows the buttons are hidden and hasAdd
            // shows the label. For example, status 3 reads index 2, "已拒绝". Because holders are
            // reused for different rows, both branches set the visibility of all three views.
            if (item.getStatus()==1){
                holder.agree.setVisibility(View.VISIBLE);
                holder.reject.setVisibility(View.VISIBLE);
                holder.hasAdd.setVisibility(View.GONE);
            }else{
                holder.agree.setVisibility(View.GONE);
                holder.reject.setVisibility(View.GONE);
                holder.hasAdd.setVisibility(View.VISIBLE);
                holder.hasAdd.setText(getStatus(item.getStatus()-1));
            }
            // The listeners look the row up by position at click time, so they act on whichever
            // row occupies that position in the adapter's data when tapped.
            holder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreed_reject("1",((NewFriend.RowsBean)getItem(position)).getId());

                }
            });

            holder.reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreed_reject("2",((NewFriend.RowsBean)getItem(position)).getId());
                }
            });
        }


    }

    /**
     * Sends action type "1" to accept or "2" to refuse the request with the given row id. Only the
     * session id goes with it, not the user id.
     */
    private void agreed_reject(String action_type,String id){
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type",action_type);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("id",id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_agreeOrRefuse, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        // A successful action reloads the whole list, so the row's new status and
                        // its buttons come from the server rather than being patched locally.
                        initListData();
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
        }),false);
    }

    /**
     * Returns the label at a zero-based index into status; the only caller passes the row status
     * minus one.
     */
    private String getStatus(int num){
        return status[num];
    }


}
