package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.entity.CategoryList;

/**
 *介绍：商品分类界面左边RecycleView适配器
 */
public class CategoryLeftAdapter extends BaseRecyclerAdapter<CategoryList.RowsInfo> {

    public CategoryLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.category_left_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CategoryList.RowsInfo info = datas.get(position);
        viewHolder.tv.setText(info.getName());
        viewHolder.itemView.setSelected(info.selected);
        viewHolder.tv.setSelected(info.selected);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryList.RowsInfo info = datas.get(getAdapterPosition());
                    for (CategoryList.RowsInfo row : datas) {
                        row.selected = false;
                    }
                    info.selected = true;
                    notifyDataSetChanged();
                    ((CategoryActivity) context).onItemListener(info);
                }
            });
        }
    }
}
