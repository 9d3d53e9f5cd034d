/*
 * Loads and shows the patrol tasks for one chosen day. updatePatrolTaskList() gets the logged-in
 * user from the view and requests the tasks for that day from the data model. It merges the result
 * with the local cache, stores it in mPatrolTaskBeanList, and asks the view to redraw. The view
 * then reads items back through the size and position getters. pickSearchDate() lets the user pick
 * a new day, clears the cached list for it and reloads. Errors lead to a weak-network retry, an
 * empty list or a failure screen. Only one list request stays live, and detachView() cancels it.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class PatrolTaskListPresenter extends BasePresenter<PatrolTaskListView> {

    /*
    用户成员变量
     */
    List<PatrolTaskBean> mPatrolTaskBeanList;

    /**
     * The running list request. A new refresh or detachView() cancels it.
     */
    private Subscription mSubscription;

    /*
    用户内部参数的初始化
     */
    private DateTime mStartDate = DateTime.now().withTimeAtStartOfDay();

    /**
     * Defaults to the start of today; a date chosen in the picker is stored as the picker returns
     * it.
     */
    public DateTime getStartDate() {
        return mStartDate;
    }

    /**
     * 一、刷新页面
     */
    public void updatePatrolTaskList(){
        // Reloads the list for the day currently held in mStartDate.
        updatePatrolTaskList(mStartDate);
    }

    public void updatePatrolTaskList(DateTime startDate){
        if(!isViewAttached()){
            return;
        }
        // The label is formatted as four-digit year, month and day, separated by slashes.
        getView().showSearchDateUi(startDate.toString("yyyy/MM/dd"));


        // The loading placeholder appears only before the first successful load; later refreshes
        // keep the old list visible.
        if(mPatrolTaskBeanList==null){
            getView().showLoadingPatrolTaskListUi();
        }

        // Cancelling the earlier request stops an older response from overwriting the list for a
        // newly chosen day.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // The view's login observable supplies the user, and flatMap turns that user into the list
        // request.
        mSubscription=getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PatrolTaskBean>>>() {
                    @Override
                    public Observable<List<PatrolTaskBean>> call(UserInterface userInterface) {
                        DateTime endDate=startDate;
                        String user_token=userInterface.getUserToken();
                        // The same date is passed as both bounds, so exactly one day is requested;
                        // clearCache() builds its argument from the same values.
                        PatrolTaskServerInterface.GetPatrolTaskListArg argObj=new PatrolTaskServerInterface.GetPatrolTaskListArg(startDate,startDate,user_token);

                        return PatrolTaskDataManager
                                .sPatrolTaskDataModel
                                .getPatrolTaskObjListObservable(argObj);
                    }
                })
                .map(new Func1<List<PatrolTaskBean>, List<PatrolTaskBean>>() {
                    @Override
                    public List<PatrolTaskBean> call(List<PatrolTaskBean> buzObjBeen) {
                        //与本地缓存合并
                        return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskAfterMergeLocalCache(buzObjBeen);
                    }
                })
                .subscribe(new Action1<List<PatrolTaskBean>>() {
                    @Override
                    public void call(List<PatrolTaskBean> sBuzObjBeen) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The list is replaced before the view is told to redraw, so the view's
                        // getters read the new data.
                        mPatrolTaskBeanList =sBuzObjBeen;

                        getView().showPatrolTaskListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // On a read timeout, the user is told, the weak-network flag is set, and
                        // the same day is requested again. Each further timeout repeats this.
                        if(throwable instanceof SocketTimeoutException){
                            //获取数据读超时之后，标记为弱网络
                            showInfo(R.string.patrol_task_detail_2);

                            BaseAppConfiguration.setWeakNetwork(true);

                            //再来一次
                            updatePatrolTaskList(startDate);

                            return ;
                        }

                        // If the shared handler deals with the error, only the failure screen is
                        // shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailPatrolTaskListUi();

                            return ;
                        }

                        // A NoSuchElementException is treated as no tasks and shows the empty
                        // screen without a message.
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptyPatrolTaskListUi();

                        }else {

                            // The failure screen is shown first; a no-data error code below
                            // switches it to the empty screen.
                            getView().showFailPatrolTaskListUi();

                            if(throwable instanceof ErrorCodeException){
                                // The cast needs the view to also implement UserBadAuthorityView;
                                // if the authority helper handles the code, nothing more is shown.
                                RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();


                                //处理用户无权限的错误
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                                    return ;
                                }


                                int stateCode=requestStatus.getStateCode();
                                String errorMsg=requestStatus.getStateMsg();

                                // The no-data code counts as an empty day rather than an error,
                                // and any other code shows the server's message.
                                if(stateCode!= ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                                    showInfo(errorMsg);
                                }
                                else {
                                    getView().showEmptyPatrolTaskListUi();

                                }
                            }else {
                                // Any other error gets a generic toast, and its stack trace is
                                // printed.
                                showInfo(R.string.util_toast_failed_get_data);

                                throwable.printStackTrace();
                            }
                        }

                    }
                });

    }

    /**
     * 四、关闭页面
     */

    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);

        // Cancels the live list request so no result arrives after the page closes.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


    /**
     * =========================================
     * 零、各个具体的业务数据及逻辑
     * =========================================
     */

    public List<PatrolTaskBean> getPatrolTaskBeanList(){
        // Stays null until the first successful load.
        return mPatrolTaskBeanList;
    }

    public PatrolTaskBean getPatrolTaskBean8Position(int position) {
        // The list must already be loaded and the position in range; otherwise this throws a
        // NullPointerException or an IndexOutOfBoundsException.
        return mPatrolTaskBeanList.get(position);
    }

    public void selectPatrolTask(int position){
        PatrolTaskBean patrolTaskBean8Position=getPatrolTaskBean8Position(position);
        // Hands the bean at that position to the view.
        getView().showSelectedPatrolTaskUiAction(patrolTaskBean8Position);
    }

    public int getPatrolTaskListSize() {
        // Throws a NullPointerException if it is called before the first load.
        return mPatrolTaskBeanList.size();
    }

    /**
     * 零附一、巡查任务搜索日期
     */
    public void pickSearchDate() {
        // The picker opens with mStartDate selected and allows dates from now up to seven days
        // ahead.
        DateTime curDate=DateTime.now();


        /*
        选中日期
         */
        getView().showDatePickerUiAction(mStartDate,curDate,curDate.plusDays(7))
                .subscribe(new Action1<DateTime>() {
                    // mStartDate is set before clearCache() runs, so the emptied cache entry
                    // belongs to the newly picked day, not the old one.
                    @Override
                    public void call(DateTime date) {
                        //选中该日期就对其进行更新
                        mStartDate=date;

                        //清除指定缓存
                        clearCache();
                        //更新内容
                        updatePatrolTaskList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the picker fails, the stack trace is printed and the search date
                        // stays the same.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds the same argument as the list request, with mStartDate as both bounds plus the user
     * token. It uses the argument's toString() as the cache key and stores an empty list there.
     * This does not go through mSubscription, so detachView() does not cancel it.
     */
    private void clearCache() {

        /*
        在监视器内部执行操作
         */
        getView().showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        PatrolTaskServerInterface.GetPatrolTaskListArg arg=new PatrolTaskServerInterface.GetPatrolTaskListArg(mStartDate,mStartDate,userInterface.getUserToken());

                        PatrolTaskDataManager.sPatrolTaskDataModel
                                .getsBaseCache()
                                //清除掉旧的缓存点
                                .setBuzObjBeanList(arg.toString(),new ArrayList<PatrolTaskBean>());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A login failure is only printed, and the cache entry is left as it was.
                        throwable.printStackTrace();
                    }
                });


    }

}
