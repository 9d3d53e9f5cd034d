/*
 * Loads the repair request state list for one role and moves the list view through its loading,
 * list, empty and failure states. updateRepairReqStateList sets the title, starts a request on the
 * shared data model and keeps one subscription, which a new request or detachView cancels. The
 * loaded list is cached here, and the getters and selectRepairReqState read it by position, so
 * they are meant to be called after a successful load.
 */
package com.welbelia.basic.fun.reportRepair.state.presenter;

import com.welbelia.basic.fun.reportRepair.state.model.RepairReqStateDataManager;
import com.welbelia.basic.fun.reportRepair.state.model.RepairReqStateServerInterface;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.basic.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.basic.fun.reportRepair.state.model.repairRole.RepairRoleHelper;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateListView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维修单状态列表mvp
 */
public class RepairReqStateListPresenter extends BasePresenter<RepairReqStateListView> {

    /**
     * Cancels a pending list request when the view detaches, so no callback is left running for a
     * view that is gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /** 获取RoleType的公共参数*/
    private RepairRole mRepairRole;
    /** 维修单状态列表请求的订阅 */
    private Subscription mSubscription;

    public RepairReqStateListPresenter(RepairRole repairRole){
        mRepairRole = repairRole;
    }

    /**
     * 更新维修单状态列表
     */
    public void updateRepairReqStateList(){
        // Returns at once when no view is attached, because every later step writes to the view.
        if(!isViewAttached()){
            return;
        }
        String title = getTitleString();
        getView().showTitleUi(title);
        // A null list means no load has succeeded yet, so the loading UI appears only on the first
        // load and later refreshes keep the current list on screen.
        if(mRepairReqStateBeanList == null){
            //第一次加载列表（进入页面）
            getView().showLoadingRepairReqStateListUi();
        }
        RepairReqStateServerInterface.GetRepairReqStateListArg arg =
                new RepairReqStateServerInterface.GetRepairReqStateListArg(mRepairRole);
        // Cancels any earlier request first, so an older, slower response cannot overwrite a newer
        // list.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = RepairReqStateDataManager
                .sRepairReqStateDataModel.getRepairReqStateListObservable(arg)
                .subscribe(
                        new Action1<List<RepairReqStateBean>>() {
                            @Override
                            public void call(List<RepairReqStateBean> repairReqStateBeanList) {
                                //加载成功
                                if(!isViewAttached()){
                                    return;
                                }
                                // The cached list is replaced only on success, so after a failure
                                // the previous list, if any, stays in place.
                                mRepairReqStateBeanList = repairReqStateBeanList;
                                getView().showRepairReqStateListUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //加载失败
                                if(!isViewAttached()){
                                    return;
                                }
                                // When the shared utility handles a common error, the failure
                                // state is shown and no further checks run.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                                    getView().showFailRepairReqStateListUi();
                                    return;
                                }

                                // A NoSuchElementException from the data source means there is no
                                // data, so the empty state is shown instead of a failure.
                                if (throwable instanceof NoSuchElementException) {
                                    //没有对应的数据
                                    getView().showEmptyRepairReqStateListUi();
                                } else {
                                    //加载有误
                                    getView().showFailRepairReqStateListUi();
                                    if (throwable instanceof ErrorCodeException) {
                                        //错误信息
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        int errorCode = requestStatus.getStateCode();
                                        String errorMessage = requestStatus.getStateMsg();

                                        // For the server's no-data code, the failure UI shown
                                        // above is followed by the empty state, and no message is
                                        // shown.
                                        if(errorCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                                            //没有对应的数据
                                            getView().showEmptyRepairReqStateListUi();
                                            return;
                                        }

                                        showInfo(errorMessage);
                                    } else {
                                        // Errors that carry no server status show the generic
                                        // failed-to-get-data string and print their stack trace.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * 用titlebar显示页面title
     */
    private String getTitleString(){
        // Role types 2, 3 and 4 all give "OT Aircon Request", while Tenant (1) and any other type
        // fall back to "History".
        String title = RepairRoleHelper.getObj8RoleType(mRepairRole.getRoleType(),
                "History",
                "OT Aircon Request",
                "OT Aircon Request",
                "OT Aircon Request");
        return title;
    }

    List<RepairReqStateBean> mRepairReqStateBeanList;

    public List<RepairReqStateBean> getRepairReqStateBeanList() {
        return mRepairReqStateBeanList;
    }

    /**
     * Reads the cached list directly, so it must be called only after a successful load, with
     * position between 0 and size minus 1.
     */
    public RepairReqStateBean getRepairReqStateBean8Position(int position) {
        return mRepairReqStateBeanList.get(position);
    }

    /**
     * 选中了指定position的维修单状态
     */
    public void selectRepairReqState(int position){
        // Hands the bean at that position to the view, which decides what a selection does.
        RepairReqStateBean item = getRepairReqStateBean8Position(position);
        getView().showSelectedRepairReqStateUiAction(item);
    }

    /**
     * 获取维修单状态数量
     */
    public int getRepairReqStateListSize() {
        return mRepairReqStateBeanList.size();
    }
}
