/*
 * Builds the home tab of the main screen: it binds views from fragment_home, starts the image
 * banner and sends each tap to the matching screen. The host must be MainActivity, because
 * onAttach casts to it and the stored reference is then used for Intents, the banner and the list
 * adapter. onActivityCreated runs initView before initBanner, since the banner needs the pager and
 * indicator that initView finds. The city label text is kept in titlebar_city, so setTitleBarCity
 * works before or after the views exist. Taps on share and feedback first check for a saved
 * password and send the user to login when there is none.
 */
package com.lorvatia.dadijianzhu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.activity.CitySearchActivity;
import com.lorvatia.dadijianzhu.activity.ClearActivity;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListActivity;
import com.lorvatia.dadijianzhu.activity.RecruitActivity;
import com.lorvatia.dadijianzhu.activity.SearchActivity;
import com.lorvatia.dadijianzhu.activity.SupplyListActivity;
import com.lorvatia.dadijianzhu.adapter.PurchaseListAdapter;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.BaseFragment;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.PurchaseList;
import com.lorvatia.dadijianzhu.mineactivity.FeedBackActivity;
import com.lorvatia.dadijianzhu.mineactivity.InviteActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.utils.Banner;
import com.lorvatia.dadijianzhu.utils.Utils;
import com.lzy.widget.loop.LoopViewPager;
import com.lzy.widget.tab.CircleIndicator;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    MainActivity activity;
    App app;

    /**
     * Throws ClassCastException if the host activity is not a MainActivity. The activity stored
     * here is used later by initView, initBanner and onClick.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        app = (App) activity.getApplication();
    }


    private TextView titleBarCity;
    private LinearLayout search;//搜索栏
    private ImageView share;//分享


    private TextView rent;
    private TextView wanted;
    private TextView groupBuy;
    private TextView clearer;
    private TextView recruit;


    private RelativeLayout recommend;
    private ListViewCannotScroll recommendList;
    private PurchaseListAdapter purchaseListAdapter;


    private ImageView feedback;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout from getContentViewLayoutID. initView must run first,
        // because initBanner reads pagerHeader and ci, which stay null until initView assigns
        // them.
        initView(getView());
        initBanner();
    }

    private void initBanner() {
        Banner banner = new Banner(activity, pagerHeader, ci);
        banner.initHomeBanner();
    }

    /**
     * Holds the latest city text even while the views are not built. initView copies it into the
     * label, so a city set early is still shown.
     */
    String titlebar_city = "";
    private View statusBarFix;
    private LoopViewPager pagerHeader;
    private CircleIndicator ci;
    private TextView recommentMore;

    private void initView(View view) {
        titleBarCity = (TextView) view.findViewById(R.id.city);
        titleBarCity.setText(titlebar_city);
        titleBarCity.setOnClickListener(this);

        search = (LinearLayout) view.findViewById(R.id.search);
        search.setOnClickListener(this);


        share = (ImageView) view.findViewById(R.id.share);
        share.setOnClickListener(this);

        statusBarFix = view.findViewById(R.id.status_bar_fix);
        // Gives the spacer the status bar's height from Utils.getStatusHeight. With alpha 0 it
        // takes up that space but draws nothing.
        statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(activity)));
        statusBarFix.setAlpha(0);

        view.findViewById(R.id.layout_supply).setOnClickListener(this);
        view.findViewById(R.id.layout_purchase).setOnClickListener(this);

        rent = (TextView) view.findViewById(R.id.rent);
        rent.setOnClickListener(this);
        wanted = (TextView) view.findViewById(R.id.wanted);
        wanted.setOnClickListener(this);
        groupBuy = (TextView) view.findViewById(R.id.group_buy);
        groupBuy.setOnClickListener(this);
        clearer = (TextView) view.findViewById(R.id.clearer);
        clearer.setOnClickListener(this);
        recruit = (TextView) view.findViewById(R.id.recruit);
        recruit.setOnClickListener(this);

        recommend = (RelativeLayout) view.findViewById(R.id.recommend);
        recommend.setVisibility(View.GONE);
        recommendList = (ListViewCannotScroll) view.findViewById(R.id.recommend_list);
        recommendList.setFocusable(false);

        feedback = (ImageView) view.findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        pagerHeader = (LoopViewPager) view.findViewById(R.id.pagerHeader);
        ci = (CircleIndicator) view.findViewById(R.id.ci);
        recommentMore = (TextView) view.findViewById(R.id.recomment_more);
        recommentMore.setOnClickListener(this);

        purchaseListAdapter = new PurchaseListAdapter(activity, 1);
        recommendList.setAdapter(purchaseListAdapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PurchaseDetailActivity.class);
                // Each row must be a PurchaseList.RowsInfo or the cast throws. Its id is passed to
                // PurchaseDetailActivity under the "id" extra.
                intent.putExtra("id", ((PurchaseList.RowsInfo) purchaseListAdapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id. Any id without a case falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.search:
                /**
                 * 搜索框以及相关的布局  
                 */
                Intent search_initent = new Intent(activity, SearchActivity.class);
                search_initent.putExtra("item", "首页");
                startActivity(search_initent);
                break;
            case R.id.city:
                // Opens the city picker with request code 0. Because it is started from the
                // fragment, the result is routed to this fragment's onActivityResult.
                startActivityForResult(new Intent(activity, CitySearchActivity.class), 0);
                break;
            case R.id.share:
                // TextUtils.isEmpty counts both null and "" as no password, so the user goes to
                // LoginActivity instead of InviteActivity. The feedback case below uses the same
                // test.
                if (TextUtils.isEmpty((Data.getPassword(activity)))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, InviteActivity.class));
                }
                break;

            case R.id.group_buy:
                /**
                 * 跳转到团购的页面  
                 */
                Intent group_intent = new Intent(activity, PurchaseActivity.class);
                group_intent.putExtra("item", "团购");
                startActivity(group_intent);
                break;

            case R.id.rent:
                startActivity(SupplyListActivity.actionToViewEquipment(activity));
                break;

            case R.id.wanted:
                // Shares PurchaseListActivity with layout_purchase and recomment_more. The three
                // taps differ only in the arguments passed to actionToView: 3 and false here, 1
                // alone, and 1 and true.
                startActivity(PurchaseListActivity.actionToView(activity, 3, false));
                break;

            case R.id.clearer:
                /**
                 * 跳转到保洁的页面  
                 */
                Intent clearer_intent = new Intent(activity, ClearActivity.class);
                clearer_intent.putExtra("showType", "");
                startActivity(clearer_intent);
                break;

            case R.id.recruit:
                /**
                 * 跳转到招聘的界面
                 */
                startActivity(new Intent(activity, RecruitActivity.class));
                break;

            case R.id.feedback:
				/*
				 * 跳转到意见反馈页面
				 */
                if (TextUtils.isEmpty(Data.getPassword(activity))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, FeedBackActivity.class));
                }
                break;
            case R.id.layout_supply:
                startActivity(CategoryActivity.actionToView(activity, 4, 1));
                break;
            case R.id.layout_purchase:
                startActivity(PurchaseListActivity.actionToView(activity, 1));
                break;
            case R.id.recomment_more:
                startActivity(PurchaseListActivity.actionToView(activity, 1, true));
                break;
            default:
                break;
        }
    }

    /**
     * Null and empty input both become "", so titlebar_city is never null. For example,
     * setTitleBarCity(null) stores "", and the label shows "" once the view exists.
     */
    public void setTitleBarCity(String cityStr) {
        if (TextUtils.isEmpty(cityStr)) {
            titlebar_city = "";
        } else {
            titlebar_city = cityStr;
        }
        // titleBarCity is null until initView runs. Until then the value is only stored, and
        // initView applies it when the view is built.
        if (titleBarCity != null) {
            titleBarCity.setText(titlebar_city);
        }
    }


}
