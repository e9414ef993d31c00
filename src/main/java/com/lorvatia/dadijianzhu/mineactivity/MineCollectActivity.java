/*
 * Shows the signed-in user's saved items as a tabbed list and lets them open or remove each one.
 * initView builds the views and then loads the first category. A tab click, a pull-to-refresh, a
 * successful removal, or an OK result from a detail screen each reissue the list request. The
 * `type` field is shared by all of these reloads. Every reload posts the session id, the current
 * category code and the user id, then replaces the adapter's rows with the reply. Tapping a row
 * opens a detail screen chosen by that row's ent_id, and each row's cancel button posts a delete
 * by the row's id.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.lorvatia.dadijianzhu.clearactivity.ClearDtailActivity;
import com.lorvatia.dadijianzhu.entity.Collect;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyDetailActivity;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.tab.TabContainer;
import com.lorvatia.dadijianzhu.view.tab.TextTab;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;

public class MineCollectActivity extends BaseActivity{

    private SwipeRefreshLayout refreshLayout;
    private TabContainer tabContainer;
    private ListView listView;
    /**
     * Category code sent with every list request. It starts at "1001" to match tab 0, which
     * initTab pre-selects. Tab clicks rewrite it, and the refresh, cancel and activity-result
     * paths read it so they reload whichever category is showing.
     */
    String type = "1001";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The left view is the back layout, and its click runs onBackPressed; the right click is
        // left empty.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        ((TextView) view).setText("收藏");
        titleBar.setCenterView(view);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The order matters: the layout must be set before initViews can find its children, and
        // initViews must create the adapter before initListData, whose success callback writes
        // into it.
        setMyContentView(R.layout.activity_mine_collect);
        initViews();
        initListData(type);
    }

    /**
     * The request body is a JSON object with sessionid, type and self_user_id. The reply is parsed
     * as a Collect. When status is the string "1", its rows replace the adapter data; otherwise
     * its desc is shown in a tip dialog. A failed request does nothing, so the list keeps whatever
     * rows it had.
     */
    private void initListData(String type) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("type", type);
        jo.addProperty("self_user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.commonNote_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Collect res = new Gson().fromJson(rawRes, Collect.class);
                    // Status is compared as a string here, while cancelCollect's MsgCode compares
                    // an int. A missing status throws inside the try and only the stack trace is
                    // printed.
                    if(res.getStatus().equals("1")){
                        adapter.setData(res.getRows());
                        adapter.notifyDataSetChanged();
                    }else{
                        showTipDialog(res.getDesc(), -1);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);

    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled; the scroll listener below turns it on only while the
        // first row is at the top.
        refreshLayout.setEnabled(false);
        tabContainer = (TabContainer) this.findViewById(R.id.tab_container);
        listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pull-to-refresh only while the list is at its top
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's ent_id picks the detail screen, and every branch passes the row's
                // aim_id as the "id" extra. For example, ent_id "2001" opens RentDetailActivity
                // with the "收藏" label as "type". A code not listed here, such as "1004", matches
                // no branch, so the tap does nothing. Screens are started for a result with
                // request code 0 so onActivityResult can reload.
                String types = adapter.getData().get(position).getEnt_id();
                if (types.equals("1001")) {
                    Intent intent = new Intent(MineCollectActivity.this, DetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    intent.putExtra("type", "收藏");
                    startActivityForResult(intent, 0);
                } else if (types.equals("1002")) {
                    Intent intent = new Intent(MineCollectActivity.this, PurchaseDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    startActivityForResult(intent, 0);
                } else if (types.equals("1003")) {
                    Intent intent = new Intent(MineCollectActivity.this, GroupBuyDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    startActivityForResult(intent, 0);
                } else if (types.equals("2001")) {
                    Intent intent = new Intent(MineCollectActivity.this, RentDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    intent.putExtra("type", "收藏");
                    startActivityForResult(intent, 0);
                } else if (types.equals("2002")) {
                    Intent intent = new Intent(MineCollectActivity.this, WantedDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    startActivityForResult(intent, 0);
                } else if (types.equals("3001")) {
                    Intent intent = new Intent(MineCollectActivity.this, ClearDtailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    startActivityForResult(intent, 0);
                } else if (types.equals("4001")) {
                    Intent intent = new Intent(MineCollectActivity.this, RecruitDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    // Only the recruit branch sends "home" as its type extra instead of the
                    // collect label or nothing.
                    intent.putExtra("type", "home");
                    startActivityForResult(intent, 0);
                } else if (types.equals("4002")) {
                    Intent intent = new Intent(MineCollectActivity.this, JobWantDetailActivity.class);
                    intent.putExtra("id", adapter.getItem(position).getAim_id());
                    startActivityForResult(intent, 0);
                }

            }
        });
        // The item listener above reads `adapter` when a row is tapped, not when it is registered,
        // so assigning it here is still in time.
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        initSwipeLayout(refreshLayout);
        initTab();
    }

    /**
     * A pull waits 1500 ms before calling initListData. The spinner is cleared right after that
     * call returns in the same runnable, not from the response callback.
     */
    private void initSwipeLayout(final SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListData(type);
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);

            }
        });
    }

    /**
     * Tabs are added in tabStr order, so a tab's index is the position clickTab receives. Tab 0 is
     * marked selected to match the initial type "1001".
     */
    private void initTab(){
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
                     // reload only when switching to a different tab
                     if(!type.equals("1001")&&position==0){
                         type = "1001";
                         initListData(type);
                     }
                     else if(!type.equals("1002")&&position==1){
                         type = "1002";
                         initListData(type);
                     }
                     else if(!type.equals("1003")&&position==2){
                         type = "1003";
                         initListData(type);
                     }
                     else if(!type.equals("1004")&&position==3){
                         type = "1004";
                         initListData(type);
                     }
                 }
             });
    }
    /**
     * The label order fixes the position-to-code mapping in clickTab: 0→1001, 1→1002, 2→1003,
     * 3→1004. The array is initialised at construction, so it is ready before initTab runs from
     * initView.
     */
    String[] tabStr = new String[]{"材料", "设备", "清包工", "招聘"};

        private ListAdapter adapter;
        /**
         * Binds Collect.RowsBean rows into collect_list_item views: a title, a CountDownText
         * started from the row's countdown milliseconds, and a cancel button.
         */
        class ListAdapter extends CustomAdapter<Collect.RowsBean>{

            @Override
            public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                // The row is inflated with a null parent, so no parent layout params are applied
                // to it.
                return new ViewHolder(LayoutInflater.from(MineCollectActivity.this).inflate(R.layout.collect_list_item,null,false));

            }

            @Override
            public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
                final ViewHolder holder = (ViewHolder)viewHolder;
                holder.title.setText(getItem(position).getTitle());
                if(!TextUtils.isEmpty(""+getItem(position).getCountdown_millisecond())){
                    holder.countDown.startCountdown(getItem(position).getCountdown_millisecond());
                }else{
                    holder.countDown.startCountdown(0);
                }

                // Each bind replaces the cancel listener, so a recycled view always removes the
                // row at its latest bound position. The removal uses the row's id, not the aim_id
                // that the item click uses.
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCollect(getItem(position).getId());
                    }
                });
            }

            class ViewHolder extends CustomViewHolder{

                private TextView title;
                private CountDownText countDown;
                private TextView cancel;
                public ViewHolder(View itemView) {
                    super(itemView);
                    title = (TextView) itemView.findViewById(R.id.title);
                    countDown = (CountDownText) itemView.findViewById(R.id.count_down);
                    cancel = (TextView) itemView.findViewById(R.id.cancel);
                }
            }
        }

    /**
     * Posts sessionid and the collected row's id to the delete endpoint. When the int status is 1,
     * the current category is reloaded so the removed row disappears. Any other status shows desc
     * in a tip dialog, and parse exceptions are printed and swallowed. The last argument is false
     * here, whereas list loads pass true.
     */
    private void cancelCollect(String id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("id", id);

        doHttpRequest(new SafeNetWorkTask(0, "", Http.commonNote_deleteById, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus()==1) {
                        initListData(type);
                    }else{
                        showTipDialog(res.getDesc(),-1);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), false);
    }

    /**
     * The list reloads only when a detail screen returns RESULT_OK with a non-null Intent. The
     * super call is made only inside the RESULT_OK branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(data != null) {
                initListData(type);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
