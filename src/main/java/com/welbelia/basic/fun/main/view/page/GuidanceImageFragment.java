/*
 * Shows one page of the guidance pager: a drawable passed in the arguments and, only on the last
 * page, a button that closes the host activity and opens MainActivity. The root view is captured
 * in onViewCreated and filled in onActivityCreated. onActivityCreated runs later, so mView is
 * already set when it is read. The page is the last one when its position equals the length of
 * ImageViewPageGuidanceAdapter.mImgResIds minus one.
 */
package com.welbelia.basic.fun.main.view.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.basic.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class GuidanceImageFragment extends Fragment {
    /**
     * The value under this key is read with getInt and used as a drawable resource ID.
     */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_guidance_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, the page keeps the layout's own image and button state.
        if (bundle == null) {
            return;
        }
        int id = bundle.getInt(ARGS_IMAGE_RES_ID);
        int position = bundle.getInt(ARGS_IMAGE_POSITION);
        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_main_fragment_guidance_image);
        imageView.setImageResource(id);

        View view = mView.findViewById(R.id.btn_main_fragment_guidance_image);
        // Example: with three images, only position 2 shows the button; positions 0 and 1 hide it
        // and get no click listener.
        SysRes.setVisibleOrGone(view, position == ImageViewPageGuidanceAdapter.mImgResIds.length - 1 ? true : false);
        if (position == ImageViewPageGuidanceAdapter.mImgResIds.length - 1) {
            view.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // finish only schedules the close, so getActivity on the next line still
                    // returns the activity as the Context for starting MainActivity.
                    getActivity().finish();
                    MainActivity.start(GuidanceImageFragment.this.getActivity());
                }
            });
        }
    }
}
