/*
 * Shows the detail of one purchase request, identified by the key_id extra, and lets the user
 * share it, favourite it, abandon the bid or award it to one of the listed suppliers. initView
 * reads key_id, initViews binds the views and attaches the two list adapters, and then initData
 * posts the detail request. On success handlData fills the text views, hands the material and
 * supplier lists to their adapters, and records id, aim_id, col_id and ticket. The supplier and
 * tax-row adapters read ticket, and col_id decides whether a collect click adds or removes the
 * favourite. qibiao and zhongbiao post their actions and, on success, open MainActivity and finish
 * this screen.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ClearGiveUpContintue;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyClearGiveUpContinueActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back, share, collect;
    private ListViewCannotScroll materialListview, supplyListview;
    private TextView goodsName, isbid, number, supplyTime, arrivalArea, fullAddress, endTime, quality, method, payType,
            invoiceRequirement;
    /**
     * Both adapters are created once in initViews and refilled by handlData on each successful
     * detail load.
     */
    private ListViewAdapter adapter;
    private SupplyerAdapter supplyAdapter;
    /**
     * Assigned only in giveupDialog; the cancel and confirm branches of onClick dismiss it, so it
     * must exist before those clicks arrive.
     */
    private Dialog dialog;
    private TextView cancel, confirm;
    /**
     * Invoice requirement copied from the last detail response; the supplier and tax-row adapters
     * compare it while binding rows to choose the tax-inclusive or tax-exclusive price rows.
     */
    String ticket;
    String key_id = "";//进入详情页面传递的key_id
    String id = "";//请购单id
    int col_id = 0;//收藏id，大于0表示已收藏
    /**
     * Holds the same value as id after handlData and is the target passed to the share and collect
     * helpers.
     */
    String aim_id = "";


    /**
     * 设置activity标题
     *
     * @param titleBar
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout brings its own back, share and collect icons, so the base title bar stays
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 初始化视图
     *
     * @param mContentView
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_qb_continue_detail);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" default and
        // is then sent as the request id.
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
        }
        // Views and adapters must exist before initData, because a successful response writes
        // straight into them through handlData.
        initViews();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", key_id);//请购单ID
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // The same request is repeated after every collect click, so it also serves as a refresh
        // of col_id and the collect icon.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getQiBiaoQueRenJiXuDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    ClearGiveUpContintue res = new Gson().fromJson(rawRes, ClearGiveUpContintue.class);
                    // Here status is a string compared with "1", unlike the integer status of the
                    // MsgCode responses below.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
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

    /**
     * Copies one detail response into the screen and the shared fields. The field assignments and
     * adapter refreshes happen in one pass, so the adapters see the new ticket when they next bind
     * rows.
     */
    private void handlData(ClearGiveUpContintue res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator; for example "A" + "B" + "C"
        // gives "ABC".
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // " 24:00" is appended to whatever Tool.getTime returns, marking the end of the closing
        // day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // Set before the adapters are refreshed, so rows bound afterwards compare against this
        // response's value rather than a stale or null one.
        ticket = res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));

        // Setting the data alone does not redraw; notifyDataSetChanged makes the list re-bind with
        // the new items.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // A positive col_id means the item is already favourited; the selected state drives the
        // collect icon and the branch taken in onClick.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
    }

    /**
     * Maps the status code to a label: "1", "2" and "3" read as not yet awarded, and every other
     * value, such as "4", reads as awarded. A null num throws here, which the caller's catch
     * absorbs.
     */
    private String getStatus(String num) {
        String name;
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            name = "未定标";
        } else {
            name = "已定标";
        }
        return name;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);
        isbid = (TextView) findViewById(R.id.isbid);
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = (TextView) findViewById(R.id.arrival_area);
        fullAddress = (TextView) findViewById(R.id.full_address);
        endTime = (TextView) findViewById(R.id.end_time);
        quality = (TextView) findViewById(R.id.quality);
        method = (TextView) findViewById(R.id.method);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        // Making the embedded lists non-focusable keeps them from taking focus from the enclosing
        // screen when their rows are laid out.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        supplyListview = (ListViewCannotScroll) findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);


    }

    @Override
    public void onClick(View v) {
        // This local shadows the purchase id field, which is why qibiao reads the field on its
        // own.
        int id = v.getId();
        switch (id) {
            case R.id.back:
                super.onBackPressed();
                break;
            // Confirm and cancel belong to the view inflated by giveupDialog; the dialog is
            // dismissed before the abandon request is sent.
            case R.id.confirm:
                dialog.dismiss();
                qibiao();
                break;

            case R.id.share:
                // An empty stored password is treated as logged out, so the user is sent to login
                // instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {//如果没有存密码证明未登录则跳到登录页
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else { //弹出分享框
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:
                // The branch follows the col_id from the last load, and initData afterwards
                // reloads it so the next click can take the other branch.
                if (col_id > 0) {//取消收藏
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                } else {//收藏
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();

                }

                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    //弃标
    private void qibiao() {
        // Sends the purchase id from the last detail response together with the session and user
        // id; it needs handlData to have run first, or an empty id is sent.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);//id请购单id
        jo.addProperty("sessionid", app.user.getSessionid());//登录成功后的key
        jo.addProperty("user_id", app.user.getUser_id());//用户id
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_qiBiaoPurchase, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    // MsgCode status is an int, so 1 means success here; any other value shows the
                    // server's description in a tip dialog.
                    if (res.getStatus() == 1) {
                        // Going back to MainActivity and finishing removes this detail page, whose
                        // data no longer matches the abandoned request.
                        startActivity(new Intent(NotifyClearGiveUpContinueActivity.this, MainActivity.class));
                        finish();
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

    /**
     * 弃标dialog
     */

    private void giveupDialog() {
        // Builds the abandon-bid confirmation from giveup_bid and routes both buttons through this
        // activity's onClick, which also sets the dialog field that those clicks dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        // Outside touches do not close the dialog, so it ends only through cancel, confirm or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
    }

    //定标
    private void zhongbiao(String id) {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);//投标公告id
        jo.addProperty("sessionid", app.user.getSessionid());//登录成功后的key
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_dingBiaoPurchase, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyClearGiveUpContinueActivity.this, MainActivity.class));
                        finish();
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

    //项目适配器
    class ListViewAdapter extends CustomAdapter<ClearGiveUpContintue.InfosBean.DescVecBean> {

        /**
         * Inflating with a null parent means the row's root layout parameters from XML are not
         * applied against the list.
         */
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return new ViewHolder(LayoutInflater.from(NotifyClearGiveUpContinueActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, final int i) {
            ViewHolder viewHolder = (ViewHolder) customViewHolder;
            ClearGiveUpContintue.InfosBean.DescVecBean item = getItem(i);
            viewHolder.title.setText(item.getQingbaogong_type());
            // Quantity and unit are joined with no space; for example nums "20" and unit "m" show
            // "工程量: 20m".
            viewHolder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            viewHolder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            viewHolder.describle.setText("项目描述: " + item.getXiangmu_desc());
            // The row layout is shared with screens that allow deletion; here the list is
            // read-only, so the delete icon is hidden.
            viewHolder.delect.setVisibility(View.GONE);

        }

        class ViewHolder extends CustomViewHolder {

            private TextView price, title, size, describle;
            private ImageView delect;

            public ViewHolder(View itemView) {
                super(itemView);
                price = (TextView) itemView.findViewById(R.id.price);

                title = (TextView) itemView.findViewById(R.id.title);
                size = (TextView) itemView.findViewById(R.id.size);
                describle = (TextView) itemView.findViewById(R.id.describle);
                delect = (ImageView) itemView.findViewById(R.id.delect);


            }
        }
    }

    /**
     * Binds one row per supplier bid, each with a nested tax-detail list, an expandable detail
     * section and a button that awards the bid to that supplier.
     */
    class SupplyerAdapter extends CustomAdapter<ClearGiveUpContintue.InfosBean.TouBiaoVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(NotifyClearGiveUpContinueActivity.this).inflate(R.layout.supplyer_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, final int position) {
            ViewHolder holder = (ViewHolder) customViewHolder;
            // A fresh nested adapter is built on every bind, so the nested list always shows the
            // current item's detail entries.
            TaxListViewAdapter taxlistViewAdapter = new TaxListViewAdapter();
            taxlistViewAdapter.setData(getItem(position).getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);

            ClearGiveUpContintue.InfosBean.TouBiaoVecBean item = getItem(position);
            holder.title.setText(item.getCompany_name() + "/" + item.getUser_name() + "/" + item.getCompany_phone());
            // The two totals are read from the same item on every bind; which of them is visible
            // depends on ticket below.
            holder.taxPrice.setText(getItem(position).getShui_cost() + "元");
            holder.noTaxPrice.setText(getItem(position).getNoshui_cost() + "元");
            // When no invoice is required, only the tax-exclusive total is shown; any other ticket
            // value shows only the tax-inclusive one. A null ticket would throw here.
            if (ticket.equals("不需要发票")) {
                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }

            // Expansion is stored on the data item rather than the view, so recycled rows show the
            // correct open or closed state and arrow icon.
            if (getItem(position).isVissible()) {
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            } else {
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }
            // The summary rate comes only from the first detail entry; an empty added_value counts
            // as "0".
            if (getItem(position).getTou_biao_desc_vec().size() > 0) {
                String rate;
                if (TextUtils.isEmpty(getItem(position).getTou_biao_desc_vec().get(0).getAdded_value())) {
                    rate = "0";
                } else {
                    rate = getItem(position).getTou_biao_desc_vec().get(0).getAdded_value();
                }
                // The rate is a fraction shown as a percentage; for example "0.5" becomes 50.0f
                // and displays "50.0%", and "0" displays "0.0%".
                holder.tax.setText(Float.parseFloat(rate) * 100 + "%");
            }

            // The listener captures this bind's position, so a click awards the supplier currently
            // shown in this row.
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//定标  列表中的id

                    zhongbiao(getItem(position).getId());
                }
            });

            // Toggles the item's visibility flag; the re-bind triggered below applies the new
            // layout visibility and arrow icon.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击设置是否为可见的
                    if (getItem(position).isVissible()) {
                        getItem(position).setVissible(false);
                    } else {
                        getItem(position).setVissible(true);
                    }
                    // The whole list is re-bound, since only onBindViewHolder turns the flag into
                    // visibility changes.
                    SupplyerAdapter.this.notifyDataSetChanged();
                }
            });


        }

        class ViewHolder extends CustomViewHolder {
            private TextView title, taxTitle, taxPrice, noTaxTitle, noTaxPrice, tax;
            private LinearLayout taxLayout;
            private LinearLayout arrow;
            private Button bidding;
            private ListViewCannotScroll taxListview;
            private ImageView arrowDU;
            private RelativeLayout taxRate, taxPriceLay, noTaxPriceLay;

            public ViewHolder(View itemView) {
                super(itemView);
                noTaxPriceLay = (RelativeLayout) itemView.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = (RelativeLayout) itemView.findViewById(R.id.tax_price_lay);
                taxRate = (RelativeLayout) itemView.findViewById(R.id.tax_rate);
                bidding = (Button) itemView.findViewById(R.id.bidding);
                title = (TextView) itemView.findViewById(R.id.title);
                taxTitle = (TextView) itemView.findViewById(R.id.tax_title);
                taxPrice = (TextView) itemView.findViewById(R.id.tax_price);
                noTaxTitle = (TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (TextView) itemView.findViewById(R.id.no_tax_price);
                taxLayout = (LinearLayout) itemView.findViewById(R.id.tax_layout);
                tax = (TextView) itemView.findViewById(R.id.tax);
                taxListview = (ListViewCannotScroll) itemView.findViewById(R.id.tax_listview);
                arrow = (LinearLayout) itemView.findViewById(R.id.arrow);
                arrowDU = (ImageView) itemView.findViewById(R.id.arrow_d_u);
            }
        }
    }

    /**
     * Binds one priced line of a supplier's bid inside the supplier row, showing either the
     * tax-inclusive or the tax-exclusive price according to ticket.
     */
    class TaxListViewAdapter extends CustomAdapter<ClearGiveUpContintue.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(NotifyClearGiveUpContinueActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
            ViewHolder holder = (ViewHolder) customViewHolder;
            // Shows added_value as a percentage, the same way as the supplier summary above; an
            // empty value counts as 0.
            String addedValue = getItem(position).getAdded_value();
            // The int 0 is promoted to float in the conditional, so an empty value shows "0.0%",
            // matching the supplier summary.
            holder.taxValue.setText((TextUtils.isEmpty(addedValue) ? 0 : Float.parseFloat(addedValue) * 100) + "%");

            // Mirrors the supplier row: without an invoice only the tax-exclusive layout is shown,
            // otherwise only the tax-inclusive layout with its rate header; the divider is hidden
            // in both cases.
            if (ticket.equals("不需要发票")) {
                holder.noTaxLayout.setVisibility(View.VISIBLE);
                holder.taxLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.GONE);
            } else {
                holder.noTaxLayout.setVisibility(View.GONE);
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.VISIBLE);
            }

            //名称
            String title = getItem(position).getPurchase_name();
            // Without this, string concatenation of a null name would print "null" after the dash.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            holder.taxTitle.setText("含税到场价-" + title);
            holder.noTaxTitle.setText("不含税到场价-" + title);
            // The price fields are edit boxes disabled for display only; the unit is appended to
            // the text, for example "100" and "元/吨" give "100元/吨".
            holder.taxPrice.setText(getItem(position).getHs_bao_price() + getItem(position).getPrice_unit());
            holder.taxPrice.setEnabled(false);
            holder.noTaxPrice.setText(getItem(position).getBhs_bao_price() + getItem(position).getPrice_unit());
            holder.noTaxPrice.setEnabled(false);
            // The separate unit labels are hidden because the unit is already part of the price
            // text.
            holder.tickUnit.setVisibility(View.GONE);
            holder.untickUnit.setVisibility(View.GONE);

        }

        /**
         * Holds both price variants of the tax_detail_item layout; the copy-title views are looked
         * up but not written during binding.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView untickUnit, tickUnit, taxTitle, noTaxTitle, taxValue;
            private EditText taxPrice, noTaxPrice;
            private RelativeLayout taxLayout, noTaxLayout;
            private View line;
            private TextView taxCopytitle, noTaxCopytitle;

            private RelativeLayout taxValueTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                taxValueTitle = (RelativeLayout) itemView.findViewById(R.id.tax_value_title);
                taxValue = (TextView) itemView.findViewById(R.id.tax_value);
                untickUnit = (TextView) itemView.findViewById(R.id.untick_unit);
                tickUnit = (TextView) itemView.findViewById(R.id.tick_unit);
                taxLayout = (RelativeLayout) itemView.findViewById(R.id.tax_layout);
                taxTitle = (TextView) itemView.findViewById(R.id.tax_title);
                taxPrice = (EditText) itemView.findViewById(R.id.tax_price);
                taxCopytitle = (TextView) itemView.findViewById(R.id.tax_copytitle);
                line = itemView.findViewById(R.id.line);
                noTaxLayout = (RelativeLayout) itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle = (TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (EditText) itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle = (TextView) itemView.findViewById(R.id.no_tax_copytitle);
            }
        }
    }
}
