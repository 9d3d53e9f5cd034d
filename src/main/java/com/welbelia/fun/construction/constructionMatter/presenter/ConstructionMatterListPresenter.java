/*
 * Builds the list of construction records for one malfunction id and class id, putting the locally
 * cached draft, if any, in front of the records fetched for the logged-in user. Taps on a record
 * route it to the edit screen or the detail screen. The list is kept in
 * mConstructionMatterArrayList, which the position and count getters read, so updateMatterListUI
 * must have delivered a result before they are used. When nothing is shown and the cache's
 * first-in flag is still set, the flag is cleared and a new local draft starts at once. The
 * can't-commit flag stops that automatic draft and turns a tap on an unsubmitted draft into
 * discarding it.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterListView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTipDialogView;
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

public class ConstructionMatterListPresenter extends BasePresenter<ConstructionMatterListView> {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * When true, records can't be submitted: no draft is created automatically on first entry, and
     * tapping an unsubmitted draft deletes it.
     */
    private boolean mIsConstructionUnAbleCommitMatter;  //是否不可编辑
    /**
     * Holds the draft first, then the server records. It is null until a load finishes or
     * showEmptyUi runs.
     */
    private ArrayList<ConstructionMatter> mConstructionMatterArrayList;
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

    public ConstructionMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        this.malfunctionId = malfunctionId;
        this.malfunctionClassId = malfunctionClassId;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ConstructionMatterListPresenter setConstructionUnAbleCommitMatter(boolean constructionUnAbleCommitMatter) {
        mIsConstructionUnAbleCommitMatter = constructionUnAbleCommitMatter;
        return this;
    }

    /**
     * Loads the server records for the logged-in user, puts the cached draft in front, stores the
     * result and updates the view.
     */
    public void updateMatterListUI() {

        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<ConstructionMatter>>>() {
                    @Override
                    public Observable<ArrayList<ConstructionMatter>> call(UserInterface user) {
                        return ConstructionDataManager.getMatterListObservable(user,malfunctionId,malfunctionClassId);
                    }
                })
                .map(new Func1<ArrayList<ConstructionMatter>, ArrayList<ConstructionMatter>>() {
                         @Override
                         public ArrayList<ConstructionMatter> call(ArrayList<ConstructionMatter> regularMatterList) {
                             // A new list is built so the draft always sits at index 0; for
                             // example, a draft plus 3 server records gives 4 entries with the
                             // draft first.
                             ArrayList<ConstructionMatter> matterArrayList = new ArrayList<>();
                             //本地草稿
                             ConstructionMatter localConstructionMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
                             if (localConstructionMatter != null) {
                                 //如果未上传，第一条展示出来
                                 matterArrayList.add(localConstructionMatter);
                             }
                             //本地缓存资料+服务器数据
                             matterArrayList.addAll(regularMatterList);
                             return matterArrayList;
                         }
                     }
                )
                .subscribe(new Action1<ArrayList<ConstructionMatter>>() {
                    @Override
                    public void call(ArrayList<ConstructionMatter> constructionMatterArrayList) {
                        // The list is stored before the attach check, so the getters see the
                        // latest list even without a view.
                        mConstructionMatterArrayList = constructionMatterArrayList;
                        if (!isViewAttached()) return;
                        // An empty list means there is neither a draft nor any server record. On
                        // first entry with submission allowed, the first-in flag is cleared before
                        // a new record opens, so later empty loads show the empty state instead.
                        if (mConstructionMatterArrayList.size() < 1) {//map之后的mConstructionMatterArrayList      包含本地
                            if (ConstructionDataManager.getCache().isFirstIn() && !mIsConstructionUnAbleCommitMatter) {
                                //第一次进入
                                ConstructionDataManager.getCache().disableFirstInTag();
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

                        // With no data, showEmptyUi rebuilds the list from the draft alone.
                        if (throwable instanceof NoSuchElementException) {
                            //空数据
                            showEmptyUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // Code 2003 is handled like the no-data case; any other code shows the
                            // empty state plus the server message.
                            if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                showEmptyUi();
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
        mConstructionMatterArrayList = new ArrayList<>();

        ConstructionMatter localConstructionMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
        if (localConstructionMatter != null) {
            //如果未上传，第一条展示出来
            mConstructionMatterArrayList.add(localConstructionMatter);
        }

        if (mConstructionMatterArrayList.size() < 1) {

            if (ConstructionDataManager.getCache().isFirstIn() && !mIsConstructionUnAbleCommitMatter) {
                //第一次进入
                ConstructionDataManager.getCache().disableFirstInTag();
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
    public ConstructionMatter getRecord8Position(int position) {
        return mConstructionMatterArrayList.get(position);
    }

    public int getRecordListCount() {
        return mConstructionMatterArrayList.size();
    }

    public String getStateStr(ConstructionMatter matter) {

        // chooseObj8MatterState picks one of the four status string ids for the matter, and the
        // chosen id is then resolved to text.
        int constructionSubmitResultBean = ConstructionMatter.chooseObj8MatterState(matter, R.string.construction_Unsubmitted, R.string.construction_submitting, R.string.construction_Processing, R.string.construction_Completed);

        return getView().getResourceString(constructionSubmitResultBean);
    }

    //明细记录
    public String getMatterListCountStr(ConstructionMatter matter) {

        // Unsubmitted records show the unsubmitted label. Otherwise the text is empty when nothing
        // is in processing or there is at most one item; for example, 3 items with some still in
        // processing give the total-N text for 3.
        if (matter.isUnSubmitted()) {
            return getView().getResourceString(R.string.construction_Unsubmitted);
        }

        if (matter.getMatterPrecessingAmount() == 0) return "";

        int itemListCount = matter.getItemListCount();
        if (itemListCount <= 1) return "";
        return getView().getResourceString(R.string.construction_Total_N, itemListCount);
    }

    //处理进度
    public String getDealMatterListCountStr(ConstructionMatter matter) {

        //未提交
        if (matter.isUnSubmitted()) return "";

        // Unsubmitted records get no progress text. After that, 0 in processing gives Completed,
        // at most one item gives Processing, and otherwise the count is formatted; for example, 5
        // items with 2 in processing give the X-processing text for 2.
        int itemListCount = matter.getItemListCount();
        int matterPrecessingAmount = matter.getMatterPrecessingAmount();

        //已完成
        if (matterPrecessingAmount == 0)
            return getView().getResourceString(R.string.construction_Completed);

        if (itemListCount <= 1)
            return getView().getResourceString(R.string.construction_Processing);

        return getView().getResourceString(R.string.construction_X_Processing, matterPrecessingAmount);
    }

    //未提交的重新编辑，已提交的展示详情
    public void selectMatter8position(int position) {

        ConstructionMatter record = getRecord8Position(position);

        // Unsubmitted records open the editor; submitted ones open their details.
        if (record.isUnSubmitted()) {

            // With submission disabled, the draft is cleared before the dialog appears, and
            // confirming reloads a list that no longer contains it.
            if (mIsConstructionUnAbleCommitMatter) {
                //不可继续编辑
                ConstructionDataManager.getCache().clearLocalConstructionMatter();
                String prompt = getResourceString(R.string.construction_Follow_up_List_is_no_longer_available);

                getView().showConstructionTipDialog(prompt, new ConstructionTipDialogView.ConstructionTipDialogListener() {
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
        ConstructionMatter localConstructionMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
        // When a draft is already cached, no new record is created; the user picks edit, delete or
        // cancel for the existing draft instead.
        if (localConstructionMatter != null) {
            String recordStr = getView().getResourceString(R.string.construction_There_have_not_been_submitted);
            String eidt = getView().getResourceString(R.string.construction_Edit);
            String delete = getView().getResourceString(R.string.construction_Delete);
            String cancel = getView().getResourceString(R.string.construction_Cancel);

            RecordOperationSelectListener recordOperationSelectListener = new RecordOperationSelectListener() {
                @Override
                public void selectEdit() {
                    // Reads the cache again when the user makes the selection, rather than using
                    // the draft captured earlier.
                    ConstructionMatter localConstructionMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
                    getView().showMatterEditUi(localConstructionMatter);
                }

                @Override
                public void selectDelete() {
                    // After deletion the reload finds no draft; if the server list is also empty
                    // and this is the first entry, a new record opens.
                    ConstructionDataManager.getCache().clearLocalConstructionMatter();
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
            defaultMobilePhone = ConstructionDataManager.getDefaultMobilePhone(getView().getUser());
        } catch (UserNotLoginException e) {
        }

        ConstructionMatter newMatter = ConstructionMatter.newLocalEmptyInstance(defaultMobilePhone, ConstructionDataManager.getDefaultMatterPlace());
        ConstructionDataManager.getCache().setLocalConstructionMatter(newMatter);
        getView().showAddNewRecordUi(newMatter.getMatterId());
    }

    public String getDatetimeStr(ConstructionMatter matter) {
        // Always returns an empty string.
        return "";
    }
}
