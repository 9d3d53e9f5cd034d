/*
 * Loads the visitor parking-space list for the attached view. It waits for the view's user-login
 * Observable, puts that user on a new request argument, fetches the list through OtherDataModel,
 * and reports success or failure to the view. The last list received is kept for
 * getVisitorCarParkingSpaceBeans, and detaching the view cancels the pending request.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkingSpaceBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkingSpaceListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetVisitorCarParkingSpaceListPresenter extends BasePresenter<GetVisitorCarParkingSpaceListView> {
    /**
     * Holds the subscription of the latest load so detachView can cancel it.
     */
    private Subscription mSubscription;

    /**
     * Null until the first successful load; replaced on each later success and left unchanged on
     * failure.
     */
    private ArrayList<VisitorCarParkingSpaceBean> mVisitorCarParkingSpaceBeans;

    public void GetVisitorCarParkingSpaceList() {
        // Without an attached view there is no login Observable to subscribe to, so nothing is
        // requested.
        if (!isViewAttached()) {
            return;
        }
        // Created once per call and captured by both callbacks, so the view gets back the same
        // argument the user was set on.
        final OtherServerInterface.GetVisitorCarParkingSpaceListArg lArg = new OtherServerInterface.GetVisitorCarParkingSpaceListArg();

        mSubscription = this.getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<VisitorCarParkingSpaceBean>>>() {
                    @Override
                    public Observable<ArrayList<VisitorCarParkingSpaceBean>> call(final UserInterface pUserInterface) {
                        lArg.setUser(pUserInterface);
                        return OtherDataModel
                                .GetVisitorCarParkingSpaceListObservable(lArg);
                    }
                })
                .subscribe(new Action1<ArrayList<VisitorCarParkingSpaceBean>>() {
                    @Override
                    public void call(final ArrayList<VisitorCarParkingSpaceBean> pTaskResults) {

                        // Checked again because the result arrives later and the view may have
                        // detached in the meantime.
                        if (!isViewAttached()) {
                            return;
                        }

                        mVisitorCarParkingSpaceBeans = pTaskResults;
                        getView().showGetVisitorCarParkingSpaceListSuccUi(lArg, mVisitorCarParkingSpaceBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetVisitorCarParkingSpaceListFailUi(lArg);
                        throwable.printStackTrace();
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

    public ArrayList<VisitorCarParkingSpaceBean> getVisitorCarParkingSpaceBeans() {
        return mVisitorCarParkingSpaceBeans;
    }
}
