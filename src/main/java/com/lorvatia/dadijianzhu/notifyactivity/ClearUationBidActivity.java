/*
 * Shows the bid-evaluation details of one purchase and can save the whole screen as a PNG.
 * initView reads key_id and type from the intent and uses type to choose the request key and
 * endpoint. It then calls initViews to bind the views and adapters, and initData to post the
 * request. On status "1", handlData fills the text fields and both lists. It also stores ticket,
 * which SupplyerAdapter reads for each row to choose between the tax and no-tax price. The bottom
 * button draws hostView into a bitmap, writes it to the file built by createFile, and broadcasts a
 * media scan.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.ClearCalibration;
import com.lorvatia.dadijianzhu.utils.ScreenShot;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 评标过程
 */

public class ClearUationBidActivity extends BaseActivity {
    /**
     * The ScrollView holding every detail section. The save button renders this view, so only what
     * it contains ends up in the image.
     */
    private ScrollView hostView;
    /**
     * Purchase id taken from the intent. initData sends it under whichever property name key
     * holds.
     */
    String key_id = "";
    /**
     * Chooses the request key and endpoint in initView. In SupplyerAdapter, the value "招标定标" shows
     * the tag on the first bidder row.
     */
    String type = "";
    String key = "";
    String url = "";
    private Button bottom;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private ListViewCannotScroll supplyListview;
    private SupplyerAdapter supplyAdapter;
    /**
     * Invoice requirement from the response. handlData sets it before giving rows to
     * supplyAdapter, so every bound row can compare it with "不需要发票".
     */
    String ticket;
    /**
     * Set from the response's infos id each time handlData runs.
     */
    String id = "";

