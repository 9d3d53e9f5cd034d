/*
 * A screen for editing one defect item: its photos, a description and a defect count, plus a
 * required work tray (subject) and one or more issues. The user picks the subject in a
 * single-choice dialog. That selection opens a multi-choice issue dialog, whose result is cached
 * as a comma-joined id string in lWorkTrayId. By default, confirming builds a SubmitMatterArg and
 * one PrehandoverItemBean per local photo, then submits them through
 * PrehandoverMatterEditionPresenter. The item presenter's update callbacks can rebind the confirm
 * actions to saveMatter, which saves through PrehandoverItemEditionPresenter instead. Either
 * success path puts ids into the activity result and pages back. Builder packs the launch
 * arguments into the fragment's Bundle.
 */
package com.welbelia.prehandover.creator.defectceator.prehandoverItem;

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

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemEditionPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemEditionView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.presenter.SubjectListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.prehandover.creator.defectceator.view.page.PrehandoverCreatorEditionFragment;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * 图片以及描述详情编辑
 */
public class PrehandoverCreatorItemEditionFragment
        extends PrehandoverBaseFragment<PrehandoverItemEditionView, PrehandoverItemEditionPresenter>
        implements PrehandoverItemEditionView, WorkTrayListView, SubjectListView, PrehandoverMatterEditionView, ImageMarkView {
    /**
     * Simple class name used as the page tag; Builder.getPageTag returns it so the container can
     * identify this page.
     */
    public static final String PAGE_TAG = PrehandoverCreatorItemEditionFragment.class.getSimpleName();
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mTextContentEt;
    private TextView mTextContentCountTv;
    private Button mConfirmBtn;
    /**
     * Set to true by the text watcher in showTextItemUi once the text differs from the text that
     * screen opened with; nothing here clears it back to false.
     */
    private boolean mIsTextContentModified;
    /**
     * Presenter for the submit path; createPresenter builds it and attaches it at once, and
     * confirmOrBack reads and fills its SubmitMatterArg.
     */
    private PrehandoverMatterEditionPresenter submitMatterPresenter;
    private String mPrehandoverRecordId;
    private int mPrehandoverMatterIndex;
    /**
     * Two pairs of rows and labels mirror the same selection: both tray rows open the subject
     * dialog, both issue rows open the issue dialog, and both labels of a pair are always set
     * together.
     */
    LinearLayout mWorkIssueLl;
    TextView mWorkIssueTv;
    LinearLayout mWorkTrayLl1;
    LinearLayout mWorkIssueLl1;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;
    /**
     * Single-choice subject (work tray) list; its current selection is the gate checked first by
     * both save paths and by onBackPressed.
     */
    private SubjectListPresenter mSubjectListPresenter;
    /**
     * Multi-choice issue list, filtered by the selected subject in updateIssueList.
     */
    private WorkTrayListPresenter mIssueListPresenter;
    LinearLayout mSubjectLl;
    TextView mSubjectTv;
    private EditText mNoOfDefectsEt;
    private MultiImageMarkView mMultiImageMarkView;

    /**
     * Comma-separated ids of the selected issues with a trailing comma, for example "7,9,";
     * written only by showSelectedWorkTrayUiAction and trimmed by one character before submitting.
     */
    private String lWorkTrayId;


    /**
     * Opens the mark editor for a photo without waiting for a result, unlike go2EditImage, which
     * listens for RESULT_OK.
     */
    @Override
    public void startImageMark(String imgPath) {
        ImageMarkActivity.start(getActivity(), imgPath);
    }

    /**
     * Emits one freshly constructed ImageMarkResultObj with no fields set, then completes.
     */
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        ImageMarkResultObj imageMarkResultObj = new ImageMarkResultObj();
        Observable<ImageMarkResultObj> build = Observable.just(imageMarkResultObj);
        return build;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_creator_fragment_picture_matter_edition, container, false);
    }

    /**
     * Builds all four presenters; onViewCreated attaches the two list presenters and dereferences
     * them, so they must already exist when the view is created. The submit presenter is attached
     * here at once, so it can call back before any view exists.
     */
    @Override
    public PrehandoverItemEditionPresenter createPresenter() {
        mSubjectListPresenter = new SubjectListPresenter();
        mIssueListPresenter = new WorkTrayListPresenter();
        // The item comes from the "ARG_PrehandoverItem" argument that Builder.create stores; it
        // may be null if the fragment was built without one.
        PrehandoverItemBean prehandoverItemBean = getPrehandoverItem();
        submitMatterPresenter = new PrehandoverMatterEditionPresenter("0", getWorkTrayId(), "310");
        submitMatterPresenter.attachView(this);
        return new PrehandoverItemEditionPresenter(prehandoverItemBean);
    }

    /**
     * Reads a Serializable argument; getArguments must be non-null, otherwise this throws before
     * the cast.
     */
    private PrehandoverPlace getPrehandoverPlace() {
        Bundle arguments = getArguments();
        return (PrehandoverPlace) arguments.getSerializable("ARG_PrehandoverPlace");
    }

    /**
     * Returns the item under the same key that Builder.create writes and that showSaveItemSucc
     * sends back in the result intent.
     */
    private PrehandoverItemBean getPrehandoverItem() {
        Bundle arguments = getArguments();
        return (PrehandoverItemBean) arguments.getSerializable("ARG_PrehandoverItem");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * 进行一些对数据的加工
     */
    void dataAction() {
        // Argument setup runs before data requests; both run from onAttach, before any view
        // exists.
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // List presenters attach only once the view exists, because their callbacks open dialogs
        // and write to labels that findViews binds.
        mSubjectListPresenter.attachView(this);
        mIssueListPresenter.attachView(this);
        uiAction();
    }

    /**
     * 对页面UI进行动态化处理
     */
    void uiAction() {
        // Order matters: views are bound first, then listeners and defaults are set, and only then
        // does the presenter refresh. The view callbacks it can reach, such as
        // updatePictureEditionUi, write to these fields and can replace the confirm listeners set
        // in initUI.
        findViews(getView());
        initUI();
        presenter.updateEditionUI();
    }


    /**
     * Binds every view field by id; the root must be this fragment's inflated layout, or the casts
     * fail or yield null.
     */
    private void findViews(View view) {
        mPicIv = (ImageView) view.findViewById(R.id.picIv_prehandover_creator_fragment_picture_matter_edition);
        editIv = (ImageView) view.findViewById(R.id.editIv_prehandover_creator_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) view.findViewById(R.id.contentEt_prehandover_creator_fragment_picture_matter_edition);
        mNoOfDefectsEt = (EditText) view.findViewById(R.id.NoOfDefectsEt_prehandover_creator_fragment_picture_matter_edition);
        contentCountTv = (TextView) view.findViewById(R.id.contentCountTv_prehandover_creator_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) view.findViewById(R.id.textContentCountTv_prehandover_creator_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) view.findViewById(R.id.textContentEt_prehandover_creator_fragment_picture_matter_edition);
        mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn_prehandover_creator_fragment_picture_matter_edition);
        mSubjectLl = (LinearLayout) view.findViewById(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueLl = (LinearLayout) view.findViewById(R.id.WorkIssueLl_prehandover_creator_fragment_picture_matter_edition);
        mSubjectTv = (TextView) view.findViewById(R.id.SubjectTv_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_picture_matter_edition);
        mWorkTrayLl1 = (LinearLayout) view.findViewById(R.id.WorkTrayLl1_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueLl1 = (LinearLayout) view.findViewById(R.id.WorkIssueLl1_prehandover_creator_fragment_picture_matter_edition);
        mWorkTrayTv1 = (TextView) view.findViewById(R.id.WorkTrayTv1_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueTv1 = (TextView) view.findViewById(R.id.WorkIssueTv1_prehandover_creator_fragment_picture_matter_edition);
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageCv_create_fragment_editor_matter);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

        // Sets up the multi-image grid and registers this fragment as its ImageMarkView, so
        // marking a thumbnail calls startImageMark above.
        mMultiImageMarkView.initView(4, 10);
        mMultiImageMarkView.setAddImgResId(R.drawable.new_add_to_ic);
        mMultiImageMarkView.updateRv();
        mMultiImageMarkView.setImageMarkView(this);
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int cnt) {

            }
        });
    }


    /**
     * 基础View的显示
     */
    private void initViews() {
        // Shows the title and hides the toolbar confirm text; setOnInteractListener, which runs
        // after this, enables it again.
        getToolBarManager().setTitle(R.string.prehandover_pageTitle_Images_Note).showConfirmTv(false);
        // Description input is capped at 500 by EditTextByBytes in this counting mode; the
        // listener shows the count against that cap, for example 120 gives "120/500".
        mContentEt
                .setMode2CalculateStringLength()
                .setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                String countStr = bytes + "/" + 500;
                contentCountTv.setText(countStr);
            }
        });

        // 1. 初始化图片详情
        PrehandoverItemBean prehandoverItem = getPrehandoverItem();
        // With no item argument the prefill is skipped, and the early return also leaves editIv
        // without a click listener.
        if (prehandoverItem == null) {
            return;
        }
        // A stored count of 0 leaves the field empty rather than showing "0", so saveMatter will
        // demand a value before saving.
        int numberOfDefects = prehandoverItem.getNoOfDefects();
        if (numberOfDefects != 0) {
            mNoOfDefectsEt.append("" + numberOfDefects);
        }
        String mContentStr = prehandoverItem.getContentStr();
        if (!TextUtils.isEmpty(mContentStr)) {
            mContentEt.append(mContentStr);
        }

        //编辑图片动作
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Edits the item the presenter currently holds, not the argument copy, so edits
                // made since opening are used.
                go2EditImage(presenter.getPrehandoverItem());
            }
        });
    }


    /**
     * Binds the subject and issue rows, and sets the default confirm action for both the toolbar
     * and the button. Later calls to updatePictureEditionUi or updateTextEditionUi replace that
     * action with saveMatter.
     */
    private void setOnInteractListener() {
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Both subject rows share this listener and always open the subject dialog.
                updateSubjectList(true, true);
            }
        };
        mSubjectLl.setOnClickListener(onDebouncedClickListener);
        mWorkTrayLl1.setOnClickListener(onDebouncedClickListener);

        OnDebouncedClickListener mWorkIssueLlOnClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog; updateIssueList does nothing until a subject is
                // selected.
                updateIssueList(true);
            }
        };
        mWorkIssueLl.setOnClickListener(mWorkIssueLlOnClickListener);
        mWorkIssueLl1.setOnClickListener(mWorkIssueLlOnClickListener);

        OnDebouncedClickListener confirmOrBack = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The subject is checked before the issues because the issue list depends on it.
                // Each failed check shows a hint and reopens the matching picker.
                SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
                if (selectedSubjectBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    updateSubjectList(true, true);
                    return;
                }
                ArrayList<WorkTrayBean> trayBeanArrayList = mIssueListPresenter.getSelectedMultiWorkIssueBeen();

                if (trayBeanArrayList == null || trayBeanArrayList.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    updateIssueList(true);
                    return;
                }
                SubmitMatterArg submitMatterArg = submitMatterPresenter.getSubmitMatterArg();
                // Drops the trailing comma left by showSelectedWorkTrayUiAction, for example
                // "7,9," becomes "7,9". The non-empty issue check above means at least one id and
                // its comma are present.
                String lSubmitId = lWorkTrayId.substring(0, (lWorkTrayId.length() - 1));//去除最后一个
                submitMatterArg.setIssueMalfunctionClassIdList(lSubmitId);
                submitMatterArg.setWorkTrayMalfunctionClassId(mSubjectListPresenter.getSelectedSubjectBean().getSubjectId());
                submitMatterArg.setMalfunctionId(getMalfunctionId());
                submitMatterArg.setMalfunctionClassId(getMalfunctionClassId());
                submitMatterArg.setMalfunctionImageId(getMalfunctionImageId());
                submitMatterArg.setUnitInfoId(getUnitInfoId());
                submitMatterArg.setPointName(getPointName());
                submitMatterArg.setPointLocation(getPointLocation());
                submitMatterArg.setContentStr(getContentStr());

                // Each local photo path becomes its own item bean with the same tray and issue ids
                // and fixed zero or "0" defaults; with no photos the list is empty.
                ArrayList<String> mLocalBitmapPathList = mMultiImageMarkView.getLocalBitmapPathList();
                ArrayList<PrehandoverItemBean> lRequestMatterListBeans = new ArrayList<PrehandoverItemBean>();
                for (int i = 0; i < mLocalBitmapPathList.size(); i++) {
                    PrehandoverItemBean prehandoverItemBean = new PrehandoverItemBean();
                    prehandoverItemBean.setWorkTrayMalfunctionClassId(getWorkTrayId());
                    prehandoverItemBean.setIssueMalfunctionClassIdList(lSubmitId);
                    prehandoverItemBean.setType(0);
                    prehandoverItemBean.setLocalImageUrl(mLocalBitmapPathList.get(i));
                    prehandoverItemBean.setNoOfDefects(0);
                    prehandoverItemBean.setSubjectMalfunctionClassId(0L);
                    prehandoverItemBean.setUnitManageLocationImageId("0");
                    lRequestMatterListBeans.add(prehandoverItemBean);
                }

                // Nothing is sent until the user accepts the confirm dialog; success arrives in
                // showSubmitMatterSuccUi.
                submitMatterPresenter.showDialogWithCancel(getString(R.string.prehandover_confirm_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitMatterPresenter.submitMatter(lRequestMatterListBeans);
                    }
                });
            }
        };
        // The same listener is bound to both the toolbar confirm text and the bottom button, so
        // both run the same checks.
        getToolBarManager()
                .setConfirmEnable(true)
                .clickConfirmTv(confirmOrBack);
        // 2. 监听下一步按钮
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(confirmOrBack);
    }

    private String getContentStr() {
        return mContentEt.getText().toString();
    }

    /**
     * Asks the issue presenter to list the issues held by the selected subject, passing null for
     * the third argument; with no subject selected this returns quietly.
     */
    private void updateIssueList(boolean showDialog) {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean == null) {
            return;
        }
        String subjectId = selectedSubjectBean.getSubjectId();
        ArrayList<WorkTrayBean> issueList = selectedSubjectBean.getIssueList();

        mIssueListPresenter.updateWorkTrayList(showDialog, subjectId, null, issueList);
    }

    /**
     * The picture layout refreshes the subject and issue state without opening either dialog.
     */
    @Override
    public void showPictureItemUi(PrehandoverItemBean prehandoverItem) {
        updateSubjectList(false, false);
        updateIssueList(false);
    }

    /**
     * 图片编辑中修改图片
     *
     * @param prehandoverItem
     */
    private void go2EditImage(PrehandoverItemBean prehandoverItem) {
        // Resolves the item's local image path asynchronously, then opens the mark editor for a
        // result through rx_activity_result.
        PrehandoverItemEditionPresenter
                .getLocalImageUrl(prehandoverItem, presenter.getContext())
                .flatMap(new Func1<String, Observable<Result<PrehandoverCreatorItemEditionFragment>>>() {
                    @Override
                    public Observable<Result<PrehandoverCreatorItemEditionFragment>> call(String s) {
                        return ImageMarkActivity.start4Result(getActivity(),
                                PrehandoverCreatorItemEditionFragment.this,
                                s);
                    }
                })
                .subscribe(new Action1<Result<PrehandoverCreatorItemEditionFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorItemEditionFragment> Result) {
                        // targetUI is used instead of this so the refresh reaches the fragment
                        // instance that is live when the result arrives; any other result code
                        // leaves the page unchanged.
                        if (Result.resultCode() == Activity.RESULT_OK) {
                            // 更新图片，更新页面
                            Result.targetUI().showFulMatterRemarkListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only prints the stack trace; the user sees no message.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Re-runs the presenter's UI update so the marked image and its fields are shown again.
     */
    private void showFulMatterRemarkListUi() {
        // update view
        presenter.updateEditionUI();
    }


    /**
     * Passes the item's previously chosen id so the presenter can preselect it; showDialog opens
     * the picker and onFirstOpen is passed through unchanged.
     */
    private void updateSubjectList(boolean showDialog, boolean onFirstOpen) {
        PrehandoverItemBean prehandoverItem = presenter.getPrehandoverItem();
        String subjectId = null;
        // Any exception here, such as a null item or a null selected bean, leaves subjectId null,
        // and the list then opens with no preset choice.
        try {
            subjectId = prehandoverItem.getSelectedSubjectBean().getWorkIssueId();
        } catch (Exception e) {
        }
        mSubjectListPresenter.updateSubjectList(showDialog, subjectId, onFirstOpen);
    }

    /**
     * Text-only layout: a separate 500-cap input whose content decides whether the toolbar confirm
     * and the bottom button are enabled.
     */
    @Override
    public void showTextItemUi(String textContent) {
        // 显示标题
        getToolBarManager()
                .setTitle(R.string.prehandover_Add_Text)
                .showConfirmTv(false);

        // 显示内容
        mTextContentEt
                .setMode2CalculateStringLength()
                .setBytesLimit(500);
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables both confirm controls only while the text is non-empty, for example ""
            // disables them and "a" enables them. The flag turns true once the text differs from
            // the opening text.
            @Override
            public void afterTextChanged(Editable s) {
                String currentText = mTextContentEt.getText().toString();
                boolean enable = !TextUtils.isEmpty(currentText);
                getToolBarManager().setConfirmEnable(enable);
                if (!currentText.equals(textContent)) {
                    mIsTextContentModified = true;
                }

                mConfirmBtn.setEnabled(enable);
            }

        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                String countStr = bytes + "/" + 500;
                mTextContentCountTv.setText(countStr);
            }
        });
        // The watcher is added before this call, so setting the initial text runs it at once: the
        // confirm state then matches whether textContent is empty, and the flag stays false.
        mTextContentEt.setText(textContent);
        updateSubjectList(false, true);
    }

    /**
     * Loads the item's display image with every cache disabled, so a file just rewritten by the
     * mark editor is not served stale.
     */
    @Override
    public void updatePictureEditionUi(PrehandoverItemBean prehandoverItem) {
        String lImageUrl = prehandoverItem.getImageUrl2SHow4Edit();
        new ImageBuilder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .disableAllCache()
                .display(mPicIv, lImageUrl);
        // Tapping the photo previews just this one image, starting at index 0.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //image preview
                ArrayList<String> lStrings = new ArrayList<String>();
                lStrings.add(lImageUrl);

                ImageModule.getInstance()
                        .showMultiImagePreviewPage(getActivity(), lStrings, 0);
            }
        });
        // Replaces whatever initViews appended, so the presenter's copy of the description wins.
        mContentEt.setText(prehandoverItem.getContentStr());

        // From here on, both confirm controls save through the item presenter instead of
        // submitting.
        OnDebouncedClickListener saveClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                saveMatter();
            }
        };

        //按钮保存
        getToolBarManager()
                .setConfirmEnable(true)
                .clickConfirmTv(saveClickListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(saveClickListener);
    }

    /**
     * Applies the same subject and issue checks as confirmOrBack, and also requires a defect
     * count.
     */
    private void saveMatter() {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean == null) {
            showInfo(R.string.batch2_Please_select_work_tray);
            updateSubjectList(true, true);
            return;
        }
        ArrayList<WorkTrayBean> trayBeanArrayList = mIssueListPresenter.getSelectedMultiWorkIssueBeen();

        if (trayBeanArrayList == null || trayBeanArrayList.size() == 0) {
            showInfo(R.string.batch2_Please_select_issue);
            updateIssueList(true);
            return;
        }

        // The trimmed text must parse as an int: "3 " gives 3, while "" or "abc" leave the value
        // null. "0" is accepted.
        Integer numberOfDefects = null;
        try {
            String s = mNoOfDefectsEt.getText().toString().trim();
            numberOfDefects = Integer.parseInt(s);
        } catch (NumberFormatException e) {
        }
        // With no valid count, focus stays on the field and the soft keyboard is shown so the user
        // can type it.
        if (numberOfDefects == null) {
            showInfo(R.string.batch2_Please_enter_no_of_defects);
            SysRes.showSoftInputOrNot(mNoOfDefectsEt, true);
            return;
        }

        // The selected subject is wrapped as a WorkIssueBean and passed with the chosen issues and
        // the tray id; success comes back through showSaveItemSucc.
        presenter.saveMatter(getContentStr(),
                new WorkIssueBean(selectedSubjectBean),
                trayBeanArrayList,
                getWorkTrayId(),
                numberOfDefects);
    }

    /**
     * Switches the animator to child index 1 and rebinds both confirm controls to saveMatter. The
     * toolbar's enabled state is left as it was.
     */
    @Override
    public void updateTextEditionUi(PrehandoverItemBean prehandoverItem) {
        mViewAnimator.setDisplayedChild(1);

        OnDebouncedClickListener saveClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                saveMatter();
            }
        };

        //按钮保存
        getToolBarManager()
                .clickConfirmTv(saveClickListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(saveClickListener);
    }

    /**
     * Both parameters are ignored; the creator edition page opens with the stored record id and
     * matter index.
     */
    @Override
    public void showPictureEditUi(String caller, PrehandoverItemEditionPresenter.PictureEditUiListener pictureEditUiListener) {
        new PrehandoverCreatorEditionFragment.Builder(getActivity(), mPrehandoverRecordId, mPrehandoverMatterIndex).display();
    }

    /**
     * Returns the saved item under "ARG_PrehandoverItem", the key this page was opened with, then
     * leaves the page.
     */
    @Override
    public void showSaveItemSucc(PrehandoverItemBean responseItem) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ARG_PrehandoverItem", responseItem);

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getContainerView().pageBack();
    }

    @Override
    public void onDestroyView() {
        // 设置软键盘不出现
        SysRes.showSoftInputOrNot(mContentEt, false);
        // The keyboard is hidden while the views still exist, before super tears them down; the
        // list presenters detach after that.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
        mSubjectListPresenter.detachView(false);
        mIssueListPresenter.detachView(false);
    }

    /**
     * Umeng page tracking; the page name must match the one in onPause so each start pairs with an
     * end.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图片描述");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片描述");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Asks for confirmation whenever there is a description, text content or a selected subject.
     * For example, with only a subject picked, the dialog still appears. Issues, photos and the
     * defect count are not checked.
     */
    @Override
    public boolean onBackPressed() {
        boolean backOrConfirm = true;
        String remarkString = getContentStr();
        String textRemormString = mTextContentEt.getText().toString();
        if (TextUtils.isEmpty(remarkString) &&
                TextUtils.isEmpty(textRemormString) &&
                mSubjectListPresenter.getSelectedSubjectBean() == null) {
            backOrConfirm = false;
        }
        if (backOrConfirm) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.prehandover_leave_this_page)
                    .setPositiveButton(R.string.prehandover_leave_this_page_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getContainerView().pageBack();
                        }
                    })
                    .setNegativeButton(R.string.prehandover_leave_this_page_no, null)
                    .show();
            // Returning true consumes the back press; the page leaves only through the dialog's
            // positive button.
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Multi-choice issue dialog; the position argument is not used.
     */
    @Override
    public void showWorkTrayListUi(int position) {
        // The checked flags are edited in place while the dialog is open and handed to the
        // presenter only on confirm.
        mCheckedIssueItems = mIssueListPresenter.getCheckedItemsList();
        String[] items = mIssueListPresenter.getTrayStrItems();

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(items, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // An index outside the flags array is silently ignored.
                        try {
                            mCheckedIssueItems[which] = isChecked;
                        } catch (Exception e1) {
                        }
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming commits the whole checked array at once; cancelling commits
                        // nothing.
                        mIssueListPresenter.selectMultiItems(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        showInfo(getString(R.string.prehandover_no_issue_list));
    }

    /**
     * Checked state shared between the issue dialog's item and confirm callbacks.
     */
    boolean[] mCheckedIssueItems;

    /**
     * Rebuilds both issue labels and the cached id string from the presenter's current selection.
     * A null selection leaves the previous label and lWorkTrayId untouched.
     */
    @Override
    public void showSelectedWorkTrayUiAction() {
        ArrayList<WorkTrayBean> selectedWorkTrayBeanData = mIssueListPresenter.getSelectedMultiWorkIssueBeen();
        if (selectedWorkTrayBeanData == null) {
            return;
        }

        StringBuilder trayStringBuilder = new StringBuilder();
        StringBuilder trayIdStringBuilder = new StringBuilder();
        // Names and ids are appended in the same order, each followed by a comma. For example,
        // issues A with id 7 and B with id 9 give "A,B," and "7,9,".
        for (WorkTrayBean workTrayBean : selectedWorkTrayBeanData) {
            String workTrayName = workTrayBean.getWorkTrayName();
            trayStringBuilder.append(workTrayName);
            trayStringBuilder.append(",");
            String workTrayId = workTrayBean.getWorkTrayId();
            trayIdStringBuilder.append(workTrayId);
            trayIdStringBuilder.append(",");
        }
        String s = trayStringBuilder.toString();
        // The trailing comma is kept here; confirmOrBack strips it when building the submit
        // arguments.
        lWorkTrayId = trayIdStringBuilder.toString();
        // An empty selection shows the generic issue label; otherwise the last comma is cut off,
        // so "A,B," is shown as "A,B".
        if (TextUtils.isEmpty(s)) {
            s = getString(R.string.batch2_Issue);
        } else {
            s = s.substring(0, s.length() - 1);
        }
        mWorkIssueTv.setText(s);
        mWorkIssueTv1.setText(s);
    }

    @Override
    public void showWorkIssueListUi() {

    }


    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    /**
     * Pending single-choice index for the subject dialog; it starts at 0 and is committed only on
     * confirm.
     */
    int lCheckedTrayItem = 0;

    @Override
    public void showSubjectListUi() {
        // Preselects the presenter's current position; if reading it throws, the previous pending
        // index is kept.
        try {
            lCheckedTrayItem = mSubjectListPresenter.getSelectedPosition();
        } catch (Exception e) {
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mSubjectListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commits the pending choice to the presenter; cancelling leaves the
                        // earlier selection in place.
                        mSubjectListPresenter.selectSubject(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
        // The loading dialog shown by showLoadingSubjectListUi is closed once the picker is on
        // screen.
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingSubjectListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptySubjectListUi() {
        dismissLoadingDialog();
        showInfo(R.string.subject_toast_no_data);
    }

    @Override
    public void showFailSubjectListUi() {
        dismissLoadingDialog();
    }

    /**
     * Reads the selection from the presenter rather than the argument. After updating both labels,
     * it moves focus to the defect count and opens the issue dialog, so picking a subject leads
     * straight into picking issues.
     */
    @Override
    public void showSelectedSubjectUiAction(SubjectBean subjectBean) {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean == null) {
            return;
        }
        mSubjectTv.setText(selectedSubjectBean.getName());
        mWorkTrayTv1.setText(selectedSubjectBean.getName());
        mNoOfDefectsEt.requestFocus();
        updateIssueList(true);
    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    /**
     * Returns the three server ids under the same keys Builder.create uses for the arguments,
     * including the one with a leading space, so callers must use those keys exactly.
     */
    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg requestArg, PrehandoverSubmitResultBean responseResult) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("malfunctionId", responseResult.getMalfunctionId());
        resultIntent.putExtra(" MalfunctionClassId", responseResult.getMalfunctionClassId());
        resultIntent.putExtra("MalfunctionImageId", responseResult.getMalfunctionImageId());

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getContainerView().pageBack();
    }


    private void initArgs() {

    }

    private void reqDatas() {

    }


    @Override
    public void closePage() {

    }

    @Override
    public void showMatterEditionUi(boolean fromBuildingEdition) {

    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> prehandoverLocationBeen, Integer index) {

    }

    @Override
    public void showAddMatterOperationUi(String itemTypeName, String activeName, String itemTitle, PrehandoverMatterEditionPresenter.AddMatterOperationListener addMatterOperationListener) {

    }

    @Override
    public void updateMatterInfoUi(String matterName, String matterCode, String matterRemark) {

    }


    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {

    }

    @Override
    public void showUiAction4TelEmpty() {

    }

    @Override
    public void showPickMultiPictureUi(int maxPictureCount, PrehandoverMatterEditionPresenter.AddPictureListener addPictureListener) {

    }

    @Override
    public void showTextItemEditionUi(PrehandoverMatter prehandoverMatter, int type) {

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean prehandoverItemBean, int partientNo) {

    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    @Override
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int itemType) {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showFailMatterDetailUi() {

    }

    @Override
    public void showEmptyMatterDetailUI() {

    }

    /**
     * Holds every launch parameter and builds the fragment with its argument Bundle. It is
     * Parcelable, so it can be passed between components and rebuilt later.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorItemEditionFragment>
            implements Parcelable {
        /**
         * These two fields are final and set once, by either constructor.
         */
        private final WorkTrayObj mWorkTrayObj;
        private final PrehandoverItemBean mPrehandoverItemBean;
        private String mAppStaffMalfunctionClassId;
        private String mMalfunctionId;
        private String mMalfunctionClassId;
        private String mPointName;
        private PreHandoverFloorPlanObj mPreHandoverFloorPlanObj;
        private PrehandoverPlace mPrehandoverPlace;
        private String mMalfunctionImageId;
        private String mUnitInfoId;
        private String mPointLocation;

        public Builder(Context context, String mAppStaffMalfunctionClassId, String mUnitInfoId, String mMalfunctionId, String mMalfunctionClassId, String mMalfunctionImageId, String mPointName, String mPointLocation, PreHandoverFloorPlanObj mPreHandoverFloorPlanObj, PrehandoverPlace mPrehandoverPlace, WorkTrayObj mWorkTrayObj, PrehandoverItemBean mPrehandoverItemBean) {
            super(context);
            this.mMalfunctionImageId = mMalfunctionImageId;
            this.mWorkTrayObj = mWorkTrayObj;
            this.mPrehandoverItemBean = mPrehandoverItemBean;
            this.mAppStaffMalfunctionClassId = mAppStaffMalfunctionClassId;
            this.mMalfunctionId = mMalfunctionId;
            this.mMalfunctionClassId = mMalfunctionClassId;
            this.mPointName = mPointName;
            this.mPointLocation = mPointLocation;
            this.mPreHandoverFloorPlanObj = mPreHandoverFloorPlanObj;
            this.mPrehandoverPlace = mPrehandoverPlace;
            this.mUnitInfoId = mUnitInfoId;
        }

        /**
         * Only the work tray object, the item and the string ids go into the Bundle; the keys must
         * match the ones the fragment reads, such as "ARG_PrehandoverItem".
         */
        @Override
        public PrehandoverCreatorItemEditionFragment create() {
            PrehandoverCreatorItemEditionFragment prehandoverCreatorItemEditionFragment = new PrehandoverCreatorItemEditionFragment();
            Bundle data = new Bundle();
            data.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            data.putSerializable("ARG_PrehandoverItem", mPrehandoverItemBean);
            data.putString("malfunctionId", mMalfunctionId);
            data.putString(" MalfunctionClassId", mMalfunctionClassId);
            data.putString("PointName", mPointName);
            data.putString("PointLocation", mPointLocation);
            data.putString("MalfunctionImageId", mMalfunctionImageId);
            data.putString("PARAMETER_UnitInfoId", mUnitInfoId);
            prehandoverCreatorItemEditionFragment.setArguments(data);
            return prehandoverCreatorItemEditionFragment;
        }

        @Override
        public String getPageTag() {
            return PrehandoverCreatorItemEditionFragment.PAGE_TAG;
        }

        /**
         * Writes the fields in a fixed order of eleven values; the Parcel constructor below must
         * read them back in exactly the same order and types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mWorkTrayObj);
            dest.writeSerializable(this.mPrehandoverItemBean);
            dest.writeString(this.mAppStaffMalfunctionClassId);
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mMalfunctionClassId);
            dest.writeString(this.mPointName);
            dest.writeSerializable(this.mPreHandoverFloorPlanObj);
            dest.writeSerializable(this.mPrehandoverPlace);
            dest.writeString(this.mMalfunctionImageId);
            dest.writeString(this.mUnitInfoId);
            dest.writeString(this.mPointLocation);
        }

        /**
         * Restores the eleven fields in the order writeToParcel wrote them; reordering either side
         * would mix up the values.
         */
        protected Builder(Parcel in) {
            super();
            this.mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            this.mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
            this.mAppStaffMalfunctionClassId = in.readString();
            this.mMalfunctionId = in.readString();
            this.mMalfunctionClassId = in.readString();
            this.mPointName = in.readString();
            this.mPreHandoverFloorPlanObj = (PreHandoverFloorPlanObj) in.readSerializable();
            this.mPrehandoverPlace = (PrehandoverPlace) in.readSerializable();
            this.mMalfunctionImageId = in.readString();
            this.mUnitInfoId = in.readString();
            this.mPointLocation = in.readString();
        }

        /**
         * Required by Parcelable so a Builder can be recreated from a Parcel; newArray only
         * allocates the array.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
