/*
 * Full-screen menu for choosing what kind of listing to publish. Each of the seven entries first
 * calls UserAuthUtils.checkAuth and opens its publish screen only from the listener's onSuccess,
 * so nothing opens unless that callback runs. The close button and the back key both finish this
 * screen with the same activity_close exit animation.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.clearactivity.ClearPublishActivity;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyPublishActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePublishActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitPublishActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentPublishActivity;
import com.lorvatia.dadijianzhu.supplyativity.SupplyPublishActivity;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.wantedactivity.WantedPublishActivity;

/**
 * 发布
 */

public class PublishActivity extends BaseActivity implements View.OnClickListener{
    private TextView supply;
    private TextView purchase;
    private TextView groupBuy;
    private TextView rent;
    private TextView wanted;
    private TextView clearer;
    private TextView recruit;
    private ImageView close;

    /**
     * Both titleBar and the base class's bar are hidden, so the menu layout has the whole window.
     */
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The fullscreen flag is set on the window before the content view. setLayout then
        // stretches the window to match_parent in both directions.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setMyContentView(R.layout.activity_publish);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }

    /**
     * Every entry and the close icon share this activity as click listener, so all dispatch
     * happens in onClick by view id.
     */
    private void initViews() {

        supply = (TextView) findViewById(R.id.supply);
        supply.setOnClickListener(this);
        purchase = (TextView) findViewById(R.id.purchase);
        purchase.setOnClickListener(this);
        groupBuy = (TextView) findViewById(R.id.group_buy);
        groupBuy.setOnClickListener(this);
        rent = (TextView) findViewById(R.id.rent);
        rent.setOnClickListener(this);
        wanted = (TextView) findViewById(R.id.wanted);
        wanted.setOnClickListener(this);
        clearer = (TextView) findViewById(R.id.clearer);
        clearer.setOnClickListener(this);
        recruit = (TextView) findViewById(R.id.recruit);
        recruit.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.supply:
                // The supply and rent entries pass type 发布 and an empty id and start for result
                // with request code 0; the other entries use plain startActivity with no extras.
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(PublishActivity.this, SupplyPublishActivity.class);
                        intent.putExtra("type", "发布");
                        intent.putExtra("id","");
                        startActivityForResult(intent, 0);
                    }
                });
                break;
            case R.id.purchase:
                // The purchase, group buy, wanted, clearer and recruit entries follow the same
                // gate: the target screen opens only inside onSuccess.
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(PublishActivity.this, PurchasePublishActivity.class));
                    }
                });
                break;
            case R.id.group_buy:
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(PublishActivity.this, GroupBuyPublishActivity.class));
                    }
                });
                break;
            case R.id.rent:
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        // Same extras and request code as supply, only aimed at the rental publish
                        // screen.
                        Intent rent_intent = new Intent(PublishActivity.this, RentPublishActivity.class);
                        rent_intent.putExtra("type", "发布");
                        rent_intent.putExtra("id","");
                        startActivityForResult(rent_intent, 0);
                    }
                });
                break;
            case R.id.wanted:
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(PublishActivity.this, WantedPublishActivity.class));
                    }
                });
                break;
            case R.id.clearer:
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(PublishActivity.this, ClearPublishActivity.class));
                    }
                });
                break;
            case R.id.recruit:
                UserAuthUtils.checkAuth(PublishActivity.this, new UserAuthUtils.UserAuthListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(PublishActivity.this, RecruitPublishActivity.class));
                    }
                });
                break;
            case R.id.close:
                // Right after finish, overridePendingTransition uses 0 for the screen below, so it
                // gets no entering animation, while activity_close plays as this one leaves.
                finish();
                overridePendingTransition(0,R.anim.activity_close);
                break;
        }
    }

    /**
     * Only the first back-key event (repeat count 0) is handled, the same way as close, and it is
     * consumed by returning true. Repeats from a held key and all other keys go to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(0,R.anim.activity_close);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
