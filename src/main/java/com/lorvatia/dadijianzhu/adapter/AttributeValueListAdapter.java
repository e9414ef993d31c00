/*
 * Shows a list of material specification values, one text row per value, by supplying
 * CustomAdapter with a view holder and a bind step for each item.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.CategoryList;

/**
 *介绍：材料规格适配器
 */
public class AttributeValueListAdapter extends CustomAdapter<CategoryList.RowsInfo.AttributeValue> {

    private Context context;
    public AttributeValueListAdapter(Context context){
        this.context=context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.attribute_value_list_item,null,false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
        final ViewHolder holder= (ViewHolder) viewHolder;
        CategoryList.RowsInfo.AttributeValue info=getItem(position);
        // Only the value's name is shown. Each row holds a single TextView, found once in the
        // holder.
        holder.tv.setText(info.getName());
    }

    class ViewHolder extends CustomAdapter.CustomViewHolder{

        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv);
        }
    }
}
