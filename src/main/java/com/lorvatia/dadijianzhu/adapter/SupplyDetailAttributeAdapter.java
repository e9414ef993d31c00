/*
 * Builds one name/value row for each supply detail attribute in a ListLayout, inflating
 * supply_detail_attributes_item anew on every getView call with no view reuse.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.SupplyDetailAttributeInfo;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayoutBaseAdapter;

import java.util.List;

public class SupplyDetailAttributeAdapter extends ListLayoutBaseAdapter {

	public SupplyDetailAttributeAdapter (Context context, List<SupplyDetailAttributeInfo> list) {
		super(context, list);
	}
	@Override
	public View getView(int position) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.supply_detail_attributes_item, null);
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
		TextView valueTv = (TextView) convertView.findViewById(R.id.tv_value);
		SupplyDetailAttributeInfo info = (SupplyDetailAttributeInfo) getItem(position);
		// A colon is appended to the name, so an attribute named Size shows as "Size:" beside its
		// value.
		nameTv.setText(info.getAttr_name() + ":");
		valueTv.setText(info.getAttr_value());
		return convertView;
	}

}
