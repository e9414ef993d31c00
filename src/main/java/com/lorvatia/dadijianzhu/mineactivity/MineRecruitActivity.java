/*
 * Lists the current user's recruitment records for one of two action types chosen by tabs, held in
 * types. The first tab is "1" and the second is "2". initListData sends the type to the server and
 * fills JobListAdapter on success. A row click opens a detail screen picked by the same type. The
 * title bar adds a back action and a right label that opens RecruitPublishActivity.
 * Pull-to-refresh is allowed only while the list sits at its top.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.lorvatia.dadijianzhu.entity.Recruit;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitPublishActivity;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

public class MineRecruitActivity extends BaseActivity {

    private TabContainer tabContainer;
    private SwipeRefreshLayout refreshLayout;
    private ListView jobListView;
    private JobListAdapter jobListAdapter;

    String[] tabStr = {"我收到的简历", "我发布的求职"};
    /**
     * Current action type, read by the request, by refresh and by row-click routing; "1" matches
     * the first tab, which is selected at start.
     */
    String types = "1";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招聘");
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("发布");
        titleBar.setRightView(right);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass back handling directly from inside the anonymous listener.
                MineRecruitActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(MineRecruitActivity.this, RecruitPublishActivity.class));
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_mine_recruit);

        // initViews must come first so jobListAdapter exists when the response arrives.
        initViews();
        initListData(types);
    }

    private void initListData(String action_type) {
        JsonObject jo = new JsonObject();
        // Request body: action_type, sessionid and user_id as a JSON string.
        jo.addProperty("action_type", action_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.jobTwore_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Recruit res = new Gson().fromJson(rawRes, Recruit.class);
                    // Status "1" replaces the rows. Any other status shows the server's desc in a
                    // tip dialog and keeps the old rows. Parse errors are only printed.
                    if (res.getStatus().equals("1")) {
                        jobListAdapter.setData(res.getRows());
                        jobListAdapter.notifyDataSetChanged();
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
        // Starts disabled; only the scroll listener below turns it on.
        refreshLayout.setEnabled(false);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        jobListView = (ListView) findViewById(R.id.job_listView);
        jobListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enables refresh only when the first visible row is index 0. For example,
                // firstVisibleItem 3 disables it, so a downward drag scrolls the list instead of
                // starting a refresh.
                if (firstVisibleItem == 0) {
                    // 判断滚动到顶部
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "1" opens JobWantDetailActivity and type "2" opens RecruitDetailActivity.
                // Both receive the row id and the same type extra. The row is read from getData()
                // at the clicked position.
                if (types.equals("1")) {
                    Intent intent = new Intent(MineRecruitActivity.this, JobWantDetailActivity.class);
                    intent.putExtra("id", jobListAdapter.getData().get(position).getId());
                    intent.putExtra("type", "我的通知");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MineRecruitActivity.this, RecruitDetailActivity.class);
                    intent.putExtra("id", jobListAdapter.getData().get(position).getId());
                    intent.putExtra("type", "我的通知");
                    startActivity(intent);
                }
            }
        });
        // The adapter is attached after the listeners but before initTab and the first request.
        jobListAdapter = new JobListAdapter();
        jobListView.setAdapter(jobListAdapter);
        initSwipeLayout(refreshLayout);
        initTab();
    }

    private void initSwipeLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1500 ms it sends the request and clears the spinner right away, before the
                // response is handled.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(types);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

    }

    private void initTab() {

        // Adds one TextTab per label and marks the first selected, matching the initial types "1".
        for (int i = 0; i < tabStr.length; i++) {
            TextTab textTab = new TextTab.Builder(this)
                    .setName(tabStr[i])
                    .setSelectColor(getResources().getColor(R.color.title_bg))
                    .setDefaultColor(getResources().getColor(R.color.deep_gray))
                    .create();
            tabContainer.addTab(textTab);
            if (i == 0) {
                textTab.setSelected(true);
            }

        }
        tabContainer.setOnTabClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public void clickTab(int position) {
                // types changes only when the clicked tab differs from the current one, but the
                // list reloads on every click. For example, with types "1", clicking position 0
                // keeps "1" and fetches again.
                if (types.equals("2") && position == 0) {
                    types = "1";
                } else if (types.equals("1") && position == 1) {
                    types = "2";
                }
                initListData(types);

            }
        });
    }

    class JobListAdapter extends CustomAdapter<Recruit.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(MineRecruitActivity.this).inflate(R.layout.job_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each row shows only its title.
            holder.title.setText(getItem(position).getTitle());

        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

}
