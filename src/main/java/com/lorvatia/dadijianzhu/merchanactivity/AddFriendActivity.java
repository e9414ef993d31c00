/*
 * Lets the user search for other users and send them friend requests. Each edit of the search box
 * posts the current text, the session id and the user's own id to the user-search endpoint. A
 * response with status "1" fills the list adapter with the returned rows. Tapping a row's add view
 * posts that row's user id to the add-friend endpoint, and a status of 1 opens a confirmation
 * dialog whose button sets RESULT_OK and closes the screen. Tapping the contacts entry opens
 * AddPhoneFriendActivity instead.
 */
package com.lorvatia.dadijianzhu.merchanactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorvatia.dadijianzhu.entity.Friend;
import com.lorvatia.dadijianzhu.entity.MsgCode;

/**
 * Builds its title bar in the initTitle override and its content in the initView override, both
 * hooks of BaseActivity.
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView search;
    private EditText searchEdit;
    private TextView addContacts;
    private ListView listView;
    /**
     * Shows only the rows from the most recent successful search response.
     */
    private ListAdapter adapter;
    /**
     * Assigned in tip() just before the dialog is shown, and read by the confirm button's click
     * handler, so it is non-null whenever that button can be tapped.
     */
    private Dialog dialog;
    private TextView sure;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("添加好友");
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes straight to the superclass back handling.
                AddFriendActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, because every findViewById lookup there needs
        // the inflated views.
        setMyContentView(R.layout.activity_add_friend);
        initViews();
    }

    private void initViews() {
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        addContacts = (TextView) findViewById(R.id.add_contacts);
        addContacts.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        // No search is sent when the screen opens, so the list stays empty until the first edit of
        // the box.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is sent unchanged and any other text is trimmed, so "  abc " is sent
                // as "abc". Clearing the box still sends a request, with an empty key.
                if(TextUtils.isEmpty(searchEdit.getText().toString()))
                    initData(searchEdit.getText().toString());
                else initData(searchEdit.getText().toString().trim());
            }
        });
    }


    /**
     * Binds each Friend.RowsBean to a friend_list_item row that has an avatar, a name line, a
     * second text line and an add view.
     */
    class ListAdapter extends CustomAdapter<Friend.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.friend_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Glide shows the home_recruit image both while the avatar loads and when loading
            // fails.
            Glide.with(AddFriendActivity.this).load(getItem(position).getUser_avatar())
                    .placeholder(R.mipmap.home_recruit).error(R.mipmap.home_recruit).dontAnimate().into(holder.head);
            // The name line falls back to the phone number when the company name is empty. The
            // view held in phone receives the user name.
            if (!TextUtils.isEmpty(getItem(position).getCompany_name()))
                holder.name.setText(getItem(position).getCompany_name());
            else holder.name.setText(getItem(position).getUser_phone());
            holder.phone.setText(getItem(position).getUser_name());

            // A new listener is set on every bind, so a recycled row always posts the user id for
            // the position it currently shows.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriends(getItem(position).getUser_id());
                }
            });
        }


        class ViewHolder extends CustomViewHolder {
            private CircleImageView head;
            private TextView name;
            private TextView phone;
            private TextView add;

            public ViewHolder(View itemView) {
                super(itemView);
                head = (CircleImageView) itemView.findViewById(R.id.head);
                name = (TextView) itemView.findViewById(R.id.name);
                phone = (TextView) itemView.findViewById(R.id.phone);
                add = (TextView) itemView.findViewById(R.id.add);
            }
        }
    }

    /**
     * Sends the search key with the session id and the user's own id. Its results only replace the
     * list contents; nothing else on the screen depends on them.
     */
    private void initData(String two_search_key)
    {

        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("two_search_key", two_search_key);
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getSearchUserListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {

                try {
                    // A parse error or a null status throws an exception. The catch below only
                    // prints it, so the list keeps its previous rows.
                    Friend res = new Gson().fromJson(rawRes, Friend.class);
                    // Status arrives as a string here and is compared with "1". Any other value
                    // shows the server's desc text in a tip dialog.
                    if(res.getStatus().equals("1"))
                    {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    else showTipDialog(res.getDesc(), -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list and the screen unchanged.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {


            }
        }), false);
    }

    @Override
    public void onClick(View v) {
        // Only the add-contacts entry has a case. Clicks on the search icon fall through to
        // default.
        switch (v.getId())
        {
            case R.id.add_contacts:
                startActivity(new Intent(this, AddPhoneFriendActivity.class));
                break;
            default:break;
        }
    }


    /**
     * Sends a friend request for the given user id. Only a status of 1 opens the confirmation
     * dialog; any other status shows the server's desc text.
     */
    private void addFriends(String id)
    {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("friend_user_id", id);

        doHttpRequest(new SafeNetWorkTask(0, "",Http.friendUser_addFriend , jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack()
                {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {

                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            // MsgCode's status is compared as a number, unlike the string
                            // comparison used for search results.
                            if(res.getStatus()==1)
                            {
                                tip();
                            }
                            else showTipDialog(res.getDesc(), -1);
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
     * Builds the add_friend_tip dialog. Its confirm button dismisses the dialog, sets RESULT_OK
     * with an empty Intent, and finishes the activity.
     */
    private void tip()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.add_friend_tip, null);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Called after show() and still in effect: touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
    }
}
