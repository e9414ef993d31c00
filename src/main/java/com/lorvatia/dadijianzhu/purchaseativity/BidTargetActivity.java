/*
 * Lets the user pick one entry from each of three server-supplied lists (company type, taxpayer
 * type and merchant list) and returns the picks to the calling activity. initView binds three
 * non-scrolling grids with empty adapters and then requests the lists; the success callback fills
 * each adapter. Six string fields hold the chosen id and title per list and are shared by all
 * three adapters, which read the id to colour the selected cell and write both on a click. The
 * title bar's right view clears them, and the confirm button checks all three before finishing
 * with RESULT_OK.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Target;

//选择招标对象activity
public class BidTargetActivity extends BaseActivity implements View.OnClickListener {

    private GridViewCannotScroll companyGridview;
    private CompanyGridViewAdapter companyTpAdapter;
    private GridViewCannotScroll taxpaerGridview;
    private TaxGridViewAdapter taxpayTpAdapter;
    private GridViewCannotScroll merchanGridview;
    private MerchanGridViewAdapter merchanTpAdapter;
    private Button confirm;
    /**
     * An empty string means nothing is chosen in that grid. These ids must never be null: the
     * adapters call equals on them during every bind and isEmpty tests them.
     */
    private String kslb_id ="";
    private String nsr_id ="";
    private String type_id ="";
    /**
     * Titles are only used to build the combined target_title extra.
     */
    private String kslb_title ="";
    private String nsr_title ="";
    private String type_title ="";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        center.setText("请选择招标对象");
        titleBar.setCenterView(center);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("重置");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                // Reset sets every selection back to "" rather than null, keeping the equals calls
                // in the adapters valid.
                kslb_id = "";
                nsr_id = "";
                type_id = "";
                kslb_title = "";
                nsr_title = "";
                type_title = "";

                // Redrawing all three grids removes the highlight from the previously chosen
                // cells.
                companyTpAdapter.notifyDataSetChanged();
                taxpayTpAdapter.notifyDataSetChanged();
                merchanTpAdapter.notifyDataSetChanged();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Views and adapters are created before the request so the callback always finds non-null
        // adapters to fill.
        setMyContentView(R.layout.activity_bid_target);
        initViews();
        initCompanyType();
    }

    private void initCompanyType() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.zbobject_getZbobjectBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String s, int taskId, String task) {
                try {
                    Target res = new Gson().fromJson(s, Target.class);
                    // Only status "1" fills the grids; otherwise they stay empty and confirm will
                    // report the company type as missing.
                    if (res.getStatus().equals("1")) {
                        companyTpAdapter.setData(res.getInfos().getCompany_type_vec());
                        companyTpAdapter.notifyDataSetChanged();
                        taxpayTpAdapter.setData(res.getInfos().getNsr_type_vec());
                        taxpayTpAdapter.notifyDataSetChanged();
                        merchanTpAdapter.setData(res.getInfos().getKs_type_vec());
                        // The merchant grid gets one column per entry up to four: 3 entries give 3
                        // columns in one row, 6 entries give 4 columns over two rows.
                        if (res.getInfos().getKs_type_vec().size() >= 4){
                            merchanGridview.setNumColumns(4);
                        }else {
                            merchanGridview.setNumColumns(res.getInfos().getKs_type_vec().size());
                        }
                        merchanTpAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Parse or null-field errors are printed; grids filled before the error keep
                    // their data.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, leaving all grids empty.
            @Override
            public void onTaskDoneFail(String error, int taskId, String task) {

            }
        }), true);
    }

    private void initViews() {
        companyGridview = (GridViewCannotScroll) findViewById(R.id.company_gridview);
        // Adapters start with no data; initCompanyType supplies it.
        companyTpAdapter = new CompanyGridViewAdapter();

        companyGridview.setAdapter(companyTpAdapter);


        taxpaerGridview = (GridViewCannotScroll) findViewById(R.id.taxpaer_gridview);
        taxpayTpAdapter = new TaxGridViewAdapter();
        taxpaerGridview.setAdapter(taxpayTpAdapter);

        merchanGridview = (GridViewCannotScroll) findViewById(R.id.merchan_gridview);
        merchanTpAdapter = new MerchanGridViewAdapter();
        merchanGridview.setAdapter(merchanTpAdapter);

        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Validates the three selections and submits only when all are set.
                isEmpty();
                break;
        }
    }

    private void isEmpty() {
        // Checked in the order company type, taxpayer type, merchant list; only the first missing
        // one is toasted.
        if (TextUtils.isEmpty(type_id)) {
            showToast("公司类型不能为空");
        } else if (TextUtils.isEmpty(nsr_id)) {
            showToast("纳税人类型不能为空");
        } else if (TextUtils.isEmpty(kslb_id)) {
            showToast("客商列表不能为空");
        } else {
            summit();
        }
    }

    private void summit() {
        // The result intent carries the three ids and, as target_title, the titles joined by "/"
        // in the same order: picks A, B and C give "A/B/C".
        Intent i = new Intent();
        i.putExtra("type_id",type_id);
        i.putExtra("nsr_id",nsr_id);
        i.putExtra("kslb_id",kslb_id);
        i.putExtra("target_title",type_title + "/" + nsr_title + "/" + kslb_title);
        // RESULT_OK is set before finish so the caller can read the intent in its activity result.
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    //公司类型adapter
    class CompanyGridViewAdapter extends CustomAdapter<Target.InfosBean.CompanyTypeVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell inflates target_item without a parent.
            return new ViewHolder(LayoutInflater.from(BidTargetActivity.this).inflate(R.layout.target_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getObject_context());
            // Both branches set a colour, so a cell's text colour always follows the current
            // type_id: title_bg for the chosen id, little_black otherwise.
            if (type_id.equals(getItem(position).getId())) {
                holder.title.setTextColor(getResources().getColor(R.color.title_bg));
            }else{
                holder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            // The listener is set again on each bind with that cell's position; a click stores the
            // item's id and text, then redraws every cell so only one stays highlighted.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type_id = getItem(position).getId();
                    type_title = getItem(position).getObject_context();
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Holds the single title TextView of target_item, written on every bind.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    //纳税人类型adapter
    class TaxGridViewAdapter extends CustomAdapter<Target.InfosBean.NsrTypeVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(BidTargetActivity.this).inflate(R.layout.target_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getObject_context());
            // Same selection scheme as the company adapter, keyed on nsr_id.
            if (nsr_id.equals(getItem(position).getId())) {
                holder.title.setTextColor(getResources().getColor(R.color.title_bg));
            }else {
                holder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click replaces any earlier taxpayer pick; only one can be held.
                    nsr_id = getItem(position).getId();
                    nsr_title = getItem(position).getObject_context();
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    //客商列表adapter
    class MerchanGridViewAdapter extends CustomAdapter<Target.InfosBean.KsTypeVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(BidTargetActivity.this).inflate(R.layout.target_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getObject_context());
            // Highlights the cell whose id equals kslb_id, the merchant pick.
            if (kslb_id.equals(getItem(position).getId())) {
                holder.title.setTextColor(getResources().getColor(R.color.title_bg));
            }else {
                holder.title.setTextColor(getResources().getColor(R.color.little_black));
            }
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the merchant pick, which isEmpty checks last and summit appends last
                    // to target_title.
                    kslb_id = getItem(position).getId();
                    kslb_title = getItem(position).getObject_context();
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Same single-TextView holder as the other two adapters.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }
}
