/*
 * Builds one row for each category in a ListLayout, inflating supply_publish_attributes_item on
 * every getView call and showing the category name with the value selected for it.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayoutBaseAdapter;

import java.util.List;

public class SupplyPublishAttributeAdapter extends ListLayoutBaseAdapter {

	public SupplyPublishAttributeAdapter (Context context, List<CategoryList.RowsInfo> list) {
		super(context, list);
	}
	@Override
	public View getView(int position) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.supply_publish_attributes_item, null);
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
		TextView valueTv = (TextView) convertView.findViewById(R.id.tv_value);
		CategoryList.RowsInfo info = (CategoryList.RowsInfo) getItem(position);
		// The name gets a trailing colon, so Material becomes "Material:", and the value cell
		// shows whatever getSelectedValue returns.
		nameTv.setText(info.getName() + ":");
		valueTv.setText(info.getSelectedValue());
		return convertView;
	}

}
