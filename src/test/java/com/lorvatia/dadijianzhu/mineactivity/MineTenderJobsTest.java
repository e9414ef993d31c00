package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.clearactivity.ClearDtailActivity;
import com.lorvatia.dadijianzhu.notifyactivity.NotifyDingBiaoDetailActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchaseDetailActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 招标 / 投标: my tenders and bids, their details, giving up, collecting. */
@RunWith(RobolectricTestRunner.class)
public class MineTenderJobsTest {

    static final String ME = "13900000071";

    /** MainActivity → 我的 → grid cell → the screen it opens. */
    static <T extends Activity> T open(MainActivity main, int cell, Class<T> screen) {
        Driver.click(main, R.id.persional_center);
        GridView grid = (GridView) main.findViewById(R.id.mine_type_gv);
        shadowOf(grid).performItemClick(cell);
        Driver.settle();
        return Driver.follow(main, screen);
    }

    static String session(MainActivity main) {
        return ((App) main.getApplication()).user.getSessionid();
    }

    /** Registers another user and logs in as the app would; answers the session id. */
    static String other(String phone) {
        Host.store().register(phone, MD5.get32MD5("pw" + phone));
        JsonObject reply = Host.call("login_byAppOrdinaryUser", "{\"platfrom\":\"android\",\"user_login_name\":\"" + phone
                + "\",\"user_login_pwd\":\"" + MD5.get32MD5("pw" + phone) + "\"}");
        return reply.get("sessionid").getAsString();
    }

