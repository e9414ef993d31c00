package com.lorvatia.dadijianzhu.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter supplying item views to a wheel view
 */
public interface WheelViewAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @param convertView the wheel item view
     * @param parent the wheel view
     * @return the wheel item view
     */
    public View getItem(int index,View convertView, ViewGroup parent);
    
    /**
     * Gets the view used for an empty wheel item.
     * @param convertView the wheel item view
     * @param parent the wheel view
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
}
