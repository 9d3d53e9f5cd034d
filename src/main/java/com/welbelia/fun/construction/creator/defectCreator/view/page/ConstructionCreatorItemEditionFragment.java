/*
 * Edits one construction item, either a picture with a remark or a text note, and collects the
 * work tray (subject), one or more issues and a defect count before saving. The Builder packs a
 * WorkTrayObj and the ConstructionItem into the fragment arguments. createPresenter builds the
 * edition presenter plus a subject presenter and an issue presenter. onViewCreated attaches those
 * two, binds views and asks the edition presenter to render the item; the
 * ConstructionItemEditionView callbacks below fill either the picture or the text panel. The
 * subject and issue presenters call back into the WorkTrayListView and SubjectListView methods to
 * open choice dialogs and label the chosen values. saveMatter validates those choices and hands
 * everything to the edition presenter, whose success callback returns the saved item to the
 * activity.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemEditionView;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.construction.workTrayIssue.subject.presenter.SubjectListPresenter;
import com.welbelia.fun.construction.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * 描述：图片/文字item编辑页面
 */

public class ConstructionCreatorItemEditionFragment
        extends ConstructionBaseFragment<ConstructionItemEditionView, ConstructionItemEditionPresenter>
        implements ConstructionItemEditionView,WorkTrayListView,SubjectListView {

    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    private TextView mTextContentCountTv;
    /**
     * Child 0 of this animator is the picture panel and child 1 is the text panel;
     * updateTextEditionUi switches to child 1.
     */
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mTextContentEt;
    private Button mConfirmBtn;
    public final static String PAGE_TAG = ConstructionCreatorItemEditionFragment.class.getSimpleName();
    private String mConstructionRecordId;
    private int mConstructionMatterIndex;
    /**
     * Set once the text field differs from the text the item was opened with.
     */
    private boolean mIsTextContentModified;
    private SubjectListPresenter mSubjectListPresenter;
    /**
     * Drives the issue choice; it is built in multi-select mode 5, so showWorkTrayListUi shows a
     * multi-choice dialog for it.
     */
    private WorkTrayListPresenter mIssueListPresenter;
    /**
     * Subject and issue rows exist in two places in the layout; each pair shares one click
     * listener, and both labels of a pair are written together.
     */
    LinearLayout mSubjectLl;
    LinearLayout mWorkIssueLl;
    TextView mSubjectTv;
    TextView mWorkIssueTv;
    LinearLayout mWorkTrayLl1;
    LinearLayout mWorkIssueLl1;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;
    /**
     * Required before saving; saveMatter refuses to continue until it parses as an integer.
     */
    private EditText mNoOfDefectsEt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout holds both the picture panel and the text panel, and the ViewAnimator chooses
        // which one shows.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_fragment_picture_matter_edition, container, false);
    }


    /**
     * Carries the tray object and the item into a new fragment. It is also Parcelable, so the
     * builder itself can be passed around and rebuilt from a Parcel.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorItemEditionFragment> implements Parcelable {
        private final WorkTrayObj mWorkTrayObj;
        private final ConstructionItem mConstructionItem;

        public Builder(Context context, WorkTrayObj workTrayObj, ConstructionItem item) {
            super(context);
            mWorkTrayObj = workTrayObj;
            mConstructionItem = item;
        }

        @Override
        public ConstructionCreatorItemEditionFragment create() {
            ConstructionCreatorItemEditionFragment fragment = new ConstructionCreatorItemEditionFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones read back in getConstructionItem and getWorkTrayId,
            // or those reads return null.
            bundle.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            bundle.putSerializable("ARG_ConstructionItem", mConstructionItem);
            fragment.setArguments(bundle);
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
            // Write order (tray object, then item) must match the read order in Builder(Parcel).
            dest.writeSerializable(mWorkTrayObj);
            dest.writeSerializable(mConstructionItem);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            mConstructionItem = (ConstructionItem) in.readSerializable();
        }
    }

    @Override
    public ConstructionItemEditionPresenter createPresenter() {
        mSubjectListPresenter=new SubjectListPresenter();
        // onViewCreated attaches these two presenters, so they must already exist when the view is
        // created.
        mIssueListPresenter = new WorkTrayListPresenter(5, getWorkTrayId());
        ConstructionItem constructionItem = getConstructionItem();
        return new ConstructionItemEditionPresenter(constructionItem);
    }

    /**
     * Reads the item fresh from the arguments on each call; if the fragment was not made through
     * Builder, getArguments() is null and this throws.
     */
    private ConstructionItem getConstructionItem() {
        Bundle bundle = getArguments();
        return (ConstructionItem) bundle.getSerializable("ARG_ConstructionItem");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before uiAction, because the edition UI set-up calls updateSubjectList and
        // updateIssueList, and their callbacks need a view to reach.
        mSubjectListPresenter.attachView(this);
        mIssueListPresenter.attachView(this);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs last, after views are bound and listeners set, since the presenter's callbacks
        // write into those views.
        presenter.updateEditionUI();
    }

    private void findViews(View view) {
        mPicIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.picIv_construction_creator_fragment_picture_matter_edition);
        editIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.editIv_construction_creator_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentEt_construction_creator_fragment_picture_matter_edition);
        mNoOfDefectsEt = (EditText) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.NoOfDefectsEt_construction_creator_fragment_picture_matter_edition);
        contentCountTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentCountTv_construction_creator_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentCountTv_construction_creator_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_construction_creator_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentEt_construction_creator_fragment_picture_matter_edition);
        mConfirmBtn = (Button) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        mSubjectLl = (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubjectLl_construction_creator_fragment_picture_matter_edition);
        mWorkIssueLl = (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueLl_construction_creator_fragment_picture_matter_edition);
        mSubjectTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubjectTv_construction_creator_fragment_picture_matter_edition);
        mWorkIssueTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueTv_construction_creator_fragment_picture_matter_edition);
        mWorkTrayLl1= (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkTrayLl1_construction_creator_fragment_picture_matter_edition);
        mWorkIssueLl1= (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueLl1_construction_creator_fragment_picture_matter_edition);
        mWorkTrayTv1= (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkTrayTv1_construction_creator_fragment_picture_matter_edition);
        mWorkIssueTv1= (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueTv1_construction_creator_fragment_picture_matter_edition);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_Images_Note).showConfirmTv(false);
        // Input is capped at 500 and the counter shows "current/500", for example "37/500" after
        // 37 units of text.
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentStringLength) {
                String text = currentStringLength + "/" + 500;
                contentCountTv.setText(text);
            }
        });
        ConstructionItem constructionItem = getConstructionItem();
        int noOfDefects = constructionItem.getNoOfDefects();
        // Zero counts as not yet entered, so the field stays empty and saveMatter asks for a value
        // instead of silently saving 0.
        if(noOfDefects!=0)mNoOfDefectsEt.append(noOfDefects+"");
        String contentStr = constructionItem.getContentStr();
        if (!TextUtils.isEmpty(contentStr)) {
            mContentEt.append(contentStr);
        }
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Uses the presenter's current item, not the argument copy, so a picture already
                // marked in this session is edited again.
                go2EditImage(presenter.getConstructionItem());
            }
        });
    }

    private void setOnInteractListener() {
        OnDebouncedClickListener subjectListener=new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // true means the selection dialog should open; the silent refreshes elsewhere pass
                // false to update labels only.
                updateSubjectList(true);
            }
        };
        mSubjectLl.setOnClickListener(subjectListener);
        mWorkTrayLl1.setOnClickListener(subjectListener);
        OnDebouncedClickListener issueListener=new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                updateIssueList(true);
            }
        };
        mWorkIssueLl.setOnClickListener(issueListener);
        mWorkIssueLl1.setOnClickListener(issueListener);
    }


    private void updateIssueList(boolean isShowDialog) {
       // The previously chosen issue class ids are passed along so the issue list can be shown
       // with them pre-checked.
       String selectedIssueMalfunctionClassIdList = presenter.getConstructionItem().getSelectedIssueMalfunctionClassIdList();
        mIssueListPresenter.updateWorkTrayList(isShowDialog,selectedIssueMalfunctionClassIdList, null,false);
    }

    @Override
    public void showPictureItemUi(ConstructionItem item) {
        // Refreshes both selectors without a dialog, so labels for a reopened item show its saved
        // subject and issues.
        updateSubjectList(false);
        updateIssueList(false);

    }

    private void go2EditImage(ConstructionItem item) {
        // Resolves a local file for the item, then flatMaps into the image-marking activity
        // started for a result. The fragment is passed as the target, so on RESULT_OK
        // result.targetUI() reaches this fragment and re-renders the picture. Any error along the
        // chain is only printed, and the page stays as it was.
        ConstructionItemEditionPresenter.getLocalImageUrl(item, presenter.getContext())
                .flatMap(new Func1<String, Observable<Result<ConstructionCreatorItemEditionFragment>>>() {
                    @Override
                    public Observable<Result<ConstructionCreatorItemEditionFragment>> call(String localImageUrl) {
                        return ImageMarkActivity.start4Result(getActivity(), ConstructionCreatorItemEditionFragment.this, localImageUrl);
                    }
                }).subscribe(new Action1<Result<ConstructionCreatorItemEditionFragment>>() {
            @Override
            public void call(Result<ConstructionCreatorItemEditionFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().showFulMatterRemarkListUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Re-renders the item through the presenter, which reloads the picture after it has been
     * marked.
     */
    private void showFulMatterRemarkListUi() {
        presenter.updateEditionUI();
    }
    private void updateSubjectList(boolean isShowDialog) {
          ConstructionItem constructionItem=presenter.getConstructionItem();
        String workIssueId;
        try {
            // No selected subject bean (or any failure reading it) leaves the id null, so the
            // subject list opens with no preselection.
            workIssueId=constructionItem.getSelectedSubjectBean().getWorkIssueId();
        }catch (Exception e){
            workIssueId=null;
        }
        String workTrayId=getWorkTrayId();
        mSubjectListPresenter.updateSubjectList(isShowDialog,workTrayId,workIssueId);
    }
    @Override
    public void showTextItemUi(String contentStr) {
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_Add_Text).showConfirmTv(false);
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = mTextContentEt.getText().toString();
                boolean isEnable = !TextUtils.isEmpty(text);
                // An empty note can't be confirmed; the toolbar action and the button follow the
                // same emptiness check.
                getToolBarManager().setConfirmEnable(isEnable);
                if (!text.equals(contentStr)) {
                    mIsTextContentModified = true;
                }
                mConfirmBtn.setEnabled(isEnable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentStringLength) {
                String text = currentStringLength + "/" + 500;
                mTextContentCountTv.setText(text);
            }
        });
        mTextContentEt.setText(contentStr);
        updateSubjectList(false);
    }

    @Override
    public void updatePictureEditionUi(ConstructionItem item) {
        // Image caching is disabled, so each call reads the image again instead of showing an
        // older cached version.
        String lImageUrl = item.getImageUrl2SHow4Edit();
        new ImageBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).disableAllCache().display(mPicIv, lImageUrl);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The preview gets a one-element list and starts at index 0.
                ArrayList<String> lStrings = new ArrayList<>();
                lStrings.add(lImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lStrings, 0);
            }
        });
        // Only fills the remark when the field is empty, so text already typed or prefilled in
        // initViews survives when this runs again after marking.
        if (TextUtils.isEmpty(mContentEt.getText())) {
            mContentEt.setText(item.getContentStr());
        }
        // One listener is shared by the toolbar confirm and the button, so both save the same way.
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                saveMatter();
            }
        };
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(listener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(listener);
    }

    /**
     * Checks run in a fixed order: subject, then issues, then defect count. The first failure
     * shows a message, reopens that selector (or the keyboard) and returns without saving.
     */
    private void saveMatter() {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean==null){
            showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray);
            updateSubjectList(true);
            return;
        }
        ArrayList<WorkTrayBean> selectedIssueBean = mIssueListPresenter.getSelectedMultiWorkIssueBeen();
        if (selectedIssueBean==null|| selectedIssueBean.size()==0){
            showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_issue);
            updateIssueList(true);
            return;
        }
        Integer noOfDefects=null;
        try{
            // Trimmed text is parsed, so " 12 " gives 12. Empty text, "abc" or a value past the
            // int range throws, leaves null and triggers the prompt below; "0" is accepted.
            noOfDefects=Integer.parseInt(mNoOfDefectsEt.getText().toString().trim());
        }catch (NumberFormatException e){

        }
        if (noOfDefects==null) {
            showInfo(com.welbelia.fun.construction.R.string.batch2_Please_enter_no_of_defects);
            SysRes.showSoftInputOrNot(mNoOfDefectsEt,true);
            return;
        }
        // The subject is wrapped in a WorkIssueBean for the presenter; on success the presenter
        // answers through showSaveItemSucc.
        presenter.saveMatter(mContentEt.getText().toString(),new WorkIssueBean(selectedSubjectBean),selectedIssueBean,getWorkTrayId(),noOfDefects);
    }

    @Override
    public void updateTextEditionUi(ConstructionItem item) {
        mViewAnimator.setDisplayedChild(1);
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                saveMatter();
            }
        };
        // The toolbar confirm is not forced on here; its enabled state is left to the text watcher
        // set in showTextItemUi.
        getToolBarManager().clickConfirmTv(listener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(listener);
    }


    @Override
    public void showPictureEditUi(String localImageUrl, ConstructionItemEditionPresenter.PictureEditUiListener listener) {
        // Opens the item edition page with the stored record id and matter index.
        new ConstructionCreatorEditionFragment.Builder(getActivity(), mConstructionRecordId, mConstructionMatterIndex)
                .display();
    }


    @Override
    public void showSaveItemSucc(ConstructionItem item) {
        Intent intent = new Intent();
        // The saved item goes back under the same key used for the fragment arguments, then the
        // page closes.
        intent.putExtra("ARG_ConstructionItem", item);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }


    @Override
    public void onDestroyView() {
        // The keyboard is hidden for both fields before the base teardown, while those views still
        // exist.
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
        mIssueListPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics start and end
        // events pair up.
        MobclickAgent.onPageStart("图片描述");// 统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片描述");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        boolean isMatterContentNotEmpty = !TextUtils.isEmpty(mContentEt.getText().toString());
        boolean isTextContentNotEmpty = !TextUtils.isEmpty(mTextContentEt.getText().toString());
        boolean isSubjectListNotEmpty = mSubjectListPresenter.getSelectedSubjectBean()!=null;
        if (!isMatterContentNotEmpty && !isTextContentNotEmpty && !isSubjectListNotEmpty) {
            return super.onBackPressed();
        }

        new AlertDialog.Builder(getActivity())
                .setMessage(com.welbelia.fun.construction.R.string.construction_leave_this_page)
                .setPositiveButton(com.welbelia.fun.construction.R.string.construction_leave_this_page_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getContainerView().pageBack();
                    }
                })
                .setNegativeButton(com.welbelia.fun.construction.R.string.construction_leave_this_page_no, null)
                .show();

        return true;
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

    /********** 问题列表 **************/
    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    /**
     * Checked state for the issue dialog; it is handed to the dialog and, on confirm, passed back
     * to selectMultiItems.
     */
    boolean[] mCheckedIssueItems;
    @Override
    public void showWorkTrayListUi(int selectModel) {
        // 5: multi-select mode used by the issue list presenter
        if(selectModel==5){
            mCheckedIssueItems = mIssueListPresenter.getCheckedItemsList();
            String[] issueTitleItems = mIssueListPresenter.getTrayStrItems();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder
                    .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_issue)
                    .setMultiChoiceItems(issueTitleItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // If the array is null or shorter than the item list, the write throws
                            // and is swallowed, so that toggle is lost.
                            try {
                                mCheckedIssueItems[which] = isChecked;
                            }catch (Exception e){

                            }
                        }
                    })
                    .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Issues become selected only on confirm; cancel closes without
                            // calling the presenter.
                            mIssueListPresenter.selectMultiItems(mCheckedIssueItems);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
        }
    }



    @Override
    public void showSelectedWorkIssueUiAction() {

    }
    /**
     * Index chosen in the subject dialog, starting at 0. Taps only change this field; the
     * presenter learns of it on confirm.
     */
    int lCheckedTrayItem =0;
    @Override
    public void showSelectedWorkTrayUiAction() {
        ArrayList<WorkTrayBean> many=mIssueListPresenter.getSelectedMultiWorkIssueBeen();
        if (many==null){
            return;
        }
        StringBuilder stringBuilder=new StringBuilder();
        for (WorkTrayBean single:many) {
            stringBuilder.append(single.getWorkTrayName()).append(",");
        }
        String subject4Show=stringBuilder.toString();
        if (TextUtils.isEmpty(subject4Show)){
            subject4Show=getString(com.welbelia.fun.lease.impl.R.string.batch2_Issue);
        }else {
            int lastIndexOf=subject4Show.length()-1;
            subject4Show=subject4Show.substring(0,lastIndexOf);
        }
        mWorkIssueTv.setText(subject4Show);
        mWorkIssueTv1.setText(subject4Show);
    }

    @Override
    public void showWorkIssueListUi() {
    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    /**项目列表*/
    @Override
    public void showLoadingSubjectListUi() {

    }

    @Override
    public void showSubjectListUi() {
        // Preselects the presenter's current position; if reading it throws, the last index chosen
        // here is kept.
        try{
            lCheckedTrayItem= mSubjectListPresenter.getSelectedPosition();
        }catch (Exception e){
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mSubjectListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem =which;
                    }
                })
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSubjectListPresenter.selectSubject(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
    }

    @Override
    public void showFailSubjectListUi() {

    }

    @Override
    public void showEmptySubjectListUi() {
        // Called when the subject list has nothing to show; only a message is shown and no dialog
        // opens.
        showInfo(com.welbelia.fun.lease.impl.R.string.subject_toast_no_data);
    }

    @Override
    public void showSelectedSubjectUiAction(SubjectBean subjectBean) {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean==null){
            return;
        }
        String subject = selectedSubjectBean.getName();
        mSubjectTv.setText(subject);
        mWorkTrayTv1.setText(subject);
        mNoOfDefectsEt.requestFocus();
    }
}
