/*
 * Base class for pre-handover point fragments. It ties each fragment to its host activity and
 * forwards login, permission and date-picker requests to that activity. onAttach checks the
 * activity implements PrehandoverPointContainerView and keeps it as mContainerView. onViewCreated
 * takes the shared toolbar from the container, resets it, and registers this fragment as the
 * container's current one. Every delegating method needs onAttach to have run first, because
 * mContainerView is set only there.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointBaseView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointContainerView;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 项目模块中fragment的基类
 * 方便获取这个fragment所实现的接口
 */
public class PrehandoverPointBaseFragment extends CaBaseViewFragment implements PrehandoverPointBaseView,
        UserBadAuthorityView<UserInterface>,DateTimePickerView1{

    /**
     * Shared argument key under which subclasses can keep a point id in their arguments.
     */
    public final static String ARG_PrehandoverPointId = "ARG_PrehandoverPointId";

    /**
     * 所在的activity所实现的方法*/
    protected PrehandoverPointContainerView mContainerView;
    /**
     * 页面标题栏操作器*/
    protected PrehandoverPointTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails early with a RuntimeException if the host activity does not implement
        // PrehandoverPointContainerView. The cast to FragmentActivity on the next lines also
        // requires the host to extend it.
        if(!(activity instanceof PrehandoverPointContainerView)){
            throw new RuntimeException("该fragment所在的activity"
                    + "必须继承自FragmentActivity，且实现PrehandoverPointContainerView接口");
        }

        mContainerView = (PrehandoverPointContainerView)activity;
        // Sets the fragment manager field inherited from CaBaseViewFragment to the host's support
        // fragment manager.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The toolbar is reset before super.onViewCreated. A subclass that calls super first and
        // then sets its own title keeps those settings.
        mToolBarManager = mContainerView.getPrehandoverPointToolBarView();

        // renew restores the default toolbar state, such as the back icon and a hidden save button
        // in PrehandoverPointTitleBarManager. This stops one page's setup from leaking into the
        // next.
        if (mToolBarManager != null)
            mToolBarManager.renew();

        // The container learns which fragment is showing every time a view is created, including
        // when the view is recreated.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PrehandoverPointContainerView getContainerView() {
        return mContainerView;
    }

    public PrehandoverPointTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String alert) {

        mContainerView.showKickOutUiAction(alert);
    }

    @Override
    public void showPermissionRejectUiAction(String alert) {

        mContainerView.showPermissionRejectUiAction(alert);
    }

    @Override
    public void showIdentityInvalidationUiAction(String alert) {

        mContainerView.showIdentityInvalidationUiAction(alert);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {

        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {

        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime day,DateTime minDateTime,DateTime maxDateTime) {

        return mContainerView.showDatePickerUiAction(day, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time,DateTime minDateTime,DateTime maxDateTime) {

        return mContainerView.showTimePickerUiAction(time, minDateTime, maxDateTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime datetime,DateTime minDateTime,DateTime maxDateTime) {

        return mContainerView.showDateTimePickerUiAction(datetime, minDateTime, maxDateTime);
    }
}
