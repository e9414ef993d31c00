package com.lorvatia.dadijianzhu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.CitySearchActivity;
import com.lorvatia.dadijianzhu.entity.City;
import com.lorvatia.dadijianzhu.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities grouped by initial letter. A tap on a city hands it to CitySearchActivity.startToIntent.
 */
public class CityAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context mContext;
    private List<City> data = new ArrayList<>();

    public CityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<City> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return data.get(groupPosition).getCitys() != null ? data.get(groupPosition).getCitys().size() : 0;
    }

    @Override
    public City getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public City.CitysBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.city_title_list_item, null);
        }
        ((TextView) view.findViewById(R.id.name)).setText(getGroup(groupPosition).getInitial());
        return view;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.city_name_list_item, null);
        }
        final String cityName = getChild(groupPosition, childPosition).getCity_name();
        ((TextView) view.findViewById(R.id.name)).setText(cityName);
        view.findViewById(R.id.line).setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CitySearchActivity) mContext).startToIntent(cityName);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
