/*
 * Shows the education levels from Tool.getEducation() as a list, and tapping one returns it to the
 * caller. initView sets the layout, then initViews creates the adapter and item listener, then
 * initData fills that adapter. The tapped string goes back as the "education" extra with
 * RESULT_OK, and the screen closes.
 */
package com.lorvatia.dadijianzhu.jobwantactivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class EducationActivity extends BaseActivity {

    private ListView listView;
    private ListAdapter adapter;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 左侧按钮
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        // 中间显示的标题
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("学历");
        titleBar.setCenterView(title);
        // 设置点击事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                EducationActivity.super.onBackPressed();
            }

            // No right view is set in the title bar, so this handler is left empty.
            @Override
            public void onRightClick(View v) {
            }
        });
        // 设置背景颜色
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_education);
        // initViews must run first because initData writes into the adapter that initViews
        // creates; reversing the order would hit a null adapter.
        initViews();
        initData();
    }

    private void initData() {
        List<String> paidList = new ArrayList<>();
        // Copies every array entry in order, so list positions match array indices; the array
        // getter is called again on each pass.
        for (int i = 0; i < Tool.getEducation().length; i++) {
            paidList.add(Tool.getEducation()[i]);
        }
        // notifyDataSetChanged makes the ListView redraw with the new rows.
        adapter.setData(paidList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the adapter's data, so the returned text is exactly the label
                // shown on the tapped row.
                intent.putExtra("education", adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Binds each education string to the name TextView of a project_type_list_item row.
     */
    class ListAdapter extends CustomAdapter<String> {


        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated without a parent; the position argument does not affect the row layout.
            return new ViewHolder(LayoutInflater.from(EducationActivity.this).inflate(R.layout.project_type_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position));
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
