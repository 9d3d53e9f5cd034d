/*
 * Picks the page state from the view's login step: once showUserLoginUiAction emits a user the
 * browsable-and-submittable actions run, and if it errors the close actions run.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

/**
 * Opens the matter list for a logged-in user, browsable and submittable; without a user the
 * list closes.
 */
public class FulStateHandlePresenter extends BasePresenter<FulStateHandleView> {
    public void handleFulState() {
        // With no view attached nothing is subscribed, so no state is shown.
        if (!isViewAttached()) return;
        getView().showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface user) {
                // Attachment is checked again because the callback can arrive after the view has
                // gone.
                if (isViewAttached()) getView().showUiAction4BrowsableAndSubmittableState();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (isViewAttached()) getView().showUiAction4CloseState();
            }
        });
    }
}
