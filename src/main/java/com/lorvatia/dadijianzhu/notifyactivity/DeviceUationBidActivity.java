/*
 * Shows the bid-evaluation details of one equipment purchase and can save the screen as an image.
 * initView reads key_id and type from the launching Intent, binds the views, picks the request
 * field and endpoint, then calls initData. initData posts a JSON request, and handlData fills the
 * text views and two non-scrolling lists from the parsed DeviceCalibratioinDetail. Two fields are
 * shared with the supplier adapter: type, fixed before loading, and ticket, set in handlData
 * before that adapter is refreshed. The bottom button draws the host ScrollView into a bitmap,
 * writes it as a PNG to the file from createFile and broadcasts a media scan for it.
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
import com.lorvatia.dadijianzhu.entity.DeviceCalibratioinDetail;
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

public class DeviceUationBidActivity extends BaseActivity {
    /**
     * Shows the goods in desc_vec, one row per item, through ListViewAdapter.
     */
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    /**
     * Shows the bidders in tou_biao_vec; its rows read type and ticket from the activity.
     */
    private SupplyerAdapter supplyAdapter;
    private ListViewCannotScroll supplyListview;
    /**
     * Created in initViews and filled in handlData, so initViews must run before any response
     * arrives.
     */
    private TextView number, supplyTime, arrivalArea, fullAddress, endTime, quality, driver, method, payType,
            invoiceRequirement;
    private Button bottom;
    /**
     * The view drawn into the saved image, so the saved PNG is whatever this ScrollView holds.
     */
    private ScrollView hostView;
    /**
     * Taken from the Intent and sent as the value of the request property named by key.
     */
    String key_id = "";
    /**
     * Chooses the endpoint in initView and whether the supplier adapter tags the first row.
     */
    String type = "";
    /**
     * Name of the JSON property that carries key_id; set in initView before initData reads it.
     */
    String key = "";
    String url = "";
    String id = "";

    /**
     * Uses an inflated back view on the left and the text "评标过程" in the centre. The left click
     * calls super.onBackPressed, so an override of onBackPressed in this class would not run.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        title.setText("评标过程");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceUationBidActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Views are bound before the request so handlData can write into them and the adapters
        // exist.
        setMyContentView(R.layout.activity_device_uation_bid);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            type = intent.getStringExtra("type");
        }
        initViews();
        // With type "通知定标" the request is {"key_id": key_id} to getDingBiaoQueRenDetailBypt. Every
        // other type, "招标定标" included, sends the same value as {"common_id": key_id} to
        // getZhaoBiaoYiDingBiaoDetailBypt.
        if (type.equals("通知定标")) {
            key = "key_id";
            url = Http.equipmentPurchase_getDingBiaoQueRenDetailBypt;
        } else {
            key = "common_id";
            url = Http.equipmentPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }
        initData();
    }

    /**
     * Body is {"action_type":"2", <key>: key_id, "sessionid": ...}, sent as task id 0 with an
     * empty tag to the url chosen in initView.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "2");
        jo.addProperty(key, key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Any parse error or null field in the response is only printed, so the screen
                // stays as laid out.
                try {
                    Gson gson = new Gson();
                    DeviceCalibratioinDetail res = gson.fromJson(rawRes, DeviceCalibratioinDetail.class);
                    // Status "1" means success; any other status shows the server's desc in a tip
                    // dialog.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing here, leaving the screen empty.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        }), true);
    }

    /**
     * Writes each field straight from infos. The area is province, city and district joined with
     * no separator, so "A", "B", "C" gives "ABC". The end date gets " 24:00" appended.
     */
    private void handlData(DeviceCalibratioinDetail res) {
        // 编号
        number.setText(res.getInfos().getPurchase_code());
        // 供应时间
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // 到货区域
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        // 详细地址
        fullAddress.setText(res.getInfos().getAddress_detail());
        // 工期结束时间
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        // 质量：
        quality.setText(res.getInfos().getNew_old_desc());
        // 驾驶员
        if (res.getInfos().getIs_get_driver().equals("1")) {
            // Only the exact string "1" shows "是"; any other value shows "否".
            driver.setText("是");
        } else {
            driver.setText("否");
        }
        // 邀请方式
        method.setText(res.getInfos().getComment_invitation());
        // 付款方式
        payType.setText(res.getInfos().getPay_way());
        // 发票要求
        ticket=res.getInfos().getTicket_request();
        // ticket is set on the line above, before supplyAdapter is refreshed, so the supplier rows
        // see the current invoice requirement when they bind.
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // 物品清单
        adapter.setData(res.getInfos().getDesc_vec());
        // setData alone does not redraw; the notify call makes the list rebind its rows.
        adapter.notifyDataSetChanged();
        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();

        id=res.getInfos().getId();

    }
    /**
     * Invoice requirement text from the last response; the value "不需要发票" switches supplier rows to
     * the untaxed price.
     */
    String ticket;
    private void initViews() {
        hostView = findViewById(R.id.host_view);
        driver = findViewById(R.id.driver);
        bottom = findViewById(R.id.bottom);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("开始下载");
                // createFile only builds the path; the FileOutputStream below is what creates the
                // file.
                File file = createFile();
                String path = file.getAbsolutePath();
                Bitmap bmp = ScreenShot.getBitmapByView(hostView);
                // When no bitmap is produced, only a log line is printed and no failure toast is
                // shown.
                if (bmp != null) {
                    System.out.println("bitmap got!");
                    try {
                        FileOutputStream out = new FileOutputStream(path);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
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
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    System.out.println("file" + path + "         output done.");
                } else {
                    System.out.println("bitmap is NULL!");
                }
            }
        });
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = findViewById(R.id.arrival_area);
        fullAddress = findViewById(R.id.full_address);
        endTime = findViewById(R.id.end_time);
        quality = findViewById(R.id.quality);
        method = findViewById(R.id.method);
        payType = findViewById(R.id.pay_type);
        invoiceRequirement = findViewById(R.id.invoice_requirement);
        // 材料
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        // 供应商
        supplyListview = findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    /**
     * 创建文件
     */
    public File createFile() {
        // Uses the external storage root when it is mounted, otherwise the app cache directory,
        // then the "/zhuyeyunshang/" folder under it. With root /sdcard the image goes under
        // /sdcard/zhuyeyunshang/. The returned File is not created on disk.
        File resDir = null;
        String path = "/zhuyeyunshang/";
        // 有外部存储时用外部存储根目录，否则用缓存目录
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            resDir = Environment
                    .getExternalStorageDirectory();
        } else {
            resDir = getCacheDir();
        }
        String absPath1 = resDir.getAbsolutePath();

        // 检查存储文件的目录：如果已有存储文件的目录就不在创建了
        File folder = new File(absPath1 + path);
        if (!folder.exists()) {
            // mkdir makes one level and its result is not checked; if the folder cannot be made,
            // the later write throws FileNotFoundException and the caller shows "下载失败".
            folder.mkdir();
        }

        // 为即将创建的图片文件命名
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.CHINA);
        // The timestamp is to the second, as IMG_yyyyMMdd_HHmmss.png. Two saves within the same
        // second share one name, and the later one replaces the earlier.
        String filename = "IMG_" + dateFormat.format(new Date(System.currentTimeMillis())) + ".png";

        // 创建文件
        File imgFile = new File(folder, filename);
        return imgFile;
    }

    /**
     * One row per goods item: name, quantity, days and price, with "元" appended to the price, so
     * "300" shows as "300元".
     */
    class ListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(DeviceUationBidActivity.this).inflate(R.layout.wanted_detail_item,
                    null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(getItem(position).getPurchase_name());
            viewHolder.count.setText(getItem(position).getNums());
            viewHolder.day.setText(getItem(position).getDay_nums());
            viewHolder.price.setText(getItem(position).getPrice() + "元");
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView name, count, day, price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }

    /**
     * 投标供应商适配器
     */
    class SupplyerAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parant, int viewType) {
            return new ViewHolder(LayoutInflater.from(DeviceUationBidActivity.this).inflate(R.layout.uation_item,
                    null, false));
        }

        /**
         * The title joins company, user and phone with "/", so "Acme", "Li", "123" shows
         * "Acme/Li/123". Taxed and untaxed costs also get "元".
         */
        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean item = getItem(position);
            viewHolder.title.setText(item.getCompany_name() + "/" + item.getUser_name() + "/" + item.getCompany_phone());
            viewHolder.taxPrice.setText(item.getShui_cost() + "元");
            viewHolder.noTaxPrice.setText(item.getNoshui_cost() + "元");
            // The tag shows only on the first row and only when type is "招标定标"; every other row
            // hides it so recycled views do not keep it.
            if (position == 0&&type.equals("招标定标")) {
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
            // Exactly one price row is visible: untaxed when ticket is "不需要发票", taxed for any
            // other text.
            if (ticket.equals("不需要发票")) {
                viewHolder.taxPriceLay.setVisibility(View.GONE);
                viewHolder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taxPriceLay.setVisibility(View.VISIBLE);
                viewHolder.noTaxPriceLay.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView title, taxPrice, noTaxPrice, tag;
            private RelativeLayout noTaxPriceLay, taxPriceLay;

            public ViewHolder(View view) {
                super(view);
                noTaxPriceLay = view.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = view.findViewById(R.id.tax_price_lay);
                title = view.findViewById(R.id.title);
                taxPrice = view.findViewById(R.id.tax_price);
                noTaxPrice = view.findViewById(R.id.no_tax_price);
                tag = view.findViewById(R.id.tag);
            }
        }

    }
}
