/*
 * updateRecordList and updateReportList both pass their server call to load. load waits for login,
 * runs the call and stores the rows in mRecords, which the view reads through getRecordList after
 * showRecordListUi. Only one request is live at a time, because a new load and detachView both
 * cancel the previous subscription. On failure the list is reset to empty before any view check,
 * so a failed reload leaves no earlier rows behind.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the handover appointments of a state, or of a period for the report, and keeps them for
 * the list; no data (2003) shows the empty list.
 */
public class HoaRecordListPresenter extends BasePresenter<HoaRecordListView> {
    /**
     * Replaced on each result, never appended to. It starts empty, so getRecordList returns an
     * empty list before any load.
     */
    private List<HandoverAppointmentRecord> mRecords = new ArrayList<>();
    private Subscription mSubscription;

    public void updateRecordList(final int status) {
        load(new Func1<UserInterface, Observable<List<HandoverAppointmentRecord>>>() {
            @Override
            public Observable<List<HandoverAppointmentRecord>> call(UserInterface user) {
                return HoaDataManager.getBookedRecordList(user, status);
            }
        });
    }

    public void updateReportList(final String startTime, final String endTime) {
        load(new Func1<UserInterface, Observable<List<HandoverAppointmentRecord>>>() {
            @Override
            public Observable<List<HandoverAppointmentRecord>> call(UserInterface user) {
                return HoaDataManager.getBookedReport(user, startTime, endTime);
            }
        });
    }

    private void load(Func1<UserInterface, Observable<List<HandoverAppointmentRecord>>> request) {
        if (!isViewAttached()) return;
        // Cancels the previous request so a slower earlier response cannot overwrite rows from a
        // newer one, for example when the user switches tabs quickly.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction().flatMap(request).subscribe(new Action1<List<HandoverAppointmentRecord>>() {
            @Override
            public void call(List<HandoverAppointmentRecord> records) {
                // Stored even when no view is attached, so a view that attaches later can read the
                // last result.
                mRecords = records;
                if (isViewAttached()) getView().showRecordListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                mRecords = new ArrayList<>();
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                // The no-data code shows no toast. Other server codes show the server's message,
                // and any non-server error shows a generic failure toast. The empty list follows
                // in every case the shared handler did not take.
                if (e instanceof ErrorCodeException) {
                    if (((ErrorCodeException) e).getRequestStatus().getStateCode() != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                        showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                    }
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                }
                getView().showEmptyRecordListUi();
            }
        });
    }

    public List<HandoverAppointmentRecord> getRecordList() {
        return mRecords;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the pending request so no callback runs for a view that has gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
