/*
 * Shows the user's friends as an expandable list: each group is a friend group, and its children
 * are that group's friends. setData supplies the groups, and the expandable list view calls the
 * count, item and view methods to build the rows. Tapping a friend opens MoveFriendActivity with
 * the group and friend ids. A long press runs tip, which shows a confirm dialog. Its confirm
 * button calls delect, which posts a delete request through doHttpRequest and reloads MainActivity
 * when the server reports success. The dialog views and the request task list are fields shared
 * across these calls.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AllFriend;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.merchanactivity.MoveFriendActivity;
import com.lorvatia.dadijianzhu.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AllFriendAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context mContext;
    /**
     * Each element is one friend group, and its friend_vec holds the friends shown as children.
     * The list starts empty, so every count is zero until setData is called.
     */
    private List<AllFriend.RowsBean> data = new ArrayList<>();

    public List<AllFriend.RowsBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list appear on
     * the next redraw. notifyDataSetChanged makes the list view rebuild its rows.
     */
    public void setData(List<AllFriend.RowsBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public AllFriendAdapter(Context mContext) {
        this.mContext = mContext;
        // The application object is kept so that delect can read the logged-in user's session id.
        app = (App) mContext.getApplicationContext();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group whose friend_vec is null shows no children instead of failing. getChild has no
        // such guard, so it is only safe for child positions below this count.
        return data.get(groupPosition).getFriend_vec() != null ? data.get(groupPosition).getFriend_vec().size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return data.get(groupPosition).getGroup_name();
    }

    @Override
    public AllFriend.RowsBean.FriendVecBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getFriend_vec().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new GroupViewHolder();
            view = View.inflate(mContext, R.layout.friend_title_list_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.iv_arrow = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }
        final String text = getGroup(groupPosition);
        viewHolder.title.setText(text);
        // The arrow's selected state and its image both follow the expansion flag, so a recycled
        // header never keeps the arrow of the group it showed before.
        if (isExpanded) {
            viewHolder.iv_arrow.setSelected(true);
            viewHolder.iv_arrow.setImageResource(R.mipmap.merchan_arrow_d);
        } else {
            viewHolder.iv_arrow.setSelected(false);
            viewHolder.iv_arrow.setImageResource(R.mipmap.merchan_r);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Row views are reused through the tag holder. The click listeners are set again on every
     * bind, so a recycled row always acts on the group and child it currently shows.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = View.inflate(mContext, R.layout.merchan_list_item, null);
            childViewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
            childViewHolder.name = (TextView) view.findViewById(R.id.name);
            childViewHolder.company = (TextView) view.findViewById(R.id.company);
            childViewHolder.phone = (TextView) view.findViewById(R.id.phone);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        childViewHolder.name.setText(getChild(groupPosition, childPosition).getFriend_user_name());
        childViewHolder.company.setText(getChild(groupPosition, childPosition).getFriend_company_name());
        childViewHolder.phone.setText(getChild(groupPosition, childPosition).getFriend_user_phone());
        childViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MoveFriendActivity.class);
                // The group's id, the friend entry's id and the friend's user id are passed so the
                // move screen can identify both the source group and the friend.
                intent.putExtra("parent_id", data.get(groupPosition).getId());
                intent.putExtra("child_id", getChild(groupPosition, childPosition).getId());
                intent.putExtra("friend_user_id", getChild(groupPosition, childPosition).getFriend_user_id());
                mContext.startActivity(intent);
            }
        });
        childViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press hands over the friend's in_myfriend flag and entry id, which delect
                // sends as the request body. Returning true consumes the event, so the normal
                // click does not also fire.
                tip(getChild(groupPosition, childPosition).getIn_myfriend(), getChild(groupPosition, childPosition).getId());
                return true;
            }
        });
        return view;
    }

    /**
     * These fields are overwritten each time tip runs, so they always refer to the most recently
     * shown confirm dialog.
     */
    private TextView sure;
    private TextView content;
    private Dialog dialog;

    /**
     * Builds the confirm dialog from a fresh layout each time. The content text asks whether to
     * delete this friend, and the sure button is coloured orange.
     */
    private void tip(final String in_myfriend, final String id) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_friend_tip, null);
        sure = (TextView) inflate.findViewById(R.id.sure);
        content = (TextView) inflate.findViewById(R.id.content);
        content.setText("确定要删除该好友吗？");
        sure = (TextView) inflate.findViewById(R.id.sure);
        sure.setTextColor(mContext.getResources().getColor(R.color.orange));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is read when the button is tapped, not when the listener is
                // created. That works because the field is assigned just below, before the dialog
                // can be shown.
                dialog.dismiss();
                delect(in_myfriend, id);
            }
        });
        dialog = new AlertDialog.Builder(mContext)
                .setView(inflate)
                .create();
        dialog.show();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Sends id, sessionid and in_myfriend as a JSON string to the delete-friend endpoint.
     */
    private void delect(String in_myfriend, String id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("in_myfriend", in_myfriend);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_deleteMyFriend2Bypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    // Status 1 means success and triggers a reload on the hosting activity. This
                    // requires mContext to be a MainActivity.
                    if (res.getStatus() == 1) {
                        ((MainActivity) mContext).reflash();
                    }
                } catch (Exception e) {
                    // A malformed response is printed and the list is not reloaded.
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list unchanged and shows nothing to the user.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        }));
    }


    class ChildViewHolder {
        private LinearLayout layout;
        private TextView name;
        private TextView company;
        private TextView phone;
    }

    class GroupViewHolder {
        public TextView title;
        public ImageView iv_arrow;
    }


    private App app;

    /**
     * Request tasks started by this adapter are collected here and passed to HttpHelper with each
     * request.
     */
    protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList = new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>();

    public void doHttpRequest(NetWorkTask netWorkTask) {
        HttpHelper.getIndtence(mContext).doHttpRequest(TaskList, netWorkTask, true);
    }
}
