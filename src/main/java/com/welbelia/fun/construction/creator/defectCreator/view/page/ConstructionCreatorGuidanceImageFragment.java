/*
 * Shows one guide image on the whole page and closes the hosting activity when the image is
 * tapped. The pager adapter supplies the drawable id and the page position as arguments. The view
 * is inflated and kept in onViewCreated, then filled in onActivityCreated, which runs after it.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class ConstructionCreatorGuidanceImageFragment extends CaBaseViewFragment {
    /**
     * Despite its text, this key holds an int drawable resource id, not a URL.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    public static final String ARGS_ALL_IMAGE_URL = "fragment.image_urls";

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.construction_creator_fragment_guidance_image, container, /* attachToRoot */false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onActivityCreated, which runs later, can find the image view.
        mView = getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the page stays blank and has no tap handler.
        if (args == null) {
            return;
        }

        // A missing key reads as 0, the Bundle default.
        int imageResId = args.getInt(ARGS_IMAGE_RES_ID);
        args.getInt(ARGS_IMAGE_POSITION);

        ImageView ivImage = (ImageView) mView.findViewById(R.id.iv_construction_creator_fragment_guidance_image);

        ivImage.setImageResource(imageResId);
        ivImage.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Finishes the whole activity rather than moving the pager, so a tap on
                        // any page ends the guide.
                        getActivity().finish();
                    }
                }

        );
    }
}
