package com.lorvatia.dadijianzhu.merchanactivity;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.AllFriendAdapter;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.fragment.MerchanFragment;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab: the list, searching, adding, requests, groups and moving a friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    private static final String ME = "13900000001";

    /** Another registered user, signed in on the stand-in, with that name: answers the session. */
    private static String other(String phone, String name) {
        Host.store().register(phone, MD5.get32MD5("pw" + phone));
        String session = login(phone);
        Host.call("appUser_updateInfosBypt", "{\"sessionid\":\"" + session + "\",\"user_name\":\"" + name + "\"}");
        return session;
    }

    private static String login(String phone) {
        String pwd = phone.equals(ME) ? "pass123" : "pw" + phone;
        return Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"" + phone + "\",\"user_login_pwd\":\""
                + MD5.get32MD5(pwd) + "\"}").get("sessionid").getAsString();
    }

    private static String id(String phone) {
        return Host.store().user(phone).get("user_id").getAsString();
    }

    private static JsonObject request(String session, String toPhone) {
        return Host.call("friendUser_addFriend", "{\"sessionid\":\"" + session + "\",\"friend_user_id\":\"" + id(toPhone) + "\"}");
    }

    /** phone has asked me and I have agreed (on the stand-in, from another session of mine). */
    private static void befriend(String phone, String name) {
        request(other(phone, name), ME);
        List<JsonObject> requests = Host.store().records("friendRequest");
        String requestId = requests.get(requests.size() - 1).get("id").getAsString();
        Host.call("friendUser_agreeOrRefuse", "{\"sessionid\":\"" + login(ME) + "\",\"action_type\":\"1\",\"id\":\"" + requestId + "\"}");
    }

    private static MerchanFragment merchan(MainActivity main) {
        Driver.click(main, R.id.merchan);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchanFragment && f.isVisible()) {
                return (MerchanFragment) f;
            }
        }
        throw new AssertionError("friends tab not shown");
    }

    /** The user comes back to the main screen from another one: it pauses and resumes. */
    private static void backTo(MainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        Driver.settle();
    }

    private static ExpandableListView friendList(MerchanFragment f) {
        return (ExpandableListView) f.getView().findViewById(R.id.listView);
    }

    private static View header(MerchanFragment f) {
        ListView list = friendList(f);
        return list.getAdapter().getView(0, null, list);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Driver.settle();
    }

    private static <T extends Activity> T openFromHeader(MainActivity main, MerchanFragment f, int id, Class<T> screen) {
        header(f).findViewById(id).performClick();
        return Driver.follow(main, screen);
    }

    @Test
    public void friendsListShowsGroupsTipAndDeletesOnLongPress() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        befriend("13800138001", "张伟");
        MerchanFragment f = merchan(main);
        assertEquals(View.GONE, header(f).findViewById(R.id.red_tip).getVisibility());
        ExpandableListView list = friendList(f);
        AllFriendAdapter adapter = (AllFriendAdapter) list.getExpandableListAdapter();
        assertEquals("我的好友", adapter.getGroup(0));
        View child = adapter.getRealChildView(0, 0, true, null, list);
        assertEquals("张伟", ((TextView) child.findViewById(R.id.name)).getText().toString());
        assertEquals("13800138001", ((TextView) child.findViewById(R.id.phone)).getText().toString());

        child.findViewById(R.id.layout).performLongClick();
        clickInLatestDialog(R.id.sure);
        assertEquals(0, adapter.getRealChildrenCount(0));
        assertTrue(Host.store().records("friend").size() == 1); // only the other side's entry stays

        // a request waiting for me lights the tip when the tab comes back
        request(other("13700137003", "王强"), ME);
        backTo(main);
        assertEquals(View.VISIBLE, header(f).findViewById(R.id.red_tip).getVisibility());
    }

    @Test
    public void searchFindsMyFriendsByName() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        befriend("13800138001", "张伟");
        befriend("13700137003", "王强");
        MerchanFragment f = merchan(main);
        f.getView().findViewById(R.id.search).performClick();
        SearchFriendActivity search = Driver.follow(main, SearchFriendActivity.class);
        Driver.type(search, R.id.Search_friend_edit, "王");
        Driver.settle();
        ListView list = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王强", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void addFriendBySearchSendsARequest() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        other("13800138001", "张伟");
        MerchanFragment f = merchan(main);
        AddFriendActivity add = openFromHeader(main, f, R.id.addfriend, AddFriendActivity.class);
        Driver.type(add, R.id.search_edit, " 13800 ");
        Driver.settle();
        ListView list = (ListView) add.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.phone)).getText().toString());
        row.findViewById(R.id.add).performClick();
        Driver.settle();
        clickInLatestDialog(R.id.sure);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject sent = Host.store().records("friendRequest").get(0);
        assertEquals(id("13800138001"), sent.get("friend_user_id").getAsString());

        // asking again while the first request waits is refused with the stand-in's reason
        Activity again = openFromHeader(main, f, R.id.addfriend, AddFriendActivity.class);
        Driver.type(again, R.id.search_edit, "13800");
        Driver.settle();
        row(((ListView) again.findViewById(R.id.listView)), 0).findViewById(R.id.add).performClick();
        Driver.settle();
        assertEquals("已发送过好友申请，请等待对方同意",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, Host.store().records("friendRequest").size());
    }

    @Test
    public void addFriendFromContactsListsRegisteredContactsByInitial() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        other("13800138001", "张伟");
        other("13900139002", "李娜");
        other("13700137003", "");
        other("13600000009", "赵六"); // not in the phone's contacts
        MerchanFragment f = merchan(main);
        AddFriendActivity add = openFromHeader(main, f, R.id.addfriend, AddFriendActivity.class);
        Driver.click(add, R.id.add_contacts);
        AddPhoneFriendActivity phone = Driver.follow(add, AddPhoneFriendActivity.class);
        ListView list = (ListView) phone.findViewById(R.id.listView);
        ListView letters = (ListView) phone.findViewById(R.id.letter);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("李娜", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("L", ((TextView) row(list, 0).findViewById(R.id.first_letter)).getText().toString());
        assertEquals("张伟", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals("13700137003", ((TextView) row(list, 2).findViewById(R.id.name)).getText().toString());
        assertEquals(2, letters.getAdapter().getCount());
        assertEquals("Z", ((TextView) row(letters, 1).findViewById(R.id.letter_text)).getText().toString());

        Driver.type(phone, R.id.search_edit, "张");
        Driver.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, letters.getAdapter().getCount());
        row(list, 0).findViewById(R.id.add).performClick();
        Driver.settle();
        clickInLatestDialog(R.id.sure);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(id("13800138001"), Host.store().records("friendRequest").get(0).get("friend_user_id").getAsString());
    }

    @Test
    public void newFriendRequestsAreAgreedOrRefused() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        request(other("13800138001", "张伟"), ME);
        request(other("13700137003", "王强"), ME);
        MerchanFragment f = merchan(main);
        NewFriendActivity requests = openFromHeader(main, f, R.id.newfriend, NewFriendActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王强", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        row(list, 0).findViewById(R.id.agree).performClick();
        Driver.settle();
        row(list, 1).findViewById(R.id.reject).performClick();
        Driver.settle();
        View agreed = row(list, 0), refused = row(list, 1);
        assertEquals(View.GONE, agreed.findViewById(R.id.agree).getVisibility());
        assertEquals("已通过", ((TextView) agreed.findViewById(R.id.has_add)).getText().toString());
        assertEquals("已拒绝", ((TextView) refused.findViewById(R.id.has_add)).getText().toString());
        assertEquals(2, Host.store().records("friend").size()); // both sides of the agreed one

        // back on the tab: the new friend is listed and no request waits
        requests.finish();
        backTo(main);
        AllFriendAdapter adapter = (AllFriendAdapter) friendList(f).getExpandableListAdapter();
        assertEquals(1, adapter.getRealChildrenCount(0));
        assertEquals(View.GONE, header(f).findViewById(R.id.red_tip).getVisibility());
    }

    @Test
    public void groupsAreAddedAndDeleted() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        MerchanFragment f = merchan(main);
        GroupManagerActivity groups = openFromHeader(main, f, R.id.group, GroupManagerActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View addGroup = ((ViewGroup) ((ViewGroup) groups.findViewById(R.id.base_title_bar)).getChildAt(2)).getChildAt(0);

        addGroup.performClick();
        clickInLatestDialog(R.id.sure);
        assertEquals("添加分组不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.unit_edit)).setText("同事");
        clickInLatestDialog(R.id.sure);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("同事", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());

        row(list, 1).findViewById(R.id.delect).performClick();
        clickInLatestDialog(R.id.sure);
        assertEquals(1, list.getAdapter().getCount());

        // the default group, where accepted friends land, stays
        row(list, 0).findViewById(R.id.delect).performClick();
        clickInLatestDialog(R.id.sure);
        assertEquals("默认分组不能删除", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void tappingAFriendMovesItToAnotherGroup() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        befriend("13800138001", "张伟");
        Host.call("friendGroup_addGroupBypt", "{\"sessionid\":\"" + login(ME) + "\",\"group_name\":\"客户\"}");
        MerchanFragment f = merchan(main);
        ExpandableListView list = friendList(f);
        AllFriendAdapter adapter = (AllFriendAdapter) list.getExpandableListAdapter();
        adapter.getRealChildView(0, 0, true, null, list).findViewById(R.id.layout).performClick();
        MoveFriendActivity move = Driver.follow(main, MoveFriendActivity.class);
        ListView groups = (ListView) move.findViewById(R.id.listView);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("客户", ((TextView) row(groups, 0).findViewById(R.id.title)).getText().toString());
        shadowOf(groups).performItemClick(0);
        Driver.settle();
        assertTrue(move.isFinishing());

        move.finish();
        backTo(main);
        adapter = (AllFriendAdapter) friendList(f).getExpandableListAdapter();
        assertEquals("客户", adapter.getGroup(1));
        assertEquals(0, adapter.getRealChildrenCount(0));
        assertEquals("张伟", adapter.getChild(1, 0).getFriend_user_name());
        // one group open at a time
        list = friendList(f);
        list.expandGroup(0);
        list.expandGroup(1);
        Driver.settle();
        assertTrue(list.isGroupExpanded(1));
        assertTrue(!list.isGroupExpanded(0));
    }
}
