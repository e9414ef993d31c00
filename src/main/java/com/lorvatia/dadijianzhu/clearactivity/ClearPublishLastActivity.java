/*
 * Collects the remaining details of a labor-only subcontract tender and posts them to the server,
 * together with the work items passed in from the previous screen. On creation it logs in again
 * with the stored credentials to refresh the session held on app.user, parses the "list" extra
 * into a JSON rows object, and wires up the form views. Area and bidding target come back from
 * other activities through onActivityResult, dates come from one shared year-month-day picker, and
 * evaluation method and invoice requirement come from a bottom dialog filled by a server request.
 * The flags timeType and showType tell that single picker and that single dialog which field a
 * selection belongs to. Tapping submit disables the button, validates the fields in a fixed order,
 * and then either posts the form or re-enables the button; every failure path re-enables it.
 */
package com.lorvatia.dadijianzhu.clearactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.ClearActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Login;
import com.lorvatia.dadijianzhu.entity.MethodAndInvoice;
import com.lorvatia.dadijianzhu.entity.Publish;
import com.lorvatia.dadijianzhu.purchaseativity.BidTargetActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  清包工发布分包最后提交
 */
public class ClearPublishLastActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Submit button in the title bar. It stays disabled while validation or the publish request is
     * in progress, and is re-enabled on every failure; on success the activity finishes.
     */
    TextView right;
    private RelativeLayout supplyTime,arrivalArea,fullAddress,biddingObject,endTime,bidMethod,payType,invoiceRequirement,biderName,biderPhone;
    private TextView supplyTimeText,arrivalAreaText,biddingObjectText,endTimeText,bidMethodText,invoiceRequirementText,provisions;
    private EditText day,detailAddress,payTypeText,tenderText,phoneText,noteText;
    private ImageView agreement;
    private final int GET_MATERIAL = 1;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult, so each must
     * stay distinct.
     */
    private final int GET_ADDRESS = 2;
    private final int GET_OBJECT = 3;
    private MethodListViewAdapter methodListViewAdapter;
    private ListView listView;
    private Dialog bidDialog;

    /**
     * Set only from the address screen's result; while empty, validation blocks submission.
     */
    private String district_id;
    private TimePickerView pvTime;
    /**
     * Start empty and are replaced by the bidding-target result; sent to the server as they are.
     */
    private String kslb_id = "", nsr_id = "";
    /**
     * Empty means no bidding target has been chosen yet, which validation checks.
     */
    private String type_id = "";
    /**
     * Raw "list" extra from the previous step; jsonObject is built from it only when it is
     * non-empty, and is sent as qingbaogong_json.
     */
    private String listStr;
    private JSONObject jsonObject;
    /**
     * Ids of the chosen evaluation method and invoice requirement, set from the bottom dialog;
     * null until chosen, which TextUtils.isEmpty treats as empty.
     */
    String comment_invitation_id;
    String ticket_request_id;
    String timeType = "0"; //0 供货日期点击 1截止时间点击
    String showType = "0"; //0 评标方法点击 1发票要求点击

    @Override
    protected void initTitle(CustomTitleBar mTitle) {
        View mLeft = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        mTitle.setLeftView(mLeft);

        TextView mCenter = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        mCenter.setText("完善项目信息");
        mTitle.setCenterView(mCenter);

        right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_rl_textview, null);
        right.setText("提交");
        mTitle.setRightView(right);

        mTitle.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Goes straight to the inherited back handling.
                ClearPublishLastActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                // Disabling before validation stops a second tap from starting a second submission
                // while the first is pending.
                right.setEnabled(false);
                isEmpty();
            }
        });
        mTitle.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before initViews calls findViewById.
        setMyContentView(R.layout.activity_clear_publish_last);
        Intent intent = getIntent();
        if (intent != null){
            listStr = intent.getStringExtra("list");
        }
        // The login runs asynchronously; initViews pre-fills from whatever app.user holds now, and
        // handlData overwrites those fields once the response arrives.
        Login(Data.getAccount(this), MD5.get32MD5(Data.getPassword(ClearPublishLastActivity.this)));
        initViews();

        // Rows are parsed only when the extra is non-empty.
        if (!TextUtils.isEmpty(listStr)){
            stringToJson();
        }
    }

    /**
     * Splits listStr on ";" into records and each record on ","; fields 1 to 7 map to
     * zixiang_name, nums, nums_unit, price, price_unit, xiangmu_desc and qingbaogong_type_id, and
     * field 0 is not used. For example "x,Wall,10,m2,50,yuan,plaster,3" becomes one row with nums
     * "10", price "50" and qingbaogong_type_id "3". Each record needs at least eight fields.
     */
    private void stringToJson() {
        String [] str = listStr.split(";");
        JSONArray array = new JSONArray();
        jsonObject = new JSONObject();
        for (int i =0; i< str.length; i++){
            JSONObject tmpObj = new JSONObject();
            try {
                // If a put throws JSONException, the remaining fields of that record are skipped,
                // but the partial object is still appended to the array.
                tmpObj.put("qingbaogong_type_id", str[i].split(",")[7]);
                tmpObj.put("xiangmu_desc", str[i].split(",")[6]);
                tmpObj.put("nums", str[i].split(",")[2]);
                tmpObj.put("nums_unit", str[i].split(",")[3]);
                tmpObj.put("price", str[i].split(",")[4]);
                tmpObj.put("price_unit", str[i].split(",")[5]);
                tmpObj.put("zixiang_name", str[i].split(",")[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(tmpObj);
        }
        // Final shape is {"rows":[...]}, one object per record, in input order.
        try {
            jsonObject.put("rows", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        supplyTime = (RelativeLayout) findViewById(R.id.supply_time);
        supplyTime.setOnClickListener(this);
        supplyTimeText = (TextView) findViewById(R.id.supply_time_text);
        day = (EditText) findViewById(R.id.day);
        arrivalArea = (RelativeLayout) findViewById(R.id.arrival_area);
        arrivalArea.setOnClickListener(this);
        arrivalAreaText = (TextView) findViewById(R.id.arrival_area_text);
        fullAddress = (RelativeLayout) findViewById(R.id.full_address);
        biddingObject = (RelativeLayout) findViewById(R.id.bidding_object);
        biddingObject.setOnClickListener(this);
        biddingObjectText = (TextView) findViewById(R.id.bidding_object_text);
        endTime = (RelativeLayout) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        bidMethod = (RelativeLayout) findViewById(R.id.bid_method);
        bidMethod.setOnClickListener(this);
        bidMethodText = (TextView) findViewById(R.id.bid_method_text);
        payType = (RelativeLayout) findViewById(R.id.pay_type);
        invoiceRequirement = (RelativeLayout) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setOnClickListener(this);
        invoiceRequirementText = (TextView) findViewById(R.id.invoice_requirement_text);
        biderName = (RelativeLayout) findViewById(R.id.bider_name);
        biderPhone = (RelativeLayout) findViewById(R.id.bider_phone);
        agreement = (ImageView) findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        // The agreement starts checked; isEmpty refuses to submit while it is unchecked.
        agreement.setSelected(true);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        detailAddress = (EditText) findViewById(R.id.detail_address);
        payTypeText = (EditText) findViewById(R.id.pay_type_text);
        tenderText = (EditText) findViewById(R.id.tender_text);
        // Pre-fills the tender name and phone from the cached user, but only when they are
        // non-empty.
        if (!TextUtils.isEmpty(app.user.getCompany_name())){
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if (!TextUtils.isEmpty(app.user.getUser_phone())){
            phoneText.setText(app.user.getUser_phone());
        }

        noteText = (EditText) findViewById(R.id.note_text);

        //时间选择器（年月日）
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on the current date and does not wrap around.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // timeType is set in onClick just before show(), so the callback writes into
                // whichever date field opened the picker.
                if (timeType.equals("0")){
                    supplyTimeText.setText(getTime(date));
                    supplyTimeText.setTextColor(getResources().getColor(R.color.little_black));
                } else {
                    endTimeText.setText(getTime(date));
                    endTimeText.setTextColor(getResources().getColor(R.color.little_black));
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.supply_time:
                // Mode "0" routes the picked date to the entry date.
                timeType = "0";
                pvTime.show();
                break;
            case R.id.arrival_area:
                Intent provience_intent = new Intent(ClearPublishLastActivity.this, AddressActivity.class);
                startActivityForResult(provience_intent, GET_ADDRESS);
                break;
            case R.id.bidding_object:
                Intent bid_intent = new Intent(ClearPublishLastActivity.this, BidTargetActivity.class);
                startActivityForResult(bid_intent, GET_OBJECT);
                break;
            case R.id.end_time:
                timeType = "1";
                pvTime.show();
                break;
            case R.id.bid_method:
                // showType is set before the dialog opens so a tapped row fills the right field;
                // the request type "1" asks for evaluation methods and "2" for invoice
                // requirements.
                showType = "0";
                bidDialog("1");
                break;
            case R.id.invoice_requirement:
                showType = "1";
                bidDialog("2");
                break;
            case R.id.agreement:
                // Toggles the checkbox by flipping its selected state.
                if (agreement.isSelected()){
                    agreement.setSelected(false);
                } else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions:
                Intent provisions_intent = new Intent(ClearPublishLastActivity.this, ProvisionActivity.class);
                // copy_code tells the provisions screen which terms text to show.
                provisions_intent.putExtra("copy_code", "qbg_ztk");
                startActivity(provisions_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first failure, re-enabling
     * submit and showing a toast. Only when every check passes does it call summitToServe, which
     * leaves the button disabled until the request finishes.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(district_id)){
            right.setEnabled(true);
            showToast("施工地区不能为空");
        } else if (TextUtils.isEmpty(detailAddress.getText().toString())){
            right.setEnabled(true);
            showToast("详细地址不能为空");
        } else if (supplyTimeText.getText().toString().equals("请选择进场时间")){
            right.setEnabled(true);
            showToast("进场时间不能为空");
        }  else if (TextUtils.isEmpty(day.getText().toString())){
            right.setEnabled(true);
            showToast("工期不能为空");
        }  else if (TextUtils.isEmpty(type_id)){
            right.setEnabled(true);
            showToast("招标对象不能为空");
        } else if (endTimeText.getText().toString().equals("请选择截止时间")){
            right.setEnabled(true);
            showToast("截止时间不能为空");
        }  else if (TextUtils.isEmpty(comment_invitation_id)){
            right.setEnabled(true);
            showToast("评标方法不能为空");
        } else if (TextUtils.isEmpty(payTypeText.getText().toString())){
            right.setEnabled(true);
            showToast("支付方式不能为空");
        }  else if (TextUtils.isEmpty(ticket_request_id)){
            right.setEnabled(true);
            showToast("发票要求不能为空");
        }  else if (TextUtils.isEmpty(tenderText.getText().toString())){
            right.setEnabled(true);
            showToast("招标人名称不能为空");
        } else if (TextUtils.isEmpty(phoneText.getText().toString())){
            right.setEnabled(true);
            showToast("联系方式不能为空");
        } else if (!agreement.isSelected()){
            right.setEnabled(true);
            showToast("请勾选清包工招标条款");
        } else {
            summitToServe();
        }
    }

    /**
     * Builds the publish body from the form, the selected ids and the session. Both dates have a
     * fixed time appended, so "yyyy-MM-dd" becomes "yyyy-MM-dd 23:45:00" for the deadline and
     * "yyyy-MM-dd 00:00:00" for the entry date.
     */
    private void summitToServe() {
        JsonObject jo = new JsonObject();
        jo.addProperty("address_detail", detailAddress.getText().toString());
        jo.addProperty("comment_invitation_id", comment_invitation_id);
        jo.addProperty("company_name", tenderText.getText().toString());
        jo.addProperty("company_phone", phoneText.getText().toString());
        jo.addProperty("district_id",district_id);
        jo.addProperty("end_date", endTimeText.getText().toString()+ " 23:45:00");
        jo.addProperty("get_days", day.getText().toString());
        jo.addProperty("kslb_id", kslb_id);
        // The rows object is added as a string property, so the server receives the rows JSON as
        // nested text, not as a nested object.
        jo.addProperty("qingbaogong_json", jsonObject.toString());
        jo.addProperty("nsr_id", nsr_id);
        jo.addProperty("pay_way",payTypeText.getText().toString());
        jo.addProperty("enter_date",supplyTimeText.getText().toString()+ " 00:00:00");
        jo.addProperty("ticket_request_id", ticket_request_id);
        jo.addProperty("type_id",type_id);
        jo.addProperty("remark",noteText.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        // A status of "1" counts as published; any other status shows the server's desc and
        // re-enables submit, and so does a parsing exception.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_release, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int resCode, String errorMsg) {
                try {
                    Publish res = new Gson().fromJson(rawRes, Publish.class);
                    if (res.getStatus().equals("1")){
                        showToast("发布成功");
                        Intent supply_intent = new Intent(ClearPublishLastActivity.this, ClearActivity.class);
                        // With CLEAR_TOP, if ClearActivity is already in the task, the screens
                        // above it are closed, and finish() removes this one as well.
                        supply_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        supply_intent.putExtra("showType", "all");
                        startActivity(supply_intent);
                        finish();
                    } else {
                        right.setEnabled(true);
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    right.setEnabled(true);
                    showToast("发布失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int resCode, String errorMsg) {
                right.setEnabled(true);
                showToast("发布失败");
            }
        }), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling a child screen leaves the fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case GET_ADDRESS:
                    if (data != null){
                        // Province, city and district are joined with no separator for display
                        // only; the district id is what gets submitted.
                        arrivalAreaText.setText(data.getStringExtra("province")+
                                data.getStringExtra("city")+data.getStringExtra("distric"));
                        arrivalAreaText.setTextColor(getResources().getColor(R.color.little_black));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;
                case GET_OBJECT:
                    if (data != null){
                        // The bidding-target screen returns three ids plus a title; the ids are
                        // sent and the title is shown.
                        type_id = data.getStringExtra("type_id");
                        nsr_id = data.getStringExtra("nsr_id");
                        kslb_id = data.getStringExtra("kslb_id");
                        biddingObjectText.setText(data.getStringExtra("target_title"));
                        biddingObjectText.setTextColor(getResources().getColor(R.color.little_black));
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Formats as yyyy-MM-dd; a new SimpleDateFormat on each call means no formatter instance is
     * shared.
     */
    public static  String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Each call inflates a fresh view, adapter and Dialog, replacing the fields. The list is
     * filled asynchronously by methodType, so the dialog opens empty and fills in when the
     * response arrives.
     */
    private void bidDialog(String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.bid_dialog,null);  //自定义弹出框
        listView = (ListView) view.findViewById(R.id.listView);
        methodListViewAdapter = new MethodListViewAdapter();
        listView.setAdapter(methodListViewAdapter);
        methodType(type);
        bidDialog = new Dialog(this, R.style.bottom_dialog);
        bidDialog.setContentView(view);
        bidDialog.show();
        //点击对话框外部时关闭对话框
        bidDialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = bidDialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // Gravity is set to the bottom and the width to the full display width, so the dialog
        // appears as a bottom sheet.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = bidDialog.getWindow().getAttributes();
        lp.width = display.getWidth();//设置宽度
        window.setAttributes(lp);
    }

    //评标方法和发票要求
    private void methodType(String type) {
        // Requests the option list for the given type; rows are shown only on status "1", and
        // network or parsing failures leave the list empty without a message.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("type", type);//1 评标方式 2，发票要求

        doHttpRequest(new SafeNetWorkTask(0, "", Http.wayandticket_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int resCode, String errorMsg) {
                try {
                    MethodAndInvoice res = new Gson().fromJson(rawRes, MethodAndInvoice.class);
                    if (res.getStatus().equals("1")){
                        // Reads the methodListViewAdapter field when the response arrives, so if
                        // the dialog was reopened meanwhile, the rows go into the newest adapter.
                        methodListViewAdapter.setData(res.getRows());
                        methodListViewAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int resCode, String errorMsg) {

            }
        }), true);
    }
    //登录
    private void  Login(String phoneNum, String psw) {
        // Posts the stored login name and the hashed password computed by the caller; on status
        // "1" handlData refreshes the session, otherwise the server's desc is shown.
        JsonObject jo = new JsonObject();
        jo.addProperty("platfrom", "android");
        jo.addProperty("user_login_name", phoneNum);
        jo.addProperty("user_login_pwd", psw);

        doHttpRequest(new SafeNetWorkTask(0, "", "http://203.0.113.10:8080/ddzs/login_byAppOrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int resCode, String errorMsg) {
                try {
                    Login res = new Gson().fromJson(rawRes, Login.class);
                    if (res.getStatus().equals("1")){
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int resCode, String errorMsg) {
                // A network failure here only shows a toast; the form stays usable with the cached
                // user data.
                Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        }), false);
    }
    /**
     * Copies the session id and profile fields into app.user, which later requests read for
     * sessionid and user_id. It then refills the tender name and phone when the new values are
     * non-empty, replacing anything typed in the meantime.
     */
    private void handlData(Login res) {
        app.user.setSessionid(res.getSessionid());
        app.user.setUser_id(res.getResultInfos().getUser_id());
        app.user.setCompany_id(res.getResultInfos().getCompany_id());
        app.user.setCompany_name(res.getResultInfos().getCompany_name());
        app.user.setUser_name(res.getResultInfos().getUser_name());
        app.user.setUser_phone(res.getResultInfos().getUser_phone());

        if (!TextUtils.isEmpty(app.user.getCompany_name())){
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if (!TextUtils.isEmpty(app.user.getUser_phone())){
            phoneText.setText(app.user.getUser_phone());
        }

    }

    /**
     * Lists evaluation methods or invoice requirements in the bottom dialog. A row is highlighted
     * when its title equals the text currently shown in either field, and tapping a row stores its
     * id and title into the field selected by showType, then closes the dialog.
     */
    class MethodListViewAdapter extends CustomAdapter<MethodAndInvoice.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CustomViewHolder viewHolder = new ViewHolder(LayoutInflater.from(ClearPublishLastActivity.this).inflate(R.layout.bid_method_item,null,false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Either field's current text can highlight a row, whichever list is open.
            if (bidMethodText.getText().toString().equals(getItem(position).getTitle_intro())||
                    invoiceRequirementText.getText().toString().equals(getItem(position).getTitle_intro())){
                viewHolder.title.setTextColor(getResources().getColor(R.color.title_bg));
            }else {
                viewHolder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            viewHolder.title.setText(getItem(position).getTitle_intro());
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showType.equals("0")){
                        // The row id is what gets submitted; the title is only displayed and used
                        // for highlighting.
                        comment_invitation_id = getItem(position).getId();
                        bidMethodText.setText(getItem(position).getTitle_intro());
                        bidMethodText.setTextColor(getResources().getColor(R.color.little_black));
                    } else if (showType.equals("1")){
                        ticket_request_id = getItem(position).getId();
                        invoiceRequirementText.setText(getItem(position).getTitle_intro());
                        invoiceRequirementText.setTextColor(getResources().getColor(R.color.little_black));
                    }
                    // Dismisses the dialog stored in the bidDialog field, which is the one created
                    // by the latest bidDialog call.
                    bidDialog.dismiss();

                }
            });
        }

        /**
         * Holds the single title view of each row layout.
         */
        class ViewHolder extends CustomViewHolder{
            private TextView title;
            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

}
