/*
 * Shows the details of one bid evaluation and lets the user save the whole page as an image.
 * initView reads key_id and type from the launching Intent, and type picks the request field name
 * and endpoint. initData posts a JSON request whose reply is parsed into NotifyPurchaseDetail;
 * handlData then fills the text views and two non-scrolling lists, one for materials and one for
 * bidding suppliers. initViews must run before any reply arrives, because handlData writes into
 * the views and adapters it creates. The bottom button renders the ScrollView to a PNG file and
 * asks the media scanner to index it.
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
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseDetail;
import com.lorvatia.dadijianzhu.utils.ScreenShot;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UationBidActivity extends BaseActivity {
    /**
     * Record id sent to the server; it is sent under the field name held in key.
     */
    String key_id = "";
    /**
     * Mode string from the Intent; it selects the endpoint in initView and controls the supplier
     * tag in SupplyerAdapter.
     */
    String type = "";
    /**
     * Request field name for key_id, either "key_id" or "common_id", set in initView before
     * initData reads it.
     */
    String key = "";
    String url = "";
    String id = "";
    private ScrollView hostView;
    private Button bottom;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    /**
     * Invoice requirement from the last reply; SupplyerAdapter compares it during binding, so it
     * is set before the supplier list is refreshed.
     */
    String ticket;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private ListViewCannotScroll supplyListview;
    private SupplyerAdapter supplyAdapter;

    /**
     * Builds a back button on the left and a fixed caption in the centre; right clicks are
     * ignored.
     */
    @Override
    protected void initTitle(CustomTitleBar mCustomTitleBar) {

        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mCustomTitleBar.setLeftView(leftView);

        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("评标过程");
        mCustomTitleBar.setCenterView(centerView);
        mCustomTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View mView) {
                // Calls the superclass back handling directly, bypassing any onBackPressed
                // override in this activity.
                UationBidActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View mView) {

            }
        });
        mCustomTitleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_uation_bid);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            type = intent.getStringExtra("type");
        }
        // Views and adapters are created first so the later reply has somewhere to write.
        initViews();
        // Only the exact string "通知定标" uses the key_id field and the confirmation endpoint; any
        // other value falls back to common_id and the other endpoint.
        if (type.equals("通知定标")) {
            key="key_id";
            url = Http.materialPurchase_getDingBiaoQueRenDetailBypt;
        } else {
            key="common_id";
            url = Http.materialPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        // Request body is a flat JSON object: a fixed action_type of "2", the chosen key with
        // key_id, and the current user's session id.
        jo.addProperty("action_type", "2");
        jo.addProperty(key, key_id);
        jo.addProperty("sessionid",app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String result, int flag, String flag2) {
                NotifyPurchaseDetail res = null;
                try {
                    res = new Gson().fromJson(result, NotifyPurchaseDetail.class);
                    // Only status "1" counts as success; any other status shows the server's desc
                    // in a tip dialog.
                    if (res.getStatus().equals("1")) {
                        handlData(res);

                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Network failures are not handled here; the page simply stays unfilled.
            @Override
            public void onTaskDoneFail(String result, int flag, String flag2) {

            }
        }), true);
    }

    /**
     * Copies the reply's infos into the views and swaps each adapter's data before notifying it,
     * so both lists redraw from the new data.
     */
    private void handlData(NotifyPurchaseDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // Start and end dates are joined by "至", giving text such as "A至B" with each part
        // formatted by Tool.getTime.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        // Province, city and district are concatenated with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date always gets " 24:00" appended, marking the close as the end of
        // that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // Stored before supplyAdapter.notifyDataSetChanged so the rebind reads this reply's
        // invoice requirement.
        ticket=res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();
        id=res.getInfos().getId();
    }

    private void initViews() {
        hostView = (ScrollView) findViewById(R.id.host_view);
        bottom = (Button) findViewById(R.id.bottom);
        // The capture and file writing run on the click thread; the start toast shows before any
        // work happens.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("开始下载");
                String filename="";
                File file = createFile();
                filename = file.getAbsolutePath();// 获得文件路径字符串
                final String path = filename;// 路径
                // Captures hostView, the ScrollView holding the page, rather than only the visible
                // screen.
                Bitmap bitmap = ScreenShot.getBitmapByView(hostView);
                if (bitmap != null) {
                    System.out.println("bitmap got!");
                    FileOutputStream fOut = null;
                    try {
                        //图片写入文件
                        fOut = new FileOutputStream(path);
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        showToast("下载失败");
                        return;
                    }catch (IOException e) {
                        e.printStackTrace();
                        showToast("下载失败");
                        return;
                    }

                    showToast("下载完成");
                    // let the media scanner pick up the saved image
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The URI points at the file returned by createFile, which is the same path
                    // the stream wrote to.
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    UationBidActivity.this.sendBroadcast(intent);

                    System.out.println("file" + filename + "         output done.");
                } else {
                    System.out.println("bitmap is NULL!");
                }
            }
        });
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
        // Not focusable, so the embedded list does not take focus inside the ScrollView.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        supplyListview = (ListViewCannotScroll) findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    /**
     * Returns a path and does not create the file; the file appears only when FileOutputStream
     * opens it. Names follow IMG_yyyyMMdd_HHmmss.png, so two saves in the same second share a name
     * and the second replaces the first.
     */
    public File createFile() {
        //判断是否有存储卡
        File mfile = null;
        // Uses the shared external storage root when it is mounted, otherwise the app's private
        // cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mfile = Environment.getExternalStorageDirectory();
        } else {
            mfile = getCacheDir();
        }
        File file = new File(mfile.getAbsolutePath() + "/zhuyeyunshang/");
        if (!file.exists()) {
            // mkdir creates only this one level, which works because the base directory already
            // exists; its result is not checked.
            file.mkdir();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String s = format.format(new Date(System.currentTimeMillis()));
        String filename = "IMG_" + s + ".png";
        //创建文件
        File captureFile = new File(file, filename);
        return captureFile;
    }

    /**
     * Binds each material line to the materi_detail_item layout.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(UationBidActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(getItem(position).getPurchase_name());
            // Amount and unit are concatenated directly, e.g. 10 and "吨" show as "10吨"; the price
            // line is built the same way.
            viewHolder.count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            viewHolder.price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                price = (TextView) itemView.findViewById(R.id.price);
            }
        }
    }

    /**
     * Binds each supplier bid; its row layout depends on the activity's type and ticket fields.
     */
    class SupplyerAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.TouBiaoVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(UationBidActivity.this).inflate(R.layout.uation_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            NotifyPurchaseDetail.InfosBean.TouBiaoVecBean touBiaoVecBean = getItem(position);
            // Title is company name, user name and company phone joined by "/".
            viewHolder.title.setText(touBiaoVecBean.getCompany_name() + "/" + touBiaoVecBean.getUser_name() + "/" + touBiaoVecBean.getCompany_phone());
            viewHolder.taxPrice.setText(touBiaoVecBean.getShui_cost() + "元");
            viewHolder.noTaxPrice.setText(touBiaoVecBean.getNoshui_cost() + "元");
            // The tag is shown only on the first row and only when type is "招标定标". Every other row
            // hides it explicitly, because recycled views keep their old visibility.
            if (position == 0&&type.equals("招标定标")) {
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            // An exact "不需要发票" shows only the untaxed price row; any other value shows only the
            // taxed price row.
            if (ticket.equals("不需要发票")){
                viewHolder.taxPriceLay.setVisibility(View.GONE);
                viewHolder.noTaxPriceLay.setVisibility(View.VISIBLE);
            }else{
                viewHolder.taxPriceLay.setVisibility(View.VISIBLE);
                viewHolder.noTaxPriceLay.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;
            private TextView taxPrice;
            private TextView noTaxPrice;
            private TextView tag;
            private RelativeLayout noTaxPriceLay;
            private RelativeLayout taxPriceLay;
            public ViewHolder(View itemView) {
                super(itemView);
                // Both price containers are looked up here so onBindViewHolder can toggle which
                // one is visible.
                noTaxPriceLay=(RelativeLayout)itemView.findViewById(R.id.no_tax_price_lay);
                taxPriceLay=(RelativeLayout)itemView.findViewById(R.id.tax_price_lay);
                title = (TextView) itemView.findViewById(R.id.title);
                taxPrice = (TextView) itemView.findViewById(R.id.tax_price);
                noTaxPrice = (TextView) itemView.findViewById(R.id.no_tax_price);
                tag = (TextView) itemView.findViewById(R.id.tag);
            }
        }
    }
}
