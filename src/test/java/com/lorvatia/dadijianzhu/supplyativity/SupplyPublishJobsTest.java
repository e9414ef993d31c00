package com.lorvatia.dadijianzhu.supplyativity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.common.base.ZoomImagePageActivity;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AttributeValueListActivity;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.activity.GoodsMoreActivity;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.activity.SupplyListActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyPublishActivity;
import com.lorvatia.dadijianzhu.mineactivity.MineGoodsActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 材料供应: publish, the detail (collect, share, pictures), edit and delete of one's own, the goods picker. */
@RunWith(RobolectricTestRunner.class)
public class SupplyPublishJobsTest {

    private static SupplyPublishActivity openPublish(MainActivity main) {
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.supply);
        return Driver.follow(publish, SupplyPublishActivity.class);
    }

    private static void submit(Activity screen) {
        tap(screen.getWindow().getDecorView(), "提交");
    }

    /** Picks a level-3 category in the publish screen's category picker. */
    private static void pickGoods(Activity publish, String name) {
        Driver.click(publish, R.id.goods_layout);
        CategoryActivity category = Driver.follow(publish, CategoryActivity.class);
        tapCategory(category, name);
        answer(publish, category);
    }

    /** A signed-in user publishes a supply with a chosen attribute, unit, place and picture. */
    @Test
    public void publishSupplyStoresWhatTheFormHolds() throws Exception {
        MainActivity main = Driver.startSignedIn("13800000001", "pass123");
        SupplyPublishActivity publish = openPublish(main);
        assertEquals("13800000001", Driver.text(publish, R.id.phone));

        pickGoods(publish, "螺纹钢");
        assertEquals("螺纹钢", Driver.text(publish, R.id.goods));
        View attributes = publish.findViewById(R.id.layout_attributes);
        assertTrue(texts(attributes).contains("Φ12"));
        tap(attributes, "规格:");
        AttributeValueListActivity values = Driver.follow(publish, AttributeValueListActivity.class);
        tapRow((ListView) values.findViewById(R.id.lv), "Φ16");
        answer(publish, values);

        Driver.type(publish, R.id.price, "4050");
        Driver.click(publish, R.id.unit);
        ShadowDialog.getLatestDialog().findViewById(R.id.other).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) custom.findViewById(R.id.unit_edit)).setText("捆");
        custom.findViewById(R.id.sure).performClick();
        assertEquals("元/捆", Driver.text(publish, R.id.unit));

        Driver.click(publish, R.id.address);
        pickArea(publish, "广东省", "广州市", "天河区");
        Driver.type(publish, R.id.company, "甲钢铁公司");
        Driver.type(publish, R.id.statement, "现货充足");

        GridView grid = (GridView) publish.findViewById(R.id.pic);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.publish_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.album).performClick();
        pickPhotosFromGallery(publish, 1);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(1).findViewById(R.id.publish_img).getHeight() > 0);

        submit(publish);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        List<JsonObject> stored = Host.store().records("materialSupply");
        assertEquals(1, stored.size());
        JsonObject r = stored.get(0);
        assertEquals("111", r.get("third_cate_id").getAsString());
        assertEquals("440106", r.get("district_id").getAsString());
        assertEquals("4050", r.get("price").getAsString());
        assertEquals("元/捆", r.get("unit_str").getAsString());
        assertEquals("13800000001", r.get("linkman_name").getAsString());
        assertTrue(r.get("pictures").getAsString().matches("upload/\\d+\\.\\w+"));
        assertTrue(r.get("attributes").getAsString().contains("\"attr_value_id\":\"11112\""));
        assertTrue(r.get("attributes").getAsString().contains("\"attr_value_id\":\"11121\""));
    }

    /** The publish form's rules: the first empty field is named; from the category screen a publish opens that list. */
    @Test
    public void publishChecksFieldsInOrderAndFromCategoryOpensTheList() {
        MainActivity main = Driver.startSignedIn("13800000002", "pass123");
        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        Driver.click(category, R.id.tv_public);
        SupplyPublishActivity publish = Driver.follow(category, SupplyPublishActivity.class);

        submit(publish);
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        pickGoods(publish, "盘螺");
        submit(publish);
        assertEquals("单价不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(publish, R.id.price, "430");
        submit(publish);
        assertEquals("库存地点不能为空", ShadowToast.getTextOfLatestToast());
        Driver.click(publish, R.id.address);
        pickArea(publish, "浙江省", "杭州市", "西湖区");
        submit(publish);
        assertEquals("供应商名称不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(publish, R.id.company, "丁水泥厂");
        Driver.type(publish, R.id.phone, "");
        submit(publish);
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(publish, R.id.phone, "057100000000");
        Driver.type(publish, R.id.et_contacter, "");
        submit(publish);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.store().records("materialSupply").size());

        Driver.type(publish, R.id.et_contacter, "李工");
        submit(publish);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the category icon stays as the only picture
        assertEquals("static/category/112.png", Host.store().records("materialSupply").get(0).get("pictures").getAsString());
        SupplyListActivity list = Driver.follow(publish, SupplyListActivity.class);
        assertEquals("盘螺", Driver.text(list, R.id.tv_title));
        assertTrue(rows((ListView) list.findViewById(R.id.lv)).get(0).contains("丁水泥厂"));
    }

    private static void addFromAlbum(Activity publish, int count) throws Exception {
        GridView grid = (GridView) publish.findViewById(R.id.pic);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.publish_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.album).performClick();
        pickPhotosFromGallery(publish, count);
    }

    /** The picture grid's rules: six pictures at most (the add cell goes); deleting one brings it back; it is never sent. */
    @Test
    public void picturesStopAtSixAndTheAddCellIsNotSent() throws Exception {
        MainActivity main = Driver.startSignedIn("13800000007", "pass123");
        SupplyPublishActivity publish = openPublish(main);
        pickGoods(publish, "螺纹钢");
        GridView grid = (GridView) publish.findViewById(R.id.pic);
        addFromAlbum(publish, 6);
        // the album offers five more beside the category icon; the first upload replaces the icon
        assertEquals(6, grid.getAdapter().getCount());
        addFromAlbum(publish, 2);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(5, null, grid).findViewById(R.id.delect_img).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delect_img).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid.getAdapter().getView(5, null, grid).findViewById(R.id.delect_img).getVisibility());

        Driver.type(publish, R.id.price, "4000");
        Driver.click(publish, R.id.address);
        pickArea(publish, "上海市", "上海市", "徐汇区");
        Driver.type(publish, R.id.company, "己钢铁公司");
        submit(publish);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String pictures = Host.store().records("materialSupply").get(0).get("pictures").getAsString();
        assertTrue(pictures, pictures.matches("upload/\\d+\\.png(,upload/\\d+\\.png){4}"));
    }

    /** The publish form's rule: a publish the server refuses shows its reason and stores nothing. */
    @Test
    public void refusedPublishShowsTheReason() {
        MainActivity main = Driver.startSignedIn("13800000006", "pass123");
        SupplyPublishActivity publish = openPublish(main);
        pickGoods(publish, "螺纹钢");
        Driver.type(publish, R.id.price, "4000");
        Driver.click(publish, R.id.address);
        pickArea(publish, "上海市", "上海市", "浦东新区");
        Driver.type(publish, R.id.company, "戊钢铁公司");
        // the session ends elsewhere (signed out on another phone)
        Host.call("login_logOutPlat", "{\"sessionid\":\"" + ((App) main.getApplication()).user.getSessionid() + "\"}");
        submit(publish);
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(publish.isFinishing());
        assertEquals(0, Host.store().records("materialSupply").size());
    }

    private static DetailActivity openDetail(MainActivity main, String name) {
        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        tapCategory(category, name);
        SupplyListActivity list = Driver.follow(category, SupplyListActivity.class);
        tapRow((ListView) list.findViewById(R.id.lv), name);
        return Driver.follow(list, DetailActivity.class);
    }

    /** The detail shows the record; collect and cancel follow; share, zoom and call start. */
    @Test
    public void detailShowsTheSupplyAndCollectsIt() {
        MainActivity main = Driver.startSignedIn("13800000003", "pass123");
        String id = publish("materialSupply_releaseMaterialSupplyV2", otherUser("13700000004"), "111", "440106", "4100",
                "甲钢铁公司", "1111", "规格", "11112", "Φ16");
        DetailActivity detail = openDetail(main, "螺纹钢");
        assertEquals("甲钢铁公司", Driver.text(detail, R.id.company));
        assertEquals("联系人:王经理", Driver.text(detail, R.id.contacter));
        assertEquals("4100元/吨", Driver.text(detail, R.id.sell_price));
        assertEquals("广东省广州市天河区", Driver.text(detail, R.id.address));
        assertEquals("现货", Driver.text(detail, R.id.explain));
        assertEquals("自提", Driver.text(detail, R.id.note));
        assertEquals("02011112222", Driver.text(detail, R.id.phone_text));
        assertTrue(texts(detail.findViewById(R.id.layout_attributes)).contains("Φ16"));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());

        Driver.click(detail, R.id.collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.collect).isSelected());
        assertEquals(id, Host.store().records("collect").get(0).get("aim_id").getAsString());
        Driver.click(detail, R.id.collect);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.collect).isSelected());

        Driver.click(detail, R.id.share);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("?id=" + id));

        GridView pic = (GridView) detail.findViewById(R.id.pic);
        pic.getAdapter().getView(2, null, pic).findViewById(R.id.publish_img).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZoomImagePageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(0, zoom.getIntExtra("position", -1));
        assertEquals(1, zoom.getStringArrayListExtra("imageUrls").size());

        Driver.click(detail, R.id.phone);
        assertEquals("tel:02011112222", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    /** The detail's rule: collecting needs a login. */
    @Test
    public void collectingSignedOutAsksForLogin() {
        MainActivity main = Driver.start();
        publish("materialSupply_releaseMaterialSupplyV2", otherUser("13700000005"), "112", "440305", "3900",
                "乙钢铁公司", "1121", "规格", "11211", "Φ6");
        DetailActivity detail = openDetail(main, "盘螺");
        Driver.click(detail, R.id.collect);
        Driver.follow(detail, LoginActivity.class);
        assertEquals(0, Host.store().records("collect").size());
    }

    /** My goods → detail → edit (saved attribute and place kept) and delete. */
    @Test
    public void ownSupplyIsEditedThenDeleted() {
        MainActivity main = Driver.startSignedIn("13800000004", "pass123");
        App app = (App) main.getApplication();
        publish("materialSupply_releaseMaterialSupplyV2", new String[]{app.user.getSessionid(), app.user.getUser_id()},
                "112", "440106", "4100", "甲钢铁公司", "1121", "规格", "11212", "Φ8");
        Driver.click(main, R.id.persional_center);
        shadowOf((GridView) main.findViewById(R.id.mine_type_gv)).performItemClick(3);
        MineGoodsActivity goods = Driver.follow(main, MineGoodsActivity.class);
        ListView mine = (ListView) goods.findViewById(R.id.listView);
        tapRow(mine, "盘螺");
        DetailActivity detail = Driver.follow(goods, DetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom).getVisibility());

        Driver.click(detail, R.id.edit);
        SupplyPublishActivity edit = Driver.follow(detail, SupplyPublishActivity.class);
        assertEquals("4100", Driver.text(edit, R.id.price));
        assertEquals("广东省广州市天河区", Driver.text(edit, R.id.area));
        assertTrue(texts(edit.findViewById(R.id.layout_attributes)).contains("Φ8"));
        Driver.type(edit, R.id.price, "3999");
        Driver.type(edit, R.id.et_contacter, "赵工");
        submit(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = Host.store().records("materialSupply").get(0);
        assertEquals("3999", r.get("price").getAsString());
        assertEquals("赵工", r.get("linkman_name").getAsString());
        assertEquals("440106", r.get("district_id").getAsString());
        assertTrue(r.get("attributes").getAsString().contains("\"attr_value_id\":\"11212\""));
        answer(detail, edit);
        assertTrue(detail.isFinishing());
        answer(goods, detail);

        tapRow(mine, "盘螺");
        detail = Driver.follow(goods, DetailActivity.class);
        assertEquals("3999元/吨", Driver.text(detail, R.id.sell_price));
        Driver.click(detail, R.id.delect);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        answer(goods, detail);
        assertEquals(0, mine.getAdapter().getCount());
        assertEquals(0, Host.store().records("materialSupply").size());
    }

    /** The group-buy goods picker returns a level-3 item, one from the full grid, or a typed name. */
    @Test
    public void goodsPickerReturnsItemsAndTypedNames() {
        MainActivity main = Driver.startSignedIn("13800000005", "pass123");
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.group_buy);
        GroupBuyPublishActivity group = Driver.follow(publish, GroupBuyPublishActivity.class);

        Driver.click(group, R.id.goods_layout);
        SelectGoodsTypeActivity picker = Driver.follow(group, SelectGoodsTypeActivity.class);
        ListView right = (ListView) picker.findViewById(R.id.listView);
        GridView items = (GridView) right.getAdapter().getView(0, null, right).findViewById(R.id.gridview);
        tap(items.getAdapter().getView(1, null, items), "盘螺");
        answer(group, picker);
        assertEquals("建筑钢材/盘螺", Driver.text(group, R.id.goods));

        Driver.click(group, R.id.goods_layout);
        picker = Driver.follow(group, SelectGoodsTypeActivity.class);
        right = (ListView) picker.findViewById(R.id.listView);
        right.getAdapter().getView(1, null, right).findViewById(R.id.goods).performClick();
        GoodsMoreActivity more = Driver.follow(picker, GoodsMoreActivity.class);
        tap(more.getWindow().getDecorView(), "工字钢");
        answer(picker, more);
        answer(group, picker);
        assertEquals("型材/工字钢", Driver.text(group, R.id.goods));

        Driver.click(group, R.id.goods_layout);
        picker = Driver.follow(group, SelectGoodsTypeActivity.class);
        Driver.click(picker, R.id.custom);
        CustomGoodsActivity custom = Driver.follow(picker, CustomGoodsActivity.class);
        tap(custom.getWindow().getDecorView(), "提交");
        assertEquals("自定义商品名称不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(custom, R.id.name, "铝模板");
        tap(custom.getWindow().getDecorView(), "提交");
        answer(picker, custom);
        answer(group, picker);
        assertEquals("铝模板", Driver.text(group, R.id.goods));
    }
}
