/*
 * Shows one picture piece of a matter for hand-drawn editing and submits the drawn result through
 * a presenter. Builder stores the matter id and piece index as arguments, and createPresenter
 * reads them back, so the fragment needs those arguments. Once the view exists, it binds the
 * views, wires the toolbar and buttons, and only then asks the presenter to update the UI.
 * showPictureItemUi loads the piece bitmap into HandWrite with drawing switched off. Tapping the
 * overlay enables drawing, and confirming submits HandWrite's current bitmap.
 */
package com.welbelia.prehandover.creator.defectceator.view.page;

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

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverPictureEditionPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverEditView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

public class PrehandoverCreatorEditionFragment extends PrehandoverBaseFragment<PrehandoverEditView, PrehandoverPictureEditionPresenter> implements PrehandoverEditView {



    public static final String PAGE_TAG = PrehandoverCreatorEditionFragment.class.getSimpleName();

    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    public static final String ARG_MATTER_ID = "arg_MatterId";


    /**
     * Creates the fragment with both values already placed in its arguments Bundle, and reports
     * PAGE_TAG as its page tag.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorEditionFragment> {
        private int mPicturePieceIndex;
        private String mMatterId;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public PrehandoverCreatorEditionFragment create() {
            PrehandoverCreatorEditionFragment fragment = new PrehandoverCreatorEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MATTER_ID, mMatterId);
            args.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PrehandoverCreatorEditionFragment.PAGE_TAG;
        }
    }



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
        return inflater.inflate(R.layout.prehandover_creator_fragment_edit_image, container, false);
    }

    @Override
    public PrehandoverPictureEditionPresenter createPresenter() {
        // getArguments is used without a null check, so a fragment created without arguments fails
        // here. A missing index key reads as 0 from Bundle.getInt.
        String matterId = getArguments().getString(ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);

        return new PrehandoverPictureEditionPresenter(matterId, picturePieceIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        // Runs after uiAction so that every view is bound before the presenter's callbacks write
        // into it.
        presenter.updateUI();
    }

    /**
     * Ui Action
     */
    private void uiAction() {
        // getView is not null here, because onCreateView has already returned the inflated layout.
        findViews(getView());
        initUI();
    }

    /**
     * These views are null until findViews runs in onViewCreated, so callbacks that arrive before
     * then must not touch them.
     */
    HandWrite mHandWrite;
    ImageView mPreviousStep;
    ImageView mNextStep;
    LinearLayout mClickEditLl;
    Button mClickEditBtn;
    Button mConfirmBtn;

    private void findViews(View view) {
        mHandWrite = (HandWrite) view.findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) view.findViewById(R.id.previous_step);
        mNextStep = (ImageView) view.findViewById(R.id.next_step);
        mClickEditLl = (LinearLayout) view.findViewById(R.id.click2EditLl_prehandover_creator_fragment_edit_image);
        mClickEditBtn = (Button) view.findViewById(R.id.click2EditBtn_prehandover_creator_fragment_edit_image);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_prehandover_creator_fragment_edit_image);
    }
    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String uri_string) {

    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean itemBean) {
        // The piece is shown read-only at first; drawing is enabled only by the click-to-edit
        // handler.
        Bitmap pieceToEdit = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(pieceToEdit);
        mHandWrite.setEditEnable(false);
    }

    /**
     * UI
     */
    private void initUI() {
        getToolBarManager()
                .setTitle(getString(R.string.prehandover_pageTitle_Images_Edit));

        // The toolbar confirm stays hidden but enabled, while the in-layout confirm button
        // receives the same listener.
        getToolBarManager()
                .showConfirmTv(false)
                .setConfirmEnable(true);

        // The same debounced listener serves both the toolbar confirm and the confirm button, so
        // the two routes submit in the same way.
        OnDebouncedClickListener confirm = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Captures whatever HandWrite currently holds, including strokes added since
                // drawing was enabled.
                Bitmap edited = mHandWrite.getBitmap();

                // 提交手绘接口
                presenter.submitPicture(edited);
            }
        };
        getToolBarManager()
                .clickConfirmTv(confirm);
        mConfirmBtn.setOnClickListener(confirm);

        OnDebouncedClickListener clickToEdit = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The overlay is only ever hidden; nothing in this class shows it again, so
                // editing stays enabled for the rest of the page's life.
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(clickToEdit);
        mClickEditBtn.setOnClickListener(clickToEdit);

        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The previous-step arrow undoes on HandWrite, and the next-step arrow below calls
                // next_do on the same widget.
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

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics page
        // session is opened and closed under one name.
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
     * init Arguments
     */
    private void initArgs() {
    }
}