    @Override
    protected void initTitle(CustomTitleBar mTitleBar) {
        // Inflated without a parent and used as the title bar's left view. A tap on it goes
        // through onLeftClick to onBackPressed.
        View leftView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_back, null);
        mTitleBar.setLeftView(leftView);
        /* 标题 */
        TextView centerView = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        centerView.setText("评标过程");
        mTitleBar.setCenterView(centerView);
        mTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            // No right view is set on this title bar, so there is nothing to handle here.
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));


    }

    @Override
    protected void initView(RelativeLayout contentLayout) {
        // The content layout must be set before initViews looks up views by id.
        setMyContentView(R.layout.activity_clear_uation_bid);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            type = intent.getStringExtra("type");
        }
        // Must run before initData, because handlData writes into the views and adapters created
        // here.
        initViews();
        // For example, type "通知定标" sends key_id under "key_id" to the 定标确认 detail endpoint. Any
        // other type, such as "招标定标", sends it under "common_id" to the 招标已定标 detail endpoint.
        if (type.equals("通知定标")) {
            key = "key_id";
            url = Http.qingbaogongPurchase_getDingBiaoQueRenDetailBypt;
        } else {
            key = "common_id";
            url = Http.qingbaogongPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }
        initData();
    }

    /**
     * Posts action_type "2", key_id (as key) and sessionid to url. Only status "1" fills the screen; any other
     * status shows the server's desc in a dialog. A parse exception is printed and swallowed, and
     * a failed request does nothing, so in both cases the fields keep their layout defaults.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "2");
        jo.addProperty(key, key_id);
        jo.addProperty("sessionid", app.user.getSessionid());

        SafeNetWorkTask task = new SafeNetWorkTask(0, "",
                url,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String resultStr, int taskId, String tag) {
                try {
                    ClearCalibration res = new Gson().fromJson(resultStr, ClearCalibration.class);
                    // A null status throws inside the try block and is caught the same way as a
                    // parse error.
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
            public void onTaskDoneFail(String error, int taskId, String tag) {
            }
        });
        doHttpRequest(task, true);
    }

    private void handlData(ClearCalibration res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // The three region parts are joined with no separator. For example, "浙江省", "杭州市" and "西湖区"
        // become "浙江省杭州市西湖区".
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // Shows whatever Tool.getTime returns for end_date, followed by " 24:00" to mark the end
        // of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // Stored before supplyAdapter gets its data, because binding each supplier row reads
        // ticket.
        ticket = res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // desc_vec feeds the material list and tou_biao_vec feeds the supplier list. Each setData
        // is followed by notifyDataSetChanged so the list redraws.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();
        id = res.getInfos().getId();

    }

    private void initViews() {
        hostView = (ScrollView)findViewById(R.id.host_view);
        bottom = (Button) findViewById(R.id.bottom);
        bottom.setOnClickListener(new View.OnClickListener() {
            /**
             * 将自ScrollView中的view转换成bitmap并存储到本地
             */
            @Override
            public void onClick(View view) {

                showToast("开始下载");
                //生成文件
                File file = createFile();
                //获取存储路径和名称
                String pathname = file.getAbsolutePath();
                //获取截屏图片
                Bitmap bitmap = ScreenShot.getBitmapByView((ScrollView) hostView);
                // If the bitmap is null, nothing is written and the user sees only the start
                // toast.
                if(bitmap!=null){
                    System.out.println("bitmap got!");
                    FileOutputStream fos;
                    try {
                        // Opening the stream creates the file, or truncates a file of the same
                        // name. PNG is lossless, so the quality value 100 has no effect on the
                        // output.
                        fos = new FileOutputStream(pathname);
                        //将图片压缩到流中
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        //刷新输出流
                        fos.flush();
                        //关闭输出流
                        fos.close();
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                        showToast("下载失败");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("下载失败");
                        return;
                    }
                    showToast("下载完成");
                    //广播通知系统保存到相册中
                    Intent intent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri=Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);


                    System.out.println("file"+pathname+"         output done.");
                }else{
                    System.out.println("bitmap is NULL!");
                }
            }
        });
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = (TextView) findViewById(R.id.arrival_area);
        fullAddress = (TextView) findViewById(R.id.full_address);
        endTime = (TextView) findViewById(R.id.end_time);
        method = (TextView) findViewById(R.id.method);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        // Both lists are made non-focusable so they do not take focus inside the surrounding
        // ScrollView.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);

        supplyListview = (ListViewCannotScroll) findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    /**
     * Uses the external storage root when its state is MEDIA_MOUNTED, and the app cache directory
     * otherwise. Under that root it uses the zhuyeyunshang subdirectory. Returns a File that does
     * not exist yet.
     */
    public File createFile() {
        //判断sd卡是否存在
        boolean isHasSDcard = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        File rootFile = null;
        /* 如果SD存在存入sd卡，否则存入应用的缓存中 */
        if (isHasSDcard) {
            rootFile = Environment.getExternalStorageDirectory();
        } else {
            rootFile = this.getCacheDir();
        }

        File temp = new File(rootFile.getAbsolutePath() + "/zhuyeyunshang/");
        if (!temp.exists()) {
            // The result of mkdir is not checked. If the directory cannot be made,
            // FileOutputStream throws FileNotFoundException, and the click handler reports that as
            // 下载失败.
            temp.mkdir();
        }
        // Names follow IMG_yyyyMMdd_HHmmss.png, so names are unique only to the second. Two saves
        // within the same second give the same name, and the later one overwrites the earlier.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        String filename = "IMG_" + format.format(new Date(System.currentTimeMillis()))
                + ".png";
        File pic = new File(temp, filename);
        return pic;
    }

    /**
     * One row per bidder, showing "company/phone" plus a price in 元.
     */
    class SupplyerAdapter extends CustomAdapter<ClearCalibration.InfosBean.TouBiaoVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearUationBidActivity.this).inflate(R.layout.uation_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ClearCalibration.InfosBean.TouBiaoVecBean bean = getItem(position);
            viewHolder.title.setText(bean.getCompany_name() + "/" + bean.getCompany_phone());
            viewHolder.taxPrice.setText(bean.getShui_cost() + "元");
            viewHolder.noTaxPrice.setText(bean.getNoshui_cost() + "元");
            // The tag shows only on row 0, and only when type is "招标定标". With any other type it is
            // hidden on every row.
            if (position == 0 && type.equals("招标定标")) {
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
            // "不需要发票" shows only the no-tax price layout. Any other value shows only the tax price
            // layout. For example, a shui_cost of 1130 and a noshui_cost of 1000 display as
            // "1000元" when no invoice is needed.
            if (ticket.equals("不需要发票")) {
                viewHolder.taxPriceLay.setVisibility(View.GONE);
                viewHolder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taxPriceLay.setVisibility(View.VISIBLE);
                viewHolder.noTaxPriceLay.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends CustomViewHolder {
            private RelativeLayout taxPriceLay;
            private RelativeLayout noTaxPriceLay;
            private TextView title;
            private TextView taxPrice;
            private TextView noTaxPrice;
            private TextView tag;

            public ViewHolder(View itemView) {
                super(itemView);
                noTaxPriceLay = (RelativeLayout) itemView.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = (RelativeLayout) itemView.findViewById(R.id.tax_price_lay);
                title = (TextView) itemView.findViewById(R.id.title);
                taxPrice = (TextView) itemView.findViewById(R.id.tax_price);
                noTaxPrice = (TextView) itemView.findViewById(R.id.no_tax_price);
                tag = (TextView) itemView.findViewById(R.id.tag);
            }
        }
    }

    /**
     * Read-only material rows. The delete icon from the shared item layout is always hidden.
     */
    class ListViewAdapter extends CustomAdapter<ClearCalibration.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearUationBidActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ClearCalibration.InfosBean.DescVecBean bean = getItem(position);
            viewHolder.title.setText(bean.getQingbaogong_type());
            // Number and unit are joined with no space. For example, nums "100" and nums_unit "吨"
            // give "工程量: 100吨".
            viewHolder.size.setText("工程量: " + bean.getNums() + bean.getNums_unit());
            viewHolder.price.setText("投标限价: " + bean.getPrice() + bean.getPrice_unit());
            viewHolder.describle.setText("项目描述: " + bean.getXiangmu_desc());
            viewHolder.delect.setVisibility(View.GONE);
        }

        class ViewHolder extends CustomViewHolder {
            private TextView price;
            private TextView title;
            private TextView size;
            private TextView describle;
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

}
