/*
 * Loads one list of equipment classes for the attached view after the user logs in, keeps the last
 * successful result in a field, and turns each kind of failure into an empty, failure or authority
 * UI. updateEquipmentClassList builds a fresh request argument and cancels any earlier request. It
 * then chains the view's login observable into the data model's list query. On success it stores
 * the list and asks the view to render it; on failure it passes the throwable through a fixed
 * order of handlers. The accessor methods read the stored field, which stays null until the first
 * successful load, and detachView cancels any pending request.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassListView;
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

public class EquipmentClassListPresenter extends BasePresenter<EquipmentClassListView> {

    /**
     * Latest list delivered by a successful load; its being null is also how
     * updateEquipmentClassList decides whether to show the loading UI.
     */
    List<EquipmentClassBean> mEquipmentClassBeanList;

    private Subscription mSubscription;
    /**
     * Request argument for the latest call; replaced on every call to updateEquipmentClassList.
     */
    private EquipmentClassServerInterface.GetEquipmentClassListArg mGetBuzObjListArg = new EquipmentClassServerInterface.GetEquipmentClassListArg();

    /**
     * 获取EquipmentClass列表
     */
    public void updateEquipmentClassList(String requiredType, String equipmentClassId) {
        if (!isViewAttached()) return;


        // The loading UI appears only before the first successful load; later refreshes leave the
        // previous list on screen until the new result arrives.
        if (mEquipmentClassBeanList == null) {
            getView().showLoadingEquipmentClassListUi();
        }
        mGetBuzObjListArg = new EquipmentClassServerInterface.GetEquipmentClassListArg();
        mGetBuzObjListArg.setType("1");
        mGetBuzObjListArg.setRequiredType(requiredType);
        mGetBuzObjListArg.setEquipmentClassId(equipmentClassId);
        // Final local copy captured by the flatMap callback, so the user is set on this call's own
        // argument even if a later call has already replaced the field.
        final EquipmentClassServerInterface.GetEquipmentClassListArg getBuzObjListArg = mGetBuzObjListArg;
        // Cancels an earlier request still in flight, so only the newest call's result can reach
        // the field and the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The view's login observable emits the logged-in user; flatMap attaches that user to the
        // argument and switches to the data request.
        mSubscription = getView().showUserLoginUiAction()//先登陆
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentClassBean>>>() {
                    @Override
                    public Observable<List<EquipmentClassBean>> call(UserInterface userInterface) {
                        getBuzObjListArg.setUser(userInterface);
                        return EquipmentClassDataManager.sEquipmentClassDataModel.getBuzObjListObservable(getBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentClassBean>>() {
                    @Override
                    public void call(List<EquipmentClassBean> mEquipmentClassBeanList) {
                        // Results can arrive after the view detached; the check keeps getView from
                        // being used then.
                        if (!isViewAttached()) return;

                        // The outer-class qualifier is needed because the lambda parameter has the
                        // same name as the field.
                        EquipmentClassListPresenter.this.mEquipmentClassBeanList = mEquipmentClassBeanList;
                        getView().showEquipmentClassListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        //公用异常捕捉并提示
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentClassListUi();
                            return;
                        }

                        //没有数据异常
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentClassListUi();
                            return;
                        }
                        //服务器端报错
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            //需要切换界面的错误码
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            //常见错误码
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // A no-data state code is shown the same way as a
                                // NoSuchElementException: as an empty list rather than a failure.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA://找不到数据,抛出空异常
                                    getView().showEmptyEquipmentClassListUi();
                                    break;
                                default:
                                    //其他错误信息
                                    showInfo(stateMsg);
                                    getView().showFailEquipmentClassListUi();
                                    break;
                            }
                            return;
                        }
                        //其他错误
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        getView().showFailEquipmentClassListUi();

                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending request so its callbacks no longer run after detachment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentClassBean> getEquipmentClassBeanList() {
        return mEquipmentClassBeanList;
    }

    /**
     * Reads the stored list directly, so the position must lie within the last loaded list.
     */
    public EquipmentClassBean getEquipmentClassBean8Position(int position) {
        return mEquipmentClassBeanList.get(position);
    }


    public void selectEquipmentClass(int position) {
        EquipmentClassBean equipmentClassBean = getEquipmentClassBean8Position(position);
        getView().showSelectedEquipmentClassUiAction(equipmentClassBean);
    }

    public int getEquipmentClassListSize() {
        return mEquipmentClassBeanList.size();
    }
}
