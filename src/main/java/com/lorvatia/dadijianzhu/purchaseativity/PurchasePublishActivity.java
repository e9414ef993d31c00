/*
 * Collects and submits a material purchase tender form. On start it logs in again with the stored
 * account so that app.user holds a current session, then prefills the tender name and phone from
 * that profile. Fields are filled in three ways: one shared date picker, routed by timeType; child
 * activities whose results come back through onActivityResult; and a bottom dialog whose list is
 * loaded from the server and routed by showType. Submitting disables the button, isEmpty checks
 * each field in a fixed order, and summitToServe posts a JSON body and finishes with RESULT_OK
 * when the server answers status "1". Each time the material list changes, it is serialized into
 * material_json.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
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
import com.lorvatia.dadijianzhu.entity.PurchasePublishInfo;
import com.lorvatia.dadijianzhu.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PurchasePublishActivity extends BaseActivity implements View.OnClickListener {
    private MethodListViewAdapter methodListViewAdapter;
    private ListView listView;
    private Dialog bidDialog;
    private LinearLayout biderName, biderPhone, note;
    private RelativeLayout supplyTime;
    private TextView supplyTimeText;
    private RelativeLayout supplyTimeEnd;
    private TextView supplyTimeEndText;
    private RelativeLayout arrivalArea;
    private TextView arrivalAreaText;
    private LinearLayout fullAddress;
    private RelativeLayout biddingObject;
    private TextView biddingObjectText;
    private RelativeLayout endTime;
    private TextView endTimeText;
    private LinearLayout quality;
    private RelativeLayout bidMethod;
    private TextView bidMethodText;
    private LinearLayout payType;
    private RelativeLayout invoiceRequirement;
    private TextView invoiceRequirementText;
    private ImageView agreement;
    private TextView provisions;
    private Button summit;
    private EditText detailAddress;
    private EditText qualityRequirt;
    private EditText payTypeText;
    private EditText noteText;
    private EditText tenderText;
    private EditText phoneText;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private TimePickerView pvTime;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * fields the returned Intent fills.
     */
    private final int GET_MATERIAL = 1;
    private final int GET_ADDRESS = 2;
    private final int GET_OBJECT = 3;
    /**
     * Stays null until an address result arrives; TextUtils.isEmpty treats null as empty, so
     * isEmpty reports the arrival area as missing.
     */
    private String district_id;
    /**
     * kslb_id and nsr_id are set together with type_id from the bidding-object result, and only
     * type_id is validated. The empty-string defaults mean these keys are sent as "" before any
     * selection.
     */
    private String kslb_id = "";
    private String nsr_id = "";
    private String type_id = "";
    /**
     * Holds {"rows":[...]} built from the adapter's whole list. It is rebuilt after every add and
     * every removal, and it stays an empty string until the first material result arrives.
     */
    private String material_json = "";
    /**
     * Both ids stay null until a row is picked in the bid dialog; isEmpty rejects submission while
     * either is null or empty.
     */
    String ticket_request_id;
    String comment_invitation_id;
    /**
     * Selects which text the shared date picker writes to: "0" for supply start, "1" for supply
     * end, and any other value for the deadline.
     */
    String timeType = "0";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("添加材料");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed directly, so no override of onBackPressed in
                // this class would run.
                PurchasePublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                startActivityForResult(new Intent(PurchasePublishActivity.this, AddMaterialInformationActivity.class), GET_MATERIAL);
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_purchase_publish);
        Login(Data.getAccount(PurchasePublishActivity.this), MD5.get32MD5(Data.getPassword(PurchasePublishActivity.this)));
        initViews();
    }

    /**
     * Looks up every form view and attaches this activity as the click listener for the tappable
     * rows. It prefills the tender name and phone from the current app.user and configures the
     * single date picker shared by the three date rows.
     */
    private void initViews() {
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        supplyTime = (RelativeLayout) findViewById(R.id.supply_time);
        supplyTime.setOnClickListener(this);
        supplyTimeText = (TextView) findViewById(R.id.supply_time_text);
        supplyTimeEnd = (RelativeLayout) findViewById(R.id.supply_time_end);
        supplyTimeEnd.setOnClickListener(this);
        supplyTimeEndText = (TextView) findViewById(R.id.supply_time_end_text);
        arrivalArea = (RelativeLayout) findViewById(R.id.arrival_area);
        arrivalArea.setOnClickListener(this);
        arrivalAreaText = (TextView) findViewById(R.id.arrival_area_text);
        fullAddress = (LinearLayout) findViewById(R.id.full_address);
        biddingObject = (RelativeLayout) findViewById(R.id.bidding_object);
        biddingObject.setOnClickListener(this);
        biddingObjectText = (TextView) findViewById(R.id.bidding_object_text);
        endTime = (RelativeLayout) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        quality = (LinearLayout) findViewById(R.id.quality);
        bidMethod = (RelativeLayout) findViewById(R.id.bid_method);
        bidMethod.setOnClickListener(this);
        bidMethodText = (TextView) findViewById(R.id.bid_method_text);
        payType = (LinearLayout) findViewById(R.id.pay_type);
        invoiceRequirement = (RelativeLayout) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setOnClickListener(this);
        invoiceRequirementText = (TextView) findViewById(R.id.invoice_requirement_text);
        biderName = (LinearLayout) findViewById(R.id.bider_name);
        biderPhone = (LinearLayout) findViewById(R.id.bider_phone);
        note = (LinearLayout) findViewById(R.id.note);
        agreement = (ImageView) findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        // Starts selected, so the agreement check in isEmpty passes unless the user unticks it.
        agreement.setSelected(true);
        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(this);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        detailAddress = (EditText) findViewById(R.id.detail_address);
        qualityRequirt = (EditText) findViewById(R.id.quality_requirt);
        payTypeText = (EditText) findViewById(R.id.pay_type_text);
        tenderText = (EditText) findViewById(R.id.tender_text);
        if (!TextUtils.isEmpty(app.user.getCompany_name())) {
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if (!TextUtils.isEmpty(app.user.getUser_phone())) {
            phoneText.setText(app.user.getUser_phone());
        }
        noteText = (EditText) findViewById(R.id.note_text);
        // The picker is created once and reused. Each date row only sets timeType before calling
        // show(), and the listener below routes the chosen date.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // For example, tapping end_time sets timeType to "2", so the picked day goes to
                // endTimeText. The colour change only marks the row visually; isEmpty detects an
                // unset date by comparing the text with its placeholder.
                if (timeType.equals("0")) {
                    supplyTimeText.setText(getTime(date));
                    supplyTimeText.setTextColor(getResources().getColor(R.color.little_black));
                } else if (timeType.equals("1")) {
                    supplyTimeEndText.setText(getTime(date));
                    supplyTimeEndText.setTextColor(getResources().getColor(R.color.little_black));
                } else {
                    endTimeText.setText(getTime(date));
                    endTimeText.setTextColor(getResources().getColor(R.color.little_black));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Date rows set timeType and open the picker, selection rows
        // start child activities for results, and the two dialog rows set showType before opening
        // the list dialog.
        switch (v.getId()) {
            case R.id.provisions:
                Intent provisions_intent = new Intent(PurchasePublishActivity.this, ProvisionActivity.class);
                provisions_intent.putExtra("copy_code", "cl_ztk");
                startActivity(provisions_intent);
                break;
            case R.id.summit:
                // Disabled before validation so repeated taps cannot send the form twice. Every
                // failing branch of isEmpty and every failing path of the request turns it back
                // on.
                summit.setEnabled(false);
                isEmpty();
                break;
            case R.id.agreement:
                if (agreement.isSelected() == true) {
                    agreement.setSelected(false);
                } else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.supply_time:
                timeType = "0";
                pvTime.show();
                break;
            case R.id.supply_time_end:
                timeType = "1";
                pvTime.show();
                break;
            case R.id.end_time:
                timeType = "2";
                pvTime.show();
                break;
            case R.id.bidding_object:
                startActivityForResult(new Intent(PurchasePublishActivity.this, BidTargetActivity.class), GET_OBJECT);
                break;
            case R.id.arrival_area:
                startActivityForResult(new Intent(PurchasePublishActivity.this, AddressActivity.class), GET_ADDRESS);
                break;
            case R.id.bid_method:
                // showType must be set before the dialog opens, because the list's click handler
                // reads it to decide whether a pick fills the bid method or the invoice
                // requirement. The argument passed to bidDialog is the list type sent to the
                // server.
                showType = "0";
                bidDialog("1");
                break;
            case R.id.invoice_requirement:
                showType = "1";
                bidDialog("2");
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first missing one,
     * re-enabling the submit button each time. The three date checks compare against the layout's
     * placeholder strings, so these literals must match the text the layout sets. The remark is
     * the only field not checked. When every check passes, summitToServe runs with the button
     * still disabled.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(material_json)) {
            summit.setEnabled(true);
            showToast("材料信息不能为空");
        } else if (supplyTimeText.getText().toString().equals("请选择供货开始时间")) {
            summit.setEnabled(true);
            showToast("供货开始时间不能为空");
        } else if (supplyTimeEndText.getText().toString().equals("请选择供货结束时间")) {
            summit.setEnabled(true);
            showToast("供货结束时间不能为空");
        } else if (TextUtils.isEmpty(district_id)) {
            summit.setEnabled(true);
            showToast("到货区域不能为空");
        } else if (TextUtils.isEmpty(detailAddress.getText().toString())) {
            summit.setEnabled(true);
            showToast("详细地址不能为空");
        } else if (TextUtils.isEmpty(type_id)) {
            summit.setEnabled(true);
            showToast("招标对象不能为空");
        } else if (endTimeText.getText().toString().equals("请选择截止时间")) {
            summit.setEnabled(true);
            showToast("截止时间不能为空");
        } else if (TextUtils.isEmpty(qualityRequirt.getText().toString())) {
            summit.setEnabled(true);
            showToast("质量要求不能为空");
        } else if (TextUtils.isEmpty(comment_invitation_id)) {
            summit.setEnabled(true);
            showToast("评标方法不能为空");
        } else if (TextUtils.isEmpty(payTypeText.getText().toString())) {
            summit.setEnabled(true);
            showToast("支付方式不能为空");
        } else if (TextUtils.isEmpty(ticket_request_id)) {
            summit.setEnabled(true);
            showToast("发票要求不能为空");
        } else if (TextUtils.isEmpty(tenderText.getText().toString())) {
            summit.setEnabled(true);
            showToast("招标人名称不能为空");
        } else if (TextUtils.isEmpty(phoneText.getText().toString())) {
            summit.setEnabled(true);
            showToast("联系方式不能为空");
        } else if (agreement.isSelected() == false) {
            summit.setEnabled(true);
            showToast("请勾选材料招标条款");
        } else {
            summitToServe();
        }
    }

    private void summitToServe() {
        // Builds the request body from the form. The date fields carry the picker's yyyy-MM-dd
        // text, with " 23:45:00" appended for end_date and " 00:00:00" appended for both supply
        // dates.
        JsonObject jo = new JsonObject();
        jo.addProperty("address_detail", detailAddress.getText().toString());
        jo.addProperty("comment_invitation_id", comment_invitation_id);
        jo.addProperty("company_name", tenderText.getText().toString());
        jo.addProperty("company_phone", phoneText.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("end_date", endTimeText.getText().toString() + " 23:45:00");
        jo.addProperty("iquality_request", qualityRequirt.getText().toString());
        jo.addProperty("kslb_id", kslb_id);
        jo.addProperty("material_json", material_json);
        jo.addProperty("nsr_id", nsr_id);
        jo.addProperty("pay_way", payTypeText.getText().toString());
        jo.addProperty("supply_end_date", supplyTimeEndText.getText().toString() + " 00:00:00");
        jo.addProperty("supply_start_date", supplyTimeText.getText().toString() + " 00:00:00");
        jo.addProperty("ticket_request_id", ticket_request_id);
        jo.addProperty("type_id", type_id);
        jo.addProperty("remark", noteText.getText().toString());
        // sessionid and user_id are read at send time, so values refreshed by handlData after the
        // startup login are used.
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Always sent as an empty string.
        jo.addProperty("third_cate_id", "");
        doHttpRequest(new SafeNetWorkTask(0, "", Http.MATERIALPURCHASE_RELEASEMATERIALPURCHASEV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Publish res = new Gson().fromJson(rawRes, Publish.class);
                    // Status "1" returns RESULT_OK to the caller and closes the form. Any other
                    // status shows the server's desc in a tip dialog. A parse failure, including a
                    // null status, lands in the catch block; both failure paths re-enable
                    // submission.
                    if (res.getStatus().equals("1")) {
                        showToast("发布成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        summit.setEnabled(true);
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    summit.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // Transport failure only re-enables the button, so the user can retry without
                // losing input.
                summit.setEnabled(true);
            }
        }), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_MATERIAL:
                    if (data != null) {
                        // The returned list is appended, not swapped in, so repeated trips
                        // accumulate rows. For example, two materials followed by one more gives a
                        // material_json whose rows array has three entries.
                        ArrayList<PurchasePublishInfo> list = (ArrayList<PurchasePublishInfo>) data.getSerializableExtra("list");
                        adapter.addData(list);
                        adapter.notifyDataSetChanged();
                        StringBuffer sb = new StringBuffer();
                        sb.append("{\"rows\":").append(JsonUtils.toJson(adapter.getData())).append("}");
                        material_json = sb.toString();
                        Log.i("info", "amterial_json:" + material_json);
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        // Province, city and district names are joined with no separator for
                        // display only. The separately stored district id is what validation and
                        // the request use.
                        arrivalAreaText.setText(data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("distric"));
                        arrivalAreaText.setTextColor(getResources().getColor(R.color.little_black));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;
                case GET_OBJECT:
                    if (data != null) {
                        // The three ids come back together from BidTargetActivity. target_title is
                        // only shown to the user and is not submitted.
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
     * Shows the materials added so far. Its data list is the source that material_json is
     * serialized from.
     */
    class ListViewAdapter extends CustomAdapter<PurchasePublishInfo> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(PurchasePublishActivity.this).inflate(R.layout.material_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getUser_defined_cate_name());
            // Amount and unit are concatenated directly, so a count of 10 with unit "t" displays
            // as "10t"; price is shown the same way.
            holder.count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            holder.price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());
            // The icon removes the row at the position captured when this row was bound. It then
            // refreshes the list and rebuilds material_json from the remaining rows, keeping the
            // submitted JSON in step with what is shown.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                    StringBuffer sb = new StringBuffer();
                    sb.append("{\"rows\":").append(JsonUtils.toJson(adapter.getData())).append("}");
                    material_json = sb.toString();
                }
            });
        }

        /**
         * Caches the four views of one material row so binding does not repeat the lookups.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView price;
            private ImageView edit;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                price = (TextView) itemView.findViewById(R.id.price);
                edit = (ImageView) itemView.findViewById(R.id.edit);
            }
        }
    }

    /**
     * Formats as yyyy-MM-dd; summitToServe later appends a time of day to this text. A new
     * SimpleDateFormat is created on every call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Each call builds a new view, a new adapter and a new Dialog, then requests the list for this
     * type through methodType. The dialog can therefore appear empty until the response fills the
     * adapter. Both the request callback and the row clicks go through the methodListViewAdapter
     * and bidDialog fields as they are at the time, so the latest dialog is the one updated and
     * dismissed.
     */
    private void bidDialog(String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.bid_dialog, null);
        listView = (ListView) view.findViewById(R.id.listView);
        methodListViewAdapter = new MethodListViewAdapter();
        listView.setAdapter(methodListViewAdapter);
        methodType(type);
        bidDialog = new Dialog(PurchasePublishActivity.this, R.style.bottom_dialog);
        bidDialog.setContentView(view);
        bidDialog.show();
        bidDialog.setCanceledOnTouchOutside(true);
        Window window = bidDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = bidDialog.getWindow().getAttributes();
        // Widens the window to the full display width after show(), so the sheet spans the screen
        // at the bottom.
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    /**
     * "0" routes a dialog pick to the bid method, "1" routes it to the invoice requirement; a pick
     * with any other value only dismisses the dialog.
     */
    String showType = "0";

    /**
     * Lists the server-provided options for whichever field opened the dialog. Tapping a row
     * stores its id and title in that field and closes the dialog.
     */
    class MethodListViewAdapter extends CustomAdapter<MethodAndInvoice.RowsBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(PurchasePublishActivity.this).inflate(R.layout.bid_method_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Highlights a row when its title equals the current text of either selection field,
            // whichever dialog is open.
            if (bidMethodText.getText().toString().equals(getItem(position).getTitle_intro()) || invoiceRequirementText.getText().toString().equals(getItem(position).getTitle_intro())) {
                holder.title.setTextColor(getResources().getColor(R.color.title_bg));
            } else {
                holder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            holder.title.setText(getItem(position).getTitle_intro());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, after tapping bid_method, showType is "0", so the tapped row's
                    // id becomes comment_invitation_id and its title fills bidMethodText.
                    if (showType.equals("0")) {
                        comment_invitation_id = getItem(position).getId();
                        bidMethodText.setText(getItem(position).getTitle_intro());
                        bidMethodText.setTextColor(getResources().getColor(R.color.little_black));
                    } else if (showType.equals("1")) {
                        ticket_request_id = getItem(position).getId();
                        invoiceRequirementText.setText(getItem(position).getTitle_intro());
                        invoiceRequirementText.setTextColor(getResources().getColor(R.color.little_black));
                    }
                    bidDialog.dismiss();
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Posts the session id and list type. On status "1" it replaces the dialog adapter's data with
     * the returned rows. Any other status leaves the list empty without a message, a parse error
     * shows a toast, and a transport failure does nothing.
     */
    private void methodType(String type) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("type", type);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.wayandticket_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MethodAndInvoice res = new Gson().fromJson(rawRes, MethodAndInvoice.class);
                    if (res.getStatus().equals("1")) {
                        methodListViewAdapter.setData(res.getRows());
                        methodListViewAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    /**
     * Sends the platform name, the login name and the password hash built in initView. A
     * successful reply goes to handlData; other statuses show the server's desc; a transport
     * failure shows a toast.
     */
    private void Login(String phoneNum, String psw) {
        JsonObject jo = new JsonObject();
        jo.addProperty("platfrom", "android");
        jo.addProperty("user_login_name", phoneNum);
        jo.addProperty("user_login_pwd", psw);
        doHttpRequest(new SafeNetWorkTask(0, "", "http://203.0.113.10:8080/ddzs/login_byAppOrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Login res = new Gson().fromJson(rawRes, Login.class);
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
                Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        }), false);
    }

    /**
     * Copies the new session id and profile into app.user, so later requests on this screen send
     * the refreshed sessionid. It then refills the tender name and phone from the response,
     * overwriting anything typed there before the reply arrived. An empty name or phone leaves the
     * field as it was.
     */
    private void handlData(Login res) {
        app.user.setSessionid(res.getSessionid());
        app.user.setUser_id(res.getResultInfos().getUser_id());
        app.user.setCompany_id(res.getResultInfos().getCompany_id());
        app.user.setCompany_name(res.getResultInfos().getCompany_name());
        app.user.setUser_name(res.getResultInfos().getUser_name());
        app.user.setUser_phone(res.getResultInfos().getUser_phone());
        if (!TextUtils.isEmpty(app.user.getCompany_name())) {
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if (!TextUtils.isEmpty(app.user.getUser_phone())) {
            phoneText.setText(app.user.getUser_phone());
        }
    }
}
