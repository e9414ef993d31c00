/*
 * Shows the user's friend groups in a pull-to-refresh list and lets the user add or delete a
 * group. The list is loaded by posting the session and user ids with an id of -2 to the group-list
 * endpoint. Adding and deleting each post their own request and, on a status of 1, call
 * initListData again so the list is rebuilt from the server. The title bar's right button opens
 * the add dialog, whose sure and cancel buttons are routed through this activity's onClick. Each
 * row's delete button opens a confirmation dialog before delect runs, and dialog views live in
 * fields that are overwritten each time a dialog is built.
 */
package com.lorvatia.dadijianzhu.merchanactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lorvatia.dadijianzhu.entity.AllFriend;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private ListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * dialog holds the delete confirmation built by tip and costomUnitDialog holds the add-group
     * dialog built by costomDialog; both are replaced by a new instance on each open.
     */
    private Dialog dialog, costomUnitDialog;
    private EditText unitEdit;
    /**
     * These are assigned while the dialogs are built; onClick reads unitEdit, so it has a value
     * only after costomDialog has run at least once.
     */
    private TextView sure, cancel, tip_sure, tip_cancel, title;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //设置左侧视图
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        //设置标题
        TextView tvTitle = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        tvTitle.setText("分组管理");
        titleBar.setCenterView(tvTitle);

        //设置右侧视图
        TextView right = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_rl_textview, null);
        right.setText("添加分组");
        titleBar.setRightView(right);
        // The left button acts as back and the right button opens the add-group dialog.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                costomDialog();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));

    }

    /**
     * Builds and shows a new add-group dialog on every call, reusing the unit-entry layout with a
     * different title and hint; sure and cancel use this activity as their listener, so the text
     * is checked and submitted in onClick.
     */
    private void costomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText("添加分组");
        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        unitEdit.setHint("请输入分组名");
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        costomUnitDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        costomUnitDialog.show();
        // Touching outside does not close the dialog, and sure with empty text leaves it open as
        // well.
        costomUnitDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_group_manager);
        initViews();
        // The views must exist first because the load callback writes into adapter.
        initListData();
    }

    /**
     * Fetches the group list by sending "id" as the fixed string -2 with the session and user ids.
     * The status is compared as the string "1"; any other value shows the server's desc in a tip
     * dialog.
     */
    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", "-2");
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(
                0, "",
                Http.friendGroup_getOtherList,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String response, int taskId, String tag) {

                try {
                    AllFriend res = new Gson().fromJson(response, AllFriend.class);
                    if (res.getStatus().equals("1")) {
                        // Replaces all of the adapter's rows and redraws, so the list always
                        // mirrors the latest server response.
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
            public void onTaskDoneFail(String failmsg, int statuscode, String errorcode) {

            }
        }), true);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
    }

    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, then starts a reload and stops the spinner in the same run; the
                // spinner is cleared right after initListData is called, not from the request
                // callback.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Empty text shows a toast and keeps the dialog open; text made only of spaces is
                // not empty and passes this check.
                if (TextUtils.isEmpty(unitEdit.getText().toString())) {
                    showToast("添加分组不能为空");
                } else {
                    // addGroup reads unitEdit before the dismiss, and the dialog closes as soon as
                    // the request is issued without waiting for its result.
                    addGroup();
                    costomUnitDialog.dismiss();
                }
                break;
            case R.id.cancel:
                costomUnitDialog.dismiss();
                break;
        }
    }

    // 添加分组
    private void addGroup() {
        JsonObject jo = new JsonObject();
        jo.addProperty("group_name", unitEdit.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(
                0, "",
                Http.friendGroup_addGroupBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String response, int taskId, String tag) {

                try {
                    MsgCode res = new Gson().fromJson(response, MsgCode.class);
                    if (res.getStatus() == 1) {
                        initListData();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String failmsg, int statuscode, String errorcode) {

            }
        }), false);
    }

    // 删除分组
    private void delect(String id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(
                0, "",
                Http.friendGroup_deleteGroupBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String response, int taskId, String tag) {

                try {
                    MsgCode res = new Gson().fromJson(response, MsgCode.class);
                    if (res.getStatus() == 1) {
                        initListData();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String failmsg, int statuscode, String errorcode) {

            }
        }), false);
    }

    /**
     * Builds a confirmation dialog for deleting the group with this id; sure dismisses first and
     * then calls delect, while cancel only dismisses. Both listeners read the dialog field, which
     * is assigned below before the dialog is shown and can be clicked.
     */
    private void tip(final String id) {
        View view = LayoutInflater.from(this).inflate(R.layout.delect_tip, null);
        tip_cancel = (TextView) view.findViewById(R.id.cancel);
        tip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tip_sure = (TextView) view.findViewById(R.id.sure);
        tip_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delect(id);
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Rows are AllFriend.RowsBean items supplied by initListData; each shows the group name and a
     * delete button.
     */
    class ListAdapter extends CustomAdapter<AllFriend.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupManagerActivity.this)
                    .inflate(R.layout.group_manager_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(getItem(position).getGroup_name());
            // A listener is set on each bind; the row's id is read at click time from the
            // adapter's data at that moment.
            viewHolder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip(getItem(position).getId());
                }
            });

        }

        class ViewHolder extends CustomViewHolder {
            private RelativeLayout group;
            private TextView title, delect;

            public ViewHolder(View itemView) {
                super(itemView);
                group = (RelativeLayout) itemView.findViewById(R.id.group);
                title = (TextView) itemView.findViewById(R.id.title);
                delect = (TextView) itemView.findViewById(R.id.delect);
            }
        }
    }
}
