/*
 * Loads the equipment names for one point once the view's user-login observable emits a user. It
 * then fills a reused list argument with type 3, the current PointId and that user, and flatMaps
 * into the shared data model's list request. On success the list is stored, the view shows it, and
 * position 0 is selected. Errors map to a failure, empty, or message outcome, and
 * STATE_CODE_NO_DATA counts as empty. Each refresh cancels the previous subscription, so only the
 * latest request updates the view.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataManager;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameListView;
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

public class EquipmentNameListPresenter extends BasePresenter<EquipmentNameListView> {
    /**
     * A single argument object reused by every refresh. Its fields are overwritten inside the
     * flatMap each time a user arrives.
     */
    private EquipmentNameServerInterface.GetEquipmentNameListArg mGetBuzObjListArg = new EquipmentNameServerInterface.GetEquipmentNameListArg();
    /**
     * Null until the first successful load. The loading UI and the position and size getters rely
     * on it.
     */
    List<EquipmentNameBean> mEquipmentNameBeanList;
    /**
     * Read when the login observable emits, not when updateEquipmentNameList is called. A
     * setPointId call made before that emission still applies to the request.
     */
    private int PointId;

    public EquipmentNameListPresenter() {

    }

    public void setPointId(int pointId) {
        PointId = pointId;
    }

    public void updateEquipmentNameList() {
        if (!isViewAttached()) {
            return;
        }

        // The full loading UI appears only before the first successful load; later refreshes keep
        // the current list on screen.
        if (mEquipmentNameBeanList == null) {
            getView().showLoadingEquipmentNameListUi();
        }

        // Cancelling the earlier chain means a slow older request cannot overwrite a newer result.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Nothing is requested until the view's login action emits a user, and each emitted user
        // starts a new list request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentNameBean>>>() {
                    @Override
                    public Observable<List<EquipmentNameBean>> call(UserInterface user) {
                        // All three fields are set immediately before the request, so it uses the
                        // latest PointId and user.
                        mGetBuzObjListArg.setType(3);
                        mGetBuzObjListArg.setPointId(PointId);
                        mGetBuzObjListArg.setUser(user);

                        return EquipmentNameDataManager.sEquipmentNameDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                }).subscribe(new Action1<List<EquipmentNameBean>>() {
                    @Override
                    public void call(List<EquipmentNameBean> EquipmentNameBeans) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The list is replaced wholesale, and position 0 is selected right after
                        // the view is told to show it.
                        mEquipmentNameBeanList = EquipmentNameBeans;
                        getView().showEquipmentNameListUi();

                        //默认选择第一个
                        selectEquipmentName(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // A handled common error still moves the view to the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentNameListUi();
                            return;
                        }

                        // No element means the point has no equipment names, so the empty state is
                        // shown without a message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentNameListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                //这个是一些常用的不同状态码View不同表现的处理
                                return;
                            }

                            int errorCode = rs.getStateCode();
                            String errorMessage = rs.getStateMsg();
                            // STATE_CODE_NO_DATA is shown like an empty list, without a toast.
                            // Every other code toasts the server message and shows the failure
                            // state.
                            switch (errorCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyEquipmentNameListUi();
                                    break;
                                //这里不同的状态码做不同的界面展示
                                default:
                                    showInfo(errorMessage);
                                    getView().showFailEquipmentNameListUi();
                                    break;
                            }


                            return;
                        }


                        //默认toastInfo错误信息
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        getView().showFailEquipmentNameListUi();
                        throwable.printStackTrace();
                    }
                });
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops an in-flight login or list chain from calling back into a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }


    public List<EquipmentNameBean> getEquipmentNameBeanList() {
        return mEquipmentNameBeanList;
    }

    /**
     * Precondition: a list has been loaded and 0 <= position < size. Otherwise List.get throws an
     * IndexOutOfBoundsException, or the call fails on a null list.
     */
    public EquipmentNameBean getEquipmentNameBean8Position(int position) {


        return mEquipmentNameBeanList.get(position);
    }

    /**
     * There is no attachment check here, unlike the request callbacks, so the caller must ensure a
     * view is attached.
     */
    public void selectEquipmentName(int position) {

        EquipmentNameBean selectedEquipmentName = getEquipmentNameBean8Position(position);
        getView().showSelectedEquipmentNameUiAction(selectedEquipmentName);
    }


    /**
     * Requires a loaded list; it is not guarded against null.
     */
    public int getEquipmentNameListSize() {
        return mEquipmentNameBeanList.size();
    }

}
