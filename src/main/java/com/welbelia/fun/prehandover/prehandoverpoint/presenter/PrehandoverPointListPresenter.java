/*
 * Loads the pre-handover points of one defect place (staff role, defect and place ids), then
 * serves it to the view by position. The request waits for the view's login action: each
 * emitted user is written into the shared list argument before the data model is queried, so the
 * argument always carries the latest user. Results replace the stored list and trigger the list
 * UI. Errors map to failed, empty or message states, with error codes 2002 and 2003 treated as an
 * empty list. Position lookups assume a load has succeeded.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PrehandoverPointListPresenter extends BasePresenter<PrehandoverPointListView> {

    /**
     * Null until the first successful load while a view is attached; later loads replace it
     * wholesale, and failures leave the previous list in place.
     */
    List<PrehandoverPointBean> mPrehandoverPointBeanList;
    private PrehandoverPointServerInterface.GetPrehandoverPointListArg mGetBuzObjListArg;
    private Subscription mSubscription;

    public PrehandoverPointListPresenter(String appStaffMalfunctionClassId, String malfunctionId, String malfunctionClassId) {
        mGetBuzObjListArg = new PrehandoverPointServerInterface.GetPrehandoverPointListArg(appStaffMalfunctionClassId, malfunctionId, malfunctionClassId);
    }

    public void updatePrehandoverPointList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only on the first load, so a refresh keeps the current list on
        // screen until new data or an error arrives.
        if (mPrehandoverPointBeanList == null)
            getView().showLoadingPrehandoverPointListUi();

        // flatMap runs once for each user the login action emits, so each emission issues a fresh
        // list request with that user set on the argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PrehandoverPointBean>>>() {
                    @Override
                    public Observable<List<PrehandoverPointBean>> call(UserInterface user) {
                        mGetBuzObjListArg.setUser(user);
                        return PrehandoverPointDataManager.sPrehandoverPointDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<PrehandoverPointBean>>() {
                               @Override
                               public void call(List<PrehandoverPointBean> prehandoverPointBeanList) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   mPrehandoverPointBeanList = prehandoverPointBeanList;
                                   getView().showPrehandoverPointListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailPrehandoverPointListUi();
                                    return;
                                }
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyPrehandoverPointListUi();
                                    return;
                                }
                                // Unlike the detail and creator presenters, no failed UI is shown
                                // before the bad-authority handler has the chance to consume the
                                // error code.
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;
                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    // Codes 2002 and 2003 are shown as an empty list without a
                                    // message; any other code shows the server message and then
                                    // the failed state.
                                    if (errorCode == 2002 || errorCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                        getView().showEmptyPrehandoverPointListUi();
                                    } else {
                                        showInfo(errorMsg);
                                        getView().showFailPrehandoverPointListUi();
                                    }

                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailPrehandoverPointListUi();
                                    e.printStackTrace();
                                }
                            }
                        }
                );

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PrehandoverPointBean> getPrehandoverPointBeanList() {
        return mPrehandoverPointBeanList;
    }


    /**
     * Needs a loaded list and 0 <= position < size; a null list or an out-of-range index throws,
     * e.g. position 5 on a four-item list raises IndexOutOfBoundsException.
     */
    public PrehandoverPointBean getPrehandoverPointBean8Position(int position) {
        return mPrehandoverPointBeanList.get(position);
    }

    /**
     * 选择报修栏
     */
    public void selectPrehandoverPoint(int position) {
        // There is no attachment check here, so call this only while the view is attached; the
        // view receives the bean at that position.
        PrehandoverPointBean prehandoverPointBean = getPrehandoverPointBean8Position(position);
        getView().showSelectedPrehandoverPointUiAction(prehandoverPointBean);
    }

    /**
     * Throws NullPointerException before the first successful load, so callers must wait for
     * showPrehandoverPointListUi.
     */
    public int getPrehandoverPointListSize() {
        return mPrehandoverPointBeanList.size();
    }

    public PrehandoverPointServerInterface.GetPrehandoverPointListArg getGetBuzObjListArg() {
        return mGetBuzObjListArg;
    }

}
