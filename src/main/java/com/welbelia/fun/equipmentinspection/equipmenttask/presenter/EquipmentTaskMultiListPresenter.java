/*
 * Loads the equipment task list for one view, optionally narrowed to one QR code, and reports
 * loading, empty, list and failure states to that view. Every load goes through
 * getEquipmentTaskList8Page: it gets the logged-in user from the view, puts the user into the
 * shared list argument, requests the list and filters it by QR code. checkRefresh, reLoadFirstPage
 * and loadNextPage only decide whether to call it and with which page. Position lookups and the
 * list size read the data model's multi-page cache, while the latest delivered list is kept in its
 * own field. mSubscription lets one load run at a time, and detaching the view cancels it.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataModel;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataModel;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设备任务 多个列表的 表示器
 */
public class EquipmentTaskMultiListPresenter extends BasePresenter<EquipmentTaskMultiListView> {

    /**
     * Request argument reused by every load; its user is overwritten each time the login step
     * emits, and getListArg hands out this same object, so changes a caller makes apply to the
     * next request.
     */
    private EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg mListArg;
    /**
     * Owns the multi-page cache that checkRefresh, loadNextPage and the position methods consult;
     * it is created per presenter rather than taken from EquipmentTaskDataManager.
     */
    private EquipmentTaskDataModel mEquipmentTaskDataModel;
    /**
     * The running list request: non-null and still subscribed means a load is in progress, which
     * each loading entry point checks. RxJava unsubscribes it once the stream ends with a result
     * or an error, which clears the guard.
     */
    private Subscription mSubscription;

    /**
     * A null or empty mQrCodeStr turns the QR filter off, so every task is shown; otherwise only
     * tasks with at least one matching item remain.
     */
    public EquipmentTaskMultiListPresenter(String mQrCodeStr) {
        this.mQrCodeStr = mQrCodeStr;
        mEquipmentTaskDataModel = new EquipmentTaskDataModel();

        mListArg = new EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg();
    }

    public EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg getListArg() {
        return mListArg;
    }

    private String mQrCodeStr;

