/*
 * Renders each wanted-goods entry as an expandable row in a ListLayout. getView inflates
 * wanted_detail_item, fills in the icon, name, day count, quantity and price, and nests a second
 * ListLayout that lists the entry's attributes through PurchaseDetailGoodsAttributesAdapter.
 * Tapping the goods area shows or hides the attribute block and swaps the arrow image to match.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.WantedDetail;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayoutBaseAdapter;

import java.util.List;

/**
 * 求购详情adapter
 */
public class WantedDetailGoodsAdapter extends ListLayoutBaseAdapter {

	public WantedDetailGoodsAdapter (Context context, List<WantedDetail.InfosBean.DescVecBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position) {
		View  convertView = LayoutInflater.from(context).inflate(R.layout.wanted_detail_item, null);
		View goodsLayout = convertView.findViewById(R.id.layout_goods);
		TextView goodsTv = (TextView) convertView.findViewById(R.id.tv_goods);
		TextView numbersTv = (TextView) convertView.findViewById(R.id.tv_numbers);
		TextView priceTv = (TextView) convertView.findViewById(R.id.tv_price);
		TextView day = convertView.findViewById(R.id.day);
		final View attributesLayout = convertView.findViewById(R.id.layout_attributes);
		final ImageView arrowIv = (ImageView) convertView.findViewById(R.id.iv_arrow);
		ImageView iv = convertView.findViewById(R.id.iv);
		ListLayout listLayout = (ListLayout) convertView.findViewById(R.id.layout_list);
		listLayout.setShowDivider(false);
		WantedDetail.InfosBean.DescVecBean info = (WantedDetail.InfosBean.DescVecBean) getItem(position);

		GlideLoader.displayImageDefalut(context, GlideLoader.getpicurl(info.getItem_icon()), iv);
		goodsTv.setText(info.getPurchase_name());
		day.setText(info.getDay_nums());
		// Quantity and unit are joined directly, so 5 and a unit string give 5 followed by that
		// unit with no space.
		numbersTv.setText(info.getNums() + info.getNums_unit());
		// Only a null or empty price shows the fallback text; unlike the supply adapters, a "0"
		// price is shown as 0 plus its unit.
		priceTv.setText(TextUtils.isEmpty(info.getPrice()) ? "单价面议" : info.getPrice() + info.getPrice_unit());
		goodsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visibility is toggled from its current value, and the arrow is then chosen from
				// the new state: visible gives the down arrow, and gone gives the right arrow.
				attributesLayout.setVisibility(attributesLayout.getVisibility() == View.VISIBLE ?  View.GONE : View.VISIBLE);
				if (attributesLayout.getVisibility() == View.VISIBLE) {
					arrowIv.setImageResource(R.mipmap.arrow_bottom);
				} else {
					arrowIv.setImageResource(R.mipmap.arrow_right);
				}
			}
		});

		// Uses getAttributes when it is non-null and falls back to getAttr_list otherwise.
		PurchaseDetailGoodsAttributesAdapter adapter = new PurchaseDetailGoodsAttributesAdapter(context, info.getAttributes() != null ? info.getAttributes() : info.getAttr_list());
		listLayout.setAdapter(adapter);
		return convertView;
	}

}
