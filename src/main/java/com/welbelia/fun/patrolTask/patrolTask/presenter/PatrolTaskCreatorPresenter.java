/*
 * Drives creation of a patrol task: a route is chosen, the view's login action supplies a user,
 * and the upload runs through the shared data model with one reused argument object. That object
 * holds the route id, user and remark set by earlier calls. It is handed back to the view on both
 * success and failure, so later calls see whatever earlier ones set.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PatrolTaskCreatorPresenter extends BasePresenter<PatrolTaskCreatorView> {
    /**
     * Created once per presenter and never reset; each upload overwrites its fields.
     */
    private PatrolTaskServerInterface.UploadPatrolTaskArg mUploadBuzObjArg = new PatrolTaskServerInterface.UploadPatrolTaskArg();
    private Subscription mSubscription;

    @Override
    public void attachView(PatrolTaskCreatorView view) {
        super.attachView(view);
    }

    public void updatePatrolTaskEditor() {
        if (!isViewAttached()) return;
        PatrolTaskCreatorView iview = getView();
        iview.showPatrolTaskEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedPatrolTask(PatrolRouteBean patrolRouteBean, String remark) {
        if (!isViewAttached()) return;
        // A missing route stops here with a prompt, before the loading dialog opens.
        if (patrolRouteBean == null) {
            showInfo(R.string.patrol_select_route);
            return;
        }
        mUploadBuzObjArg.setPatrolRouteId(patrolRouteBean.getPatrolRouteId());
        showLoadingDialog();
        // The user and remark are written into the argument only after the login action emits a
        // user, so until then it carries just the new route id.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                mUploadBuzObjArg.setUser(user);
                mUploadBuzObjArg.setRemark(remark);
                return PatrolTaskDataManager.sPatrolTaskDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                // Any result type other than 1 is treated as a failure, with the failure screen
                // but no message.
                if (resultBean.getResultType() != 1) {
                    PatrolTaskCreatorView iview = getView();
                    iview.showUploadEditedPatrolTaskFailUi(mUploadBuzObjArg);
                } else {
                    showInfo(R.string.patrol_create_task_succ);
                    PatrolTaskCreatorView iview = getView();
                    iview.showUploadEditedPatrolTaskSuccUi(mUploadBuzObjArg, resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // The dialog is dismissed before the attach check, so it closes even when the view
                // has gone.
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }
                // A NoSuchElementException ends the flow silently, without the failure screen.
                if (e instanceof NoSuchElementException) {
                    return;
                }
                PatrolTaskCreatorView iview = getView();
                iview.showUploadEditedPatrolTaskFailUi(mUploadBuzObjArg);
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    // Authority error codes that the shared helper handles with the view stop
                    // here; other codes show the server's state message after the failure screen.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                        return;
                    //不需要页面放的
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                } else {
                    // Other errors show the failure screen with no message and only print a stack
                    // trace.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PatrolTaskServerInterface.UploadPatrolTaskArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
