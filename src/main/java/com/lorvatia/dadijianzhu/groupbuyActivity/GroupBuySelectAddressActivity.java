/*
 * Lets the user choose service areas for a group purchase and returns them as one string. The
 * incoming "address" extra holds "name,districtId;" entries; initData turns them into selected
 * rows, after a fixed, unselected "全国" row with district id "-1". The add button opens
 * AddressActivity for a result, and each area returned there is appended as an unselected row.
 * Save in the title bar writes the selected rows back in the same format and finishes with
 * RESULT_OK.
 */
package com.lorvatia.dadijianzhu.groupbuyActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.entity.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 联合采购   选择地址
 */
public class GroupBuySelectAddressActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to handle an area picked in AddressActivity.
     */
    private final int GET_ADDRESS = 1;
    /**
     * Holds the incoming selection in the form "name,id;name,id;", with a trailing semicolon.
     */
    String addressStr = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("选择地点");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("保存");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                GroupBuySelectAddressActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Builds "name,district_id;" for each selected row in list order, e.g. 全国 plus one
                // area gives "全国,-1;X,12;". With nothing selected the extra is "".
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getItem(i).isSelect()) {
                        str.append(adapter.getItem(i).getAddress());
                        str.append(",");
                        str.append(adapter.getItem(i).getDistrict_id());
                        str.append(";");
                    }
                }
                Intent intent = new Intent();

                if (TextUtils.isEmpty(str.toString())) {
                    intent.putExtra("address", "");
                } else {
                    intent.putExtra("address", str.toString());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_group_buy_select_address);
        Intent intent = getIntent();
        if (intent != null) {
            addressStr = intent.getStringExtra("address");
        }
        initViews();
        initData();
    }

    private void initData() {
        List<Address> list = new ArrayList<>();
        Address res = new Address();
        res.setAddress("全国");
        res.setDistrict_id("-1");
        res.setSelect(false);
        list.add(res);

        if (!TextUtils.isEmpty(addressStr)) {
            // The last character is dropped as the trailing ";", so "A,1;B,2;" splits into
            // ["A,1","B,2"]. Each entry needs a comma, or index 1 throws.
            addressStr = addressStr.substring(0, addressStr.length() - 1);
            String[] address = addressStr.split(";");
            for (int i = 0; i < address.length; i++) {
                // Entries naming 全国 are skipped because the fixed row above already stands for
                // them; that row starts unselected, so a 全国 choice received in the extra comes
                // back unselected.
                if (!address[i].split(",")[0].contains("全国")) {
                    Address ar = new Address();
                    ar.setAddress(address[i].split(",")[0]);
                    ar.setDistrict_id(address[i].split(",")[1]);
                    ar.setSelect(true);
                    list.add(ar);
                }
            }
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private ListView listView;
    private ListViewAdapter adapter;
    private Button add;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListViewAdapter();
        listView.setAdapter(adapter);

        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GroupBuySelectAddressActivity.this, AddressActivity.class), GET_ADDRESS);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_ADDRESS:
                    if (data != null) {
                        List<Address> list = new ArrayList<>();
                        String address = "";
                        // The row text joins the "province", "city" and "distric" extras, and the
                        // id comes from "distric_id". The new row is appended unselected, after
                        // the existing rows.
                        address = data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("distric");
                        String district_id = data.getStringExtra("distric_id");
                        Address res = new Address();
                        res.setAddress(address);
                        res.setDistrict_id(district_id);
                        res.setSelect(false);
                        list.add(res);

                        adapter.addData(list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class ListViewAdapter extends CustomAdapter<Address> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuySelectAddressActivity.this).inflate(R.layout.activity_group_buy_select_address_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.address.setText(this.getItem(position).getAddress());
            // The view's selected state mirrors the model's isSelect flag, so rows that are
            // rebound show the choice stored in the model.
            if (this.getItem(position).isSelect()) {
                holder.address.setSelected(true);
            } else {
                holder.address.setSelected(false);
            }
            holder.address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips both the view and the model item at this position; Save reads
                    // only the model.
                    if (holder.address.isSelected()) {
                        holder.address.setSelected(false);
                        ListViewAdapter.this.getItem(position).setSelect(false);
                    } else {
                        holder.address.setSelected(true);
                        ListViewAdapter.this.getItem(position).setSelect(true);
                    }

                }
            });
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private CheckedTextView address;

            public ViewHolder(View itemView) {
                super(itemView);
                address = (CheckedTextView) itemView.findViewById(R.id.address);
            }
        }
    }
}
