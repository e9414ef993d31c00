/*
 * Lists the user's bank cards, which it fetches with the session and user id and puts into
 * ListAdapter. Pulling to refresh, either on the list or on its empty view, fetches the list
 * again. The title's right button opens AddBankCardActivity, and a RESULT_OK reply that carries
 * data reloads the list. The "type" extra sets the mode: unless it is "add", tapping a row returns
 * that card's id and number to the caller and closes the screen.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lorvatia.dadijianzhu.entity.BankList;

public class BankActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;

    private SwipeRefreshLayout refreshLayoutEmpty;

    private ListView listView;

    /**
     * Holds the rows from the last successful fetch. Row taps read their card from its data by
     * position.
     */
    private ListAdapter adapter;

    private final int ADD_BANK = 1;

    /**
     * Mode flag. initView replaces it with the "type" extra, and a missing or empty extra becomes
     * "", which turns on picking mode.
     */
    String type = "add";
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("我的银行卡");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("添加");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BankActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                startActivityForResult(new Intent(BankActivity.this, AddBankCardActivity.class), ADD_BANK);
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_bank);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)){
                type = "";
            }
        }
        initViews();
        // This must run after initViews, because the success callback writes into adapter, which
        // initViews creates.
        initListData();
    }

    /**
     * On status "1" the adapter data is replaced with the returned rows and the list is redrawn.
     * Any other status shows the server's desc text in a dialog. Status here is compared as a
     * string.
     */
    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.bankCard_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BankList res = new Gson().fromJson(rawRes, BankList.class);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any type other than exactly "add" returns the card. The keys "bank_card_id" and
                // "card" are the ones BalanceWithdrawActivity.onActivityResult reads.
                if (!type.equals("add")){
                    Intent intent = new Intent();
                    intent.putExtra("bank_card_id", adapter.getData().get(position).getId());
                    intent.putExtra("card", adapter.getData().get(position).getOwner_card_num());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        refreshLayoutEmpty = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_empty);
        // When the adapter has no rows, the ListView hides and shows refreshLayoutEmpty instead,
        // so an empty list can still be pulled to refresh.
        listView.setEmptyView(refreshLayoutEmpty);
        initSwipeLayout(refreshLayout);
        initSwipeLayout(refreshLayoutEmpty);
    }

    /**
     * The same listener is put on both refresh layouts, since either one may be visible depending
     * on whether the list is empty.
     */
    private void initSwipeLayout(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(getResources().getColor(R.color.title_bg));
        //下拉刷新
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1500 ms a new fetch starts, and both spinners stop right away without
                // waiting for the response. Both are cleared because either layout may have
                // started the refresh.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_BANK:
                    if (data != null) {
                        // A RESULT_OK reply without an Intent does not reload the list.
                        initListData();
                    }
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Makes one ViewHolder per row and fills in the bank name, card type and masked number from
     * each BankList.RowsBean.
     */
    class ListAdapter extends CustomAdapter<BankList.RowsBean> {
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(BankActivity.this).inflate(R.layout.bank_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            BankList.RowsBean item = getItem(position);

            holder.name.setText(item.getBank_name());
            holder.type.setText(item.getCard_type_desc());
            int lenth = item.getOwner_card_num().length();
            // The masked number is set only for card numbers longer than 5 characters, otherwise
            // the code view is left unchanged. Example: "6222021234" shows "**** **** **** 1234".
            if (item.getOwner_card_num().length()>5){
                holder.code.setText("**** **** **** " + item.getOwner_card_num().substring(lenth-4, lenth));
            }

        }

        /**
         * Finds the row's child views once, in the constructor, so binding a row does not look
         * them up again.
         */
        class ViewHolder extends CustomViewHolder {

            private LinearLayout layout;

            private ImageView logo;

            private TextView name;

            private TextView type;

            private TextView code;

            public ViewHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);

                logo = (ImageView) itemView.findViewById(R.id.logo);

                name = (TextView) itemView.findViewById(R.id.name);

                type = (TextView) itemView.findViewById(R.id.type);

                code = (TextView) itemView.findViewById(R.id.code);

            }
        }
    }
}
