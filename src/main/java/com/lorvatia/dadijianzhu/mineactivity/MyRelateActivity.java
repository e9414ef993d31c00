/*
 * Shows the current user's related people, fetched on start and again on pull-to-refresh.
 * initListData posts the session and user id and, on status "1", replaces the adapter's rows. Each
 * row shows an avatar loaded with Glide, the person's name and phone, and a commission line. The
 * commission line's fixed prefix and its amount are styled separately.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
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
import com.lorvatia.dadijianzhu.entity.Relate;

public class MyRelateActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout, refreshLayoutEmpty;
    private ListView listView;
    private ListAdapter adapter;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        // Inflates the back view for the left slot; its click is handled by onLeftClick below.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("我的关联人");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                MyRelateActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_my_relate);

        // The adapter is created in initViews, so it must run before the request whose callback
        // fills it.
        initViews();
        initListData();
    }

    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getMyRelePeopleListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Relate res = new Gson().fromJson(rawRes, Relate.class);
                    // Status "1" replaces the rows. Otherwise the server's desc is shown in a tip
                    // dialog. Exceptions from parsing are only printed.
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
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
        }), true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        listView = (ListView) findViewById(R.id.listView);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // The empty view is a second SwipeRefreshLayout, so refresh stays reachable when there are
        // no rows.
        listView.setEmptyView(refreshLayoutEmpty);

        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    private void initSwipeLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, requests again and stops both spinners immediately, because
                // either layout may have started the refresh.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData();
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

    }

    class ListAdapter extends CustomAdapter<Relate.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MyRelateActivity.this).inflate(R.layout.relate_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Relate.RowsBean item = getItem(position);
            // Uses a gray colour as both placeholder and error image, and skips the fade
            // animation.
            Glide.with(MyRelateActivity.this).load(item.getUser_avatar()).placeholder(R.color.gray).error(R.color.gray).dontAnimate().into(holder.head);
            holder.name.setText(item.getUser_name());
            holder.phone.setText(item.getUser_phone());

            // The prefix "分佣总额:" has five characters, hence the split at 5. For example, a
            // commission of 12.5 gives a 10-character text: style0 covers 0–5 and style1 covers
            // 5–10.
            holder.subCommission.setText("分佣总额:" + item.getCommission_cost() + "元");
            setTextColor(holder.subCommission, 5);
        }

        /**
         * Styles the view's current text, so it must be called after setText. position must not
         * exceed the text length, or setSpan throws IndexOutOfBoundsException.
         */
        private void setTextColor(TextView textView, int position) {
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
            builder.setSpan(new TextAppearanceSpan(MyRelateActivity.this, R.style.style0), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(MyRelateActivity.this, R.style.style1), position, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sets the text back as SPANNABLE so the two style spans are kept on display.
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView phone;
            private TextView subCommission;
            private CircleImageView head;

            public ViewHolder(View itemView) {
                super(itemView);
                phone =(TextView) itemView.findViewById(R.id.phone);
                head =(CircleImageView) itemView.findViewById(R.id.head);
                name = (TextView) itemView.findViewById(R.id.name);
                subCommission = (TextView)itemView.findViewById(R.id.sub_commission);
            }
        }
    }

}
