/*
 * Loads a defect class's matters after login and puts the cached local draft before them, so
 * position 0 is the draft when one exists. An empty result, or a server no-data code, runs the
 * same path as a real list: with nothing at all, the first visit opens a new record once and later
 * visits show the empty UI. Selection and adding go through the shared draft in
 * FulDataManager.sCache, and unAbleCommitMatter blocks reopening or auto-creating a draft.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The matters of a defect's malfunction class, the local draft first. With no matter at all the
 * first visit opens a new record, unless matters can no longer be added.
 */
public class FulMatterListPresenter extends BasePresenter<FulMatterListView> {
    private final String mMalfunctionId;
    private final String mMalfunctionClassId;
    /**
     * Set through the chained setter; when true a selected draft is dropped instead of opened, and
     * no record opens on its own.
     */
    private boolean mIsFulUnAbleCommitMatter;
    /**
     * Rebuilt by showMatters; the position getters index into it.
     */
    private ArrayList<FulMatter> mFulMatterArrayList = new ArrayList<>();

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }

    public FulMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        mMalfunctionId = malfunctionId;
        mMalfunctionClassId = malfunctionClassId;
    }

    public FulMatterListPresenter setFulUnAbleCommitMatter(boolean unAbleCommitMatter) {
        mIsFulUnAbleCommitMatter = unAbleCommitMatter;
        return this;
    }

    public void updateMatterListUI() {
        if (!isViewAttached()) return;
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FulMatter>>>() {
                    @Override
                    public Observable<ArrayList<FulMatter>> call(UserInterface user) {
                        return FulDataManager.getMatterListObservable(user, mMalfunctionId, mMalfunctionClassId);
                    }
                }).subscribe(new Action1<ArrayList<FulMatter>>() {
            @Override
            public void call(ArrayList<FulMatter> matters) {
                showMatters(matters);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                // Both the no-element case and the server no-data code count as an empty list, so
                // the draft and first-visit logic still run.
                if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                        && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                    showMatters(new ArrayList<FulMatter>());
                } else {
                    // Other errors show the empty UI and a message: the server's message for an
                    // ErrorCodeException, else a generic text.
                    getView().showEmptyUI();
                    showInfo(throwable instanceof ErrorCodeException
                            ? ((ErrorCodeException) throwable).getRequestStatus().getStateMsg()
                            : getResourceString(R.string.util_toast_failed_get_data));
                }
            }
        });
    }

    private void showMatters(ArrayList<FulMatter> regularMatters) {
        if (!isViewAttached()) return;
        // A new list on each call, so rows from an earlier load do not linger.
        mFulMatterArrayList = new ArrayList<>();
        FulMatter local = FulDataManager.sCache.getLocalFulMatter();
        if (local != null) mFulMatterArrayList.add(local);
        mFulMatterArrayList.addAll(regularMatters);
        if (!mFulMatterArrayList.isEmpty()) {
            getView().updateMatterList();
        } else if (FulDataManager.sCache.isFirstIn() && !mIsFulUnAbleCommitMatter) {
            FulDataManager.sCache.disableFirstInTag();
            getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
        } else {
            getView().showEmptyUI();
        }
    }

    public FulMatter getRecord8Position(int position) {
        return mFulMatterArrayList.get(position);
    }

    public int getRecordListCount() {
        return mFulMatterArrayList.size();
    }

    public String getDatetimeStr(FulMatter matter) {
        // Parses the stored submit time string and formats it as year-month-day hour:minute on a
        // 24-hour clock.
        return new DateTime(matter.getSubmitTime()).toString("yyyy-MM-dd HH:mm");
    }

    public String getMatterListCountStr(FulMatter matter) {
        // A draft shows the unsubmitted label; otherwise 0 or 1 item shows "", and 3 items show
        // the total text with 3.
        if (matter.isUnSubmitted()) return getResourceString(R.string.ful_Unsubmitted);
        int count = matter.getItemListCount();
        return count <= 1 ? "" : getResourceString(R.string.ful_Total_N, count);
    }

    public String getDealMatterListCountStr(FulMatter matter) {
        if (matter.isUnSubmitted()) return "";
        // Status 2, the value of FulState.INT_STATE_COMPLETED, shows completed; any other value
        // shows processing.
        return getResourceString(matter.getStatus() == 2 ? R.string.ful_Completed : R.string.ful_Processing);
    }

    /**
     * The draft opens for editing (and is dropped when matters can no longer be added); a
     * submitted matter opens its detail.
     */
    public void selectMatter8position(int position) {
        // Throws for a position outside the list.
        FulMatter record = getRecord8Position(position);
        if (!record.isUnSubmitted()) {
            getView().show2RecordDetailUi(record);
        } else if (mIsFulUnAbleCommitMatter) {
            // The draft is cleared and the list reloaded, so it disappears from the page.
            FulDataManager.sCache.clearLocalFulMatter();
            updateMatterListUI();
        } else {
            getView().showMatterEditUi(record);
        }
    }

    /**
     * With an unsubmitted draft the user edits it, deletes it or cancels; else a new record opens.
     */
    public void addNewRecord() {
        // Without a draft, a new record opens at once.
        if (FulDataManager.sCache.getLocalFulMatter() == null) {
            getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
            return;
        }
        getView().showRecordOperationSelectUi(getResourceString(R.string.ful_There_have_not_been_submitted),
                getResourceString(R.string.ful_Edit), getResourceString(R.string.ful_Delete), getResourceString(R.string.ful_Cancel),
                new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        getView().showMatterEditUi(FulDataManager.sCache.getLocalFulMatter());
                    }

                    @Override
                    public void selectDelete() {
                        // Deleting clears the cached draft before opening a fresh record with id
                        // "0".
                        FulDataManager.sCache.clearLocalFulMatter();
                        getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }
}
