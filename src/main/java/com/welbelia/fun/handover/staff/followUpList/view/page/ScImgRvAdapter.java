/*
 * Binds each RvImageInterface in the given list to one image cell and loads its high-resolution
 * URL through ImageBuilder. The same placeholder is used while loading, on failure and for an
 * empty URL. A tap on a cell passes the item and its position to the listener given at
 * construction; with a null listener, taps do nothing. The list is held by reference, not copied,
 * so the caller changes it and notifies the adapter itself.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * Shows a remark's images (high resolution) in a grid and reports taps to an optional listener.
 */
public class ScImgRvAdapter extends RecyclerView.Adapter<ScImgRvAdapter.ImgHolder> {
    private final Context mContext;
    private final ArrayList<RvImageInterface> mImageBeans;
    private final onImageListRvItemClickListener mListener;

    public ScImgRvAdapter(Context context, ArrayList<RvImageInterface> imageBeans, onImageListRvItemClickListener listener) {
        mContext = context;
        mImageBeans = imageBeans;
        mListener = listener;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(LayoutInflater.from(mContext).inflate(R.layout.ful_item_report_list_rv_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, final int position) {
        new ImageBuilder()
                .setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                .display(holder.mImg, mImageBeans.get(position).getHighImageUrl());
        // Each bind sets a new listener in place of the previous one, so a recycled cell reports
        // the item it now shows.
        holder.mImg.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (mListener != null) {
                    mListener.onImageItemClick(mImageBeans.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mImageBeans == null ? 0 : mImageBeans.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView mImg;

        ImgHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_ful_item_report_list_rv_img);
        }
    }
}
