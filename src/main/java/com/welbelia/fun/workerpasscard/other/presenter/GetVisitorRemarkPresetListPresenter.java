/*
 * Loads the visitor remark preset list for an attached view and reports the outcome back to it.
 * The view first supplies the logged-in user through showUserLoginUiAction; flatMap puts that user
 * into the request argument and asks OtherDataModel for the list. The emitted list goes to the
 * success callback, and any error goes to the failure callback. The subscription is kept so
 * detachView can cancel it, which means GetVisitorRemarkPresetList must be called while a view is
 * attached.
 */
package com.welbelia.fun.workerpasscard.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.workerpasscard.other.model.OtherDataModel;
import com.welbelia.fun.workerpasscard.other.model.OtherServerInterface;
import com.welbelia.fun.workerpasscard.other.model.bean.GetVisitorRemarkPresetListResultBean;
import com.welbelia.fun.workerpasscard.other.view.inter.GetVisitorRemarkPresetListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetVisitorRemarkPresetListPresenter extends BasePresenter<GetVisitorRemarkPresetListView> {
    private Subscription mSubscription;

    /**
     * Without an attached view there is no login source or result target, so the request is not
     * started.
     */
    public void GetVisitorRemarkPresetList() {
        if (!isViewAttached()) {
            return;
        }
        // Built with an empty string and captured by every callback below, so the same instance is
        // handed back to the view on success and on failure.
        final OtherServerInterface.GetVisitorRemarkPresetListArg lArg = new OtherServerInterface.GetVisitorRemarkPresetListArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<GetVisitorRemarkPresetListResultBean>>>() {
                    @Override
                    public Observable<ArrayList<GetVisitorRemarkPresetListResultBean>> call(UserInterface lUserInterface) {
                        // The user has to be set on the argument before the data model call,
                        // because the login step only produces it here.
                        lArg.setUser(lUserInterface);
                       return OtherDataModel.GetVisitorRemarkPresetListObservable(lArg);
                    }
                })
                .subscribe(new Action1<ArrayList<GetVisitorRemarkPresetListResultBean>>() {
                               @Override
                               public void call(ArrayList<GetVisitorRemarkPresetListResultBean> list) {
                                   // The view can detach while the request is in flight, so each
                                   // callback checks again before touching it.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   getView().showGetVisitorRemarkPresetListSuccUi(lArg,list);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().showGetVisitorRemarkPresetListFailUi(lArg);
                                e.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(final boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops late success or failure callbacks from reaching a view that has
        // already detached.
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
