/*
 * Abstract base for visitor management staff fragments that attaches to a
 * VisitorManagementContainerView activity and sends user and authority requests to it. It keeps
 * the container and its support fragment manager from onAttach. In onViewCreated it resets the
 * shared title bar and registers itself as the current fragment before the superclass runs. Unlike
 * VisitorManagementBaseStaffFragment, it does not handle date or time pickers.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import rx.Observable;

/**主要实现公共接口以及支撑类的view部分**/
public abstract class VisitorManagementBaseViewStaffFragment extends CaBaseViewFragment implements
        VisitorManagementBaseView, UserBadAuthorityView<UserInterface>
{

    /**
     * Set in onAttach, so every delegating method below needs the fragment to be attached.
     */
    protected VisitorManagementContainerView mContainerView;
    protected VisitorManagementTitleBarView mToolBarManager; //负责整个页面的title bar


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the host activity does not implement the container interface; the next cast
        // also requires a FragmentActivity.
        if(!(activity instanceof VisitorManagementContainerView)){
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口");
        }
        mContainerView = ((VisitorManagementContainerView) activity);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar may be absent, so renew runs only when one is returned; renew resets what
        // an earlier page changed.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        if(mToolBarManager != null){
            mToolBarManager.renew();
        }
        // Registers this page with the container before super.onViewCreated runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the container handle back presses unless a subclass overrides this.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public VisitorManagementContainerView getContainerView() {
        return mContainerView;
    }

    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes the signed-in user lookup to the container, including its UserNotLoginException.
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
