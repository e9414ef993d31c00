/*
 * Shows purchase listings, binding title, bidding scale, purchase code, city, icon and a
 * remaining-time line to each row from PurchaseList.RowsInfo. The remaining time comes from a
 * millisecond countdown, which getTimeCountDownCN turns into days, hours and minutes. When the
 * adapter's type is 3, the day count and its label are also shown.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.PurchaseList;
import com.lorvatia.dadijianzhu.utils.GlideLoader;

/**
 *介绍：采购列表适配器
 */
public class PurchaseListAdapter extends CustomAdapter<PurchaseList.RowsInfo> {
    private Context context;
    private int type;//采购列表类型，为3时显示天数

    public PurchaseListAdapter(Context context,int type) {
        this.context = context;
        this.type=type;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.purchase_list_item,null,false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

        ViewHolder holder= (ViewHolder) viewHolder;
        PurchaseList.RowsInfo info=getItem(position);
        holder.nameTv.setText(info.getTitle());
        holder.scopeTv.setText(info.getBidding_scale());
        holder.codeTv.setText(info.getPurchase_code());
        holder.cityTv.setText(info.getCity());
        // The day views are only made visible, never hidden here. Since type is fixed per adapter,
        // rows in other list types keep whatever visibility the layout gives them.
        if(3==type){
            holder.day.setText(info.getDay_nums()+"天");
            holder.dayTips.setVisibility(View.VISIBLE);
            holder.day.setVisibility(View.VISIBLE);
        }
        // A null or non-numeric countdown throws here. The exception is swallowed and the end time
        // text is cleared.
        try{
            holder.endTimeTv.setText(getTimeCountDownCN(Long.valueOf(info.getCountdown_millisecond()))+"后截止");
        }catch (Exception e){
            holder.endTimeTv.setText("");
        }
        GlideLoader.displayImageDefalut(context,GlideLoader.getpicurl(GlideLoader.getpicurl(info.getItem_icon())),holder.iv);
    }
    /**
     * 根据剩余毫秒数计算倒计时
     */
    private String getTimeCountDownCN(long destTime) {
        // Each unit is taken from what remains after the larger units are removed, and seconds are
        // dropped. For example, 90061000 ms gives 1 day (86400000), leaving 3661000, which is 1
        // hour (3600000) and then 61000, or 1 minute, so the result is "1天1时1分".
        long dayMills = 1000 * 60 * 60 * 24;
        long day = destTime / dayMills;
        long hour = (destTime - day * dayMills) / (1000 * 60 * 60);
        long min = (destTime - day * dayMills - hour * 60 * 60 * 1000) / 60000;
        StringBuffer sb = new StringBuffer();
        sb.append(day).append("天");
        sb.append(hour).append("时");
        sb.append(min).append("分");
        return sb.toString();
    }

    class ViewHolder extends CustomAdapter.CustomViewHolder{
        private TextView nameTv;
        private TextView scopeTv;
        private TextView codeTv;
        private TextView dayTips;
        private TextView day;
        private TextView cityTv;
        private TextView endTimeTv;
        private ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv=itemView.findViewById(R.id.tv_name);
            scopeTv=itemView.findViewById(R.id.tv_scope);
            codeTv=itemView.findViewById(R.id.tv_code);
            dayTips=itemView.findViewById(R.id.tv_day_tips);
            day=itemView.findViewById(R.id.tv_day);
            cityTv=itemView.findViewById(R.id.tv_city);
            endTimeTv=itemView.findViewById(R.id.tv_end_time);
            iv=itemView.findViewById(R.id.iv);
        }
    }
}
