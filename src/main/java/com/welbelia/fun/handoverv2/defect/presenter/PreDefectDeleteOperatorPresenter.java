/*
 * Each of the three public entry points takes one id from a matter, point or item and passes it to
 * a single private request method. That method waits for the view's user, builds a delete argument
 * from the user and the id, and sends it through the shared defect data model. A loading dialog
 * opens before the request and closes on the result or error path, but only while a view is still
 * attached. The subscription is kept so that detachView can cancel it.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Deletes from a handover v2 defect: the server's DeleteMatter takes the ids of the marked images
 * (MalfunctionImageIdList), those of a point or an item, or the matter's id.
 */
public class PreDefectDeleteOperatorPresenter extends BaseUserPresenter<PreDefectDeleteOperatorView> {
    /**
     * Each delete call reassigns this without cancelling the earlier request, so detachView can
     * cancel only the latest one.
     */
    private Subscription mSubscription;

    public void deleteMatter(MalfunctionClassBean matter) {
        // The matter's id travels in the same argument that points and items fill with their image
        // ids.
        delete(matter.getMatterId());
    }

    public void deletePoint(PrehandoverPointBean point) {
        delete(point.getMalfunctionImageId());
    }

    public void deleteItem(PrehandoverItemBean item) {
        delete(item.getMalfunctionImageId());
    }

    private void delete(final String malfunctionImageIdList) {
        // With no view there is no user source, so nothing is sent and no dialog opens.
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2UserInterface user) {
                        // The server call is built only after the view's user observable emits,
                        // and each emitted user sends one delete.
                        return PreDefectDataManager.sPreDefectDataModel.deleteBuzObjResultObservable(
                                new HandoverV2DefectServerInterface.DeletePreDefectArg(user, malfunctionImageIdList))
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        // A result can arrive after detach; returning here keeps the callback away
                        // from a view that is gone.
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Only result type 1 counts as success; a 0, for example, shows the
                        // server's result message and skips the success UI.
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
                        // When the common helper has handled the error, no second message is
                        // shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        if (throwable instanceof ErrorCodeException) {
                            // Server errors show their status message, and any other throwable
                            // shows the generic failure toast.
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
        // Cancelling here drops any pending callback of the last delete.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
