/*
 * Renders each attribute of a purchased good as one text line inside a ListLayout.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayoutBaseAdapter;

import java.util.List;

/**
 *介绍：采购详情商品属性适配器
 */
public class PurchaseDetailGoodsAttributesAdapter extends ListLayoutBaseAdapter {
    public PurchaseDetailGoodsAttributesAdapter(Context context, List<PurchaseDetail.InfosBean.DescVecBean.AttributeInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position) {
        View convertView=LayoutInflater.from(context).inflate(R.layout.purchase_detail_goods_attributes_item,null);
        // The layout's root view must itself be a TextView, because it is cast directly.
        TextView tv=(TextView) convertView;
        PurchaseDetail.InfosBean.DescVecBean.AttributeInfo info= (PurchaseDetail.InfosBean.DescVecBean.AttributeInfo) getItem(position);
        // Name and value are joined with a full-width colon, for example a name "颜色" and a value
        // "红" give "颜色：红".
        tv.setText(info.getAttr_name()+"："+info.getAttr_value());
        return convertView;
    }
}
