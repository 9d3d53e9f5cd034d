/*
 * Builds the page where a clerk files a new malfunction report for a patrol point. The page takes
 * the patrol task id, patrol point id and location from its argument bundle, which Builder fills.
 * The user picks one work tray and then one or more issues of that tray in dialogs, and can add
 * marked images, one voice recording and a description of up to 500. The submit button checks the
 * tray and issue choices and passes everything to MalfunctionCreatorPresenter. The three
 * presenters held in fields attach once the views are found in onViewCreated and detach in
 * onDestroyView, so presenter callbacks only touch views that exist.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionCreatorPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionCreatorView;
import com.welbelia.fun.malfunction.view.widget.RecordButton;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;

/**
 * 新建故障界面
 */
public class MalfunctionCreatorFragment extends MalfunctionBaseFragmentV2<WorkTrayListView, WorkTrayListPresenter>
                                          implements MalfunctionCreatorView, WorkTrayListView, ImageMarkView, AudioPlayerView {
    //页面传参
    public static final String ARG_PatrolPointId = "ARG_PatrolPointId";
    /**
     * The ARG_ keys are written by Builder.create and read back from getArguments() in initViews
     * and at submit; a key left unset reads as null.
     */
    public static final String ARG_PatrolTaskId = "ARG_PatrolTaskId";
    public static final String ARG_Location     = "ARG_Location";

    /**
     * Builder.getPageTag returns this tag, so the page is identified by the simple class name.
     */
    public static final String                   PAGE_TAG = MalfunctionCreatorFragment.class.getSimpleName();
    private        LayoutInflater                mLayoutInflater;
    /**
     * Taken from the issue presenter each time the issue dialog opens; the dialog flips its
     * entries in place, and the same array goes back to selectMultiWorkIssue on confirm.
     */
    boolean[]   mCheckedIssueItems;//每个item是否被选中
    /**
     * Index of the tray ticked in the open dialog. It is reloaded from the presenter on each
     * opening and only committed through selectWorkTray when the user confirms.
     */
    int         lCheckedTrayItem      = 0;

    // =================== P层 ================
    private MalfunctionCreatorPresenter mMalfunctionCreatorPresenter;
    private WorkTrayListPresenter       mWorkTrayListPresenter;
    private AudioPlayerPresenter mAudioPlayerPresenter;

    // ==================== UI ================
    EditTextByBytes   mContentTv;              //描述
    TextView          mEmptyTv;                //空页面
    TextView          mFailTv;                 //失败页面
    ViewAnimator      mViewAnimator;           //ViewAnimator
    LinearLayout      mWorkTrayLl;             //工作盘
    LinearLayout      mWorkIssueLl;
    TextView          mWorkTrayTv;
    TextView          mWorkIssueTv;
    TextView          mSumTv;
    TextView          mPositionTv;
    MultiImageMarkView mMultiImageMarkView;
    RecordButton mRecordVoiceBtn;             //录音按钮
    Button mPlayVoiceBtn;
    Button mDeleteVoiceBtn;
    Button mSubmitBtn;                         // 提交按钮

    @Override
    public WorkTrayListPresenter createPresenter() {
        // The fragment drives these three presenters directly through the fields, attaching them
        // in onViewCreated.
        mMalfunctionCreatorPresenter = new MalfunctionCreatorPresenter("");
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        return new WorkTrayListPresenter();
    }

    /**
     * 创建Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View ul = inflater.inflate(R.layout.malfunction_fragment_creator, container, false);
        ButterKnife.bind(this, ul);
        return ul;
    }

    /**
     * Runs before any view exists, so dataAction must not touch view fields.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * 数据处理
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first because the view callbacks the presenters may call write to
        // these fields; attaching earlier could reach null views.
        uiAction();
        mMalfunctionCreatorPresenter.attachView(this);
        mAudioPlayerPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        // Sets up the voice controls through the editor presenter, which leads to
        // showMalfunctionEditorUI.
        mMalfunctionCreatorPresenter.updateMalfunctionEditor();
        mWorkTrayListPresenter.setNetworkEveryTime(true);
        // The tray list is asked for once as the page opens; tapping the tray row later calls the
        // no-argument overload.
        mWorkTrayListPresenter.updateWorkTrayList(false, "", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Each detach mirrors an attach in onViewCreated, so view callbacks stop once the view is
        // gone.
        mMalfunctionCreatorPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null only after onCreateView has returned, which is why this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
        showPictureItemUi();
    }

    private void findViews(View view) {
        mPositionTv = (TextView) view.findViewById(R.id.positionTv_ful_fragment_item_detail_v2);
        mContentTv = (EditTextByBytes) view.findViewById(R.id.contentTv_ful_fragment_item_detail_v2);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_fragment_item_detail_v2);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail_v2);
        mWorkTrayLl = (LinearLayout) view.findViewById(R.id.WorkTrayLl_ful_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) view.findViewById(R.id.WorkIssueLl_ful_fragment_item_detail_v2);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail_v2);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail_v2);
        mSumTv = (TextView) view.findViewById(R.id.TextSumTv_ful_defect_layout_long_lead_item);
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageCv_repair_request_fragment_editor1);
        mRecordVoiceBtn = (RecordButton) view.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceBtn = (Button) view.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        mDeleteVoiceBtn = (Button) view.findViewById(R.id.DeleteVoiceBtn_repair_request_fragment_editor1);
        mSubmitBtn = (Button) view.findViewById(R.id.SubmitBtn_repair_request_fragment_editor1);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_add_new_malfunction);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The text length is counted by this mode and held to the limit set below.
        mContentTv.setMode2CalculateStringLength();
        mContentTv.setBytesLimit(500);//set 500 字符
        mContentTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textLength) {
                // Keeps the counter in step with typing, for example 12 counted units shows
                // "12/500".
                mSumTv.setText(textLength + "/500");
            }
        });
        mMultiImageMarkView.initView(3, 9);
        mMultiImageMarkView.setAddImgResId(R.drawable.ec_evaluation_ic_add_to);
        // Draws the image grid now; onResume redraws it when the page comes back.
        mMultiImageMarkView.updateRv();
        mPositionTv.setText(getArguments().getString(ARG_Location));//显示位置
    }

    private void setOnInteractListener() {
        mMultiImageMarkView.setImageMarkView(this);
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int curCount) {
            }
        });
        //选择工作盘
        mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reloads the trays instead of opening a dialog here; showWorkTrayListUi builds
                // the choice dialog.
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        });
        //选择事项
        mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog at once from the issues of the selected tray. If no tray
                // is selected, it only shows a prompt.
                showWorkIssueListUi();
            }
        });

        //提交申请
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The tray is checked before the issues, so the user is first asked for a tray and
                // then for issues.
                WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                if (selectedWorkTrayBean==null){
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }
                ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                // Null and an empty list both mean nothing was picked, and submit stops with a
                // message.
                if (selectedMultiWorkIssueBeen==null||selectedMultiWorkIssueBeen.size()==0){
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                // Joins the ids of all picked issues into one string through WorkIssueBean, which
                // puts them into the upload argument.
                String serverIssueIds = WorkIssueBean.getWorkIssueIdListString(selectedMultiWorkIssueBeen);
                String workTrayId = selectedWorkTrayBean.getWorkTrayId();
                ArrayList<String> localImgPathList = mMultiImageMarkView.getLocalBitmapPathList();
                // Holds whatever path the audio presenter last stored, from a new recording or
                // from the editor state.
                String localVoicePath = mAudioPlayerPresenter.getAudioFilePath();
                // Both ids come from the bundle Builder.create filled when the page was made.
                String mPatrolTaskId = getArguments().getString(ARG_PatrolTaskId) ;
                String mPatrolPointId = getArguments().getString(ARG_PatrolPointId) ;
                MalfunctionServerInterface.UploadMalfunctionArg args= new MalfunctionServerInterface.UploadMalfunctionArg(
                        mPatrolTaskId,
                        mPatrolPointId,
                        localImgPathList, localVoicePath,
                        workTrayId, serverIssueIds,
                        getDescription()
                        );
                // The presenter uploads or caches the report and answers through
                // showUploadEditedMalfunctionSuccUi, its fail UI or showCacheSuccUi.
                mMalfunctionCreatorPresenter.uploadEditedMalfunction(args);
            }
        });
    }

    private String getDescription() {
        // trim drops leading and trailing blanks, so a description of only spaces is sent as an
        // empty string.
        return mContentTv.getText().toString().trim();
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /*************************以下ui部分***********************************/
    /**
     * 显示图片item ui
     */
    private void showPictureItemUi() {

    }

    /**
     * 显示空 ui
     */
    public void showEmptyUI() {

    }


    // ============================ 工作盘 ==========================
    @Override
    public void showWorkTrayListUi() {
        // Starts the dialog on the tray the presenter already has selected.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the local index changes while the dialog is open; Cancel has no
                        // listener, so it leaves the presenter's selection as it was.
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //选择工作盘
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        // Dismisses only after selectWorkTray has received the new index.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        showInfo(R.string.batch2_no_tray);
    }

    @Override
    public void showFailWorkTrayListUi() {
        showInfo(R.string.util_text_failed_get_data_click);
    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean selectedWorkTray) {
        // Called with the chosen tray so its name shows in the tray row.
        mWorkTrayTv.setText(selectedWorkTray.getName());
    }

    // ============================ 事项 ==========================

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        // A null array means the presenter has no issue list yet, which happens when no tray was
        // chosen.
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }
        // Labels and checked flags come from the same presenter, so entry i of the array marks
        // label i.
        String[] issueStrItems = workIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(issueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the row index, so the tap writes straight into the shared flag
                        // array.
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the whole edited array back; the presenter turns the flags into
                        // the selected issue list.
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }


    @Override
    public void showEmptyWorkIssueListUi() {
        showInfo(R.string.batch2_no_issue);
    }

    @Override
    public void showFailWorkIssueListUi() {
        showInfo(R.string.util_text_failed_get_data_click);
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> multiWorkIssueBeen) {
        // Reads the selection again from the presenter and joins the issue names through
        // WorkIssueBean for the issue row.
        ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), selectedMultiWorkIssueBeen);
        mWorkIssueTv.setText(workIssueNameListString);
    }

    @Override
    public void startImageMark(String imgPath) {
        // Opens the marking screen for one image; when it closes, onResume redraws the grid.
        ImageMarkActivity.start(getActivity(), imgPath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        //直接添加新图片
        return Observable.just(new ImageMarkResultObj());
    }

    @Override
    public void showMalfunctionEditorUI(MalfunctionServerInterface.UploadMalfunctionArg args) {
        // A null args means there is no saved state, which counts the same as having no recording.
        String localVoicePath = null;
        if (args==null){
            localVoicePath = null;
        }else{
            localVoicePath = args.getLocalVoicePath();
        }
        // When a recording ends, its file becomes the presenter's audio and the buttons switch to
        // play and delete.
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, int timeLen) {
                mAudioPlayerPresenter.setAudioFilePath(filePath);
                boolean haveRecorded = true;
                setBtnVisible(haveRecorded);
            }
        });

        // A stored path from args counts as an existing recording, so the page opens with play and
        // delete shown.
        boolean haveRecorded = localVoicePath != null;
        {
            setBtnVisible(haveRecorded);
        }
        if (haveRecorded) {
            // Gives the presenter the stored file so that play and submit use it.
            mAudioPlayerPresenter.setAudioFilePath(localVoicePath);
        }

        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });
        mDeleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is removed first and then the record button comes back, so the user can
                // record again.
                mAudioPlayerPresenter.deleteAudioFile();
                setBtnVisible(false);
            }
        });
    }

    private void setBtnVisible(boolean haveRecorded) {
        // Play and delete are shown only while a recording exists, and the record button only
        // while none does; with true, for example, play and delete are visible and record is gone.
        SysRes.setVisibleOrGone(mPlayVoiceBtn, haveRecorded);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, haveRecorded);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !haveRecorded);
    }

    @Override
    public void showUploadEditedMalfunctionFailUi(MalfunctionServerInterface.UploadMalfunctionArg args) {

    }

    @Override
    public void showUploadEditedMalfunctionSuccUi(MalfunctionServerInterface.UploadMalfunctionArg args,ResultTypeBean resultTypeBean) {
        // RESULT_OK tells the host activity that a report was sent, and then the page goes back.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showCacheSuccUi() {
        // A cached report ends the page the same way as a sent one, with RESULT_OK and a page
        // back.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void setPlayBtnUi(boolean enable, String text, boolean isPlaying) {
        // The presenter sets both the enabled state and the label of the play button, for example
        // while audio is playing.
        mPlayVoiceBtn.setEnabled(enable);
        mPlayVoiceBtn.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the image grid so that images marked in ImageMarkActivity show when the page
        // comes back.
        mMultiImageMarkView.updateRv();//刷新图片链表
        // Starts the MobclickAgent page and session timing; onPause ends both with the same page
        // name.
        MobclickAgent.onPageStart("事项详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the recorder when the page leaves the foreground.
        mRecordVoiceBtn.releaseRecord();
        MobclickAgent.onPageEnd("事项详情");
        MobclickAgent.onPause(getActivity());
    }

    /*****************************Builder****************************************/
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionCreatorFragment> implements Parcelable {

        /**
         * The three Builder fields become the ARG_ entries of the fragment's bundle and are the
         * only fields written to a Parcel.
         */
        private String mPatrolPointId;//巡检点id
        private String mPatrolTaskId;//巡检任务id
        private String mLocation;//位置信息

        /**
         * Any of the three strings may be null; each is stored and later put into the bundle as
         * given.
         */
        public Builder(Context context, String mPatrolPointId, String mPatrolTaskId, String mLocation) {
            super(context);
            this.mPatrolPointId = mPatrolPointId;
            this.mPatrolTaskId = mPatrolTaskId;
            this.mLocation = mLocation;
        }

        @Override
        public MalfunctionCreatorFragment create() {
            // Each create call makes a new fragment with its own argument bundle, so the fragment
            // reads its inputs from getArguments() and not from this builder.
            MalfunctionCreatorFragment pageFragment = new MalfunctionCreatorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PatrolPointId, mPatrolPointId);
            args.putString(ARG_PatrolTaskId, mPatrolTaskId);
            args.putString(ARG_Location, mLocation);
            pageFragment.setArguments(args);
            return pageFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel), or the ids and the
            // location would be swapped when read back.
            dest.writeString(mPatrolPointId);
            dest.writeString(mPatrolTaskId);
            dest.writeString(mLocation);
        }

        /**
         * Reads the three strings back in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            mPatrolPointId = in.readString();
            mPatrolTaskId = in.readString();
            mLocation = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR for a Builder to be rebuilt from a Parcel, for
         * example after it passes through a Bundle.
         */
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
    }
}
