/*
 * Stores itself in the row's tag when built, which is how SimpleArrayAdapter finds it again, and
 * caches each child view looked up through getView.
 */
package com.welbelia.utils.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Holds one inflated row of a SimpleArrayAdapter and finds its child views by id, once each. */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();
    final int mLayoutId;

    ViewHolder(View convertView, int layoutId) {
        mConvertView = convertView;
        mLayoutId = layoutId;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View v = mViews.get(viewId);
        // An id with no view is looked up again each time, because a stored null reads as absent.
        if (v == null) {
            v = mConvertView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        return v;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
