package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.mineactivity.CreateCurriculumActivity;
import com.lorvatia.dadijianzhu.recruitactivity.JobYearsActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PayActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PostsActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitPublishActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job offers and job seekers from the home screen: browse, filter, search, open, deliver, publish. */
@RunWith(RobolectricTestRunner.class)
public class RecruitJobsTest {

    // ---- what another user (or this user, through its own session) has done before ----

    public static String session(String phone) {
        Host.store().register(phone, MD5.get32MD5("pw1234"));
        return Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"" + phone + "\",\"user_login_pwd\":\""
                + MD5.get32MD5("pw1234") + "\"}").get("sessionid").getAsString();
    }

    public static void offer(String sid, String position, String district, String isLong) {
        Host.call("jobRecruitment_release", "{\"company_name\":\"宏达建筑\",\"district_id\":\"" + district
                + "\",\"end_date\":\"" + ("1".equals(isLong) ? "" : "2099-12-31 23:45:00") + "\",\"is_long\":\"" + isLong
                + "\",\"is_room_board\":\"1\",\"job_duty\":\"送达\",\"job_position_id\":\"" + position
                + "\",\"job_request\":\"持证上岗\",\"job_salary\":\"5000-8000元\",\"job_years\":\"3-5年\",\"person_nums\":\"5\""
                + ",\"sessionid\":\"" + sid + "\",\"user_name\":\"王经理\",\"user_phone\":\"13800000009\",\"remark\":\"包午餐\"}");
    }

    public static void resume(String sid, String name, String education, String isOpen) {
        Host.call("jobResume_createResume", "{\"birth_year\":\"1990\",\"district_id\":\"440106\",\"education\":\"" + education
                + "\",\"expect_job_salary\":\"5000-8000元\",\"gender\":\"0\",\"is_open\":\"" + isOpen
                + "\",\"is_user_name\":\"0\",\"job_experience\":\"五年木工经验\",\"job_position_id_str\":\"1\",\"job_years\":\"3-5年\""
                + ",\"person_intro\":\"吃苦耐劳\",\"sessionid\":\"" + sid + "\",\"user_mail\":\"li@example.com\""
                + ",\"user_phone\":\"13700000001\",\"user_name\":\"" + name + "\",\"user_picture\":null}");
    }

    // ---- small steps ----

    public static RecruitActivity recruit(MainActivity main) {
        Driver.click(main, R.id.recruit);
        return Driver.follow(main, RecruitActivity.class);
    }

    /** Texts of the list rows (one id per row view). */
    public static String rows(Activity a, int listId, int textId) {
        ListView list = (ListView) a.findViewById(listId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.append(((TextView) row.findViewById(textId)).getText()).append(";");
        }
        return out.toString();
    }

    public static void tapRow(Activity a, int listId, int position) {
        shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
        Driver.settle();
    }

    /** Opens the screen that `from` started for a result, lets the user act on it, hands its result back. */
    public static <T extends Activity> T answer(Activity from, Class<T> screen, Step<T> step) {
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, request).setup().get();
        Driver.settle();
        step.on(opened);
        shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        Driver.settle();
        return opened;
    }

    public interface Step<T> {
        void on(T screen);
    }

    /** A picker with one list (R.id.listView): taps the rows in turn (several for the address levels). */
    public static <T extends Activity> void pick(Activity from, Class<T> picker, final int... positions) {
        answer(from, picker, new Step<T>() {
            @Override
            public void on(T screen) {
                for (int p : positions) {
                    tapRow(screen, R.id.listView, p);
                }
            }
        });
    }

    /** Clicks the view showing exactly that text (title-bar buttons have no id). */
    public static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, v != null);
        v.performClick();
        Driver.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tab(Activity a, int position) {
        ((ViewGroup) a.findViewById(R.id.tab_container)).getChildAt(position).performClick();
        Driver.settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String tipDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }


    @Test
    public void browsesOffersOfTheCityFilteredByPostAndCity() {
        MainActivity main = Driver.start();
        String other = session("13900000002");
        offer(other, "1", "440106", "0");
        offer(other, "3", "440106", "1");
        offer(other, "2", "440305", "1");
        RecruitActivity r = recruit(main);
        assertEquals("招聘电工（宏达建筑）;招聘木工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));
        assertEquals("长期", rows(r, R.id.listView, R.id.time).split(";")[0]);
        assertTrue(rows(r, R.id.listView, R.id.time).split(";")[1].startsWith("倒计时"));

        Driver.click(r, R.id.posts_layout);
        assertEquals("不限;木工;钢筋工;电工;焊工;施工员;项目经理;", rows(r, R.id.type_listView, R.id.name));
        tapRow(r, R.id.type_listView, 1);
        assertEquals("招聘木工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));

        Driver.click(r, R.id.city_layout);
        answer(r, CitySearchActivity.class, new Step<CitySearchActivity>() {
            @Override
            public void on(CitySearchActivity city) {
                Driver.type(city, R.id.search_edit, "深圳");
                tapRow(city, R.id.search_result, 0);
            }
        });
        assertEquals("深圳市", Driver.text(r, R.id.city));
        // a new city keeps the post filter (木工): the 钢筋工 offer of 深圳 is not listed
        assertEquals("", rows(r, R.id.listView, R.id.arrt));
        Driver.click(r, R.id.posts_layout);
        tapRow(r, R.id.type_listView, 0);
        assertEquals("招聘钢筋工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));
    }

    @Test
    public void aFilterPickClearsTheOtherFiltersAndATabSwitchClearsAll() {
        MainActivity main = Driver.start();
        String other = session("13900000002");
        offer(other, "1", "440106", "1");
        offer(other, "3", "440106", "1");
        RecruitActivity r = recruit(main);
        Driver.click(r, R.id.posts_layout);
        tapRow(r, R.id.type_listView, 3);
        assertEquals("招聘电工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));
        Driver.click(r, R.id.work_layout);
        assertEquals("不限;1年以下;1-3年;3-5年;5-10年;10年以上;", rows(r, R.id.type_listView, R.id.name));
        tapRow(r, R.id.type_listView, 3);
        assertEquals("招聘电工（宏达建筑）;招聘木工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));
        Driver.click(r, R.id.work_layout);
        tapRow(r, R.id.type_listView, 1);
        assertEquals("", rows(r, R.id.listView, R.id.arrt));
        tab(r, 1);
        tab(r, 0);
        assertEquals("招聘电工（宏达建筑）;招聘木工（宏达建筑）;", rows(r, R.id.listView, R.id.arrt));
        assertEquals("薪酬", Driver.text(r, R.id.price));
    }

    @Test
    public void listsTenOffersAPageAndLoadsTheNextOnScroll() {
        MainActivity main = Driver.start();
        String other = session("13900000002");
        for (int i = 0; i < 12; i++) {
            offer(other, "1", "440106", "1");
        }
        RecruitActivity r = recruit(main);
        ListView list = (ListView) r.findViewById(R.id.listView);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        Driver.settle();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(0, list.getFooterViewsCount());
        list.setSelection(11);
        Driver.settle();
        assertEquals(12, list.getAdapter().getCount());
    }


    @Test
    public void browsesPublicResumesFilteredByEducation() {
        MainActivity main = Driver.start();
        resume(session("13900000003"), "李四", "高中", "1");
        resume(session("13900000004"), "赵六", "本科", "1");
        resume(session("13900000005"), "钱七", "本科", "0");
        RecruitActivity r = recruit(main);
        tab(r, 1);
        assertEquals("赵** 求职木工;李** 求职木工;", rows(r, R.id.listView, R.id.arrt));
        assertEquals(View.INVISIBLE, r.findViewById(R.id.more).getVisibility());
        assertEquals("学历", Driver.text(r, R.id.price));

        Driver.click(r, R.id.price_layout);
        tapRow(r, R.id.type_listView, 5);
        assertEquals("赵** 求职木工;", rows(r, R.id.listView, R.id.arrt));
    }


    @Test
    public void searchFindsOffersByPostName() {
        MainActivity main = Driver.start();
        String other = session("13900000002");
        offer(other, "1", "440106", "1");
        offer(other, "4", "110105", "1");
        RecruitActivity r = recruit(main);
        Driver.click(r, R.id.bg);
        SearchActivity search = Driver.follow(r, SearchActivity.class);
        Driver.type(search, R.id.search_edit, "焊工");
        Driver.click(search, R.id.search_btn);
        SearchResultActivity result = Driver.follow(search, SearchResultActivity.class);
        assertEquals("招聘焊工（宏达建筑）;", rows(result, R.id.listView, R.id.goods));
        tapRow(result, R.id.listView, 0);
        RecruitDetailActivity detail = Driver.follow(result, RecruitDetailActivity.class);
        assertEquals("焊工", Driver.text(detail, R.id.posts));
    }


    @Test
    public void offerDetailShowsThePublishedOffer() {
        MainActivity main = Driver.start();
        offer(session("13900000002"), "1", "440106", "0");
        RecruitActivity r = recruit(main);
        tapRow(r, R.id.listView, 0);
        RecruitDetailActivity d = Driver.follow(r, RecruitDetailActivity.class);
        assertEquals("招聘木工（宏达建筑）", Driver.text(d, R.id.title));
        assertEquals("5000-8000元", Driver.text(d, R.id.pay));
        assertTrue(Driver.text(d, R.id.time).startsWith("发布时间: 20"));
        assertEquals("宏达建筑", Driver.text(d, R.id.project_code));
        assertEquals("广东省广州市天河区", Driver.text(d, R.id.address));
        assertEquals("持证上岗", Driver.text(d, R.id.posts_requirt));
        assertEquals("是", Driver.text(d, R.id.acommadation));
        assertEquals("2099-12-31", Driver.text(d, R.id.recruit));
        assertEquals("王经理", Driver.text(d, R.id.contacter));
        assertEquals("13800000009", Driver.text(d, R.id.phone));
        assertEquals("包午餐", Driver.text(d, R.id.note));
        assertEquals(View.VISIBLE, d.findViewById(R.id.summit_cv).getVisibility());
    }

    @Test
    public void collectingAnOfferMarksItUntilTakenBack() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        offer(session("13900000002"), "1", "440106", "1");
        RecruitActivity r = recruit(main);
        tapRow(r, R.id.listView, 0);
        RecruitDetailActivity d = Driver.follow(r, RecruitDetailActivity.class);
        assertFalse(d.findViewById(R.id.collect).isSelected());
        Driver.click(d, R.id.collect);
        assertTrue(d.findViewById(R.id.collect).isSelected());
        assertEquals("4001", Host.store().records("collect").get(0).get("ent_id").getAsString());
        Driver.click(d, R.id.collect);
        assertFalse(d.findViewById(R.id.collect).isSelected());
        assertEquals(0, Host.store().records("collect").size());
    }


    @Test
    public void deliversTheResumeOnceItExists() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        offer(session("13900000002"), "1", "440106", "1");
        RecruitActivity r = recruit(main);
        tapRow(r, R.id.listView, 0);
        RecruitDetailActivity d = Driver.follow(r, RecruitDetailActivity.class);

        Driver.click(d, R.id.summit_cv);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，你还没有创建简历，赶快去创建吧", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        prompt.findViewById(R.id.sure).performClick();
        Intent create = shadowOf(d).getNextStartedActivity();
        assertEquals(CreateCurriculumActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("creat", create.getStringExtra("edit"));
        // the resume is made (ResumeJobsTest drives that form); the detail reloads on RESULT_OK
        resume(((com.lorvatia.dadijianzhu.base.App) d.getApplication()).user.getSessionid(), "张三", "本科", "1");
        shadowOf(d).receiveResult(create, Activity.RESULT_OK, new Intent());
        Driver.settle();

        Driver.click(d, R.id.summit_cv);
        assertEquals("简历投递成功", toast());
        assertTrue(d.isFinishing());
        List<JsonObject> apps = Host.store().records("application");
        assertEquals(1, apps.size());
        assertEquals(Host.store().records("recruit").get(0).get("id").getAsString(), apps.get(0).get("recruitment_id").getAsString());
    }

    @Test
    public void deliveringNeedsLoginAndIsRefusedTwice() {
        MainActivity main = Driver.start();
        String other = session("13900000002");
        offer(other, "1", "440106", "1");
        RecruitActivity r = recruit(main);
        tapRow(r, R.id.listView, 0);
        RecruitDetailActivity d = Driver.follow(r, RecruitDetailActivity.class);
        Driver.click(d, R.id.summit_cv);
        Driver.follow(d, LoginActivity.class);
        Driver.click(d, R.id.collect);
        Driver.follow(d, LoginActivity.class);
        Driver.click(r, R.id.more);
        Driver.follow(r, LoginActivity.class);

        main = Driver.startSignedIn("13900000001", "pass123");
        other = session("13900000002");
        offer(other, "1", "440106", "1");
        String mine = ((com.lorvatia.dadijianzhu.base.App) main.getApplication()).user.getSessionid();
        resume(mine, "张三", "本科", "1");
        Host.call("jobTwore_deliverResume2", "{\"recruitment_id\":\"" + Host.store().records("recruit").get(0).get("id").getAsString()
                + "\",\"sessionid\":\"" + mine + "\"}");
        r = recruit(main);
        tapRow(r, R.id.listView, 0);
        d = Driver.follow(r, RecruitDetailActivity.class);
        Driver.click(d, R.id.summit_cv);
        assertEquals("您已投递过该职位", tipDialog());
        assertEquals(1, Host.store().records("application").size());
    }


    @Test
    public void publishesAnOfferThroughThePickers() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        RecruitActivity r = recruit(main);
        Driver.click(r, R.id.more);
        RecruitPublishActivity p = Driver.follow(r, RecruitPublishActivity.class);
        assertEquals("13900000001", Driver.text(p, R.id.phone));
        Driver.type(p, R.id.company, "宏达建筑");
        Driver.click(p, R.id.posts_layout);
        pick(p, PostsActivity.class, 2);
        Driver.click(p, R.id.address_layout);
        pick(p, AddressActivity.class, 0, 0, 0);
        Driver.click(p, R.id.pay_layout);
        pick(p, PayActivity.class, 3);
        Driver.click(p, R.id.job_year_layout);
        pick(p, JobYearsActivity.class, 2);
        assertEquals("电工", Driver.text(p, R.id.posts));
        assertEquals("广东省广州市天河区", Driver.text(p, R.id.address));
        Driver.type(p, R.id.posts_requirt, "持电工证");
        Driver.click(p, R.id.acommadation);
        Driver.type(p, R.id.recruit_num, "3");
        Driver.click(p, R.id.yes);
        assertEquals(View.GONE, p.findViewById(R.id.time_layout).getVisibility());
        Driver.type(p, R.id.contacter, "王经理");
        clickText(p, "提交");

        assertEquals("发布成功", toast());
        JsonObject stored = Host.store().records("recruit").get(0);
        assertEquals("3", stored.get("job_position_id").getAsString());
        assertEquals("440106", stored.get("district_id").getAsString());
        assertEquals("3000-5000元", stored.get("job_salary").getAsString());
        assertEquals("1-3年", stored.get("job_years").getAsString());
        assertEquals("1", stored.get("is_room_board").getAsString());
        assertEquals("1", stored.get("is_long").getAsString());
        assertEquals("", stored.get("end_date").getAsString());
        RecruitActivity back = Driver.follow(p, RecruitActivity.class);
        assertEquals("招聘电工（宏达建筑）;", rows(back, R.id.listView, R.id.arrt));
        assertEquals("长期;", rows(back, R.id.listView, R.id.time));
    }

    @Test
    public void publishStopsAtTheFirstEmptyField() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        RecruitActivity r = recruit(main);
        Driver.click(r, R.id.more);
        RecruitPublishActivity p = Driver.follow(r, RecruitPublishActivity.class);
        Driver.type(p, R.id.company, "");
        clickText(p, "提交");
        assertEquals("公司名称不能为空", toast());
        Driver.type(p, R.id.company, "宏达建筑");
        clickText(p, "提交");
        assertEquals("岗位不能为空", toast());
        Driver.click(p, R.id.posts_layout);
        pick(p, PostsActivity.class, 0);
        clickText(p, "提交");
        assertEquals("工作地点不能为空", toast());
        Driver.click(p, R.id.address_layout);
        pick(p, AddressActivity.class, 0, 0, 0);
        clickText(p, "提交");
        assertEquals("薪资不能为空", toast());
        Driver.click(p, R.id.pay_layout);
        pick(p, PayActivity.class, 1);
        clickText(p, "提交");
        assertEquals("工作年限不能为空", toast());
        Driver.click(p, R.id.job_year_layout);
        pick(p, JobYearsActivity.class, 1);
        clickText(p, "提交");
        assertEquals("岗位要求不能为空", toast());
        Driver.type(p, R.id.posts_requirt, "无");
        clickText(p, "提交");
        assertEquals("招聘人数不能为空", toast());
        Driver.type(p, R.id.recruit_num, "2");
        clickText(p, "提交");
        assertEquals("联系人不能为空", toast());
        Driver.type(p, R.id.contacter, "王");
        Driver.type(p, R.id.phone, "");
        clickText(p, "提交");
        assertEquals("联系方式不能为空", toast());
        assertEquals(0, Host.store().records("recruit").size());
    }


    @Test
    public void resumeDetailMasksTheNameAndDials() {
        MainActivity main = Driver.start();
        resume(session("13900000003"), "李四", "高中", "1");
        RecruitActivity r = recruit(main);
        tab(r, 1);
        tapRow(r, R.id.listView, 0);
        JobWantDetailActivity d = Driver.follow(r, JobWantDetailActivity.class);
        assertEquals("李**", Driver.text(d, R.id.name));
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990) + "岁", Driver.text(d, R.id.age));
        assertEquals("3-5年", Driver.text(d, R.id.job_year));
        assertEquals("高中", Driver.text(d, R.id.qualification));
        assertEquals("木工", Driver.text(d, R.id.posts));
        assertEquals("5000-8000元", Driver.text(d, R.id.expect_pay));
        assertEquals("广东省广州市天河区", Driver.text(d, R.id.area));
        assertEquals("li@example.com", Driver.text(d, R.id.email));
        assertEquals("五年木工经验", Driver.text(d, R.id.expreience));
        assertEquals("吃苦耐劳", Driver.text(d, R.id.statement));
        Driver.click(d, R.id.one_touch_dial);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());
    }
}
