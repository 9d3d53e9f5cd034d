/*
 * Drives a form page where the user composes one malfunction entry: free text, an optional voice
 * recording, a list of picture items, and two-level location and category choices, before moving
 * on or submitting. The fragment only renders state and forwards input;
 * MalfunctionEditor3Presenter owns the upload argument, and after text, voice or item-list edits
 * the fragment re-reads presenter.isNextEnable() into the submit button. Two WorkTrayListPresenter
 * instances, one asked for type "1" and one for type "2", call back into the same view methods,
 * which branch on arg.getType() to tell location from category. An AudioPlayerPresenter and a
 * RepairRolePermissionPresenter are attached alongside, and all four of these helper presenters
 * are detached in onDestroyView. The scroll offset is parked in the fragment arguments when the
 * view is destroyed and restored when the form is redrawn.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor3Presenter;
import com.welbelia.fun.malfunction.malfunctionform.utils.CameraPermissionsUtils;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.presenter.RepairRolePermissionPresenter;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.malfunction.view.widget.RecordButton;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * APP 保修 新增/编辑 故障事项 页面
 */
public class MalfunctionEditor3Fragment extends MalfunctionBaseFragment<MalfunctionEditor3View,
        MalfunctionEditor3Presenter> implements MalfunctionEditor3View,
        RepairRolePermissionView, AudioPlayerView, WorkTrayListView {
    /**
     * Tag returned by Builder.getPageTag(); it comes from the simple class name, so it follows any
     * rename of the class.
     */
    public static final String PAGE_TAG = MalfunctionEditor3Fragment.class.getSimpleName();

    /**
     * Argument key under which onDestroyView stores the NestedScrollView offset. Keeping it in the
     * arguments Bundle lets it outlive the view, and showMalfunctionEditor1Ui reads it back with
     * the Bundle default of 0 when nothing was stored yet.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    /**
     * Keys for the patrol ids, written as ints by Builder.create(); the submit handler reads them
     * with a default of 0 and turns them into strings for the upload argument.
     */
    public static final String ARG_patrolTaskId = "ARG_patrolTaskId";
    public static final String ARG_patrolPointId = "ARG_patrolPointId";

    /**
     * Widgets for the location row and its sub row. The Ll containers are the tap targets that
     * open the pickers, and the Tv views show the names chosen there.
     */
    LinearLayout mLocationSubLl;
    ImageView mLocationSubIv;
    TextView mLocationSubTv;
    LinearLayout mLocationLl;
    ImageView mLocationIv;
    TextView mLocationTv;
    ImageView mTypeIv;
    TextView mTypeTv;
    LinearLayout mTypeLl;
    ImageView mTypeSubIv;
    TextView mTypeSubTv;
    LinearLayout mTypeSubLl;
    /**
     * Counter label fed by the EditTextByBytes listener; it shows the reported count over a fixed
     * 500.
     */
    TextView mContentCountTv;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Created in createPresenter together with the main presenter rather than in onViewCreated, so
     * it already exists when onViewCreated attaches it; it keeps the recorded file path used for
     * playback and deletion.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;

    /** 故障事项录音 */
    RecordButton mRecordVoiceBtn;
    /**
     * Play and delete are shown only while a recording is present; setBtnVisible always toggles
     * them opposite to mRecordVoiceBtn.
     */
    Button mPlayVoiceBtn;
    ImageView mDeleteVoiceBtn;

    /**
     * Its enabled state is refreshed from presenter.isNextEnable() after text changes, voice
     * changes and item-list refreshes.
     */
    TextView mSubmitBtn;
    private NestedScrollView mNestedScrollView;

    private EditTextByBytes mTextContentEt;
    private LayoutInflater mLayoutInflater;

    /**
     * 故障事项列表
     */
    private RecyclerView mRecyclerView;
    /**
     * Shown or hidden by showMalItemAdditionUi, as the presenter decides.
     */
    private LinearLayout mAddMalItemBtn;

    private ViewAnimator mViewAnimator;
    /**
     * Created lazily by updateMalItemListUi on the first refresh; later refreshes only notify it.
     */
    private ItemListAdapter mItemListAdapter;

    /**
     * Two separate instances, so location (tray type "1") and category (type "2") keep independent
     * lists, selections and sub-lists; their callbacks are told apart by arg.getType().
     */
    private WorkTrayListPresenter mLocationListPresenter;
    private WorkTrayListPresenter mTypeListPresenter;

    /**
     * 保修事宜填报之故障报修外部数据权限控制
     */
    private RepairRolePermissionPresenter mRepairRolePermissionPresenter;

    /**
     * Pending picker selections. Each picker seeds its field from the presenter's checked index
     * when it opens, overwrites it on every radio tap, and hands it to the presenter only on
     * Confirm, so Cancel leaves the presenter's selection untouched.
     */
    int lCheckedLocationItem = 0;
    int lCheckedTypeItem = 0;
    int lCheckedLocationSubItem;
    int lCheckedTypeSubItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_editor3,
                container,
                false);
    }

    /**
     * findViews inside uiAction fills the view fields that the tray callbacks write into, so
     * uiAction runs before the two list requests. Both lists are requested at once with the staff
     * role: type "1" for location, "2" for category.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocationListPresenter = new WorkTrayListPresenter();
        mLocationListPresenter.attachView(this);
        mTypeListPresenter = new WorkTrayListPresenter();
        mTypeListPresenter.attachView(this);
        uiAction();
        mAudioPlayerPresenter.attachView(this);
        mLocationListPresenter.updateWorkTrayList("1",
                getAppStaffRole(), false, false);
        mTypeListPresenter.updateWorkTrayList("2",
                getAppStaffRole(), false, false);
    }

    /**
     * The scroll offset is read before super.onDestroyView, while the NestedScrollView still holds
     * its position. The presenters are detached afterwards, so none of them goes on calling into a
     * view that is gone.
     */
    @Override
    public void onDestroyView() {
        SysRes.showSoftInputOrNot(mTextContentEt, false);

        // 在销毁前保存滚动位置
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
        super.onDestroyView();

        // 解除P层对V层的引用
        mRepairRolePermissionPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);

        mLocationListPresenter.detachView(false);
        mTypeListPresenter.detachView(false);
    }

    /**
     * Also builds the audio presenter, so it exists whenever the main presenter does; every call
     * replaces both.
     */
    @Override
    public MalfunctionEditor3Presenter createPresenter() {
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        return new MalfunctionEditor3Presenter();
    }

    /**
     * When the form holds enough to go on, back is consumed (returns true) and a confirmation
     * dialog appears. Only its confirm listener clears the entry being edited and navigates back.
     * Otherwise the base class handles back as usual.
     */
    @Override
    public boolean onBackPressed() {
        if (presenter.isNextEnable()) {
            presenter.showDialogWithCancel(getResourceString(R.string.malfunction_leave_this_page),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // 清空正在编辑的故障事项
                            presenter.clearEditingMalfunction();
                            getContainerView().pageBack();
                        }
                    });

            return true;

        } else {
            return super.onBackPressed();
        }
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * Views must be found and listeners installed before presenter.updateMalfunctionEditor
     * refreshes the form content through this view. The permission presenter is created anew with
     * each view and detached in onDestroyView.
     */
    void uiAction() {
        findViews(getView());
        initUI();

        // 刷新故障编辑内容
        presenter.updateMalfunctionEditor();

        mRepairRolePermissionPresenter = new RepairRolePermissionPresenter();
        mRepairRolePermissionPresenter.attachView(this);
    }

    private void findViews(View rootView) {
        mSubmitBtn = (TextView) rootView.findViewById(R.id.submitBtn_malfunction_fragment_list);
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.malItem_rv_malfunction_fragment_editor3);

        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_malfunction_fragment_editor3);

        mAddMalItemBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);

        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // Kept for ItemListAdapter, which inflates every item row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_add_record);

        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_malfunction_fragment_editor3);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_malfunction_fragment_editor3);

        mRecordVoiceBtn = (RecordButton) rootView.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceBtn = (Button) rootView.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        mDeleteVoiceBtn = (ImageView) rootView.findViewById(R.id.DeleteVoiceBtn_repair_request_fragment_editor1);

        //设备位置
        mLocationSubLl = (LinearLayout) rootView.findViewById(R.id.LocationSubLl_malfunction_fragment_editor3);
        mLocationSubIv = (ImageView) rootView.findViewById(R.id.LocationSubIv_malfunction_fragment_editor3);
        mLocationSubTv = (TextView) rootView.findViewById(R.id.LocationSubTv_malfunction_fragment_editor3);
        mLocationLl = (LinearLayout) rootView.findViewById(R.id.LocationLl_malfunction_fragment_editor3);
        mLocationIv = (ImageView) rootView.findViewById(R.id.LocationIv_malfunction_fragment_editor3);
        mLocationTv = (TextView) rootView.findViewById(R.id.LocationTv_malfunction_fragment_editor3);

        //设备类别
        mTypeSubLl = (LinearLayout) rootView.findViewById(R.id.TypeSubLl_malfunction_fragment_editor3);
        mTypeSubIv = (ImageView) rootView.findViewById(R.id.TypeSubIv_malfunction_fragment_editor3);
        mTypeSubTv = (TextView) rootView.findViewById(R.id.TypeSubTv_malfunction_fragment_editor3);
        mTypeLl = (LinearLayout) rootView.findViewById(R.id.TypeLl_malfunction_fragment_editor3);
        mTypeIv = (ImageView) rootView.findViewById(R.id.TypeIv_malfunction_fragment_editor3);
        mTypeTv = (TextView) rootView.findViewById(R.id.TypeTv_malfunction_fragment_editor3);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.malfunction_new_item);
        // A RecyclerView lays out nothing without a layout manager, so it is set before
        // updateMalItemListUi attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Every tap handler set up here is an OnDebouncedClickListener that logs its method path
     * before acting.
     */
    private void setOnInteractListener() {
        // 工具栏
        getToolBarManager()
                .showHistory(false)
                .clickHistory(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        go2MalfunctionList();
                    }
                });

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The patrol ids are copied into the upload argument at tap time, just before
                // goNextPage. A page built with the three-argument Builder constructor never sets
                // them, so "0" is sent for both.
                presenter.getUploadBuzObjArg().setPatrolTaskId(String.valueOf(getArguments().getInt(ARG_patrolTaskId, 0)));
                presenter.getUploadBuzObjArg().setPatrolPointId(String.valueOf(getArguments().getInt(ARG_patrolPointId, 0)));
                presenter.goNextPage();
            }
        });

        mAddMalItemBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // A picture item is added only after the camera permission stream emits. An error
                // is only printed and adds nothing.
                CameraPermissionsUtils.getInstance()
                        .start(getContext())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                presenter.getMalItemListPresenter1().addPictureItem();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        // 文字内容
        mTextContentEt.setMode2CalculateStringLength();
        // EditTextByBytes caps input at 1000, while the counter text uses a fixed 500 in
        // onTextChange. The two numbers are set separately here, so changing one means checking
        // the other.
        mTextContentEt.setBytesLimit(1000);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textCount) {
                mContentCountTv.setText(textCount + "/500");
            }
        });
        // Runs on every edit: the whole text goes to the presenter as a String copy, then submit
        // is re-evaluated, so the button tracks the content live.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 改变故障报修事项的 请填写保修事宜 内容
                presenter.changeContent(s.toString());
                // 通知提交按钮可用性
                mSubmitBtn.setEnabled(presenter.isNextEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 空/异常View的点击监听
        OnDebouncedClickListener viewNothingListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        };

        mEmptyTv.setOnClickListener(viewNothingListener);
        mFailTv.setOnClickListener(viewNothingListener);

        // The top-level rows open the tray picker, and the sub rows open the issue picker.
        // showWorkIssueListUi refuses the issue picker until a top-level entry has been chosen.
        mLocationLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mLocationListPresenter.showWorkTrayListUi();
            }
        });

        mLocationSubLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mLocationListPresenter.showWorkIssueListUi();
            }
        });

        mTypeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkTrayListUi();
            }
        });

        mTypeSubLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkIssueListUi();
            }
        });
    }

    /**
     * The list page opens only when the permission presenter's callback reports true; otherwise a
     * lack-of-permission message is shown and the user stays here.
     */
    private void go2MalfunctionList() {
        mRepairRolePermissionPresenter.doAfterGetMalfunctionPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasPermission) {
                if (hasPermission) {
                    getContainerView().showMalfunctionListPage(getActivity(), getAppStaffRole());

                } else {
                    showInfo(getString(R.string.malfunction_lack_permission));
                }
            }
        });
    }

    /**
     * Rebuilds the form from presenter state: the text from the upload argument's remark, the
     * voice controls from the audio presenter's stored path, and the scroll position from the
     * arguments. setText fires the TextWatcher, which writes the same remark back to the presenter
     * and refreshes submit.
     */
    @Override
    public void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg args) {

        // 新增 故障事项-简略 事项描述
        mTextContentEt.setText(presenter.getUploadBuzObjArg().getRemark());

        //录音
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, int time) {
                // A finished recording updates both the player and the upload argument, then swaps
                // in the play and delete controls.
                mAudioPlayerPresenter.setAudioFilePath(filePath);
                presenter.getUploadBuzObjArg().setLocalVoicePath(filePath);
                setBtnVisible(true);
            }
        });

        // A non-null path left by an earlier recording means a file can be played, so the controls
        // are shown and the path is handed back to the player.
        String sAudioPath = mAudioPlayerPresenter.getAudioFilePath();
        boolean visible = false;
        if (sAudioPath != null) {
            visible = true;
        }
        setBtnVisible(visible);
        if (visible) {
            mAudioPlayerPresenter.setAudioFilePath(sAudioPath);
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
                mAudioPlayerPresenter.deleteAudioFile();
                // Deleting sets the upload argument's voice path to an empty string, not null.
                presenter.getUploadBuzObjArg().setLocalVoicePath("");
                setBtnVisible(false);
            }
        });

        // 回滚滚动列表到上次离开的高度
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });
    }

    /**
     * Play and delete show exactly when record hides. Submit availability is re-read because the
     * voice path in the upload argument has just changed.
     */
    private void setBtnVisible(boolean visible) {
        SysRes.setVisibleOrGone(mPlayVoiceBtn, visible);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, visible);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !visible);
        mSubmitBtn.setEnabled(presenter.isNextEnable());
    }

    @Override
    public void setPlayBtnUi(boolean visible, String text, boolean enabled) {
        mPlayVoiceBtn.setEnabled(visible);
        mPlayVoiceBtn.setText(text);
    }

    @Override
    public void showMalItemAdditionUi(boolean shouldShow) {
        SysRes.setVisibleOrGone(mAddMalItemBtn, shouldShow);
    }

    /**
     * Opens the item editor for one item and waits for its result; a null or non-OK result is
     * ignored, so backing out changes nothing. On OK the edited bean and its index come back as
     * extras and are applied through result.targetUI(), the fragment instance that
     * rx_activity_result hands back, not the instance captured here. If no index extra is present,
     * it falls back to 0, the first item.
     */
    @Override
    public void showItemEditionUi(int itemIndex, MalfunctionBean.MalItemBean itemBean) {
        showMalItemEditorPage(getActivity(),
                        MalfunctionEditor3Fragment.this,
                        itemIndex,
                        itemBean)
                .subscribe(new Action1<Result<MalfunctionEditor3Fragment>>() {
                    @Override
                    public void call(Result<MalfunctionEditor3Fragment> result) {

                        if (result == null
                                || result.resultCode() != Activity.RESULT_OK) {
                            return;
                        }

                        Intent data = result.data();
                        MalfunctionBean.MalItemBean malItemBean = (MalfunctionBean.MalItemBean) data.getSerializableExtra("EXTRA_MalItemBean");
                        int itemIndex = data.getIntExtra("EXTRA_ItemIndex", 0);
                        result.targetUI()
                                .presenter
                                .reSetMalItemDataAndView(itemIndex, malItemBean);
                    }
                });
    }

    /**
     * The adapter is created on the first call, or again if the RecyclerView has none. Otherwise
     * notifyDataSetChanged rebinds every row, since this callback carries no position.
     */
    @Override
    public void updateMalItemListUi() {
        if (mRecyclerView.getAdapter() == null
                || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);

        } else {
            mItemListAdapter.notifyDataSetChanged();
        }

        // 通知提交按钮可用性
        mSubmitBtn.setEnabled(presenter.isNextEnable());
    }

    /**
     * maxPickCount caps how many images the picker allows. The picked paths reach the listener 500
     * ms later, through a Handler tied to the looper of the thread that runs onImagePickSucc.
     */
    @Override
    public void showPickMultiPictureUi(int maxPickCount,
                                       final MalItemListView.AddPictureListener addPictureListener) {
        ImageModule.getInstance()
                .createMultiImagesPickerBuilder(
                        getActivity(),
                        new ImageModule.MultiPagerPicker() {
                            @Override
                            public void onImagePickSucc(final ArrayList<String> pathList) {

                                // 延迟后再返回选中的图片
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 添加到故障事项N项中
                                        addPictureListener.onImgPathReturn(pathList);
                                    }
                                }, 500);
                            }
                        })
                // 设置可选图片数量
                .setSelectCount(maxPickCount)
                .startPick();
    }

    @Override
    public void showPictureEditUi(String picLocalUrl) {
        // Opens the picture editor as its own page for the given local file; nothing comes back to
        // this fragment from it.
        new PictureEditorFragment.Builder(getActivity(), picLocalUrl).display();
    }

    @Override
    public void closePage() {
        // 返回上一页
        getContainerView().pageBack();
    }

    /**
     * Leaves this page first, then opens the malfunction list for the same staff role.
     */
    @Override
    public void action4saveSucc() {

        // 返回上一页
        getContainerView().pageBack();

        // 跳转到故障事项列表页面
        showMalfunctionListPage(getContext(), getAppStaffRole());

    }

    /**
     * Leaves the malfunction module, then opens the state list of the submitted malfunction,
     * identified by the id in the server result.
     */
    @Override
    public void action4submitSucc(ResultBean malResultBean) {
        final String malfunctionId = malResultBean.getMalfunctionId();
        getContainerView().exsitMalfunctionModule();
        getContainerView().showMalfunctionDetialStateList(getContext(), this, malfunctionId, getAppStaffRole());
    }

    /**
     * Hands the current upload argument to the second editor page. When that page returns an
     * argument under ARG_UploadMalfunctionArg, it replaces the presenter's copy; if none comes
     * back, the current one stays.
     */
    @Override
    public void showEditor2Page(String title) {
        MalfunctionServerInterface.UploadMalfunctionArg arg = presenter.getUploadBuzObjArg();

        getContainerView()
                .showMalfunctionEditor2Page(getActivity(), this, arg)
                .subscribe(
                        new Action1<Result<MalfunctionEditor3Fragment>>() {
                            @Override
                            public void call(Result<MalfunctionEditor3Fragment> result) {
                                Intent data = result.data();
                                MalfunctionServerInterface.UploadMalfunctionArg arg;
                                arg = (MalfunctionServerInterface.UploadMalfunctionArg) data.getSerializableExtra("ARG_UploadMalfunctionArg");
                                if (arg != null) {
                                    // Editor2Fragment 传过来的详细输入结果
                                    presenter.setUploadBuzObjArg(arg);
                                }
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Shows a single-choice dialog with the requesting presenter's tray list: type "1" is
     * location, and any other type is category. Example: with checked index 2 the dialog opens on
     * row 2; tapping row 4 sets the pending field to 4, Confirm then passes 4 to selectWorkTray,
     * and Cancel leaves the presenter at 2.
     */
    @Override
    public void showWorkTrayListUi(final WorkTrayServerInterface.GetWorkTrayListArg arg) {

        // Closes the loading dialog opened by showLoadingWorkTrayListUi before the picker appears.
        presenter.dismissLoadingDialog();

        switch (arg.getType()) {
            case "1":
                lCheckedLocationItem = mLocationListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_location)
                        .setSingleChoiceItems(mLocationListPresenter.getTrayStrItems(), lCheckedLocationItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 保持列表中选中的条目
                                lCheckedLocationItem = which;
                            }
                        })
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLocationListPresenter
                                        .selectWorkTray(lCheckedLocationItem);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
                break;
            // Category handles type "2" and also any other type value.
            default:
                lCheckedTypeItem = mTypeListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_select_category)
                        .setSingleChoiceItems(mTypeListPresenter.getTrayStrItems(), lCheckedTypeItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lCheckedTypeItem = which;
                            }
                        })
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTypeListPresenter
                                        .selectWorkTray(lCheckedTypeItem);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
                break;
        }
    }

    @Override
    public void showLoadingWorkTrayListUi() {
        // Both tray presenters share the main presenter's single loading dialog.
        presenter.showLoadingDialog();
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        // Empty and failed loads only close the loading dialog; no picker and no message is shown.
        presenter.dismissLoadingDialog();
    }

    @Override
    public void showFailWorkTrayListUi() {
        presenter.dismissLoadingDialog();
    }

    /**
     * Only the upper-level label is updated here, and nothing is written to the upload argument.
     * In this fragment a class value is stored only when a sub-level issue is chosen.
     */
    @Override
    public void showSelectedWorkTrayUiAction(
            final WorkTrayServerInterface.GetWorkTrayListArg arg,
            final WorkTrayBean trayBean) {

        presenter.dismissLoadingDialog();

        switch (arg.getType()) {
            case "1":
                mLocationTv.setText(trayBean.getName());
                break;
            default:
                mTypeTv.setText(trayBean.getName());
                break;
        }
    }

    /**
     * The sub-level picker needs a chosen upper-level tray; without one the user is asked to pick
     * the location or category first, and no dialog opens. Otherwise it works like the tray
     * picker, with the pending index held in lCheckedLocationSubItem or lCheckedTypeSubItem and
     * applied only on Confirm.
     */
    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {

        presenter.dismissLoadingDialog();

        switch (arg.getType()) {
            case "1":
                // This issue presenter is obtained from the location tray presenter, so its list
                // goes with that presenter's selection.
                final WorkIssueListPresenter lWorkIssueListPresenter = mLocationListPresenter.getWorkIssueListPresenter();

                if (mLocationListPresenter.getSelectedWorkTrayBean() == null) {

                    showInfo(R.string.please_select_location);

                } else {

                    lCheckedLocationSubItem = lWorkIssueListPresenter.getCheckedTrayItem();
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.please_select_location_type)
                            .setSingleChoiceItems(lWorkIssueListPresenter.getIssueStrItems(), lCheckedLocationSubItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lCheckedLocationSubItem = which;
                                }
                            })
                            .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lWorkIssueListPresenter
                                            .selectWorkIssue(lCheckedLocationSubItem);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.util_text_cancel, null)
                            .show();
                }
                break;

            default:
                final WorkIssueListPresenter lTypeSubListPresenter = mTypeListPresenter.getWorkIssueListPresenter();

                if (mTypeListPresenter.getSelectedWorkTrayBean() == null) {
                    showInfo(R.string.please_select_category);

                } else {

                    lCheckedTypeSubItem = lTypeSubListPresenter.getCheckedTrayItem();
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.please_select_category_type)
                            .setSingleChoiceItems(lTypeSubListPresenter.getIssueStrItems(), lCheckedTypeSubItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lCheckedTypeSubItem = which;
                                }
                            })
                            .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lTypeSubListPresenter
                                            .selectWorkIssue(lCheckedTypeSubItem);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.util_text_cancel, null)
                            .show();
                }
                break;
        }
    }

    @Override
    public void showEmptyWorkIssueListUi() {
        presenter.dismissLoadingDialog();
    }

    @Override
    public void showFailWorkIssueListUi() {
        presenter.dismissLoadingDialog();
    }

    /**
     * The name and id come from the issue presenter's current selection, not from the issueBean
     * argument, and a null selection changes nothing. Location stores only the issue id as
     * LocationMalfunctionClassId, while category stores the whole bean as TypeMalfunctionClass.
     */
    @Override
    public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean issueBean) {
        presenter.dismissLoadingDialog();

        switch (arg.getType()) {
            case "1":
                final WorkIssueListPresenter lWorkIssueListPresenter = mLocationListPresenter.getWorkIssueListPresenter();
                WorkIssueBean bean = lWorkIssueListPresenter.getSelectedWorkIssueBean();
                if (bean != null) {
                    mLocationSubTv.setText(bean.getName());
                    presenter.getUploadBuzObjArg().setLocationMalfunctionClassId(bean.getWorkIssueId());
                }
                break;
            default:
                final WorkIssueListPresenter lWorkIssueListPresenter1 = mTypeListPresenter.getWorkIssueListPresenter();
                WorkIssueBean bean1 = lWorkIssueListPresenter1.getSelectedWorkIssueBean();
                if (bean1 != null) {
                    mTypeSubTv.setText(bean1.getName());
                    presenter.getUploadBuzObjArg().setTypeMalfunctionClass(bean1);
                }
                break;
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    /**
     * 故障事项图文 viewHolder
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
        }

        /**
         * Inflates with attachToRoot false, as RecyclerView requires, so the RecyclerView can
         * attach the row itself.
         */
        public static RecyclerView.ViewHolder newInstance(
                LayoutInflater layoutInflater, ViewGroup parent) {
            View rootView = layoutInflater
                    .inflate(R.layout.malfunction_item_malitem_edit, parent, false);
            return new PicturePieceViewHolder(rootView);
        }
    }

    /**
     * Inner, not static, so it can reach presenter and mLayoutInflater. Rows and the count are
     * read from the presenter's item list on every call, so the adapter keeps no copy.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        /**
         * The click listeners look up the position at click time through
         * holder.getAdapterPosition(), not the bound position, so a row shifted by an earlier
         * delete still acts on its current item.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MalfunctionBean.MalItemBean malItem8position =
                    presenter
                            .getMalItemListPresenter1()
                            .getMalItem8position(position);

            // A null item ends binding early, and nothing on the row is updated.
            if (malItem8position == null) {
                return;
            }
            PicturePieceViewHolder holder2 = (PicturePieceViewHolder) holder;

            // 删除按钮
            holder2.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter
                            .getMalItemListPresenter1()
                            .deleteItem8Position(holder.getAdapterPosition());
                }
            });

            // 文字说明
            String name = malItem8position.getContentStr();
            holder2.mContentTv.setText(name);

            // 照片
            String picUrl = malItem8position.getLocalImageUrl();
            // Caching is off for this load, so the file at the local path is read again each time
            // a row binds.
            new ImageBuilder()
                    .disableAllCache()
                    .display(holder2.mIv, picUrl);

            // 预览
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();

                    MalfunctionBean.MalItemBean malItem8position =
                            presenter
                                    .getMalItemListPresenter1()
                                    .getMalItem8position(position);

                    if (malItem8position != null) {
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add(malItem8position.getLocalImageUrl());
                        ImageModule
                                .getInstance()
                                .showMultiImagePreviewPage(getActivity(), imgUrlList, 0);
                    }
                }
            };
            holder2.mIv.setOnClickListener(listener);

            // 编辑
            holder2.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    final int position = holder.getAdapterPosition();
                    // 编辑故障事宜
                    presenter
                            .getMalItemListPresenter1()
                            .editItem8position(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so it must agree with what
            // getMalItem8position can resolve.
            return presenter
                    .getMalItemListPresenter1()
                    .getMalItemListSize();
        }
    }

    /**
     * Builder
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor3Fragment>
            implements Parcelable {

        /**
         * Bundle key for the malfunction id in create(); code that reads the arguments should use
         * this constant.
         */
        public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
        private String mMalfunctionId;
        private String mAppStaffRole;
        /**
         * Both patrol ids stay 0 unless the five-argument constructor sets them.
         */
        private int patrolTaskId;
        private int patrolPointId;

        /**
         * 修改故障事项
         */
        public Builder(Context context,
                       final String malfunctionId,
                       String appStaffRole) {
            super(context);
            mMalfunctionId = malfunctionId;
            mAppStaffRole = appStaffRole;
        }

        public Builder(Context context,
                       String malfunctionId,
                       String appStaffRole,
                       int patrolTaskId,
                       int patrolPointId) {
            super(context);
            mMalfunctionId = malfunctionId;
            mAppStaffRole = appStaffRole;
            this.patrolTaskId = patrolTaskId;
            this.patrolPointId = patrolPointId;
        }

        /**
         * Packs all four builder values into a fresh argument Bundle: the staff role under the
         * literal key "appStaffRole", and the patrol ids as ints.
         */
        @Override
        public MalfunctionEditor3Fragment create() {
            MalfunctionEditor3Fragment fragment = new MalfunctionEditor3Fragment();

            Bundle bundle = new Bundle();
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            bundle.putString("appStaffRole", mAppStaffRole);
            bundle.putInt(ARG_patrolTaskId, patrolTaskId);
            bundle.putInt(ARG_patrolPointId, patrolPointId);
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

        /**
         * The field order here must match Builder(Parcel) exactly: role, task id, point id, then
         * malfunction id. Reordering either side corrupts every restored Builder. The Context is
         * not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAppStaffRole);
            dest.writeInt(patrolTaskId);
            dest.writeInt(patrolPointId);
            dest.writeString(mMalfunctionId);
        }

        /**
         * Reads in the same order writeToParcel wrote.
         */
        protected Builder(Parcel in) {
            mAppStaffRole = in.readString();
            this.patrolTaskId = in.readInt();
            this.patrolPointId = in.readInt();
            mMalfunctionId = in.readString();
        }

        /**
         * Required by Parcelable so Android can rebuild single Builder instances and arrays of
         * them from a Parcel.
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
         * Builds the page for a new entry: it passes the fixed string "LOCAL_Malfunction" as the
         * malfunction id, along with the given role and patrol ids.
         */
        public static Builder newAdditionInstance(Context context, String appStaffRole,
                                                  int patrolTaskId,
                                                  int patrolPointId) {
            return new Builder(context, "LOCAL_Malfunction", appStaffRole, patrolTaskId, patrolPointId);
        }
    }
}
