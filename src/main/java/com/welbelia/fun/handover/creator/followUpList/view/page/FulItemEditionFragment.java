/*
 * Drives the screen for editing one follow-up list entry, which is either a picture with a caption
 * or a plain text note, together with the work tray and work issues it is filed under. The
 * fragment reads a record id and a matter index from its arguments and builds a
 * FulItemEditionPresenter for that entry. It also builds a WorkTrayListPresenter for choosing the
 * tray and issues, and attaches itself as the view of both. It then asks the entry presenter to
 * update the UI, and the FulItemEditionView and WorkTrayListView callbacks implemented here are
 * that view side. Confirm reaches confirmMatter only once a tray and at least one issue are
 * chosen. Back press asks before leaving when data has been entered.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FulItemEditionFragment extends FulBaseFragment implements FulItemEditionView, WorkTrayListView {

    /**
     * Equal to the simple class name and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FulItemEditionFragment.class.getSimpleName();

    /**
     * The argument keys are written by Builder.create and read back in onViewCreated, so both
     * sides must use these constants. The record id is stored as a String and the index as an int.
     */
    public static final String KEY_FUL_RECORD_ID = "keyFulRecordId";
    public static final String KEY_FUL_MATTER_INDEX = "KEY_FUL_MATTER_INDEX";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.ful_creator_fragment_picture_matter_edition, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing reached from here may touch the
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();

        reqDatas();
    }

    /**
     * Assumes arguments were set, as Builder.create does; otherwise getArguments() returns null
     * here.
     */
    @Override
    public void onViewCreated(View fragRootView, Bundle bundle) {
        super.onViewCreated(fragRootView, bundle);
        mFulRecordId = getArguments().getString(KEY_FUL_RECORD_ID);
        mFulMatterIndex = getArguments().getInt(KEY_FUL_MATTER_INDEX);
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        mFulItemEditionPresenter = new FulItemEditionPresenter(mFulRecordId,mFulMatterIndex);
        // Both presenters must be attached before uiAction, because uiAction ends with updateUI on
        // the entry presenter, and the screen is filled through these attached views.
        mFulItemEditionPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {

        // Hides the keyboard for both edit fields while the views still exist, so it does not stay
        // open after the page goes.
        SysRes.showSoftInputOrNot(mContentEt,false);
        SysRes.showSoftInputOrNot(mTextContentEt,false);

        // Presenters are detached before the view is torn down. A later onViewCreated creates and
        // attaches fresh ones.
        mWorkTrayListPresenter.detachView(false);
        mFulItemEditionPresenter.detachView(false);
        super.onDestroyView();
    }

    void uiAction() {
        View fragRootView = getView();
        // Must come first, since initUI and everything reached through updateUI use the view
        // fields filled here.
        findViews(fragRootView);
        initUI();
        mFulItemEditionPresenter.updateUI();
    }

    /**
     * The layout holds a picture panel and a text panel inside a ViewAnimator. It also holds two
     * sets of tray and issue rows, with plain and 1-suffixed ids, which are kept in step: same
     * listeners, same label text.
     */
    private void findViews(View fragRootView) {
        mPicIv = (ImageView) fragRootView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView) fragRootView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) fragRootView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView) fragRootView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
        mTextContentCountTv = (TextView) fragRootView.findViewById(R.id.textContentCountTv_ful_fragment_picture_matter_edition);
        mViewAnimator = (ViewAnimator) fragRootView.findViewById(R.id.ViewAnimator_ful_fragment_picture_matter_edition);
        mTextContentEt = (EditTextByBytes) fragRootView.findViewById(R.id.textContentEt_ful_fragment_picture_matter_edition);
        mConfirmBtn = (Button) fragRootView.findViewById(R.id.confirmBtn_ful_fragment_picture_matter_edition);

        mWorkTrayLl = (LinearLayout) fragRootView.findViewById(R.id.WorkTrayLl_ful_fragment_picture_matter_edition);
        mWorkIssueLl = (LinearLayout) fragRootView.findViewById(R.id.WorkIssueLl_ful_fragment_picture_matter_edition);
        mWorkTrayTv = (TextView) fragRootView.findViewById(R.id.WorkTrayTv_ful_fragment_picture_matter_edition);
        mWorkIssueTv = (TextView) fragRootView.findViewById(R.id.WorkIssueTv_ful_fragment_picture_matter_edition);
        mWorkTrayLl1 = (LinearLayout) fragRootView.findViewById(R.id.WorkTrayLl1_ful_fragment_picture_matter_edition);
        mWorkIssueLl1 = (LinearLayout) fragRootView.findViewById(R.id.WorkIssueLl1_ful_fragment_picture_matter_edition);
        mWorkTrayTv1 = (TextView) fragRootView.findViewById(R.id.WorkTrayTv1_ful_fragment_picture_matter_edition);
        mWorkIssueTv1 = (TextView) fragRootView.findViewById(R.id.WorkIssueTv1_ful_fragment_picture_matter_edition);



    }

    /**
     * UI初始化
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 监听
     */
    private void setOnInteractListener() {

        // Both tray rows share one debounced listener. A click only asks the presenter to update
        // the tray list, and the picker itself is opened by showWorkTrayListUi.
        OnDebouncedClickListener workTrayListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                mWorkTrayListPresenter.updateWorkTrayList();
            }
        };
        mWorkTrayLl.setOnClickListener(workTrayListener);
        mWorkTrayLl1.setOnClickListener(workTrayListener);
        // Issue rows open the issue picker directly, with no reload; showWorkIssueListUi itself
        // refuses while the issue presenter has no checked array.
        OnDebouncedClickListener workIssueListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showWorkIssueListUi();

            }
        };
        mWorkIssueLl.setOnClickListener(workIssueListener);
        mWorkIssueLl1.setOnClickListener(workIssueListener);
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        getToolBarManager().
                setTitle(R.string.ful_pageTitle_Images_Note).
                showConfirmTv(false);
        mContentEt.setMode2CalculateStringLength().setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int wordsCount) {
                contentCountTv.setText(wordsCount + "/" + 500);
            }
        });
        editIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                mFulItemEditionPresenter.editPicture();
            }
        });

        updateWorkTrayList();

    }

    /**
     * Pre-fills the tray and issue selection from the stored FulItem. It does nothing unless the
     * item has both a selected tray and a non-null issue list. Otherwise it passes the tray id and
     * the id string built by WorkIssueBean.getWorkIssueIdListString to the tray presenter.
     */
    private void updateWorkTrayList() {
        FulItem lFulItem = mFulItemEditionPresenter.getFulItem();
        ArrayList<WorkIssueBean> lSelectedMultiWorkIssueBeen = lFulItem.getSelectedMultiWorkIssueBeen();
        WorkTrayBean lSelectedWorkTrayBean = lFulItem.getSelectedWorkTrayBean();

        if (lSelectedMultiWorkIssueBeen == null) {
            return;
        }
        if (lSelectedWorkTrayBean == null) {
            return;
        }
        mWorkTrayListPresenter.updateWorkTrayList(false, lSelectedWorkTrayBean.getWorkTrayId(), WorkIssueBean.getWorkIssueIdListString(lSelectedMultiWorkIssueBeen));

    }

    @Override
    public void showTextItemUi(final String contentStr) {


        getToolBarManager().setTitle(R.string.ful_Add_Text).showConfirmTv(false);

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
                final String editStr = mTextContentEt.getText().toString();
                boolean hasEditStr = !TextUtils.isEmpty(editStr);
                getToolBarManager().setConfirmEnable(hasEditStr);
                // Compares against the text captured when the panel was set up. Once set, the flag
                // stays true even if the text is typed back to the original, since nothing shown
                // resets it.
                if (!editStr.equals(contentStr)) {
                    mIsTextContentModified = true;
                }
                // The bottom button follows the same enable rule as the toolbar confirm: enabled
                // only while the field is non-empty.
                mConfirmBtn.setEnabled(hasEditStr);
            }
        });
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int wordsCount) {
                mTextContentCountTv.setText(wordsCount + "/" + 500);
            }
        });

        mTextContentEt.setText(contentStr);
        updateWorkTrayList();
    }

    @Override
    public void updatePictureEditionUi(final FulItem fulItem) {

        updatePicIv();
        mContentEt.setText(fulItem.getContentStr());

        OnDebouncedClickListener confirmListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Checks the tray first, then the issues, and each failure shows a hint and stops.
                // So confirmMatter only ever receives a non-null tray and a non-empty issue list.
                // The selection is read from WorkTrayListPresenter, not from the FulItem, so it
                // reflects the dialogs' latest confirmed choices.
                WorkTrayBean lWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                if (lWorkTrayBean==null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }
                ArrayList<WorkIssueBean> lWorkIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (lWorkIssueListPresenter == null || lWorkIssueListPresenter.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                mFulItemEditionPresenter.confirmMatter(mContentEt.getText().toString(), lWorkTrayBean, lWorkIssueListPresenter);

            }
        };
        getToolBarManager().setConfirmEnable(true).clickConfirmTv(confirmListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(confirmListener);
    }

    /**
     * Shows the entry's local image with all caching disabled. That way, the reload after the
     * picture editor returns (startFulEditionPageCallBack) reads the file again rather than a
     * cached copy stored under the same path.
     */
    private void updatePicIv() {

        final String localImageUrl = mFulItemEditionPresenter.getFulItem().getLocalImageUrl();


        new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).
                setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                disableAllCache().
                display(mPicIv, localImageUrl);

        // Replaced on every call. It captures that call's path and opens the preview with a
        // one-item list positioned at index 0.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                ArrayList<String> lImagePaths = new ArrayList<>();
                lImagePaths.add(localImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImagePaths, 0);

            }
        });
    }

    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mTextContentEt;
    private EditTextByBytes mContentEt;
    private FulItemEditionPresenter mFulItemEditionPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    private TextView contentCountTv;
    private ViewAnimator mViewAnimator;
    private String mFulRecordId;
    private int mFulMatterIndex;
    private TextView mTextContentCountTv;
    private Button mConfirmBtn;
    private boolean mIsTextContentModified;

    @Override
    public void updateTextEditionUi(FulItem lFulItem) {
        mViewAnimator.setDisplayedChild(1);
        OnDebouncedClickListener confirmListener = new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                WorkTrayBean lWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                if (lWorkTrayBean==null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }

                ArrayList<WorkIssueBean> lWorkIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (lWorkIssueListPresenter == null||lWorkIssueListPresenter.size()==0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                mFulItemEditionPresenter.confirmMatter(mTextContentEt.getText().toString(), lWorkTrayBean, lWorkIssueListPresenter);

            }
        };
        getToolBarManager().clickConfirmTv(confirmListener);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(confirmListener);
    }

    @Override
    public void showPictureEditUi(String sourcePicPath, FulItemEditionPresenter.PictureEditUiListener callBack) {

        getContainerView().
                startFulEditionPage(getActivity(), this,mFulRecordId,mFulMatterIndex ).

                subscribe(new Action1<Result<FulItemEditionFragment>>() {
                    @Override
                    public void call(Result<FulItemEditionFragment> fulItemEditionPageResult) {
                        Intent intent = fulItemEditionPageResult.data();
                        FulItemEditionFragment targetUI = fulItemEditionPageResult.targetUI();
                        targetUI.startFulEditionPageCallBack(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * The returned intent is not read; getting a result only triggers reloading the image from the
     * same local path.
     */
    private void startFulEditionPageCallBack(Intent intent) {
        updatePicIv();
    }

    @Override
    public void closePage() {
        // Leaves through the container's back navigation, the same call used when leaving is
        // confirmed on back press.
        getContainerView().pageBack();
    }

    @Override
    public void onResume() {
        // Umeng page tracking, where onPageStart here and onPageEnd in onPause must use the same
        // page name for the library to pair them.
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

    @Override
    public boolean onBackPressed() {
        // The page counts as edited when either text field is non-empty or a tray is selected. A
        // caption pre-filled from the saved entry therefore also triggers the prompt.
        boolean isPictureEdited = !TextUtils.isEmpty(mContentEt.getText().toString());
        boolean isTextEdited = !TextUtils.isEmpty(mTextContentEt.getText().toString());
        boolean isTrayEdited = mWorkTrayListPresenter.getSelectedWorkTrayBean() != null;

        if (isPictureEdited || isTextEdited || isTrayEdited) {
            new AlertDialog.Builder(getActivity()).
                    setMessage(R.string.ful_leave_this_page).
                    setPositiveButton(R.string.ful_leave_this_page_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getContainerView().pageBack();
                        }
                    })
                    .setNegativeButton(R.string.ful_leave_this_page_no, null).
                    show();
            // Consumes the back press. The page closes only through the positive button, and the
            // negative button just dismisses the dialog.
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void showWorkTrayListUi() {

        // Opens the dialog at the presenter's current tray index. lCheckedTrayItem holds the
        // pending choice, and selectWorkTray runs only on confirm, so cancelling or dismissing
        // leaves the presenter's selection unchanged.
        int checkedTrayNumber = mWorkTrayListPresenter.getCheckedTrayItem();
        lCheckedTrayItem = checkedTrayNumber;
        new AlertDialog.Builder(getActivity()).
                setTitle(R.string.batch2_Please_select_work_tray).
                setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), checkedTrayNumber, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                }).
                setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                }).
                setNegativeButton(R.string.util_text_cancel, null).
                show();
    }


    /**
     * Pending tray index between taps in the single-choice dialog and its confirm; reset from the
     * presenter each time the dialog opens.
     */
    int lCheckedTrayItem = 0;


    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean workTray) {
        // Both tray labels get the same name so the two row sets stay in step.
        mWorkTrayTv.setText(workTray.getName());
        mWorkTrayTv1.setText(workTray.getName());
    }

    @Override
    public void showFailWorkTrayListUi() {

    }


    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
        if (mCheckedIssueItems==null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }
        String[] issueStrItems = workIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity()).
                setTitle(R.string.batch2_Please_select_issue).
                setMultiChoiceItems(issueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mCheckedIssueItems[which] = isChecked;
                    }
                }).
                setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mWorkTrayListPresenter.
                                getWorkIssueListPresenter().
                                selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                }).
                setNegativeButton(R.string.util_text_cancel, null).
                show();
    }

    /**
     * Checked flags for the issue dialog, indexed like getIssueStrItems; taken from the issue
     * presenter when the dialog opens.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> multiWorkIssue) {

        ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.
                getWorkIssueListPresenter().
                getSelectedMultiWorkIssueBeen();

        StringBuilder sb = new StringBuilder();
        for (WorkIssueBean bean : selectedMultiWorkIssueBeen) {
            sb.append(bean.getName() + ",");
        }
        String allIssues = sb.toString();
        allIssues = TextUtils.isEmpty(allIssues) ? getString(R.string.batch2_Issue) : allIssues.substring(0, allIssues.length() - 1);
        mWorkIssueTv.setText(allIssues);
        mWorkIssueTv1.setText(allIssues);
    }

    @Override
    public void showEmptyUI() {

    }

    private void initArgs() {


    }

    private void reqDatas() {
    }

    /**
     * 初始化views
     */
    private void initViews() {
    }


    LinearLayout mWorkTrayLl;
    LinearLayout mWorkIssueLl;
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;
    LinearLayout mWorkTrayLl1;
    LinearLayout mWorkIssueLl1;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;

    /**
     * <pre>
     * 参数设置器
     * </pre>
     */
    public static class Builder extends FulFragmentBuilder<FulItemEditionFragment> implements Parcelable{

        private final String mFulRecordId;
        private final int mFulMatterIndex;

        public Builder(Context context, String fulRecordId, int mFulMatterIndex) {
            super(context);
            this.mFulRecordId = fulRecordId;
            this.mFulMatterIndex = mFulMatterIndex;
        }

        /**
         * <pre>
         * 创建目标Fragment
         * </pre>
         */
        @Override
        public FulItemEditionFragment create() {
            // The keys used here must match the ones read in onViewCreated; the fragment has no
            // other source for these values.
            FulItemEditionFragment frag = new FulItemEditionFragment();
            Bundle args = new Bundle();
            args.putString(FulItemEditionFragment.KEY_FUL_RECORD_ID, mFulRecordId);
            args.putInt(FulItemEditionFragment.KEY_FUL_MATTER_INDEX, mFulMatterIndex);
            frag.setArguments(args);
            return frag;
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
            // Fields are written string first, then int, and Builder(Parcel) must read them in
            // exactly that order.
            dest.writeString(this.mFulRecordId);
            dest.writeInt(this.mFulMatterIndex);
        }

        protected Builder(Parcel in) {
            this.mFulRecordId = in.readString();
            this.mFulMatterIndex = in.readInt();
        }



        /**
         * Required by Parcelable to rebuild builders from a Parcel through the protected
         * constructor.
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
    }

}
