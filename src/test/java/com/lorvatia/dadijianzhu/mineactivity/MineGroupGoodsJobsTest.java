package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.ME;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.call;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.id;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.list;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.open;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.other;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.rowText;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.session;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 团购 / 商品: my group buys in their four states, and my goods. */
@RunWith(RobolectricTestRunner.class)
public class MineGroupGoodsJobsTest {

    /** A group buy published and its deposit paid by the user of that phone. */
    static String publishGroup(String sessionid, String phone, String nums) {
        String group = id(call("groupPurchase_release", sessionid, "company_name", "丁方建材", "company_phone", "02055556666",
                "common_price", "450", "group_nums", nums, "nums_unit", "吨", "group_price", "400", "price_unit", "元/吨",
                "pay_way", "款到发货", "is_get_ticket", "1", "end_date", "2099-12-31 23:45:00", "fourth_cate_id", "",
                "address_district_id_str", "-1", "product_picture", "static/category/11.png,static/category/12.png", "product_intro", "厂家直供", "remark", "",
                "third_cate_id", "111", "user_defined_cate_name", ""));
        Host.store().markPaid("3", group, phone);
        return group;
    }

    /** Joins as the user of that phone, deposit paid. */
    static void join(String sessionid, String phone, String group, String nums) {
        Host.store().markPaid("4", id(call("groupCanjia_canJiaBypt", sessionid, "address_detail", "工地1号门", "district_id", "440106",
                "group_purchase_id", group, "purchase_nums", nums, "remark", "")), phone);
    }

    @Test
    public void myOwnGroupsByState() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String open = publishGroup(session(main), ME, "10");
        String full = publishGroup(session(main), ME, "10");
        join(other("13900000072"), "13900000072", open, "4");
        join(other("13900000073"), "13900000073", full, "10");
        MineGroupActivity groups = open(main, 2, MineGroupActivity.class);
        assertEquals(0, list(groups).getAdapter().getCount());
        Driver.click(groups, R.id.group_tender);
        assertEquals(1, list(groups).getAdapter().getCount());
        shadowOf(list(groups)).performItemClick(0);
        OtherGroupActivity detail = Driver.follow(groups, OtherGroupActivity.class);
        assertEquals("未成团", Driver.text(detail, R.id.isgroup));
        assertEquals("40%", Driver.text(detail, R.id.rate));
        assertEquals("全国", Driver.text(detail, R.id.address));
        tab(groups, 1);
        assertEquals(1, list(groups).getAdapter().getCount());
        assertEquals(View.GONE, list(groups).getAdapter().getView(0, null, list(groups)).findViewById(R.id.company).getVisibility());
    }

    @Test
    public void joinedGroupNotYetFormedShowsMyPart() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String group = publishGroup(other("13900000072"), "13900000072", "20");
        join(session(main), ME, group, "5");
        MineGroupActivity groups = open(main, 2, MineGroupActivity.class);
        assertEquals(1, list(groups).getAdapter().getCount());
        shadowOf(list(groups)).performItemClick(0);
        TakePartUnGroupActivity detail = Driver.follow(groups, TakePartUnGroupActivity.class);
        assertEquals("丁方建材", Driver.text(detail, R.id.company));
        assertEquals("25%", Driver.text(detail, R.id.rate));
        assertEquals("5吨", Driver.text(detail, R.id.take_part_num));
        assertEquals("2000元", Driver.text(detail, R.id.take_part_money));
        assertEquals("广东省广州市天河区工地1号门", Driver.text(detail, R.id.arriver_address));
        GridView pics = (GridView) detail.findViewById(R.id.pic_gridview);
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.publish_img).performClick();
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void joinedGroupFormedListsParticipants() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String group = publishGroup(other("13900000072"), "13900000072", "10");
        join(session(main), ME, group, "6");
        join(other("13900000073"), "13900000073", group, "4");
        MineGroupActivity groups = open(main, 2, MineGroupActivity.class);
        assertEquals(0, list(groups).getAdapter().getCount());
        tab(groups, 1);
        shadowOf(list(groups)).performItemClick(0);
        OtherGroupActivity detail = Driver.follow(groups, OtherGroupActivity.class);
        assertEquals("已成团", Driver.text(detail, R.id.isgroup));
        assertEquals("2人", Driver.text(detail, R.id.group_people_num));
        ListView people = (ListView) detail.findViewById(R.id.listView);
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("6吨", rowText(people, 0, R.id.number));
        assertEquals(ME, rowText(people, 0, R.id.phone));
        GridView pics = (GridView) detail.findViewById(R.id.pic_gridview);
        pics.getAdapter().getView(2, null, pics).findViewById(R.id.publish_img).performClick();
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void myGoodsByKindOpenInEditMode() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String good = id(call("materialSupply_releaseMaterialSupplyV2", session(main), "company_name", "戊方钢铁",
                "company_phone", "02077778888", "district_id", "440106", "address_detail", "", "pictures", "", "price", "4100",
                "product_explain", "", "remark", "", "third_cate_id", "111", "unit_str", "吨", "user_defined_cate_name", "",
                "attributes", "", "linkman_name", "王五"));
        MineGoodsActivity goods = open(main, 3, MineGoodsActivity.class);
        assertEquals(1, list(goods).getAdapter().getCount());
        assertEquals("螺纹钢", rowText(list(goods), 0, R.id.goods));
        assertEquals("戊方钢铁", rowText(list(goods), 0, R.id.company));
        shadowOf(list(goods)).performItemClick(0);
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(good, next.getStringExtra("id"));
        assertEquals("编辑", next.getStringExtra("type"));
        tab(goods, 1);
        assertEquals(0, list(goods).getAdapter().getCount());
    }
}
