package com.lorvatia.dadijianzhu.wantedactivity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListJobsTest;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.purchaseativity.BidTargetActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;
import com.lorvatia.dadijianzhu.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.answer;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.handBack;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.pickDate;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.pickFromDialog;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.rightClick;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.tap;
import static com.lorvatia.dadijianzhu.purchaseativity.PurchaseJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an equipment wanted tender, viewing it and bidding on it. */
@RunWith(RobolectricTestRunner.class)
public class WantedJobsTest {

    private static final String ME = "13900000041", OTHER = "13900000042";

    private static WantedPublishActivity openPublish(MainActivity main) {
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.wanted);
        return Driver.follow(publish, WantedPublishActivity.class);
    }

    private static void chooseExcavator(AddDeviceActivity add) {
        Driver.click(add, R.id.goods_layout);
        answer(add, new Intent().putExtra("category",
                JsonUtils.fromJson("{\"id\":\"311\",\"name\":\"挖掘机\",\"item_icon\":\"static/category/311.png\"}", CategoryList.RowsInfo.class)));
    }

    @Test
    public void addDeviceLinesWithUnitsAndEmptyFieldRules() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        WantedPublishActivity p = openPublish(main);
        rightClick(p);
        AddDeviceActivity add = Driver.follow(p, AddDeviceActivity.class);
        rightClick(add);
        assertEquals("设备类型不能为空", toast());
        chooseExcavator(add);
        assertTrue(((GridView) add.findViewById(R.id.pic)).getChildAt(0).findViewById(R.id.publish_img).getHeight() > 0);
        assertEquals("1200" + Driver.text(add, R.id.price_unit), Driver.text(add, R.id.most_low_price));
        rightClick(add);
        assertEquals("求租数量不能为空", toast());
        Driver.type(add, R.id.count, "2");
        rightClick(add);
        assertEquals("使用天数不能为空", toast());
        Driver.type(add, R.id.day, "30");

        Driver.click(add, R.id.unit);
        TextView cube = ShadowDialog.getLatestDialog().findViewById(R.id.unit_cube);
        cube.performClick();
        assertEquals(cube.getText().toString(), Driver.text(add, R.id.unit));

        Driver.type(add, R.id.price, "1500");
        rightClick(add);
        handBack(p, add);
        ListView devices = p.findViewById(R.id.material_listview);
        assertEquals("挖掘机", ((TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void publishWantedTenderNeedsItsDegree() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        WantedPublishActivity p = openPublish(main);
        rightClick(p);
        AddDeviceActivity add = Driver.follow(p, AddDeviceActivity.class);
        chooseExcavator(add);
        Driver.type(add, R.id.count, "2");
        Driver.type(add, R.id.day, "30");
        Driver.type(add, R.id.price, "1500");
        rightClick(add);
        handBack(p, add);
        Driver.click(p, R.id.arrival_area);
        answer(p, new Intent().putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("distric", "南山区").putExtra("distric_id", "440305"));
        Driver.type(p, R.id.detail_address, "科技园1号");
        pickDate(p, R.id.supply_time);
        Driver.click(p, R.id.bidding_object);
        BidTargetActivity target = Driver.follow(p, BidTargetActivity.class);
        tap((android.widget.AdapterView<?>) target.findViewById(R.id.company_gridview), 0, R.id.title);
        tap((android.widget.AdapterView<?>) target.findViewById(R.id.taxpaer_gridview), 0, R.id.title);
        tap((android.widget.AdapterView<?>) target.findViewById(R.id.merchan_gridview), 0, R.id.title);
        Driver.click(target, R.id.confirm);
        handBack(p, target);
        pickDate(p, R.id.end_time);
        pickFromDialog(p, R.id.bid_method, 1);
        Driver.type(p, R.id.pay_type_text, "月结");
        pickFromDialog(p, R.id.invoice_requirement, 0);
        Driver.type(p, R.id.tender_text, "乙建设公司");
        Driver.click(p, R.id.driver);
        Driver.click(p, R.id.summit);
        assertEquals("新旧程度不能为空", toast());

        pickFromDialog(p, R.id.quality, 1);
        Driver.click(p, R.id.summit);
        assertEquals("发布成功", toast());
        List<JsonObject> stored = Host.store().records("equipmentPurchase");
        assertEquals(1, stored.size());
        assertEquals("一年以内", stored.get(0).get("new_old_desc").getAsString());
    }

    private static WantedDetailActivity openDetail(MainActivity main) {
        Driver.click(main, R.id.wanted);
        PurchaseListActivity list = Driver.follow(main, PurchaseListActivity.class);
        shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(0);
        return Driver.follow(list, WantedDetailActivity.class);
    }

    @Test
    public void viewWantedTender() {
        MainActivity main = Driver.start();
        PurchaseListJobsTest.publish(OTHER, "equipment", "440305", "挖掘机", "311");
        WantedDetailActivity detail = openDetail(main);
        assertEquals("是", Driver.text(detail, R.id.driver));
        assertEquals("一年以内", Driver.text(detail, R.id.degree));
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        assertEquals("广东省深圳市南山区", Driver.text(detail, R.id.arrival_area));
        assertEquals("挖掘机", Driver.text(detail, R.id.tv_goods));
        Driver.click(detail, R.id.bid);
        Driver.follow(detail, com.lorvatia.dadijianzhu.activity.LoginActivity.class);
    }

    @Test
    public void bidOnWantedTenderAfterTickingEveryBox() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurchaseListJobsTest.publish(OTHER, "equipment", "440305", "挖掘机", "311");
        WantedDetailActivity detail = openDetail(main);
        Driver.click(detail, R.id.bid);
        WantedBiddingActivity bidding = Driver.follow(detail, WantedBiddingActivity.class);
        ListView quotes = bidding.findViewById(R.id.tax_listview);
        ((EditText) quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.tax_price)).setText("3500");
        Driver.click(bidding, R.id.quality);
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请勾选新旧程度", toast());
        Driver.click(bidding, R.id.quality);
        Driver.click(bidding, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertEquals("投标成功", toast());
        Intent next = shadowOf(bidding).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("action", 0));
        List<JsonObject> bids = Host.store().records("equipmentToubiao");
        assertTrue(bids.get(0).get("equipment_toubiao_desc_json").getAsString().contains("\"hs_bao_price\":\"3500\""));
        assertEquals("702", Host.store().records("message").get(0).get("message_type").getAsString());
        assertTrue(bids.get(0).get("user_id").getAsString().equals(Host.store().user(ME).get("user_id").getAsString()));
    }
}
