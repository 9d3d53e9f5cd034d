/*
 * Shows a single guidance drawable chosen by its arguments, and closes the hosting Activity when
 * the image is tapped. onViewCreated stores the root view. onActivityCreated runs later, reads the
 * resource id and uses the stored view to set the image and attach the click handler.
 */
package com.welbelia.prehandover.creator.defectceator.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class PrehandoverCreatorGuidanceImageFragment extends CaBaseViewFragment {
    // 图片资源
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    // 所有图片路径
    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
    // 当前图片位置
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_creator_fragment_guidance_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept so onActivityCreated, which runs after onViewCreated, can find the ImageView.
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments the image is left unset and no click handler is attached, so tapping
        // does nothing.
        if (bundle == null) {
            return;
        }
        // 获得资源ID
        int imageRes = bundle.getInt(ARGS_IMAGE_RES_ID);
        int imagePosition = bundle.getInt(ARGS_IMAGE_POSITION);

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_prehandover_creator_fragment_guidance_image);
        imageView.setImageResource(imageRes);

        // 点击之后退出当前Activity
        imageView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Finishes the whole Activity rather than just this page, so a tap on any guidance
                // image ends the guidance pager.
                getActivity().finish();
            }
        });
    }
}
