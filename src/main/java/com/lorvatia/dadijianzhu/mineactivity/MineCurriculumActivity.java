/*
 * Shows the signed-in user's resumes and the job applications they have made, in two tabs that
 * share one pull-to-refresh layout. Each list is loaded by a JSON request carrying the session id
 * and user id. The reply is parsed with Gson and handed to a CustomAdapter subclass, which binds
 * rows from its stored data. The field `types` records which tab is showing and decides which
 * request a pull-to-refresh sends again. Resume rows can open the editor, refresh the resume on
 * the server, or delete it after a confirmation dialog.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lorvatia.dadijianzhu.entity.Curriculum;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.Recruit;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;

public class MineCurriculumActivity extends BaseActivity implements View.OnClickListener {

    private ListView curriculumListView;
    private ListView jobListView;
    private TabContainer tabContainer;
    private Button create;
    private JobListAdapter jobListAdapter;
    private CurriculumListAdapter curriculumListAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Tab labels in display order; index 0 is the resume list and index 1 the application list,
     * matching the positions tested in the tab click listener.
     */
    String[] tabStr = {"我的简历", "我的求职"};
    /**
     * "1" while the resume list is shown, "2" while the application list is shown; it starts as
     * "1" because the first tab is selected at startup.
     */
    String types = "1";
    /**
     * Set by a resume row's delete button just before tip() opens, then read by delect(); it only
     * holds the most recently clicked row's id.
     */
    String curriculumId;
    private TextView sure, cancel;
    /**
     * Kept in a field so the delete request's success callback can close the confirmation dialog
     * that tip() opened.
     */
    private Dialog dialog;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("简历");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's back handling directly through the qualified super call.
                MineCurriculumActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews() looks up views, and initViews() must run
        // before initListData(), because the reply callback uses `create` and
        // `curriculumListAdapter`.
        setMyContentView(R.layout.activity_mine_curriculum);
        initViews();
        initListData();
    }

    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Posts the session and user ids to the resume-list endpoint; on status "1" the rows
        // replace the adapter data, otherwise the server's description is shown in a tip dialog.
        doHttpRequest(new SafeNetWorkTask(0
                , "", Http.jobResume_getMyListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int what, String comeFrom) {
                try {
                    Curriculum res = new Gson().fromJson(rawRes, Curriculum.class);
                    // Status is compared as a string here; a missing status throws inside the try
                    // and is only printed, so the list keeps its previous rows.
                    if (res.getStatus().equals("1")) {
                            // The create button is offered only when the user has zero resumes;
                            // with one or more it is hidden.
                            if(res.getRows().size()>0){
                                create.setVisibility(View.GONE);
                            }else{
                                create.setVisibility(View.VISIBLE);
                            }
                        curriculumListAdapter.setData(res.getRows());
                        curriculumListAdapter.notifyDataSetChanged();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the screen keeps whatever it last showed.
            @Override
            public void onTaskDoneFail(String rawRes, int what, String comeFrom) {

            }
        }), true);
    }

    private void initJobListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Same request shape as initListData(), but sent to the application-list endpoint and
        // parsed as Recruit rows for jobListAdapter.
        doHttpRequest(new SafeNetWorkTask(0
                , "", Http.jobTwore_getMyApplyListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int what, String comeFrom) {
                try {
                    Recruit res = new Gson().fromJson(rawRes, Recruit.class);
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
            public void onTaskDoneFail(String rawRes, int what, String comeFrom) {

            }
        }), true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled and is turned on only by a list's scroll callback once
        // its first row is at the top.
        refreshLayout.setEnabled(false);
        create = (Button) findViewById(R.id.create);
        create.setOnClickListener(this);
        tabContainer = (TabContainer) findViewById(R.id.tab_container);
        curriculumListView = (ListView) findViewById(R.id.curriculum_listView);
        curriculumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allows the refresh gesture only when row 0 is the first visible item. A downward
                // swipe further into the list therefore scrolls instead of refreshing. Both lists
                // drive the same layout this way.
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        curriculumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineCurriculumActivity.this, JobWantDetailActivity.class);
                // `position` indexes the adapter's data directly, so the rows shown must match the
                // adapter's stored list.
                intent.putExtra("id", curriculumListAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        curriculumListAdapter = new CurriculumListAdapter();
        curriculumListView.setAdapter(curriculumListAdapter);
        jobListView = (ListView) findViewById(R.id.job_listView);
        jobListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineCurriculumActivity.this, RecruitDetailActivity.class);
                intent.putExtra("id", jobListAdapter.getData().get(position).getId());
                // Both the row id and the "type" extra "mine" are passed to the detail screen.
                intent.putExtra("type", "mine");
                startActivity(intent);
            }
        });
        jobListAdapter = new JobListAdapter();
        jobListView.setAdapter(jobListAdapter);
        initSwipeLayout(refreshLayout);
        initTab();
    }


    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms and then sends the request for the visible tab. The spinner is
                // cleared right after the request is issued, not when its reply arrives.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (types.equals("1")) {
                            initListData();
                        } else {
                            initJobListData();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < tabStr.length; i++) {
            // Builds one text tab per label and selects only the first, which keeps the tab
            // highlight in step with the initial `types` value of "1".
            TextTab textTab = new TextTab.Builder(this).setName(tabStr[i])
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
                // Refresh is disabled on every tab click; the newly shown list's onScroll turns it
                // back on when it is at the top.
                refreshLayout.setEnabled(false);
                // A switch happens only when the clicked tab differs from the current one.
                // Clicking the tab already shown changes nothing and sends no request.
                if (types.equals("2") && position == 0) {
                    types = "1";
                    curriculumListView.setVisibility(View.VISIBLE);
                    jobListView.setVisibility(View.GONE);
                    initListData();
                } else if (types.equals("1") && position == 1) {
                    types = "2";
                    curriculumListView.setVisibility(View.GONE);
                    jobListView.setVisibility(View.VISIBLE);
                    initJobListData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create:
                Intent intent = new Intent(MineCurriculumActivity.this, CreateCurriculumActivity.class);
                intent.putExtra("edit", "creat");
                // Create and edit both use request code 0; onActivityResult does not look at the
                // code and reloads the resume list in either case.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Binds only the title of each application row; clicks are handled by the list's item listener
     * in initViews().
     */
    class JobListAdapter extends CustomAdapter<Recruit.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JobListAdapter.ViewHolder(LayoutInflater.from(MineCurriculumActivity.this).inflate(R.layout.job_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getTitle());
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Binds a resume row's title and update time and wires its refresh, edit and delete buttons to
     * the row's id.
     */
    class CurriculumListAdapter extends CustomAdapter<Curriculum.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CurriculumListAdapter.ViewHolder(LayoutInflater.from(MineCurriculumActivity.this).inflate(R.layout.curriculum_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Curriculum.RowsBean item = getItem(position);
            holder.title.setText(item.getTitle());
            // Splits Tool.getTime's text on "-" and joins the first three parts with "/". For
            // example, "x-y-z" becomes "更新于x/y/z". Any fourth part is dropped, and text with fewer
            // than two dashes makes the indexing throw. The conversion is run three times for each
            // row.
            holder.time.setText("更新于" + Tool.getTime(item.getUpdate_date()).split("-")[0]
                    + "/" + Tool.getTime(item.getUpdate_date()).split("-")[1]
                    + "/" + Tool.getTime(item.getUpdate_date()).split("-")[2]);
            holder.reflash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row id is stored in the activity field rather than passed along, because
                    // the dialog's confirm button calls delect() without arguments.
                    curriculumId = getItem(position).getId();
                    tip();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor in edit mode with this row's id; returning with RESULT_OK
                    // and data reloads the resume list.
                    Intent intent = new Intent(MineCurriculumActivity.this, CreateCurriculumActivity.class);
                    intent.putExtra("id", getItem(position).getId());
                    intent.putExtra("edit", "edit");
                    startActivityForResult(intent, 0);
                }
            });
            holder.reflash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `position` is captured as final at bind time, so the id sent is the one for
                    // the row as bound.
                    reflash(getItem(position).getId());
                }
            });

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView title, time;
            private LinearLayout reflash, edit, delect;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
                reflash = (LinearLayout) itemView.findViewById(R.id.reflash);
                edit = (LinearLayout) itemView.findViewById(R.id.edit);
                delect = (LinearLayout) itemView.findViewById(R.id.delect);
            }
        }
    }

    private void reflash(String id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("id", id);
        // Asks the server to refresh the resume with the given id. Here the status is an int
        // compared with 1. On success a toast is shown and the resume list is reloaded so the new
        // update time appears.
        doHttpRequest(new SafeNetWorkTask(0, ""
                , Http.jobResume_refreshBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int what, String comeFrom) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("刷新成功");
                        initListData();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int what, String comeFrom) {

            }
        }), false);
    }

    private void tip() {
        // Inflates a new confirmation view and dialog on each call, replacing the previous
        // `dialog` reference.
        View view = LayoutInflater.from(this).inflate(R.layout.delect_curriculum_tip, null);
        sure = (TextView) view.findViewById(R.id.sure);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; delect() dismisses it only after the
                // server reports success.
                delect();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        // Touching outside does not close the dialog, so it closes through the cancel button, the
        // back key or a successful delete.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void delect() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("id", curriculumId);
        // Deletes the resume whose id is in curriculumId. On status 1 it closes the dialog, shows
        // a toast and reloads the list. On any other status the dialog stays open and the server's
        // description is shown in a tip dialog.
        doHttpRequest(new SafeNetWorkTask(0, ""
                , Http.jobResume_deleteByIdBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int what, String comeFrom) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        dialog.dismiss();
                        showToast("删除成功");
                        initListData();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int what, String comeFrom) {

            }
        }), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with a non-null Intent triggers a reload. super.onActivityResult
        // is also reached only inside the RESULT_OK branch.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                initListData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
