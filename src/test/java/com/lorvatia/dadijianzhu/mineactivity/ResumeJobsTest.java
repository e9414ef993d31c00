package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.RecruitJobsTest.Step;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.jobwantactivity.EducationActivity;
import com.lorvatia.dadijianzhu.jobwantactivity.JobWantDetailActivity;
import com.lorvatia.dadijianzhu.recruitactivity.CurriculumvitaeActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.answer;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.clickText;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.offer;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.pick;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.resume;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.rows;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.session;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.tab;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.tapRow;
import static com.lorvatia.dadijianzhu.activity.RecruitJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's resumes, applications and recruitments, from 个人中心. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    /** 个人中心 → a grid entry (7 简历, 8 招聘). */
    private static <T extends Activity> T mine(MainActivity main, int entry, Class<T> screen) {
        Driver.click(main, R.id.persional_center);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.mine_type_gv);
        grid.performItemClick(null, entry, entry);
        return Driver.follow(main, screen);
    }

    private static String sid(Activity a) {
        return ((App) a.getApplication()).user.getSessionid();
    }

    private static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static void birthYear(CreateCurriculumActivity c, int year) {
        Driver.click(c, R.id.time_layout);
        ((NumberPicker) c.findViewById(R.id.year)).setValue(year);
        Driver.click(c, R.id.btnSubmit);
    }

    private static <T extends Activity> void text(Activity form, int layout, Class<T> screen, final String text) {
        Driver.click(form, layout);
        answer(form, screen, new Step<T>() {
            @Override
            public void on(T s) {
                Driver.type(s, R.id.content, text);
                Driver.click(s, R.id.summit);
            }
        });
    }


    @Test
    public void createsAResumeWithPhotoFromTheResumeScreen() throws IOException {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        final MineCurriculumActivity m = mine(main, 7, MineCurriculumActivity.class);
        assertEquals(View.VISIBLE, m.findViewById(R.id.create).getVisibility());
        Driver.click(m, R.id.create);
        final File photo = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        final String[] shownYear = new String[1];
        answer(m, CreateCurriculumActivity.class, new Step<CreateCurriculumActivity>() {
            @Override
            public void on(CreateCurriculumActivity c) {
                Driver.click(c, R.id.pic);
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.camera).performClick();
                Intent camera = shadowOf(c).getNextStartedActivity();
                shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
                Driver.settle();
                Driver.type(c, R.id.name, "张三");
                Driver.click(c, R.id.not);
                birthYear(c, 1990);
                shownYear[0] = Driver.text(c, R.id.time);
                assertEquals("1990", shownYear[0]);
                Driver.click(c, R.id.education_layout);
                pick(c, EducationActivity.class, 5);
                Driver.click(c, R.id.job_year_layout);
                pick(c, JobYearsActivity.class, 3);
                Driver.type(c, R.id.phone, "13900000001");
                Driver.type(c, R.id.email, "zhang.san@example.com");
                Driver.click(c, R.id.address_layout);
                pick(c, AddressActivity.class, 0, 1, 0);
                Driver.click(c, R.id.pay_layout);
                pick(c, PayActivity.class, 4);
                Driver.click(c, R.id.posts_layout);
                pick(c, PostsActivity.class, 0);
                text(c, R.id.expreience_layout, ExperienceActivity.class, "八年木工");
                text(c, R.id.statement_layout, PersonalStamentActivity.class, "能吃苦");
                Driver.click(c, R.id.first_last_name);
                Driver.click(c, R.id.curriculum);
                clickText(c, "提交");
                assertEquals("发布成功", toast());
            }
        });
        assertEquals("张三 求职木工;", rows(m, R.id.curriculum_listView, R.id.title));
        assertEquals(View.GONE, m.findViewById(R.id.create).getVisibility());
        JsonObject r = Host.store().records("jobWant").get(0);
        assertEquals(shownYear[0], r.get("birth_year").getAsString());
        assertEquals("1", r.get("gender").getAsString());
        assertEquals("1", r.get("is_user_name").getAsString());
        assertEquals("1", r.get("is_open").getAsString());
        assertEquals("本科", r.get("education").getAsString());
        assertEquals("3-5年", r.get("job_years").getAsString());
        assertEquals("440305", r.get("district_id").getAsString());
        assertEquals("5000-8000元", r.get("expect_job_salary").getAsString());
        assertEquals("1", r.get("job_position_id_str").getAsString());
        assertEquals("八年木工", r.get("job_experience").getAsString());
        assertEquals("能吃苦", r.get("person_intro").getAsString());
        assertTrue(r.get("user_picture").getAsString().startsWith("http://203.0.113.10:8080/upload/"));
    }

    @Test
    public void createRefusesMissingNameBadMailAndMissingStatement() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        MineCurriculumActivity m = mine(main, 7, MineCurriculumActivity.class);
        Driver.click(m, R.id.create);
        CreateCurriculumActivity c = Driver.follow(m, CreateCurriculumActivity.class);
        clickText(c, "提交");
        assertEquals("姓名不能为空", toast());
        Driver.type(c, R.id.name, "张三");
        clickText(c, "提交");
        assertEquals("出生年份不能为空", toast());
        birthYear(c, 1990);
        Driver.click(c, R.id.education_layout);
        pick(c, EducationActivity.class, 2);
        Driver.click(c, R.id.job_year_layout);
        pick(c, JobYearsActivity.class, 1);
        Driver.type(c, R.id.phone, "13900000001");
        Driver.type(c, R.id.email, "zhang@@example");
        clickText(c, "提交");
        assertEquals("邮箱格式不对", toast());
        Driver.type(c, R.id.email, "zhang@example.com");
        clickText(c, "提交");
        assertEquals("期望区域不能为空", toast());
        Driver.click(c, R.id.address_layout);
        pick(c, AddressActivity.class, 0, 0, 0);
        Driver.click(c, R.id.pay_layout);
        pick(c, PayActivity.class, 1);
        Driver.click(c, R.id.posts_layout);
        pick(c, PostsActivity.class, 0);
        text(c, R.id.expreience_layout, ExperienceActivity.class, "八年木工");
        clickText(c, "提交");
        assertEquals("个人说明不能为空", toast());
        assertEquals(0, Host.store().records("jobWant").size());
    }


    @Test
    public void editsTheResumeKeepingItsPhoto() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        resume(sid(main), "张三", "本科", "1");
        Host.call("jobResume_updateBypt", "{\"id\":\"" + Host.store().records("jobWant").get(0).get("id").getAsString()
                + "\",\"sessionid\":\"" + sid(main) + "\",\"user_picture\":\"http://203.0.113.10:8080/static/banner/home1.png\"}");
        MineCurriculumActivity m = mine(main, 7, MineCurriculumActivity.class);
        row(m, R.id.curriculum_listView, 0).findViewById(R.id.edit).performClick();
        answer(m, CreateCurriculumActivity.class, new Step<CreateCurriculumActivity>() {
            @Override
            public void on(CreateCurriculumActivity c) {
                clickText(c, "修改简历");
                assertEquals("张三", Driver.text(c, R.id.name));
                assertEquals("1990", Driver.text(c, R.id.time));
                assertEquals("广东省广州市天河区", Driver.text(c, R.id.address));
                Driver.type(c, R.id.name, "张三丰");
                Driver.click(c, R.id.pay_layout);
                pick(c, PayActivity.class, 6);
                clickText(c, "提交");
                assertEquals("修改成功", toast());
            }
        });
        assertEquals("张** 求职木工;", rows(m, R.id.curriculum_listView, R.id.title));
        JsonObject r = Host.store().records("jobWant").get(0);
        assertEquals("张三丰", r.get("user_name").getAsString());
        assertEquals("12000元以上", r.get("expect_job_salary").getAsString());
        assertEquals("1990", r.get("birth_year").getAsString());
        assertEquals("http://203.0.113.10:8080/static/banner/home1.png", r.get("user_picture").getAsString());
    }


    @Test
    public void listsRefreshesOpensAndDeletesMyResume() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        resume(sid(main), "张三", "本科", "0");
        MineCurriculumActivity m = mine(main, 7, MineCurriculumActivity.class);
        assertEquals("更新于" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + ";",
                rows(m, R.id.curriculum_listView, R.id.time));
        row(m, R.id.curriculum_listView, 0).findViewById(R.id.reflash).performClick();
        Driver.settle();
        assertEquals("刷新成功", toast());
        assertTrue(Host.store().records("jobWant").get(0).has("update_time"));

        tapRow(m, R.id.curriculum_listView, 0);
        JobWantDetailActivity d = Driver.follow(m, JobWantDetailActivity.class);
        assertEquals("张**", Driver.text(d, R.id.name));

        row(m, R.id.curriculum_listView, 0).findViewById(R.id.delect).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.sure).performClick();
        Driver.settle();
        assertEquals("删除成功", toast());
        assertEquals("", rows(m, R.id.curriculum_listView, R.id.title));
        assertEquals(View.VISIBLE, m.findViewById(R.id.create).getVisibility());
        assertEquals(0, Host.store().records("jobWant").size());
    }

    @Test
    public void resumePickerListsMyResumeAndHandsThePickBack() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        resume(sid(main), "张三", "本科", "1");
        CurriculumvitaeActivity picker = Robolectric.buildActivity(CurriculumvitaeActivity.class,
                new Intent(main, CurriculumvitaeActivity.class)).setup().get();
        Driver.settle();
        assertEquals("木工;", rows(picker, R.id.listView, R.id.name));
        tapRow(picker, R.id.listView, 0);
        assertEquals("木工", shadowOf(picker).getResultIntent().getStringExtra("cv"));
        assertEquals(Host.store().records("jobWant").get(0).get("id").getAsString(),
                shadowOf(picker).getResultIntent().getStringExtra("resume_id"));
    }


    @Test
    public void myApplicationsOpenTheOfferWithoutDelivering() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        offer(session("13900000002"), "3", "440106", "1");
        resume(sid(main), "张三", "本科", "1");
        Host.call("jobTwore_deliverResume2", "{\"recruitment_id\":\"" + Host.store().records("recruit").get(0).get("id").getAsString()
                + "\",\"sessionid\":\"" + sid(main) + "\"}");
        MineCurriculumActivity m = mine(main, 7, MineCurriculumActivity.class);
        tab(m, 1);
        assertEquals("招聘电工（宏达建筑）;", rows(m, R.id.job_listView, R.id.title));
        tapRow(m, R.id.job_listView, 0);
        RecruitDetailActivity d = Driver.follow(m, RecruitDetailActivity.class);
        assertEquals("mine", d.getIntent().getStringExtra("type"));
        assertEquals("招聘电工（宏达建筑）", Driver.text(d, R.id.title));
        assertEquals(View.GONE, d.findViewById(R.id.summit_cv).getVisibility());
    }


    @Test
    public void myRecruitmentsShowReceivedResumesAndMyOffers() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        offer(sid(main), "2", "440106", "1");
        String other = session("13900000003");
        resume(other, "李四", "高中", "0");
        Host.call("jobTwore_deliverResume2", "{\"recruitment_id\":\"" + Host.store().records("recruit").get(0).get("id").getAsString()
                + "\",\"sessionid\":\"" + other + "\"}");
        MineRecruitActivity m = mine(main, 8, MineRecruitActivity.class);
        assertEquals("李** 求职木工;", rows(m, R.id.job_listView, R.id.title));
        tapRow(m, R.id.job_listView, 0);
        JobWantDetailActivity resume = Driver.follow(m, JobWantDetailActivity.class);
        assertEquals("李**", Driver.text(resume, R.id.name));
        assertEquals("13700000001", Driver.text(resume, R.id.phone));

        tab(m, 1);
        assertEquals("招聘钢筋工（宏达建筑）;", rows(m, R.id.job_listView, R.id.title));
        tapRow(m, R.id.job_listView, 0);
        RecruitDetailActivity offer = Driver.follow(m, RecruitDetailActivity.class);
        assertEquals("钢筋工", Driver.text(offer, R.id.posts));
        assertEquals(View.GONE, offer.findViewById(R.id.summit_cv).getVisibility());
        clickText(m, "发布");
        Driver.follow(m, RecruitPublishActivity.class);
    }
}
