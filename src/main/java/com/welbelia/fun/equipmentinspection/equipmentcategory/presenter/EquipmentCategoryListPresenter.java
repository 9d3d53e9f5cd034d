/*
 * Loads two lists for an equipment screen one after the other and keeps them for the view. After
 * the view's login observable gives a user, one shared request argument is sent with type 4. That
 * result becomes the cycle list, which is shown with its entry at index 0 selected. The same
 * argument, with the type changed to 5, is then sent again, and that result becomes the staff
 * list, shown and preselected at index 0. Errors from either step reach one callback that chooses
 * a fail, empty or authority UI, and the getters read the stored lists, so they need a finished
 * load first.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryDataManager;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryListView;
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

/**
 * @ Description: 获取设备周期/人员列表
 */

public class EquipmentCategoryListPresenter extends BasePresenter<EquipmentCategoryListView> {


    /**
     * Cycle list from the type 4 request. It is null until that request emits, so the cycle
     * getters below throw NullPointerException before then.
     */
    private List<EquipmentCategoryBean> mEqCyclerBeanList;
    /**
     * Staff list from the type 5 request. It also marks the first load: the loading UI is shown
     * only while it is still null.
     */
    List<EquipmentCategoryBean> mEquipmentStaffBeanList;
    private Subscription mSubscription;
    /**
     * One argument object used by both requests. The user set in the first step stays on it for
     * the second, and only type and pointId are overwritten.
     */
    private EquipmentCategoryServerInterface.GetEquipmentCategoryListArg mGetBuzObjListArg = new EquipmentCategoryServerInterface.GetEquipmentCategoryListArg();


    /**
     * Starts the chained load. Each call assigns the new chain to mSubscription, and nothing is
     * sent until the view's login observable emits a user.
     */
    public void updateEquipmentCycleAndStaffList() {
        // 当View没有渲染的时候，不走网络
        if (!isViewAttached())
            return;

        // 如果第一次获取不到数据， 加载loading逻辑
        if (mEquipmentStaffBeanList == null) {
            // Later calls skip this, so lists already on screen stay visible while the new request
            // runs.
            getView().showLoadingEquipmentCategoryListUi();
        }

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentCategoryBean>>>() {
                    @Override
                    public Observable<List<EquipmentCategoryBean>> call(UserInterface user) {

                        // The user is set on the shared argument only here, so the type 5 request
                        // below carries the same user.
                        mGetBuzObjListArg.setUser(user);
                        mGetBuzObjListArg.setType(4);
                        mGetBuzObjListArg.setPointId(0);
                        return EquipmentCategoryDataManager.sEquipmentCategoryDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .flatMap(new Func1<List<EquipmentCategoryBean>, Observable<List<EquipmentCategoryBean>>>() {
                    @Override
                    public Observable<List<EquipmentCategoryBean>> call(List<EquipmentCategoryBean> equipmentCyclerBeans) {

                        // The cycle list is stored and shown before the staff request starts, so
                        // it stays on screen even if the staff request fails. If the result is
                        // empty, selectEquipmentCycler(0) throws IndexOutOfBoundsException, which
                        // RxJava sends to the error callback instead of starting the staff
                        // request.
                        mEqCyclerBeanList = equipmentCyclerBeans;
                        getView().showEQCycleList(equipmentCyclerBeans);
                        selectEquipmentCycler(0);
                        mGetBuzObjListArg.setType(5);
                        mGetBuzObjListArg.setPointId(0);
                        return EquipmentCategoryDataManager.sEquipmentCategoryDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentCategoryBean>>() {
                               @Override
                               public void call(List<EquipmentCategoryBean> equipmentStaffBeans) {
                                   // The view may have detached while the requests ran; the result
                                   // is dropped in that case.
                                   if (!isViewAttached())
                                       return;

                                   mEquipmentStaffBeanList = equipmentStaffBeans;
                                   getView().showEQStaffList(equipmentStaffBeans);
                                   // As with cycles, index 0 is preselected, so an empty staff
                                   // list throws inside onNext, and RxJava's safe subscriber
                                   // passes that to the error callback.
                                   selectEquipmentStaff(0);

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   if (!isViewAttached())
                                       return;

                                   // Checks run in this order: the shared common-exception
                                   // handler, then NoSuchElementException shown as an empty list,
                                   // then server error codes, then anything else.
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       getView().showFailEquipmentCategoryListUi();
                                   } else if (e instanceof NoSuchElementException) {
                                       getView().showEmptyEquipmentCategoryListUi();

                                   } else if (e instanceof ErrorCodeException) {
                                       ErrorCodeException eException = (ErrorCodeException) e;
                                       RequestStatus requestStatus = eException.getRequestStatus();
                                       // 处理业务级权限

                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                               , requestStatus)) {
                                           // The helper gives authority errors their own UI, so no
                                           // toast or fail UI is added.
                                           return;
                                       }

                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       // 如果数据为空，则不用展示失败ui，因为此时没有缓存
                                       if (code != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                           showInfo(msg);
                                           getView().showFailEquipmentCategoryListUi();

                                       } else {
                                           getView().showEmptyEquipmentCategoryListUi();
                                       }

                                   } else {
                                       // Anything the earlier checks do not match gets a generic
                                       // toast and the fail UI.
                                       showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                       getView().showFailEquipmentCategoryListUi();
                                       e.printStackTrace();
                                   }
                               }
                           }

                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops a pending chain so its callbacks are not run for a view that has gone; the
        // isViewAttached checks in the callbacks guard the rest.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // 人员信息操作
    public List<EquipmentCategoryBean> getEquipmentStaffBeanList() {
        return mEquipmentStaffBeanList;
    }

    /**
     * Throws if the staff list is still null or position is outside 0..size-1, so callers need a
     * successful load first.
     */
    public EquipmentCategoryBean getEquipmentStaffBean8Position(int position) {
        return mEquipmentStaffBeanList.get(position);
    }

    public int getEquipmentStaffListSize() {
        return mEquipmentStaffBeanList.size();
    }

    /**
     * Looks up the bean and hands it to the view as the current staff selection. The load calls it
     * with position 0 after each staff result.
     */
    public void selectEquipmentStaff(int position) {
        EquipmentCategoryBean EquipmentStaffBean = getEquipmentStaffBean8Position(position);
        getView().showSelectedEquipmentStaffUiAction(EquipmentStaffBean);
    }

    // 设备周期操作
    public List<EquipmentCategoryBean> getEquipmentCyclerBeanList() {
        return mEqCyclerBeanList;
    }

    /**
     * Same bounds rule as the staff getter: null before the first cycle result, and indexes run
     * from 0 to size-1.
     */
    public EquipmentCategoryBean getEquipmentCyclerBean8Position(int position) {
        return mEqCyclerBeanList.get(position);
    }

    public int getEquipmentCyclerListSize() {
        return mEqCyclerBeanList.size();
    }

    /**
     * Sends the chosen cycle bean to the view. The load calls it with 0 before the staff request
     * goes out.
     */
    public void selectEquipmentCycler(int position) {
        EquipmentCategoryBean EquipmentCyclerBean = getEquipmentCyclerBean8Position(position);
        getView().showSelectedEquipmentCyclerUiAction(EquipmentCyclerBean);
    }

}
