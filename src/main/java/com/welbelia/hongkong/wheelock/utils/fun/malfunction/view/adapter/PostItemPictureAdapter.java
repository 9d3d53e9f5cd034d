/*
 * setUrls copies the given URLs into the adapter's own list and notifies the grid, which then asks
 * getView for each cell. A cell is an ImageView as wide as its column and 200 pixels tall,
 * center-cropped, reused when the grid passes one back, and filled from its URL through
 * ImageBuilder.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one repair report in a grid, one image a cell, by their URLs.
 */
public class PostItemPictureAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter owns this list; later changes to the caller's list reach it only through another
     * setUrls call.
     */
    private final List<String> mUrls = new ArrayList<String>();

    public PostItemPictureAdapter(Context context) {
        mContext = context;
    }

    public void setUrls(List<String> urls) {
        // Clearing first makes each call a full replacement, and an empty list empties the grid.
        mUrls.clear();
        mUrls.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different picture after setUrls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its layout params and scale type; only a new cell gets them set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image is loaded on every bind, so a reused cell shows its new URL instead of the old
        // one.
        new ImageBuilder().display(imageView, getItem(position));
        return imageView;
    }
}
