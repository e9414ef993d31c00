package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.recruitactivity.RecruitDetailActivity;
import com.lorvatia.dadijianzhu.rentactivity.RentDetailActivity;
import com.lorvatia.dadijianzhu.supplyativity.DetailActivity;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching from home and from a section, and the recommendations list. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Another user publishes n material supplies (3rd category 111 螺纹钢) and n equipment supplies
     * (311 履带式挖掘机): answers the ids of the first of each.
     */
    private static String[] publishSupplies(int n) {
        Host.store().register("13700000002", MD5.get32MD5("pw"));
        String session = Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"13700000002\",\"user_login_pwd\":\""
                + MD5.get32MD5("pw") + "\"}").get("sessionid").getAsString();
        String common = "\"sessionid\":\"" + session + "\",\"company_name\":\"广建商贸\",\"company_phone\":\"13700000002\","
                + "\"district_id\":\"440106\",\"pictures\":\"\",\"price\":\"4200\",\"unit_str\":\"元/吨\",\"user_defined_cate_name\":\"\"";
        String[] ids = new String[2];
        for (int i = n - 1; i >= 0; i--) {
            ids[0] = Host.call("materialSupply_releaseMaterialSupplyV2", "{" + common + ",\"third_cate_id\":\"111\"}")
                    .getAsJsonObject("infos").get("id").getAsString();
            ids[1] = Host.call("equipmentSupply_releaseEquipmentSupplyV2", "{" + common + ",\"third_cate_id\":\"311\"}")
                    .getAsJsonObject("infos").get("id").getAsString();
        }
        return ids;
    }

    private static SearchActivity openHomeSearch(MainActivity main) {
        main.findViewById(R.id.search).performClick();
        SearchActivity search = Driver.follow(main, SearchActivity.class);
        assertEquals("首页", search.getIntent().getStringExtra("item"));
        return search;
    }

    private static void searchByKeyboard(SearchActivity search, String word) {
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Driver.settle();
    }

    private static List<String> hotWords(SearchActivity search) {
        List<String> words = new ArrayList<>();
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.hot_search);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                words.add(((TextView) row.getChildAt(i)).getText().toString());
            }
        }
        return words;
    }

    private static View hotWord(SearchActivity search, String word) {
        ViewGroup rows = (ViewGroup) search.findViewById(R.id.hot_search);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (((TextView) row.getChildAt(i)).getText().toString().equals(word)) {
                    return row.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no hot word " + word);
    }

    private static ListView history(SearchActivity search) {
        return (ListView) search.findViewById(R.id.listView);
    }

    private static String historyRow(SearchActivity search, int position, View[] delete) {
        View row = history(search).getAdapter().getView(position, null, history(search));
        if (delete != null) {
            delete[0] = row.findViewById(R.id.delect);
        }
        return ((TextView) row.findViewById(R.id.history_text)).getText().toString();
    }

    @Test
    public void homeSearchShowsHotWordsAndKeepsHistory() {
        MainActivity main = Driver.start();
        SearchActivity search = openHomeSearch(main);
        List<String> words = hotWords(search);
        assertEquals(3, words.size());
        assertEquals("钢筋", words.get(0));

        searchByKeyboard(search, "挖掘机");
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultV2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("挖掘机", opened.getStringExtra("searchKey"));
        // back from the results (which answer no result): the word just searched is in the history
        shadowOf(search).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(1, history(search).getAdapter().getCount());
        assertEquals("挖掘机", historyRow(search, 0, null));

        searchByKeyboard(search, "水泥");
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("水泥", historyRow(search, 0, null)); // newest first

        hotWord(search, "钢筋").performClick();
        assertEquals("钢筋", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));
        shadowOf(history(search)).performItemClick(1);
        assertEquals("挖掘机", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));

        View[] delete = new View[1];
        historyRow(search, 0, delete);
        delete[0].performClick();
        assertEquals(1, history(search).getAdapter().getCount());
        // a new visit reads the history kept on the phone
        SearchActivity again = openHomeSearch(main);
        assertEquals(1, history(again).getAdapter().getCount());
        assertEquals("挖掘机", historyRow(again, 0, null));
    }

    @Test
    public void emptyKeywordIsRefused() {
        MainActivity main = Driver.start();
        SearchActivity search = openHomeSearch(main);
        Driver.click(search, R.id.search_btn);
        assertEquals("请输入品种搜索", ShadowToast.getTextOfLatestToast());
        searchByKeyboard(search, "");
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertEquals(0, history(search).getAdapter().getCount());
    }

    @Test
    public void homeResultsListPublishedSuppliesAndOpenTheirDetail() {
        MainActivity main = Driver.start();
        String[] ids = publishSupplies(1);
        SearchActivity search = openHomeSearch(main);
        Driver.type(search, R.id.search_edit, "挖掘机");
        Driver.click(search, R.id.search_btn); // the button goes where the keyboard goes
        SearchResultV2Activity results = Driver.follow(search, SearchResultV2Activity.class);
        ListView lv = (ListView) results.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("履带式挖掘机", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("广州市", ((TextView) row.findViewById(R.id.tv_city)).getText().toString());
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(RentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[1], detail.getStringExtra("id"));
        assertEquals("首页", detail.getStringExtra("type"));

        searchByKeyboard(search, "不存在的货");
        results = Driver.follow(search, SearchResultV2Activity.class);
        assertEquals(View.VISIBLE, results.findViewById(R.id.tip).getVisibility());
    }

    @Test
    public void homeResultsLoadTheNextPageAtTheEndOfTheList() {
        MainActivity main = Driver.start();
        publishSupplies(11);
        SearchActivity search = openHomeSearch(main);
        searchByKeyboard(search, "挖掘机");
        SearchResultV2Activity results = Driver.follow(search, SearchResultV2Activity.class);
        ListView lv = (ListView) results.findViewById(R.id.lv);
        assertEquals(10, lv.getAdapter().getCount());
        lv.setSelection(9);
        // laid out at once: the footer shows and the next page is loading when its row is tapped
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        assertEquals(1, lv.getFooterViewsCount());
        lv.performItemClick(null, 10, 10);
        Driver.settle();
        assertEquals(11, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void sectionSearchOpensTheSectionListWithTheKeyword() {
        MainActivity main = Driver.start();
        publishSupplies(1);
        main.findViewById(R.id.rent).performClick();
        SupplyListActivity rent = Driver.follow(main, SupplyListActivity.class);
        Driver.click(rent, R.id.layout_search);
        SearchActivity search = Driver.follow(rent, SearchActivity.class);
        assertEquals("设备出租", search.getIntent().getStringExtra("item"));
        assertEquals(1, hotWords(search).size());
        searchByKeyboard(search, "挖掘机");
        SupplyListActivity found = Driver.follow(search, SupplyListActivity.class);
        assertEquals("挖掘机", found.getIntent().getStringExtra("searchKey"));
        assertEquals(1, ((ListView) found.findViewById(R.id.lv)).getAdapter().getCount());

    }

    @Test
    public void sectionWithoutAListScreenShowsPlainResults() {
        MainActivity main = Driver.start();
        Host.store().register("13700000003", MD5.get32MD5("pw"));
        String session = Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"13700000003\",\"user_login_pwd\":\""
                + MD5.get32MD5("pw") + "\"}").get("sessionid").getAsString();
        Host.call("jobRecruitment_release", "{\"company_name\":\"宏达建筑\",\"district_id\":\"440106\",\"end_date\":\"\""
                + ",\"is_long\":\"1\",\"job_position_id\":\"1\",\"job_salary\":\"5000-8000元\",\"job_years\":\"3-5年\""
                + ",\"person_nums\":\"5\",\"sessionid\":\"" + session + "\",\"user_name\":\"王经理\",\"user_phone\":\"13700000003\"}");
        main.findViewById(R.id.recruit).performClick();
        RecruitActivity recruit = Driver.follow(main, RecruitActivity.class);
        Driver.click(recruit, R.id.bg);
        SearchActivity search = Driver.follow(recruit, SearchActivity.class);
        assertEquals("木工", hotWords(search).get(0));
        hotWord(search, "木工").performClick();
        SearchResultActivity results = Driver.follow(search, SearchResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招聘木工（宏达建筑）", ((TextView) row.findViewById(R.id.goods)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(RecruitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("home", detail.getStringExtra("type"));
        results.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());

        searchByKeyboard(search, "瓦工");
        results = Driver.follow(search, SearchResultActivity.class);
        assertEquals(View.VISIBLE, results.findViewById(R.id.tip).getVisibility());
    }

    @Test
    public void recommendationsListEverythingPublishedAndOpenDetails() {
        Driver.start();
        String[] ids = publishSupplies(1);
        // nothing in the app starts this screen: it is opened as its own
        RecommentMoreActivity more = Robolectric.buildActivity(RecommentMoreActivity.class).setup().get();
        Driver.settle();
        ListView list = (ListView) more.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("螺纹钢", ((TextView) row.findViewById(R.id.goods)).getText().toString());
        assertEquals("广建商贸", ((TextView) row.findViewById(R.id.company)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[0], detail.getStringExtra("id"));
        assertEquals("推荐", detail.getStringExtra("type"));
        assertTrue(shadowOf(more).getNextStartedActivity() == null);
    }
}
