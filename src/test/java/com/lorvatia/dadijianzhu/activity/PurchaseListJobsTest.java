package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.PurchaseListAdapter;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.wantedactivity.WantedDetailActivity;
import com.lorvatia.dadijianzhu.wantedactivity.WantedPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing material tenders, equipment wanted tenders and group buys from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListJobsTest {

    /** A user (registered here with password pass123 if new) logs in through the stand-in. */
    public static JsonObject login(String phone) {
        if (Host.store().user(phone) == null) {
            Host.store().register(phone, MD5.get32MD5("pass123"));
        }
        return Host.call("login_byAppOrdinaryUser", "{\"platfrom\":\"android\",\"user_login_name\":\"" + phone
                + "\",\"user_login_pwd\":\"" + MD5.get32MD5("pass123") + "\"}");
    }

    /** That user publishes a tender of one line ("material" or "equipment"); answers its id. */
    public static String publish(String phone, String kind, String district, String name, String thirdId) {
        JsonObject login = login(phone);
        JsonObject line = new JsonObject();
        line.addProperty("user_defined_cate_name", name);
        line.addProperty("nums", "10");
        line.addProperty("nums_unit", "吨");
        line.addProperty("price", "4000");
        line.addProperty("price_unit", "元/吨");
        line.addProperty("third_cate_id", thirdId);
        line.addProperty("pictures", "");
        if ("equipment".equals(kind)) {
            line.addProperty("day_nums", "30");
        }
        JsonObject lines = new JsonObject();
        lines.add("rows", new JsonArray());
        lines.getAsJsonArray("rows").add(line);
        JsonObject body = new JsonObject();
        body.addProperty("district_id", district);
        body.addProperty("address_detail", "一号工地");
        body.addProperty("comment_invitation_id", "1");
        body.addProperty("ticket_request_id", "2");
        body.addProperty("iquality_request", "国标");
        body.addProperty("pay_way", "月结");
        body.addProperty("end_date", "2099-12-31 23:45:00");
        body.addProperty("supply_start_date", "2099-01-01 00:00:00");
        body.addProperty("supply_end_date", "2099-02-01 00:00:00");
        body.addProperty("enter_date", "2099-01-01 00:00:00");
        body.addProperty("new_old_desc", "一年以内");
        body.addProperty("is_get_driver", "1");
        body.addProperty("remark", "");
        body.addProperty(kind + "_json", lines.toString());
        body.addProperty("sessionid", login.get("sessionid").getAsString());
        body.addProperty("user_id", login.getAsJsonObject("resultInfos").get("user_id").getAsString());
        String action = "material".equals(kind) ? "materialPurchase_releaseMaterialPurchaseV2" : "equipmentPurchase_releaseEquipmentPurchaseV2";
        return Host.call(action, body.toString()).getAsJsonObject("infos").get("id").getAsString();
    }

    private static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static void answer(Activity screen, Intent data) {
        Intent asked = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
        Driver.settle();
    }

    @Test
    public void materialTendersListFromHomeAndOpenDetail() {
        MainActivity main = Driver.start();
        publish("13900000042", "material", "440106", "螺纹钢", "111");
        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals("材料采购", Driver.text(list, R.id.tv_title));
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("螺纹钢采购", rowText(lv, 0, R.id.tv_name));
        assertEquals("广州市", rowText(lv, 0, R.id.tv_city));
        assertTrue(rowText(lv, 0, R.id.tv_end_time).endsWith("后截止"));
        shadowOf(lv).performItemClick(0);
        PurchaseDetailActivity detail = Driver.follow(list, PurchaseDetailActivity.class);
        assertEquals("国标", Driver.text(detail, R.id.quality));
    }

    @Test
    public void equipmentWantedListShowsDaysAndOpensWantedDetail() {
        MainActivity main = Driver.start();
        publish("13900000042", "equipment", "440305", "挖掘机", "311");
        Driver.click(main, R.id.wanted);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals("设备求租", Driver.text(list, R.id.tv_title));
        assertEquals("30天", rowText(lv, 0, R.id.tv_day));
        shadowOf(lv).performItemClick(0);
        WantedDetailActivity detail = Driver.follow(list, WantedDetailActivity.class);
        assertEquals("一年以内", Driver.text(detail, R.id.degree));
    }

    @Test
    public void cityAndCategoryFiltersNarrowTheListAndEmptyShowsTip() {
        MainActivity main = Driver.start();
        publish("13900000042", "material", "440106", "螺纹钢", "111");
        publish("13900000043", "material", "440305", "硅酸盐水泥", "211");
        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());

        Driver.click(list, R.id.layout_city);
        answer(list, new Intent().putExtra("city", "深圳市"));
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("硅酸盐水泥采购", rowText(lv, 0, R.id.tv_name));

        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_category).getVisibility());
        Driver.click(list, R.id.layout_category);
        CategoryList.RowsInfo rebar = JsonUtils.fromJson("{\"id\":\"111\",\"name\":\"螺纹钢\"}", CategoryList.RowsInfo.class);
        answer(list, new Intent().putExtra("category", rebar));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tip).getVisibility());

        Driver.click(list, R.id.layout_city);
        answer(list, new Intent().putExtra("city", "广州市"));
        assertEquals(View.GONE, list.findViewById(R.id.tip).getVisibility());
        assertEquals("螺纹钢采购", rowText(lv, 0, R.id.tv_name));
    }

    @Test
    public void groupBuysListPaidOnesAndPublishAsksForLogin() {
        MainActivity main = Driver.start();
        JsonObject login = login("13900000042");
        JsonObject body = new JsonObject();
        body.addProperty("third_cate_id", "111");
        body.addProperty("group_nums", "100");
        body.addProperty("nums_unit", "吨");
        body.addProperty("end_date", "2099-12-31 23:45:00");
        body.addProperty("address_district_id_str", "-1");
        body.addProperty("sessionid", login.get("sessionid").getAsString());
        String paid = Host.call("groupPurchase_release", body.toString()).getAsJsonObject("infos").get("id").getAsString();
        Host.call("groupPurchase_release", body.toString());
        Host.store().markPaid("3", paid, "13900000042");
        Driver.click(main, R.id.group_buy);
        PurchaseActivity groups = Driver.follow(main, PurchaseActivity.class);
        ListView lv = groups.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("螺纹钢团购", rowText(lv, 0, R.id.goods));
        shadowOf(lv).performItemClick(0);
        assertEquals(GroupBuyDetailActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        Driver.click(groups, R.id.more);
        Driver.follow(groups, LoginActivity.class);
    }

    @Test
    public void signedInPublishFromWantedListOpensWantedPublish() {
        MainActivity main = Driver.startSignedIn("13900000041", "pass123");
        Driver.click(main, R.id.wanted);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        Driver.click(list, R.id.tv_public);
        Driver.follow(list, WantedPublishActivity.class);
    }

    @Test
    public void searchFromTheListShowsOnlyMatchingTenders() {
        MainActivity main = Driver.start();
        publish("13900000042", "material", "440106", "螺纹钢", "111");
        publish("13900000043", "material", "440305", "硅酸盐水泥", "211");
        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        Driver.click(list, R.id.layout_search);
        SearchActivity search = Driver.follow(list, SearchActivity.class);
        Driver.type(search, R.id.search_edit, "水泥");
        Driver.click(search, R.id.search_btn);
        PurchaseListActivity found = Driver.follow(search, PurchaseListActivity.class);
        assertEquals("搜索结果", Driver.text(found, R.id.tv_title));
        assertEquals(View.GONE, found.findViewById(R.id.ll_filter).getVisibility());
        ListView lv = found.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("硅酸盐水泥采购", rowText(lv, 0, R.id.tv_name));
    }

    @Test
    public void scrollingToTheEndLoadsTheLastPageOnce() {
        MainActivity main = Driver.start();
        for (int i = 0; i < 11; i++) {
            publish("13900000042", "material", "440106", "螺纹钢" + i, "111");
        }
        Driver.click(main, R.id.layout_purchase);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(10, lv.getAdapter().getCount());
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 100000);
        list.scrollListener.onScroll(lv, 0, 10, 10);
        list.scrollListener.onScroll(lv, 0, 10, 10);
        Driver.settle();
        assertEquals(11, ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("螺纹钢0采购", ((PurchaseListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getItem(10).getTitle());
    }
}
