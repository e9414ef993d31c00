package com.lorvatia.dadijianzhu.rentactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.common.base.UseCameraActivity;
import com.common.base.ZoomImagePageActivity;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.SupplyListActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.mineactivity.MineGoodsActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.answer;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.otherUser;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.pickArea;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.pickPhotosFromGallery;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.publish;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.rows;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.tap;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.tapCategory;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.tapRow;
import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备出租: the rental list, publishing, the detail, edit and delete of one's own. */
@RunWith(RobolectricTestRunner.class)
public class RentJobsTest {

    private static void submit(Activity screen) {
        tap(screen.getWindow().getDecorView(), "提交");
    }

    private static void pickDevice(Activity publish, String name) {
        Driver.click(publish, R.id.device_layout);
        CategoryActivity category = Driver.follow(publish, CategoryActivity.class);
        tapCategory(category, name);
        answer(publish, category);
    }

    /** Opens the picture source dialog from the grid's add cell and chooses album or camera. */
    private static void addPicture(Activity publish, int source) {
        GridView grid = (GridView) publish.findViewById(R.id.pic);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.publish_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(source).performClick();
    }

    /** The camera app writes a photo where UseCameraActivity asked; the photo goes back. */
    private static void takePhoto(Activity from) throws Exception {
        UseCameraActivity camera = Driver.follow(from, UseCameraActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = new FileOutputStream(new File(new File(camera.getFilesDir(), "photos"), out.getLastPathSegment()))) {
            os.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        answer(from, camera);
    }

    /** The rental list shows others' rentals; its publish button adds one and the list reloads. */
    @Test
    public void rentalListPublishesAndReloads() {
        MainActivity main = Driver.startSignedIn("13800000011", "pass123");
        publish("equipmentSupply_releaseEquipmentSupplyV2", otherUser("13700000011"), "311", "440106", "1500",
                "甲机械租赁", "3111", "吨位", "31112", "30吨");
        Driver.click(main, R.id.rent);
        SupplyListActivity list = Driver.follow(main, SupplyListActivity.class);
        assertEquals("设备出租", Driver.text(list, R.id.tv_title));
        assertEquals(View.GONE, list.findViewById(R.id.layout_price).getVisibility());
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(rows(lv).get(0).contains("30吨"));

        Driver.click(list, R.id.tv_public);
        RentPublishActivity publish = Driver.follow(list, RentPublishActivity.class);
        pickDevice(publish, "轮式挖掘机");
        Driver.type(publish, R.id.price, "2500");
        Driver.click(publish, R.id.address);
        pickArea(publish, "北京市", "北京市", "朝阳区");
        Driver.type(publish, R.id.company, "乙吊装公司");
        submit(publish);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        answer(list, publish);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(rows(lv).get(0).contains("乙吊装公司"));
        assertTrue(rows(lv).get(0).contains("北京市"));
        tapRow(lv, "乙吊装公司");
        assertEquals("", Driver.text(Driver.follow(list, RentDetailActivity.class), R.id.time));
    }

    /** Publishing a rental with a factory date, an attribute value and two pictures. */
    @Test
    public void publishRentalWithDateAndPictures() throws Exception {
        MainActivity main = Driver.startSignedIn("13800000012", "pass123");
        Driver.click(main, R.id.publish);
        PublishActivity chooser = Driver.follow(main, PublishActivity.class);
        Driver.click(chooser, R.id.rent);
        RentPublishActivity publish = Driver.follow(chooser, RentPublishActivity.class);

        submit(publish);
        assertEquals("设备类型不能为空", ShadowToast.getTextOfLatestToast());
        pickDevice(publish, "轮式挖掘机");
        assertTrue(texts(publish.findViewById(R.id.layout_attributes)).contains("10吨"));

        Driver.click(publish, R.id.factory_layout);
        ((NumberPicker) publish.findViewById(R.id.year)).setValue(2019);
        ((NumberPicker) publish.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) publish.findViewById(R.id.day)).setValue(8);
        Driver.click(publish, R.id.btnSubmit);
        assertEquals("2019-03-08", Driver.text(publish, R.id.factory_time));

        Driver.type(publish, R.id.price, "900");
        submit(publish);
        assertEquals("库存地点不能为空", ShadowToast.getTextOfLatestToast());
        Driver.click(publish, R.id.address);
        pickArea(publish, "广东省", "佛山市", "顺德区");
        Driver.type(publish, R.id.company, "丙挖机租赁");
        Driver.type(publish, R.id.et_contacter, "");
        submit(publish);
        assertEquals("联系人名称不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(publish, R.id.et_contacter, "陈工");

        addPicture(publish, R.id.album);
        pickPhotosFromGallery(publish, 1);
        addPicture(publish, R.id.camera);
        takePhoto(publish);
        assertTrue(((GridView) publish.findViewById(R.id.pic)).getChildAt(2).findViewById(R.id.publish_img).getHeight() > 0);
        submit(publish);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        JsonObject r = Host.store().records("equipmentSupply").get(0);
        assertEquals("312", r.get("third_cate_id").getAsString());
        assertEquals("2019-03-08 00:00:00", r.get("leave_factory_date").getAsString());
        assertEquals("440606", r.get("district_id").getAsString());
        assertTrue(r.get("pictures").getAsString(), r.get("pictures").getAsString().matches("upload/\\d+\\.png,upload/\\d+\\.jpg"));
        assertTrue(r.get("attributes").getAsString().contains("\"attr_value_id\":\"31211\""));
    }

    /** The rental detail shows the record; the zoom gets full picture URLs; collect uses ent 2001. */
    @Test
    public void rentalDetailShowsTheRecordAndCollects() {
        MainActivity main = Driver.startSignedIn("13800000013", "pass123");
        String id = publish("equipmentSupply_releaseEquipmentSupplyV2", otherUser("13700000013"), "311", "440305", "1500",
                "甲机械租赁", "3111", "吨位", "31111", "20吨");
        Driver.click(main, R.id.rent);
        SupplyListActivity list = Driver.follow(main, SupplyListActivity.class);
        tapRow((ListView) list.findViewById(R.id.lv), "甲机械租赁");
        RentDetailActivity detail = Driver.follow(list, RentDetailActivity.class);
        assertEquals("履带式挖掘机", Driver.text(detail, R.id.type));
        assertEquals("1500元/吨", Driver.text(detail, R.id.rent_price));
        assertEquals("2020-05-01", Driver.text(detail, R.id.time));
        assertEquals("广东省深圳市南山区", Driver.text(detail, R.id.address));
        assertEquals("联系人:王经理", Driver.text(detail, R.id.contacter));
        assertEquals("ZL" + id, Driver.text(detail, R.id.number));
        assertTrue(texts(detail.findViewById(R.id.layout_attributes)).contains("20吨"));

        GridView pic = (GridView) detail.findViewById(R.id.pic);
        pic.getAdapter().getView(2, null, pic).findViewById(R.id.publish_img).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomImagePageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/static/category/311.png", zoom.getStringArrayListExtra("imageUrls").get(0));

        Driver.click(detail, R.id.collect);
        assertTrue(detail.findViewById(R.id.collect).isSelected());
        assertEquals("2001", Host.store().records("collect").get(0).get("ent_id").getAsString());
    }

    /** My goods, tab 设备 → detail → edit then delete. */
    @Test
    public void ownRentalIsEditedThenDeleted() {
        MainActivity main = Driver.startSignedIn("13800000014", "pass123");
        App app = (App) main.getApplication();
        String id = publish("equipmentSupply_releaseEquipmentSupplyV2", new String[]{app.user.getSessionid(), app.user.getUser_id()},
                "411", "330106", "2000", "丁吊装公司", "4111", "起重量", "41112", "50吨");
        Driver.click(main, R.id.persional_center);
        shadowOf((GridView) main.findViewById(R.id.mine_type_gv)).performItemClick(3);
        MineGoodsActivity goods = Driver.follow(main, MineGoodsActivity.class);
        tap(goods.findViewById(R.id.tab_container), "设备");
        ListView mine = (ListView) goods.findViewById(R.id.listView);
        tapRow(mine, "汽车起重机");
        RentDetailActivity detail = Driver.follow(goods, RentDetailActivity.class);

        Driver.click(detail, R.id.edit);
        RentPublishActivity edit = Driver.follow(detail, RentPublishActivity.class);
        assertEquals("2020-05-01", Driver.text(edit, R.id.factory_time));
        assertEquals("浙江省杭州市西湖区", Driver.text(edit, R.id.area));
        assertTrue(texts(edit.findViewById(R.id.layout_attributes)).contains("50吨"));
        assertTrue(((GridView) edit.findViewById(R.id.pic)).getChildAt(0).findViewById(R.id.publish_img).getHeight() > 0);
        Driver.type(edit, R.id.price, "1800");
        submit(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = Host.store().records("equipmentSupply").get(0);
        assertEquals("1800", r.get("price").getAsString());
        assertEquals("330106", r.get("district_id").getAsString());
        assertEquals("2020-05-01 00:00:00", r.get("leave_factory_date").getAsString());
        answer(detail, edit);
        answer(goods, detail);

        tapRow(mine, "汽车起重机");
        detail = Driver.follow(goods, RentDetailActivity.class);
        // the unit is the layout's fixed text, not restored on edit
        assertEquals("1800元/天", Driver.text(detail, R.id.rent_price));
        // a record saved under a fourth-level category, edited onto another category, drops it
        Host.call("commonProduct_updateByptV2", "{\"sessionid\":\"" + app.user.getSessionid() + "\",\"user_id\":\""
                + app.user.getUser_id() + "\",\"action_type\":2,\"id\":\"" + id + "\",\"fourth_cate_id\":\"4110\"}");
        Driver.click(detail, R.id.edit);
        edit = Driver.follow(detail, RentPublishActivity.class);
        pickDevice(edit, "轮式挖掘机");
        submit(edit);
        assertEquals("312", Host.store().records("equipmentSupply").get(0).get("third_cate_id").getAsString());
        assertEquals("", Host.store().records("equipmentSupply").get(0).get("fourth_cate_id").getAsString());
        answer(detail, edit);
        Driver.click(detail, R.id.delect);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        answer(goods, detail);
        assertEquals(0, mine.getAdapter().getCount());
    }
}
