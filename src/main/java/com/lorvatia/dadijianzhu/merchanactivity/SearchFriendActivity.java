/*
 * Searches the signed-in user's friends by keyword and lists name, company and phone for each
 * match. Typing, the keyboard's send, done or enter action, and the search button all funnel into
 * searchData. That method posts the key with the session id and user id to the friend search
 * endpoint. Each call bumps searchSeq, and its callback keeps the number it was given, so a reply
 * is applied only if no newer search has started since. Replies with status "1" hand their rows to
 * the adapter, and other replies show their description in a tip dialog.
 */
package com.lorvatia.dadijianzhu.merchanactivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvatia.dadijianzhu.entity.SearchFriend;
import com.lorvatia.dadijianzhu.view.widget.RefreshLayout;

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchFriendEdit;
    private ImageView searchBtn;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Counts the searches started so far. Only the callback whose captured number still equals
     * this value may update the list.
     */
    private int searchSeq;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("搜索好友");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                SearchFriendActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_search_friend);
        initViews();
    }


    private void initViews() {
        searchFriendEdit = (EditText) findViewById(R.id.Search_friend_edit);
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        searchFriendEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send or done action, or on an Enter key-down from a hardware
                // keyboard; any other action falls through without searching.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The text watcher has already searched for this text, so this repeats the
                    // request. The repeat gets a newer sequence number, and its reply is the one
                    // that is used.
                    String search_text = searchFriendEdit.getText().toString();
                    searchData(search_text);
                }
                // Returning false leaves the event unconsumed, so the system's default handling of
                // the editor action still runs.
                return false;
            }
        });
        searchFriendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request, including clearing the box, which searches with an
                // empty key. Only the response to the latest request replaces the list.
                String search_text = searchFriendEdit.getText().toString();
                searchData(search_text);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Unlike typing, the button does nothing when the box is empty, so it never issues
                // the empty-key search.
                if (!TextUtils.isEmpty(searchFriendEdit.getText().toString())) {
                searchData(searchFriendEdit.getText().toString());
                }
                break;
        }
    }

    private void searchData(String search_key) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so a null key is sent
        // as the empty string.
        if (TextUtils.isEmpty(search_key)) {
            search_key="";
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("search_key", search_key);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Example: typing "a" and then "ab" starts searches 1 and 2. If the reply to search 1
        // arrives after search 2 was started, its seq 1 no longer equals searchSeq 2, and it is
        // dropped.
        final int seq = ++searchSeq;
        doHttpRequest(new SafeNetWorkTask(0, "", Http.friendUser_searchMyFriendListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                if (seq != searchSeq) {
                    return;
                }
                try {
                    SearchFriend res = new Gson().fromJson(rawRes, SearchFriend.class);
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged, and the list keeps the rows from the last
                    // accepted reply.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }),true);
    }

    /**
     * Read-only rows: no click handling is attached, only the name, company and phone text of each
     * friend.
     */
    class ListAdapter extends CustomAdapter<SearchFriend.RowsBean> {

        class ViewHolder extends CustomViewHolder {
            private LinearLayout layout;
            private TextView name;
            private TextView company;
            private TextView phone;

            public ViewHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                name = (TextView) itemView.findViewById(R.id.name);
                company = (TextView) itemView.findViewById(R.id.company);
                phone = (TextView) itemView.findViewById(R.id.phone);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(SearchFriendActivity.this).inflate(R.layout.merchan_list_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each field is read through getItem(position), cast to the search row type, once per
            // text view.
            holder.name.setText(((SearchFriend.RowsBean) getItem(position)).getFriend_user_name());
            holder.company.setText(((SearchFriend.RowsBean) getItem(position)).getFriend_company_name());
            holder.phone.setText(((SearchFriend.RowsBean) getItem(position)).getFriend_user_phone());
        }

    }
}
