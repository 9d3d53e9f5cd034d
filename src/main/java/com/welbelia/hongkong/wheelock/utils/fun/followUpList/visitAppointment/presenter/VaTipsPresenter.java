/*
 * Fetches one tip through the view's login action and VaDataManager, then shows it or an error
 * message. Only one request runs at a time: the current subscription is kept so that a new
 * selection, or detaching the view, unsubscribes the one before.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaTipsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the tip of the chosen type (1 to 3, the title bar's tip buttons) and shows it.
 */
public class VaTipsPresenter extends BasePresenter<VaTipsView> {
    private Subscription mSubscription;

    public void selectTips(final int type) {
        if (!isViewAttached()) return;
        // Dropping the earlier request stops a slow answer for the previous type from replacing
        // the newer tip: choosing type 1 and then 2 quickly shows only tip 2.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<VaTips>>() {
                    @Override
                    public Observable<VaTips> call(UserInterface user) {
                        return VaDataManager.getHandoverHouseTipsObservable(user, type, VaTips.class);
                    }
                }).subscribe(new Action1<VaTips>() {
                    @Override
                    public void call(VaTips tips) {
                        if (isViewAttached()) getView().showTipUi(tips);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A server error code shows the server's message; any other error shows
                        // the generic failed-to-get-data text.
                        if (e instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here makes sure no tip is delivered once the view is detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
