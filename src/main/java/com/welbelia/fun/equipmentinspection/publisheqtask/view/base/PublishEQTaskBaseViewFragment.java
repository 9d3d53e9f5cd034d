/*
 * An abstract variant of PublishEQTaskBaseFragment that repeats its attach, view-creation and
 * forwarding logic. It implements only PublishEQTaskBaseView and UserBadAuthorityView, so it
 * offers no date or time pickers. onAttach stores the host, which must implement
 * PublishEQTaskContainerView, and every user and authority call is forwarded to it. onViewCreated
 * renews the shared title bar if there is one and marks this fragment as current before calling
 * the superclass. Because it is abstract, it is used only through subclasses.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskBaseView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskContainerView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskTitleBarView;

import rx.Observable;

public abstract class PublishEQTaskBaseViewFragment extends CaBaseViewFragment implements PublishEQTaskBaseView,UserBadAuthorityView<UserInterface> {

    /**
     * This is set in onAttach, and the forwarding methods below assume attachment has already
     * happened.
     */
    protected PublishEQTaskContainerView mContainerView;
    protected PublishEQTaskTitleBarView mToolBarManager;

    public PublishEQTaskBaseViewFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PublishEQTaskContainerView) {
            mContainerView = (PublishEQTaskContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            // A host that does not implement the container interface is rejected here with the
            // shared message from PublishEQTaskContainerView.
            throw new RuntimeException(PublishEQTaskContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title bar is accepted: renew is skipped and getToolBarManager then returns null.
        mToolBarManager = mContainerView.getPublishEQTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PublishEQTaskContainerView getContainerView() {
        return mContainerView;
    }

    public PublishEQTaskTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String ExtraInfo) {
        mContainerView.showKickOutUiAction(ExtraInfo);
    }

    @Override
    public void showPermissionRejectUiAction(String ExtraInfo) {
        mContainerView.showPermissionRejectUiAction(ExtraInfo);
    }

    @Override
    public void showIdentityInvalidationUiAction(String ExtraInfo) {
        mContainerView.showIdentityInvalidationUiAction(ExtraInfo);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The container shows the login UI, and the Observable it returns is passed back as is, so
        // subscribers get whatever user it emits.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
