package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.ME;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.OTHER;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.THIRD;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.act;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.me;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.messages;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.notice;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.record;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.row;
import static com.lorvatia.dadijianzhu.notifyactivity.NotifyJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The equipment (设备) and labour (清包) tender notices, along the tender's life. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLabourNoticeTest {

    static final String DEVICE = "equipment", LABOUR = "qingbaogong";

    static String publish(String kind, String[] who) {
        String common = "{\"sessionid\":\"" + who[0] + "\",\"user_id\":\"" + who[1] + "\",\"company_name\":\"甲建设\","
                + "\"company_phone\":\"13800000000\",\"comment_invitation_id\":\"1\",\"ticket_request_id\":\"2\",\"pay_way\":\"月结\","
                + "\"remark\":\"备注\",\"address_detail\":\"一号路\",\"district_id\":\"\",\"end_date\":\"2030-01-01 23:45:00\","
                + "\"enter_date\":\"2027-02-01 00:00:00\",";
        JsonObject r = kind.equals(DEVICE)
                ? Host.call("equipmentPurchase_releaseEquipmentPurchaseV2", common + "\"new_old_desc\":\"九成新\",\"is_get_driver\":\"1\","
                + "\"equipment_json\":\"{\\\"rows\\\":[{\\\"user_defined_cate_name\\\":\\\"挖掘机\\\",\\\"nums\\\":\\\"2\\\","
                + "\\\"day_nums\\\":\\\"10\\\",\\\"price\\\":\\\"1000\\\"}]}\"}")
                : Host.call("qingbaogongPurchase_release", common + "\"get_days\":\"30\",\"qingbaogong_json\":\"{\\\"rows\\\":"
                + "[{\\\"qingbaogong_type_id\\\":\\\"1\\\",\\\"zixiang_name\\\":\\\"地砖\\\",\\\"xiangmu_desc\\\":\\\"贴砖\\\","
                + "\\\"nums\\\":\\\"2\\\",\\\"nums_unit\\\":\\\"平方\\\",\\\"price\\\":\\\"1000\\\",\\\"price_unit\\\":\\\"元/平方\\\"}]}\"}");
        return r.getAsJsonObject("infos").get("id").getAsString();
    }

    /** A bid at the given taxed unit price (untaxed 50 less); answers the bid id. */
    static String bid(String kind, String[] who, String tenderId, int price) {
        JsonObject r = Host.call(kind + "Toubiao_touBiaoBypt", "{\"sessionid\":\"" + who[0] + "\",\"user_id\":\"" + who[1] + "\",\""
                + kind + "_purchase_id\":\"" + tenderId + "\",\"new_old_desc\":\"九成新\",\"pay_way\":\"月结\",\"ticket_request_id\":\"2\",\""
                + kind + "_toubiao_desc_json\":\"{\\\"rows\\\":[{\\\"" + kind + "_purchase_desc_id\\\":\\\"" + NotifyJobsTest.lineId(
                kind.equals(DEVICE) ? "equipmentPurchase_getDetailByptV2" : "qingbaogongPurchase_getDetailBypt", tenderId) + "\\\",\\\"hs_bao_price\\\":\\\""
                + price + "\\\",\\\"bhs_bao_price\\\":\\\"" + (price - 50) + "\\\"}]}\"}");
        if (r.has("infos") && r.getAsJsonObject("infos").has("id")) {
            return r.getAsJsonObject("infos").get("id").getAsString();
        }
        List<JsonObject> bids = Host.store().records(kind + "Toubiao");
        return bids.get(bids.size() - 1).get("id").getAsString();
    }

    static String pay(String kind) {
        return kind.equals(DEVICE) ? "6" : "8";
    }

    /** A tender of mine with OTHER's paid bid: {tender id, bid id}. */
    static String[] mineWithPaidBid(MainActivity main, String kind, String[] bidder) {
        String tender = publish(kind, me(main));
        String bidId = bid(kind, bidder, tender, 900);
        Host.store().markPaid(pay(kind), bidId, OTHER);
        return new String[]{tender, bidId};
    }

    static String award(String kind) {
        return kind.equals(DEVICE) ? "equipmentPurchase_dingBiaoEquipmentPurchase" : "qingbaogongPurchase_dingBiaoPurchase";
    }

    static String refuse(String kind) {
        return kind.equals(DEVICE) ? "equipmentToubiao_qiBiaoEquipmentToubiao" : "qingbaogongToubiao_qiBiaoToubiao";
    }

    @Test
    public void ownerAwardsADeviceBid() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] bidder = user(OTHER);
        String[] t = mineWithPaidBid(main, DEVICE, bidder);
        NotifyDeviceCalibrationActivity detail = notice(main, R.id.dingbiao, NotifyDeviceCalibrationActivity.class);
        assertEquals("是", Driver.text(detail, R.id.driver));
        View first = row(detail, R.id.supply_listview, 0);
        assertEquals("18000元", ((TextView) first.findViewById(R.id.tax_price)).getText().toString());
        first.findViewById(R.id.bidding).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("1", record("equipmentToubiao", t[1]).get("zb_state").getAsString());
        assertEquals(1, messages(bidder, "302"));
    }

    @Test
    public void deviceNoticeCollectsTheTender() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] t = mineWithPaidBid(main, DEVICE, user(OTHER));
        NotifyDeviceCalibrationActivity detail = notice(main, R.id.dingbiao, NotifyDeviceCalibrationActivity.class);
        Driver.click(detail, R.id.collect);
        assertEquals(t[0], Host.store().records("collect").get(0).get("aim_id").getAsString());
        NotifyDeviceCalibrationActivity again = Robolectric.buildActivity(NotifyDeviceCalibrationActivity.class, detail.getIntent()).setup().get();
        Driver.settle();
        assertTrue(again.findViewById(R.id.collect).isSelected());
    }

    @Test
    public void labourEvaluationRecordFromTheAwardNotice() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        mineWithPaidBid(main, LABOUR, user(OTHER));
        NotifyClearCalibrationActivity detail = notice(main, R.id.dingbiao, NotifyClearCalibrationActivity.class);
        Driver.click(detail, R.id.rate_bid);
        ClearUationBidActivity record = Driver.follow(detail, ClearUationBidActivity.class);
        assertEquals("1800元", ((TextView) row(record, R.id.supply_listview, 0).findViewById(R.id.tax_price)).getText().toString());
    }

    @Test
    public void labourWinnerConfirms() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER);
        String tender = publish(LABOUR, owner);
        String mine = bid(LABOUR, me(main), tender, 900);
        Host.store().markPaid("8", mine, ME);
        act(award(LABOUR), owner, "\"id\":\"" + mine + "\"");
        NotifyClearWinBidActivity detail = notice(main, R.id.zhongbiao, NotifyClearWinBidActivity.class);
        assertEquals("1800元", Driver.text(detail, R.id.zhongb_price));
        Driver.click(detail, R.id.sure);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ticket_unit)).setText("乙公司");
        dialog.findViewById(R.id.unneed).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("2", record("qingbaogongToubiao", mine).get("zb_state").getAsString());
        assertEquals(1, messages(owner, "605"));
    }

    @Test
    public void deviceOwnerAbandonsAfterARefusal() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] winner = user(OTHER), other = user(THIRD);
        String[] t = mineWithPaidBid(main, DEVICE, winner);
        String otherBid = bid(DEVICE, other, t[0], 950);
        Host.store().markPaid("6", otherBid, THIRD);
        act(award(DEVICE), me(main), "\"id\":\"" + t[1] + "\"");
        act(refuse(DEVICE), winner, "\"action_type\":\"2\",\"id\":\"" + t[1] + "\"");
        NotifyDeviceGiveUpBidActivity detail = notice(main, R.id.qibiao, NotifyDeviceGiveUpBidActivity.class);
        assertEquals(OTHER, Driver.text(detail, R.id.zhongb_name));
        Driver.click(detail, R.id.giveup_bid);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals("5", record("equipmentPurchase", t[0]).get("status").getAsString());
        assertEquals(1, messages(other, "503"));
    }

    @Test
    public void labourOwnerAwardsAnotherBidAfterARefusal() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] winner = user(OTHER), next = user(THIRD);
        String[] t = mineWithPaidBid(main, LABOUR, winner);
        String second = bid(LABOUR, next, t[0], 950);
        Host.store().markPaid("8", second, THIRD);
        act(award(LABOUR), me(main), "\"id\":\"" + t[1] + "\"");
        act(refuse(LABOUR), winner, "\"action_type\":\"2\",\"id\":\"" + t[1] + "\"");
        NotifyClearGiveUpBidActivity refusal = notice(main, R.id.qibiao, NotifyClearGiveUpBidActivity.class);
        Driver.click(refusal, R.id.ontinue);
        NotifyClearGiveUpContinueActivity detail = Driver.follow(refusal, NotifyClearGiveUpContinueActivity.class);
        ListView bids = (ListView) detail.findViewById(R.id.supply_listview);
        assertEquals(1, bids.getAdapter().getCount());
        bids.getChildAt(0).findViewById(R.id.arrow).performClick();
        Driver.settle();
        TextView title = (TextView) ((ListView) bids.getChildAt(0).findViewById(R.id.tax_listview)).getChildAt(0).findViewById(R.id.tax_title);
        assertEquals("含税到场价-地砖", title.getText().toString());
        assertTrue(title.getWidth() > 0);
        row(detail, R.id.supply_listview, 0).findViewById(R.id.bidding).performClick();
        Driver.settle();
        Driver.follow(detail, MainActivity.class);
        assertEquals(1, messages(next, "303"));
    }

    @Test
    public void deviceRefundGoesToTheWallet() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER);
        String tender = publish(DEVICE, owner);
        Host.store().markPaid("6", bid(DEVICE, me(main), tender, 900), ME);
        act("equipmentPurchase_qiBiaoEquipmentPurchase", owner, "\"id\":\"" + tender + "\"");
        NotifyDeviceSurrenderActivity detail = notice(main, R.id.tuibao, NotifyDeviceSurrenderActivity.class);
        assertEquals("100元", Driver.text(detail, R.id.deposit));
        Driver.click(detail, R.id.bottom);
        Driver.follow(detail, PurseActivity.class);
        assertEquals("100", Host.store().user(ME).get("alldeposit_cost").getAsString());
    }

    @Test
    public void labourBidderOpensTheDepositToPay() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String bidId = bid(LABOUR, me(main), publish(LABOUR, user(OTHER)), 900);
        ClearDepositeActivity detail = notice(main, R.id.jiaona, ClearDepositeActivity.class);
        assertEquals("含税到场价-投标合价:1800元", Driver.text(detail, R.id.tax_arrival_price));
        Driver.click(detail, R.id.save);
        PurchasePayActivity pay = Driver.follow(detail, PurchasePayActivity.class);
        assertEquals(bidId, pay.getIntent().getStringExtra("id"));
        assertEquals("8", pay.getIntent().getStringExtra("action_type"));
    }

    @Test
    public void deviceWinnerRatesTheOwner() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        String[] owner = user(OTHER);
        String tender = publish(DEVICE, owner);
        String mine = bid(DEVICE, me(main), tender, 900);
        Host.store().markPaid("6", mine, ME);
        act(award(DEVICE), owner, "\"id\":\"" + mine + "\"");
        act("equipmentToubiao_zBQueRenEquipmentToubiao", me(main), "\"id\":\"" + mine + "\",\"kaipiao_danwei\":\"\",\"youji_dizhi\":\"\"");
        DeviceWaiteToRateDetailActivity detail = notice(main, R.id.daipingjia, DeviceWaiteToRateDetailActivity.class);
        assertEquals("甲建设", Driver.text(detail, R.id.zhaob_name));
        Driver.click(detail, R.id.go_rate);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        dialog.findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("604", Host.store().records("evaluation").get(0).get("message_type").getAsString());
    }
}
