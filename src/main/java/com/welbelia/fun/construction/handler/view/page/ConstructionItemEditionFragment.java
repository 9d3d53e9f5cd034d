/*
 * Edit page for one matter of a construction record, holding either a picture with a caption or a
 * text body, each in its own child of a ViewAnimator. The Builder stores the record id and matter
 * index in the arguments, and createPresenter copies them into fields. After the view is created,
 * the views are found by id and presenter.updateEditionUI is asked to fill the page. The
 * view-interface methods then set the toolbar and the editors configured with setBytesLimit(500)
 * and a count/500 label, and bind confirm to presenter.saveMatter. Editing the picture opens
 * ConstructionEditionFragment for the same record and index, and a successful save goes back one
 * page.
 */
package com.welbelia.fun.construction.handler.view.page;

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

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemEditionView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ConstructionItemEditionFragment extends ConstructionBaseFragment<ConstructionItemEditionView, ConstructionItemEditionPresenter> implements ConstructionItemEditionView {
    public static final String PAGE_TAG = ConstructionItemEditionFragment.class.getSimpleName();
    /**
     * These keys are written by Builder.create and read in createPresenter; their string values
     * must stay the same for arguments restored with a recreated fragment.
     */
    public static final String KEY_FUL_RECORD_ID = "keyConstructionRecordId";
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    /**
     * Filled from the arguments in createPresenter and passed on unchanged to the picture drawing
     * page in showPictureEditUi.
     */
    private String mConstructionRecordId;
    private int mConstructionMatterIndex;
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mTextContentEt;
    private TextView mTextContentCountTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_fragment_picture_matter_edition, container, false);
    }

    @Override
    public ConstructionItemEditionPresenter createPresenter() {
        // A missing key leaves the record id null and the index 0.
        mConstructionRecordId = getArguments().getString(KEY_FUL_RECORD_ID);
        mConstructionMatterIndex = getArguments().getInt(KEY_FUL_MATTER_INDEX);
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called after initUI so that the views are bound before the presenter drives the page.
        presenter.updateEditionUI();
    }

    private void findViews(View view) {
        mPicIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.picIv_construction_fragment_picture_matter_edition);
        editIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.editIv_construction_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentEt_construction_fragment_picture_matter_edition);
        contentCountTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentCountTv_construction_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentCountTv_construction_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_construction_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentEt_construction_fragment_picture_matter_edition);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String contentStr) {
        // setTitle returns the toolbar manager, so showConfirmTv is chained onto the same object.
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_Add_Text)
                .showConfirmTv(true);
        // The limit 500 is repeated in the counter label below, so change both together.
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the text is non-empty: an empty string disables
                // it, while a single space counts as non-empty and enables it.
                boolean enable = !TextUtils.isEmpty(mTextContentEt.getText().toString());
                getToolBarManager().setConfirmEnable(enable);
            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {

            @Override
            public void onTextChange(int count) {
                // count comes from the EditTextByBytes listener; for example, 12 gives the label
                // "12/500".
                mTextContentCountTv.setText(count + "/500");
            }
        });
        // Set last so the TextWatcher above also fires for the initial text, leaving confirm
        // enabled only when contentStr is non-empty.
        mTextContentEt.setText(contentStr);
    }

    @Override
    public void showPictureItemUi(ConstructionItem model) {
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_Images_Note)
                .showConfirmTv(true);
        // Unlike the text editor, no watcher gates confirm here; updatePictureEditionUi enables it
        // without any condition.
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int count) {
                contentCountTv.setText(count + "/500");
            }
        });
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The drawing step is handed to the presenter; on the view side it leads to
                // showPictureEditUi, which opens ConstructionEditionFragment.
                presenter.editPicture();
            }
        });
    }

    @Override
    public void updatePictureEditionUi(ConstructionItem item) {
        // Uses the local path, not getImageUrl as the detail page does.
        final String localImageUrl = item.getLocalImageUrl();
        // With every cache disabled, the image is read from the path again on each display instead
        // of from a cached copy.
        new ImageBuilder()
                .setDefaultImageRes(com.welbelia.fun.construction.R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .disableAllCache()
                .display(mPicIv, localImageUrl);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(localImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
            }
        });
        mContentEt.setText(item.getContentStr());
        getToolBarManager().setConfirmEnable(true)
                .clickConfirmTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // Only the caption text varies; the other arguments are fixed at null,
                        // null, "" and 0.
                        presenter.saveMatter(mContentEt.getText().toString(),
                                null, null, "",0);
                    }
                });
    }

    @Override
    public void updateTextEditionUi(ConstructionItem item) {
        // Shows child 1, the text editor; the picture path never sets the child and relies on
        // ViewAnimator showing child 0 by default.
        mViewAnimator.setDisplayedChild(1);
        // Replaces the confirm handler but does not enable confirm, leaving that to the
        // TextWatcher added in showTextItemUi.
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.saveMatter(mTextContentEt.getText().toString(), null, null, "",0);
            }
        });
    }

    @Override
    public void showPictureEditUi(String context, ConstructionItemEditionPresenter.PictureEditUiListener listener) {
        // Opens the drawing page with the stored record id and matter index, which that page takes
        // as its matter id and piece index.
        new ConstructionEditionFragment.Builder(getActivity(),
                mConstructionRecordId,
                mConstructionMatterIndex).display();
    }

    private void reqDatas() {

    }

    @Override
    public void showSaveItemSucc(ConstructionItem item) {
        // A successful save leaves the page, the same way closePage does.
        getContainerView().pageBack();
    }

    private void setOnInteractListener() {


    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard for both editors while their views still exist, before super tears
        // the view down.
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
    }


    /**
     * Carries the record id and matter index into the argument Bundle; both are final, so every
     * fragment a builder creates targets the same matter.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionItemEditionFragment> {
        private final String mConstructionRecordId;
        private final int mConstructionMatterIndex;

        public Builder(Context context, String constructionRecorId, int constructionMatterIndex) {
            super(context);
            mConstructionRecordId = constructionRecorId;
            mConstructionMatterIndex = constructionMatterIndex;
        }

        @Override
        public ConstructionItemEditionFragment create() {
            ConstructionItemEditionFragment frag = new ConstructionItemEditionFragment();
            Bundle args = new Bundle();
            args.putString(KEY_FUL_RECORD_ID, mConstructionRecordId);
            args.putInt(KEY_FUL_MATTER_INDEX, mConstructionMatterIndex);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
