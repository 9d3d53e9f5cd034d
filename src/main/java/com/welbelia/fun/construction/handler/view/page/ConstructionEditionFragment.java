/*
 * Page that shows one picture piece of a matter on a HandWrite canvas, lets the user unlock it for
 * drawing, step back and forward through strokes, and submit the drawn bitmap. The Builder stores
 * the matter id and piece index in the fragment arguments, and createPresenter reads them back to
 * build the presenter. When the view exists, onViewCreated binds the views through ButterKnife,
 * wires the toolbar and buttons, and only then asks the presenter to update the UI.
 * showPictureItemUi loads the bitmap with drawing turned off, and drawing is enabled only after
 * the edit overlay or its button is tapped, which also hides that overlay.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionPictureEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionEditView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;

public class ConstructionEditionFragment extends ConstructionBaseFragment<ConstructionEditView, ConstructionPictureEditionPresenter> implements ConstructionEditView {
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    public static final String PAGE_TAG = ConstructionEditionFragment.class.getSimpleName();
    /**
     * Package-private and non-final because ConstructionEditionFragment$$ViewBinder assigns them
     * directly from the same package; they are null until onViewCreated binds them.
     */
    HandWrite mHandWrite;
    ImageView mPreviousStep;
    ImageView mNextStep;
    LinearLayout mClickEditLl;
    Button mClickEditBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_fragment_edit_image, container, false);
    }


    @Override
    public ConstructionPictureEditionPresenter createPresenter() {
        // Arguments are set by Builder.create; if a key is absent, getString yields null and
        // getInt yields 0, so the presenter would be built for piece 0.
        String mattId = getArguments().getString(ARG_MATTER_ID);
        int piecideIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        return new ConstructionPictureEditionPresenter(mattId, piecideIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction so that any view callback the presenter triggers finds bound views
        // and listeners already in place.
        presenter.updateUI();
    }

    private void uiAction() {
        // getView returns the root that onCreateView returned, which is already attached to the
        // fragment when onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String contentStr) {

    }

    @Override
    public void showPictureItemUi(ConstructionItem model) {
        // The bitmap comes from the presenter rather than from model, and the canvas starts locked
        // so the picture is shown read-only until the edit overlay is tapped.
        Bitmap picture = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(picture);
        mHandWrite.setEditEnable(false);
    }

    private void initUI() {
        getToolBarManager().setTitle(getString(com.welbelia.fun.construction.R.string.construction_pageTitle_Images_Edit));
        // Confirm is enabled straight away, so a picture can be submitted even if nothing was
        // drawn.
        getToolBarManager().showConfirmTv(true).setConfirmEnable(true);
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Takes the canvas as it stands at tap time, so strokes drawn, and those undone,
                // up to that moment are reflected in what is submitted.
                Bitmap image = mHandWrite.getBitmap();
                presenter.submitPicture(image);
            }
        });

        // A single listener is shared by the overlay layout and its button, so both taps hide the
        // overlay and unlock drawing in exactly the same way.
        OnDebouncedClickListener editOnDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(editOnDebouncedClickListener);
        mClickEditBtn.setOnClickListener(editOnDebouncedClickListener);
        mPreviousStep.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Only the canvas changes here; nothing reaches the presenter until confirm is
                // tapped.
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mHandWrite.next_do();
            }
        });
    }

    private void initArgs() {

    }

    /**
     * Captures the matter id and piece index when constructed and copies them into a fresh
     * argument Bundle in create, so the fragment can rebuild its presenter from its arguments
     * alone.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionEditionFragment> {
        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context, String mattId, int piecideIndex) {
            super(context);
            mMatterId = mattId;
            mPicturePieceIndex = piecideIndex;
        }

        @Override
        public ConstructionEditionFragment create() {
            ConstructionEditionFragment frag = new ConstructionEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MATTER_ID, mMatterId);
            args.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public String getPageTag() {
            // The tag is the class's simple name, so every instance of this page shares it.
            return PAGE_TAG;
        }

    }
}
