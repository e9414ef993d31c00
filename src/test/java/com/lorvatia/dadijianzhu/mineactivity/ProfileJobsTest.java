package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.UseCameraActivity;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.ChangeEmailActivity;
import com.lorvatia.dadijianzhu.activity.ChangePswActivity;
import com.lorvatia.dadijianzhu.activity.CompanyQualificationActivity;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PersonalcerQualificationActivity;
import com.lorvatia.dadijianzhu.activity.PublishActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.fragment.MineFragment;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePublishActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signed in: the Mine tab, the profile and its certifications, settings, invitations. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static final String PHONE = "13800000002";
    private static final String FRIEND = "13900000003";
    /** A 1x1 PNG: the picture the phone's camera or gallery hands over. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private MainActivity main;
    private MineFragment mine;

    /** Signs in and opens the Mine tab. */
    private void openMine() {
        main = Driver.startSignedIn(PHONE, "secret1");
        Driver.click(main, R.id.persional_center);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
    }

    private View mineView(int id) {
        return mine.getView().findViewById(id);
    }

    private MineDetailActivity openDetail() {
        openMine();
        mineView(R.id.top).performClick();
        return Driver.follow(main, MineDetailActivity.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void titleRight(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(2)).getChildAt(0).performClick();
        Driver.settle();
    }

    private static void titleLeft(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(0)).getChildAt(0).performClick();
        Driver.settle();
    }

    private static String title(Activity a) {
        return ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(1)).getChildAt(0))
                .getText().toString();
    }

    /** Hands the child's result back to the screen that started it. */
    private static void answer(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Driver.settle();
    }

    /** Taps a choice (album or camera) in the picture-source dialog. */
    private static void choose(int id) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    private static File picture(Activity a, String name) throws IOException {
        File file = new File(a.getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return file;
    }

    /** Plays the phone's camera for the UseCameraActivity the screen has just started. */
    private static void camera(Activity from) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        UseCameraActivity cam = Robolectric.buildActivity(UseCameraActivity.class, request.intent).setup().get();
        Intent capture = shadowOf(cam).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(new File(cam.getFilesDir(), "photos"), out.getLastPathSegment()).toPath(), PNG);
        shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, null);
        answer(cam, from);
    }

    /** Plays the phone's gallery for a single pick (ACTION_PICK) the screen has just asked for. */
    private static void album(Activity from) throws IOException {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(from, "album.png"))));
        Driver.settle();
    }

    /** Plays the gallery for a multi-pick through UseCameraActivity (Tool.select), picking n files. */
    private static Intent gallery(Activity from, int n) throws IOException {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        UseCameraActivity picker = Robolectric.buildActivity(UseCameraActivity.class, request).setup().get();
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(from, "g0.png")));
        for (int i = 1; i < n; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(picture(from, "g" + i + ".png"))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, data);
        answer(picker, from);
        return request;
    }

    private static JsonObject me() {
        return Host.store().user(PHONE);
    }

    @Test
    public void theMineTabShowsTheProfileAndItsNineEntries() {
        openMine();
        assertEquals(PHONE, ((TextView) mineView(R.id.name)).getText().toString());
        assertEquals("诚信分: 0", ((TextView) mineView(R.id.score)).getText().toString());
        assertEquals(PHONE, ((TextView) mineView(R.id.phone)).getText().toString());
        GridView grid = (GridView) mineView(R.id.mine_type_gv);
        Class<?>[] screens = {AllBidActivity.class, AllTenderActivity.class, MineGroupActivity.class, MineGoodsActivity.class,
                MineCollectActivity.class, PurseActivity.class, InviteActivity.class, MineCurriculumActivity.class,
                MineRecruitActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void changeTheAvatarByCameraAndTheNameThenSubmit() throws Exception {
        MineDetailActivity detail = openDetail();
        assertEquals("个人详情", title(detail));
        assertEquals("绑定邮箱", Driver.text(detail, R.id.bind));
        Driver.click(detail, R.id.head);
        choose(R.id.camera);
        camera(detail);
        Driver.type(detail, R.id.name, "张三");
        titleRight(detail);
        assertEquals("提交成功", toast());
        assertFalse(detail.isFinishing());
        assertTrue(me().get("user_avatar").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
        assertEquals("张三", me().get("user_name").getAsString());
        assertEquals("张三", ((App) detail.getApplication()).user.getUser_name());
    }

    @Test
    public void bindAnEmailWithTheMailedCode() {
        MineDetailActivity detail = openDetail();
        Driver.click(detail, R.id.bind);
        ChangeEmailActivity change = Driver.follow(detail, ChangeEmailActivity.class);
        Driver.click(change, R.id.veri_code);
        assertEquals("请输入新的邮箱地址", toast());
        Driver.type(change, R.id.new_email, "zhang@@example");
        Driver.click(change, R.id.veri_code);
        assertEquals("邮箱格式不对", toast());
        Driver.type(change, R.id.new_email, "zhang-san@example.com");
        Driver.click(change, R.id.summit);
        assertEquals("验证码不能为空", toast());
        Driver.click(change, R.id.veri_code);
        assertEquals("验证码已发送", toast());
        Driver.type(change, R.id.code, "000000");
        Driver.click(change, R.id.summit);
        assertEquals("验证码错误", tip());

        String userId = me().get("user_id").getAsString();
        Driver.type(change, R.id.code, Host.store().smsCode(userId + "/zhang-san@example.com", "3"));
        Driver.click(change, R.id.summit);
        assertEquals("邮箱换绑成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        answer(change, detail);
        assertEquals("zhang-san@example.com", Driver.text(detail, R.id.email));
        assertEquals("换绑", Driver.text(detail, R.id.bind));
    }

    @Test
    public void changeThePasswordSignsOut() {
        MineDetailActivity detail = openDetail();
        Driver.click(detail, R.id.changepsw);
        ChangePswActivity change = Driver.follow(detail, ChangePswActivity.class);
        Driver.click(change, R.id.summit);
        assertEquals("原密码不能为空", toast());
        Driver.type(change, R.id.old_psw, "bad");
        Driver.click(change, R.id.summit);
        assertEquals("新密码不能为空", toast());
        Driver.type(change, R.id.new_psw, "secret9");
        Driver.click(change, R.id.summit);
        assertEquals("原密码错误", tip());
        Driver.type(change, R.id.old_psw, "secret1");
        Driver.click(change, R.id.summit);
        assertEquals("修改密码成功", toast());
        assertEquals(MD5.get32MD5("secret9"), me().get("user_login_pwd").getAsString());
        assertEquals("", Data.getPassword(change));
        assertEquals("", ((App) change.getApplication()).user.getSessionid());
        Driver.follow(change, LoginActivity.class);
    }

    @Test
    public void personalCertificationUploadsBothCardsThenOpensTheCompanyForm() throws Exception {
        MineDetailActivity detail = openDetail();
        Driver.click(detail, R.id.person_certification);
        PersonalcerQualificationActivity person = Driver.follow(detail, PersonalcerQualificationActivity.class);
        Driver.click(person, R.id.summit);
        assertEquals("身份证正面照还没上传", toast());
        Driver.click(person, R.id.card_face);
        choose(R.id.camera);
        camera(person);
        Driver.click(person, R.id.summit);
        assertEquals("身份证反面照还没上传", toast());
        Driver.click(person, R.id.card_inverse);
        choose(R.id.album);
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(person, "album.png"))));
        // the front card is tapped again while the back card's picture is still uploading
        person.findViewById(R.id.card_face).performClick();
        Driver.settle();
        Driver.click(person, R.id.summit);
        assertEquals("已提交审核，耐心等待", toast());
        assertEquals("1", me().get("person_status").getAsString());
        assertTrue(me().get("identity_card_cover").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
        assertTrue(me().get("identity_card_rever_cover").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
        Driver.follow(person, CompanyQualificationActivity.class);

        answer(person, detail);
        assertEquals("审核中", Driver.text(detail, R.id.person_certification_text));
        Driver.click(detail, R.id.person_certification);
        PersonalcerQualificationActivity again = Driver.follow(detail, PersonalcerQualificationActivity.class);
        assertFalse(again.findViewById(R.id.card_face).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.summit).getVisibility());
    }

    @Test
    public void companyCertificationWithLicenceAreaAndPictures() throws Exception {
        MineDetailActivity detail = openDetail();
        Driver.click(detail, R.id.company_certification);
        CompanyQualificationActivity company = Driver.follow(detail, CompanyQualificationActivity.class);
        assertEquals("企业实名认证", title(company));
        Driver.click(company, R.id.summit);
        assertEquals("营业执照不能为空", toast());
        Driver.click(company, R.id.licence);
        choose(R.id.camera);
        camera(company);
        Driver.click(company, R.id.summit);
        assertEquals("企业名称不能为空", toast());
        Driver.type(company, R.id.company, "大地建材");
        Driver.click(company, R.id.summit);
        assertEquals("公司地址不能为空", toast());

        Driver.click(company, R.id.city);
        AddressActivity address = Driver.follow(company, AddressActivity.class);
        pick(address, "广东省");
        pick(address, "深圳市");
        pick(address, "南山区");
        answer(address, company);
        assertEquals("广东省深圳市南山区", Driver.text(company, R.id.city_text));

        GridView grid = (GridView) company.findViewById(R.id.pic);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.publish_img).performClick();
        choose(R.id.album);
        gallery(company, 2);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(2).findViewById(R.id.publish_img).getHeight() > 0);
        Driver.type(company, R.id.company_address, "科技园1号");
        Driver.click(company, R.id.summit);
        assertEquals("已提交审核，耐心等待", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());

        JsonObject stored = Host.store().records("company").get(0);
        assertEquals("大地建材", stored.get("company_name").getAsString());
        assertEquals("南山区", stored.get("district").getAsString());
        assertEquals(2, stored.get("company_picture").getAsString().split(",").length);
        answer(company, detail);
        assertEquals("审核中", Driver.text(detail, R.id.company_certification_text));
        Driver.click(detail, R.id.company_certification);
        CompanyQualificationActivity again = Driver.follow(detail, CompanyQualificationActivity.class);
        assertEquals("大地建材", Driver.text(again, R.id.company));
        assertFalse(again.findViewById(R.id.company).isEnabled());
        assertTrue(((GridView) again.findViewById(R.id.pic)).getChildAt(0).findViewById(R.id.publish_img).getHeight() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.summit).getVisibility());
    }

    @Test
    public void companyPicturesStopAtThreeTheLicenceTakesOneAndDeletedOnesAreNotSent() throws Exception {
        MineDetailActivity detail = openDetail();
        Driver.click(detail, R.id.company_certification);
        CompanyQualificationActivity company = Driver.follow(detail, CompanyQualificationActivity.class);
        Driver.click(company, R.id.licence);
        choose(R.id.album);
        assertEquals(1, gallery(company, 2).getIntExtra(UseCameraActivity.SELECT_COUNT, 0));
        GridView grid = (GridView) company.findViewById(R.id.pic);
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.publish_img).performClick();
        choose(R.id.album);
        assertEquals(3, gallery(company, 3).getIntExtra(UseCameraActivity.SELECT_COUNT, 0));
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertFalse("default".equals(grid.getAdapter().getItem(i)));
        }
        String deleted = (String) grid.getAdapter().getItem(0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delect_img).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("default", grid.getAdapter().getItem(2));

        Driver.type(company, R.id.company, "大地建材");
        Driver.click(company, R.id.city);
        AddressActivity address = Driver.follow(company, AddressActivity.class);
        pick(address, "北京市");
        pick(address, "北京市");
        pick(address, "海淀区");
        answer(address, company);
        Driver.click(company, R.id.summit);
        JsonObject stored = Host.store().records("company").get(0);
        assertTrue(stored.get("company_certificate").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
        assertEquals(2, stored.get("company_picture").getAsString().split(",").length);
        assertFalse(stored.get("company_picture").getAsString().contains(deleted));
    }

    @Test
    public void publishingIsNotHeldBackByTheCertificationState() {
        openMine();
        assertEquals("0", me().get("person_status").getAsString());
        Driver.click(main, R.id.publish);
        PublishActivity publish = Driver.follow(main, PublishActivity.class);
        Driver.click(publish, R.id.purchase);
        assertEquals(PurchasePublishActivity.class.getName(),
                shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row with that name in the area list. */
    private static void pick(AddressActivity address, String name) {
        ListView list = (ListView) address.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                list.performItemClick(row, i, i);
                Driver.settle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
