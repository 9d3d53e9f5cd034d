/*
 * Subscribes to the view's pre-handover user stream and sends each user it emits to one of the
 * view's three state actions. An error in the stream closes the page instead. The subscription is
 * kept so that detachView can end it.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.view.PrehandoverStateHandleView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Turns the user's matter status into the state of the matter list page: 1 may add and submit
 * matters, 0 may only browse, any other value closes the page.
 */
public class PrehandoverStateHandlePresenter extends BasePresenter<PrehandoverStateHandleView> {
    /**
     * Subscription made by the latest handlePrehandoverState call; detachView ends it.
     */
    private Subscription mSubscription;

    public void handlePrehandoverState() {
        if (!isViewAttached()) return;
        mSubscription = getView().getPrehandoverUser().subscribe(new Action1<PrehandoverUserInterface>() {
            @Override
            public void call(PrehandoverUserInterface user) {
                // A user can arrive after the page has detached, so the view is checked on each
                // emission.
                if (!isViewAttached()) return;
                switch (user.getMatterStatus()) {
                    case 1:
                        getView().showUiAction4BrowsableAndSubmittableState();
                        break;
                    case 0:
                        getView().showUiAction4BrowsableButUnSubmittableState();
                        break;
                    // Any status other than 1 or 0, for example 2 or -1, lands here.
                    default:
                        getView().showUiAction4CloseState();
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached()) {
                    getView().closePage();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null when handlePrehandoverState returned early or never ran.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
