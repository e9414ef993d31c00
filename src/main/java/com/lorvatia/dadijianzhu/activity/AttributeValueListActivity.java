/*
 * Shows the values of one attribute passed in under the "attribute" extra and returns the chosen
 * one. The attribute object arrives serialized, the tapped value's id and name are written onto
 * it, and the whole object goes back under the same key, so the caller reads the choice from the
 * attribute itself.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.AttributeValueListAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.entity.CategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性值列表界面
 */
public class AttributeValueListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView titleTv;
    private ListView lv;
    private AttributeValueListAdapter adapter;
    private CategoryList.RowsInfo rowsInfo;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The built-in title bar is hidden; the layout supplies its own title text and back
        // button.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_attribute_value_list);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("请选择");

        findViewById(R.id.title_back).setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);
        adapter = new AttributeValueListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // Without the extra, rowsInfo stays null: the title keeps its default text and initData
        // adds no rows.
        rowsInfo = (CategoryList.RowsInfo) getIntent().getSerializableExtra("attribute");
        if (rowsInfo != null) {
            titleTv.setText(rowsInfo.getName());
        }

        initData();
    }

    private void initData() {
        if (rowsInfo != null) {
            List<CategoryList.RowsInfo.AttributeValue> attributeValues = rowsInfo.getAttributes_value();
            // A missing value list becomes an empty one, so the adapter always gets a non-null
            // list.
            if (attributeValues == null) {
                attributeValues = new ArrayList<>();
            }
            adapter.setData(attributeValues);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryList.RowsInfo.AttributeValue info = adapter.getItem(position);
        // The selection is written onto the object read from the intent, which is sent back whole
        // with its other fields unchanged.
        rowsInfo.setSelectedValueId(info.getId());
        rowsInfo.setSelectedValue(info.getName());
        Intent intent = new Intent();
        intent.putExtra("attribute", rowsInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                onBackPressed();
                break;
            }
        }
    }

    /**
     * Pairs with onItemClick: the same "attribute" key carries the object in and back out.
     */
    public static Intent actionToView(Context context, CategoryList.RowsInfo value) {
        Intent intent = new Intent(context, AttributeValueListActivity.class);
        intent.putExtra("attribute", value);
        return intent;
    }
}
