/*
 * Search screen for one listing category. The category label in the intent's item extra picks a
 * type code, which is sent to the server to fetch hot words shown as wrapped chips. The same label
 * keys a search history kept as one comma-joined string in the config SharedPreferences. Typing
 * and submitting, tapping a history row or tapping a chip each stores the chosen word with
 * Data.setSearch_text and opens a category-specific result screen for a result. When that screen
 * returns, the history list is reloaded from preferences. initView must call initviews first,
 * because initHotData and initHistoryData use the views and adapter it creates.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.HotWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout hotSearch;
    private ListView listView;
    private EditText searchEdit;
    private ImageView searchBtn;
    private TextView hotTitle;
    private TextView cancel;
    /**
     * Backs the history ListView; its data list is what row clicks and deletions index into.
     */
    private ListAdapter adapter;
    /**
     * Category label from the intent, never null after initView; it also serves as the
     * SharedPreferences key, so each category keeps its own history.
     */
    private String item = "";
    /**
     * Type code sent with the hot-word request; a label with no match leaves the default "1".
     */
    private String type = "1";
    private List<String> historyList = new ArrayList<>();

    /**
     * Request code for launching result screens, checked again in onActivityResult.
     */
    private static final int HISTORY_TYPE = 1;
    /**
     * Margins and paddings are raw pixels, as LayoutParams and setPadding take them, and they also
     * feed the chip width estimate in initSearchKeywordsView.
     */
    private static final int MARGIN_LEFT_RIGHT = 15;
    private static final int MARGIN_TOP_BOTTOM = 20;
    private static final int PADING_LEFT_RIGHT = 20;
    private static final int PADING_TOP_BOTTOM = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_search);
        item = getIntent().getStringExtra("item");
        if (item == null) {
            item = "";
        }
        // Fixed mapping from category label to server type code; searchActivity repeats the same
        // mapping when it chooses the target screen.
        if (item.equals("首页")) {
            type = "1";
        } else if (item.equals("供应")) {
            type = "2";
        } else if (item.equals("设备出租")) {
            type = "4";
        } else if (item.equals("采购")) {
            type = "3";
        } else if (item.equals("团购")) {
            type = "6";
        } else if (item.equals("设备求租")) {
            type = "5";
        } else if (item.equals("清包工")) {
            type = "7";
        } else if (item.equals("招聘")) {
            type = "8";
        } else if (item.equals("个人求职")) {
            type = "9";
        }

        initviews();

        initHotData(type);


        initHistoryData();
    }


    /**
     * Rebuilds the history list from the stored string, for example "c,a,b" becomes [c, a, b]. An
     * unset key yields "", which splits into one empty element; the isEmpty check drops it, so the
     * list ends up empty.
     */
    private void initHistoryData() {
        String[] split = loadData(this, item).split(",");
        historyList.clear();
        for (int i = 0; i < split.length; i++) {

            if (!TextUtils.isEmpty(split[i])) {
                historyList.add(split[i]);
            }
        }
        adapter.setData(historyList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts {"type": type} to the hot-word endpoint. A status of "1" builds the chips, any other
     * status shows the server's desc in a dialog, and a parse error is only printed, leaving no
     * chips.
     */
    private void initHotData(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.hotSeachWord_getListBypt,
                jsonObject.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    HotWord registerRes = gson.fromJson(rawRes, HotWord.class);
                    // Status is compared as a string, so a null status throws here and lands in
                    // the catch below.
                    if (registerRes.getStatus().equals("1")) {
                        initSearchKeywordsView(registerRes.getRows(), hotSearch);
                    } else {
                        showTipDialog(registerRes.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                Toast.makeText(getApplicationContext(), "热门搜索加载失败", Toast.LENGTH_SHORT).show();
            }
        }), true);

    }

    /**
     * Looks up the views and attaches the listeners; the adapter is created here before
     * initHistoryData fills it.
     */
    private void initviews() {
        hotTitle = (TextView) findViewById(R.id.hot_title);
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        hotSearch = (LinearLayout) findViewById(R.id.hot_search);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current data, which initHistoryData sets from
                // historyList.
                Data.setSearch_text(SearchActivity.this, adapter.getData().get(position).toString());
                searchActivity(adapter.getData().get(position).toString());
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends a down and an up event; only the down, or an IME action
                // with no event, goes on, so one press runs one search.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                String search_text = searchEdit.getText().toString();
                if (TextUtils.isEmpty(search_text)) {
                    Data.setSearch_text(SearchActivity.this, "");
                    showToast("请输入品种搜索");
                } else {
                    String title;
                    // With nothing stored, the word becomes the whole history; otherwise a new
                    // word goes in front, so stored "a,b" plus "c" saves "c,a,b".
                    if (TextUtils.isEmpty(loadData(SearchActivity.this, item))) {
                        title = search_text;
                    } else {
                        // This tests the stored entries one by one. A word already stored as an
                        // entry is neither added nor moved to the front.
                        if (!Arrays.asList(loadData(SearchActivity.this, item).split(",")).contains(search_text)) {
                            title = search_text + "," + loadData(SearchActivity.this, item);
                        } else {
                            title = loadData(SearchActivity.this, item);
                        }
                    }
                    saveHistoryData(SearchActivity.this, item, title);
                    Data.setSearch_text(SearchActivity.this, search_text);
                    searchActivity(search_text);
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });

    }

    /**
     * Picks the result screen by category: labels without their own screen fall back to the
     * SearchResultActivity intent built first. The item and searchKey extras go on whichever
     * intent is chosen.
     */
    private void searchActivity(String search_text) {
        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        if (item.equals("首页")) {//搜索
            intent = new Intent(SearchActivity.this, SearchResultV2Activity.class);
            type = "1";
        } else if (item.equals("供应")) {//列表
            intent = SupplyListActivity.actionToViewMaterial(SearchActivity.this, null);
            type = "2";
        } else if (item.equals("设备出租")) {
            intent = SupplyListActivity.actionToViewEquipment(this);
            type = "4";
        } else if (item.equals("采购")) {
            intent = PurchaseListActivity.actionToView(SearchActivity.this, 1, false);
            type = "3";
        } else if (item.equals("团购")) {
            type = "6";
        } else if (item.equals("设备求租")) {
            intent = PurchaseListActivity.actionToView(SearchActivity.this, 3, false);
            type = "5";
        } else if (item.equals("清包工")) {
            type = "7";
        } else if (item.equals("招聘")) {
            type = "8";
        } else if (item.equals("个人求职")) {
            type = "9";
        }
        intent.putExtra("item", item);
        intent.putExtra("searchKey", search_text);
        // HISTORY_TYPE is the request code that onActivityResult answers by reloading history.
        startActivityForResult(intent, HISTORY_TYPE);
    }

    //展示热搜字
    private void initSearchKeywordsView(List<HotWord.RowsBean> list, LinearLayout linearLayout) {
        // One params object is shared by every row layout this call creates: full width, height
        // wrapping the chips.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows may use the display width less 200 px; on a 1080 px display that is 880 px.
        int screenwidth = getWindowManager().getDefaultDisplay().getWidth() - 200;
        float totalLength = 0;
        LinearLayout horizontalLayout = null;
        int listSize = list.size();
        // At most the first eight hot words are shown, however many the server returns.
        if (listSize > 8) {
            listSize = 8;
        }
        for (int i = 0; i < listSize; i++) {
            String text = list.get(i).getWords();
            TextView button = createTextView(text);
            // Estimated chip width: measured text plus both paddings and both margins, that is
            // text + 70 px; a 100 px word counts as 170 px.
            float size = (float) button.getPaint().measureText(text) + PADING_LEFT_RIGHT * 2 + MARGIN_LEFT_RIGHT * 2;
            //当前linearlayout的宽度
            totalLength += size;
            // The first chip always opens a row. Once the running total passes the limit, a new
            // row starts and the total restarts at this chip's width: with 170 px chips and 880
            // px, five fit (850) and the sixth (1020) wraps.
            if (horizontalLayout == null || totalLength > screenwidth) {
                totalLength = size;
                //创建新的LinearLayout用于添加TextView
                horizontalLayout = getHorizontalLinearLayout(layoutParams);
                linearLayout.addView(horizontalLayout);
            }
            horizontalLayout.addView(button);
        }
    }


    //创建TextView
    private TextView createTextView(String text) {
        // Builds one hot-word chip; its click goes to this activity's onClick, which takes the
        // fallback branch for it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = MARGIN_LEFT_RIGHT;
        layoutParams.rightMargin = MARGIN_LEFT_RIGHT;
        layoutParams.topMargin = MARGIN_TOP_BOTTOM;
        layoutParams.bottomMargin = MARGIN_TOP_BOTTOM;

        TextView textView = new TextView(getApplicationContext());
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.gray));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(PADING_LEFT_RIGHT, PADING_TOP_BOTTOM, PADING_LEFT_RIGHT, PADING_TOP_BOTTOM);
        textView.setBackgroundResource(R.mipmap.word_bg);
        textView.setFocusableInTouchMode(false);
        textView.setOnClickListener(this);
        return textView;
    }


    //创建可放置TextView的LinearLayout(横向)
    private LinearLayout getHorizontalLinearLayout(LinearLayout.LayoutParams linearLayoutParams) {
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }


    /**
     * The search button branch repeats the editor-action logic line for line, so the history
     * format and the search launch stay the same either way; a change to one has to be made in
     * both.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            String search_text = searchEdit.getText().toString();
            if (TextUtils.isEmpty(search_text)) {
                Data.setSearch_text(this, "");
                showToast("请输入品种搜索");
            } else {
                String title;
                if (TextUtils.isEmpty(loadData(this, item))) {
                    title = search_text;
                } else {
                    if (!Arrays.asList(loadData(this, item).split(",")).contains(search_text)) {
                        title = search_text + "," + loadData(this, item);
                    } else {
                        title = loadData(this, item);
                    }
                }
                saveHistoryData(this, item, title);
                Data.setSearch_text(this, search_text);
                searchActivity(search_text);
            }
        } else if (v.getId() == R.id.cancel) {
            super.onBackPressed();
        }
         else {
            Data.setSearch_text(SearchActivity.this, ((TextView) v).getText().toString());
            searchActivity(((TextView) v).getText().toString());
        }
    }

    /**
     * Shows history entries, each with a delete icon that removes that entry from the list and
     * from preferences.
     */
    class ListAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.history_search_list_item, null, false));
        }


        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.historyText.setText(getItem(position));
            // The delete listener captures the position from the time the row was bound;
            // notifyDataSetChanged rebinds rows, so the captured positions are refreshed after
            // each deletion.
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delectHistoryWord(position);
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView historyText;
            private ImageView delect;

            public ViewHolder(View itemView) {
                super(itemView);
                historyText = (TextView) itemView.findViewById(R.id.history_text);
                delect = (ImageView) itemView.findViewById(R.id.delect);
            }


        }
    }

    //删除单条历史记录
    private void delectHistoryWord(int position) {
        Log.v("adapter", adapter.getData().size() + "---" + position);
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() != 0) {
            String title = "";
            // A single remaining entry is saved as it is, with no separator; the loop below gives
            // the same result for it.
            if (adapter.getData().size() == 1) {
                saveHistoryData(this, item, adapter.getData().get(0));
            } else {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == 0) {
                        title = adapter.getData().get(0);
                    } else {
                        title = title + "," + adapter.getData().get(i);
                    }
                }
                saveHistoryData(SearchActivity.this, item, title);
            }
            adapter.notifyDataSetChanged();
        } else {
            saveHistoryData(SearchActivity.this, item, "");
        }
    }


    /**
     * commit writes synchronously, so the history saved just before a search is already stored
     * when initHistoryData reloads it on return.
     */
    private void saveHistoryData(Context context, String key, String title) {
        SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, title);
        editor.commit();
    }

    /**
     * Returns "" when the key has never been written, which the callers treat as empty history.
     */
    private String loadData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString(key, "");
        return name;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The result code and returned data are ignored; only the request code decides whether history
     * is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // History is reloaded on return from HISTORY_TYPE, whatever the result.
        if (requestCode == HISTORY_TYPE) {

            switch (requestCode) {
                case HISTORY_TYPE:
                    initHistoryData();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
