/*
 * Binds supply entities to recycled rows of supply_list_item through the CustomAdapter holder
 * pattern. onCreateViewHolder inflates the row and caches its child views in a ViewHolder, and
 * onBindViewHolder fills in the name, city, company, up to two attribute chips, price and picture.
 * A call button appears only for company names in a fixed set. Tapping it asks for confirmation,
 * then starts a phone call, and opens the dialer instead if the call cannot start.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.utils.GlideLoader;

public class SupplyListAdapter extends CustomAdapter<SupplyList.RowsInfo> {

	private Context context;

	public SupplyListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The position is not used; every row shares one layout, inflated without a parent.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.supply_list_item, null, false));
	}

	@Override
	public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
		final ViewHolder holder = (ViewHolder) viewHolder;
        final SupplyList.RowsInfo info = getItem(position);
		holder.nameTv.setText(info.getSupply_name());
		holder.cityTv.setText(info.getCity());
        holder.conpanyTv.setText(info.getCompany_name());
		// Removes the attribute chips left from the previous item shown in this recycled row.
		holder.ll_attar.removeAllViews();
		if(info.getAttr_list()!=null){
			boolean isall = false;
			// Shows at most two attributes, and shows the fixed literal value only once, so
			// [literal, literal] yields a single chip.
			for(int i = 0;i<info.getAttr_list().size()&&i<2;i++){
				View v = LayoutInflater.from(context).inflate(R.layout.supply_list_attar_textview,null);
				TextView tv = (TextView)v.findViewById(R.id.tv_att);
				tv.setText(info.getAttr_list().get(i).getAttr_value());
				if(info.getAttr_list().get(i).getAttr_value().equals("全部")){
					if(!isall){
						holder.ll_attar.addView(v);
					}
					isall = true;
				}else{
					holder.ll_attar.addView(v);
				}

			}
		}

        // Null, empty or "0" prices show the fixed fallback text instead of a number.
        if (!TextUtils.isEmpty(info.getPrice()) && !"0".equals(info.getPrice())) {
            holder.priceTv.setText(info.getPrice() + info.getUnit_str());
        } else {
            holder.priceTv.setText("单价面议");
        }
        String companyName=info.getCompany_name()==null?"":info.getCompany_name();
        // A switch on a null String throws NullPointerException, so a missing company name is treated as empty.
        // The button shows only for the listed names and is hidden in every other case, which also
        // resets it on a recycled view.
        switch (companyName){
            case "广东统塑管业有限公司":
            case "广东坤达管业有限公司":
            case "茂名市茂南区恒星塑料制品有限公司":
            case "广东中塑管道有限公司":
            case "广东成通新型管业有限公司":
				holder.btPhone.setVisibility(View.VISIBLE);
				break;

			default: holder.btPhone.setVisibility(View.GONE);

		}
		// A new listener is set on every bind, replacing the one from the row's previous item. The
		// listener is set even when the button is hidden.
		holder.btPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog dialog = new AlertDialog.Builder(context).setTitle("查询更低的平台合作价")
						.setMessage("是否拨打客服电话？")
						.setNegativeButton("取 消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ACTION_CALL needs the CALL_PHONE permission. Without it,
								// startActivity throws SecurityException, and the catch opens the
								// dialer with the same number through ACTION_DIAL, which needs no
								// permission.
								Intent intent= new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"10000000000"));
								try {
									context.startActivity(intent);
								} catch (SecurityException e) {
									context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"10000000000")));
								}

								dialog.dismiss();
							}
						}).create();
				dialog.show();


			}
		});


		GlideLoader.displayImageDefalut(context, GlideLoader.getpicurl(GlideLoader.getpicurl(info.getPictures())), holder.iv);
	}
	
	
	/**
	 * Caches the child views of supply_list_item, including the call button that is shown or
	 * hidden per company name.
	 */
	class ViewHolder extends CustomViewHolder {

		private TextView nameTv;
		private TextView priceTv;
		private TextView conpanyTv;
		private LinearLayout ll_attar;
		private TextView cityTv;
		private ImageView iv;
		private Button btPhone;

		public ViewHolder(View itemView) {
			super(itemView);
			nameTv = (TextView) itemView.findViewById(R.id.tv_name);
			priceTv = (TextView) itemView.findViewById(R.id.tv_price);
			conpanyTv = (TextView) itemView.findViewById(R.id.tv_company);
			ll_attar = itemView.findViewById(R.id.ll_attar);
			cityTv = (TextView) itemView.findViewById(R.id.tv_city);
			iv =  itemView.findViewById(R.id.iv);
			btPhone = itemView.findViewById(R.id.bt_phone);
		}
	}

}
