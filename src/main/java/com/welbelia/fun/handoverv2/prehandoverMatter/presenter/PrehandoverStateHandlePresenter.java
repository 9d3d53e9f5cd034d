/*
 * Feeds the view's user stream into one of the three page states of HandoverV2StateHandleView. The
 * subscription is kept in a field so detachView can end it.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.HandoverV2StateHandleView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Turns the user's matter status into the state of the matter list page: 1 may add and submit
 * matters, 0 may only browse, any other value closes the page.
 */
public class PrehandoverStateHandlePresenter extends BasePresenter<HandoverV2StateHandleView> {
    private Subscription mSubscription;

    public void handlePrehandoverState() {
        if (!isViewAttached()) return;
        mSubscription = getView().getHandoverV2User().subscribe(new Action1<HandoverV2UserInterface>() {
            @Override
            public void call(HandoverV2UserInterface user) {
                // An emission can arrive after detach, so the view is checked again before use.
                if (!isViewAttached()) return;
                switch (user.getMatterStatus()) {
                    case 1:
                        getView().showUiAction4BrowsableAndSubmittableState();
                        break;
                    case 0:
                        getView().showUiAction4BrowsableButUnSubmittableState();
                        break;
                    // Any status other than 0 or 1, for example 2, closes the page.
                    default:
                        getView().showUiAction4CloseState();
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error in the user stream closes the page instead of choosing a state.
                if (isViewAttached()) {
                    getView().closePage();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // This runs after the base detach. The null check covers a detach before
        // handlePrehandoverState ever subscribed, and unsubscribing stops later emissions from
        // reaching the callbacks.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
