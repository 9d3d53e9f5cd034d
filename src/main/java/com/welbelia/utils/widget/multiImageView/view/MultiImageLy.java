/*
 * The grid shows two lists as one sequence, with server paths first and then local paths. Every
 * position-based method (getImage, removeImage, onImageClick) splits a position at
 * mServerPaths.size() in the same way. The adapter adds one "add" cell after the images while
 * there is room. Picking and removing change the lists and then call notifyCountChanged, which
 * redraws the grid and reports the total. initView must run first: until it does there is no
 * adapter, so updateRv does nothing.
 */
package com.welbelia.utils.widget.multiImageView.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * A grid of the images a user adds to a form, up to a maximum: the last cell adds pictures from
 * the gallery while there is room, a tap on an image previews it, and the corner cross of an image
 * removes it. Every change of the count is reported to the listener.
 */
public class MultiImageLy extends RecyclerView {

    public interface onImageCntChangeListener {
        void onImageCntChange(int count);
    }

    /**
     * Subclasses change these lists directly and must then call notifyCountChanged or updateRv, or
     * the grid keeps showing the old cells.
     */
    protected final ArrayList<String> mServerPaths = new ArrayList<>();
    protected final ArrayList<String> mLocalPaths = new ArrayList<>();
    /**
     * Holds only until initView sets the real maximum.
     */
    private int mMaxCount = 9;
    private int mAddImgResId = android.R.drawable.ic_input_add;
    private onImageCntChangeListener mListener;

    public MultiImageLy(Context context) {
        this(context, null);
    }

    public MultiImageLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    /**
     * Sets the column count and the maximum, and attaches the adapter; nothing is drawn before
     * this call.
     */
    public void initView(int spanCount, int maxCount) {
        mMaxCount = maxCount;
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        setAdapter(new ImageAdapter());
    }

    public void setAddImgResId(int resId) {
        mAddImgResId = resId;
        updateRv();
    }

    public void setOnImageCntChangeListener(onImageCntChangeListener listener) {
        mListener = listener;
    }

    /**
     * Returns a copy, so changes to the result do not reach the grid.
     */
    public ArrayList<String> getLocalBitmapPathList() {
        return new ArrayList<>(mLocalPaths);
    }

    public void updateRv() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    protected int getImageCount() {
        return mServerPaths.size() + mLocalPaths.size();
    }

    /**
     * With 2 server images and 3 local ones, position 3 is at least 2, so it maps to local index 3
     * − 2 = 1.
     */
    protected String getImage(int position) {
        return position < mServerPaths.size() ? mServerPaths.get(position) : mLocalPaths.get(position - mServerPaths.size());
    }

    /**
     * Redraws first and then tells the listener the new total of server and local images.
     */
    protected void notifyCountChanged() {
        updateRv();
        if (mListener != null) mListener.onImageCntChange(getImageCount());
    }

    /** Opens the gallery for as many pictures as there is room for. */
    protected void pickImages() {
        // Unwraps ContextWrapper layers until it reaches the Activity, which the picker needs.
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // The picker may select only the free room: with a maximum of 9 and 4 images, that is 5.
        ImageModule.getInstance().createMultiImagesPickerBuilder((Activity) c, new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(ArrayList<String> imgPaths) {
                addPickedImages(imgPaths);
            }
        }).setSelectCount(mMaxCount - getImageCount()).startPick();
    }

    protected void addPickedImages(ArrayList<String> paths) {
        for (String p : paths) {
            // The count is checked again for each path, so with room for 2 and 3 paths picked, the
            // first 2 are kept and the third is dropped.
            if (getImageCount() < mMaxCount) mLocalPaths.add(p);
        }
        // Notifies once per batch, even when no path fitted.
        notifyCountChanged();
    }

    protected void onImageClick(int position) {
        // The preview gets the list in the grid's order, so position still points at the tapped
        // image.
        ArrayList<String> all = new ArrayList<>(mServerPaths);
        all.addAll(mLocalPaths);
        ImageModule.getInstance().showMultiImagePreviewPage(getContext(), all, position);
    }

    private void removeImage(int position) {
        // Splits the position the same way getImage does, so the removed path is the one shown at
        // that cell.
        if (position < mServerPaths.size()) mServerPaths.remove(position);
        else mLocalPaths.remove(position - mServerPaths.size());
        notifyCountChanged();
    }

    private class ImageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // With a maximum of 9, 3 images give 4 cells (the last is the add cell), and 9 images
            // give 9 cells with no add cell.
            return Math.min(mMaxCount, getImageCount() + 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passes the width spec as the height as well, so each cell is a square whose
                    // side is the column width.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            cell.setPadding(6, 6, 6, 6);
            ImageView iv = new ImageView(parent.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(parent.getContext());
            delete.setText("\u00d7");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.RED);
            delete.setGravity(Gravity.CENTER);
            // The order of children matters: onBindViewHolder takes child 0 as the image and child
            // 1 as the cross.
            cell.addView(delete, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView iv = (ImageView) cell.getChildAt(0);
            View delete = cell.getChildAt(1);
            // Positions below the image count are images; the one after them is the add cell,
            // which exists only while there is room.
            if (position < getImageCount()) {
                new ImageBuilder().disableAllCache().display(iv, getImage(position));
                delete.setVisibility(VISIBLE);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position when tapped, not the position it was
                        // bound at, so the tap reaches the image now shown in that cell.
                        onImageClick(holder.getAdapterPosition());
                    }
                });
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(holder.getAdapterPosition());
                    }
                });
            } else {
                iv.setImageResource(mAddImgResId);
                // Cells are recycled, so the cross's visibility and the listeners are set again in
                // both branches.
                delete.setVisibility(GONE);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImages();
                    }
                });
            }
        }
    }
}
