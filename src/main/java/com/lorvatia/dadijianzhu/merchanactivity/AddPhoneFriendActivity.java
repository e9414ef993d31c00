/*
 * Lists the users that match the device's phone contacts, grouped under letter headers, with a
 * letter sidebar for jumping, and lets the user send friend requests. When the screen opens and
 * after every edit of the search box, getPhoneContactList posts the search text and the result of
 * Data.getPhoneList to the phone-user endpoint. A status "1" reply is split into named and unnamed
 * rows. Named rows are ordered by MyComparator on a "name,phone" key and unnamed rows are appended
 * after them. The distinct initials, sorted, fill the sidebar. Headers and sidebar jumps both take
 * a row's initial from PinYin2Abbreviation.cn2py of the first name character, or "#" for an empty
 * name.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.PhoneList;
import com.lorvatia.dadijianzhu.utils.MyComparator;
import com.lorvatia.dadijianzhu.utils.PinYin2Abbreviation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AddPhoneFriendActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView search;
    private EditText searchEdit;
    private RelativeLayout listViewLayout;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * The sidebar list, backed by letterAdapter, which holds the initials rebuilt from each
     * response.
     */
    private ListView letter;
    private LetterAdapter letterAdapter;
    private Dialog dialog;
    private TextView sure;
    /**
     * Letters for the sidebar, rebuilt from each response.
     */
    List right_letter = new ArrayList();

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
                AddPhoneFriendActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Views and adapters must exist before the first request, because its callback writes into
        // both adapters. The first load uses an empty search key.
        setMyContentView(R.layout.activity_add_phone_friend);
        initViews();
        getPhoneContactList("");
    }

    private void initViews()
    {
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        listViewLayout = (RelativeLayout) findViewById(R.id.listView_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        letter = (ListView) findViewById(R.id.letter);
        letterAdapter = new LetterAdapter();
        letter.setAdapter(letterAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the user search screen, the text is sent untrimmed. Every edit re-sends
                // the full contact phone list along with the key.
                getPhoneContactList(searchEdit.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:break;
        }
    }

    /**
     * Renders each sidebar letter and scrolls the contact list to the first row that has that
     * initial.
     */
    class LetterAdapter extends CustomAdapter<String> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(AddPhoneFriendActivity.this).inflate(R.layout.letter_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // An empty letter entry is displayed as "#".
            if (TextUtils.isEmpty(getItem(position)))
                holder.letterText.setText("#");
            else {
                holder.letterText.setText(getItem(position));

            }

            holder.letterLayout.setOnClickListener(new View.OnClickListener() {//滚动到选中位置
                @Override
                public void onClick(View v) {

                    //获取字母在列表中位置
                    int pos = 0;
                    // Scans the contact rows in order and stops at the first row whose initial
                    // equals this letter. If no row matches, pos stays 0 and the list jumps to the
                    // top.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        String current_letter = "";
                        if (TextUtils.isEmpty(adapter.getData().get(i).getUser_name()))
                            current_letter = "#";
                        else
                            current_letter = PinYin2Abbreviation.cn2py(adapter.getData().get(i).getUser_name().substring(0, 1));
                        if (getItem(position).equals(current_letter)) {
                            pos = i;
                            break;
                        }
                    }
                    setListViewPos(listView, pos);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private LinearLayout letterLayout;
            private TextView letterText;

            public ViewHolder(View itemView) {
                super(itemView);
                letterLayout = (LinearLayout) itemView.findViewById(R.id.letter_layout);
                letterText = (TextView) itemView.findViewById(R.id.letter_text);
            }
        }
    }

    //显示联系人列表
    class ListAdapter extends CustomAdapter<PhoneList.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(AddPhoneFriendActivity.this).inflate(R.layout.phone_friend_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The name line falls back to the phone number when the user name is empty.
            if (TextUtils.isEmpty(getItem(position).getUser_name()))
                holder.name.setText(getItem(position).getUser_phone());
            else holder.name.setText(getItem(position).getUser_name());

            String current_letter = "";
            if (TextUtils.isEmpty(getItem(position).getUser_name()))
                current_letter = "#";
            else
                current_letter = PinYin2Abbreviation.cn2py(getItem(position).getUser_name().substring(0, 1));//用user_name的第一个字符求首字母
            holder.firstLetter.setText(current_letter);
            // The first row always shows its header. A later row shows its header only when its
            // initial differs from the row above, so initials A, A, B give visible, hidden,
            // visible. Rows with the same initial therefore need to be adjacent for each group to
            // get exactly one header.
            if (position == 0) {
                holder.firstLetter.setVisibility(View.VISIBLE);
            } else {
                String above_letter = "";
                // 判断与上一个item首字母是否相同，相同则隐藏当前item首字母的布局，不同则显示。
                if (TextUtils.isEmpty(getItem(position - 1).getUser_name()))
                    above_letter = "#";
                else
                    above_letter = PinYin2Abbreviation.cn2py(getItem(position - 1).getUser_name().substring(0, 1));
                if (above_letter.equals(current_letter)) {
                    holder.firstLetter.setVisibility(View.GONE);

                } else {
                    holder.firstLetter.setVisibility(View.VISIBLE);
                }
            }


            Glide.with(AddPhoneFriendActivity.this).load(getItem(position).getUser_avatar()).placeholder(R.mipmap.home_recruit).error(R.mipmap.home_recruit).dontAnimate().into(holder.head);

            // A new listener is set on every bind, so a recycled row posts the id for the position
            // it currently shows.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriends(getItem(position).getUser_id());

                }
            });
        }


        class ViewHolder extends CustomViewHolder {
            private TextView firstLetter;
            private CircleImageView head;
            private TextView name;
            private Button add;

            public ViewHolder(View itemView) {
                super(itemView);
                firstLetter = (TextView) itemView.findViewById(R.id.first_letter);
                head = (CircleImageView) itemView.findViewById(R.id.head);
                name = (TextView) itemView.findViewById(R.id.name);
                add = (Button) itemView.findViewById(R.id.add);
            }
        }
    }

    /**
     * Requests the users matching the contact list, filtered by the given key, then rebuilds both
     * the sorted contact list and the sidebar letters from the reply.
     */
    private void getPhoneContactList(String user_name)
    {

        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("one_search_key", user_name);
        // user_phone_str carries whatever Data.getPhoneList returns for this context.
        jo.addProperty("user_phone_str", Data.getPhoneList(this));

        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getPhoneUserListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {

                try {
                    PhoneList res = new Gson().fromJson(rawRes, PhoneList.class);
                    // Status is a string here. Any value other than "1" shows the server's desc
                    // text and leaves both lists unchanged.
                    if(res.getStatus().equals("1"))
                    {
                        List<PhoneList.RowsBean> name_null_list = new ArrayList<>();
                        List<PhoneList.RowsBean> name_list = new ArrayList<>();
                        List<String> sortList = new ArrayList<>();
                        List<PhoneList.RowsBean> user_name_sortList = new ArrayList<>();
                        // Rows with an empty user name go to name_null_list. Named rows go to
                        // name_list, and each also adds a "name,phone" sort key.
                        for(int i = 0; i<res.getRows().size(); i++)
                        {
                            if(TextUtils.isEmpty(res.getRows().get(i).getUser_name()))
                                name_null_list.add(res.getRows().get(i));
                            else {
                                name_list.add(res.getRows().get(i));
                                sortList.add(res.getRows().get(i).getUser_name() + "," + res.getRows().get(i).getUser_phone());
                            }
                        }
                        MyComparator comparator = new MyComparator();
                        Collections.sort(sortList, comparator);
                        // Each sorted key is split back into name and phone. Every named bean
                        // whose name and phone both equal the key is then appended, which turns
                        // the sorted keys back into beans in sorted order.
                        for(int i = 0; i<sortList.size(); i++)
                        {
                            String name = sortList.get(i).split(",")[0];
                            String phone = sortList.get(i).split(",")[1];
                            for(int j = 0; j<name_list.size(); j++)
                            {
                                if(name.equals(name_list.get(j).getUser_name()) && phone.equals(name_list.get(j).getUser_phone()))
                                    user_name_sortList.add(name_list.get(j));
                            }
                        }
                        // Named rows come first in sorted order, followed by the unnamed rows in
                        // response order. All unnamed rows show "#" and end up together under one
                        // header.
                        adapter.setData(user_name_sortList);
                        adapter.addData(name_null_list);
                        adapter.notifyDataSetChanged();
                        // The sidebar letters are cleared before being refilled from the new
                        // adapter data.
                        right_letter.clear();
                        for(int i = 0; i<adapter.getData().size(); i++)//根据user_name的第一个字符转汉语拼音得到的首字母
                        {
                            // Only rows whose whole name yields a non-empty initial add a sidebar
                            // letter; unnamed rows are skipped.
                            if(!TextUtils.isEmpty(adapter.getData().get(i).getUser_name()) && !TextUtils.isEmpty(PinYin2Abbreviation.cn2py(adapter.getData().get(i).getUser_name().toString())))
                                right_letter.add(PinYin2Abbreviation.cn2py(adapter.getData().get(i).getUser_name().toString().substring(0, 1)));

                        }

                        // Passing the letters through a HashSet removes duplicates but loses their
                        // order, so they are sorted again. For example, Z, A, Z becomes A, Z.
                        right_letter = new ArrayList(new HashSet(right_letter));
                        MyComparator com1 = new MyComparator();
                        Collections.sort(right_letter, com1);
                        letterAdapter.setData(right_letter);
                        letterAdapter.notifyDataSetChanged();
                    }
                    else showTipDialog(res.getDesc(), -1);
                } catch (Exception e) {
                    // An exception is only printed. If it is thrown after the contact adapter has
                    // been updated, the sidebar keeps the letters from the previous response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {


            }
        }), true);
    }

    /**
     * Sends a friend request for the given user id. A status of 1 opens the confirmation dialog;
     * any other status shows the server's desc text.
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
                            // MsgCode's status is compared as a number here.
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
     * Jumps the list to the given row index. setSelection is posted to the view's message queue,
     * so it runs after work already queued on it, such as a pending layout.
     */
    private void setListViewPos(ListView mListView, final int pos) {
        mListView.setSelected(true);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(pos);
            }
        });
    }

    /**
     * Builds the add_friend_tip dialog. Its confirm button dismisses the dialog, sets RESULT_OK,
     * and finishes the activity.
     */
    private void tip()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.add_friend_tip, null);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
