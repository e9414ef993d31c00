/*
 * Shows the goods of a purchase detail in a ListLayout. Each good gets a header with its name,
 * quantity, price and icon, plus a collapsible list of its attributes. That list is filled by a
 * nested PurchaseDetailGoodsAttributesAdapter.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayoutBaseAdapter;

import java.util.List;

/**
 *介绍：采购详情商品列表适配器
 */
public class PurchaseDetailGoodsAdapter extends ListLayoutBaseAdapter {
    public PurchaseDetailGoodsAdapter(Context context, List<PurchaseDetail.InfosBean.DescVecBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position) {
        // A new view is inflated for every position, so no row state carries over between
        // positions.
        View convertView = LayoutInflater.from(context).inflate(R.layout.purchase_detail_goods_item, null);
        View goodsLayout = convertView.findViewById(R.id.layout_goods);
        TextView goodsTv = convertView.findViewById(R.id.tv_goods);
        TextView numbersTv = convertView.findViewById(R.id.tv_numbers);
        TextView priceTv = convertView.findViewById(R.id.tv_price);
        //          属性布局
        final View attributesLayout = convertView.findViewById(R.id.layout_attributes);
        ImageView iv = convertView.findViewById(R.id.iv);
        final ImageView arrowIv = convertView.findViewById(R.id.iv_arrow);
        ListLayout listLayout = convertView.findViewById(R.id.layout_list);
        // Dividers are turned off for the nested attribute list.
        listLayout.setShowDivider(false);
        PurchaseDetail.InfosBean.DescVecBean info = (PurchaseDetail.InfosBean.DescVecBean) getItem(position);
        goodsTv.setText(info.getPurchase_name());
        numbersTv.setText(info.getNums() + info.getNums_unit());
        // Only an empty price counts as "price negotiable" here. Any other value, "0" included, is
        // shown with its price unit.
        priceTv.setText(TextUtils.isEmpty(info.getPrice()) ? "单价面议" : info.getPrice() + info.getPrice_unit());
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header toggles the attribute section. The arrow points down while
                // the attributes are visible and right while they are hidden.
                attributesLayout.setVisibility(attributesLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (attributesLayout.getVisibility() == View.VISIBLE) {
                    arrowIv.setImageResource(R.mipmap.arrow_bottom);
                } else {
                    arrowIv.setImageResource(R.mipmap.arrow_right);
                }
            }
        });
        GlideLoader.displayImageDefalut(context, GlideLoader.getpicurl(info.getItem_icon()), iv);
        // The attributes list is preferred, and attr_list is used only when attributes is null.
        PurchaseDetailGoodsAttributesAdapter adapter = new PurchaseDetailGoodsAttributesAdapter(context, null != info.getAttributes() ? info.getAttributes() : info.getAttr_list());
        listLayout.setAdapter(adapter);
        return convertView;
    }
}
