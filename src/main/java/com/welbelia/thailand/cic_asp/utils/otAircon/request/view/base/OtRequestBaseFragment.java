/*
 * Base class for the OT request pages. It casts the host activity to OtRequestContainerView when
 * attached and forwards the user, the authority actions, the login action and the date and time
 * pickers to that container. Top-level pages register themselves as the container's current
 * fragment on each resume, while child fragments inside another fragment do not.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * An OT request page. Its activity (an OtRequestContainerView) keeps the user, the title bar and
 * the pickers; the page registers itself there for back presses.
 */
public abstract class OtRequestBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface>, DateTimePickerView {
    /**
     * Set in onAttach; every forwarding method below needs it, so none of them works before
     * attach.
     */
    protected OtRequestContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // OtRequestContainerView.
        mContainerView = (OtRequestContainerView) activity;
        // The cast also requires a FragmentActivity, whose support fragment manager these pages
        // use.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page with no parent fragment becomes current, so a nested page cannot take the
        // container's place for its host.
        if (getParentFragment() == null) {
            mContainerView.setCurrentFragment(this);
        }
    }

    public OtRequestContainerView getContainerView() {
        return mContainerView;
    }

    public OtRequestTitleBarView getToolBarView() {
        return mContainerView.getOtRequestToolBarView();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Throws UserNotLoginException when the container has no logged-in user.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Presenters flatMap this observable into their server requests, so it must emit the user
        // for them to run.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit) {
        // The picked value comes back through the container's observable.
        return mContainerView.showDatePickerUiAction(dateTimeInit);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTimeInit) {
        return mContainerView.showTimePickerUiAction(dateTimeInit);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTimeInit) {
        return mContainerView.showDateTimePickerUiAction(dateTimeInit);
    }
}
