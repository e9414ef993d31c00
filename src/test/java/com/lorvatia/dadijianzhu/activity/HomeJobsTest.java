package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CityAdapter;
import com.lorvatia.dadijianzhu.clearactivity.ClearPublishActivity;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.groupbuyActivity.GroupBuyPublishActivity;
import com.lorvatia.dadijianzhu.mineactivity.FeedBackActivity;
import com.lorvatia.dadijianzhu.mineactivity.InviteActivity;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePublishActivity;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitPublishActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentPublishActivity;
import com.lorvatia.dadijianzhu.supplyativity.SupplyPublishActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.wantedactivity.WantedPublishActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, its banners, the city choice and the publish menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void forgetLocation() {
        System.clearProperty("location.city");
    }

    /** The screen the activity started last: its class, and that intent. */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent tap(Activity main, int id, Class<?> expected) {
        main.findViewById(id).performClick();
        return started(main, expected);
    }

    @Test
    public void homeShowsLocatedCityBannersAndRoutesShortcuts() {
        System.setProperty("location.city", "广州市");
        MainActivity main = Driver.start();
        assertEquals("广州市", Driver.text(main, R.id.city));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pagerHeader)).getAdapter().getCount());

        assertEquals(4, tap(main, R.id.layout_supply, CategoryActivity.class).getIntExtra("type", 0));
        assertEquals(1, tap(main, R.id.layout_purchase, PurchaseListActivity.class).getIntExtra("action", 0));
        assertEquals(2, tap(main, R.id.rent, SupplyListActivity.class).getIntExtra("action", 0));
        assertEquals(3, tap(main, R.id.wanted, PurchaseListActivity.class).getIntExtra("action", 0));
        assertEquals("团购", tap(main, R.id.group_buy, PurchaseActivity.class).getStringExtra("item"));
        assertEquals("", tap(main, R.id.clearer, ClearActivity.class).getStringExtra("showType"));
        tap(main, R.id.recruit, RecruitActivity.class);
        assertTrue(tap(main, R.id.recomment_more, PurchaseListActivity.class).getBooleanExtra("recommend", false));
        // signed out: share and feedback ask for a login first
        tap(main, R.id.share, LoginActivity.class);
        tap(main, R.id.feedback, LoginActivity.class);
    }

    @Test
    public void signedInShareAndFeedbackOpenTheirScreens() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        tap(main, R.id.share, InviteActivity.class);
        tap(main, R.id.feedback, FeedBackActivity.class);
    }

    @Test
    public void withoutLocationTheTitleSaysSo() {
        MainActivity main = Driver.start();
        assertEquals("定位失败", Driver.text(main, R.id.city));
        assertEquals("定位失败", Data.getLocationCity(main));

        // the city screen says so too; a city is then picked from the grouped list
        main.findViewById(R.id.city).performClick();
        CitySearchActivity city = Driver.follow(main, CitySearchActivity.class);
        assertEquals(View.VISIBLE, city.findViewById(R.id.locate_fail).getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.local_city).getVisibility());
        ExpandableListView groups = (ExpandableListView) city.findViewById(R.id.listView);
        assertNull(ReflectionHelpers.getField(groups, "mGroupIndicator"));
        CityAdapter cities = (CityAdapter) groups.getExpandableListAdapter();
        assertEquals("北京市", cities.getChild(1, 0).getCity_name());
        cities.getRealChildView(1, 0, false, null, groups).performClick();
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("北京市", Driver.text(main, R.id.city));
        assertEquals("北京市", Data.getLocationCity(main));
    }

    @Test
    public void tappingABannerShowsItsPage() {
        MainActivity main = Driver.start();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pagerHeader)).getChildCount()); // both banners' pages
        assertEquals("<p>设备出租与求租，就近匹配。</p>", bannerPage(main, 1));
    }

    private static String bannerPage(Activity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerHeader);
        pager.getChildAt(position).performClick();
        BannerDetailActivity detail = Driver.follow(screen, BannerDetailActivity.class);
        return shadowOf((WebView) detail.findViewById(R.id.baseweb_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void sectionBannersShowTheirOwnPages() {
        MainActivity main = Driver.start();
        main.findViewById(R.id.clearer).performClick();
        assertEquals("<p>清包工程，找队伍上这里。</p>", bannerPage(Driver.follow(main, ClearActivity.class), 0));
        main.findViewById(R.id.group_buy).performClick();
        assertEquals("<p>团购建材，量大价优。</p>", bannerPage(Driver.follow(main, PurchaseActivity.class), 0));
    }

    @Test
    public void choosingACityByNameOrLocationSetsTheHomeTitle() {
        System.setProperty("location.city", "广州市");
        MainActivity main = Driver.start();
        main.findViewById(R.id.city).performClick();
        CitySearchActivity city = Driver.follow(main, CitySearchActivity.class);
        assertEquals("广州市", Driver.text(city, R.id.local_city));

        Driver.type(city, R.id.search_edit, "BaoD");
        ListView hits = (ListView) city.findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, hits.getVisibility());
        assertEquals(1, hits.getAdapter().getCount());
        shadowOf(hits).performItemClick(0);
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("保定市", Driver.text(main, R.id.city));
        assertEquals("保定市", Data.getLocationCity(main));

        main.findViewById(R.id.city).performClick();
        city = Driver.follow(main, CitySearchActivity.class);
        Driver.click(city, R.id.local_city);
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("广州市", Driver.text(main, R.id.city));

        // a result with no city (e.g. a friend added from the friends tab) leaves the title alone
        main.findViewById(R.id.city).performClick();
        city = Driver.follow(main, CitySearchActivity.class);
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, new Intent());
        assertEquals("广州市", Driver.text(main, R.id.city));
    }

    @Test
    public void publishMenuOpensEachPublishScreenWhenSignedIn() {
        MainActivity main = Driver.start();
        tap(main, R.id.publish, LoginActivity.class);

        main = Driver.startSignedIn("13900000001", "pass123");
        main.findViewById(R.id.publish).performClick();
        PublishActivity menu = Driver.follow(main, PublishActivity.class);
        Intent supply = tap(menu, R.id.supply, SupplyPublishActivity.class);
        assertEquals("发布", supply.getStringExtra("type"));
        assertEquals("", supply.getStringExtra("id"));
        tap(menu, R.id.purchase, PurchasePublishActivity.class);
        tap(menu, R.id.group_buy, GroupBuyPublishActivity.class);
        assertEquals("发布", tap(menu, R.id.rent, RentPublishActivity.class).getStringExtra("type"));
        tap(menu, R.id.wanted, WantedPublishActivity.class);
        tap(menu, R.id.clearer, ClearPublishActivity.class);
        tap(menu, R.id.recruit, RecruitPublishActivity.class);
        assertFalse(menu.isFinishing());
        Driver.click(menu, R.id.close);
        assertTrue(menu.isFinishing());
    }
}
