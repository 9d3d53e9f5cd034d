/*
 * Builds the list of prehandover records for one malfunction id and class id, putting the locally
 * cached draft, if any, in front of the records fetched for the logged-in user. Taps on a record
 * route it to the edit screen or the detail screen. The list is kept in
 * mPrehandoverMatterArrayList, which the position and count getters read, so updateMatterListUI
 * must have delivered a result before they are used. When nothing is shown and the cache's
 * first-in flag is still set, the flag is cleared and a new local draft starts at once. The
 * can't-commit flag stops that automatic draft and turns a tap on an unsubmitted draft into
 * discarding it.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataModel;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterListView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PrehandoverMatterListPresenter extends BasePresenter<PrehandoverMatterListView> {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * When true, records can't be submitted: no draft is created automatically on first entry, and
     * tapping an unsubmitted draft deletes it.
     */
    private boolean mIsPrehandoverUnAbleCommitMatter;  //是否不可编辑
    /**
     * Holds the draft first, then the server records. It is null until a load finishes or
     * showEmptyUi runs.
     */
    private ArrayList<PrehandoverMatter> mPrehandoverMatterArrayList;
    private String malfunctionId;
    private String malfunctionClassId;

    /**
     * Choices that addNewRecord offers when a draft already exists.
     */
    public interface RecordOperationSelectListener{
        void selectEdit();
        void selectDelete();
        void selectCancel();
    }

    public PrehandoverMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        this.malfunctionId = malfunctionId;
        this.malfunctionClassId = malfunctionClassId;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PrehandoverMatterListPresenter setPrehandoverUnAbleCommitMatter(boolean prehandoverUnAbleCommitMatter) {
        mIsPrehandoverUnAbleCommitMatter = prehandoverUnAbleCommitMatter;
        return this;
    }

    /**
     * Loads the server records for the logged-in user, puts the cached draft in front, stores the
     * result and updates the view.
     */
    public void updateMatterListUI() {

        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverMatter>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverMatter>> call(UserInterface user) {
                        return PrehandoverDataManager.getMatterListObservable(user,malfunctionId,malfunctionClassId);
                    }
                })
                .map(new Func1<ArrayList<PrehandoverMatter>, ArrayList<PrehandoverMatter>>() {
                         @Override
                         public ArrayList<PrehandoverMatter> call(ArrayList<PrehandoverMatter> regularMatterList) {
                             // A new list is built so the draft always sits at index 0; for
                             // example, a draft plus 3 server records gives 4 entries with the
                             // draft first.
                             ArrayList<PrehandoverMatter> matterArrayList = new ArrayList<>();
                             //本地草稿
                             PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
                             if (localPrehandoverMatter != null) {
                                 //如果未上传，第一条展示出来
                                 matterArrayList.add(localPrehandoverMatter);
                             }
                             //本地缓存资料+服务器数据
                             matterArrayList.addAll(regularMatterList);
                             return matterArrayList;
                         }
                     }
                )
                .subscribe(new Action1<ArrayList<PrehandoverMatter>>() {
                    @Override
                    public void call(ArrayList<PrehandoverMatter> prehandoverMatterArrayList) {
                        // The list is stored before the attach check, so the getters see the
                        // latest list even without a view.
                        mPrehandoverMatterArrayList = prehandoverMatterArrayList;
                        if (!isViewAttached()) return;
                        // An empty list means there is neither a draft nor any server record. On
                        // first entry with submission allowed, the first-in flag is cleared before
                        // a new record opens, so later empty loads show the empty state instead.
                        if (mPrehandoverMatterArrayList.size() < 1) {//map之后的mPrehandoverMatterArrayList      包含本地
                            if (PrehandoverDataManager.getCache().isFirstIn() && !mIsPrehandoverUnAbleCommitMatter) {
                                //第一次进入
                                PrehandoverDataManager.getCache().disableFirstInTag();
                                showAddNewRecordUi();
                            } else {
                                getView().showEmptyUI();
                            }
                        } else {
                            getView().updateMatterList();//更新list列表
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // When the shared handler has taken the error, the empty state is shown as
                        // well.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showEmptyUI();
                            return;
                        }

                        // Whether the defect cache from PreDefectDataManager is empty decides if
                        // the list falls back to the local draft.
                        PreDefectDataModel.PreDefectMultiPageBuzObjCache preDefectMultiPageCache = PreDefectDataManager.sPreDefectDataModel.getPreDefectMultiPageCache();

                        // With no data and an empty defect cache, showEmptyUi rebuilds the list
                        // from the draft alone; otherwise nothing on screen changes.
                        if (throwable instanceof NoSuchElementException) {
                            //空数据
                            if (preDefectMultiPageCache.isEmpty()) {
                                if(showEmptyUi()){
                                    return;
                                }
                            }
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // Code 2003 is handled like the no-data case; any other code shows the
                            // empty state plus the server message.
                            if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                if (preDefectMultiPageCache.isEmpty()) {
                                    if (showEmptyUi()){
                                        return;
                                    }
                                }
                            } else {
                                getView().showEmptyUI();
                                showInfo(msg);
                                return;
                            }
                        } else {
                            // Failures without an error code show the empty state and a generic
                            // failure toast, and print the stack trace.
                            getView().showEmptyUI();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the stored list with just the cached draft, or with nothing. Returns true when the
     * list ends up empty, after either opening a new record on first entry or showing the empty
     * state; returns false after showing the draft.
     */
    private boolean showEmptyUi() {
        mPrehandoverMatterArrayList = new ArrayList<>();

        PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
        if (localPrehandoverMatter != null) {
            //如果未上传，第一条展示出来
            mPrehandoverMatterArrayList.add(localPrehandoverMatter);
        }

        if (mPrehandoverMatterArrayList.size() < 1) {

            if (PrehandoverDataManager.getCache().isFirstIn() && !mIsPrehandoverUnAbleCommitMatter) {
                //第一次进入
                PrehandoverDataManager.getCache().disableFirstInTag();
                showAddNewRecordUi();
            } else {
                getView().showEmptyUI();
            }
            return true;
        } else {

            getView().updateMatterList();//更新list列表
        }
        return false;
    }

    /**
     * Indexes the stored list directly, so it throws if the list is null or the position is out of
     * range.
     */
    public PrehandoverMatter getRecord8Position(int position) {
        return mPrehandoverMatterArrayList.get(position);
    }

    public int getRecordListCount() {
        return mPrehandoverMatterArrayList.size();
    }

    public String getStateStr(PrehandoverMatter matter) {

        // chooseObj8MatterState picks one of the four status string ids for the matter, and the
        // chosen id is then resolved to text.
        int prehandoverSubmitResultBean = PrehandoverMatter.chooseObj8MatterState(matter, R.string.prehandover_Unsubmitted, R.string.prehandover_submitting, R.string.prehandover_Processing, R.string.prehandover_Completed);

        return getView().getResourceString(prehandoverSubmitResultBean);
    }

    //明细记录
    public String getMatterListCountStr(PrehandoverMatter matter) {

        // Unsubmitted records show the unsubmitted label. Otherwise the text is empty when nothing
        // is in processing or there is at most one item; for example, 3 items with some still in
        // processing give the total-N text for 3.
        if (matter.isUnSubmitted()) {
            return getView().getResourceString(R.string.prehandover_Unsubmitted);
        }

        if (matter.getMatterPrecessingAmount() == 0) return "";

        int itemListCount = matter.getItemListCount();
        if (itemListCount <= 1) return "";
        return getView().getResourceString(R.string.prehandover_Total_N, itemListCount);
    }

    //处理进度
    public String getDealMatterListCountStr(PrehandoverMatter matter) {

        //未提交
        if (matter.isUnSubmitted()) return "";

        // Unsubmitted records get no progress text. After that, 0 in processing gives Completed,
        // at most one item gives Processing, and otherwise the count is formatted; for example, 5
        // items with 2 in processing give the X-processing text for 2.
        int itemListCount = matter.getItemListCount();
        int matterPrecessingAmount = matter.getMatterPrecessingAmount();

        //已完成
        if (matterPrecessingAmount == 0)
            return getView().getResourceString(R.string.prehandover_Completed);

        if (itemListCount <= 1)
            return getView().getResourceString(R.string.prehandover_Processing);

        return getView().getResourceString(R.string.prehandover_X_Processing, matterPrecessingAmount);
    }

    //未提交的重新编辑，已提交的展示详情
    public void selectMatter8position(int position) {

        PrehandoverMatter record = getRecord8Position(position);

        // Unsubmitted records open the editor; submitted ones open their details.
        if (record.isUnSubmitted()) {

            // With submission disabled, the draft is cleared before the dialog appears, and
            // confirming reloads a list that no longer contains it.
            if (mIsPrehandoverUnAbleCommitMatter) {
                //不可继续编辑
                PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
                String prompt = getResourceString(R.string.prehandover_Follow_up_List_is_no_longer_available);

                getView().showPrehandoverTipDialog(prompt, new PrehandoverTipDialogView.PrehandoverTipDialogListener() {
                    @Override
                    public void onConfirmBanClick() {
                        updateMatterListUI();//清空还原
                    }
                });
                return;

            }

            getView().showMatterEditUi(record);
        } else {
            getView().show2RecordDetailUi(record);
        }
    }

    //增加item或第一条添加
    public void addNewRecord() {
        //toSelect 选择编辑、删除
        PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
        // When a draft is already cached, no new record is created; the user picks edit, delete or
        // cancel for the existing draft instead.
        if (localPrehandoverMatter != null) {
            String recordStr = getView().getResourceString(R.string.prehandover_There_have_not_been_submitted);
            String eidt = getView().getResourceString(R.string.prehandover_Edit);
            String delete = getView().getResourceString(R.string.prehandover_Delete);
            String cancel = getView().getResourceString(R.string.prehandover_Cancel);

            RecordOperationSelectListener recordOperationSelectListener = new RecordOperationSelectListener() {
                @Override
                public void selectEdit() {
                    // Reads the cache again when the user makes the selection, rather than using
                    // the draft captured earlier.
                    PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
                    getView().showMatterEditUi(localPrehandoverMatter);
                }

                @Override
                public void selectDelete() {
                    // After deletion the reload finds no draft; if the server list is also empty
                    // and this is the first entry, a new record opens.
                    PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
                    //更新，发现没有本地 记录，直接进入新增
                    updateMatterListUI();
                }

                @Override
                public void selectCancel() {
                }
            };
            getView().showRecordOperationSelectUi(recordStr, eidt, delete, cancel,recordOperationSelectListener);
            return;
        }

        showAddNewRecordUi();
    }

    private void showAddNewRecordUi() {
        String defaultMobilePhone = null;
        try {
            // A missing login leaves the default phone null. The new draft still gets the default
            // place, is stored in the cache as the single local draft, and the view opens it by
            // its id.
            defaultMobilePhone = PrehandoverDataManager.getDefaultMobilePhone(getView().getUser());
        } catch (UserNotLoginException e) {
        }

        PrehandoverMatter newMatter = PrehandoverMatter.newLocalEmptyInstance(defaultMobilePhone, PrehandoverDataManager.getDefaultMatterPlace());
        PrehandoverDataManager.getCache().setLocalPrehandoverMatter(newMatter);
        getView().showAddNewRecordUi(newMatter.getMatterId());
    }

    public String getDatetimeStr(PrehandoverMatter matter) {
        // Always returns an empty string.
        return "";
    }
}
