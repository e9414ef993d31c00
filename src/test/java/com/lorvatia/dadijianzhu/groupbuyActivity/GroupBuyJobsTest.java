package com.lorvatia.dadijianzhu.groupbuyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buys: browse, view, publish and pay, join and pay, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyJobsTest {

    private static final String SELLER = "13900000011";
    private static final String BUYER = "13900000012";

    @Test
    public void browseListsPaidGroupBuysAndSortsByQuantity() {
        MainActivity main = Driver.start();
        String small = publishAsSeller("20", "300");
        publishAsSeller("80", "300");
        publishAsSeller("50", "300", false);
        Driver.click(main, R.id.group_buy);
        PurchaseActivity list = Driver.follow(main, PurchaseActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("成团数量80吨", rowText(rows, 0, R.id.copy_title));
        Driver.click(list, R.id.price_layout);
        assertEquals("成团数量20吨", rowText(rows, 0, R.id.copy_title));
        shadowOf(rows).performItemClick(0);
        GroupBuyDetailActivity detail = Driver.follow(list, GroupBuyDetailActivity.class);
        assertEquals("TG" + small, Driver.text(detail, R.id.number));
    }

    @Test
    public void detailShowsTheOfferNationwideWithItsProgress() {
        MainActivity main = Driver.start();
        publishAsSeller("100", "300");
        GroupBuyDetailActivity detail = openDetail(main, 0);
        assertEquals("钢筋团购", Driver.text(detail, R.id.title));
        assertEquals("钢筋", Driver.text(detail, R.id.goods_name));
        assertEquals("100吨", Driver.text(detail, R.id.group_number));
        assertEquals("300元/吨", Driver.text(detail, R.id.group_price));
        assertEquals("全国", Driver.text(detail, R.id.address));
        assertEquals("可以", Driver.text(detail, R.id.invoice_requirement));
        assertEquals("0%", Driver.text(detail, R.id.rate));
        assertEquals("SELLER公司", Driver.text(detail, R.id.company));
        assertEquals(SELLER, Driver.text(detail, R.id.contacter));
        Driver.click(detail, R.id.bottom);
        Driver.follow(detail, com.lorvatia.dadijianzhu.activity.LoginActivity.class);
    }

    @Test
    public void publishGroupBuyThenPayTheDepositListsIt() {
        MainActivity main = Driver.startSignedIn(SELLER, "pass123");
        GroupBuyPublishActivity form = openPublish(main);
        fillForm(form);
        GridView pictures = (GridView) form.findViewById(R.id.pic);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.publish_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo()));
        Driver.settle();
        assertEquals(2, pictures.getAdapter().getCount());
        assertTrue(pictures.getChildAt(1).findViewById(R.id.publish_img).getHeight() > 0);
        titleRight(form);
        PurchasePayActivity pay = Driver.follow(form, PurchasePayActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra("action_type"));
        JsonObject stored = Host.store().records("groupPurchase").get(0);
        assertEquals("440106", stored.get("address_district_id_str").getAsString());
        assertEquals("元/立方", stored.get("price_unit").getAsString());
        assertEquals("-1", stored.get("third_cate_id").getAsString());
        assertTrue(stored.get("product_picture").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
        assertEquals("200", Driver.text(pay, R.id.deposit));

        Host.store().credit(SELLER, "200");
        Driver.click(pay, R.id.pay);
        PurchaseActivity list = Driver.follow(pay, PurchaseActivity.class);
        assertTrue(Host.store().isPaid("3", stored.get("id").getAsString()));
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals("自选砂石团购", rowText(rows, 0, R.id.goods));
        shadowOf(rows).performItemClick(0);
        GroupBuyDetailActivity detail = Driver.follow(list, GroupBuyDetailActivity.class);
        GridView shown = (GridView) detail.findViewById(R.id.pic_gridview);
        shown.getAdapter().getView(2, null, shown).findViewById(R.id.publish_img).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(stored.get("product_picture").getAsString(), zoom.getStringArrayListExtra("imageUrls").get(0));
    }

    /** A picture file on the phone, as the camera hands it over. */
    private static String photo() {
        try {
            java.io.File file = java.io.File.createTempFile("photo", ".jpg");
            java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            return file.getPath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void publishChecksTheFieldsInOrder() {
        GroupBuyPublishActivity form = openPublish(Driver.startSignedIn(SELLER, "pass123"));
        titleRight(form);
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        fillForm(form);
        Driver.click(form, R.id.group_number_unit);
        ShadowDialog.getLatestDialog().findViewById(R.id.other).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.unit_edit)).setText("袋");
        custom.findViewById(R.id.sure).performClick();
        assertEquals("袋", Driver.text(form, R.id.group_number_unit));
        assertEquals("元/袋", Driver.text(form, R.id.group_price_unit));
        assertEquals("元/袋", Driver.text(form, R.id.normal_price_unit));
        Driver.click(form, R.id.address);
        ListView places = (ListView) Driver.follow(form, GroupBuySelectAddressActivity.class).findViewById(R.id.listView);
        assertEquals(2, places.getAdapter().getCount());
        assertFalse(places.getAdapter().getView(0, null, places).findViewById(R.id.address).isSelected());
        assertTrue(places.getAdapter().getView(1, null, places).findViewById(R.id.address).isSelected());
        Driver.type(form, R.id.number, "");
        titleRight(form);
        assertEquals("成团数量不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(form, R.id.number, "10");
        Driver.type(form, R.id.company, "");
        titleRight(form);
        assertEquals("供应商名称不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(form, R.id.company, "砂石公司");
        Driver.click(form, R.id.agreement);
        titleRight(form);
        assertEquals("请勾选发布团购条款", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.store().records("groupPurchase").isEmpty());
    }

    @Test
    public void joinGroupBuyThenPayTheDepositRaisesItsProgress() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        String id = publishAsSeller("100", "300");
        JoinGroupBuyActivity join = openJoin(main);
        assertEquals("300元", Driver.text(join, R.id.all_price));
        assertEquals("50元", Driver.text(join, R.id.deposit));
        for (int i = 0; i < 3; i++) {
            Driver.click(join, R.id.add);
        }
        assertEquals("60.0元", Driver.text(join, R.id.deposit));
        Driver.click(join, R.id.area_layout);
        pickArea(join, 0);
        Driver.type(join, R.id.address, "天河路1号");
        Driver.click(join, R.id.summit);
        PurchasePayActivity pay = Driver.follow(join, PurchasePayActivity.class);
        JsonObject joined = Host.store().records("groupCanjia").get(0);
        assertEquals(id, joined.get("group_purchase_id").getAsString());
        assertEquals("4", pay.getIntent().getStringExtra("action_type"));
        assertEquals(joined.get("id").getAsString(), pay.getIntent().getStringExtra("id"));

        Host.store().credit(BUYER, "100");
        Driver.click(pay, R.id.pay);
        Driver.follow(pay, PurchaseActivity.class);
        assertTrue(Host.store().isPaid("4", joined.get("id").getAsString()));
        assertEquals("40", Host.store().user(BUYER).get("alldeposit_cost").getAsString());
        assertEquals("4%", Driver.text(openDetail(main, 0), R.id.rate));
    }

    @Test
    public void joinTotalKeepsTheFractionOfTheGroupPrice() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        publishAsSeller("100", "12.5");
        JoinGroupBuyActivity join = openJoin(main);
        assertEquals("12.5元", Driver.text(join, R.id.all_price));
        Driver.click(join, R.id.add);
        assertEquals("25元", Driver.text(join, R.id.all_price));
    }

    @Test
    public void joinFormKeepsQuantityAboveZeroAndChecksTheAddress() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        publishAsSeller("100", "300");
        JoinGroupBuyActivity join = openJoin(main);
        Driver.click(join, R.id.minus);
        assertEquals("购买数量不能为0", ShadowToast.getTextOfLatestToast());
        Driver.click(join, R.id.add);
        assertEquals("600元", Driver.text(join, R.id.all_price));
        Driver.click(join, R.id.minus);
        assertEquals("1", Driver.text(join, R.id.buy_number));
        Driver.click(join, R.id.buy_number);
        Dialog digits = ShadowDialog.getLatestDialog();
        ((TextView) digits.findViewById(R.id.unit_edit)).setText("00");
        digits.findViewById(R.id.sure).performClick();
        assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
        ((TextView) digits.findViewById(R.id.unit_edit)).setText("4");
        digits.findViewById(R.id.sure).performClick();
        assertEquals("1200元", Driver.text(join, R.id.all_price));
        assertEquals("60.0元", Driver.text(join, R.id.deposit));
        Driver.click(join, R.id.summit);
        assertEquals("请选择到货区域", ShadowToast.getTextOfLatestToast());
        Driver.click(join, R.id.area_layout);
        pickArea(join, 0);
        Driver.click(join, R.id.summit);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        Driver.type(join, R.id.address, "天河路1号");
        Driver.click(join, R.id.agreement);
        Driver.click(join, R.id.summit);
        assertEquals("请勾选“我已阅读并同意《团购条款》”", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.store().records("groupCanjia").isEmpty());
    }

    @Test
    public void detailWithSeveralPlacesListsThemInADialog() {
        MainActivity main = Driver.start();
        publishAsSeller("100", "300", "440106,440305", "2099-01-01", true);
        GroupBuyDetailActivity detail = openDetail(main, 0);
        assertEquals("显示更多", Driver.text(detail, R.id.address));
        Driver.click(detail, R.id.address_layout);
        ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("广东省广州市天河区", rowText(places, 0, R.id.address));
        assertEquals("广东省深圳市南山区", rowText(places, 1, R.id.address));
    }

    @Test
    public void anEndedGroupBuyIsNotRecommendedAndRefusesJoins() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        publishAsSeller("100", "300", "-1", "2020-01-01", true);
        Driver.click(main, R.id.group_buy);
        PurchaseActivity list = Driver.follow(main, PurchaseActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(0, rows.getAdapter().getCount());
        ((ViewGroup) list.findViewById(R.id.tab_container)).getChildAt(1).performClick();
        Driver.settle();
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        GroupBuyDetailActivity detail = Driver.follow(list, GroupBuyDetailActivity.class);
        Driver.click(detail, R.id.bottom);
        JoinGroupBuyActivity join = Driver.follow(detail, JoinGroupBuyActivity.class);
        Driver.click(join, R.id.area_layout);
        pickArea(join, 0);
        Driver.type(join, R.id.address, "天河路1号");
        Driver.click(join, R.id.summit);
        assertEquals("团购已截止", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Host.store().records("groupCanjia").isEmpty());
    }

    @Test
    public void collectAndUncollectAGroupBuy() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        String id = publishAsSeller("100", "300");
        GroupBuyDetailActivity detail = openDetail(main, 0);
        Driver.click(detail, R.id.collect);
        List<JsonObject> collected = Host.store().records("collect");
        assertEquals(1, collected.size());
        assertEquals(id, collected.get(0).get("aim_id").getAsString());
        assertEquals("1003", collected.get(0).get("ent_id").getAsString());
        detail = openDetail(main, 0);
        assertTrue(detail.findViewById(R.id.collect).isSelected());
        Driver.click(detail, R.id.collect);
        assertTrue(Host.store().records("collect").isEmpty());
    }

    @Test
    public void shareAGroupBuyShowsItsLink() {
        MainActivity main = Driver.startSignedIn(BUYER, "pass123");
        String id = publishAsSeller("100", "300");
        GroupBuyDetailActivity detail = openDetail(main, 0);
        Driver.click(detail, R.id.share);
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_link);
        assertTrue(link.getText().toString().endsWith("5003?id=" + id));
    }

    // ---- helpers ----

    private static String publishAsSeller(String nums, String price) {
        return publishAsSeller(nums, price, true);
    }

    private static String publishAsSeller(String nums, String price, boolean paid) {
        return publishAsSeller(nums, price, "-1", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01", paid);
    }

    /** The seller (registered here if new) publishes a group buy of 钢筋 at those places, ending that day, and, if paid, pays its deposit. */
    private static String publishAsSeller(String nums, String price, String places, String endDay, boolean paid) {
        if (Host.store().user(SELLER) == null) {
            Host.store().register(SELLER, com.lorvatia.dadijianzhu.base.MD5.get32MD5("pass123"));
        }
        JsonObject login = new JsonObject();
        login.addProperty("user_login_name", SELLER);
        login.addProperty("user_login_pwd", com.lorvatia.dadijianzhu.base.MD5.get32MD5("pass123"));
        String session = Host.call("login_byAppOrdinaryUser", login.toString()).get("sessionid").getAsString();
        JsonObject jo = new JsonObject();
        jo.addProperty("company_name", "SELLER公司");
        jo.addProperty("company_phone", SELLER);
        jo.addProperty("common_price", "350");
        jo.addProperty("group_nums", nums);
        jo.addProperty("nums_unit", "吨");
        jo.addProperty("group_price", price);
        jo.addProperty("price_unit", "元/吨");
        jo.addProperty("pay_way", "货到付款");
        jo.addProperty("is_get_ticket", "1");
        jo.addProperty("end_date", endDay + " 23:45:00");
        jo.addProperty("third_cate_id", "");
        jo.addProperty("fourth_cate_id", "");
        jo.addProperty("user_defined_cate_name", "钢筋");
        jo.addProperty("address_district_id_str", places);
        jo.addProperty("product_intro", "国标");
        jo.addProperty("remark", "");
        jo.addProperty("sessionid", session);
        String id = Host.call("groupPurchase_release", jo.toString()).getAsJsonObject("infos").get("id").getAsString();
        if (paid) {
            Host.store().markPaid("3", id, SELLER);
        }
        return id;
    }

    private static GroupBuyDetailActivity openDetail(MainActivity main, int row) {
        Driver.click(main, R.id.group_buy);
        PurchaseActivity list = Driver.follow(main, PurchaseActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        shadowOf(rows).performItemClick(row);
        return Driver.follow(list, GroupBuyDetailActivity.class);
    }

    /** The join form of the first group buy on the list. */
    private static JoinGroupBuyActivity openJoin(MainActivity main) {
        GroupBuyDetailActivity detail = openDetail(main, 0);
        Driver.click(detail, R.id.bottom);
        return Driver.follow(detail, JoinGroupBuyActivity.class);
    }

    private static GroupBuyPublishActivity openPublish(MainActivity main) {
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.group_buy);
        return Driver.follow(publish, GroupBuyPublishActivity.class);
    }

    /** Fills every field of the publish form: a user-typed good, 立方, 天河区, an end date next year. */
    private static void fillForm(GroupBuyPublishActivity form) {
        Driver.click(form, R.id.goods_layout);
        Intent goodsRequest = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(goodsRequest, Activity.RESULT_OK,
                new Intent().putExtra("name", "自选砂石").putExtra("third_id", "-1").putExtra("four_id", "-1"));
        Driver.type(form, R.id.number, "10");
        Driver.click(form, R.id.group_number_unit);
        ShadowDialog.getLatestDialog().findViewById(R.id.unit_cube).performClick();
        Driver.type(form, R.id.group_price, "5");
        Driver.type(form, R.id.normal_price, "6");
        Driver.click(form, R.id.address);
        GroupBuySelectAddressActivity places = Driver.follow(form, GroupBuySelectAddressActivity.class);
        Driver.click(places, R.id.add);
        pickArea(places, 0);
        ListView rows = (ListView) places.findViewById(R.id.listView);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.address).performClick();
        titleRight(places);
        shadowOf(form).receiveResult(places.getIntent(), Activity.RESULT_OK, shadowOf(places).getResultIntent());
        Driver.click(form, R.id.end_time);
        NumberPicker year = (NumberPicker) form.findViewById(R.id.year);
        year.setValue(year.getValue() + 1);
        form.findViewById(R.id.btnSubmit).performClick();
        Driver.type(form, R.id.pay_type_text, "货到付款");
        Driver.type(form, R.id.company, "砂石公司");
    }

    /** Picks 广东省, 广州市 and the district at that row in the area picker the screen opened, and hands the pick back. */
    public static void pickArea(Activity from, int district) {
        AddressActivity picker = Driver.follow(from, AddressActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int row : new int[]{0, 0, district}) {
            shadowOf(list).performItemClick(row);
            Driver.settle();
        }
        shadowOf(from).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Driver.settle();
    }

    public static void titleRight(Activity activity) {
        CustomTitleBar bar = (CustomTitleBar) activity.findViewById(R.id.base_title_bar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        Driver.settle();
    }

    private static String rowText(AdapterView<?> list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
