/*
 * Shows images in a RecyclerView, one ImageView per RvImageInterface, loading each item's
 * high-resolution URL. A debounced click on an image passes the item and its position to an
 * optional listener. Holders come from NmMessageImgHolder, which inflates the item layout and
 * looks up the ImageView once.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RvImageInterface;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.onImageListRvItemClickListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 图像展示列表
 */
public class ScImgRvAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied: getItemCount and binding read it directly, so it must not be
     * null and the adapter must be notified after the list changes.
     */
    private final ArrayList<RvImageInterface> mImageBeans;
    private Context mContext;
    /**
     * May be null; a click then only runs showMethodPathInLogCat.
     */
    private onImageListRvItemClickListener mListener;

    public ScImgRvAdapter(Context context, ArrayList<RvImageInterface> imageBeans, onImageListRvItemClickListener listener) {
        mContext = context;
        mImageBeans = imageBeans;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NmMessageImgHolder viewHolder = (NmMessageImgHolder) holder;
        // The same drawable covers loading, failure and an empty URL, so a missing URL shows the
        // loading background.
        String high = mImageBeans.get(position).getHighImageUrl();
        new ImageBuilder().setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .display(viewHolder.mNmMessageImg, high);
        // Each bind sets a new listener that replaces the one from the holder's previous item, so
        // a recycled holder reports the item it now shows.
        viewHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if(mListener!=null){
                    // Reads the list again at click time, so the item passed is the one at that
                    // position when the click happens.
                    mListener.onImageItemClick(mImageBeans.get(position),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageBeans.size();
    }


    /**
     * 图片
     */
    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;

        /**
         * 图片
         */
        private static NmMessageImgHolder newNmMessageImgHolder(
                ViewGroup parent, Context context) {
            return new NmMessageImgHolder(context, LayoutInflater.from(context).
                    inflate(R.layout.ful_item_detail_rv_img, parent, false));
        }

        public NmMessageImgHolder(Context context, View v) {
            super(v);
            // The lookup is done once per holder, so binding never repeats findViewById.
            this.mNmMessageImg = (ImageView) v.findViewById(R.id.iv_ful_item_detail_rv_img);
        }

    }
}
