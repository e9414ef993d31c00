/*
 * Shows the fixed salary options from Tool.getPaid() as a list and returns the one the user taps.
 * initView creates the adapter in initViews before initData copies the array into a List and
 * passes it over, so nothing is loaded from the network. A tap finishes the activity with
 * RESULT_OK and the chosen string under "pay".
 */
package com.lorvatia.dadijianzhu.recruitactivity;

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

/**
 * 薪资
 */
public class PayActivity extends BaseActivity {
    private ListView listView;
    private ListAdapter adapter;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,
                null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("薪资");
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // 返回键事件
                PayActivity.super.onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // initViews has to run first, because initData calls adapter.setData and adapter is only
        // created in initViews.
        setMyContentView(R.layout.activity_pay);

        initViews();
        initData();
    }

    private void initData() {

        // Copies the array entries in order, so list position i holds Tool.getPaid()[i]. An empty
        // array leaves the list empty.
        List<String> paidList = new ArrayList<String>();
        for (int i = 0; i < Tool.getPaid().length; i++) {
            paidList.add(Tool.getPaid()[i]);
        }
        adapter.setData(paidList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The returned value is the same String the row displays. setResult(-1) is
                // Activity.RESULT_OK, and the caller reads the choice from the "pay" extra.
                intent.putExtra("pay", (String)adapter.getItem(position));
                setResult(-1, intent);
                finish();
            }
        });
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Each row is a plain string, shown in the name field of project_type_list_item.
     */
    class ListAdapter extends CustomAdapter<String>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The row is inflated with no parent and attachToRoot false.
            return new ViewHolder(LayoutInflater.from(PayActivity.this).inflate(R.layout.project_type_list_item,null,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            holder.name.setText(getItem(position));
        }
        class ViewHolder extends CustomViewHolder{
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
