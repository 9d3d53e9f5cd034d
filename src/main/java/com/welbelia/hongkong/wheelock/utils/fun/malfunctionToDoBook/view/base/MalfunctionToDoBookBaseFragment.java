/*
 * onAttach casts the hosting activity to the container view and takes its support fragment
 * manager, so a host that does not implement MalfunctionToDoBookContainerView fails there with a
 * ClassCastException. When the view is created, the fragment fetches and renews the shared title
 * bar, makes itself the host's current fragment, and only then runs the base class's
 * onViewCreated. Fetching the user and the kick-out, permission, identity, login and no-user
 * callbacks are all forwarded unchanged to the host, so the host alone decides how they look.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Base fragment of the to-do book pages: it registers with its host (a
 * MalfunctionToDoBookContainerView), takes its title bar, and opens the other pages through it.
 */
public abstract class MalfunctionToDoBookBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {
    /**
     * Set in onAttach; every forwarding method below uses it, so calling one before attachment
     * throws a NullPointerException.
     */
    protected MalfunctionToDoBookContainerView mContainerView;
    /**
     * The host's title bar, renewed whenever this fragment's view is created; null when the host
     * gives none.
     */
    protected MalfunctionToDoBookTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContainerView = (MalfunctionToDoBookContainerView) activity;
        // mFragmentManager comes from the base class and is set to the activity's manager, not
        // this fragment's child manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getMalfunctionToDoBookToolBarView();
        // The null check lets a host without a title bar still carry the fragment.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registration runs on every view creation, so a fragment whose view is re-created becomes
        // the current one again.
        mContainerView.setCurrentFragment(this);
        // The base class runs last, so its setup already sees the renewed bar and this fragment
        // registered with the host.
        super.onViewCreated(view, savedInstanceState);
    }

    public MalfunctionToDoBookContainerView getContainerView() {
        return mContainerView;
    }

    public MalfunctionToDoBookTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookStateListPage(Context context, T fragment, String roomId, String roomNo, String title) {
        // Both page openers delegate to the host; the Observable answers with the opened page's
        // result bound to the given fragment.
        return mContainerView.showMalfunctionToDoBookStateListPage(context, fragment, roomId, roomNo, title);
    }

    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookRecordListPage(Context context, T fragment) {
        return mContainerView.showMalfunctionToDoBookRecordListPage(context, fragment);
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // The host's UserNotLoginException passes straight through to the caller.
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
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
