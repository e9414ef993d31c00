package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 材料供应: the category tree, the supply list with its filters, search, and the supplier page. */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest {

    // ---- what another user does, through the stand-in ----

    /** Registers and signs in another user; answers {sessionid, user_id}. */
    public static String[] otherUser(String phone) {
        Host.store().register(phone, MD5.get32MD5("pw123456"));
        JsonObject r = Host.call("login_byAppOrdinaryUser",
                "{\"user_login_name\":\"" + phone + "\",\"user_login_pwd\":\"" + MD5.get32MD5("pw123456") + "\"}");
        return new String[]{r.get("sessionid").getAsString(), r.getAsJsonObject("resultInfos").get("user_id").getAsString()};
    }

    /** Another user publishes a supply ("materialSupply_...") or rental ("equipmentSupply_..."). */
    public static String publish(String action, String[] user, String cate, String district, String price, String company,
                          String attrId, String attrName, String valueId, String value) {
        String attributes = "{\\\"rows\\\":[{\\\"attr_id\\\":\\\"" + attrId + "\\\",\\\"attr_name\\\":\\\"" + attrName
                + "\\\",\\\"attr_value_id\\\":\\\"" + valueId + "\\\",\\\"attr_value\\\":\\\"" + value + "\\\"}]}";
        JsonObject r = Host.call(action, "{\"sessionid\":\"" + user[0] + "\",\"user_id\":\"" + user[1]
                + "\",\"third_cate_id\":\"" + cate + "\",\"district_id\":\"" + district + "\",\"price\":\"" + price
                + "\",\"unit_str\":\"元/吨\",\"company_name\":\"" + company + "\",\"company_phone\":\"02011112222\","
                + "\"linkman_name\":\"王经理\",\"pictures\":\"static/category/" + cate + ".png\",\"product_explain\":\"现货\","
                + "\"remark\":\"自提\",\"user_defined_cate_name\":\"\",\"leave_factory_date\":\"2020-05-01 00:00:00\","
                + "\"attributes\":\"" + attributes + "\"}");
        return r.getAsJsonObject("infos").get("id").getAsString();
    }

    // ---- what the phone does for the app ----

    /** Hands the result the child screen finished with back to the screen that started it. */
    public static void answer(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Driver.settle();
    }

    /** The position of the list row that shows the text, or -1. */
    public static int row(ListView lv, String text) {
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, lv)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    public static void tapRow(ListView lv, String text) {
        int position = row(lv, text);
        assertTrue("no row " + text, position >= 0);
        shadowOf(lv).performItemClick(position);
        Driver.settle();
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the innermost clickable view under root that shows the text. */
    public static void tap(View root, String text) {
        assertTrue("nothing to tap shows " + text, tapIn(root, text));
        Driver.settle();
    }

    private static boolean tapIn(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapIn(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return v.hasOnClickListeners() && texts(v).contains(text) && v.performClick();
    }

    /** The texts of every list row, in order. */
    public static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(texts(lv.getAdapter().getView(i, null, lv)).toString());
        }
        return out;
    }

    /** Picks province, city (and district) in AddressActivity and hands the pick back. */
    public static void pickArea(Activity from, String... names) {
        AddressActivity address = Driver.follow(from, AddressActivity.class);
        for (String name : names) {
            tapRow((ListView) address.findViewById(R.id.listView), name);
        }
        assertTrue(address.isFinishing());
        answer(from, address);
    }

    /** Taps the cell of the category screen's right grid that shows the text. */
    public static void tapCategory(CategoryActivity category, String text) {
        RecyclerView rv = (RecyclerView) category.findViewById(R.id.recyclerview_right);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                Driver.settle();
                return;
            }
        }
        throw new AssertionError("no category " + text);
    }

    /** The gallery answers UseCameraActivity's pick with that many picture files; the pick goes back. */
    public static void pickPhotosFromGallery(Activity from, int count) throws IOException {
        com.common.base.UseCameraActivity camera = Driver.follow(from, com.common.base.UseCameraActivity.class);
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ClipData picked = null;
        for (int i = 0; i < count; i++) {
            File file = new File(camera.getFilesDir(), "pick" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            if (picked == null) {
                picked = ClipData.newRawUri("", Uri.fromFile(file));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, result);
        answer(from, camera);
    }

    // ---- the jobs ----

    /** Category tree → list of that category; price sort; city filter; row → detail. */
    @Test
    public void categoryOpensItsSupplyListSortedAndFilteredByCity() {
        MainActivity main = Driver.start();
        String[] seller = otherUser("13700000001");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "111", "440106", "4100", "甲钢铁公司", "1111", "规格", "11112", "Φ16");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "112", "440305", "3900", "乙钢铁公司", "1121", "规格", "11211", "Φ6");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "121", "440106", "4300", "丙钢铁公司", "1211", "型号", "12111", "10#");

        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        RecyclerView left = (RecyclerView) category.findViewById(R.id.recyclerview_left);
        assertEquals(2, left.getAdapter().getItemCount());
        // 型材 has a hidden child: one cell first; then header 建筑钢材 with its two cells
        assertEquals(4, ((RecyclerView) category.findViewById(R.id.recyclerview_right)).getAdapter().getItemCount());
        tapCategory(category, "建筑钢材");

        SupplyListActivity list = Driver.follow(category, SupplyListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals("建筑钢材", Driver.text(list, R.id.tv_title));
        assertEquals(View.GONE, list.findViewById(R.id.tv_public).getVisibility());
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(rows(lv).get(0).contains("盘螺"));
        assertTrue(rows(lv).get(0).contains("Φ6"));
        assertTrue(rows(lv).get(0).contains("3900元/吨"));
        assertTrue(rows(lv).get(0).contains("深圳市"));

        Driver.click(list, R.id.layout_price);
        assertTrue(rows(lv).get(0).contains("盘螺"));
        Driver.click(list, R.id.layout_price);
        assertTrue(rows(lv).get(0).contains("螺纹钢"));

        Driver.click(list, R.id.layout_city);
        pickArea(list, "广东省", "广州市");
        assertEquals("广州市", Driver.text(list, R.id.tv_city));
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(rows(lv).get(0).contains("甲钢铁公司"));

        tapRow(lv, "螺纹钢");
        com.lorvatia.dadijianzhu.supplyativity.DetailActivity detail =
                Driver.follow(list, com.lorvatia.dadijianzhu.supplyativity.DetailActivity.class);
        assertEquals("螺纹钢", Driver.text(detail, R.id.name));
    }

    /** The list's rules: an empty first page shows the tip; a later full page hides it; scrolling loads the last page. */
    @Test
    public void emptyListShowsTipAndScrollingLoadsTheLastPage() {
        MainActivity main = Driver.start();
        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        tapCategory(category, "螺纹钢");
        SupplyListActivity list = Driver.follow(category, SupplyListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tip).getVisibility());
        assertEquals(View.GONE, lv.getVisibility());

        String[] seller = otherUser("13700000006");
        for (int i = 1; i <= 12; i++) {
            publish("materialSupply_releaseMaterialSupplyV2", seller, "111", "440106", String.valueOf(4000 + i), "甲钢铁公司",
                    "1111", "规格", "11111", "Φ12");
        }
        Driver.click(list, R.id.layout_price);
        assertEquals(View.GONE, list.findViewById(R.id.tip).getVisibility());
        assertEquals(10, lv.getAdapter().getCount());
        lv.setSelection(9);
        Driver.settle();
        assertEquals(12, lv.getAdapter().getCount());
        assertEquals(0, lv.getFooterViewsCount());
        assertTrue(rows(lv).get(11).contains("4012元/吨"));
    }

    /** The category screen's search finds supplies by name or company. */
    @Test
    public void searchFromCategoriesListsMatchingSupplies() {
        MainActivity main = Driver.start();
        String[] seller = otherUser("13700000002");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "211", "440106", "450", "丁水泥厂", "2111", "强度等级", "21111", "42.5");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "111", "440106", "4100", "甲钢铁公司", "1111", "规格", "11112", "Φ16");

        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        Driver.click(category, R.id.tv_search);
        SearchActivity search = Driver.follow(category, SearchActivity.class);
        Driver.type(search, R.id.search_edit, "水泥");
        ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Driver.settle();

        SupplyListActivity list = Driver.follow(search, SupplyListActivity.class);
        assertEquals("搜索结果", Driver.text(list, R.id.tv_title));
        assertEquals(View.GONE, list.findViewById(R.id.ll_filter).getVisibility());
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(rows(lv).get(0).contains("丁水泥厂"));
    }

    /** The supply list screen, opened by the intent it reads: the located city's supplies; a row opens its detail. */
    @Test
    public void supplyScreenListsTheCitysSuppliesAndOpensOne() {
        MainActivity main = Driver.start();
        String[] seller = otherUser("13700000007");
        String id = publish("materialSupply_releaseMaterialSupplyV2", seller, "111", "440106", "4100", "甲钢铁公司", "1111", "规格", "11112", "Φ16");
        publish("materialSupply_releaseMaterialSupplyV2", seller, "112", "440305", "3900", "乙钢铁公司", "1121", "规格", "11211", "Φ6");
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class,
                new Intent(main, SupplyActivity.class).putExtra("item", "供应")).setup().get();
        Driver.settle();
        ListView lv = (ListView) supply.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        tapRow(lv, "甲钢铁公司");
        assertEquals(id, Driver.follow(supply, com.lorvatia.dadijianzhu.supplyativity.DetailActivity.class).getIntent().getStringExtra("id"));
    }

    /** The detail's avatar opens the publisher's company page. */
    @Test
    public void supplierPageShowsThePublishersCertifiedCompany() {
        MainActivity main = Driver.start();
        String[] seller = otherUser("13700000003");
        Host.call("company_summitCompanyCertification", "{\"sessionid\":\"" + seller[0] + "\",\"company_name\":\"甲钢铁公司\","
                + "\"company_intro\":\"专营钢材\",\"district_id\":\"440106\",\"address_detail\":\"天河路1号\","
                + "\"company_picture\":\"static/category/11.png\",\"company_certificate\":\"static/category/12.png\"}");
        String id = publish("materialSupply_releaseMaterialSupplyV2", seller, "111", "440106", "4100", "甲钢铁公司",
                "1111", "规格", "11112", "Φ16");

        Driver.click(main, R.id.layout_supply);
        CategoryActivity category = Driver.follow(main, CategoryActivity.class);
        tapCategory(category, "螺纹钢");
        SupplyListActivity list = Driver.follow(category, SupplyListActivity.class);
        tapRow((ListView) list.findViewById(R.id.lv), "螺纹钢");
        com.lorvatia.dadijianzhu.supplyativity.DetailActivity detail =
                Driver.follow(list, com.lorvatia.dadijianzhu.supplyativity.DetailActivity.class);
        assertEquals("GY" + id, Driver.text(detail, R.id.number));
        Driver.click(detail, R.id.head);
        SupplyerActivity supplier = Driver.follow(detail, SupplyerActivity.class);
        assertEquals("甲钢铁公司", Driver.text(supplier, R.id.company));
        assertEquals("广东省广州市天河区天河路1号", Driver.text(supplier, R.id.company_adress));
        assertEquals("13700000003", Driver.text(supplier, R.id.phone));
        assertEquals("专营钢材", Driver.text(supplier, R.id.company_profile));
    }
}
