/*
 * Loads a list of banner entries from one of three server endpoints and shows them as image pages
 * in a looping pager with a circle indicator. Each init method builds a JSON body, stores its
 * query values in fields, and sends a SafeNetWorkTask through doHttpRequest. On a success status
 * the callback refills the shared list and installs a fresh HeaderAdapter over it. Tapping a page
 * opens BannerDetailActivity with the stored query values plus the page position, so the fields
 * hold whatever the most recent init call set.
 */
package com.lorvatia.dadijianzhu.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.activity.BannerDetailActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.HomeBanner;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class Banner {
    private Context mContext;
    private LoopViewPager pagerHeader;
    private CircleIndicator ci;
    int width, height;

    /**
     * Query values of the latest request. The click handler reads them when a page is tapped, not
     * when it is built, so a later init call changes what already created pages send.
     */
    private String type = "1";
    private String third_cate_id = "";
    private String fourth_cate_id = "";
    private String name = "";

    /**
     * Screen width is captured once here and reused for every page the adapter creates.
     */
    public Banner(Context mContext, LoopViewPager pagerHeader, CircleIndicator ci) {
        this.mContext = mContext;
        this.pagerHeader = pagerHeader;
        this.ci = ci;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Backing data for HeaderAdapter. Each successful response clears and refills it before a new
     * adapter is set, so getCount matches the entries just received.
     */
    List<HomeBanner.RowsBean> list = new ArrayList<HomeBanner.RowsBean>();

    /**
     * Home banner request: ent_id is fixed at "1" and type is reset to "1", while third_cate_id,
     * fourth_cate_id and name keep values from any earlier child or name request. It is the only
     * request sent with isNeedShowDialog true.
     */
    public void initHomeBanner() {
        type = "1";
        JsonObject jo = new JsonObject();
        jo.addProperty("ent_id", "1");
        NetWorkTask netWorkTask = new SafeNetWorkTask(0, "", Http.appBanner_getListByapp,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId,
                                         String taskTag) {
                try {
                    Gson gson = new Gson();
                    HomeBanner res = gson.fromJson(rawRes, HomeBanner.class);
                    // A parse exception leaves the pager unchanged, as does any status other than
                    // REQUEST_SUCCESS; the catch only prints the stack trace.
                    if (res.getStatus().equals(Constants.REQUEST_SUCCESS)) {
                        list.clear();
                        for (int i = 0; i < res.getRows().size(); i++) {
                            list.add(res.getRows().get(i));
                        }
                        // A new adapter, rather than notifying the old one, makes the pager build
                        // its pages again from the refilled list. The indicator is rebound after
                        // setAdapter, so it attaches while the new adapter is in place.
                        pagerHeader.setAdapter(new HeaderAdapter());
                        ci.setViewPager(pagerHeader);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId,
                                       String taskTag) {
            }
        });
        doHttpRequest(netWorkTask, true);
    }


    /**
     * Sub-category banner request: type doubles as ent_id in the body, and both category ids are
     * sent as given and kept for the detail screen.
     */
    public void initchildBanner(String type, String third_cate_id,
                                String fourth_cate_id) {
        this.type = type;
        this.third_cate_id = third_cate_id;
        this.fourth_cate_id = fourth_cate_id;
        JsonObject jo = new JsonObject();
        jo.addProperty("ent_id", type);
        jo.addProperty("fourth_cate_id", fourth_cate_id);
        jo.addProperty("third_cate_id", third_cate_id);
        NetWorkTask netWorkTask = new SafeNetWorkTask(0, "", Http.appBanner_getListGgByapp,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId,
                                         String taskTag) {
                try {
                    Gson gson = new Gson();
                    HomeBanner res = gson.fromJson(rawRes, HomeBanner.class);
                    if (res.getStatus().equals(Constants.REQUEST_SUCCESS)) {
                        list.clear();
                        for (int i = 0; i < res.getRows().size(); i++) {
                            list.add(res.getRows().get(i));
                        }
                        pagerHeader.setAdapter(new HeaderAdapter());
                        ci.setViewPager(pagerHeader);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId,
                                       String taskTag) {
            }
        });
        doHttpRequest(netWorkTask, false);
    }

    /**
     * Banner request filtered by name, with type again sent as ent_id. The name is kept so the
     * detail screen receives it too.
     */
    public void initclearBanner(String type, String name) {
        this.type = type;
        this.name = name;
        JsonObject jo = new JsonObject();
        jo.addProperty("ent_id", type);
        jo.addProperty("name", name);
        NetWorkTask netWorkTask = new SafeNetWorkTask(0, "", Http.appBanner_getListQbZpByapp,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId,
                                         String taskTag) {
                try {
                    Gson gson = new Gson();
                    HomeBanner res = gson.fromJson(rawRes, HomeBanner.class);
                    if (res.getStatus().equals(Constants.REQUEST_SUCCESS)) {
                        list.clear();
                        for (int i = 0; i < res.getRows().size(); i++) {
                            list.add(res.getRows().get(i));
                        }
                        pagerHeader.setAdapter(new HeaderAdapter());
                        ci.setViewPager(pagerHeader);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId,
                                       String taskTag) {
            }
        });
        doHttpRequest(netWorkTask, false);
    }

    /**
     * Builds one full-width ImageView per entry in list, and returns the view itself to the pager
     * as the page object.
     */
    private class HeaderAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext.getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is width × 7.5 / 16. With a 1080-pixel-wide screen that is 8100 / 16 =
            // 506.25, truncated to 506.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, (int) (width * 7.5 / 16));
            imageView.setLayoutParams(layoutParams);
            Glide.with(mContext).load(list.get(position).getBanner_icon()).dontAnimate()
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.v("position +", position + "---");
                    Log.v("type +", type + "---");
                    Intent intent = new Intent(mContext, BannerDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("third_cate_id", third_cate_id);
                    intent.putExtra("fourth_cate_id", fourth_cate_id);
                    intent.putExtra("name", name);
                    // Position goes out as a String, e.g. "2". It is the index the pager passed to
                    // instantiateItem.
                    intent.putExtra("position", position + "");
                    mContext.startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works because instantiateItem returns the ImageView, so the key object is the view
            // to remove.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    /**
     * One list shared by every request this instance makes; it is handed to HttpHelper along with
     * each task.
     */
    protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList = new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>();

    /**
     * Passes the task to HttpHelper's instance for this context. The flag says whether a dialog
     * should be shown, and it is true only for the home banner.
     */
    public void doHttpRequest(NetWorkTask netWorkTask,
                              boolean isNeedShowDialog) {
        HttpHelper.getIndtence(mContext).doHttpRequest(TaskList, netWorkTask,
                isNeedShowDialog);
    }
}
