/*
 * Edits one prehandover defect item. A picture item holds marked images, a content text and a
 * number of defects; a text item holds only a content text. Before anything is submitted or saved,
 * the user picks a work tray, then a subject from that tray, then one or more issues of that
 * subject, and each pick is handled by its own list presenter whose callbacks land in this
 * fragment. The confirm actions either build a SubmitMatterArg and hand it to
 * submitMatterPresenter, or call the main presenter's saveMatter. On success, the result goes back
 * to the hosting activity through setResult and the page closes. The nested Builder packs the
 * launch values into the fragment's argument Bundle, and it is Parcelable so it can be passed
 * between components.
 */
package com.welbelia.handoverv2.creator.defectceator.prehandoverItem;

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

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemEditionPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemEditionView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.HandoverV2FloorPlanObj;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.presenter.SubjectListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.defectceator.view.page.PrehandoverCreatorEditionFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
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
 * Serves as the view for five presenter interfaces. The main presenter comes from createPresenter,
 * while the work tray, subject, issue and submit presenters are fields that this class creates and
 * attaches itself.
 */
public class PrehandoverCreatorItemEditionFragment extends PrehandoverBaseFragment<PrehandoverItemEditionView, PrehandoverItemEditionPresenter>
                implements PrehandoverItemEditionView, WorkTrayListView, SubjectListView, PrehandoverMatterEditionView, ImageMarkView {
    /**
     * Page tag that Builder.getPageTag reports for this fragment.
     */
    public static final String PAGE_TAG = PrehandoverCreatorItemEditionFragment.class.getSimpleName();

    /**
     * Holds one checked flag per row of the issue dialog. It is rebuilt all false each time
     * showWorkIssueListUi opens the dialog, and the confirm button passes it to
     * selectMultiWorkIssue.
     */
    boolean[] mCheckedIssueItems;
    /**
     * Created and attached in createPresenter. It supplies the SubmitMatterArg that the submit
     * listener fills in and sends, and it reports success through showSubmitMatterSuccUi.
     */
    private PrehandoverMatterEditionPresenter submitMatterPresenter;
    private String mPrehandoverRecordId;
    private int mPrehandoverMatterIndex;
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;
    private EditText mNoOfDefectsEt;
    private TextView mTextContentCountTv;
    private EditTextByBytes mTextContentEt;
    /**
     * Switches between the picture editor and the text editor; updateTextEditionUi shows child 1.
     */
    private ViewAnimator mViewAnimator;
    LinearLayout mWorkTrayLl1;
    TextView mWorkTrayTv1;
    LinearLayout mWorkTrayLl;
    TextView mWorkTrayTv;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    private SubjectListPresenter mSubjectListPresenter;
    TextView mSubjectTv;
    TextView mSubjectTv1;
    LinearLayout mSubjectLl;
    LinearLayout mSubjectLl1;
    LinearLayout mWorkIssueLl;
    LinearLayout mWorkIssueLl1;
    TextView mWorkIssueTv;
    TextView mWorkIssueTv1;
    private WorkIssueListPresenter mWorkIssueListPresenter;
    private MultiImageMarkView mMultiImageMarkView;
    LinearLayout mContentLL;
    LinearLayout mDescriptionLl;
    ImageView mDescriptionIv;
    TextView mCountTv;

    private boolean isShowDescriptionTv = false;

    /**
     * Part of ImageMarkView. initUI registers this fragment on mMultiImageMarkView, so the image
     * grid can ask it to open the marking screen for a local path.
     */
    @Override
    public void startImageMark(String localBitmapPath) {
        ImageMarkActivity.start(getActivity(), localBitmapPath);
    }

    /**
     * Returns an observable that emits a single freshly built ImageMarkResultObj as soon as it is
     * subscribed to.
     */
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        return Observable.just(new ImageMarkResultObj());
    }

    private Button mConfirmBtn;
    /**
     * Index of the work tray to reselect. It starts at 0 and showWorkTrayListUi refreshes it from
     * the presenter.
     */
    int lCheckedTrayItem = 0;
    /**
     * Comma-terminated list of the selected issue ids, built in showSelectedWorkIssueUiAction. For
     * example, ids 12 and 15 give "12,15,", and the submit listener strips the trailing comma to
     * get "12,15".
     */
    private String lWorkTrayId;

    /**
     * Row index checked in the subject dialog. Dialog clicks update it, and it is committed only
     * when the dialog is confirmed.
     */
    int lCheckedSubjectItem = 0;

    /**
     * Set to true in showTextItemUi as soon as the text differs from the starting text; nothing in
     * this class sets it back to false.
     */
    private boolean mIsTextContentModified;

    /**
     * Only inflates the layout; the views are looked up later, in onViewCreated, through
     * findViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return inflater.inflate(R.layout.handoverv2_creator_fragment_picture_matter_edition, container, false);
    }

    /**
     * Builds every presenter from the fragment arguments. The work tray presenter is keyed by
     * malfunction class id and unit info id, the submit presenter gets the point data and the
     * location object, and the returned main presenter wraps the item bean stored under
     * "ARG_PrehandoverItem".
     */
    @Override
    public PrehandoverItemEditionPresenter createPresenter() {

        final String malfunctionClassId = getMalfunctionClassId();
        String unitInfoId = getUnitInfoId();
        mWorkTrayListPresenter = new WorkTrayListPresenter(malfunctionClassId,unitInfoId);
        mSubjectListPresenter = new SubjectListPresenter();
        mWorkIssueListPresenter = new WorkIssueListPresenter();

        PrehandoverItemBean prehandoverRecord = getPrehandoverItem();
        // Builder.create stores the location object under this key.
        LocationObjInter lHandoverV2FloorPlanObj_new = (LocationObjInter) this.getArguments().getSerializable("PARAMETER_PreHandoverFloorPlanObj");

        submitMatterPresenter = new PrehandoverMatterEditionPresenter("0",  getWorkTrayId(), malfunctionClassId, getPointLocation(), getPointName(), lHandoverV2FloorPlanObj_new);
        // This presenter is attached right away, while the three list presenters are attached only
        // in onViewCreated.
        submitMatterPresenter.attachView(this);
        return new PrehandoverItemEditionPresenter(prehandoverRecord);
    }

    private PrehandoverPlace getPrehandoverPlace() {
        return (PrehandoverPlace) getArguments().getSerializable("ARG_PrehandoverPlace");
    }



    /**
     * Reads the item bean that Builder.create stored. The value can be null, and initViews checks
     * for that.
     */
    private PrehandoverItemBean getPrehandoverItem() {
        return (PrehandoverItemBean) getArguments().getSerializable("ARG_PrehandoverItem");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    private void reqDatas() {

    }

    private void initArgs() {

    }

    /**
     * onViewCreated uses the list presenters created in createPresenter, so those must already
     * exist here. They are attached before views are bound so their callbacks reach this fragment.
     * updateEditionUI runs last, so any UI callback it causes finds the views already looked up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubjectListPresenter.attachView(this);
        mWorkIssueListPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        uiAction();
        presenter.updateEditionUI();//更新ui
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    /**
     * Binds every view field by id. Any method that touches these fields depends on this having
     * run first.
     */
    private void findViews(View r) {
        mPicIv = (ImageView) r.findViewById(R.id.picIv_prehandover_creator_fragment_picture_matter_edition);
        editIv = (ImageView) r.findViewById(R.id.editIv_prehandover_creator_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) r.findViewById(R.id.contentEt_prehandover_creator_fragment_picture_matter_edition);
        mNoOfDefectsEt = (EditText) r.findViewById(R.id.NoOfDefectsEt_prehandover_creator_fragment_picture_matter_edition);
        contentCountTv = (TextView) r.findViewById(R.id.contentCountTv_prehandover_creator_fragment_picture_matter_edition);

        mTextContentCountTv = (TextView) r.findViewById(R.id.textContentCountTv_prehandover_creator_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) r.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) r.findViewById(R.id.textContentEt_prehandover_creator_fragment_picture_matter_edition);
        mConfirmBtn = (Button) r.findViewById(R.id.confirmBtn_prehandover_creator_fragment_picture_matter_edition);

        mWorkTrayLl1 = (LinearLayout) r.findViewById(R.id.WorkTrayLl1_prehandover_creator_fragment_picture_matter_edition);
        mWorkTrayTv1 = (TextView) r.findViewById(R.id.WorkTrayTv1_prehandover_creator_fragment_picture_matter_edition);

        mWorkTrayLl = (LinearLayout) r.findViewById(R.id.WorkTrayLl_prehandover_creator_fragment_picture_matter_edition);
        mWorkTrayTv = (TextView) r.findViewById(R.id.WorkTrayTv_prehandover_creator_fragment_picture_matter_edition);

        mSubjectTv = (TextView) r.findViewById(R.id.SubjectTv_prehandover_creator_fragment_picture_matter_edition);
        mSubjectTv1 = (TextView) r.findViewById(R.id.SubjectTv1_prehandover_creator_fragment_picture_matter_edition);

        mSubjectLl = (LinearLayout) r.findViewById(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        mSubjectLl1 = (LinearLayout) r.findViewById(R.id.SubjectLl1_prehandover_creator_fragment_picture_matter_edition);

        mWorkIssueLl = (LinearLayout) r.findViewById(R.id.WorkIssueLl_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueLl1 = (LinearLayout) r.findViewById(R.id.WorkIssueLl1_prehandover_creator_fragment_picture_matter_edition);

        mWorkIssueTv = (TextView) r.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_picture_matter_edition);
        mWorkIssueTv1 = (TextView) r.findViewById(R.id.WorkIssueTv1_prehandover_creator_fragment_picture_matter_edition);

        mContentLL = (LinearLayout) r.findViewById(R.id.contentLL_prehandover_creator_fragment_picture_matter_edition);
        mDescriptionLl = (LinearLayout) r.findViewById(R.id.descriptionLl_prehandover_creator_fragment_picture_matter_edition);
        mDescriptionIv = (ImageView) r.findViewById(R.id.descriptionIv_prehandover_creator_fragment_picture_matter_edition);
        mCountTv = (TextView)r.findViewById(R.id.countTv_handoverv2_creator_fragment_picture_matter_edition);
        mMultiImageMarkView = (MultiImageMarkView) r.findViewById(R.id.MultiImageCv_create_fragment_editor_matter);
    }


    /**
     * Sets up the views and listeners first, then the image grid.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();

        mMultiImageMarkView.initView(4, 1);
        mMultiImageMarkView.setAddImgResId(R.drawable.new_add_to_ic);
        mMultiImageMarkView.updateRv();
        // Makes this fragment the grid's ImageMarkView, which routes image marking through
        // startImageMark.
        mMultiImageMarkView.setImageMarkView(this);
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int cnt) {
            }
        });

    }

    /**
     * Sets up the toolbar with Save shown and Confirm hidden. It caps the content field at 500 by
     * the field's own count and prefills the defect count and content from the argument bean. If
     * that bean is null, the method returns before the edit icon gets its listener.
     */
    private void initViews() {

        getToolBarManager().setTitle(R.string.prehandover_pageTitle_Images_Note)
                .showConfirmTv(false)
                .showSave(true)
                .setSaveEnable(true);

        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCnt) {
                // The same count goes to both counters. For example, a count of 37 shows
                // "(37/500)" in contentCountTv and "37/500" in mCountTv.
                String cntStr = "(" + bytesCnt + "/" + 500 + ")";
                contentCountTv.setText(cntStr);
                String  countStr = bytesCnt + "/" + 500;
                mCountTv.setText(countStr);

            }
        });



        PrehandoverItemBean lItem = getPrehandoverItem();
        if (lItem == null) {
            return;
        }

        int lNoOfDefects = lItem.getNoOfDefects();
        // A stored count of 0 is treated as not set, so the field stays empty and saveMatter will
        // ask for a number.
        if (lNoOfDefects != 0) {
            mNoOfDefectsEt.append(lNoOfDefects + "");
        }

        String contentStr = lItem.getContentStr();
        if (!TextUtils.isEmpty(contentStr)) {
            mContentEt.append(contentStr);
        }

        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Edits the presenter's current item, not the bean read from the arguments.
                go2EditImage(presenter.getPrehandoverItem());


            }
        });

    }



    /**
     * Wires the tap targets on the page. The two subject rows reload work trays, the two issue
     * rows reload issues, and a single submit listener is shared by the toolbar confirm, the
     * toolbar save and the confirm button.
     */
    private void setOnInteractListener() {
        mDescriptionLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

            }
        });
        //选择子工作台
        OnDebouncedClickListener lListener = new OnDebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Subject rows start by reloading work trays, because updateSubjectList takes its
                // subjects from the selected tray's subject list.
                mWorkTrayListPresenter.updateWorkTrayList(true, null, false);
            }
        };
        mSubjectLl.setOnClickListener(lListener);
        mSubjectLl1.setOnClickListener(lListener);

        //选择Issue
        OnDebouncedClickListener lListener2 = new OnDebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // updateIssueList checks first that a subject is selected and shows a prompt if
                // not.
                updateIssueList(true);
            }
        };
        mWorkIssueLl.setOnClickListener(lListener2);
        mWorkIssueLl1.setOnClickListener(lListener2);

        //提交
        OnDebouncedClickListener l = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                showMethodPathInLogCat();

                //先把能拼接拼接一下
                SubmitMatterArg lSubmitMatterArg = submitMatterPresenter.getSubmitMatterArg();

                //工作台id
                WorkTrayBean lSelectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                // Stops the submit when no work tray is selected. The user is prompted and the
                // work tray list is requested.
                if (lSelectedWorkTrayBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    mWorkTrayListPresenter.updateWorkTrayList(true, null, false);
                    return;
                }
                // The selected tray's id is sent as the work tray class id.
                lSubmitMatterArg.setWorkTrayMalfunctionClassId(lSelectedWorkTrayBean.getWorkTrayId());

                //子工程
                if (mSubjectListPresenter.getSelectedSubjectBean() == null) {
                    // Reloads the subject list so the user can pick one.
                    showInfo(R.string.batch2_Please_select_subject);
                    updateSubjectList(true,true);
                    return;
                }
                // The selected subject's id is sent as the subject class id.
                lSubmitMatterArg.setSubjectMalfunctionClassId(mSubjectListPresenter.getSelectedSubjectBean().getSubjectId());

                ArrayList<WorkIssueBean> lWorkIssueBeen = mWorkIssueListPresenter.getSelectedMultiWorkIssueBeen();

                // A null list and an empty list both block the submit.
                if (lWorkIssueBeen == null || lWorkIssueBeen.size() == 0) {

                    showInfo(R.string.batch2_Please_select_issue);
                    updateIssueList(true);
                    return;
                }

                // 去掉末尾逗号
                String issueMalfunctionClassIdList = lWorkTrayId.substring(0, lWorkTrayId.length() - 1);
                // The trimmed id list from lWorkTrayId goes both into the arg and into each
                // picture item below, so "12,15," is sent as "12,15".
                lSubmitMatterArg.setIssueMalfunctionClassIdList(issueMalfunctionClassIdList);
                // The remaining fields come from the fragment arguments and the content field.
                lSubmitMatterArg.setMalfunctionId(getMalfunctionId());
                lSubmitMatterArg.setMalfunctionClassId(getMalfunctionClassId());
                lSubmitMatterArg.setUnitInfoId(getUnitInfoId());
                lSubmitMatterArg.setPointName(getPointName());
                lSubmitMatterArg.setPointLocation(getPointLocation());
                lSubmitMatterArg.setPointImage(getPointImage());
                lSubmitMatterArg.setContentStr(getContentStr());
                // Builds one item per path returned by the image grid. With no images, the list is
                // empty and submitMatter receives an empty list.
                ArrayList<String> mlocalImageUrlObj = mMultiImageMarkView.getLocalBitmapPathList();
                ArrayList<PrehandoverItemBean> list = new ArrayList<>();
                for (int i = 0; i < mlocalImageUrlObj.size(); i++) {
                    PrehandoverItemBean prehandoverItem = new PrehandoverItemBean();
                    prehandoverItem.setWorkTrayMalfunctionClassId(getWorkTrayId());
                    prehandoverItem.setIssueMalfunctionClassIdList(issueMalfunctionClassIdList);
                    // Marks each item as a picture: type 0, no defect count, no subject id and "0"
                    // for the location image.
                    prehandoverItem.setType(0);//服务的type：图片
                    prehandoverItem.setLocalImageUrl(mlocalImageUrlObj.get(i));
                    prehandoverItem.setNoOfDefects(0);//图片为0
                    prehandoverItem.setSubjectMalfunctionClassId(0L);//图片不用传
                    prehandoverItem.setUnitManageLocationImageId("0");//图片不用传
                    list.add(prehandoverItem);
                }
                // A successful submit is reported through showSubmitMatterSuccUi.
                submitMatterPresenter.submitMatter(list);
            }
        };
        // Puts the same debounced listener on three controls, so any of them starts the same
        // validation and submit.
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(l).clickSave(l);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(l);
    }

    /**
     * Preloads the subject and issue lists without opening the selection dialogs. If no subject is
     * selected yet, updateIssueList only shows its prompt.
     */
    @Override
    public void showPictureItemUi(PrehandoverItemBean recordItem) {

        //加载子工程和 issue 列表
        updateSubjectList(false,false);

        updateIssueList(false);
    }



    /**
     * Resolves the item's local image path first, then opens ImageMarkActivity for a result with
     * that path. Only RESULT_OK refreshes the page; errors are only printed.
     */
    private void go2EditImage(final PrehandoverItemBean item) {

        PrehandoverItemEditionPresenter.getLocalImageUrl(item, presenter.getContext())
                        .flatMap(new Func1<String, Observable<Result<PrehandoverCreatorItemEditionFragment>>>() {
                            @Override public Observable<Result<PrehandoverCreatorItemEditionFragment>> call(String s) {
                                return ImageMarkActivity.start4Result(getActivity(), PrehandoverCreatorItemEditionFragment.this, s);
                            }
                        })
                        .subscribe(new Action1<Result<PrehandoverCreatorItemEditionFragment>>() {
                            @Override public void call(Result<PrehandoverCreatorItemEditionFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    // Goes through targetUI(), the fragment instance the result
                                    // library returns, rather than the captured this.
                                    result.targetUI().showFulMatterRemarkListUi();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Runs updateEditionUI again so the page shows the item after marking.
     */
    private void showFulMatterRemarkListUi() {
        presenter.updateEditionUI();
    }

    /**
     * Sets up the text editor with a 500 limit and a live counter. A watcher turns confirm on only
     * while the text is non-empty and flags any change from contentStr. For example, starting from
     * "abc" leaves confirm on and not modified, while clearing the field turns confirm off and
     * sets the modified flag.
     */
    @Override
    public void showTextItemUi(final String contentStr) {

        getToolBarManager().setTitle(R.string.prehandover_Add_Text).showConfirmTv(false);
        mTextContentEt.setMode2CalculateStringLength().setBytesLimit(500);

        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                final String text = mTextContentEt.getText().toString();
                final boolean v = !TextUtils.isEmpty(text);
                getToolBarManager().setConfirmEnable(v);
                // If contentStr is null, equals always returns false, so any text counts as
                // modified.
                final boolean textModified = !text.equals(contentStr);
                if (textModified) {
                    mIsTextContentModified = true;
                }

                    // Keeps the confirm button in the same enabled state as the toolbar confirm.
                    mConfirmBtn.setEnabled(v);

            }
        });

        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override public void onTextChange(int bytesCnt) {
                String cntStr = bytesCnt + "/" + 500;
                mTextContentCountTv.setText(cntStr);
            }
        });

        // Sets the starting text after the watcher is added, so the confirm state is computed for
        // it straight away.
        mTextContentEt.setText(contentStr);

        // Loads the subjects of the selected tray without opening the dialog.
        updateSubjectList(false,true);
    }

    /**
     * Shows the item's image center-cropped with all caching turned off, so it is loaded again on
     * each call. Tapping it opens a one-image preview at index 0.
     */
    @Override
    public void updatePictureEditionUi(PrehandoverItemBean recordItem) {

        final String lImageUrl2SHow4Edit = recordItem.getImageUrl2SHow4Edit();

        new ImageBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).disableAllCache().display(mPicIv, lImageUrl2SHow4Edit);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //图片查看，放进list显示大图

                showMethodPathInLogCat();

                ArrayList<String> lImageList = new ArrayList<>();
                lImageList.add(lImageUrl2SHow4Edit);

                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageList, 0);
            }
        });

        // Replaces the content prefilled in initViews with the record's content.
        mContentEt.setText(recordItem.getContentStr());

        OnDebouncedClickListener l;
        // Only the toolbar confirm and the confirm button are switched to saveMatter; the toolbar
        // save keeps the submit listener set in setOnInteractListener.
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(l = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                saveMatter();
            }
        });
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(l);
    }

    /**
     * Checks that a subject is chosen, that at least one issue is chosen and that the defect count
     * is a number, then hands everything to presenter.saveMatter. Each failed check shows a
     * message and reopens the matching input.
     */
    private void saveMatter() {

        SubjectBean lSelectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (lSelectedSubjectBean == null) {
            showInfo(R.string.batch2_Please_select_subject);
            updateSubjectList(true,true);
            return;
        }

        //多issue
        ArrayList<WorkIssueBean> lWorkIssueBeen = mWorkIssueListPresenter.getSelectedMultiWorkIssueBeen();

        // 判空
        if (lWorkIssueBeen == null || lWorkIssueBeen.size() == 0) {

            showInfo(R.string.batch2_Please_select_issue);
            updateIssueList(true);
            return;
        }

        // 缺陷数 非空校验
        Integer lNum = null;

        try {
            // The input is trimmed before parsing. " 3 " gives 3; "", "abc" and a value too big
            // for an int such as "99999999999" throw and leave lNum null.
            lNum = Integer.parseInt(mNoOfDefectsEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            // 非数字时保持 null
        }

        if (lNum == null) {
            showInfo(R.string.batch2_Please_enter_no_of_defects);
            // Opens the soft keyboard on the defect field so the user can type the count.
            SysRes.showSoftInputOrNot(mNoOfDefectsEt,true);
            return;
        }

        // The item keeps the chosen issues as WorkTrayBean and reads each one's id as an issue id.
        ArrayList<WorkTrayBean> lIssueTrayBeen = new ArrayList<>();
        for (WorkIssueBean item : lWorkIssueBeen) {
            lIssueTrayBeen.add(new WorkTrayBean(item.getWorkIssueId(), item.getName(), null));
        }
        // The subject is wrapped in a WorkIssueBean, and the work tray id comes from the
        // arguments.
        presenter.saveMatter(getContentStr(), new WorkIssueBean(lSelectedSubjectBean), lIssueTrayBeen, getWorkTrayId(), lNum);
    }

    /**
     * Reads the picture content field. It is used by the submit listener, by saveMatter and by
     * onBackPressed.
     */
    private String getContentStr() {
        return mContentEt.getText().toString();
    }

    /**
     * Shows the text editor child and routes the toolbar confirm and the confirm button to
     * saveMatter.
     */
    @Override
    public void updateTextEditionUi(final PrehandoverItemBean record) {

        mViewAnimator.setDisplayedChild(1);
        OnDebouncedClickListener l;
        getToolBarManager().clickConfirmTv(l = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                saveMatter();
            }
        });
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(l);


    }

    /**
     * Opens the edition page for mPrehandoverRecordId and mPrehandoverMatterIndex.
     */
    @Override
    public void showPictureEditUi(String localImagePath, final PrehandoverItemEditionPresenter.PictureEditUiListener listener) {

        new PrehandoverCreatorEditionFragment.Builder(getActivity(), mPrehandoverRecordId, mPrehandoverMatterIndex).display();
    }

    /**
     * Returns the saved item under the same key the arguments use, marks the result RESULT_OK and
     * closes the page.
     */
    @Override
    public void showSaveItemSucc(final PrehandoverItemBean recordItem) {
        Intent i = new Intent();
        i.putExtra("ARG_PrehandoverItem", recordItem);
        getActivity().setResult(Activity.RESULT_OK, i);
        getContainerView().pageBack();
    }

    /**
     * Hides the keyboard for both text fields while the views still exist, then detaches the three
     * list presenters after the base teardown.
     */
    @Override
    public void onDestroyView() {
        SysRes.showSoftInputOrNot(mContentEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        super.onDestroyView();
        mSubjectListPresenter.detachView(false);
        mWorkIssueListPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    /**
     * Starts analytics page tracking on resume; onPause ends it under the same page name so each
     * start has a matching end.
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
     * Asks before leaving if either content field has text or a subject is selected. Returning
     * true consumes the back press; only the positive button leaves, and the negative button just
     * closes the dialog.
     */
    @Override
    public boolean onBackPressed() {
        boolean lHasContent = !TextUtils.isEmpty(getContentStr());
        boolean lHasContent2 = !TextUtils.isEmpty(mTextContentEt.getText().toString());
        boolean lOption = mSubjectListPresenter.getSelectedSubjectBean() != null;
        if (lHasContent
            || lHasContent2
            || lOption
                        ) {

            new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.prehandover_leave_this_page)
                            .setPositiveButton(R.string.prehandover_leave_this_page_yes, new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    getContainerView().pageBack();
                                }
                            })
                            .setNegativeButton(R.string.prehandover_leave_this_page_no, null).show();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * This callback and the ones below it have empty bodies, so those presenter events change
     * nothing on this page.
     */
    @Override
    public void closePage() {

    }

    @Override
    public void showAddMatterOperationUi(String type1, String uinTitle, String uiHint, PrehandoverMatterEditionPresenter.AddMatterOperationListener listener) {

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean recordItem, int operationType) {

    }

    @Override
    public void showUiAction4TelEmpty() {

    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> places, Integer activeIndex) {

    }

    @Override
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showPickMultiPictureUi(int operationType, PrehandoverMatterEditionPresenter.AddPictureListener listener) {

    }

    @Override
    public void showMatterEditionUi(boolean init) {

    }

    @Override
    public void updateMatterInfoUi(String areaInfo, String uinInfo, String matterInfo) {

    }

    @Override
    public void showTextItemEditionUi(MalfunctionClassBean malfunctionClassBean, int operationType) {

    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int operationType) {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showEmptyMatterDetailUI() {

    }

    @Override
    public void showFailMatterDetailUi() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg workTrayMalfunctionClassId) {

    }

    @Override
    public void showEmptyWorkIssueListUi() {
    }

    @Override
    public void showFailWorkIssueListUi() {
    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    /**
     * Takes the checked tray index from the presenter, selects that tray and hides the loading
     * dialog. If reading the index throws, the previous index is kept, which is 0 before the first
     * success.
     */
    @Override
    public void showWorkTrayListUi(int updateReason) {

        //把选择过的重新加载
        // 选择以及编辑了才加载，要不有的没事还会走这个，所以需要判空的
        try {
            lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        } catch (Exception e) {
        }
        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
        dismissLoadingDialog();
    }

    /**
     * The loading dialog shown here is hidden by the list, empty and fail callbacks.
     */
    @Override
    public void showLoadingWorkTrayListUi() {
        showLoadingDialog(true);
    }

    /**
     * With no trays, the issue labels go back to the default issue text.
     */
    @Override
    public void showEmptyWorkTrayListUi() {

        dismissLoadingDialog();
        showInfo(getString(R.string.prehandover_no_issue_list));
        mWorkIssueTv.setText(getString(R.string.batch2_Issue));
        mWorkIssueTv1.setText(getString(R.string.batch2_Issue));

    }

    @Override
    public void showFailWorkTrayListUi() {
        dismissLoadingDialog();
    }

    /**
     * Does nothing if no tray is selected. Otherwise it shows the tray name, moves focus to the
     * defect count and requests the tray's subjects, passing needUpdateList through.
     */
    @Override
    public void showSelectedWorkTrayUiAction(boolean needUpdateList) {


        WorkTrayBean lSelectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (lSelectedWorkTrayBean == null) {
            return;
        }

        mWorkTrayTv.setText(lSelectedWorkTrayBean.getWorkTrayName());

        mNoOfDefectsEt.requestFocus();

        updateSubjectList(needUpdateList,true);
    }

    /**
     * Prefers the subject already stored on the item as the preselected id. It always sets the
     * location class id on the request, requires a selected work tray, and takes the subject
     * choices from that tray's own subject list.
     */
    private void updateSubjectList(boolean needUpdateList, boolean result) {

        PrehandoverItemBean prehandoverItem = presenter.getPrehandoverItem();

        // 选择以及编辑了才加载，要不有的没事还会走这个，所以需要判空的
        String subjectId = null;
        try {
            // Any null along this chain leaves subjectId null, and the subject list is then requested
            // without a preselected issue id.
            subjectId = prehandoverItem.getSelectedSubjectBean().getWorkIssueId();
        } catch (Exception e) {
        }

        mSubjectListPresenter.getGetBuzObjListArg().setLocationMalfunctionClassId(getMalfunctionClassId());

        WorkTrayBean lSelectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (lSelectedWorkTrayBean == null) {
            showInfo(R.string.batch2_Please_select_work_tray);
            return;
        }

        ArrayList<SubjectBean> subjectList = lSelectedWorkTrayBean.getSubjectList();

        mSubjectListPresenter.updateSubjectList(needUpdateList, subjectId,false,subjectList);

    }

    /**
     * Opens a single-choice dialog preselected at the presenter's position. If reading that
     * position throws, the previous index is used. Only the confirm button commits the choice
     * through selectSubject; cancel leaves the earlier selection in place.
     */
    @Override
    public void showSubjectListUi() {

        // 选择以及编辑了才加载，要不有的没事还会走这个，所以需要判空的
        try {
            lCheckedSubjectItem = mSubjectListPresenter.getSelectedPosition();

        } catch (Exception e) {
        }


        new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.batch2_Please_select_subject)
                        .setSingleChoiceItems(mSubjectListPresenter.getTrayStrItems(),
                                        lCheckedSubjectItem,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only records the row; nothing is committed until
                                                // confirm.
                                                lCheckedSubjectItem = which;
                                            }
                                        }
                        )
                        .setPositiveButton(R.string.util_text_confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                mSubjectListPresenter.selectSubject(lCheckedSubjectItem);
                                                dialog.dismiss();

                                            }
                                        }
                        )
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
        // The loading dialog is hidden once the subject dialog is on screen.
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
     * Reads the selection from the presenter rather than from the parameter. It shows the subject
     * name, focuses the defect field, then loads the issues with a loading dialog.
     */
    @Override
    public void showSelectedSubjectUiAction(SubjectBean selectedSubjectBean) {

        SubjectBean lSelectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (lSelectedSubjectBean == null) {
            return;
        }
        mSubjectTv.setText(lSelectedSubjectBean.getName());

        mNoOfDefectsEt.requestFocus();

        updateIssueList(true);
    }

    /**
     * Issues depend on the subject, so a missing subject stops here with a prompt. Otherwise the
     * subject's issue data is handed to the issue presenter.
     */
    private void updateIssueList(boolean showLoadingDialog) {

        SubjectBean lSelectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (lSelectedSubjectBean == null) {
            showInfo(R.string.batch2_Please_select_subject);
            return;
        }

        mWorkIssueListPresenter.updateWorkIssueList(lSelectedSubjectBean.getWorkIssue(), showLoadingDialog);
    }

    /**
     * Opens a multi-choice dialog whose flags start all false every time, so earlier picks are not
     * shown as checked. For example, with three rows, checking rows 0 and 2 and confirming passes
     * [true,false,true] to selectMultiWorkIssue.
     */
    @Override
    public void showWorkIssueListUi() {

        String[] lTrayStrItems = mWorkIssueListPresenter.getTrayStrItems();
        mCheckedIssueItems = new boolean[lTrayStrItems.length];
        new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.batch2_Please_select_issue)
                        .setMultiChoiceItems(lTrayStrItems, mCheckedIssueItems,
                                        new DialogInterface.OnMultiChoiceClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                                                try {
                                                    // The catch ignores an index that falls outside the
                                                    // flags array.
                                                    mCheckedIssueItems[indexSelected] = isChecked;
                                                } catch (Exception e) {
                                                }
                                            }

                                        }
                        )
                        .setPositiveButton(R.string.util_text_confirm,
                                        new DialogInterface.OnClickListener() {


                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                mWorkIssueListPresenter.selectMultiWorkIssue(mCheckedIssueItems);
                                                dialog.dismiss();

                                            }
                                        }
                        )
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();

    }

    /**
     * Builds a comma list of issue names for the two labels and a comma list of issue ids in
     * lWorkTrayId. For example, "Crack" (12) and "Stain" (15) give the label "Crack,Stain" and the
     * ids "12,15,". A null list leaves everything unchanged.
     */
    @Override
    public void showSelectedWorkIssueUiAction() {

        ArrayList<WorkIssueBean> selectedWorkIssueBeen = mWorkIssueListPresenter.getSelectedMultiWorkIssueBeen();
        if (selectedWorkIssueBeen == null) {
            return;
        }

        StringBuilder lTempStr = new StringBuilder();

        StringBuilder lTempStr2 = new StringBuilder();

        for (WorkIssueBean item : selectedWorkIssueBeen) {
            lTempStr.append(item.getName());
            lTempStr.append(",");

            lTempStr2.append(item.getWorkIssueId());
            lTempStr2.append(",");

        }
        String lString1 = lTempStr.toString();
        lWorkTrayId = lTempStr2.toString();

        String lString;
        // An empty selection gives "" for both lists, so the label falls back to the default issue
        // text.
        if (TextUtils.isEmpty(lString1)) {  // 不用判是否null
            lString = getString(R.string.batch2_Issue);
        }else {
            lString = lString1.substring(0, lString1.length() - 1);//去掉末尾逗号
        }

        mWorkIssueTv.setText(lString);
        mWorkIssueTv1.setText(lString);

    }

    /**
     * Returns the three ids from the submit result as extras, marks the result RESULT_OK and
     * closes the page.
     */
    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg workTrayMalfunctionClassId,PrehandoverSubmitResultBean bean) {
        Intent i = new Intent();
        i.putExtra("malfunctionId", bean.getMalfunctionId());
        i.putExtra(" MalfunctionClassId", bean.getMalfunctionClassId());
        i.putExtra("MalfunctionImageId", bean.getMalfunctionImageId());
        getActivity().setResult(Activity.RESULT_OK, i);
        getContainerView().pageBack();
    }

    /**
     * Collects the launch values, which create() turns into fragment arguments. Parcelable lets
     * the builder itself be written to and restored from a Parcel.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorItemEditionFragment> implements Parcelable {


        private final WorkTrayObj mWorkTrayObj;
        private final PrehandoverItemBean mPrehandoverItemBean;
        private String mAppStaffMalfunctionClassId;
        private String mMalfunctionId;
        private String mMalfunctionClassId;
        private String mPointName;
        private HandoverV2FloorPlanObj mHandoverV2FloorPlanObj;
        private PrehandoverPlace mPrehandoverPlace;
        private String mUnitInfoId;
        private String mPointLocation;
        private String mPointImage;
        private LocationObjInter mLocationObj;

        /**
         * Stores every value unchanged. Only create() decides which of them reach the fragment's
         * arguments.
         */
        public Builder(Context context, String appStaffMalfunctionClassId, String unitInfoId, String malfunctionId, String malfunctionClassId,
                       String pointName, String pointLocation, String pointImage,
                       HandoverV2FloorPlanObj aHandoverV2FloorPlanObj, PrehandoverPlace aPrehandoverPlace, WorkTrayObj aWorkTrayObj, PrehandoverItemBean prehandoverRecord,
                       LocationObjInter lHandoverV2FloorPlanObj_new) {
            super(context);
            mUnitInfoId = unitInfoId;
            mWorkTrayObj = aWorkTrayObj;
            mPrehandoverItemBean = prehandoverRecord;
            mAppStaffMalfunctionClassId = appStaffMalfunctionClassId;

            mMalfunctionId = malfunctionId;
            mMalfunctionClassId = malfunctionClassId;
            mPointName = pointName;
            mPointLocation = pointLocation;
            mPointImage = pointImage;


            mHandoverV2FloorPlanObj = aHandoverV2FloorPlanObj;
            mPrehandoverPlace = aPrehandoverPlace;
            mLocationObj = lHandoverV2FloorPlanObj_new;
        }

        /**
         * The string keys written here are what this fragment's argument readers look up, for
         * example "ARG_PrehandoverItem" and "PARAMETER_PreHandoverFloorPlanObj", so a key changed
         * here must also be changed where it is read.
         */
        @Override
        public PrehandoverCreatorItemEditionFragment create() {
            final PrehandoverCreatorItemEditionFragment f = new PrehandoverCreatorItemEditionFragment();
            final Bundle args = new Bundle();
            args.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            args.putSerializable("ARG_PrehandoverItem", mPrehandoverItemBean);

            args.putSerializable("PARAMETER_PreHandoverFloorPlanObj", mLocationObj);

            args.putString("malfunctionId", mMalfunctionId);
            args.putString(" MalfunctionClassId", mMalfunctionClassId);
            args.putString("PointName", mPointName);
            args.putString("PointLocation", mPointLocation);
            args.putString("PointImage", mPointImage);
            args.putString("PARAMETER_UnitInfoId", mUnitInfoId);
            f.setArguments(args);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }



        /**
         * Writes twelve values in a fixed order that Builder(Parcel) reads back in exactly the
         * same order; reordering either side would put values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mWorkTrayObj);
            dest.writeSerializable(mPrehandoverItemBean);
            dest.writeString(mAppStaffMalfunctionClassId);
            dest.writeString(mMalfunctionId);
            dest.writeString(mMalfunctionClassId);
            dest.writeString(mPointName);
            dest.writeSerializable(mHandoverV2FloorPlanObj);//存入序列化的
            dest.writeSerializable(mPrehandoverPlace);
            dest.writeString(mUnitInfoId);
            dest.writeString(mPointLocation);
            dest.writeString(mPointImage);
            dest.writeSerializable(mLocationObj);
        }

        /**
         * Restores the fields in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {


            mWorkTrayObj = (WorkTrayObj)in.readSerializable();
            mPrehandoverItemBean = (PrehandoverItemBean)in.readSerializable();
            mAppStaffMalfunctionClassId = in.readString();
            mMalfunctionId = in.readString();
            mMalfunctionClassId = in.readString();
            mPointName = in.readString();
            mHandoverV2FloorPlanObj = (HandoverV2FloorPlanObj) in.readSerializable();
            mPrehandoverPlace = (PrehandoverPlace) in.readSerializable();
            mUnitInfoId = in.readString();
            mPointLocation = in.readString();
            mPointImage = in.readString();
            mLocationObj = (LocationObjInter)in.readSerializable();
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this CREATOR field to rebuild a Builder, or an array of them, from a
         * Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(final Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(final int size) {
                return new Builder[size];
            }
        };
    }

}
