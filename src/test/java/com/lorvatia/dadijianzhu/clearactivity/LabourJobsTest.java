package com.lorvatia.dadijianzhu.clearactivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.ClearActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.SearchActivity;
import com.lorvatia.dadijianzhu.activity.SearchResultActivity;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.purchaseativity.BidTargetActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyJobsTest.pickArea;
import static com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyJobsTest.titleRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Labour tenders (清包工): browse, view, publish in two steps, bid, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class LabourJobsTest {

    private static final String OWNER = "13900000021";
    private static final String BIDDER = "13900000022";

    @Test
    public void browseLabourTendersByType() {
        MainActivity main = Driver.start();
        publishAsOwner("1", "2");
        publishAsOwner("2", "2");
        ClearActivity list = openList(main);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        Driver.click(list, R.id.variety_layout);
        ListView types = (ListView) list.findViewById(R.id.type_listView);
        shadowOf(types).performItemClick(2);
        Driver.settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("广州市天河区水电安装清包工招标", rowText(rows, 0, R.id.arrt));
        Driver.click(list, R.id.variety_layout);
        shadowOf(types).performItemClick(0);
        Driver.settle();
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void theTypeFilterHoldsOnTheNextPage() {
        MainActivity main = Driver.start();
        for (int i = 0; i < 11; i++) {
            publishAsOwner("1", "2");
        }
        publishAsOwner("2", "2");
        publishAsOwner("2", "2");
        ClearActivity list = openList(main);
        Driver.click(list, R.id.variety_layout);
        shadowOf((ListView) list.findViewById(R.id.type_listView)).performItemClick(1);
        Driver.settle();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(10, rows.getAdapter().getCount());
        rows.setSelection(9);
        Driver.settle();
        assertEquals(11, rows.getAdapter().getCount());
        assertEquals("广州市天河区泥水工程清包工招标", rowText(rows, 10, R.id.arrt));
    }

    @Test
    public void searchFromTheLabourListFindsATenderByTitle() {
        MainActivity main = Driver.start();
        publishAsOwner("1", "2");
        String id = publishAsOwner("2", "2");
        ClearActivity list = openList(main);
        Driver.click(list, R.id.bg);
        SearchActivity search = Driver.follow(list, SearchActivity.class);
        Driver.type(search, R.id.search_edit, "水电");
        Driver.click(search, R.id.search_btn);
        SearchResultActivity result = Driver.follow(search, SearchResultActivity.class);
        ListView rows = (ListView) result.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        assertEquals("QBG" + id, Driver.text(Driver.follow(result, ClearDtailActivity.class), R.id.number));
    }

    @Test
    public void detailShowsTheTenderAndItsProjectRows() {
        MainActivity main = Driver.start();
        String id = publishAsOwner("1", "2");
        ClearDtailActivity detail = openDetail(main);
        assertEquals("QBG" + id, Driver.text(detail, R.id.number));
        assertEquals("广州市天河区泥水工程清包工招标", Driver.text(detail, R.id.goods_name));
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        assertEquals("30日历天", Driver.text(detail, R.id.limit_time));
        assertEquals("广东省广州市天河区", Driver.text(detail, R.id.arrival_area));
        assertEquals("最低价中标", Driver.text(detail, R.id.method));
        assertEquals("增值税普通发票", Driver.text(detail, R.id.invoice_requirement));
        ListView projects = (ListView) detail.findViewById(R.id.material_listview);
        assertEquals("泥水工程/贴砖", rowText(projects, 0, R.id.title));
        assertEquals("投标限价: 50元/平方米", rowText(projects, 0, R.id.price));
    }

    @Test
    public void publishLabourTenderInTwoStepsListsIt() {
        MainActivity main = Driver.startSignedIn(OWNER, "pass123");
        ClearPublishLastActivity last = openLastStep(main);
        fillLastStep(last);
        titleRight(last);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        ClearActivity list = Driver.follow(last, ClearActivity.class);
        JsonObject stored = Host.store().records("qingbaogongPurchase").get(0);
        assertEquals("440106", stored.get("district_id").getAsString());
        assertTrue(stored.get("qingbaogong_json").getAsString().contains("\"zixiang_name\":\"贴砖\""));
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals("广州市天河区泥水工程清包工招标", rowText(rows, 0, R.id.arrt));
    }

    @Test
    public void publishStepsCheckTheirFields() {
        MainActivity main = Driver.startSignedIn(OWNER, "pass123");
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.clearer);
        ClearPublishActivity first = Driver.follow(publish, ClearPublishActivity.class);
        Driver.click(first, R.id.next);
        assertEquals("工程信息不能为空", ShadowToast.getTextOfLatestToast());
        addProject(first);
        ListView projects = (ListView) first.findViewById(R.id.listView);
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(0, projects.getAdapter().getCount());
        Driver.click(first, R.id.next);
        assertEquals("工程信息不能为空", ShadowToast.getTextOfLatestToast());

        ClearPublishLastActivity last = openLastStep(Driver.startSignedIn(OWNER, "pass123"));
        titleRight(last);
        assertEquals("施工地区不能为空", ShadowToast.getTextOfLatestToast());
        fillLastStep(last);
        Driver.type(last, R.id.day, "");
        titleRight(last);
        assertEquals("工期不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(last, R.id.day, "30");
        Driver.click(last, R.id.agreement);
        titleRight(last);
        assertEquals("请勾选清包工招标条款", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.store().records("qingbaogongPurchase").isEmpty());
    }

    @Test
    public void addProjectNeedsATypeAndEachField() {
        MainActivity main = Driver.startSignedIn(OWNER, "pass123");
        ClearActivity list = openList(main);
        Driver.click(list, R.id.more);
        ClearPublishActivity first = Driver.follow(list, ClearPublishActivity.class);
        titleRight(first);
        AddProjectActivity add = Driver.follow(first, AddProjectActivity.class);
        titleRight(add);
        assertEquals("工程类型不能为空", ShadowToast.getTextOfLatestToast());
        Driver.click(add, R.id.type_layout);
        ProjectTypeActivity types = Driver.follow(add, ProjectTypeActivity.class);
        shadowOf((ListView) types.findViewById(R.id.listView)).performItemClick(1);
        shadowOf(add).receiveResult(types.getIntent(), Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("水电安装", Driver.text(add, R.id.type));
        titleRight(add);
        assertEquals("子项名称不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.nums_unit, "米");
        assertEquals("元/米", Driver.text(add, R.id.price_unit));
    }

    @Test
    public void bidOnALabourTenderWithTaxIncluded() {
        MainActivity main = Driver.startSignedIn(BIDDER, "pass123");
        String id = publishAsOwner("1", "2");
        ClearDtailActivity detail = openDetail(main);
        Driver.click(detail, R.id.bid);
        ClearBidActivity bid = Driver.follow(detail, ClearBidActivity.class);
        assertEquals("3.0%", Driver.text(bid, R.id.tax));
        ListView quotes = (ListView) bid.findViewById(R.id.tax_listview);
        View row = quotes.getAdapter().getView(0, null, quotes);
        assertEquals("3%", ((TextView) row.findViewById(R.id.tax_value)).getText().toString());
        ((TextView) row.findViewById(R.id.tax_price)).setText("40");
        assertEquals("含税到场价-投标合价:4000.00元", Driver.text(bid, R.id.tax_arrival_price));
        Driver.click(bid, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
        Driver.follow(bid, ClearActivity.class);
        JsonObject stored = Host.store().records("qingbaogongToubiao").get(0);
        assertEquals(id, stored.get("qingbaogong_purchase_id").getAsString());
        assertTrue(stored.get("qingbaogong_toubiao_desc_json").getAsString().contains("\"hs_bao_price\":\"40\""));
    }

    @Test
    public void bidIsRefusedOnOwnOrAlreadyBidTendersAndChecksTheQuote() {
        MainActivity main = Driver.startSignedIn(OWNER, "pass123");
        publishAsOwner("1", "1");
        ClearDtailActivity own = openDetail(main);
        Driver.click(own, R.id.bid);
        assertEquals("不能对自己发布的招标投标", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        main = Driver.startSignedIn(BIDDER, "pass123");
        publishAsOwner("1", "1");
        ClearDtailActivity detail = openDetail(main);
        Driver.click(detail, R.id.bid);
        ClearBidActivity bid = Driver.follow(detail, ClearBidActivity.class);
        ListView quotes = (ListView) bid.findViewById(R.id.tax_listview);
        View row = quotes.getAdapter().getView(0, null, quotes);
        assertEquals(View.VISIBLE, row.findViewById(R.id.no_tax_layout).getVisibility());
        confirm(bid);
        assertEquals("报价不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.no_tax_price)).setText("60");
        confirm(bid);
        assertEquals("报价不能超过投标限价", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.no_tax_price)).setText("45");
        Driver.click(bid, R.id.agreement);
        confirm(bid);
        assertEquals("请阅读并同意《清包工投标条款》", ShadowToast.getTextOfLatestToast());
        Driver.click(bid, R.id.agreement);
        confirm(bid);
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.store().records("qingbaogongToubiao").get(0).get("qingbaogong_toubiao_desc_json")
                .getAsString().contains("\"bhs_bao_price\":\"45\""));

        Driver.click(detail, R.id.bid);
        assertEquals("您已投过标", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aClosedTenderIsNotRecommendedAndRefusesBids() {
        MainActivity main = Driver.startSignedIn(BIDDER, "pass123");
        publishAsOwner("1", "2", "2020-01-01");
        ClearActivity list = openList(main);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(0, rows.getAdapter().getCount());
        ((ViewGroup) list.findViewById(R.id.tab_container)).getChildAt(1).performClick();
        Driver.settle();
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        ClearDtailActivity detail = Driver.follow(list, ClearDtailActivity.class);
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        Driver.click(detail, R.id.bid);
        assertEquals("投标已截止", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anotherCityListsOnlyItsTenders() {
        MainActivity main = Driver.start();
        publishAsOwner("1", "2");
        ClearActivity list = openList(main);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        Driver.click(list, R.id.city_layout);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putExtra("city", "深圳市"));
        Driver.settle();
        assertEquals("深圳市", Driver.text(list, R.id.city));
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void collectAndShareALabourTender() {
        MainActivity main = Driver.startSignedIn(BIDDER, "pass123");
        String id = publishAsOwner("1", "2");
        ClearDtailActivity detail = openDetail(main);
        Driver.click(detail, R.id.collect);
        List<JsonObject> collected = Host.store().records("collect");
        assertEquals(1, collected.size());
        assertEquals("3001", collected.get(0).get("ent_id").getAsString());
        assertEquals(id, collected.get(0).get("aim_id").getAsString());
        titleRight(detail);
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_link);
        assertTrue(link.getText().toString().endsWith("7001?id=" + id));
    }

    // ---- helpers ----

    private static String publishAsOwner(String typeId, String ticketRequestId) {
        return publishAsOwner(typeId, ticketRequestId, (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01");
    }

    /** The owner (registered here if new) publishes a tender in 天河区 ending that day: 100 平方米 of one type, limit 50, with that invoice requirement. */
    private static String publishAsOwner(String typeId, String ticketRequestId, String endDay) {
        if (Host.store().user(OWNER) == null) {
            Host.store().register(OWNER, MD5.get32MD5("pass123"));
        }
        JsonObject login = new JsonObject();
        login.addProperty("user_login_name", OWNER);
        login.addProperty("user_login_pwd", MD5.get32MD5("pass123"));
        String session = Host.call("login_byAppOrdinaryUser", login.toString()).get("sessionid").getAsString();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        JsonObject jo = new JsonObject();
        jo.addProperty("address_detail", "天河路1号");
        jo.addProperty("comment_invitation_id", "1");
        jo.addProperty("company_name", "OWNER公司");
        jo.addProperty("company_phone", OWNER);
        jo.addProperty("district_id", "440106");
        jo.addProperty("end_date", endDay + " 23:45:00");
        jo.addProperty("enter_date", year + "-02-01 00:00:00");
        jo.addProperty("get_days", "30");
        jo.addProperty("type_id", "1");
        jo.addProperty("nsr_id", "1");
        jo.addProperty("kslb_id", "1");
        jo.addProperty("qingbaogong_json", "{\"rows\":[{\"qingbaogong_type_id\":\"" + typeId + "\",\"xiangmu_desc\":\"卫生间\","
                + "\"nums\":\"100\",\"nums_unit\":\"平方米\",\"price\":\"50\",\"price_unit\":\"元/平方米\",\"zixiang_name\":\"贴砖\"}]}");
        jo.addProperty("pay_way", "月结");
        jo.addProperty("ticket_request_id", ticketRequestId);
        jo.addProperty("remark", "");
        jo.addProperty("sessionid", session);
        return Host.call("qingbaogongPurchase_release", jo.toString()).getAsJsonObject("infos").get("id").getAsString();
    }

    private static ClearActivity openList(MainActivity main) {
        Driver.click(main, R.id.clearer);
        return Driver.follow(main, ClearActivity.class);
    }

    private static ClearDtailActivity openDetail(MainActivity main) {
        ClearActivity list = openList(main);
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
        return Driver.follow(list, ClearDtailActivity.class);
    }

    /** Adds one project row (泥水工程/贴砖, 100 平方米, limit 50) through 添加工程 and the type list. */
    private static void addProject(ClearPublishActivity first) {
        titleRight(first);
        AddProjectActivity add = Driver.follow(first, AddProjectActivity.class);
        Driver.click(add, R.id.type_layout);
        ProjectTypeActivity types = Driver.follow(add, ProjectTypeActivity.class);
        shadowOf((ListView) types.findViewById(R.id.listView)).performItemClick(0);
        shadowOf(add).receiveResult(types.getIntent(), Activity.RESULT_OK, shadowOf(types).getResultIntent());
        Driver.type(add, R.id.zixiang_name, "贴砖");
        Driver.type(add, R.id.nums, "100");
        Driver.type(add, R.id.nums_unit, "平方米");
        Driver.type(add, R.id.price, "50");
        Driver.type(add, R.id.xiangmu_desc, "卫生间");
        titleRight(add);
        shadowOf(first).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    private static ClearPublishLastActivity openLastStep(MainActivity main) {
        ClearActivity list = openList(main);
        Driver.click(list, R.id.more);
        ClearPublishActivity first = Driver.follow(list, ClearPublishActivity.class);
        addProject(first);
        Driver.click(first, R.id.next);
        return Driver.follow(first, ClearPublishLastActivity.class);
    }

    /** Fills step 2: 天河区, dates next year, 30 days, any bidder, the first bid method, 增值税普通发票. */
    private static void fillLastStep(ClearPublishLastActivity last) {
        Driver.click(last, R.id.arrival_area);
        pickArea(last, 0);
        Driver.type(last, R.id.detail_address, "天河路1号");
        Driver.click(last, R.id.supply_time);
        pickNextYear(last);
        Driver.type(last, R.id.day, "30");
        Driver.click(last, R.id.bidding_object);
        BidTargetActivity target = Driver.follow(last, BidTargetActivity.class);
        for (int grid : new int[]{R.id.company_gridview, R.id.taxpaer_gridview, R.id.merchan_gridview}) {
            AdapterView<?> g = (AdapterView<?>) target.findViewById(grid);
            g.getAdapter().getView(0, null, g).findViewById(R.id.title).performClick();
        }
        Driver.click(target, R.id.confirm);
        shadowOf(last).receiveResult(target.getIntent(), Activity.RESULT_OK, shadowOf(target).getResultIntent());
        Driver.click(last, R.id.end_time);
        pickNextYear(last);
        Driver.click(last, R.id.bid_method);
        pickInDialog(0);
        Driver.click(last, R.id.invoice_requirement);
        pickInDialog(1);
        Driver.type(last, R.id.pay_type_text, "月结");
        Driver.type(last, R.id.tender_text, "OWNER公司");
    }

    private static void pickNextYear(Activity activity) {
        NumberPicker year = (NumberPicker) activity.findViewById(R.id.year);
        year.setValue(year.getValue() + 1);
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pickInDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        list.getAdapter().getView(row, null, list).findViewById(R.id.title).performClick();
    }

    private static void confirm(ClearBidActivity bid) {
        Driver.click(bid, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
    }

    private static String rowText(AdapterView<?> list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
