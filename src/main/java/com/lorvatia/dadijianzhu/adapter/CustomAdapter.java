package com.lorvatia.dadijianzhu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a live list: the row's holder is made once, kept as the view's tag and bound
 * on every getView.
 */
public abstract class CustomAdapter<T> extends BaseAdapter {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself; call notifyDataSetChanged afterwards.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract CustomViewHolder onCreateViewHolder(ViewGroup parent, int position);

    public abstract void onBindViewHolder(CustomViewHolder holder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder;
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

    public static abstract class CustomViewHolder {
        private final View itemView;

        public CustomViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
