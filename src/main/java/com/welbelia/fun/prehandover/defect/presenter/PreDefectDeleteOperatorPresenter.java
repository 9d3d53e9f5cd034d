/*
 * Turns each delete request into one server call for the current user. Each of the three public
 * methods picks a DoType and an optional point id and calls the private delete, which shows the
 * loading dialog, fetches the user from the view, sends one DeletePreDefectArg and reports the
 * result code or error through the view. The subscription is kept in a field so detachView can
 * cancel a request that has not finished.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Deletes from a pre-handover defect, by the server's DoType: 1 a matter (a place), 2 a position
 * point, 3 an item of a point.
 */
public class PreDefectDeleteOperatorPresenter extends BaseUserPresenter<PreDefectDeleteOperatorView> {
    private Subscription mSubscription;

    /**
     * The matter's id goes in as the matterIdList argument on its own, with no point id.
     */
    public void deleteMatter(PrehandoverMatter matter) {
        delete(matter.getMatterId(), 1, null);
    }

    /**
     * A point is also sent by its matter id; only DoType 2 marks it as a point.
     */
    public void deletePoint(PrehandoverPointBean point) {
        delete(point.getMatterId(), 2, null);
    }

    /**
     * Only item deletion sends a point id, taken from the item's getMalfunctionPointId.
     */
    public void deleteItem(PrehandoverItemBean item) {
        delete(item.getMatterId(), 3, item.getMalfunctionPointId());
    }

    /**
     * Nothing is shown or sent when no view is attached.
     */
    private void delete(final String matterIdList, final long doType, final String malfunctionPointId) {
        if (!isViewAttached()) return;
        // Both handlers dismiss this dialog on every path, but only when the view is still
        // attached, because each handler returns before dismissing otherwise.
        showLoadingDialog();
        // Kept only so detachView can unsubscribe.
        mSubscription = getView().getPrehandoverUser()
                .flatMap(new Func1<PrehandoverUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(PrehandoverUserInterface user) {
                        return PreDefectDataManager.sPreDefectDataModel.deleteBuzObjResultObservable(
                                new PreDefectServerInterface.DeletePreDefectArg(user, matterIdList, doType, malfunctionPointId))
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Only code 1 counts as success. Any other code, such as 0, shows the
                        // server's result message instead of the success UI.
                        if (result.getResultType() != 1) {
                            showInfo(result.getResultMessage());
                            return;
                        }
                        getView().showDeleteMattersSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Errors the common handler takes are not shown again. An
                        // ErrorCodeException shows the server's state message, and anything else
                        // shows the generic failed-data toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Detaching stops a delete still in flight, so its handlers never run against a detached
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
