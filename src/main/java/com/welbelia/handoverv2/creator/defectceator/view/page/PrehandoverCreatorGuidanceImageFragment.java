/*
 * Shows one guidance image whose drawable resource id arrives in the fragment's arguments, and
 * finishes the host activity when the image is tapped. onViewCreated stores the root view first,
 * and onActivityCreated then reads the arguments and binds the image inside that stored view.
 */
package com.welbelia.handoverv2.creator.defectceator.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class PrehandoverCreatorGuidanceImageFragment extends CaBaseViewFragment {

    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    /**
     * Despite the key's name, the value is an int drawable resource id, put there by the pager
     * adapter.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handoverv2_creator_fragment_guidance_image, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, the layout still shows but no image is set and no tap listener is
        // attached.
        if (bundle == null) {
            return;
        }
        final int imageResId = bundle.getInt(ARGS_IMAGE_RES_ID);
        final int imagePosition = bundle.getInt(ARGS_IMAGE_POSITION);
        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_prehandover_creator_fragment_guidance_image);
        imageView.setImageResource(imageResId);
        imageView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // A tap on any guidance page closes the whole activity, not just the pager, so it
                // acts as the dismiss action for the guidance screens.
                getActivity().finish();
            }
        });

    }
}
