package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.mineactivity.AllTenderActivity;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;
import com.lorvatia.dadijianzhu.base.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notify tab, its lists and the material tender notices, along the tender's life. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest {

    static final String ME = "13900000001", OTHER = "13900000002", THIRD = "13900000003";

    /** Registers a user and logs in as the app would: {sessionid, user_id}. */
    static String[] user(String phone) {
        Host.store().register(phone, MD5.get32MD5("pass123"));
        JsonObject r = Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"" + phone
                + "\",\"user_login_pwd\":\"" + MD5.get32MD5("pass123") + "\",\"platfrom\":\"android\"}");
        return new String[]{r.get("sessionid").getAsString(), r.getAsJsonObject("resultInfos").get("user_id").getAsString()};
    }

    static String[] me(MainActivity main) {
        App app = (App) main.getApplication();
        return new String[]{app.user.getSessionid(), app.user.getUser_id()};
    }

    static String publish(String[] who) {
        return Host.call("materialPurchase_releaseMaterialPurchaseV2", "{\"sessionid\":\"" + who[0] + "\",\"user_id\":\"" + who[1]
                + "\",\"company_name\":\"甲建设\",\"company_phone\":\"13800000000\",\"comment_invitation_id\":\"1\","
                + "\"ticket_request_id\":\"2\",\"pay_way\":\"月结\",\"iquality_request\":\"国标\",\"remark\":\"备注\","
                + "\"address_detail\":\"一号路\",\"district_id\":\"\",\"end_date\":\"2030-01-01 23:45:00\","
                + "\"supply_start_date\":\"2027-02-01 00:00:00\",\"supply_end_date\":\"2027-03-01 00:00:00\",\"third_cate_id\":\"\","
                + "\"material_json\":\"{\\\"rows\\\":[{\\\"user_defined_cate_name\\\":\\\"水泥\\\",\\\"nums\\\":\\\"10\\\","
                + "\\\"nums_unit\\\":\\\"吨\\\",\\\"price\\\":\\\"500\\\",\\\"price_unit\\\":\\\"元/吨\\\"}]}\"}")
                .getAsJsonObject("infos").get("id").getAsString();
    }

    /** The id of the tender's first line, as its detail gives it to the bid screen. */
    static String lineId(String detailAction, String tenderId) {
        JsonObject infos = Host.call(detailAction, "{\"id\":\"" + tenderId + "\"}").getAsJsonObject("infos");
        return infos.has("desc_vec") ? infos.getAsJsonArray("desc_vec").get(0).getAsJsonObject().get("id").getAsString() : "1";
    }

    /** A bid at the given taxed unit price (untaxed 50 less); answers the bid id. */
    static String bid(String[] who, String tenderId, int price) {
        JsonObject r = Host.call("materialToubiao_touBiaoBypt", "{\"sessionid\":\"" + who[0] + "\",\"user_id\":\"" + who[1]
                + "\",\"material_purchase_id\":\"" + tenderId + "\",\"iquality_request\":\"国标\",\"pay_way\":\"月结\","
                + "\"ticket_request_id\":\"2\",\"material_toubiao_desc_json\":\"{\\\"rows\\\":[{\\\"material_purchase_desc_id\\\":\\\"" + lineId("materialPurchase_getDetailByptV2", tenderId) + "\\\","
                + "\\\"hs_bao_price\\\":\\\"" + price + "\\\",\\\"bhs_bao_price\\\":\\\"" + (price - 50) + "\\\"}]}\"}");
        if (r.has("infos") && r.getAsJsonObject("infos").has("id")) {
            return r.getAsJsonObject("infos").get("id").getAsString();
        }
        List<JsonObject> bids = Host.store().records("materialToubiao");
        return bids.get(bids.size() - 1).get("id").getAsString();
    }

    static JsonObject act(String action, String[] who, String fields) {
        return Host.call(action, "{\"sessionid\":\"" + who[0] + "\",\"user_id\":\"" + who[1] + "\"," + fields + "}");
    }

    /** notify tab → category row → the list → its first row's notice. */
    static <T extends Activity> T notice(MainActivity main, int category, Class<T> screen) {
        Driver.click(main, R.id.notify);
        Driver.click(main, category);
        NotifyActivity list = Driver.follow(main, NotifyActivity.class);
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
        return Driver.follow(list, screen);
    }

    static View row(Activity a, int listId, int i) {
        ListView list = (ListView) a.findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    static JsonObject record(String collection, String id) {
        for (JsonObject r : Host.store().records(collection)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    static int messages(String[] who, String type) {
        int n = 0;
        for (JsonObject m : Host.store().records("message")) {
            n += m.get("user_id").getAsString().equals(who[1]) && m.get("message_type").getAsString().equals(type) ? 1 : 0;
        }
        return n;
    }

    /** A tender of OTHER with my bid awarded: answers {tender id, bid id}. */
    static String[] wonByMe(MainActivity main, String[] owner) {
        String tender = publish(owner);
        String myBid = bid(me(main), tender, 450);
        Host.store().markPaid("2", myBid, ME);
        act("materialPurchase_dingBiaoMaterialPurchase", owner, "\"id\":\"" + myBid + "\"");
        return new String[]{tender, myBid};
    }

    @Test
    public void systemNoticeCountsListsAndOpens() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Driver.settle();
        Host.store().systemNotice(ME, "平台公告", "春节期间暂停服务");
        Driver.click(main, R.id.notify);
        assertEquals("1", Driver.text(main, R.id.xitong_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_tip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dingbiao_num).getVisibility());
        NotifySystemDetailActivity detail = notice(main, R.id.xitong, NotifySystemDetailActivity.class);
        assertEquals("春节期间暂停服务", Driver.text(detail, R.id.content));
        // listing the category read it
        assertEquals("0", act("messageUser_getMyNoReadNumsBypt", me(main), "\"x\":\"\"").getAsJsonObject("infos")
                .get("total_nums").getAsString());
    }

    @Test
    public void ownerAwardsAPaidBidFromTheDingbiaoNotice() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] bidder = user(OTHER);
        String tender = publish(me(main));
        String bidId = bid(bidder, tender, 450);
        Host.store().markPaid("2", bidId, OTHER);
        NotifyDingBiaoDetailActivity detail = notice(main, R.id.dingbiao, NotifyDingBiaoDetailActivity.class);
        assertEquals("水泥采购", Driver.text(detail, R.id.goods_name));
        assertEquals("未定标", Driver.text(detail, R.id.isbid));
        View first = row(detail, R.id.supply_listview, 0);
        assertEquals("4500元", ((TextView) first.findViewById(R.id.tax_price)).getText().toString());
        first.findViewById(R.id.bidding).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("1", record("materialToubiao", bidId).get("zb_state").getAsString());
        assertEquals(1, messages(bidder, "301"));
    }

    @Test
    public void awardedTenderFromMyTendersShowsTheWinnerFirst() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] a = user(OTHER), b = user(THIRD);
        String tender = publish(me(main));
        bid(b, tender, 400);
        String won = bid(a, tender, 480);
        Host.store().markPaid("2", won, OTHER);
        act("materialPurchase_dingBiaoMaterialPurchase", me(main), "\"id\":\"" + won + "\"");
        Driver.click(main, R.id.persional_center);
        shadowOf((GridView) main.findViewById(R.id.mine_type_gv)).performItemClick(1);
        Driver.settle();
        AllTenderActivity tenders = Driver.follow(main, AllTenderActivity.class);
        ((ViewGroup) tenders.findViewById(R.id.tab_container)).getChildAt(1).performClick();
        Driver.settle();
        shadowOf((ListView) tenders.findViewById(R.id.listView)).performItemClick(0);
        NotifyDingBiaoDetailActivity detail = Driver.follow(tenders, NotifyDingBiaoDetailActivity.class);
        assertEquals("中标人信息", Driver.text(detail, R.id.bottom_title));
        assertEquals("已定标", Driver.text(detail, R.id.isbid));
        View first = row(detail, R.id.supply_listview, 0);
        assertEquals("4800元", ((TextView) first.findViewById(R.id.tax_price)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.bidding).getVisibility());
        Driver.click(detail, R.id.rate_bid);
        UationBidActivity record = Driver.follow(detail, UationBidActivity.class);
        assertEquals(View.VISIBLE, row(record, R.id.supply_listview, 0).findViewById(R.id.tag).getVisibility());
    }

    @Test
    public void evaluationRecordListsEveryBidLowestFirst() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publish(me(main));
        String[] a = user(OTHER), b = user(THIRD);
        Host.store().markPaid("2", bid(a, tender, 480), OTHER);
        bid(b, tender, 420);
        NotifyDingBiaoDetailActivity detail = notice(main, R.id.dingbiao, NotifyDingBiaoDetailActivity.class);
        Driver.click(detail, R.id.rate_bid);
        UationBidActivity record = Driver.follow(detail, UationBidActivity.class);
        assertEquals(2, ((ListView) record.findViewById(R.id.supply_listview)).getAdapter().getCount());
        assertEquals("4200元", ((TextView) row(record, R.id.supply_listview, 0).findViewById(R.id.tax_price)).getText().toString());
        // saved as a picture, handed to the media scanner
        Driver.click(record, R.id.bottom);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(new File(sent.get(sent.size() - 1).getData().getPath()).length() > 0);
    }

    @Test
    public void winnerConfirmsWithInvoiceDetails() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER), loser = user(THIRD);
        String[] won = wonByMe(main, owner);
        String other = bid(loser, won[0], 480);
        Host.store().markPaid("2", other, THIRD);
        NotifyZhongBiaoDetailActivity detail = notice(main, R.id.zhongbiao, NotifyZhongBiaoDetailActivity.class);
        assertEquals("甲建设", Driver.text(detail, R.id.zhaob_name));
        assertEquals("4500元", Driver.text(detail, R.id.zhongb_price));
        Driver.click(detail, R.id.sure);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ticket_unit)).setText("乙公司");
        ((TextView) dialog.findViewById(R.id.post_address)).setText("二号路");
        dialog.findViewById(R.id.summit).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        JsonObject mine = record("materialToubiao", won[1]);
        assertEquals("乙公司", mine.get("kaipiao_danwei").getAsString());
        assertEquals(1, messages(owner, "601"));
        assertEquals(1, messages(me(main), "602"));
        assertEquals(1, messages(loser, "502"));
    }

    @Test
    public void ownerAbandonsAfterTheWinnerRefused() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] winner = user(OTHER), other = user(THIRD);
        String tender = publish(me(main));
        String bidId = bid(winner, tender, 450), otherBid = bid(other, tender, 480);
        Host.store().markPaid("2", bidId, OTHER);
        Host.store().markPaid("2", otherBid, THIRD);
        act("materialPurchase_dingBiaoMaterialPurchase", me(main), "\"id\":\"" + bidId + "\"");
        act("materialToubiao_qiBiaoMaterialToubiao", winner, "\"action_type\":\"2\",\"id\":\"" + bidId + "\"");
        NotifyQiBiaoDetailActivity detail = notice(main, R.id.qibiao, NotifyQiBiaoDetailActivity.class);
        assertEquals(OTHER, Driver.text(detail, R.id.zhongb_name));
        Driver.click(detail, R.id.giveup_bid);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("5", record("materialPurchase", tender).get("status").getAsString());
        assertEquals(1, messages(other, "501"));
        assertEquals(0, messages(winner, "501"));
    }

    @Test
    public void ownerContinuesWithAnotherBidAfterARefusal() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] winner = user(OTHER), next = user(THIRD);
        String tender = publish(me(main));
        String first = bid(winner, tender, 450), second = bid(next, tender, 480);
        Host.store().markPaid("2", first, OTHER);
        Host.store().markPaid("2", second, THIRD);
        act("materialPurchase_dingBiaoMaterialPurchase", me(main), "\"id\":\"" + first + "\"");
        act("materialToubiao_qiBiaoMaterialToubiao", winner, "\"action_type\":\"2\",\"id\":\"" + first + "\"");
        NotifyQiBiaoDetailActivity refusal = notice(main, R.id.qibiao, NotifyQiBiaoDetailActivity.class);
        Driver.click(refusal, R.id.ontinue);
        NotifyQbContinueDetailActivity detail = Driver.follow(refusal, NotifyQbContinueDetailActivity.class);
        ListView bids = (ListView) detail.findViewById(R.id.supply_listview);
        assertEquals(1, bids.getAdapter().getCount());
        bids.getChildAt(0).findViewById(R.id.arrow).performClick();
        Driver.settle();
        View line = ((ListView) bids.getChildAt(0).findViewById(R.id.tax_listview)).getChildAt(0);
        assertTrue(line.findViewById(R.id.tax_title).getWidth() > 0);
        // the quote line's rate reads as the bid's own, a percentage
        assertEquals(((TextView) bids.getChildAt(0).findViewById(R.id.tax)).getText().toString(),
                ((TextView) line.findViewById(R.id.tax_value)).getText().toString());
        row(detail, R.id.supply_listview, 0).findViewById(R.id.bidding).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("1", record("materialToubiao", second).get("zb_state").getAsString());
        assertEquals(1, messages(next, "301"));
    }

    @Test
    public void bidderConfirmsTheRefundIntoTheWallet() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER);
        String tender = publish(owner);
        String bidId = bid(me(main), tender, 450);
        Host.store().markPaid("2", bidId, ME);
        act("materialPurchase_qiBiaoMaterialPurchase", owner, "\"id\":\"" + tender + "\"");
        NotifyTuiBaoDetailActivity detail = notice(main, R.id.tuibao, NotifyTuiBaoDetailActivity.class);
        assertEquals("100元", Driver.text(detail, R.id.deposit));
        Driver.click(detail, R.id.bottom);
        Driver.follow(detail, PurseActivity.class);
        assertEquals("100", Host.store().user(ME).get("alldeposit_cost").getAsString());
        assertEquals("保证金已退还", act("materialPurchase_tuiBaoQueRenBypt", me(main), "\"key_id\":\"" + bidId
                + "\",\"message_type\":\"501\"").get("desc").getAsString());
    }

    @Test
    public void bidderOpensTheDepositToPay() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String tender = publish(user(OTHER));
        String bidId = bid(me(main), tender, 450);
        DepositeActivity detail = notice(main, R.id.jiaona, DepositeActivity.class);
        assertEquals("含税到场价-投标合价:4500元", Driver.text(detail, R.id.tax_arrival_price));
        Driver.click(detail, R.id.save);
        PurchasePayActivity pay = Driver.follow(detail, PurchasePayActivity.class);
        assertEquals(bidId, pay.getIntent().getStringExtra("id"));
        assertEquals("2", pay.getIntent().getStringExtra("action_type"));
    }

    @Test
    public void ownerRatesTheWinnerOnce() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] winner = user(OTHER);
        String tender = publish(me(main));
        String bidId = bid(winner, tender, 450);
        Host.store().markPaid("2", bidId, OTHER);
        act("materialPurchase_dingBiaoMaterialPurchase", me(main), "\"id\":\"" + bidId + "\"");
        act("materialToubiao_zBQueRenMaterialToubiao", winner, "\"id\":\"" + bidId + "\",\"kaipiao_danwei\":\"\",\"youji_dizhi\":\"\"");
        MaterialWaiteToRateDetailActivity detail = notice(main, R.id.daipingjia, MaterialWaiteToRateDetailActivity.class);
        assertEquals(OTHER, Driver.text(detail, R.id.zhongb_name));
        Driver.click(detail, R.id.go_rate);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        dialog.findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Host.store().records("evaluation").get(0).get("score").getAsString());
        // a second rating of the same notice is refused
        assertEquals("您已评价", act("evaluation_evaluationBypt", me(main), "\"aim_id\":\"" + tender
                + "\",\"message_type\":\"601\",\"score\":\"5\"").get("desc").getAsString());
    }

    /** OTHER's group buy of 100 吨 (deposit paid), joined by the given user for 100 吨 (paid): answers the join id. */
    static String formedGroup(String[] joiner, String joinerPhone) {
        String[] owner = user(OTHER);
        String group = act("groupPurchase_release", owner, "\"company_name\":\"甲建材\",\"company_phone\":\"13800000000\","
                + "\"common_price\":\"500\",\"group_nums\":\"100\",\"nums_unit\":\"吨\",\"group_price\":\"450\","
                + "\"price_unit\":\"元/吨\",\"pay_way\":\"月结\",\"is_get_ticket\":\"1\",\"end_date\":\"2030-01-01 23:45:00\","
                + "\"address_district_id_str\":\"440106\",\"product_picture\":\"\",\"product_intro\":\"散装\",\"remark\":\"\","
                + "\"third_cate_id\":\"\",\"fourth_cate_id\":\"\",\"user_defined_cate_name\":\"水泥\"")
                .getAsJsonObject("infos").get("id").getAsString();
        Host.store().markPaid("3", group, OTHER);
        JsonObject r = act("groupCanjia_canJiaBypt", joiner, "\"group_purchase_id\":\"" + group + "\",\"purchase_nums\":\"100\","
                + "\"district_id\":\"440106\",\"address_detail\":\"二号路\",\"remark\":\"\"");
        String join = r.has("infos") && r.getAsJsonObject("infos").has("id") ? r.getAsJsonObject("infos").get("id").getAsString()
                : Host.store().records("groupCanjia").get(Host.store().records("groupCanjia").size() - 1).get("id").getAsString();
        Host.store().markPaid("4", join, joinerPhone);
        return join;
    }

    @Test
    public void participantRatesAFormedGroupBuy() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        formedGroup(me(main), ME);
        GroupWaitToRateActivity detail = notice(main, R.id.daipingjia, GroupWaitToRateActivity.class);
        assertEquals("供应商信息", Driver.text(detail, R.id.supplyer));
        assertEquals("100%", Driver.text(detail, R.id.rate));
        Driver.click(detail, R.id.bottom);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        dialog.findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("608", Host.store().records("evaluation").get(0).get("message_type").getAsString());
    }

    @Test
    public void participantConfirmsTheGroupDepositRefund() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String join = formedGroup(me(main), ME);
        NotifyGroupBuySurrenderActivity detail = notice(main, R.id.tuibao, NotifyGroupBuySurrenderActivity.class);
        assertEquals("2250元", Driver.text(detail, R.id.deposit));
        Driver.click(detail, R.id.bottom);
        Driver.follow(detail, PurseActivity.class);
        assertEquals("2250", Host.store().user(ME).get("alldeposit_cost").getAsString());
        assertEquals("保证金已退还", act("groupPurchase_tuiBaoQueRenBypt", me(main), "\"key_id\":\"" + join
                + "\",\"message_type\":\"508\"").get("desc").getAsString());
    }

    @Test
    public void lifecycleRulesRefuseWhatIsNotDue() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER), stranger = user(THIRD);
        String tender = publish(owner);
        String mine = bid(me(main), tender, 450);
        String award = "\"id\":\"" + mine + "\"";
        // an unpaid bid makes no 定标 notice and cannot be awarded
        act("messageUser_getMyNoReadNumsBypt", owner, "\"x\":\"\"");
        assertEquals(0, messages(owner, "201"));
        assertEquals("该投标不能定标", act("materialPurchase_dingBiaoMaterialPurchase", owner, award).get("desc").getAsString());
        Host.store().markPaid("2", mine, ME);
        act("messageUser_getMyNoReadNumsBypt", owner, "\"x\":\"\"");
        assertEquals(1, messages(owner, "201"));
        // only the owner awards, once
        assertEquals(0, act("materialPurchase_dingBiaoMaterialPurchase", stranger, award).get("status").getAsInt());
        assertEquals(1, act("materialPurchase_dingBiaoMaterialPurchase", owner, award).get("status").getAsInt());
        assertEquals("该招标已定标", act("materialPurchase_dingBiaoMaterialPurchase", owner, award).get("desc").getAsString());
        // the winner refuses through the notice; a second refusal is refused
        NotifyZhongBiaoDetailActivity win = notice(main, R.id.zhongbiao, NotifyZhongBiaoDetailActivity.class);
        Driver.click(win, R.id.reject);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认拒绝此次投标?", ((TextView) dialog.findViewById(R.id.bid_tip)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        Driver.settle();
        assertEquals(1, messages(owner, "401"));
        assertEquals("1", record("materialPurchase", tender).get("status").getAsString());
        assertEquals("-1", Host.store().user(ME).get("user_score").getAsString());
        assertEquals(0, act("materialToubiao_qiBiaoMaterialToubiao", me(main), "\"action_type\":\"2\"," + award).get("status").getAsInt());
        // the refused winner's deposit is kept: abandoning refunds nothing to it
        act("materialPurchase_qiBiaoMaterialPurchase", owner, "\"id\":\"" + tender + "\"");
        assertEquals(0, messages(me(main), "501"));
        assertEquals(0, act("materialPurchase_tuiBaoQueRenBypt", me(main), "\"key_id\":\"" + mine
                + "\",\"message_type\":\"501\"").get("status").getAsInt());
        assertEquals("0", Host.store().user(ME).get("alldeposit_cost").getAsString());
    }
}
