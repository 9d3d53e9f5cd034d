/*
 * Moves one defect through its status steps on the server for the attached view. The defect id and
 * the staff malfunction class id are fixed at construction. Each public action maps to a doType
 * code and passes a matter-id list string to updateStatus, which builds the argument, attaches the
 * user emitted by the view's stream, and subscribes on the data model. The success handler hands
 * the doType back to the view so it can tell which step finished, and result type 4 gets its own
 * message.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectUpdateStatusOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectUpdateStatusOperatorPresenter extends
        BaseUserPresenter<ConDefectUpdateStatusOperatorView> {

    private Subscription mSubscription;
    /**
     * This field and appStaffMalfunctionClassId are set once in the constructor and sent with
     * every status update.
     */
    private String mConDefectId;
    private String appStaffMalfunctionClassId;

    public ConDefectUpdateStatusOperatorPresenter(String conDefectId, String appStaffMalfunctionClassId) {
        mConDefectId = conDefectId;
        this.appStaffMalfunctionClassId = appStaffMalfunctionClassId;
    }

    @Override
    public void attachView(ConDefectUpdateStatusOperatorView view) {
        super.attachView(view);
    }

    /**
     * 工程施工完成
     */
    public void processComplete() {
        // doType 2 is sent with an empty id list, so the completion step carries no matter ids.
        updateStatus(2, "");

    }

    /**
     * 质检接受
     */
    public void acceptanceThrouth(String realityMatterIdList) {
        // doType 3 and 4 are the pass and fail pair for acceptance, and each carries the caller's
        // matter-id list.
        updateStatus(3, realityMatterIdList);
    }
    /**
     * 质检接受
     */
    public void acceptanceNotThrouth(String realityMatterIdList) {
        updateStatus(4, realityMatterIdList);
    }

    /**
     * 质检检查
     */
    public void checkThrouth(String unrealityMatterIdList) {
        // doType 5 and 6 are the pass and fail pair for the check step, and each also forwards its
        // caller's id list.
        updateStatus(5, unrealityMatterIdList);
    }

    /**
     * 质检检查
     */
    public void checkNotThrouth(String selectedMatterIdList) {
        updateStatus(6, selectedMatterIdList);
    }

    /**
     * 缺陷是否后续跟进
     */
    public void hasFollow(String selectedMatterIdList) {
        updateStatus(8, selectedMatterIdList);
    }


    /**
     * 更新状态，只更新缺陷状态
     */
    private void updateStatus(final int doType, final String realityMatterIdList) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = getView().getConstructionUser().flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ConstructionUserInterface cui) {
                // The factory builds a status-only argument from doType, the fixed defect id, the
                // id list and the staff class id; the user is attached separately with setUser
                // before the request is made.
                ConDefectServerInterface.UpdateConDefectArg arg = ConDefectServerInterface.UpdateConDefectArg.newUpdateStatusInstance(doType,
                        mConDefectId, realityMatterIdList, appStaffMalfunctionClassId);
                arg.setUser(cui);
                return ConDefectDataManager.sConDefectDataModel.getUpdateConDefectObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // For example, after acceptanceThrouth a result of 1 calls
                // showUpdateStatusSuccUi(3), a result of 4 shows the
                // previous-defects-not-completed message, and any other value falls through to the
                // generic failure message.
                switch (bean.getResultType()) {
                    case 1:
                        getView().showUpdateStatusSuccUi(doType);
                        break;
                    case 4:
                        showInfo(R.string.construction_defect_detail_previous_defects_not_completed);
                        break;
                    default:
                        showInfo(R.string.construction_defect_detail_submit_fail);
                        break;
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // A handled common error ends here, a NoSuchElementException is dropped with no
                // UI, and only an ErrorCodeException shows its state message.
                boolean isCommonError = ModelSourceExceptionUtils.dealCommonException(e, getView());
                if (isCommonError) {
                    return;
                }
                if (e instanceof NoSuchElementException) {
                    //todo  :没有获取到用户，这种情况怎么处理？
                    return;
                }
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The last request is cancelled after the parent detach if it is still running, so its
        // handlers do not fire afterwards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