    /**
     * 数据检测
     */
    public void checkRefresh(){

        // Returns early while a load is running, so a refresh cannot start a second request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        //【如果数据没有了就加载第一页】
        if (getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新装载第一页
     */
    public void reLoadFirstPage() {

        // Checked before clearing so the cache is not wiped under a request that is still in
        // progress.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        //清除缓存
        getEquipmentTaskDataModel().destroyBuzObjMultiCache();
        //加载第一页的数据
        loadFirstPage();
    }


    private EquipmentTaskDataModel getEquipmentTaskDataModel() {
        return mEquipmentTaskDataModel;
    }


    private void loadFirstPage() {
        getEquipmentTaskList8Page(1);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {


        EquipmentTaskDataModel.EquipmentTaskMultiPageBuzObjCache equipmentTaskMultiPageCache = getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache();

        // Once the cache reports its end, calls return here and no request is made.
        if (equipmentTaskMultiPageCache.isReachEnd()) {
            return;
        }

        getEquipmentTaskList8Page(equipmentTaskMultiPageCache.getNextPagination());
    }

    /**
     * 获取设备任务列表
     */
    public void getEquipmentTaskList8Page(int page) {
        // Without an attached view there is no login action to ask for, so nothing is requested.
        if (!isViewAttached()) {
            return;
        }
        // begin request
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        //查询缓存
        boolean empty = getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache().isEmpty();
        getView().showLoadingEquipmentTaskListUi(empty, true, false);

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentTaskBean>>>() {
                    @Override
                    public Observable<List<EquipmentTaskBean>> call(UserInterface userInterface) {
                        // Writes the user into the shared argument, so the request carries the
                        // account that the login action emitted most recently.
                        mListArg.setUser(userInterface);
                        return getEquipmentTaskDataModel()
                                .getBuzObjSingleListObservable(mListArg)
                                .setMode(10)
                                .Observable()
                                .map(EQTaskItemDataModel.getEquipmentTaskList4CacheMatchingFunc());
                    }
                })
                .map(getQrCodeFilterFunc(mQrCodeStr))
                .subscribe(new Action1<List<EquipmentTaskBean>>() {
                    @Override
                    public void call(List<EquipmentTaskBean> equipmentTasks) {
                        // The view may have been detached while the request was running; the
                        // result is then dropped.
                        if (!isViewAttached()) {
                            return;
                        }

                        // Kept for getEquipmentTaskBeanList; the position and size methods read
                        // the cache instead of this list.
                        EquipmentTaskMultiListPresenter.this.equipmentTaskBeanList = equipmentTasks;

                        if (equipmentTaskBeanList==null
                                || equipmentTaskBeanList.size() == 0){
                            getView().showEmptyEquipmentTaskListUi();
                        }else {

                            getView().showLoadingEquipmentTaskListUi(false, false, false);
                            getView().showEquipmentTaskListUi();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Reset first, so the list from an earlier request never remains after a
                        // failure; branches below may replace it.
                        equipmentTaskBeanList =new ArrayList<>();

                        // On a network failure the view falls back to what the cache already holds
                        // and shows it as a normal list, with no failure state.
                        if (throwable instanceof ModelSource.NetworkException){
                            EquipmentTaskDataManager.sEquipmentTaskDataModel.getBuzObjSingleListObservable(mListArg);

                            EquipmentTaskDataModel.EquipmentTaskMultiPageBuzObjCache equipmentTaskMultiPageCache = getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache();
                            equipmentTaskBeanList = equipmentTaskMultiPageCache.getPageBuzObjList();
                            //控件刷新
                            getView().showEquipmentTaskListUi();
                        }else {

                            //处理公共异常
                            if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {

                                EquipmentTaskDataModel.EquipmentTaskMultiPageBuzObjCache equipmentTaskMultiPageCache =
                                        getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache();

                                // An empty stream is treated as the end of the data: the third
                                // loading flag is set, and the empty state appears only if nothing
                                // was cached before.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingEquipmentTaskListUi(false, false, true);
                                    if (equipmentTaskMultiPageCache.isEmpty()) {
                                        getView().showEmptyEquipmentTaskListUi();
                                    }
                                } else if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    //如果不是公共异常，那就处理一下错误码
                                    if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {

                                        // Reached only for codes the authority utility did not
                                        // handle; they split into the no-data case and a general
                                        // failure that shows the server's message.
                                        int stateCode = requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();

                                        // Handled exactly like NoSuchElementException above, so an
                                        // empty later page keeps the rows already shown.
                                        if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                            //说明是没有更多的数据了
                                            getView().showLoadingEquipmentTaskListUi(false, false, true);
                                            if (equipmentTaskMultiPageCache.isEmpty()) {
                                                getView().showEmptyEquipmentTaskListUi();
                                            }
                                        } else {
                                            getView().showLoadingEquipmentTaskListUi(false, false, false);
                                            getView().showFailEquipmentTaskListUi();
                                            showInfo(stateMsg);
                                        }

                                    }


                                } else {
                                    getView().showLoadingEquipmentTaskListUi(false, false, false);
                                    getView().showFailEquipmentTaskListUi();
                                    showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            } else {
                                // Reached when dealCommonException has already handled the error;
                                // only the loading indicator is stopped and the failure state
                                // shown.
                                getView().showLoadingEquipmentTaskListUi(false, false, false);
                                getView().showFailEquipmentTaskListUi();
                            }
                        }
                    }
                });
    }

    /**
     * 按二维码过滤设备任务及其任务项，二维码为空时不过滤
     * @param qrCodeStr
     * @return
     */
    public static Func1<List<EquipmentTaskBean>, List<EquipmentTaskBean>> getQrCodeFilterFunc(final String qrCodeStr) {
        // With qrCodeStr "A", a task whose items have codes A, B, A is kept with its item list
        // replaced by the two A items, and a task whose only item has code B is dropped. Kept task
        // objects are changed in place.
        return new Func1<List<EquipmentTaskBean>, List<EquipmentTaskBean>>() {

            @Override
            public List<EquipmentTaskBean> call(List<EquipmentTaskBean> equipmentTaskBeans) {
                // TextUtils.isEmpty covers both null and "", and then the input list is returned
                // as it is.
                if (TextUtils.isEmpty(qrCodeStr)){
                    return equipmentTaskBeans;
                }

                ArrayList<EquipmentTaskBean> filterEquipmentTasks = new ArrayList<>();

                //遍历list集合
                for (EquipmentTaskBean equipmentTaskBean : equipmentTaskBeans) {
                    final ArrayList<EQTaskItemBean> eqTaskItemEntities = new ArrayList<>();
                    //获取 list<EQTaskItemBean> eqTaskItemEntity = equipmentTaskBean
                    List<EQTaskItemBean> bEQTaskItemEntitlies = equipmentTaskBean.getEQTaskItemEntity();
                    //获取二维码
                    for (EQTaskItemBean taskItemBean : bEQTaskItemEntitlies) {
                        //获取itemBean的qrCodestring值
                        String itemQrCodeStr = taskItemBean.getQRCodeStr();

                        if (itemQrCodeStr.equals(qrCodeStr)){
                            //添加进list集合
                            eqTaskItemEntities.add(taskItemBean);
                        }
                    }

                    // Tasks with no matching item are left out entirely.
                    if (eqTaskItemEntities.size() >= 1){
                        //重新赋值 设备集合
                        equipmentTaskBean.setEQTaskItemEntity(eqTaskItemEntities);
                        //添加进 设备任务集合
                        filterEquipmentTasks.add(equipmentTaskBean);
                    }
                }
                return filterEquipmentTasks;
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the callbacks, and it also clears the in-flight guard, so a new load
        // can start once a view is attached again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Latest list from a load: the filtered result on success, the cache contents on a network
     * error, an empty list on any other error, and null before any load finishes.
     */
    private List<EquipmentTaskBean> equipmentTaskBeanList;

    public List<EquipmentTaskBean> getEquipmentTaskBeanList() {
        return equipmentTaskBeanList;
    }

    /**
     * 从缓存中，获取页数中的任务
     *
     * @param position
     * @return
     */
    public EquipmentTaskBean getEquipmentTaskBean8Position(int position) {

        EquipmentTaskDataModel.EquipmentTaskMultiPageBuzObjCache equipmentTaskMultiPageCache = getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache();

        EquipmentTaskBean pageBuzObj8Position = equipmentTaskMultiPageCache.getPageBuzObj8Position(position);

        return pageBuzObj8Position;
    }

    /**
     * 选择一个 设备任务
     *
     * @param position
     */
    public void selectEquipmentTask(int position) {

        EquipmentTaskBean equipmentTaskBean8Position = getEquipmentTaskBean8Position(position);
        // A null from the cache is ignored, so the view gets no selection.
        if (equipmentTaskBean8Position == null) {
            return;
        }

        getView().showSelectedEquipmentTaskUiAction(equipmentTaskBean8Position);
    }

    public int getEquipmentTaskListSize() {

        // Comes from the cache, the same source that getEquipmentTaskBean8Position reads.
        return getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Unlike reLoadFirstPage, this clears the cache even while a request is running, and it
        // starts no new load.
        getEquipmentTaskDataModel().destroyBuzObjMultiCache();
    }
}
