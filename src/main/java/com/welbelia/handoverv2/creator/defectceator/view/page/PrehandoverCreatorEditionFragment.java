/*
 * Edits one picture piece of a matter with a HandWrite drawing view. The matter id and piece index
 * reach createPresenter only through the arguments that Builder.create writes. After the view is
 * created, uiAction binds views and listeners before presenter.updateUI runs. showPictureItemUi
 * loads the piece bitmap with drawing turned off, and tapping the edit overlay turns drawing on.
 * Either confirm control sends the current HandWrite bitmap to presenter.submitPicture. closePage
 * steps back through the container.
 */
package com.welbelia.handoverv2.creator.defectceator.view.page;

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

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverPictureEditionPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverEditView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片编辑页
 */
public class PrehandoverCreatorEditionFragment
        extends PrehandoverBaseFragment<PrehandoverEditView, PrehandoverPictureEditionPresenter>
        implements PrehandoverEditView {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PrehandoverCreatorEditionFragment.class.getSimpleName();
    /**
     * These keys are written in Builder.create and read in createPresenter, so both sides must use
     * these constants.
     */
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    ImageView mPreviousStep;
    ImageView mNextStep;
    HandWrite mHandWrite;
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

    private void initArgs() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handoverv2_creator_fragment_edit_image, container, false);
    }

    @Override
    public PrehandoverPictureEditionPresenter createPresenter() {
        // getArguments() is null if the fragment was made without Builder, and this line would
        // then throw. getInt gives 0 when the index key is missing.
        String matterId = getArguments().getString(PrehandoverCreatorEditionFragment.ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(PrehandoverCreatorEditionFragment.ARG_PICTURE_PIECE_INDEX);
        return new PrehandoverPictureEditionPresenter(matterId, picturePieceIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction, so any view callback that updateUI triggers finds the views and
        // listeners already bound.
        presenter.updateUI();
    }

    private void uiAction() {
        // getView() here is the layout inflated in onCreateView, which is already set by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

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
    public void showPictureItemUi(PrehandoverItemBean bitmap) {
        Bitmap bitmap1 = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap1);
        //设置编辑后可操作的状态为false
        mHandWrite.setEditEnable(false);
    }

    @Override
    public void showTextItemUi(String bean) {

    }

    @Override
    public void closePage() {
        // Back navigation is left to the container, so whatever page opened this editor is shown
        // again.
        getContainerView().pageBack();
    }

    private void initUI() {

        getToolBarManager().setTitle(getString(R.string.prehandover_pageTitle_Images_Edit));
        // The toolbar confirm is hidden but enabled, so confirming normally goes through
        // mConfirmBtn. Both use one listener, so either one submits the same HandWrite bitmap.
        getToolBarManager().showConfirmTv(false).setConfirmEnable(true);
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Bitmap bitmap = mHandWrite.getBitmap();

                presenter.submitPicture(bitmap);
            }
        };
        getToolBarManager().clickConfirmTv(listener);
        mConfirmBtn.setOnClickListener(listener);

        OnDebouncedClickListener onClickEditListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Hiding the overlay and enabling drawing together undoes the locked state that
                // showPictureItemUi set.
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(onClickEditListener);
        mClickEditBtn.setOnClickListener(onClickEditListener);

        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Previous and next step map to HandWrite's undo and next_do, stepping back and
                // forward through the drawing.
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
        // Umeng page timing pairs onPageStart here with onPageEnd in onPause. The page name must
        // match in both, or the page's time is not matched up.
        MobclickAgent.onPageStart("图片编辑");
        MobclickAgent.onResume(getActivity()); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片编辑");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Carries the matter id and piece index into the fragment's arguments. Pages must be built
     * through create, because createPresenter reads those arguments.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorEditionFragment> {
        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public PrehandoverCreatorEditionFragment create() {
            PrehandoverCreatorEditionFragment fragment = new PrehandoverCreatorEditionFragment();
            Bundle args = new Bundle();
            args.putString(PrehandoverCreatorEditionFragment.ARG_MATTER_ID, mMatterId);
            args.putInt(PrehandoverCreatorEditionFragment.ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }


}
