/*
 * Backs a ListView that mixes two kinds of search results, choosing a row layout from each item's
 * getType value: types 0 and 2 use the supply row, and every other type uses the purchase row.
 * getView creates a holder through onCreateViewHolder only when no recycled view is given, stores
 * it in the view's tag, and always rebinds through onBindViewHolder. Because getViewTypeCount
 * reports two types, the list recycles rows within each type, so a tagged holder matches the
 * layout that getItemViewType picks for that position. Binding casts each item to the supply or
 * purchase entity class that matches its view type.
 */
package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.entity.ISearchResultListV2;
import com.lorvatia.dadijianzhu.entity.PurchaseList;
import com.lorvatia.dadijianzhu.entity.SupplyList;
import com.lorvatia.dadijianzhu.utils.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultV2Adapter<T extends ISearchResultListV2> extends BaseAdapter {
    private Context context;


    /**
     * Holds the items shown. setData stores the caller's list itself, so addData and clearData
     * change that list, and a null list makes getCount throw NullPointerException.
     */
    List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    public void clearData() {
        this.data.clear();
    }

    public SearchResultV2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ISearchResultListV2 getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are added, cleared or replaced.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Maps item types to view types: 0 and 2 give 0, and any other value, such as 1 or 3,
        // gives 1. The result must stay within 0 and 1 because getViewTypeCount returns 2.
        return (data.get(position).getType() == 0 || data.get(position).getType() == 2) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflates with a null parent, so the layout params of the row's root are not applied. The
        // position only selects which of the two layouts to use.
        return getItemViewType(position) == 0 ? new ViewHolderV1(LayoutInflater.from(context).inflate(R.layout.supply_list_item, null, false)) : new ViewHolderV2(LayoutInflater.from(context).inflate(R.layout.purchase_list_item, null, false));
    }

    public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {

            ViewHolderV1 holder = (ViewHolderV1) viewHolder;
            // Items of type 0 or 2 must be SupplyList.RowsInfo, or this cast throws
            // ClassCastException.
            SupplyList.RowsInfo info = (SupplyList.RowsInfo) getItem(position);
            holder.nameTv.setText(info.getSupply_name());
            holder.cityTv.setText(info.getCity());
            holder.conpanyTv.setText(info.getCompany_name());
            // Clears the attribute views left from the item this recycled row showed before.
            holder.ll_attar.removeAllViews();
            if (info.getAttr_list() != null) {
                boolean isall = false;
                // At most the first two attributes are shown; for values [A, B, C], only A and B
                // are added.
                for (int i = 0; i < info.getAttr_list().size() && i < 2; i++) {
                    View v = LayoutInflater.from(context).inflate(R.layout.supply_list_attar_textview, null);
                    TextView tv = v.findViewById(R.id.tv_att);
                    tv.setText(info.getAttr_list().get(i).getAttr_value());
                    // An attribute whose value equals the fixed literal is added only once, even
                    // if both of the first two match. A null value throws NullPointerException on
                    // equals.
                    if (info.getAttr_list().get(i).getAttr_value().equals("全部")) {
                        if (!isall) {
                            holder.ll_attar.addView(v);
                        }
                        isall = true;
                    } else {
                        holder.ll_attar.addView(v);
                    }

                }
            }

            // A null, empty or "0" price shows the fixed fallback text. Otherwise the unit string
            // is appended directly to the price text.
            if (!TextUtils.isEmpty(info.getPrice()) && !"0".equals(info.getPrice())) {
                holder.priceTv.setText(info.getPrice() + info.getUnit_str());
            } else {
                holder.priceTv.setText("单价面议");
            }

            GlideLoader.displayImageDefalut(context, GlideLoader.getpicurl(GlideLoader.getpicurl(info.getPictures())), holder.iv);
        } else {
            ViewHolderV2 holderV2 = (ViewHolderV2) viewHolder;
            // Every item that is not type 0 or 2 must be PurchaseList.RowsInfo for this cast to
            // succeed.
            PurchaseList.RowsInfo info = (PurchaseList.RowsInfo) getItem(position);
            holderV2.nameTv.setText(info.getTitle());
            holderV2.scopeTv.setText(info.getBidding_scale());
            holderV2.codeTv.setText(info.getPurchase_code());
            holderV2.cityTv.setText(info.getCity());
            // Only type 3 shows the day count and its label. The else branch hides both, so a
            // recycled row does not keep them.
            if (3 == info.getType()) {
                holderV2.day.setText(info.getDay_nums() + "天");
                holderV2.dayTips.setVisibility(View.VISIBLE);
                holderV2.day.setVisibility(View.VISIBLE);

            } else {
                holderV2.dayTips.setVisibility(View.GONE);
                holderV2.day.setVisibility(View.GONE);
            }
            // Long.valueOf throws on a null or non-numeric countdown. The exception is swallowed
            // and the end-time text is cleared for this bind.
            try {
                holderV2.endTimeTv.setText(getTimeCountDownCN(Long.valueOf(info.getCountdown_millisecond())) + "后截止");
            } catch (Exception e) {
                holderV2.endTimeTv.setText("");
            }
            Glide.with(context).load(GlideLoader.getpicurl(GlideLoader.getpicurl(info.getItem_icon())))
                    .dontAnimate().into(holderV2.iv);
        }
    }

    /**
     * Splits a millisecond span into whole days, hours and minutes and drops the seconds. For
     * example, 90,061,000 ms gives 1 day (86,400,000), the remaining 3,661,000 gives 1 hour, and
     * the remaining 61,000 gives 1 minute. Each number is followed by its unit character.
     */
    private String getTimeCountDownCN(long ms) {

        long day = ms / (24 * 60 * 60 * 1000);
        long hour = (ms - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((ms - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        StringBuffer sb = new StringBuffer();
        sb.append(day).append("天");
        sb.append(hour).append("时");
        sb.append(min).append("分");

        return sb.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new holder and view are
        // created and the holder is kept in the tag for later reuse.
        if (convertView == null) {
            viewHolder = onCreateViewHolder(parent, position);
            convertView = viewHolder.getItemView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomViewHolder) convertView.getTag();
        }
        onBindViewHolder(viewHolder, position);
        return convertView;
    }

    /**
     * Base holder that keeps the row view; construction rejects a null view with
     * IllegalArgumentException.
     */
    public static abstract class CustomViewHolder {
        public final View itemView;

        public CustomViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

    }


    /**
     * Holder for supply_list_item that looks up its child views once, when the row is created.
     */
    class ViewHolderV1 extends CustomViewHolder {

        private TextView nameTv;
        private TextView priceTv;
        private TextView conpanyTv;
        private LinearLayout ll_attar;
        private TextView cityTv;
        private ImageView iv;

        public ViewHolderV1(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            conpanyTv = (TextView) itemView.findViewById(R.id.tv_company);
            ll_attar = (LinearLayout) itemView.findViewById(R.id.ll_attar);
            cityTv = (TextView) itemView.findViewById(R.id.tv_city);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }


    /**
     * Holder for purchase_list_item, including the day label and count that only type 3 items
     * show.
     */
    class ViewHolderV2 extends CustomViewHolder {

        private TextView nameTv;
        private TextView scopeTv;
        private TextView codeTv;

        private TextView dayTips;
        private TextView day;

        private TextView cityTv;
        private TextView endTimeTv;
        private ImageView iv;


        public ViewHolderV2(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            scopeTv = (TextView) itemView.findViewById(R.id.tv_scope);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            dayTips = (TextView) itemView.findViewById(R.id.tv_day_tips);
            day = (TextView) itemView.findViewById(R.id.tv_day);
            cityTv = (TextView) itemView.findViewById(R.id.tv_city);
            endTimeTv = (TextView) itemView.findViewById(R.id.tv_end_time);
            iv = (ImageView) itemView.findViewById(R.id.iv);

        }




    }

}
