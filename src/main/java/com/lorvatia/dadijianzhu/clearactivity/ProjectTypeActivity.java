/*
 * Lets the user pick a project type from a server list and returns the choice to the calling
 * screen. After the content layout is set, initViews wires the list, its adapter and two
 * pull-to-refresh layouts, then initListData posts an empty JSON body and fills the adapter when
 * the reply's status is "1". Tapping a row packs that row's name and id into a result intent and
 * finishes. Pulling either refresh layout waits 1500 ms, requests the list again and stops both
 * spinners.
 */
package com.lorvatia.dadijianzhu.clearactivity;

import android.content.Intent;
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
import com.lorvatia.dadijianzhu.entity.ProjectType;

public class ProjectTypeActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Serves as the list's empty view, with its own refresh gesture so the user can reload even
     * when no rows are shown.
     */
    private SwipeRefreshLayout refreshLayoutEmpty;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View viewLeft = LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_back, null);

        titleBar.setLeftView(viewLeft);

        TextView viewCenter = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        viewCenter.setText("工程类型");
        titleBar.setCenterView(viewCenter);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // Leaves through the superclass's back handling without calling setResult.
                ProjectTypeActivity.super.onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be in place before initViews looks views up by id.
        setMyContentView(R.layout.activity_project_type);
        initViews();
        initListData();
    }

    private void initListData() {
        // No fields are added, so the request body is just "{}".
        JsonObject jo = new JsonObject();
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongType_getListBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            ProjectType res = new Gson().fromJson(rawRes, ProjectType.class);
                            // Any status other than "1" shows the server's desc in a dialog and
                            // leaves the list unchanged.
                            if (res.getStatus().equals("1")) {
                                // Replaces the adapter's rows; notifyDataSetChanged is what
                                // redraws the list with them.
                                adapter.setData(res.getRows());
                                adapter.notifyDataSetChanged();
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            // A parse failure or missing field only logs here, so the list keeps
                            // its previous contents.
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Position indexes the adapter's data directly, so rows in the list and in the
                // data stay in the same order.
                intent.putExtra("name",adapter.getData().get(position).getName());
                intent.putExtra("qingbaogong_type_id",adapter.getData().get(position).getId());
                // The caller receives the extras "name" and "qingbaogong_type_id" along with
                // RESULT_OK.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        refreshLayoutEmpty=(SwipeRefreshLayout)findViewById(R.id.refresh_layout_empty);
        // The ListView hides itself and shows this layout whenever the adapter has no rows.
        listView.setEmptyView(refreshLayoutEmpty);
        initSwipeLayout(refreshLayout);
        // Both layouts get the same colour and the same reload behaviour.
        initSwipeLayout(refreshLayoutEmpty);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));

        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1500 ms after the pull, and both spinners are cleared right
                // after the request is issued rather than when its reply arrives.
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

    /**
     * Shows each RowsBean as a single row displaying only its name.
     */
    class ListAdapter extends CustomAdapter<ProjectType.RowsBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ProjectTypeActivity.this).inflate(R.layout.project_type_list_item,null,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder=(ViewHolder)viewHolder;
            ProjectType.RowsBean item=getItem(position);
            holder.name.setText(item.getName());
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder{
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name=(TextView)itemView.findViewById(R.id.name);
            }
        }
    }
}
