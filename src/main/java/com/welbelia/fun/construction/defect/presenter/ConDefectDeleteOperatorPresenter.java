/*
 * Deletes a repair sheet matter on the server as the current construction user. Each public
 * overload reduces its argument to a matter id and calls the private deleteMatters. That method
 * waits for the user from the view, sends a DeleteConDefectArg through the defect data model and
 * reports the outcome to the view. The pending request is kept in mSubscription so that detachView
 * can cancel it.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDeleteOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Deletes matters of a repair sheet through DeleteMatterByStaff; the view reloads on success.
 */
public class ConDefectDeleteOperatorPresenter extends BaseUserPresenter<ConDefectDeleteOperatorView> {
    /**
     * Only the most recent request is kept here, and detachView cancels that one.
     */
    private Subscription mSubscription;

    public void deleteMatters(ConstructionMatter matter) {
        deleteMatters(matter.getMatterId());
    }

    public void deleteMatters(ConstructionItem item) {
        deleteMatters(item.getMatterId());
    }

    private void deleteMatters(final String matterIdList) {
        // With no view attached nothing runs, not even the loading dialog.
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(ConstructionUserInterface user) {
                        // Runs for each user the view emits, building the delete request for that
                        // user, so a user stream that emitted twice would send two deletes.
                        return ConDefectDataManager.sConDefectDataModel.deleteBuzObjResultObservable(
                                new ConDefectServerInterface.DeleteConDefectArg(user, matterIdList)).Observable();
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        // The view may have gone while the request ran, so it is checked again
                        // before the loading dialog is touched.
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Only result type 1 counts as success; any other value shows the generic
                        // delete failure text, and the view's success method is not called.
                        if (result.getResultType() != 1) {
                            showInfo(R.string.construction_defect_detail_delete_fail);
                            return;
                        }
                        getView().showDeleteMattersSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();
                        // Failures that the shared utility recognises are handled there and stop
                        // here; an ErrorCodeException shows the server's state message, and
                        // anything else shows the generic failure text.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        if (throwable instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.construction_defect_detail_delete_fail);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing drops a request still in flight so that its callbacks do not run after the
        // view is gone.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
