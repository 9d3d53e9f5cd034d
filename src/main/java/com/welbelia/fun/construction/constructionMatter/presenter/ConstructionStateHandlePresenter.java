/*
 * Reads the construction user from the view and maps its matter status to one of three page
 * states. The subscription is kept so detachView can cancel it, and an error closes the page.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.view.ConstructionStateHandleView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Turns the user's matter status into the state of the matter list page: 1 may add and submit
 * matters, 0 may only browse, any other value closes the page.
 */
public class ConstructionStateHandlePresenter extends BasePresenter<ConstructionStateHandleView> {
    private Subscription mSubscription;

    public void handleConstructionState() {
        if (!isViewAttached()) return;
        mSubscription = getView().getConstructionUser().subscribe(new Action1<ConstructionUserInterface>() {
            @Override
            public void call(ConstructionUserInterface user) {
                if (!isViewAttached()) return;
                // Only 1 and 0 have their own cases, so a status such as 2 or -1 falls to the
                // default and closes the page.
                switch (user.getMatterStatus()) {
                    case 1:
                        getView().showUiAction4BrowsableAndSubmittableState();
                        break;
                    case 0:
                        getView().showUiAction4BrowsableButUnSubmittableState();
                        break;
                    default:
                        getView().showUiAction4CloseState();
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed user lookup closes the page without a message.
                if (isViewAttached()) {
                    getView().closePage();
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
}
