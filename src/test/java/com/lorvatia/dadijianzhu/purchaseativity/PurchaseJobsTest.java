package com.lorvatia.dadijianzhu.purchaseativity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListJobsTest;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;
import com.lorvatia.dadijianzhu.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayStandInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a material tender, viewing it, bidding on it and paying the bid deposit. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private static final String ME = "13900000041", OTHER = "13900000042";

    public static void rightClick(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(2)).getChildAt(0).performClick();
        Driver.settle();
    }

    /** Plays the part of the screen the activity started last: answers it with RESULT_OK and data. */
    public static void answer(Activity screen, Intent data) {
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, data);
        Driver.settle();
    }

    /** Follows a screen started for a result, lets the test work on it, then hands its result back. */
    public static void handBack(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Driver.settle();
    }

    public static void tap(AdapterView<?> list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        Driver.settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the date picker of a field and picks the same day next year. */
    public static void pickDate(Activity a, int field) {
        Driver.click(a, field);
        NumberPicker year = a.findViewById(R.id.year);
        year.setValue(year.getValue() + 1);
        Driver.click(a, R.id.btnSubmit);
    }

    /** Picks row `position` of the bottom list dialog that a field opens. */
    public static void pickFromDialog(Activity a, int field, int position) {
        Driver.click(a, field);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        tap(list, position, R.id.title);
    }

    private static PurchasePublishActivity openPublish(MainActivity main) {
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.purchase);
        return Driver.follow(publish, PurchasePublishActivity.class);
    }

    private static AddMaterialInformationActivity chooseRebar(PurchasePublishActivity p) {
        rightClick(p);
        AddMaterialInformationActivity add = Driver.follow(p, AddMaterialInformationActivity.class);
        Driver.click(add, R.id.goods_layout);
        answer(add, new Intent().putExtra("category",
                JsonUtils.fromJson("{\"id\":\"111\",\"name\":\"螺纹钢\",\"item_icon\":\"static/category/111.png\"}", CategoryList.RowsInfo.class)));
        return add;
    }

    private static BidTargetActivity chooseTarget(PurchasePublishActivity p) {
        Driver.click(p, R.id.bidding_object);
        BidTargetActivity target = Driver.follow(p, BidTargetActivity.class);
        tap((AdapterView<?>) target.findViewById(R.id.company_gridview), 1, R.id.title);
        tap((AdapterView<?>) target.findViewById(R.id.taxpaer_gridview), 1, R.id.title);
        tap((AdapterView<?>) target.findViewById(R.id.merchan_gridview), 0, R.id.title);
        Driver.click(target, R.id.confirm);
        return target;
    }

    @Test
    public void addMaterialLinesShowsReferencePricesAndReturnsTheLines() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchasePublishActivity p = openPublish(main);
        AddMaterialInformationActivity add = chooseRebar(p);
        assertEquals("螺纹钢", Driver.text(add, R.id.goods_name));
        assertEquals("3800元/吨", Driver.text(add, R.id.most_low_price));
        assertTrue(((GridView) add.findViewById(R.id.pic)).getChildAt(1).findViewById(R.id.publish_img).getHeight() > 0);
        assertTrue(((ListLayout) add.findViewById(R.id.layout_attributes)).getChildCount() > 0);
        Driver.type(add, R.id.count, "10");
        Driver.type(add, R.id.price, "4000");
        Driver.click(add, R.id.continue_add);
        assertEquals("", Driver.text(add, R.id.goods_name));
        rightClick(add);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        handBack(p, add);
        ListView lines = p.findViewById(R.id.material_listview);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("10吨", ((android.widget.TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void chooseBiddingObjectReturnsTheThreeChoices() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchasePublishActivity p = openPublish(main);
        BidTargetActivity target = chooseTarget(p);
        assertEquals("2", shadowOf(target).getResultIntent().getStringExtra("type_id"));
        handBack(p, target);
        assertEquals("企业/一般纳税人/不限", Driver.text(p, R.id.bidding_object_text));
    }

    @Test
    public void publishMaterialTenderStoresItAndItIsListed() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchasePublishActivity p = openPublish(main);
        AddMaterialInformationActivity add = chooseRebar(p);
        Driver.type(add, R.id.count, "10");
        Driver.type(add, R.id.price, "4000");
        rightClick(add);
        handBack(p, add);
        pickDate(p, R.id.supply_time);
        pickDate(p, R.id.supply_time_end);
        Driver.click(p, R.id.arrival_area);
        answer(p, new Intent().putExtra("province", "广东省").putExtra("city", "广州市").putExtra("distric", "天河区").putExtra("distric_id", "440106"));
        Driver.type(p, R.id.detail_address, "体育西路1号");
        handBack(p, chooseTarget(p));
        pickDate(p, R.id.end_time);
        Driver.type(p, R.id.quality_requirt, "国标");
        pickFromDialog(p, R.id.bid_method, 0);
        Driver.type(p, R.id.pay_type_text, "月结");
        Driver.type(p, R.id.tender_text, "甲建设公司");
        pickFromDialog(p, R.id.invoice_requirement, 1);
        Driver.click(p, R.id.summit);
        assertEquals("发布成功", toast());
        assertTrue(p.isFinishing());
        List<JsonObject> stored = Host.store().records("materialPurchase");
        assertEquals(1, stored.size());
        assertEquals("440106", stored.get(0).get("district_id").getAsString());
        assertEquals("2", stored.get(0).get("ticket_request_id").getAsString());

        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchasePublishActivity p = openPublish(main);
        Driver.click(p, R.id.summit);
        assertEquals("材料信息不能为空", toast());

        rightClick(p);
        AddMaterialInformationActivity add = Driver.follow(p, AddMaterialInformationActivity.class);
        rightClick(add);
        assertEquals("商品名称不能为空", toast());
        Driver.click(add, R.id.goods_layout);
        answer(add, new Intent().putExtra("category",
                JsonUtils.fromJson("{\"id\":\"111\",\"name\":\"螺纹钢\",\"item_icon\":\"static/category/111.png\"}", CategoryList.RowsInfo.class)));
        rightClick(add);
        assertEquals("招标数量不能为空", toast());
        Driver.type(add, R.id.count, "10");
        rightClick(add);
        assertEquals("投标限价不能为空", toast());
        Driver.type(add, R.id.price, "4000");
        rightClick(add);
        handBack(p, add);
        Driver.click(p, R.id.summit);
        assertEquals("供货开始时间不能为空", toast());

        Driver.click(p, R.id.bidding_object);
        BidTargetActivity target = Driver.follow(p, BidTargetActivity.class);
        Driver.click(target, R.id.confirm);
        assertEquals("公司类型不能为空", toast());
        assertTrue(Host.store().records("materialPurchase").isEmpty());
    }

    private static PurchaseDetailActivity openDetail(MainActivity main) {
        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(0);
        return Driver.follow(list, PurchaseDetailActivity.class);
    }

    @Test
    public void viewMaterialTenderAndItsBidRules() {
        MainActivity main = Driver.start();
        PurchaseListJobsTest.publish(OTHER, "material", "440106", "螺纹钢", "111");
        PurchaseDetailActivity detail = openDetail(main);
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        assertTrue(Driver.text(detail, R.id.number).startsWith("CG"));
        assertEquals("最低价中标", Driver.text(detail, R.id.method));
        assertEquals("增值税普通发票", Driver.text(detail, R.id.invoice_requirement));
        assertEquals("广东省广州市天河区", Driver.text(detail, R.id.arrival_area));
        assertEquals("螺纹钢", Driver.text(detail, R.id.tv_goods));

        Driver.click(detail, R.id.bid_method);
        BidMethodActivity method = Driver.follow(detail, BidMethodActivity.class);
        assertTrue(Driver.text(method, R.id.method).startsWith("最低价中标:"));
    }

    @Test
    public void bidOnMaterialTender() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchaseListJobsTest.publish(OTHER, "material", "440106", "螺纹钢", "111");
        PurchaseDetailActivity detail = openDetail(main);
        Driver.click(detail, R.id.bid);
        BiddingActivity bidding = Driver.follow(detail, BiddingActivity.class);
        ListView quotes = bidding.findViewById(R.id.tax_listview);
        ((EditText) quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.tax_price)).setText("3900");
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertEquals("投标成功", toast());
        Driver.follow(bidding, PurchaseListActivity.class);
        List<JsonObject> bids = Host.store().records("materialToubiao");
        assertEquals(1, bids.size());
        assertTrue(bids.get(0).get("material_toubiao_desc_json").getAsString().contains("\"hs_bao_price\":\"3900\""));
        List<JsonObject> notices = Host.store().records("message");
        assertEquals("701", notices.get(0).get("message_type").getAsString());
    }

    @Test
    public void bidRulesRefuseBadQuotesOwnTendersAndSecondBids() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchaseListJobsTest.publish(OTHER, "material", "440106", "螺纹钢", "111");
        PurchaseDetailActivity detail = openDetail(main);
        Driver.click(detail, R.id.bid);
        BiddingActivity bidding = Driver.follow(detail, BiddingActivity.class);
        ListView quotes = bidding.findViewById(R.id.tax_listview);
        EditText price = quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.tax_price);
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("报价不能为空", toast());
        price.setText("4100");
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("报价不能超过投标限价", toast());
        price.setText("3900");
        Driver.click(bidding, R.id.agreement);
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请阅读并同意《招标条款》", toast());
        Driver.click(bidding, R.id.agreement);
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertEquals("投标成功", toast());

        Driver.click(detail, R.id.bid);
        assertEquals("您已投过标", tip());
    }

    /** The bid deposit screen as the 701 notice's 确认付款 opens it. */
    private static PurchasePayActivity payScreen(MainActivity main) {
        PurchaseListJobsTest.publish(OTHER, "material", "440106", "螺纹钢", "111");
        String tender = Host.store().records("materialPurchase").get(0).get("id").getAsString();
        String sid = ((App) main.getApplication()).user.getSessionid();
        Host.call("materialToubiao_touBiaoBypt", "{\"sessionid\":\"" + sid + "\",\"material_purchase_id\":\"" + tender
                + "\",\"material_toubiao_desc_json\":\"{\\\"rows\\\":[{\\\"material_purchase_desc_id\\\":\\\"" + tender + "-1\\\",\\\"hs_bao_price\\\":\\\"3900\\\"}]}\"}");
        String bid = Host.store().records("message").get(0).get("key_id").getAsString();
        PurchasePayActivity pay = Robolectric.buildActivity(PurchasePayActivity.class, new Intent(main, PurchasePayActivity.class)
                .putExtra("id", bid).putExtra("action_type", "2")).setup().get();
        Driver.settle();
        return pay;
    }

    @Test
    public void payBidDepositFromBalanceOnlyWithFunds() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchasePayActivity pay = payScreen(main);
        String bid = pay.getIntent().getStringExtra("id");
        assertEquals("100", Driver.text(pay, R.id.deposit));
        assertEquals("余额支付(￥0)", Driver.text(pay, R.id.balance_text));
        Driver.click(pay, R.id.pay);
        assertEquals("余额不足", tip());
        assertFalse(Host.store().isPaid("2", bid));

        Host.store().credit(ME, "150");
        Driver.click(pay, R.id.pay);
        assertEquals("恭喜您支付成功!", toast());
        assertTrue(Host.store().isPaid("2", bid));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Notify", next.getStringExtra("Fragment"));
        assertEquals("50", Host.store().user(ME).get("alldeposit_cost").getAsString());
    }

    @Test
    public void alipayWechatAndUnionpayAnswerUnpaid() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        final PurchasePayActivity pay = payScreen(main);
        String bid = pay.getIntent().getStringExtra("id");

        Driver.click(pay, R.id.alipay_pay);
        Driver.click(pay, R.id.pay);
        Driver.settle(() -> "支付失败".equals(toast()));

        ShadowToast.reset();
        Driver.click(pay, R.id.wx_pay);
        Driver.click(pay, R.id.pay);
        Driver.follow(pay, WXPayEntryActivity.class);
        assertEquals("支付失败", toast());

        Driver.click(pay, R.id.union_pay);
        Driver.click(pay, R.id.pay);
        UPPayStandInActivity plugin = Driver.follow(pay, UPPayStandInActivity.class);
        handBack(pay, plugin);
        assertEquals(" 支付失败！ ", toast());
        assertFalse(pay.isFinishing());
        assertFalse(Host.store().isPaid("2", bid));
    }
}
