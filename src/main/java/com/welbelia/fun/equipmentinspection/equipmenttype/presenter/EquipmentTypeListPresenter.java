/*
 * Loads the equipment type list for one point and moves the list view through its loading, shown,
 * empty and failed states. updateEquipmentTypeList chains the view's login action into a server
 * query built from the stored point id. It keeps the result in mEquipmentTypeBeanList and selects
 * the first entry. The selection and size accessors read that same list, so they depend on a
 * successful load having happened first. A single subscription field lets a new load cancel the
 * previous one, and lets detachView cancel whatever is still running.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentname.presenter.EquipmentNameListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeListView;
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

public class EquipmentTypeListPresenter extends BasePresenter<EquipmentTypeListView>{

    /*
     * 异步加载互斥订阅
     */
    private Subscription mSubscription;

    /*
     * 数据集
     */
    List<EquipmentTypeBean> mEquipmentTypeBeanList;

    /*
     * 查询参数
     */
    private EquipmentTypeServerInterface.GetEquipmentTypeListArg mGetBuzObjListArg = new EquipmentTypeServerInterface.GetEquipmentTypeListArg();
    /**
     * Created together with this presenter; selectEquipmentType passes it the point id of each
     * type the user selects.
     */
    private final EquipmentNameListPresenter nameListPresenter = new EquipmentNameListPresenter();

    /**
     * Point id sent with every list query. It stays 0 until setPointId is called, and a new value
     * only takes effect on the next updateEquipmentTypeList.
     */
    private int PointId;

    public EquipmentTypeListPresenter() {
    }

    public void setPointId(int pointId) {
        PointId = pointId;
    }

    /**
     * Returns at once without an attached view, because both the login action and every UI update
     * go through getView().
     */
    public void updateEquipmentTypeList(){
        if (!isViewAttached()){
            return;
        }
        // The loading UI appears only while nothing has loaded yet. On later refreshes the old
        // list stays on screen while the new request runs.
        if (mEquipmentTypeBeanList==null){
            getView().showLoadingEquipmentTypeListUi();
        }
        /* NOTE:
         * 1.获取用户信息
         * 2.获取集合数据
         * 3.显示
         */
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            // Cancelling the earlier request stops an older, slower response from overwriting the
            // list of a newer one.
            mSubscription.unsubscribe();
        }
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentTypeBean>>>() {
                    @Override
                    public Observable<List<EquipmentTypeBean>> call(UserInterface userInterface) {
                        // The shared argument object is refilled on each emission. The type is
                        // fixed at 2, and the point id and user are read at that moment.
                        mGetBuzObjListArg.setType(2);
                        mGetBuzObjListArg.setPointId(PointId);
                        mGetBuzObjListArg.setUser(userInterface);
                        return EquipmentTypeDataManager
                                .sEquipmentTypeDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentTypeBean>>() {
                    @Override
                    public void call(List<EquipmentTypeBean> equipmentTypeBeen) {
                        // The view can detach while the request is in flight; this check keeps the
                        // callback from touching it afterwards.
                        if (!isViewAttached()){
                            return;
                        }
                        mEquipmentTypeBeanList = equipmentTypeBeen;
                        getView().showEquipmentTypeListUi();
                        // Position 0 is selected after every successful load, so the first type
                        // always becomes the current one. This relies on the returned list having
                        // at least one entry.
                        selectEquipmentType(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // Errors are tried in order: common model errors, then
                        // NoSuchElementException as an empty result, then server error codes, then
                        // anything else as a generic failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailEquipmentTypeListUi();
                        }else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyEquipmentTypeListUi();
                        }else if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the shared helper handles an authority error code itself, no
                            // list state is changed.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            switch (errorCode){
                                // The no-data code is shown as an empty list, not as a failure.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA://已到末尾
                                    getView().showEmptyEquipmentTypeListUi();
                                    break;
                                default:
                                    showInfo(errorMsg);
                                    getView().showFailEquipmentTypeListUi();
                                    break;
                            }
                        }else {
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailEquipmentTypeListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cancelling here keeps a late response from reaching a destroyed view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        /*NOTE:
         * View销毁时，取消订阅，避免内存泄露
         */
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentTypeBean> getEquipmentTypeBeanList() {
        return mEquipmentTypeBeanList;
    }

    /**
     * Reads the cached list directly, so it throws if no load has succeeded yet (null list) or if
     * the position is out of range.
     */
    public EquipmentTypeBean getEquipmentTypeBean8Position(int position){
        return mEquipmentTypeBeanList.get(position);
    }

    /**
     * The view receives the bean itself, after the point id has been handed to the name list
     * presenter.
     */
    public void selectEquipmentType(int position){
        EquipmentTypeBean bean = getEquipmentTypeBean8Position(position);
        nameListPresenter.setPointId(bean.getPointId());
        getView().showSelectedEquipmentTypeUiAction(bean);
    }

    //设备类型列表大小
    public int getEquipmentTypeListSize(){
        // Throws NullPointerException until the first successful load has set the list.
        return mEquipmentTypeBeanList.size();
    }

}
