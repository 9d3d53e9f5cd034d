/*
 * Row views are recycled through a ViewHolder kept in each view's tag. A recycled view is reused
 * only if it came from the same layout; otherwise a fresh row is inflated. getView and
 * getDropDownView both get a holder this way, then pass it, the item and the position to the
 * subclass.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter (mostly for spinners) that inflates its rows from a layout, and its drop-down
 * rows from a second layout when one is given, and lets the subclass fill them through convert
 * and convert4DropDown.
 */
public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
    private final int mLayoutId;
    private final int mDropDownLayoutId;

    public SimpleArrayAdapter(Context context, int layoutId) {
        this(context, layoutId, layoutId);
    }

    public SimpleArrayAdapter(Context context, int layoutId, int dropDownLayoutId) {
        // The layout given to super is never used for rows, since both view methods are
        // overridden.
        super(context, layoutId);
        mLayoutId = layoutId;
        mDropDownLayoutId = dropDownLayoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * By default, drop-down rows are filled the same way as the closed row.
     */
    protected void convert4DropDown(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = holder(convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = holder(convertView, parent, mDropDownLayoutId);
        convert4DropDown(holder, getItem(position), position);
        return holder.getConvertView();
    }

    private ViewHolder holder(View convertView, ViewGroup parent, int layoutId) {
        // Comparing layout ids stops a closed row from being reused as a drop-down row when the
        // layouts differ, e.g. layoutId A and dropDownLayoutId B.
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(layoutId, parent, false), layoutId);
    }
}
