/*
 * Base for list header builders. fillView skips null entities and empty Lists. Otherwise it stores
 * the entity in mEntity, calls the subclass's getView with the ListView, and returns whether it
 * filled the header.
 */
package com.lorvatia.dadijianzhu.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class HeaderViewInterface<T> {

	protected Activity mContext;
	protected T mEntity;
	protected LayoutInflater mInflate;

	public HeaderViewInterface(Activity context) {
		this.mContext = context;
		mInflate = LayoutInflater.from(context);
	}

	protected abstract void getView(T entity, ListView listView);


	/**
	 * 根据数据填充头布局，返回值代表数据是否填充
	 */
	public boolean fillView(T entity, ListView listView) {
		if (entity == null) {
			return false;
		} else if (entity instanceof List && ((List) entity).size() == 0) {
			return false;
		} else {
			mEntity = entity;
			getView(entity, listView);
			return true;
		}

	}

}
