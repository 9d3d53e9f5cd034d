/*
 * Shows the page for editing one item of a follow-up record, which is either a picture with a
 * caption or plain text. The record id and item index travel in the fragment arguments. In
 * onViewCreated they are read and passed to a new FulItemEditionPresenter. The fragment then looks
 * up its views and calls the presenter's updateUI. After that the presenter fills the page through
 * the FulItemEditionView callbacks, which set up the toolbar, the byte-limited editors, the
 * counters and the confirm handler. Confirm sends the edited text back through confirmMatter, and
 * closePage pops the page off the container.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FulItemEditionFragment extends FulBaseFragment implements FulItemEditionView {

    /**
     * Builder.create writes these argument keys and onViewCreated reads them, so both sides must
     * use the same constants.
     */
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";
    public static final String KEY_FUL_RECORD_ID = "keyFulRecordId";

    /**
     * Puts the record id and item index into the arguments bundle, so the fragment itself only
     * needs its empty constructor.
     */
    public static class Builder extends FulFragmentBuilder<FulItemEditionFragment> {
        private final String mFulRecordId;
        private final int mFulMatterIndex;

        public Builder(Context context, String fulRecordId, int fulMatterIndex) {
            super(context);
            mFulRecordId = fulRecordId;
            mFulMatterIndex = fulMatterIndex;
        }

        @Override
        public FulItemEditionFragment create() {
            FulItemEditionFragment fragment = new FulItemEditionFragment();
            Bundle args = new Bundle();
            args.putString(KEY_FUL_RECORD_ID, mFulRecordId);
            args.putInt(KEY_FUL_MATTER_INDEX, mFulMatterIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /**
     * The simple class name, which Builder.getPageTag returns as the tag for this page.
     */
    public static final String PAGE_TAG = FulItemEditionFragment.class.getSimpleName();
    private String mFulRecordId;
    private int mFulMatterIndex;
    private FulItemEditionPresenter mFulItemEditionPresenter;
    private ImageView mPicIv;
    private TextView contentCountTv;
    private EditTextByBytes mTextContentEt;
    private TextView mTextContentCountTv;
    private ViewAnimator mViewAnimator;
    private ImageView editIv;
    private EditTextByBytes mContentEt;

    /**
     * Android recreates fragments through this empty constructor, so all input has to come from
     * the arguments and not from constructor parameters.
     */
    public FulItemEditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_picture_matter_edition, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs at attach time, before any view exists, so nothing reached from here may touch
        // the view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are only set by Builder.create, so a fragment made any other way has a
        // null bundle here and this line throws.
        Bundle args = getArguments();
        mFulRecordId = args.getString(KEY_FUL_RECORD_ID);
        mFulMatterIndex = args.getInt(KEY_FUL_MATTER_INDEX);
        // A new presenter is made each time the view is created, bound to the id and index from
        // the arguments.
        mFulItemEditionPresenter = new FulItemEditionPresenter(mFulRecordId, mFulMatterIndex);
        // The view is attached before uiAction, because updateUI calls back into this fragment.
        mFulItemEditionPresenter.attachView(this);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard for both editors while their views still exist, before the view
        // hierarchy is torn down.
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
        mFulItemEditionPresenter.detachView(false);
    }

    void uiAction() {
        View rootView = getView();
        findViews(rootView);
        initUI();
        // Called last, so every view field is already assigned when the presenter's callbacks use
        // it.
        mFulItemEditionPresenter.updateUI();
    }

    private void findViews(View rootView) {
        // Every callback below uses these fields, so each id must exist in
        // ful_fragment_picture_matter_edition or its field stays null.
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView) rootView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) rootView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) rootView.findViewById(R.id.textContentCountTv_ful_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_picture_matter_edition);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
    }

    private void initViews() {
    }

    private void reqDatas() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        // Sets up the caption editor for a picture item. The limit is 500, counted in the mode set
        // here.
        getToolBarManager().setTitle(R.string.ful_pageTitle_Images_Note).showConfirmTv(true);
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        // Keeps the counter in step with the editor's reported length. For example, 120 gives
        // "120/500".
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int registerLength) {
                String content = registerLength + "/500";
                contentCountTv.setText(content);
            }
        });
        // A debounced tap on the edit icon asks the presenter to edit the picture, and that may
        // come back through showPictureEditUi.
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFulItemEditionPresenter.editPicture();
            }
        });
    }

    @Override
    public void showTextItemUi(String content) {
        getToolBarManager().setTitle(R.string.ful_Add_Text).showConfirmTv(true);
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        // The watcher enables confirm only while the text is non-empty, so clearing every
        // character disables confirm again.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mTextContentEt.getText().toString();
                boolean isConfirmEnable = !TextUtils.isEmpty(text);
                getToolBarManager().setConfirmEnable(isConfirmEnable);
            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int registerLength) {
                // Shows the same "length/500" text as the picture counter, here for the text
                // editor.
                String content = registerLength + "/" + 500;
                mTextContentCountTv.setText(content);
            }
        });
        // The text is set after the listeners are registered, so the TextWatcher fires for it and
        // the confirm state follows the loaded content.
        mTextContentEt.setText(content);
    }

    @Override
    public void updatePictureEditionUi(final FulItem fulItem) {
        // Kept in a final local so the preview click below opens this exact URL.
        final String lImageUrl = fulItem.getLocalImageUrl();
        // Caching is turned off, so a file rewritten at the same local path is shown as it is now
        // and not from a cache.
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .disableAllCache()
                .display(mPicIv, lImageUrl);
        // A tap opens the preview on a one-element list at index 0.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(lImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), dataList, 0);
            }
        });
        mContentEt.setText(fulItem.getContentStr());

        // For pictures, confirm is enabled whatever the caption holds, even when it is empty. It
        // sends the caption with two null arguments.
        getToolBarManager()
                .setConfirmEnable(true)
                .clickConfirmTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        String content = mContentEt.getText().toString();
                        mFulItemEditionPresenter.confirmMatter(content, null, null);
                    }
                });
    }

    @Override
    public void updateTextEditionUi(FulItem fulItem) {
        // Shows the animator's child at index 1 for the text item.
        mViewAnimator.setDisplayedChild(1);

        // Only the confirm handler is set here. Its enabled state comes from the TextWatcher set
        // up in showTextItemUi.
        getToolBarManager()
                .clickConfirmTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        String content = mTextContentEt.getText().toString();
                        mFulItemEditionPresenter.confirmMatter(content, null, null);
                    }
                });
    }

    @Override
    public void showPictureEditUi(String imageUrl, FulItemEditionPresenter.PictureEditUiListener listener) {
        // Opens FulEditionFragment for the same record id and item index this page was built with.
        new FulEditionFragment.Builder(getActivity(), mFulRecordId, mFulMatterIndex)
                .display();
    }

    @Override
    public void closePage() {
        // Returns to the previous page in the container.
        getContainerView().pageBack();
    }

    @Override
    public void showEmptyUI() {
    }
}
