/*
 * Shows a two-level category picker: a left list of top-level categories and a right three-column
 * grid of their subcategories, both filled by the same category request. The first request is sent
 * with an empty parent id and fills the left list. Its first row is then selected and requested by
 * id, and each later left tap repeats that request to refill the grid. The action extra decides
 * what a tapped subcategory does: open a supply list for action 1, or return it to the caller as
 * the "category" extra for actions 2 and 3. A custom-goods result is returned to the caller the
 * same way.
 */
package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CategoryLeftAdapter;
import com.lorvatia.dadijianzhu.adapter.CategoryRightAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.supplyativity.CustomGoodsActivity;
import com.lorvatia.dadijianzhu.supplyativity.SupplyPublishActivity;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.ToastUtils;
import com.lorvatia.dadijianzhu.utils.UserAuthUtils;
import com.lorvatia.dadijianzhu.view.recyclerView.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the custom-goods screen; onActivityResult acts only on results with this
     * code, so the publish screen's request code 0 is ignored.
     */
    private static final int GETGOODSCUSTOM = 11;
    /**
     * Screen mode from the "action" extra, default 3: 1 shows search and publish and opens supply
     * lists, while 2 and 3 hand the picked category back to the caller; any other value shows the
     * title and makes subcategory taps do nothing.
     */
    private int action;
    private TextView titleTv;
    private TextView customTv;
    private TextView searchTv;
    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;
    private CategoryLeftAdapter leftAdapter;
    private CategoryRightAdapter rightAdapter;
    /**
     * Category kind from the "type" extra, default 1; it is passed as is to the right adapter but
     * remapped before it is sent in requests.
     */
    private int type;
    /**
     * Last left-list row chosen, set on the first load and on each left tap.
     */
    private CategoryList.RowsInfo currentInfo;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout brings its own back, title and search views, so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_category);
        findViews();
        initView();
    }

    private void findViews() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        customTv = (TextView) findViewById(R.id.tv_custom);
        searchTv = (TextView) findViewById(R.id.tv_search);
        customTv.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        recyclerViewLeft = (RecyclerView) findViewById(R.id.recyclerview_left);
        recyclerViewLeft.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight = (RecyclerView) findViewById(R.id.recyclerview_right);
        recyclerViewRight.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void initView() {
        // Missing extras fall back to type 1 and action 3, so a plain launch behaves as a picker
        // that returns its choice.
        type = getIntent().getIntExtra("type", 1);
        action = getIntent().getIntExtra("action", 3);
        if (1 == action) {
            searchTv.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            customTv.setVisibility(View.GONE);
            findViewById(R.id.tv_public).setOnClickListener(this);
            findViewById(R.id.tv_public).setVisibility(View.VISIBLE);
        } else if (3 == action) {
            searchTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            customTv.setVisibility(View.GONE);
        } else {
            searchTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            customTv.setVisibility(View.GONE);
        }

        leftAdapter = new CategoryLeftAdapter(this);
        recyclerViewLeft.setAdapter(leftAdapter);
        rightAdapter = new CategoryRightAdapter(this, type);
        recyclerViewRight.setAdapter(rightAdapter);
        // An empty parent id marks the top-level request; the response handler uses that emptiness
        // to send rows to the left list instead of the right grid.
        doRequestCategory("");
    }

    /**
     * Called only with a non-empty list, because the response handler checks the size first. The
     * first row is marked selected before the adapter gets the list so it shows highlighted, and
     * then that row's subcategories are loaded.
     */
    private void initDataLeft(List<CategoryList.RowsInfo> list) {
        list.get(0).selected = true;
        leftAdapter.replaceAll(list);
        currentInfo = list.get(0);
        doRequestCategory(list.get(0).getId());
    }

    /**
     * 处理右边分类数据
     * List里面，类型1的就是标题 其余的就是数据
     */
    private void initDataRight(List<CategoryList.RowsInfo> list) {
        // Null comes from the error paths; the grid is emptied so the previous row's subcategories
        // do not stay on screen.
        if ((list == null || list.size() == 0)) {
            rightAdapter.replaceAll(new ArrayList<CategoryList.RowsInfo>());
            return;
        }
        List<CategoryList.RowsInfo> newList = new ArrayList<>();
        List<CategoryList.RowsInfo> extraList = new ArrayList<>();
        // Each second-level row either becomes a header followed by all its third-level children,
        // or, if any child has visibility "0", takes the first such child's id and is kept aside
        // as a single item. Example: A (children a1, a2, neither "0") and B (child b1 with "0")
        // give B carrying b1's id, then A as header, a1, a2.
        for (int i = 0; i < list.size(); i++) {
            boolean isSelection = true;
            CategoryList.RowsInfo info = list.get(i);
            List<CategoryList.RowsInfo> rowsInfos = info.getThird_vec();
            for (int j = 0; j < rowsInfos.size(); j++) {
                if ("0".equals(rowsInfos.get(j).getVisibility())) {
                    info.setId(rowsInfos.get(j).getId());
                    isSelection = false;
                    break;
                }
            }
            if (isSelection) {
                // View type 1 marks a header for the adapter; rows moved to extraList keep their
                // own view type.
                info.itemViewType = 1;
                newList.add(info);
                newList.addAll(info.getThird_vec());
            } else {
                extraList.add(info);
            }
        }
        // Collapsed rows go ahead of all header groups, keeping their relative order.
        newList.addAll(0, extraList);
        rightAdapter.replaceAll(newList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_public:
                // An empty stored password counts as logged out, so the login screen opens instead
                // of the auth check and publish screen.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
                } else {
                    UserAuthUtils.checkAuth(CategoryActivity.this, new UserAuthUtils.UserAuthListener() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(CategoryActivity.this, SupplyPublishActivity.class);
                            intent.putExtra("type", "发布");
                            intent.putExtra("id", "");
                            intent.putExtra("fromCategory", true);
                            startActivityForResult(intent, 0);
                        }
                    });
                }
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("item", "供应");
                startActivity(intent);
                break;
            case R.id.tv_custom:
                startActivityForResult(new Intent(this, CustomGoodsActivity.class), GETGOODSCUSTOM);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a left-row tap; the grid keeps the old subcategories until the response arrives and
     * initDataRight replaces them.
     */
    public void onItemListener(CategoryList.RowsInfo info) {
        currentInfo = info;
        doRequestCategory(info.getId());
    }

    /**
     * For actions 2 and 3 the tapped row goes back unchanged as the "category" extra with
     * RESULT_OK, and this screen closes.
     */
    public void onCategoryItemListener(CategoryList.RowsInfo info) {
        if (1 == action) {
            startActivity(SupplyListActivity.actionToViewMaterial(this, info));
        } else if (3 == action || 2 == action) {
            Intent intent = new Intent();
            intent.putExtra("category", info);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void doRequestCategory(final String id) {
        JsonObject json = new JsonObject();
        // Remaps the type before sending: 3 becomes 2 and 4 becomes 1, other values pass through,
        // so type 3 is sent as 2, type 4 as 1, type 2 as 2. The local variable shadows the field,
        // so the field stays unmapped.
        int type = 3 == this.type ? 2 : this.type;
        json.addProperty("type", 4 == type ? 1 : type);
        json.addProperty("parent_id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.CATEGORY_GETGGLISTFENJIBYWEBV2, json.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int requestType, String tag) {
                        CategoryList category = JsonUtils.fromJson(rawRes, CategoryList.class);
                        if (category != null && "1".equals(category.getStatus())) {
                            List<CategoryList.RowsInfo> list = category.getRows();
                            if (list != null && list.size() > 0) {
                                // The captured id, not anything in the response, decides which
                                // list the rows fill.
                                if (TextUtils.isEmpty(id)) {
                                    initDataLeft(list);
                                } else {
                                    initDataRight(list);
                                }
                            } else {
                                // On an empty or refused response only a subcategory request
                                // clears the grid; a top-level request leaves the left list as it
                                // was and only shows a toast.
                                if (!TextUtils.isEmpty(id)) {
                                    initDataRight(null);
                                }
                                ToastUtils.show("暂无数据");
                            }
                        } else {
                            if (!TextUtils.isEmpty(id)) {
                                initDataRight(null);
                            }
                            // The server's desc is shown when present, otherwise a generic failure
                            // text.
                            ToastUtils.show((category != null && !TextUtils.isEmpty(category.getDesc())) ?
                                    category.getDesc() : "获取数据失败");
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int requestType, String tag) {
                        if (!TextUtils.isEmpty(id)) {
                            initDataRight(null);
                        }
                        ToastUtils.show("获取数据失败");
                    }
                }), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful custom-goods pick with data is handled. It is wrapped as a RowsInfo
        // built from "third_id" and "name", so the caller gets the same "category" extra shape as
        // from onCategoryItemListener.
        if (resultCode == Activity.RESULT_OK && GETGOODSCUSTOM == requestCode && data != null) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("third_id");
            Intent intent = new Intent();
            intent.putExtra("category", new CategoryList.RowsInfo(id, name));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Builds the launch intent; initView reads type and action back with defaults 1 and 3.
     */
    public static Intent actionToView(Context context, int type, int action) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("action", action);
        return intent;
    }
}
