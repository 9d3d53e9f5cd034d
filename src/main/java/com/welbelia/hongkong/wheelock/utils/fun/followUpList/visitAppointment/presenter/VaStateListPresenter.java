/*
 * Loads a list of VaStateBean records through VaStateDataModel and drives a list view through its
 * title, loading, filled, empty and failed states. updateRepairStateList sets the title, starts
 * the request and stores the result in mVaStateBeanList, which the position-based getters read.
 * The request is held in mSubscription so that detachView can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaStateDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VaStateListPresenter extends BasePresenter<VaStateListView> {
    /**
     * Latest list request; it is cancelled in detachView if still running.
     */
    private Subscription mSubscription;
    private VaStateDataModel mVaStateDataModel;

    public VaStateListPresenter() {
        mVaStateDataModel = new VaStateDataModel();
    }

    /**
     * Null until the first successful load and kept when a later load fails.
     */
    List<VaStateBean> mVaStateBeanList;

    public void updateRepairStateList() {
        if (!isViewAttached()) {
            return;
        }
        int titleStringResId = getTitleStringResId();
        getView().showTitleUi(titleStringResId);

        // Loading is shown only for the first load. On a refresh the old list stays visible until
        // the new one arrives.
        if (mVaStateBeanList == null) {
            getView().showLoadingRepairStateListUi();
        }
        VaServerInterface.GetVaStateListArg arg = new VaServerInterface.GetVaStateListArg("");
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getVaStateDataModel().getRepairStateListObservable(arg)
                .subscribe(new Action1<List<VaStateBean>>() {
                               @Override
                               public void call(List<VaStateBean> vaSlotBeen) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Replaces the whole list, then tells the view to redraw.
                                   mVaStateBeanList = vaSlotBeen;
                                   getView().showRepairStateListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors are handled in order: the shared handler, then an empty
                                // result shown as the empty state, then a server error code whose
                                // message is shown, then anything else, which gets a generic
                                // failed-to-get-data message.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable
                                        , getView())) {
                                    getView().showFailRepairStateListUi();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyRepairStateListUi();
                                    return;
                                }

                                // Fail is shown before the message, so the toast appears over the
                                // failed state. Unlike VaSlotListPresenter, no authority check
                                // runs for error codes.
                                getView().showFailRepairStateListUi();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status =
                                            ((ErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = status.getStateCode();
                                    String stateMsg = status.getStateMsg();
                                    showInfo(stateMsg);
                                    return;
                                }

                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });
    }

    private VaStateDataModel getVaStateDataModel() {
        return mVaStateDataModel;
    }

    private int getTitleStringResId() {
        // Fixed title resource, shown on every update.
        return R.string.hoa_record_title_string;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after the view is released stops a late result from being stored.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<VaStateBean> getVaStateBeanList() {
        return mVaStateBeanList;
    }

    public VaStateBean getVaStateBean8Position(int position) {
        // Needs a completed load; a null list or an out-of-range index throws.
        return mVaStateBeanList.get(position);
    }

    public void selectRepairState(int position) {
        // The chosen bean goes straight to the view and nothing is stored.
        VaStateBean vaStateBean = getVaStateBean8Position(position);
        getView().showSelectedRepairStateUiAction(vaStateBean);
    }

    public int getRepairStateListSize() {
        return mVaStateBeanList.size();
    }
}
