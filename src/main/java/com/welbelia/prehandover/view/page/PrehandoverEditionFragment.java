/*
 * Fragment that shows one picture piece of a matter on a HandWrite canvas, lets the user draw on
 * it after tapping an edit overlay, and submits the drawn bitmap through the presenter. The matter
 * id and piece index travel in the argument Bundle that Builder.create fills and createPresenter
 * reads. After the view is created, uiAction wires the toolbar and the click listeners, and then
 * presenter.updateUI is called. Of the view callbacks, only showPictureItemUi does anything: it
 * loads the presenter's bitmap with editing turned off, so the canvas stays read-only until the
 * overlay or its button is tapped.
 */
package com.welbelia.prehandover.view.page;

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
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;

/**
 * 图片编辑页面
 *
 */
public class PrehandoverEditionFragment extends PrehandoverBaseFragment<PrehandoverEditView, PrehandoverPictureEditionPresenter> implements PrehandoverEditView {
    /**
     * Page identifier returned by Builder.getPageTag. It is derived from the class's simple name,
     * so renaming the class changes the tag.
     */
    public static final String PAGE_TAG = PrehandoverEditionFragment.class.getSimpleName();
    /**
     * These keys are shared between Builder.create, which writes them, and createPresenter, which
     * reads them. Changing the key on one side only makes the read give a null id and an index of
     * 0.
     */
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    Button mClickEditBtn;
    LinearLayout mClickEditLl;
    HandWrite mHandWrite;
    ImageView mNextStep;
    ImageView mPreviousStep;

    public PrehandoverEditionFragment() {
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
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Attaching it here as well would fail when the framework tries to add
        // it.
        View view = inflater.inflate(R.layout.prehandover_fragment_edit_image, container, false);
        this.mClickEditBtn = (Button) view.findViewById(R.id.click2EditBtn_prehandover_fragment_edit_image);
        this.mClickEditLl = (LinearLayout) view.findViewById(R.id.click2EditLl_prehandover_fragment_edit_image);
        mNextStep = (ImageView) view.findViewById(R.id.next_step);
        mPreviousStep = (ImageView) view.findViewById(R.id.previous_step);
        mHandWrite = (HandWrite) view.findViewById(R.id.hand_write);
        return view;
    }

    @Override
    public PrehandoverPictureEditionPresenter createPresenter() {
        // The arguments exist only when the fragment is built through Builder.create. A fragment
        // built with the bare constructor has null arguments, and this line throws.
        final String matterId = getArguments().getString(ARG_MATTER_ID);
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        return new PrehandoverPictureEditionPresenter(matterId, picturePieceIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar and the listeners are wired before updateUI runs, so any callback it
        // triggers finds the page fully set up.
        uiAction();
        presenter.updateUI();
    }

    private void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View clickParentView) {

    }

    /**
     * 关闭页面通知
     */
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean itemBean) {
        //显示图片编辑界面
        Bitmap bitmap = this.presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap);
        mHandWrite.setEditEnable(false);
    }

    @Override
    public void showEmptyUI() {
        //无需处理
    }

    @Override
    public void showTextItemUi(String itemContentStr) {
        // 无需处理
    }

    private void initUI() {
        //设置标题、确定按钮
        getToolBarManager().setTitle(getString(R.string.prehandover_pageTitle_Images_Edit));
        // Confirm must be both shown and enabled, because the toolbar manager's renew leaves it
        // hidden and disabled.
        getToolBarManager().showConfirmTv(true).setConfirmEnable(true);
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // 提交
                Bitmap bitmap = mHandWrite.getBitmap();
                presenter.submitPicture(bitmap);
            }
        });

        //点击编辑按钮的监听，能够编辑手写板操作
        OnDebouncedClickListener clickToEditListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(clickToEditListener);
        mClickEditBtn.setOnClickListener(clickToEditListener);

        //加入撤销、前进监听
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

    private void initArgs() {

    }

    /**
     * Captures the matter id and the piece index. create() stores them under the fragment's
     * argument keys, so the new fragment can rebuild its presenter from its own arguments.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverEditionFragment> {

        private String mMatterId;

        private int mPicturePieceIndex;

        public Builder(Context context, String matterId, int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public PrehandoverEditionFragment create() {
            PrehandoverEditionFragment prehandoverCreatorMatterFragment = new PrehandoverEditionFragment();
            Bundle args = new Bundle();
            args.putString(PrehandoverEditionFragment.ARG_MATTER_ID, mMatterId);
            args.putInt(PrehandoverEditionFragment.ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            prehandoverCreatorMatterFragment.setArguments(args);
            return prehandoverCreatorMatterFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
