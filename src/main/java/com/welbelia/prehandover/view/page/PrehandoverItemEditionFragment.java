/*
 * Edits one item of a prehandover matter and saves what was typed through the presenter. The item
 * is shown either as a picture with a caption or as plain text. The nested Builder packs the
 * record id and the matter index into the fragment arguments, and createPresenter reads them back.
 * Once the view exists, uiAction binds the widgets and then calls presenter.updateEditionUI. The
 * PrehandoverItemEditionView callbacks implemented here set the toolbar title, the 500-byte inputs
 * and their counters, and the confirm action. A successful save or closePage pops this page from
 * its container.
 */
package com.welbelia.prehandover.view.page;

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

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemEditionPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemEditionView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class PrehandoverItemEditionFragment extends PrehandoverBaseFragment<PrehandoverItemEditionView, PrehandoverItemEditionPresenter> implements PrehandoverItemEditionView {

    /**
     * Returned by Builder.getPageTag as the tag identifying this page.
     */
    public static final String PAGE_TAG = PrehandoverItemEditionFragment.class.getSimpleName();
    /**
     * Bundle keys shared by Builder.create, which writes them, and createPresenter, which reads
     * them back, so both sides must use these constants.
     */
    public static final String KEY_FUL_RECORD_ID = "keyPrehandoverRecordId";
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";
    // 图片项
    private ImageView mPicIv;
    /**
     * Byte counter for the text-only input, written as for example "120/500" by the listener set
     * in showTextItemUi.
     */
    private TextView mTextContentCountTv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    /**
     * Byte counter for the picture caption input, written by the listener set in
     * showPictureItemUi.
     */
    private TextView contentCountTv;
    /**
     * Switches between the picture form and the text form; updateTextEditionUi selects child 1,
     * the text form.
     */
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mTextContentEt;

    // 数据参数
    private String mPrehandoverRecordId;
    /**
     * Set from the arguments in createPresenter and handed on to the picture edit page in
     * showPictureEditUi.
     */
    private int mPrehandoverMatterIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_fragment_picture_matter_edition, container, false);
    }

    @Override
    public PrehandoverItemEditionPresenter createPresenter() {
        // getArguments is non-null only when the fragment was made by Builder.create; otherwise
        // the getString call below throws a NullPointerException.
        Bundle args = getArguments();
        this.mPrehandoverRecordId = args.getString(KEY_FUL_RECORD_ID);
        // Bundle.getInt falls back to 0 when the key is absent.
        this.mPrehandoverMatterIndex = args.getInt(KEY_FUL_MATTER_INDEX);
        return null;
    }

    private void initArgs() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so data setup starts before any view exists and must
        // not touch widgets.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void reqDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated is the first point where getView returns the inflated root that findViews
        // needs.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called last so that every widget is bound before the view callbacks touch it.
        presenter.updateEditionUI();
    }

    private void findViews(View rootView) {
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_prehandover_fragment_picture_matter_edition);
        editIv = (ImageView) rootView.findViewById(R.id.editIv_prehandover_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) rootView.findViewById(R.id.contentEt_prehandover_fragment_picture_matter_edition);
        contentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_prehandover_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) rootView.findViewById(R.id.textContentCountTv_prehandover_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_prehandover_fragment_picture_matter_edition);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean itemBean) {
        getToolBarManager().setTitle(R.string.prehandover_pageTitle_Images_Note).showConfirmTv(true);

        // The caption input uses setMode2CalculateStringLength and setBytesLimit(500). The
        // listener shows the length reported by EditTextByBytes against the limit, for example 37
        // gives "37/500".
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteLength) {
                contentCountTv.setText(byteLength + "/500");
            }
        });
        // The debounced listener keeps a quick double tap from starting the picture edit twice.
        // showMethodPathInLogCat only logs the call path.
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.editPicture();
            }
        });
    }

    @Override
    public void showTextItemUi(String contentStr) {
        getToolBarManager().setTitle(R.string.prehandover_Add_Text).showConfirmTv(true);
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        // Confirm is enabled only while the text is non-empty: typing "a" enables it, and deleting
        // back to "" disables it again.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentStr = mTextContentEt.getText().toString();
                boolean notEmpty = !TextUtils.isEmpty(contentStr);
                getToolBarManager().setConfirmEnable(notEmpty);
            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteLength) {
                mTextContentCountTv.setText(byteLength + "/500");
            }
        });
        // The text is set after both listeners are attached, so the initial content also drives
        // the confirm state and the byte counter.
        mTextContentEt.setText(contentStr);
    }

    @Override
    public void updatePictureEditionUi(final PrehandoverItemBean itemBean) {
        // All caches are turned off, so mPicIv is loaded from the local URL rather than from a
        // cached copy. The default drawable shows until the image loads.
        final String lImageUrl = itemBean.getLocalImageUrl();

        new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).setImageScaleType(ImageView.ScaleType.CENTER_CROP).disableAllCache().display(mPicIv, lImageUrl);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The preview page gets a one-element list and starts at index 0, the only image.
                ArrayList<String> lImageUrls = new ArrayList<>();
                lImageUrls.add(lImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageUrls, 0);
            }
        });

        mContentEt.setText(itemBean.getContentStr());
        // For picture items confirm is always enabled, even with an empty caption. Saving passes
        // only the caption text; the other saveMatter arguments are fixed as null, null, "" and 0.
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String contentStr = mContentEt.getText().toString();
                presenter.saveMatter(contentStr, null, null, "", 0);
            }
        });
    }

    @Override
    public void showSaveItemSucc(PrehandoverItemBean bean) {
        // On a successful save this page is popped; the returned bean is not read here.
        getContainerView().pageBack();
    }

    @Override
    public void updateTextEditionUi(PrehandoverItemBean itemBean) {
        // Child 1 of the ViewAnimator is the text form.
        mViewAnimator.setDisplayedChild(1);
        // Confirm enablement is not set here; it is left to the TextWatcher added in
        // showTextItemUi, which tracks whether the text is empty.
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String content = mTextContentEt.getText().toString();
                presenter.saveMatter(content, null, null, "", 0);
            }
        });
    }

    @Override
    public void showPictureEditUi(String id, PrehandoverItemEditionPresenter.PictureEditUiListener listener) {

        // Opens PrehandoverEditionFragment for the same record id and matter index; the id and
        // listener parameters are not read.
        new PrehandoverEditionFragment.Builder(getActivity(), mPrehandoverRecordId, mPrehandoverMatterIndex).display();
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard for both inputs while the views still exist, before super tears
        // them down.
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
    }

    @Override
    public void showEmptyUI() {

    }

    /**
     * Builds the fragment with its arguments; the record id and index given here are what
     * createPresenter later reads.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverItemEditionFragment> {

        private final String mPrehandoverRecordId;
        private final int mPrehandoverMatterIndex;

        public Builder(Context context, String prehandoverRecordId, int prehandoverMatterIndex) {
            super(context);

            mPrehandoverRecordId = prehandoverRecordId;
            mPrehandoverMatterIndex = prehandoverMatterIndex;
        }

        @Override
        public PrehandoverItemEditionFragment create() {
            PrehandoverItemEditionFragment fragment = new PrehandoverItemEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_FUL_RECORD_ID, mPrehandoverRecordId);
            bundle.putInt(KEY_FUL_MATTER_INDEX, mPrehandoverMatterIndex);
            // Arguments are attached before the fragment is returned, so they are in place by the
            // time createPresenter runs.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
