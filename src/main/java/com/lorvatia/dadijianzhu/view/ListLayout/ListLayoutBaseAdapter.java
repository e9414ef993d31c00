package com.lorvatia.dadijianzhu.view.ListLayout;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * ListLayout 的适配器基类，子类只需实现 getView(position)
 */
public abstract class ListLayoutBaseAdapter implements IListLayoutAdapter {

    protected Context context;
    private List list;

    public ListLayoutBaseAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public abstract View getView(int position);

    public List getData() {
        return list;
    }
}
