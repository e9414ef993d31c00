/*
 * Shows a group-purchase order form, lets the user set a quantity and a delivery area, and submits
 * the order. initView binds the views, reads the "id" extra and requests the purchase detail.
 * handlData fills the labels and stores the price, rate and minimum deposit that every later
 * quantity change reads. The plus and minus icons and the quantity dialog all recompute the total
 * and deposit in onClick, while the area comes back through onActivityResult. Submission validates
 * the form, posts the order, and on success opens the pay screen with the returned id and the
 * shown deposit text.
 */
package com.lorvatia.dadijianzhu.groupbuyActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.GroupBuyDetail;
import com.lorvatia.dadijianzhu.entity.Publish;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;

import java.text.DecimalFormat;

public class JoinGroupBuyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for AddressActivity; onActivityResult handles only results that carry this
     * code.
     */
    private final int GET_ADDRESS = 3;
    private TextView title;
    private TextView company;
    private TextView goodsName;
    private TextView groupNumber;
    private TextView groupPrice;
    private android.widget.ImageView add;
    private android.widget.ImageView minus;
    private TextView buyNumber;

    private Dialog costomUnitDialog;
    private EditText unitEdit;
    private TextView cancel;
    private TextView sure;

    private TextView allPrice;
    private RelativeLayout areaLayout;
    private TextView area;
    private EditText address;//详细地址
    private EditText remark;//备注
    private ImageView agreement;//是否勾站同意协议
    private TextView provisions;//协议条款
    private TextView deposit;//保证金
    private Button summit;
    //需要传递的参数
    String num;
    String price;
    /**
     * Kept as the server's string and parsed and truncated to an int each time it is compared or
     * shown.
     */
    String minut_cost;//最低保证金
    /**
     * Deposit rate as a fraction; handlData stores it after dividing the server's percentage by
     * 100.
     */
    float rate;
    /**
     * Both ids start empty; isEmpty refuses to submit until district_id is filled from the address
     * screen.
     */
    String group_purchase_id = "";
    String district_id = "";
    /**
     * Stays "" only when getIntent returns null; if the intent lacks the extra, getStringExtra
     * makes it null.
     */
    String id = "";


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,null);
        title.setText("我要参团");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                //点击返回按钮实现的逻辑
                JoinGroupBuyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_join_group_buy);
		// Views are bound before the request starts because the response callback writes straight
		// into them.
		initViews();
        Intent intent = getIntent();
        if (intent!=null){
            id = intent.getStringExtra("id");
        }

        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id",id);
        // Posts the id as JSON. On status "1" the views are filled; otherwise the server's
        // description appears in a tip dialog. Parse errors are only printed, and a failed request
        // changes nothing on screen.
        doHttpRequest(new SafeNetWorkTask(0,"", Http.groupPurchase_getDetailBypt,jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String res, int taskId, String taskTag) {
                try {
                    GroupBuyDetail bean = new Gson().fromJson(res,GroupBuyDetail.class);
                    if (bean.getStatus().equals("1")){
                        handlData(bean);
                    }else {
                        showTipDialog(bean.getDesc(),-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String res, int taskId, String taskTag) {

            }
        }),true);
    }

    private void handlData(GroupBuyDetail bean) {
        company.setText(bean.getInfos().getCompany_name());
        goodsName.setText(bean.getInfos().getTitle());
        groupNumber.setText(bean.getInfos().getGroup_nums()+bean.getInfos().getNums_unit());
        groupPrice.setText(bean.getInfos().getGroup_price()+bean.getInfos().getPrice_unit());

        // The starting quantity is whatever buyNumber shows from the layout, not a value from the
        // server.
        num = buyNumber.getText().toString();
        price = bean.getInfos().getGroup_price();
        // If either value is empty the total is cleared rather than parsed. Example: num "1" and
        // price "38.7" give money(38.7), shown as "38.7元".
        if (!TextUtils.isEmpty(num)&&!TextUtils.isEmpty(price)){
            allPrice.setText(money((int) Float.parseFloat(num)*Float.parseFloat(price))+"元");
        }else {
            allPrice.setText("");
        }
        minut_cost = bean.getInfos().getMin_purchase_cost();
        group_purchase_id = bean.getInfos().getId();//详情id
        // purchase_rate arrives as a percentage string; "5" becomes 0.05 after the next line.
        rate = Float.parseFloat(bean.getInfos().getPurchase_rate());
        rate = rate/100;
        // The deposit is the larger of total × rate and the minimum deposit. Example: num 2, price
        // 100, rate 5 → 0.05; 200 × 0.05 = 10, so with a minimum of 50 it shows 50元. The cast
        // truncates num before multiplying, so "12.9" counts as 12.
        if ((int)Float.parseFloat(num)*Float.parseFloat(price)*rate<(int)Float.parseFloat(minut_cost)){
            deposit.setText((int)Float.parseFloat(minut_cost)+"元");
        }else {
            // The float result is concatenated directly, so this branch shows a decimal such as
            // "10.0元" instead of going through money().
            deposit.setText((int)Float.parseFloat(num)*Float.parseFloat(price)*rate+"元");
        }


    }

    private void initViews() {
        company = (TextView)findViewById(R.id.company);
        goodsName = (TextView)findViewById(R.id.goods_name);
        groupNumber = (TextView)findViewById(R.id.group_number);
        groupPrice = (TextView)findViewById(R.id.group_price);
        add = (ImageView)findViewById(R.id.add);
        add.setOnClickListener(this);
        buyNumber = (TextView)findViewById(R.id.buy_number);
        buyNumber.setOnClickListener(this);
        minus = (ImageView)findViewById(R.id.minus);
        minus.setOnClickListener(this);
        allPrice = (TextView)findViewById(R.id.all_price);
        areaLayout = (RelativeLayout)findViewById(R.id.area_layout);
        areaLayout.setOnClickListener(this);
        area = (TextView)findViewById(R.id.area);
        address = (EditText)findViewById(R.id.address);
        remark = (EditText)findViewById(R.id.remark);
        agreement = (ImageView)findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        // The selected state of this image acts as the agreement checkbox; it starts checked and
        // isEmpty requires it.
        agreement.setSelected(true);//默认选中
        provisions = (TextView)findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        deposit = (TextView)findViewById(R.id.deposit);
        summit = (Button)findViewById(R.id.summit);
        summit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view, including the quantity dialog's cancel and sure buttons, routes
        // here by id.
        switch (v.getId()){
            case R.id.add:
                // handlData fills the deposit last, so an empty deposit means the detail did not load.
                if (TextUtils.isEmpty(deposit.getText().toString())) return;
                // The new count is the current text truncated plus one. The total is then (int)num
                // × new count × price; for example, num 1, count 3 and price 100 give "300元".
                int add_num = (int)Float.parseFloat(buyNumber.getText().toString())+1;
                buyNumber.setText(add_num+"");
                allPrice.setText(money((int)Float.parseFloat(num)*add_num*Float.parseFloat(price))+"元");
                // Same rule as handlData: the larger of total × rate and the truncated minimum.
                if ((int)Float.parseFloat(num)*add_num*Float.parseFloat(price)*rate<(int)Float.parseFloat(minut_cost)){
                    deposit.setText((int)Float.parseFloat(minut_cost)+"元");
                }else {
                    deposit.setText((int)Float.parseFloat(num)*add_num*Float.parseFloat(price)*rate+"元");
                }
                break;
            case R.id.summit:
                isEmpty();
                break;
            case R.id.agreement:
                if (agreement.isSelected()){
                    agreement.setSelected(false);
                }else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions:
                Intent intent = new Intent(this, ProvisionActivity.class);
                intent.putExtra("copy_code","tg_ttk");
                startActivity(intent);
                break;
            case R.id.buy_number:
                // The dialog opens only after the detail has loaded, because its sure handler
                // needs num, price, rate and minut_cost.
                if (TextUtils.isEmpty(deposit.getText().toString())) return;
                costomDialog();
                break;
            case R.id.minus:
                // The lower bound is checked on the exact text "1", before the load guard, so this
                // toast can appear before the detail arrives.
                if (buyNumber.getText().toString().equals("1")){
                    showToast("购买数量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(deposit.getText().toString())) return;
                // Mirrors the add branch with one less; count 3 becomes 2, and with num 1 and
                // price 100 the total shows "200元".
                int minus_num = (int)Float.parseFloat(buyNumber.getText().toString())-1;
                buyNumber.setText(minus_num+"");
                allPrice.setText(money((int)Float.parseFloat(num)*minus_num*Float.parseFloat(price))+"元");
                if ((int)Float.parseFloat(num)*minus_num*Float.parseFloat(price)*rate<(int)Float.parseFloat(minut_cost)){
                    deposit.setText((int)Float.parseFloat(minut_cost)+"元");
                }else {
                    deposit.setText((int)Float.parseFloat(num)*minus_num*Float.parseFloat(price)*rate+"元");
                }
                break;
            case R.id.area_layout:
                // The chosen area comes back in onActivityResult under GET_ADDRESS.
                startActivityForResult(new Intent(this,AddressActivity.class),GET_ADDRESS);
                break;
            case R.id.sure:
                // Only empty input and a value of zero are rejected; the input type limits
                // entry to digits.
                if (TextUtils.isEmpty(unitEdit.getText().toString())){
                    showToast("数量不能为空");
                    return;
                }
                // Inputs such as "0" or "000" both parse to zero and are rejected here.
                if (Float.parseFloat(unitEdit.getText().toString())==0){
                    showToast("数量不能为0");
                    return;
                }
                buyNumber.setText(unitEdit.getText().toString());
                // The typed count is truncated like the other paths. The dialog is dismissed
                // before the deposit is recomputed from the same text.
                allPrice.setText(money((int) Float.parseFloat(unitEdit.getText().toString())*(int) Float.parseFloat(num)*Float.parseFloat(price))+"元");
                costomUnitDialog.dismiss();
                if ((int)Float.parseFloat(unitEdit.getText().toString())*(int) Float.parseFloat(num)*Float.parseFloat(price)*rate<(int)Float.parseFloat(minut_cost)){
                    deposit.setText((int)Float.parseFloat(minut_cost)+"元");
                }else {
                    deposit.setText((int)Float.parseFloat(unitEdit.getText().toString())*(int) Float.parseFloat(num)*Float.parseFloat(price)*rate+"元");
                }
                break;
            case R.id.cancel:
                // Closes the dialog without touching the count, total or deposit.
                costomUnitDialog.dismiss();
                break;
        }

    }

    /*
    * 判空
    * */
    private void isEmpty() {
        // Checks run in order: area, then address, then deposit, then agreement. The first failure shows a toast
        // and nothing is sent.
        if (TextUtils.isEmpty(district_id)){
            showToast("请选择到货区域");
        }else if (TextUtils.isEmpty(address.getText().toString())){
            showToast("请填写详细地址");
        }else if (TextUtils.isEmpty(deposit.getText().toString())){
            showToast("保证金信息有误");
        }else if (!agreement.isSelected()){
            showToast("请勾选“我已阅读并同意《团购条款》”");
        }else {
            startToSummit();
        }
    }

    /*
   * 提交信息
   * */
    private void startToSummit() {
        //获取备注
        String remartStr = remark.getText().toString();
        // TextUtils.isEmpty also covers null, so the remark is always sent as a string.
        if (TextUtils.isEmpty(remartStr)){
            remartStr = "";
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("address_detail",address.getText().toString());
        jo.addProperty("district_id",district_id);
        jo.addProperty("group_purchase_id",group_purchase_id);
        jo.addProperty("purchase_nums",buyNumber.getText().toString());
        jo.addProperty("remark",remartStr);
        // The session and user ids are read from app.user at submit time.
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0,"", Http.groupCanjia_canJiaBypt,jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String res, int taskId, String taskTag) {
                try {
                    Publish bean = new Gson().fromJson(res,Publish.class);
                    if (bean.getStatus().equals("1")){
                        //成功参团
                        Intent intent = new Intent(JoinGroupBuyActivity.this,PurchasePayActivity.class);
                        intent.putExtra("id",bean.getInfos().getId());
                        intent.putExtra("action_type","4");
                        intent.putExtra("deposit",deposit.getText().toString());
                        startActivity(intent);
                    }else {
                        showTipDialog(bean.getDesc(),-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String res, int taskId, String taskTag) {
                // Only a failed request shows this toast; a parse error in the success path is
                // just printed.
                showToast("参团失败，请重试");
            }
        }),true);
    }

    /*
    * 金额显示：最多两位小数，整数不带小数点，如 300 显示 "300"，38.7 显示 "38.7"
    * */
    private String money(float value) {
        // A new formatter is built on each call; DecimalFormat rounds half-even by default when it
        // drops digits past the second decimal.
        return new DecimalFormat("0.##").format(value);
    }

    /*
    * 自定义数量弹框
    * */
    private void costomDialog() {
        // Each call inflates a fresh view and overwrites unitEdit, cancel, sure and
        // costomUnitDialog, so the sure and cancel cases in onClick act on the latest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog,null);
        title = (TextView)view.findViewById(R.id.title);
        title.setText("请填写您的购买数量");
        unitEdit = (EditText)view.findViewById(R.id.unit_edit);
        // Plain number input allows only digits, so the sure case's Float.parseFloat sees no sign
        // or decimal point.
        unitEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        unitEdit.setHint("");
        cancel = (TextView)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView)view.findViewById(R.id.sure);
        sure.setOnClickListener(this);


        costomUnitDialog = new AlertDialog.Builder(this).setView(view).create();
        costomUnitDialog.show();
        costomUnitDialog.setCanceledOnTouchOutside(false);//不允许点击屏幕消失
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other non-OK result leaves area and district_id unchanged, and
        // super.onActivityResult is reached only for RESULT_OK.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case GET_ADDRESS:
                    if (data!=null){
                        // The label joins province, city and district with no separator, and the
                        // district id is kept for validation and submission.
                        area.setText(data.getStringExtra("province")+data.getStringExtra("city")+data.getStringExtra("distric"));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
