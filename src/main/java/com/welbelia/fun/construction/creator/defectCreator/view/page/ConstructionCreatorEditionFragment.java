/*
 * Lets the user draw over one picture piece of a matter and submit the result. The arguments
 * written by Builder supply the matter id and piece index to the presenter. Once the view exists,
 * the fragment finds its views, wires the toolbar and buttons, and asks the presenter to update
 * the UI; the presenter calls back into showPictureItemUi. The picture loads with drawing locked
 * until the user taps the edit overlay or button. Confirming hands the current HandWrite bitmap to
 * the presenter. Umeng page timing runs from onResume to onPause.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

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

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionPictureEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionEditView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

public class ConstructionCreatorEditionFragment extends ConstructionBaseFragment<ConstructionEditView, ConstructionPictureEditionPresenter>
        implements ConstructionEditView {

    /**
     * Returned by Builder.getPageTag.
     */
    public final static String PAGE_TAG = ConstructionCreatorEditionFragment.class.getSimpleName();
    /**
     * Written by Builder.create and read by createPresenter; both sides must use these same keys.
     */
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    /**
     * These view fields stay null until findViews runs in onViewCreated.
     */
    HandWrite mHandWrite;
    ImageView mPreviousStep;
    ImageView mNextStep;
    LinearLayout mClickEditLl;
    Button mClickEditBtn;
    Button mConfirmBtn;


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
        return inflater.inflate(R.layout.construction_creator_fragment_edit_image, container, false);
    }

    /**
     * Requires the fragment to have been made through Builder; without an arguments bundle
     * getArguments() is null and this throws. A missing index key reads as 0, the Bundle default.
     */
    @Override
    public ConstructionPictureEditionPresenter createPresenter() {
        String matterId = getArguments().getString(ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        return new ConstructionPictureEditionPresenter(matterId, picturePieceIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * findViews must come before initUI, which uses the fields. presenter.updateUI comes last so
     * its callbacks find the views and listeners already in place.
     */
    private void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateUI();
    }

    private void findViews(View view) {
        mHandWrite = (HandWrite) view.findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) view.findViewById(R.id.previous_step);
        mNextStep = (ImageView) view.findViewById(R.id.next_step);
        mClickEditLl = (LinearLayout) view.findViewById(R.id.click2EditLl_construction_creator_fragment_edit_image);
        mClickEditBtn = (Button) view.findViewById(R.id.click2EditBtn_construction_creator_fragment_edit_image);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_construction_creator_fragment_edit_image);
    }


    @Override
    public void closePage(){
        getContainerView().pageBack();
    }



    /**
     * The item argument is not used; the bitmap comes from the presenter's editing piece. Drawing
     * is locked so the user must first tap the edit overlay or button.
     */
    @Override
    public void showPictureItemUi(ConstructionItem item) {
        Bitmap bitmap = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap);
        mHandWrite.setEditEnable(false);
    }

    @Override
    public void showTextItemUi(String text) {
        //  该界面无文本ui
    }
    @Override
    public void showEmptyUI() {
        //  该界面无空ui
    }

    /**
     * The toolbar confirm view is hidden but enabled and given the same listener as mConfirmBtn.
     * The on-page button is the visible trigger, and showing the toolbar one later needs no extra
     * wiring.
     */
    private void initUI() {
        getToolBarManager().setTitle(getString(com.welbelia.fun.construction.R.string.construction_pageTitle_Images_Edit));
        getToolBarManager().showConfirmTv(false).setConfirmEnable(true);

        // Reads whatever HandWrite currently holds, drawing included, at the moment of the click.
        OnDebouncedClickListener mConfirmListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Bitmap bitmap = mHandWrite.getBitmap();
                presenter.submitPicture(bitmap);
            }
        };
        getToolBarManager().clickConfirmTv(mConfirmListener);
        mConfirmBtn.setOnClickListener(mConfirmListener);

        // The overlay and its button share one listener. Unlocking is one-way here; only a new
        // showPictureItemUi call locks drawing again.
        OnDebouncedClickListener mStartEditListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(mStartEditListener);
        mClickEditBtn.setOnClickListener(mStartEditListener);

        // Previous and next step undo and redo strokes through HandWrite's own history.
        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mHandWrite.next_do();
            }
        });
    }

    private void initArgs(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page label is passed to onPageStart here and onPageEnd in onPause, so the two
        // calls pair up into one page visit.
        MobclickAgent.onPageStart("图片编辑");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片编辑");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Holds the matter id and piece index until create packs them into the arguments bundle that
     * createPresenter reads back.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorEditionFragment> {

        private String mMatterId;
        private int mPicturePieceIndex;
        public Builder(Context context, String MatterId, int PicturePieceIndex) {
            super(context);
            this.mMatterId = MatterId;
            this.mPicturePieceIndex = PicturePieceIndex;
        }

        @Override
        public ConstructionCreatorEditionFragment create() {
            ConstructionCreatorEditionFragment fragment = new ConstructionCreatorEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MATTER_ID, mMatterId);
            args.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
