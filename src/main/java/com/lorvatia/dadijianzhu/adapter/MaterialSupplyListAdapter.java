/*
 * Shows material supply listings. Each row binds the supply name, city, company, a price line and
 * a picture from a SupplyList.RowsInfo supplied through CustomAdapter.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.utils.GlideLoader;

/**
 *介绍：材料供应列表适配器
 */
public class MaterialSupplyListAdapter extends CustomAdapter<SupplyList.RowsInfo> {

    private Context context;
    public MaterialSupplyListAdapter(Context context){
        this.context=context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.attribute_value_list_item,null,false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
        ViewHolder holder= (ViewHolder) viewHolder;
        SupplyList.RowsInfo info=getItem(position);
        holder.nameTv.setText(info.getSupply_name());
        holder.cityTv.setText(info.getCity());
        holder.conpanyTv.setText(info.getCompany_name());
        // An empty price or the string "0" both mean no price was given, so the row shows the
        // negotiable-price text. Otherwise the price and its unit string are joined directly, for
        // example "12" plus the unit.
        if(TextUtils.isEmpty(info.getPrice())||"0".equals(info.getPrice())){
            holder.priceTv.setText("单价面议");
        }else{
            holder.priceTv.setText(info.getPrice()+info.getUnit_str());
        }
        // getpicurl's result is appended to a fixed server base address to form the full image
        // URL. dontAnimate avoids a fade on reused rows.
        Glide.with(context).load("http://203.0.113.10:8080/"+GlideLoader.getpicurl(info.getPictures())).dontAnimate().into(holder.iv);
    }

    class ViewHolder extends CustomAdapter.CustomViewHolder{
        private TextView nameTv;
        private TextView priceTv;
        private TextView conpanyTv;
        private TextView cityTv;
        private ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv=itemView.findViewById(R.id.tv_name);
            priceTv=itemView.findViewById(R.id.tv_price);
            conpanyTv=itemView.findViewById(R.id.tv_company);
            cityTv=itemView.findViewById(R.id.tv_city);
            iv=itemView.findViewById(R.id.iv);
        }
    }
}
