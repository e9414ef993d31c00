/*
 * Shows a company profile for the user id passed in the "id" extra. initView loads the layout,
 * initViews binds the views, then initData posts the id to the company message endpoint. On status
 * "1", handlData fills the text fields, loads the avatar and rebuilds the shared list of picture
 * URLs. HeaderAdapter builds pager pages from that list, and the indicator is bound after each new
 * adapter.
 */
package com.lorvatia.dadijianzhu.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Company;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class SupplyerActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Picture URLs for the header pager, shared with HeaderAdapter; holds the single entry "error"
     * when the company has no pictures, so the pager still has one page.
     */
    List<String> list=new ArrayList<>();
    //公司图片轮播
    private LoopViewPager pagerHeader;
    //圆点指针
    private CircleIndicator ci;
    //返回键
    private ImageView back;
    //公司
    private TextView company;
    //企业头像
    private CircleImageView head;
    private TextView companyType;
    private TextView taxpayer;
    private TextView companyAdress;
    private TextView contacter;
    private TextView phone;
    private TextView companyProfile;
    private View statusBarFix;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setContentView(R.layout.activity_supplyer);
        String id=getIntent().getStringExtra("id");
        initViews();
        initData(id);
    }

    private void initData(String id) {
        JsonObject jo=new JsonObject();
        jo.addProperty("user_id",id);
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.company_getCompanyMessage, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Parse failures or missing fields are caught and printed, leaving the views
                // unfilled; the fail callback does nothing either.
                try {
                    Company res=new Gson().fromJson(rawRes,Company.class);
                    if(res.getStatus().equals("1")){
                        handlData(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task,true);
    }

    private void handlData(Company res) {
        Glide.with(this).load(res.getInfos().getUser_avatar()).placeholder(new ColorDrawable(getResources().getColor(R.color.gray))).error(new ColorDrawable(getResources().getColor(R.color.gray))).dontAnimate().into(head);
        company.setText(res.getInfos().getCompany_name());
        companyType.setText(res.getInfos().getType_name());
        taxpayer.setText(res.getInfos().getNsr_name());
        // Address parts are joined without separators; a null part appears as the text "null"
        // under Java string concatenation.
        companyAdress.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict()+res.getInfos().getAddress_detail());
        contacter.setText(res.getInfos().getUser_name());
        phone.setText(res.getInfos().getCompany_phone());
        companyProfile.setText(res.getInfos().getCompany_intro());
        list.clear();
        if(!TextUtils.isEmpty(res.getInfos().getCompany_picture())){
            // "a.jpg,b.jpg" yields two entries; split drops trailing empty strings, so a trailing
            // comma adds no blank page.
            if(res.getInfos().getCompany_picture().contains(",")){
                for(int i=0;i<res.getInfos().getCompany_picture().split(",").length;i++){
                    list.add(res.getInfos().getCompany_picture().split(",")[i]);
                }
            }else {
                list.add(res.getInfos().getCompany_picture());
            }
        }else {
            list.add("error");
        }

        // A new adapter is set on every response, then the indicator is bound to the pager so its
        // dots match the new count.
        pagerHeader.setAdapter(new HeaderAdapter());
        ci.setViewPager(pagerHeader);
    }
    private class HeaderAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a fresh ImageView added to the container; Glide is tied to the activity
            // rather than the view's application context.
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(SupplyerActivity.this).load(list.get(position)).placeholder(new ColorDrawable(getResources().getColor(R.color.gray))).error(new ColorDrawable(getResources().getColor(R.color.gray))).dontAnimate().into(imageView);
            container.addView(imageView);
            // The view itself is the page key, matching the identity check in isViewFromObject.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }
    private void initViews() {
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        pagerHeader=(LoopViewPager)findViewById(R.id.pagerHeader);
        ci=(CircleIndicator)findViewById(R.id.ci);
        company=(TextView)findViewById(R.id.company);
        head=(CircleImageView)findViewById(R.id.head);
        companyType=(TextView)findViewById(R.id.company_type);
        taxpayer=(TextView)findViewById(R.id.taxpayer);
        companyAdress=(TextView)findViewById(R.id.company_adress);
        contacter=(TextView)findViewById(R.id.contacter);
        phone=(TextView)findViewById(R.id.phone) ;
        companyProfile=(TextView)findViewById(R.id.company_profile);
        statusBarFix = findViewById(R.id.status_bar_fix);
        // The spacer is sized to the status bar height and made fully transparent with alpha 0.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));
        statusBarFix.setAlpha(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                super.onBackPressed();
                break;
            default:break;

        }
    }
}