    /** Sends an action as the user of that session; fields as key, value pairs. */
    static JsonObject call(String action, String sessionid, String... kv) {
        JsonObject jo = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            jo.addProperty(kv[i], kv[i + 1]);
        }
        jo.addProperty("sessionid", sessionid);
        return Host.call(action, jo.toString());
    }

    static String id(JsonObject reply) {
        return reply.getAsJsonObject("infos").get("id").getAsString();
    }

    /** The id of the latest bid in that collection (the material/equipment bid answers carry none). */
    static String lastBid(String collection) {
        java.util.List<JsonObject> bids = Host.store().records(collection);
        return bids.get(bids.size() - 1).get("id").getAsString();
    }

    static void bidMaterial(String sessionid, String tender) {
        call("materialToubiao_touBiaoBypt", sessionid, "iquality_request", "国标", "material_purchase_id", tender,
                "material_toubiao_desc_json", "{\"rows\":[{\"material_purchase_desc_id\":\"" + tender + "-1\",\"hs_bao_price\":\"3900\",\"bhs_bao_price\":\"3500\"}]}",
                "pay_way", "月结", "ticket_request_id", "2");
    }

    static String publishMaterial(String sessionid) {
        return id(call("materialPurchase_releaseMaterialPurchaseV2", sessionid, "address_detail", "体育西路1号",
                "comment_invitation_id", "1", "company_name", "甲方建设", "company_phone", "02011112222", "district_id", "440106",
                "end_date", "2099-12-31 23:45:00", "iquality_request", "国标", "kslb_id", "1", "nsr_id", "1", "pay_way", "月结",
                "material_json", "{\"rows\":[{\"user_defined_cate_name\":\"螺纹钢\",\"nums\":\"10\",\"nums_unit\":\"吨\",\"price\":\"4000\",\"price_unit\":\"元/吨\"}]}",
                "supply_end_date", "2099-12-01 00:00:00", "supply_start_date", "2099-11-01 00:00:00", "ticket_request_id", "2",
                "type_id", "1", "remark", "", "third_cate_id", ""));
    }

    static String publishEquipment(String sessionid) {
        return id(call("equipmentPurchase_releaseEquipmentPurchaseV2", sessionid, "address_detail", "科技园", "comment_invitation_id", "1",
                "company_name", "乙方机械", "company_phone", "075511112222", "district_id", "440305", "end_date", "2099-12-31 23:45:00",
                "new_old_desc", "全新", "is_get_driver", "1", "kslb_id", "1", "nsr_id", "1", "pay_way", "月结",
                "equipment_json", "{\"rows\":[{\"user_defined_cate_name\":\"挖掘机\",\"nums\":\"2\",\"nums_unit\":\"台\",\"day_nums\":\"30\",\"price\":\"800\",\"price_unit\":\"元/天\"}]}",
                "enter_date", "2099-11-01 00:00:00", "ticket_request_id", "1", "type_id", "1", "remark", ""));
    }

    static String publishClear(String sessionid) {
        return id(call("qingbaogongPurchase_release", sessionid, "address_detail", "天河路", "comment_invitation_id", "1",
                "company_name", "丙方工程", "company_phone", "02033334444", "district_id", "440106", "end_date", "2099-12-31 23:45:00",
                "enter_date", "2099-11-01 00:00:00", "get_days", "30", "type_id", "1", "nsr_id", "1", "kslb_id", "1",
                "qingbaogong_json", "{\"rows\":[{\"qingbaogong_type_id\":\"1\",\"xiangmu_desc\":\"地面找平\",\"nums\":\"100\",\"nums_unit\":\"平方\",\"price\":\"50\",\"price_unit\":\"元/平方\",\"zixiang_name\":\"找平\"}]}",
                "pay_way", "完工结算", "ticket_request_id", "1", "remark", ""));
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    static void tab(Activity a, int position) {
        ((ViewGroup) a.findViewById(R.id.tab_container)).getChildAt(position).performClick();
        Driver.settle();
    }

    /** Pulls the list down as a finger would; the screen reloads 1.5 s later. */
    static void pullToRefresh(Activity a) {
        try {
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.refresh_layout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Driver.settle();
    }

    static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myTendersListByStateAndCategory() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        publishMaterial(session(main));
        publishClear(session(main));
        publishEquipment(other("13900000072"));
        AllTenderActivity tenders = open(main, 1, AllTenderActivity.class);
        assertEquals(2, list(tenders).getAdapter().getCount());
        Driver.click(tenders, R.id.title);
        Driver.click(tenders, R.id.cleaner_bid);
        assertEquals("清洁工招标", Driver.text(tenders, R.id.title));
        assertEquals(1, list(tenders).getAdapter().getCount());
        tab(tenders, 1);
        assertEquals(0, list(tenders).getAdapter().getCount());
    }

    @Test
    public void myBidsListUntilAwarded() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String owner = other("13900000072");
        String tender = publishMaterial(owner);
        bidMaterial(session(main), tender);
        AllBidActivity bids = open(main, 0, AllBidActivity.class);
        assertEquals(1, list(bids).getAdapter().getCount());
        assertEquals(View.VISIBLE, list(bids).getAdapter().getView(0, null, list(bids)).findViewById(R.id.time).getVisibility());
        tab(bids, 1);
        assertEquals(0, list(bids).getAdapter().getCount());
    }

    @Test
    public void ownerAbandonsUndecidedTender() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publishMaterial(session(main));
        publishClear(session(main));
        AllTenderActivity tenders = open(main, 1, AllTenderActivity.class);
        Driver.click(tenders, R.id.title);
        Driver.click(tenders, R.id.material_bid);
        shadowOf(list(tenders)).performItemClick(0);
        android.content.Intent started = shadowOf(tenders).peekNextStartedActivityForResult().intent;
        MateriaUnBidDetailActivity detail = Driver.follow(tenders, MateriaUnBidDetailActivity.class);
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        assertEquals("增值税普通发票", Driver.text(detail, R.id.invoice_requirement));
        assertEquals("弃标", Driver.text(detail, R.id.reject));
        Driver.click(detail, R.id.reject);
        assertEquals("弃标成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(tenders).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Driver.settle();
        // the reload keeps the 材料招标 filter: the labour tender stays out
        assertEquals("材料招标", Driver.text(tenders, R.id.title));
        assertEquals(0, list(tenders).getAdapter().getCount());
        assertFalse("1".equals(Host.store().records("materialPurchase").get(0).get("status").getAsString()));
        assertEquals(tender, Host.store().records("materialPurchase").get(0).get("id").getAsString());
    }

    @Test
    public void bidderGivesUpUndecidedBidAndLosesAScorePoint() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publishEquipment(other("13900000072"));
        call("equipmentToubiao_touBiaoBypt", session(main), "new_old_desc", "全新", "equipment_purchase_id", tender,
                "equipment_toubiao_desc_json", "{\"rows\":[{\"equipment_purchase_desc_id\":\"" + tender + "-1\",\"hs_bao_price\":\"780\",\"bhs_bao_price\":\"700\"}]}",
                "pay_way", "月结", "ticket_request_id", "1");
        AllBidActivity bids = open(main, 0, AllBidActivity.class);
        shadowOf(list(bids)).performItemClick(0);
        DeviceUnBidActivity detail = Driver.follow(bids, DeviceUnBidActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bid_layout).getVisibility());
        // 不需要发票: my untaxed quote, 2 units × 30 days × 700
        assertEquals("42000元", Driver.text(detail, R.id.price));
        Driver.click(detail, R.id.reject);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认放弃此次投标?", ((TextView) dialog.findViewById(R.id.bid_tip)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        AllBidActivity again = open(main, 0, AllBidActivity.class);
        assertEquals(0, list(again).getAdapter().getCount());
    }

    @Test
    public void wonBidShowsOwnerWinnerAndPrice() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String owner = other("13900000072");
        String tender = publishClear(owner);
        JsonObject bid = call("qingbaogongToubiao_touBiaoBypt", session(main), "qingbaogong_purchase_id", tender,
                "qingbaogong_toubiao_desc_json", "{\"rows\":[{\"qingbaogong_purchase_desc_id\":\"" + tender + "01\",\"hs_bao_price\":\"48\",\"bhs_bao_price\":\"45\"}]}",
                "pay_way", "完工结算", "ticket_request_id", "1");
        Host.store().markPaid("8", id(bid), ME);
        assertEquals(1, call("qingbaogongPurchase_dingBiaoPurchase", owner, "id", id(bid)).get("status").getAsInt());
        AllBidActivity bids = open(main, 0, AllBidActivity.class);
        assertEquals(0, list(bids).getAdapter().getCount());
        tab(bids, 1);
        assertEquals(1, list(bids).getAdapter().getCount());
        pullToRefresh(bids);
        assertEquals(1, list(bids).getAdapter().getCount());
        shadowOf(list(bids)).performItemClick(0);
        MineClearBidActivity detail = Driver.follow(bids, MineClearBidActivity.class);
        assertEquals("已定标", Driver.text(detail, R.id.isbid));
        assertEquals("丙方工程", Driver.text(detail, R.id.zhaob_name));
        assertEquals(ME, Driver.text(detail, R.id.zhongb_name));
        assertEquals("4500元", Driver.text(detail, R.id.zhongb_price));
        Driver.click(detail, R.id.share);
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_link);
        assertTrue(link.getText().toString().endsWith("?id=" + tender));
    }

    @Test
    public void labourTenderCollectedFromItsUndecidedDetailIsListedUnderLabour() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publishClear(session(main));
        AllTenderActivity tenders = open(main, 1, AllTenderActivity.class);
        shadowOf(list(tenders)).performItemClick(0);
        MineClearUnBidActivity detail = Driver.follow(tenders, MineClearUnBidActivity.class);
        assertFalse(detail.findViewById(R.id.collect).isSelected());
        Driver.click(detail, R.id.collect);
        JsonObject kept = Host.store().records("collect").get(0);
        assertEquals(tender, kept.get("aim_id").getAsString());
        assertEquals("3001", kept.get("ent_id").getAsString());
        MineCollectActivity collects = open(main, 4, MineCollectActivity.class);
        assertEquals(0, list(collects).getAdapter().getCount());
        tab(collects, 2);
        assertEquals(1, list(collects).getAdapter().getCount());
        shadowOf(list(collects)).performItemClick(0);
        android.content.Intent next = shadowOf(collects).getNextStartedActivity();
        assertEquals(ClearDtailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tender, next.getStringExtra("id"));
    }

    @Test
    public void awardedTenderOpensTheAwardNotice() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publishMaterial(session(main));
        bidMaterial(other("13900000072"), tender);
        Host.store().markPaid("2", lastBid("materialToubiao"), "13900000072");
        assertEquals(1, call("materialPurchase_dingBiaoMaterialPurchase", session(main), "id", lastBid("materialToubiao")).get("status").getAsInt());
        AllTenderActivity tenders = open(main, 1, AllTenderActivity.class);
        assertEquals(0, list(tenders).getAdapter().getCount());
        tab(tenders, 1);
        assertEquals(View.GONE, list(tenders).getAdapter().getView(0, null, list(tenders)).findViewById(R.id.time).getVisibility());
        shadowOf(list(tenders)).performItemClick(0);
        android.content.Intent next = shadowOf(tenders).getNextStartedActivity();
        assertEquals(NotifyDingBiaoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tender, next.getStringExtra("key_id"));
        assertEquals("招标定标", next.getStringExtra("type"));
    }

    @Test
    public void collectAndShareFromDetailThenListAndCancelInCollections() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publishMaterial(other("13900000072"));
        bidMaterial(session(main), tender);
        AllBidActivity bids = open(main, 0, AllBidActivity.class);
        shadowOf(list(bids)).performItemClick(0);
        MateriaUnBidDetailActivity detail = Driver.follow(bids, MateriaUnBidDetailActivity.class);
        Driver.click(detail, R.id.collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(tender, Host.store().records("collect").get(0).get("aim_id").getAsString());
        shadowOf(list(bids)).performItemClick(0);
        MateriaUnBidDetailActivity reopened = Driver.follow(bids, MateriaUnBidDetailActivity.class);
        assertTrue(reopened.findViewById(R.id.collect).isSelected());
        Driver.click(reopened, R.id.share);
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_link);
        assertTrue(link.getText().toString().endsWith("?id=" + tender));

        MineCollectActivity collects = open(main, 4, MineCollectActivity.class);
        assertEquals(1, list(collects).getAdapter().getCount());
        shadowOf(list(collects)).performItemClick(0);
        android.content.Intent next = shadowOf(collects).getNextStartedActivity();
        assertEquals(PurchaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tender, next.getStringExtra("id"));
        tab(collects, 1);
        assertEquals(0, list(collects).getAdapter().getCount());
        tab(collects, 0);
        View row = list(collects).getAdapter().getView(0, null, list(collects));
        row.findViewById(R.id.cancel).performClick();
        Driver.settle();
        assertEquals(0, list(collects).getAdapter().getCount());
        assertTrue(Host.store().records("collect").isEmpty());
    }
}
