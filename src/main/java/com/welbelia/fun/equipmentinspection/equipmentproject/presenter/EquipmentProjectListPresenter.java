/*
 * Loads the equipment project list for the logged-in user and selects its first entry.
 * updateEquipmentProjectList starts from the view's login observable and flatMaps each emitted
 * user into a list request built from a reused argument. It then stores the list, shows it and
 * calls selectEquipmentProject(0). Selecting a position hands that project's point id to an
 * EquipmentTypeListPresenter owned by this presenter and tells the view which project is selected.
 * The loading UI appears only while no list has been loaded yet, and errors map to an empty or
 * fail state, plus a message where the server gives one. detachView cancels the pending chain.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataManager;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectListView;
import com.welbelia.fun.equipmentinspection.equipmenttype.presenter.EquipmentTypeListPresenter;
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

public class EquipmentProjectListPresenter extends BasePresenter<EquipmentProjectListView> {
    /**
     * One argument object serves every request; its type, point id and user are set again inside
     * the flatMap before each request.
     */
    private EquipmentProjectServerInterface.GetEquipmentProjectListArg mGetBuzObjListArg = new EquipmentProjectServerInterface.GetEquipmentProjectListArg();
    /**
     * Null until the first successful load; the size and position getters read it directly, so
     * they need a loaded list.
     */
    List<EquipmentProjectBean> mEquipmentProjectBeanList;

    private Subscription mSubscription;
    /**
     * Owned here and given only point ids; no view is attached to it by the code shown.
     */
    private final EquipmentTypeListPresenter typeListPresenter = new EquipmentTypeListPresenter();


    //业务实现功能 //

    /**
     * 更新设备项目列表
     */
    public void updateEquipmentProjectList() {

        if (!isViewAttached()) {
            return;
        }
        //判断是否需要显示进度框
        if (mEquipmentProjectBeanList == null)
            getView().showLoadingEquipmentProjectListUi();

        //更新最新数据
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Cancelling the earlier chain keeps an older response from replacing a newer list.
            mSubscription.unsubscribe();
        }
        // No list request is made until the login action emits a user; each emitted user starts a
        // new request.
        mSubscription = getView().showUserLoginUiAction()

        /*请求网络数据*/
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentProjectBean>>>() {
                    @Override
                    public Observable<List<EquipmentProjectBean>> call(UserInterface user) {

                        // Type and point id are reset to the same fixed values on every request,
                        // so only the user differs between calls.
                        mGetBuzObjListArg.setType(1);
                        mGetBuzObjListArg.setPointId(0);
                        mGetBuzObjListArg.setUser(user);
                        return EquipmentProjectDataManager.sEquipmentProjectDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();

                    }
                })
                .subscribe(new Action1<List<EquipmentProjectBean>>() {
                    @Override
                    public void call(List<EquipmentProjectBean> equipmentProjectBeanList) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // The new list replaces the old reference outright, and the getters see it
                        // from this point on.
                        mEquipmentProjectBeanList = equipmentProjectBeanList;

                        getView().showEquipmentProjectListUi();
                        // The first entry is selected automatically after each successful load,
                        // which also updates the type list presenter's point id.
                        selectEquipmentProject(0);
                    }
                }, new Action1<Throwable>() {


                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // When the common utility handles the error, the view is still put in
                            // its fail state.
                            getView().showFailEquipmentProjectListUi();
                            return;
                        }

                        //请求错误显示
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException is shown as an empty list, not as a
                            // failure.
                            getView().showEmptyEquipmentProjectListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the bad-authority utility handles the status, neither the empty
                            // nor the fail UI is shown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            // 状态码 2003 按空数据处理
                            if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                // The no-data state code gets the same empty UI as
                                // NoSuchElementException instead of an error message.
                                getView().showEmptyEquipmentProjectListUi();
                            } else {
                                // Any other state code shows the server's message and then the
                                // fail UI.
                                showInfo(msg);
                                getView().showFailEquipmentProjectListUi();
                            }
                        } else {
                            // Errors without a request status get a generic failed-to-load toast,
                            // the fail UI and a stack trace.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailEquipmentProjectListUi();
                            throwable.printStackTrace();
                        }


                    }
                });
    }

    //下面为父类必须的回调和主要方法 //

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops a pending login or list response from reaching this presenter after the
        // view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentProjectBean> getEquipmentProjectBeanList() {
        return mEquipmentProjectBeanList;
    }

    //Project列表 //

    public EquipmentProjectBean getEquipmentProjectBean8Position(int position) {
        // Needs a loaded list and a position from 0 to size minus 1; List.get throws for a
        // position outside that range.
        return mEquipmentProjectBeanList.get(position);
    }

    /**
     * 选中
     *
     * @param position
     */
    public void selectEquipmentProject(int position) {
        // Looked up through the position getter, so it has the same loaded-list and range
        // requirements.
        EquipmentProjectBean equipmentProjectBean = getEquipmentProjectBean8Position(position);
        // The selected project's point id goes to the owned type list presenter before the view is
        // told about the selection.
        typeListPresenter.setPointId(equipmentProjectBean.getPointId());
        getView().showSelectedEquipmentProjectUiAction(equipmentProjectBean);
    }

    public int getEquipmentProjectListSize() {
        // Reads the list directly, so it is only valid after a successful load.
        return mEquipmentProjectBeanList.size();
    }
}
