/*
 * Collects an equipment purchase request on one form and posts it to the server as a single JSON
 * request. On creation it logs in again with the stored account and MD5-hashed password; the reply
 * refreshes app.user and the prefilled tender name and phone. Values reach the form in three ways:
 * child activities started for a result (device list, area, bidding target) land in
 * onActivityResult, one shared date picker writes the entry or closing date according to timeType,
 * and bottom dialogs set the condition text or, from a server list fetched by type, the bid-method
 * or invoice ID according to showType. Submit disables the button, checks the fields in a fixed
 * order, and only a server status of "1" finishes the activity with RESULT_OK; each failure path
 * shown turns the button back on.
 */
package com.lorvatia.dadijianzhu.wantedactivity;

import android.app.Activity;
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
import com.lorvatia.dadijianzhu.purchaseativity.BidTargetActivity;
import com.lorvatia.dadijianzhu.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *备注：求购发布
 */

public class WantedPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its selected state is toggled on click and sent as is_get_driver, "1" when selected and "0"
     * otherwise.
     */
    private ImageView driver;
    /**
     * Shows the devices held in adapter; the adapter's data is also the source that equipment_json
     * is rebuilt from.
     */
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private RelativeLayout supplyTime;
    private TextView supplyTimeText;
    private RelativeLayout arrivalArea;
    private TextView arrivalAreaText;
    private RelativeLayout biddingObject;
    private TextView biddingObjectText;
    private RelativeLayout endTime;
    private TextView endTimeText;
    private RelativeLayout quality;
    private TextView qualityRequirt;
    private RelativeLayout bidMethod;
    private TextView bidMethodText;
    private RelativeLayout invoiceRequirement;
    private TextView invoiceRequirementText;
    private RelativeLayout biderName;
    private RelativeLayout biderPhone;
    private ImageView agreement;
    private Button summit;
    private TextView provisions;
    /**
     * One picker serves both the entry date and the closing date; timeType, set just before
     * show(), decides which text view the chosen date is written to.
     */
    private TimePickerView pvTime;

    //设备详细
    private EditText detailAddress;
    private EditText payTypeText;
    private EditText tenderText;
    private EditText phoneText;
    private EditText noteText;

    /**
     * Request codes for startActivityForResult; they must stay distinct so onActivityResult can
     * tell the three results apart.
     */
    private final int GET_MATERIAL = 1;
    private final int GET_ADDRESS = 2;
    private final int GET_OBJECT = 3;
    /**
     * kslb_id, nsr_id and type_id are all set together from the bidding-target result. Only
     * type_id is checked before submit; the other two are sent as they are, an empty string if no
     * target was ever chosen.
     */
    private String kslb_id = "";
    private String nsr_id = "";
    private String type_id = "";
    /**
     * Starts as null. TextUtils.isEmpty treats null as empty, so submit is blocked until an area
     * result has arrived.
     */
    private String district_id;

    //设备信息列表
    private String equipment_json = "";


    /**
     * Written in onClick right before pvTime.show() and read in onTimeSelect, so it always refers
     * to the field whose row was tapped last.
     */
    String timeType = "0";   //0:设备进场、1：截止时间
    /**
     * Set before bidDialog opens and read when a row is tapped, so one adapter can fill either the
     * bid-method fields or the invoice fields.
     */
    String showType = "0"; // 0：评标方法  1：发票要求

    //品质要求
    private Dialog degreeDialog;
    private ListView degreeListView;
    private DegreeAdapter degreeAdapter;
    /**
     * Exactly five entries; degreeDialog copies indexes 0 to 4 of this array into list.
     */
    String[] degreeStr = {"全新","一年以内","一到三年","三到五年","五年以上"};
    /**
     * Shared backing list for the condition dialog; it is cleared every time the dialog opens so
     * the five options are not added again.
     */
    List<String> list = new ArrayList<>();

    //评标方法 和 发票要求数据源——根据string 不同来  区分
    private Dialog bidDialog;
    private ListView listView;
    private MethodListViewAdapter methodListViewAdapter;
    /**
     * Null until a row is picked in the bid-method dialog; isEmpty blocks submit while it is
     * empty, and the same holds for ticket_request_id below.
     */
    String comment_invitation_id;  //选择的评标方法ID
    String ticket_request_id;  //选择的发票要求ID
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("添加设备");
        titleBar.setRightView(right);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass back handling directly instead of going through this
                // class's own dispatch.
                WantedPublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // The chosen devices come back in onActivityResult under GET_MATERIAL as a
                // serializable "list" extra.
                startActivityForResult(new Intent(WantedPublishActivity.this,AddDeviceActivity.class),GET_MATERIAL);

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Login is asynchronous. initViews runs at once and prefills from whatever app.user
        // already holds; handlData overwrites the prefill once the login reply arrives.
        setMyContentView(R.layout.activity_wanted_publish);
        Login(Data.getAccount(WantedPublishActivity.this),MD5.get32MD5(Data.getPassword(WantedPublishActivity.this)));
        initViews();
    }

    private void initViews() {
        driver = (ImageView) findViewById(R.id.driver);
        driver.setOnClickListener(this);
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        supplyTime = (RelativeLayout) findViewById(R.id.supply_time);
        supplyTime.setOnClickListener(this);
        supplyTimeText = (TextView) findViewById(R.id.supply_time_text);
        arrivalArea = (RelativeLayout) findViewById(R.id.arrival_area);
        arrivalArea.setOnClickListener(this);
        arrivalAreaText = (TextView) findViewById(R.id.arrival_area_text);
        biddingObject = (RelativeLayout) findViewById(R.id.bidding_object);
        biddingObject.setOnClickListener(this);
        biddingObjectText = (TextView) findViewById(R.id.bidding_object_text);
        endTime = (RelativeLayout) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        quality = (RelativeLayout) findViewById(R.id.quality);
        quality.setOnClickListener(this);
        qualityRequirt = (TextView) findViewById(R.id.quality_requirt);
        bidMethod = (RelativeLayout) findViewById(R.id.bid_method);
        bidMethod.setOnClickListener(this);
        bidMethodText = (TextView) findViewById(R.id.bid_method_text);
        invoiceRequirement = (RelativeLayout) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setOnClickListener(this);
        invoiceRequirementText = (TextView) findViewById(R.id.invoice_requirement_text);
        biderName = (RelativeLayout) findViewById(R.id.bider_name);
        biderPhone = (RelativeLayout) findViewById(R.id.bider_phone);
        agreement = (ImageView) findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        // Selected from the start, so the terms count as accepted unless the user unticks them.
        agreement.setSelected(true);
        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(this);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);


        //详细地址
        detailAddress = (EditText) findViewById(R.id.detail_address);
        payTypeText = (EditText) findViewById(R.id.pay_type_text);
        tenderText = (EditText) findViewById(R.id.tender_text);
        // The stored company name is copied only when it is non-empty, so an empty value leaves
        // the field free for the user to type.
        if(!TextUtils.isEmpty(app.user.getCompany_name()))
        {
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if(!TextUtils.isEmpty(app.user.getUser_phone()))
        {
            phoneText.setText(app.user.getUser_phone());
        }
        noteText = (EditText) findViewById(R.id.note_text);
        // Year-month-day picker that starts at today, does not wrap its wheels and can be
        // dismissed without choosing.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date) {
                // "0" targets the entry date; any other value targets the closing date. The darker
                // text color only marks the field as filled, because validation compares the text
                // against its placeholder, not the color.
                if(timeType.equals("0"))
                {
                    supplyTimeText.setText(getTime(date));
                    supplyTimeText.setTextColor(getResources().getColor(R.color.little_black));
                }
                else
                {
                    endTimeText.setText(getTime(date));
                    endTimeText.setTextColor(getResources().getColor(R.color.little_black));
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.summit:
                // Disabled before validation so that repeated taps cannot start a second request;
                // every branch of isEmpty and every server failure turns it back on.
                summit.setEnabled(false);
                isEmpty();
                break;
            case R.id.end_time:
                timeType = "1";
                pvTime.show();
                break;
            case R.id.agreement:
                if(agreement.isSelected())
                {
                    agreement.setSelected(false);
                }
                else
                {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions:
                Intent provisions_intent = new Intent(this, ProvisionActivity.class);
                // Passes the fixed code "sb_ztk" as the copy_code extra to ProvisionActivity.
                provisions_intent.putExtra("copy_code","sb_ztk");
                startActivity(provisions_intent);
                break;
            case R.id.quality:
                degreeDialog();
                break;
            case R.id.invoice_requirement:
                //获取发票要求的数据
                showType = "1";
                bidDialog("2");
                break;
            case R.id.supply_time:
                timeType = "0";
                pvTime.show();
                break;
            case R.id.arrival_area:
                startActivityForResult(new Intent(this, AddressActivity.class), GET_ADDRESS);
                break;
            case R.id.bid_method://    0：评标方法
                showType = "0";
                bidDialog("1");
                break;
            case R.id.bidding_object:  //获取招标对象

                startActivityForResult(new Intent(this, BidTargetActivity.class), GET_OBJECT);
                break;

            case R.id.driver:
                if(driver.isSelected())
                {
                    driver.setSelected(false);
                }
                else
                {
                    driver.setSelected(true);
                }
                break;
        }
    }


    //判断输入的信息是否为空
    private void isEmpty() {
        // Checks fields one at a time and stops at the first empty one, showing its toast and
        // re-enabling submit. For example, with devices added but no area chosen, only the area
        // toast is shown and no later field is looked at; only when every check passes is
        // summitToServe called.
        if (TextUtils.isEmpty(equipment_json))//设备信息
         {
            summit.setEnabled(true);
            showToast("设备信息不能为空");
        }
        else if( TextUtils.isEmpty(district_id))//施工地区
        {
            summit.setEnabled(true);
            showToast("施工地区不能为空");
        }
        else if(TextUtils.isEmpty(detailAddress.getText().toString()))//详细地址
        {
            summit.setEnabled(true);
            showToast("详细地址不能为空");
        }
        else if(supplyTimeText.getText().toString().equals("请选择进场时间"))  //进场时间
        {
            summit.setEnabled(true);
            showToast("进场时间不能为空");
        }
        else if(TextUtils.isEmpty(type_id))//招标对象
        {
            summit.setEnabled(true);
            showToast("招标对象不能为空");
        }
        else if(endTimeText.getText().toString().equals("请选择截止时间"))//截止时间
        {
            summit.setEnabled(true);
            showToast("截止时间不能为空");
        }
        else if(TextUtils.isEmpty(qualityRequirt.getText().toString()))//质量要求
        {
            summit.setEnabled(true);
            showToast("质量要求不能为空");
        }
        else if(TextUtils.isEmpty(comment_invitation_id))//评标方法
        {
            summit.setEnabled(true);
            showToast("评标方法不能为空");
        }
        else if(TextUtils.isEmpty(payTypeText.getText().toString()))//支付方式
        {
            summit.setEnabled(true);
            showToast("支付方式不能为空");
        }
        else if(qualityRequirt.getText().toString().equals("请选择新旧程度"))//新旧程度
        {
            summit.setEnabled(true);
            showToast("新旧程度不能为空");
        }
        else if(TextUtils.isEmpty(ticket_request_id))//发票要求
        {
            summit.setEnabled(true);
            showToast("发票要求不能为空");
        }
        else if(TextUtils.isEmpty(tenderText.getText().toString()))//招标人名称
        {
            summit.setEnabled(true);
            showToast("招标人名称不能为空");
        }
        else if(TextUtils.isEmpty(phoneText.getText().toString()))//联系方式
        {
            summit.setEnabled(true);
            showToast("联系方式不能为空");
        }
        else if(!agreement.isSelected())
        {
            summit.setEnabled(true);
            showToast("请勾选设备招标条款");
        }
        else
        {
            summitToServe();
        }
    }
    /**
     * Reads every form field into one JSON object and posts it; the reply decides whether the
     * activity closes or the button is re-enabled.
     */
    private void summitToServe() {
        String s = "";
        if(driver.isSelected())
        {
            s = "1";
        }
        else
        {
            s = "0";
        }
        //发送到服务器
        JsonObject jo = new JsonObject();
        jo.addProperty("address_detail",detailAddress.getText().toString());//详细地址
        jo.addProperty("comment_invitation_id",comment_invitation_id);//评标方式 ID
        jo.addProperty("company_name",tenderText.getText().toString()); // 公司名称
        jo.addProperty("company_phone",phoneText.getText().toString());// 公司电话
        jo.addProperty("district_id",district_id); // 地区id
        // The picker yields only yyyy-MM-dd, so a fixed time of day is appended; the closing date
        // becomes "yyyy-MM-dd 23:45:00".
        jo.addProperty("end_date",endTimeText.getText().toString()+" "+"23:45:00");//截止
        jo.addProperty("new_old_desc",qualityRequirt.getText().toString());// 品质要求
        jo.addProperty("is_get_driver",s);//是否需要机手 string
        jo.addProperty("kslb_id",kslb_id);
        // equipment_json is already a JSON string, so addProperty stores it as a string value and
        // it is sent escaped inside the outer object, not as a nested object.
        jo.addProperty("equipment_json",equipment_json);// 设备信息集合（json格式）
        jo.addProperty("nsr_id",nsr_id);
        jo.addProperty("pay_way",payTypeText.getText().toString());//结款方式
        // The entry date is sent as the start of the chosen day, "yyyy-MM-dd 00:00:00".
        jo.addProperty("enter_date",supplyTimeText.getText().toString()+" "+"00:00:00");//进场时间
        jo.addProperty("ticket_request_id",ticket_request_id); // 发票要求ID
        jo.addProperty("type_id",type_id); // 招标对象id
        jo.addProperty("remark",noteText.getText().toString()); // 备注

        // Session and user id come from app.user, which the Login reply refreshes in handlData.
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTPURCHASE_RELEASEEQUIPMENTPURCHASEV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    Publish res = gson.fromJson(rawRes, Publish.class);
                    // Status "1" means published. RESULT_OK lets the activity that started this
                    // screen react; any other status shows the server's desc in a dialog and
                    // allows another try.
                    if (res.getStatus().equals("1")) {
                        showToast("发布成功");
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        summit.setEnabled(true);
                        showTipDialog(res.getDesc(),-1);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed, or has no status, lands here and only
                    // re-enables the button.
                    summit.setEnabled(true);
                    e.printStackTrace();

                }
            }
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // A network failure only re-enables submit, so the user can try again.
                summit.setEnabled(true);
            }

        }),true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; if a child screen is cancelled, every field keeps its
        // previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GET_MATERIAL:   //添加设备
                    if (data != null) {
                        // The returned devices go to adapter.addData, and equipment_json is then
                        // rebuilt from the adapter's whole data set, not from this batch alone.
                        ArrayList<PurchasePublishInfo> list = (ArrayList<PurchasePublishInfo>) data.getSerializableExtra("list");
                        adapter.addData(list);
                        adapter.notifyDataSetChanged();

                        StringBuffer sb = new StringBuffer();
                        // Wraps the serialized device list under a rows key, giving the form
                        // {"rows":...} that is sent as equipment_json.
                        sb.append("{\"rows\":")
                                .append(JsonUtils.toJson(adapter.getData()))
                                .append("}");
                        equipment_json = sb.toString();
                        Log.i("info","equipment_json:"+equipment_json);
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        // Province, city and district are joined with no separator for display;
                        // only district_id is submitted.
                        arrivalAreaText.setText(data.getStringExtra("province") +
                                data.getStringExtra("city") + data.getStringExtra("distric"));
                        arrivalAreaText.setTextColor(getResources().getColor(R.color.little_black));
                        district_id = data.getStringExtra("distric_id");

                    }
                    break;
                case GET_OBJECT:   //招标对象
                    if(data !=null)
                    {
                        // All three ids come from BidTargetActivity; target_title is used only for
                        // display.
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
     * 将获取date转为yyyy-MM-dd格式的字符串
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // A new formatter is built on each call. The yyyy-MM-dd output is the date part that
        // summitToServe appends a time to.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /*
* 设备列表适配器
*/
    class ListViewAdapter extends CustomAdapter<PurchasePublishInfo> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(WantedPublishActivity.this).
                    inflate(R.layout.device_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Fills the row from the device at this position; the price gets a yuan suffix.
            holder.name.setText(getItem(position).getUser_defined_cate_name());
            holder.count.setText(getItem(position).getNums());
            holder.day.setText(getItem(position).getDay_nums());
            holder.price.setText(getItem(position).getPrice() + "元");
            // Tapping the row's edit icon removes that device, then rebuilds equipment_json the
            // same way onActivityResult does, so the submitted JSON keeps matching the visible
            // list.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                    StringBuffer sb = new StringBuffer();
                    sb.append("{\"rows\":")
                            .append(JsonUtils.toJson(adapter.getData()))
                            .append("}");
                    equipment_json = sb.toString();
                }
            });
        }

        /**
         * Caches the row's views so each bind looks them up only once.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView day;
            private TextView price;
            private ImageView edit;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.price);
                edit = (ImageView) itemView.findViewById(R.id.edit);
            }
        }
    }


    //--------------------------------------品质要求-------------------------------------------
    private void degreeDialog(){
        // Builds a new dialog on each call, reusing the bid_dialog layout with a fixed list of
        // condition options.
        View view = LayoutInflater.from(this).inflate(R.layout.bid_dialog, null);
        list.clear();
        degreeListView = (ListView) view.findViewById(R.id.listView);
        degreeAdapter = new DegreeAdapter();
        // Copies the five entries of degreeStr into list; the loop bound matches the array length.
        for (int i = 0;i<5;i++){
            list.add(degreeStr[i]);
        }
        degreeAdapter.setData(list);
        degreeListView.setAdapter(degreeAdapter);

        degreeDialog = new Dialog(WantedPublishActivity.this, R.style.bottom_dialog);

        degreeDialog.setContentView(view);
        degreeDialog.show();
        degreeDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽、靠近屏幕底部。
        final Window window = degreeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = degreeDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
    }

    class DegreeAdapter extends CustomAdapter<String> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(WantedPublishActivity.this).
                    inflate(R.layout.bid_method_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position));
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped text becomes qualityRequirt, which is submitted as new_old_desc,
                    // and the dialog closes.
                    qualityRequirt.setText(getItem(position));
                    qualityRequirt.setTextColor(getResources().getColor(R.color.little_black));
                    degreeDialog.dismiss();
                }
            });
        }
        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }


    //-------------------------------发票要求 评标方法  数据获取-----------------------------------
    private void bidDialog(String type) {
        // 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.bid_dialog, null);


        // The adapter is attached empty; methodType fills it later, when the server replies.
        listView = (ListView) view.findViewById(R.id.listView);
        methodListViewAdapter = new MethodListViewAdapter();
        listView.setAdapter(methodListViewAdapter);
        // Starts the request before the dialog is shown, so the dialog may appear empty until the
        // reply fills its list.
        methodType(type);//评标方式和发票要求使用同一接口，上传的类型分别为 1，2
        //创建Dialog并设置样式主题
        bidDialog = new Dialog(WantedPublishActivity.this, R.style.bottom_dialog);
        bidDialog.setContentView(view);
        bidDialog.show();
        bidDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽、靠近屏幕底部。
        final Window window = bidDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = bidDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
    }

    //*******************    评标方法 / 发票要求  数据获取
    private void methodType(String type) {
        // Bid methods and invoice requirements come from the same endpoint; only the type value,
        // "1" or "2", selects which list is returned.
        JsonObject jo = new JsonObject();

        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("type",type);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.wayandticket_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MethodAndInvoice res = gson.fromJson(rawRes, MethodAndInvoice.class);
                    // Any status other than "1" leaves the list empty with no message; only a
                    // parse exception shows a toast.
                    if (res.getStatus().equals("1")) {
                        methodListViewAdapter.setData(res.getRows());
                        methodListViewAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据获取失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }


        }),true);
    }

    class MethodListViewAdapter extends CustomAdapter<MethodAndInvoice.RowsBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(WantedPublishActivity.this).
                    inflate(R.layout.bid_method_item, null, false));
        }
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;


            // A row is highlighted when its title equals the current text of either the bid-method
            // field or the invoice field, whichever dialog is open.
            if(bidMethodText.getText().toString().equals(getItem(position).getTitle_intro()) || invoiceRequirementText.getText().toString().equals(getItem(position).getTitle_intro()) )
            {
                holder.title.setTextColor(getResources().getColor(R.color.title_bg));
            }
             else
            {
                holder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            holder.title.setText(getItem(position).getTitle_intro());

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showType, set in onClick, decides which ID and label the tapped row fills;
                    // the dialog closes in either case.
                    if(showType.equals("0"))    //评标方法
                    {
                        comment_invitation_id = getItem(position).getId();
                        bidMethodText.setText(getItem(position).getTitle_intro());
                        bidMethodText.setTextColor(getResources().getColor(R.color.little_black));
                    }
                    else if(showType.equals("1"))   //发票要求
                    {
                        ticket_request_id = getItem(position).getId();
                        invoiceRequirementText.setText(getItem(position).getTitle_intro());
                        invoiceRequirementText.setTextColor(getResources().getColor(R.color.little_black));
                    }
                    bidDialog.dismiss();
                }
            });
        }
        /**
         * Caches the row's single title view for binding.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    //*************      获取个人信息

    private void Login(String phoneNum, String psw) {
        // Expects the password already MD5-hashed; initView passes MD5.get32MD5 of the stored
        // password.
        JsonObject jo = new JsonObject();
        jo.addProperty("platfrom", "android");
        jo.addProperty("user_login_name", phoneNum);
        jo.addProperty("user_login_pwd", psw);
        doHttpRequest(new SafeNetWorkTask(0, "", "http://203.0.113.10:8080/ddzs/login_byAppOrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    Login res = gson.fromJson(rawRes, Login.class);
                    // Status "1" sends the reply to handlData; any other status shows its desc,
                    // and a parse error is only logged.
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
                // On network failure a short toast is shown, and app.user keeps whatever it held
                // before.
                Toast.makeText(getApplicationContext(), "网络连接错误", Toast.LENGTH_SHORT).show();

            }
        }), false);
    }

    /**
     * Copies the session and user fields from the login reply into app.user; the session and user
     * id are what later requests send. It then repeats the prefill of the tender name and phone so
     * they match the fresh data.
     */
    private void handlData(Login res) {
        app.user.setSessionid(res.getSessionid());
        app.user.setUser_id(res.getResultInfos().getUser_id());
        app.user.setCompany_id(res.getResultInfos().getCompany_id());
        app.user.setCompany_name(res.getResultInfos().getCompany_name());
        app.user.setUser_name(res.getResultInfos().getUser_name());
        app.user.setUser_phone(res.getResultInfos().getUser_phone());
        if(!TextUtils.isEmpty(app.user.getCompany_name()))
        {
            tenderText.setText(app.user.getCompany_name());
        }
        phoneText = (EditText) findViewById(R.id.phone_text);
        if(!TextUtils.isEmpty(app.user.getUser_phone()))
        {
            phoneText.setText(app.user.getUser_phone());
        }
    }

}
