/*
 * RecyclerView adapter that shows a list of remark images, one ImageView row per item. Each row
 * loads the item's high-resolution URL and uses a single placeholder for the loading, failure and
 * empty-URL states. Tapping an image passes the item and its position to an optional listener. The
 * adapter reads the list the caller passed, so the caller must notify the adapter after changing
 * it.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ScImgRvAdapter
        extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * This is the caller's list object, stored as given; getItemCount and onBindViewHolder read it
     * live.
     */
    private final ArrayList<RemarkBean.RvImageInterface> mImageBeans;
    private onImageListRvItemClickListener mListener;


    public ScImgRvAdapter(Context context,
                          ArrayList<RemarkBean.RvImageInterface> imageBeans,
                          onImageListRvItemClickListener listener) {

        this.mContext = context;

        this.mImageBeans = imageBeans;

        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row gets the same image holder.
        return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final NmMessageImgHolder imageHolder = (NmMessageImgHolder) holder;

        // The URL comes from the item at the bound position. One placeholder drawable covers the
        // loading, failure and empty-URL cases.
        final String imageUrl = mImageBeans.get(position).getHighImageUrl();
        //显示.
        new ImageBuilder().setImageResOnLoading(R.drawable.loading_bg_cn_1_1).setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1).display(imageHolder.mNmMessageImg, imageUrl);
        //触发.
        imageHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Clicks do nothing when no listener was given. The position used is the one
                // captured when the row was bound, so rows must be rebound after the list changes.
                if (mListener != null) {
                    mListener.onImageItemClick(mImageBeans.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageBeans.size();
    }

    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {

        private final ImageView mNmMessageImg;

        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, final Context context) {

            return new NmMessageImgHolder(context, LayoutInflater.from(context)
                    .inflate(R.layout.malfunction_item_detail_rv_img, parent, false));
        }

        public NmMessageImgHolder(Context context, final View itemView) {

            super(itemView);


            // The row layout malfunction_item_detail_rv_img must contain this ImageView id, or the
            // cast gets null.
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.iv_ful_item_detail_rv_img);
        }
    }




}
