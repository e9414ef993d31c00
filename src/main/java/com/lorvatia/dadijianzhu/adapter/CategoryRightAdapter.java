/*
 * Fills the right-hand category grid with two kinds of rows. Items whose itemViewType is 1 are
 * group headers that span the full row. All other items are grid cells showing an icon and a name.
 * The categoryType passed in decides whether headers show an "all" label and respond to taps. Both
 * row kinds forward taps to CategoryActivity.onCategoryItemListener.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.utils.GlideLoader;

/**
 *介绍：商品分类界面右边RecycleView适配器
 */
public class CategoryRightAdapter extends BaseRecyclerAdapter<CategoryList.RowsInfo> {
    /**
     * With categoryType 3 or 4, headers show the "all" label and are clickable. With any other
     * value they show only their name.
     */
    private int categoryType=1;

    public CategoryRightAdapter(Context context,int categoryType) {
        super(context);
        this.categoryType=categoryType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from the item's own itemViewType, through getItemViewType. Type 1
        // inflates the header layout, and any other value inflates the grid cell layout.
        return 1==viewType?new SelectionViewHolder(layoutInflater.inflate(R.layout.category_right_parent_item,parent,false)):new GridViewHolder(layoutInflater.inflate(R.layout.category_right_child_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryList.RowsInfo info=datas.get(position);
        int itemViewType=info.itemViewType;
        if (1==itemViewType){
            SelectionViewHolder selectionViewHolder= (SelectionViewHolder) holder;
            selectionViewHolder.tv.setText(info.getName());
            if(3==categoryType||categoryType==4){
                selectionViewHolder.allTv.setVisibility(View.VISIBLE);
            }else{
                selectionViewHolder.allTv.setVisibility(View.GONE);
            }
        }else{
            final GridViewHolder gridViewHolder= (GridViewHolder) holder;
            gridViewHolder.tv.setText(info.getName());
            // The icon path is turned into a loadable URL by GlideLoader.getpicurl. dontAnimate
            // stops a recycled cell from fading in over its previous image.
            Glide.with(context).load(GlideLoader.getpicurl(info.getItem_icon())).dontAnimate().into(gridViewHolder.iv);
        }
    }

    /**
     * 商品分类
     * 功能：解决GridLayoutManager遇到分组的问题，使用SpanSizeLookup让组头占满一行
     */

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager=recyclerView.getLayoutManager();
        // The span lookup is installed only when the list uses a GridLayoutManager. With any other
        // layout manager every row is laid out normally.
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager= (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //判断是否是组头

                    int type = getItemViewType(position);
                    switch (type){
                        case 1:
                            // Returning 3 makes a header fill the whole row, which assumes the
                            // grid has 3 spans. For example, a header followed by five cells gives
                            // one full-width row, then a row of three cells, then a row of two.
                            return 3;
                        default:
                            return 1;
                    }
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).itemViewType;
    }


    class SelectionViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        TextView allTv;
        public SelectionViewHolder(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv);
            allTv=itemView.findViewById(R.id.tv_all);
            // The listener is attached once, when the holder is created. Because categoryType is
            // fixed for the adapter, the check here and the check in onBindViewHolder always
            // agree.
            if(3==categoryType||categoryType==4){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(context instanceof CategoryActivity){
                            CategoryActivity activity= (CategoryActivity) context;
                            // The item is looked up at tap time through getAdapterPosition, so a
                            // recycled holder reports the item it currently shows.
                            CategoryList.RowsInfo info=datas.get(getAdapterPosition());
                            activity.onCategoryItemListener(info);

                        }
                    }
                });
            }
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tv;
        public GridViewHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv);
            tv=itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("info","onclick===>"+getAdapterPosition());
                    // Taps are only forwarded when the adapter was created with a CategoryActivity
                    // context. In any other host the tap only logs its position.
                    if(context instanceof CategoryActivity){
                        CategoryActivity activity= (CategoryActivity) context;
                        CategoryList.RowsInfo info=datas.get(getAdapterPosition());
                        activity.onCategoryItemListener(info);

                    }
                }
            });

        }
    }



}
