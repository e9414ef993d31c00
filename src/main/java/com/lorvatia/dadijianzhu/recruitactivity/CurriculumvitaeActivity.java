/*
 * Lets the user pick one of their own resumes and hands the choice back to the activity that
 * started this one. initView wires up the list, the adapter and two pull-to-refresh layouts, then
 * initData posts the session and user ids to the resume-list endpoint and feeds the parsed Posts
 * rows into the adapter. A pull on either layout repeats that request after 1.5 seconds. Tapping a
 * row finishes the activity with RESULT_OK and puts the row's job name under "cv" and its id under
 * "resume_id".
 */
package com.lorvatia.dadijianzhu.recruitactivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorvatia.dadijianzhu.entity.Posts;

/**
 * 简历
 */
public class CurriculumvitaeActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * The ListView shows this layout in place of the list while the adapter has no rows, so the
     * user can still pull to refresh an empty result.
     */
    private SwipeRefreshLayout refreshLayoutEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        // Both title views are inflated without a parent and then handed to the title bar to
        // place.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        title.setText("简历");
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // 返回键事件
                CurriculumvitaeActivity.super.onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // initViews must run before initData because the response callback writes to adapter, and
        // adapter is only created in initViews.
        setMyContentView(R.layout.activity_curriculumvitae);

        initViews();
        initData();
    }

    private void initData() {

        JsonObject jo = new JsonObject();
        // Reads app.user directly, so this screen assumes a logged-in user; a null user throws
        // here before any request is sent.
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.jobResume_getMyListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // If Gson cannot parse the body, or returns null for an empty body, or the status
                // is null, the code throws inside this block. The list then keeps its old rows and
                // a generic failure tip is shown.
                try {
                    Posts res = new Gson().fromJson(rawRes, Posts.class);
                    // Status "1" means success. Any other status shows the server's desc text and
                    // leaves the list unchanged.
                    if (res.getStatus().equals("1")) {
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog("获取简历失败", -1);
                }
            }

            // A failed request leaves the list as it was and shows no tip.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // Whenever the adapter reports no items, the ListView hides itself and shows this layout
        // instead.
        listView.setEmptyView(refreshLayoutEmpty);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Both extras are read from the same tapped row. The setResult(-1) call below
                // passes Activity.RESULT_OK.
                intent.putExtra("cv", ((com.lorvatia.dadijianzhu.entity.Posts.RowsBean) adapter.getItem(position)).getJob_name());
                intent.putExtra("resume_id", ((com.lorvatia.dadijianzhu.entity.Posts.RowsBean) adapter.getItem(position)).getId());//简历ID
                setResult(-1, intent);
                finish();
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // Both layouts get the same listener, so a pull works whether the list or its empty view
        // is on screen.
        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {

        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The spinner runs for 1500 ms before the request is sent again. initData only
                // queues the request, so the spinners stop right after that, before the response
                // arrives. Both spinners are cleared because either layout may be the one that was
                // pulled.
                layout.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        initData();
                        refreshLayoutEmpty.setRefreshing(false);
                        refreshLayout.setRefreshing(false);
                    }

                }, 1500);
            }
        });
    }

    /**
     * Rows are resume entries held in the shared Posts entity. Each row shows only its job name,
     * in the name field of project_type_list_item.
     */
    class ListAdapter extends CustomAdapter<com.lorvatia.dadijianzhu.entity.Posts.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The row is inflated with no parent and attachToRoot false, so it is not attached
            // here.
            return new ViewHolder(LayoutInflater.from(CurriculumvitaeActivity.this).inflate(R.layout.project_type_list_item, null,
                    false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            com.lorvatia.dadijianzhu.entity.Posts.RowsBean item = (com.lorvatia.dadijianzhu.entity.Posts.RowsBean) getItem(position);
            holder.name.setText(item.getJob_name());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
