/*
 * Lets the user draw over a picture file and saves the result back to that same file. The Builder
 * puts the path in the arguments. onViewCreated decodes the file into a HandWrite view with
 * drawing off and wires the buttons, and the confirm handler writes HandWrite's bitmap to the
 * path. Success sets RESULT_OK on the activity and goes back; a write error shows its message and
 * leaves the page open.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.widget.HandWrite;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws on a report's local picture: "click to edit" starts drawing, the arrows undo and redo,
 * confirm writes the drawing over the picture file and closes the page.
 */
public class PictureEditorFragment extends MalfunctionBaseFragment<BaseView, BasePresenter<BaseView>> {

    public static final String PAGE_TAG = PictureEditorFragment.class.getSimpleName();
    private static final String ARG_IMAGE_PATH = "ARG_IMAGE_PATH";

    /**
     * Set in onViewCreated and used by every click handler, so none of them can run before the
     * view is made.
     */
    private HandWrite mHandWrite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_edit_image, container, false);
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_picture_description);
        // Final so the handlers can capture it; the confirm handler writes back to this same path.
        final String path = getArguments().getString(ARG_IMAGE_PATH);
        mHandWrite = (HandWrite) view.findViewById(R.id.hand_write);
        // decodeFile with no options decodes the picture at the file's full size.
        mHandWrite.setPicture(BitmapFactory.decodeFile(path));
        // Drawing starts disabled; the click-to-edit handler is the only place that turns it on.
        mHandWrite.setEditEnable(false);
        final View clickEdit = view.findViewById(R.id.click_to_edit);
        clickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint hides itself, so it can be tapped only once.
                clickEdit.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        });
        view.findViewById(R.id.previous_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.undo();
            }
        });
        view.findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.next_do();
            }
        });
        view.findViewById(R.id.confirmBtn_malfunction_fragment_edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileOutputStream truncates the file, and try-with-resources closes it on every
                // path; opening it throws FileNotFoundException, an IOException, if the file can't
                // be written. The bytes are PNG whatever the file's extension, and PNG, being
                // lossless, ignores the quality value of 100.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    mHandWrite.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // Returns before setResult, so after a failed write the caller gets no
                    // RESULT_OK and the page stays.
                    showInfo(e.getMessage());
                    return;
                }
                // The result is set before going back, so it is in place whenever the activity
                // finishes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });
    }

    public static class Builder extends MalfunctionFragmentBuilder<PictureEditorFragment> implements Parcelable {
        private String mImagePath;

        public Builder(Context context, String imagePath) {
            super(context);
            mImagePath = imagePath;
        }

        @Override
        public PictureEditorFragment create() {
            PictureEditorFragment fragment = new PictureEditorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_PATH, mImagePath);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the path is parcelled; the Parcel constructor must read it from the same
            // position.
            dest.writeString(mImagePath);
        }

        protected Builder(Parcel in) {
            mImagePath = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
