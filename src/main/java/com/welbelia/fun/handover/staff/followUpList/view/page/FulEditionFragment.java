/*
 * Shows one picture piece of a follow-up item in a HandWrite canvas so the user can draw on it,
 * then hands the edited bitmap to FulPictureEditionPresenter for submission. The Builder stores a
 * matter id and a piece index in the fragment arguments. onViewCreated reads them back, creates
 * and attaches the presenter, wires the views and toolbar, and then asks the presenter to update
 * the UI. Through the FulEditView callbacks, showPictureItemUi loads the bitmap read-only until
 * the user taps the edit overlay. The presenter is detached in onDestroyView.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulPictureEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;

public class FulEditionFragment extends FulBaseFragment implements FulEditView {
    public static final String PAGE_TAG = FulEditionFragment.class.getSimpleName();
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    private FulPictureEditionPresenter mFulPictureEditionPresenter;

    Button mClickEditBtn;
    LinearLayout mClickEditLl;
    ImageView mNextStep;
    ImageView mPreviousStep;

    HandWrite mHandWrite;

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
        return inflater.inflate(R.layout.ful_fragment_edit_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These keys must match the ones the Builder writes, and getInt falls back to 0 when the
        // index is absent.
        String matterId = getArguments().getString(ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        mFulPictureEditionPresenter = new FulPictureEditionPresenter(matterId, picturePieceIndex);
        mFulPictureEditionPresenter.attachView(this);
        // uiAction runs before updateUI, so mHandWrite and the toolbar handlers exist before the
        // presenter is asked to refresh the page.
        uiAction();

        mFulPictureEditionPresenter.updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching here pairs with the attach in onViewCreated, since every view creation builds
        // a new presenter.
        mFulPictureEditionPresenter.detachView(false);
    }

    private void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        mClickEditBtn = view.findViewById(R.id.click2EditBtn_ful_fragment_edit_image);
        mClickEditLl = view.findViewById(R.id.click2EditLl_ful_fragment_edit_image);
        mNextStep = view.findViewById(R.id.next_step);
        mPreviousStep = view.findViewById(R.id.previous_step);
        mHandWrite = view.findViewById(R.id.hand_write);
    }

    private void initArgs() {
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String text) {

    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        // The bitmap comes from the presenter rather than from fulItem, and drawing starts
        // disabled. Only the edit overlay or button set up in initUI enables it.
        Bitmap bitmap = mFulPictureEditionPresenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap);
        mHandWrite.setEditEnable(false);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    private void initUI() {
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_Images_Edit));

        getToolBarManager().showConfirmTv(true).setConfirmEnable(true);

        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The confirm tap reads the current bitmap from HandWrite and passes it to the
                // presenter for submission.
                Bitmap bitmap = mHandWrite.getBitmap();
                mFulPictureEditionPresenter.submitPicture(bitmap);
            }
        });

        // One listener is shared by the overlay layout and its button. Either tap hides the
        // overlay and turns on drawing, and nothing here shows the overlay again.
        OnDebouncedClickListener clickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };

        mClickEditLl.setOnClickListener(clickListener);
        mClickEditBtn.setOnClickListener(clickListener);
        // The previous and next step buttons delegate to HandWrite's undo and next_do, each behind
        // its own debounced listener.
        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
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

    /**
     * Creates the fragment with its matter id and picture piece index packed into arguments under
     * ARG_MATTER_ID and ARG_PICTURE_PIECE_INDEX, the keys onViewCreated reads. Because they live
     * in the arguments, the values survive the system re-creating the fragment.
     */
    public static class Builder extends FulFragmentBuilder<FulEditionFragment> {
        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            this.mMatterId = matterId;
            this.mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public FulEditionFragment create() {
            FulEditionFragment fragment = new FulEditionFragment();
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
