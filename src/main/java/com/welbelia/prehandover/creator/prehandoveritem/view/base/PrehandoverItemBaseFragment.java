/*
 * Base fragment for pre-handover item screens that hands almost all user, permission and picker
 * work to its host activity. Attaching requires the activity to implement
 * PrehandoverItemContainerView and keeps it as mContainerView. View creation then fetches the
 * shared title bar from that container, resets it, and registers this fragment as current. Later
 * calls for user lookup, login, kick-out, permission and date or time pickers forward to the
 * container, so none of them work before onAttach has run. onBackPressed answers locally
 * instead.
 */
package com.welbelia.prehandover.creator.prehandoveritem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemContainerView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemBaseView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemTitleBarView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

import org.joda.time.DateTime;

import rx.Observable;

public class PrehandoverItemBaseFragment extends CaBaseViewFragment implements PrehandoverItemBaseView,
		UserBadAuthorityView<UserInterface>,PrehandoverUserView, DateTimePickerView1 {
	public static final String ARG_PrehandoverItemId = "ARG_PrehandoverItemId";


    protected PrehandoverItemContainerView mContainerView;

    protected PrehandoverItemTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach with a RuntimeException rather than later on the first forwarded call;
        // the message asks for a FragmentActivity that implements the container interface.
        if (!(activity instanceof PrehandoverItemContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现PrehandoverItemContainerView接口");
        }
        mContainerView = (PrehandoverItemContainerView) activity;

        // Requires the activity to also be a FragmentActivity, or this cast throws
        // ClassCastException; the support fragment manager goes into the inherited
        // mFragmentManager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar; mToolBarManager then stays null and the reset is
        // skipped, so code that uses it must check for null.
        mToolBarManager = mContainerView.getPrehandoverItemToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Done before super.onViewCreated, so the title bar is reset and the container knows the
        // current fragment before any base-class view setup runs.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public PrehandoverItemContainerView getContainerView() {
        return mContainerView;
    }

    public PrehandoverItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Passes on whatever user or UserNotLoginException the container produces.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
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

	/**
	 * The three picker calls pass now, minTime and maxTime to the container unchanged and return
	 * its Observable of the chosen DateTime.
	 */
	@Override
	public Observable<DateTime> showDatePickerUiAction(DateTime now, DateTime minTime, DateTime maxTime) {
		return mContainerView.showDatePickerUiAction(now, minTime, maxTime);
	}



	@Override
	public Observable<DateTime> showTimePickerUiAction(DateTime now, DateTime minTime, DateTime maxTime) {
		return mContainerView.showTimePickerUiAction(now, minTime, maxTime);
	}

	@Override
	public Observable<DateTime> showDateTimePickerUiAction(DateTime now, DateTime minTime, DateTime maxTime) {
		return mContainerView.showDateTimePickerUiAction(now, minTime, maxTime);
	}

	/**
	 * 交由父容器获取用户
	 */
	@Override
	public Observable<PrehandoverUserInterface> getPrehandoverUser() {
		return mContainerView.getPrehandoverUser();
	}

	/**
	 * 保存用户
	 *
	 * @param handoverV2UserInterfaceId
	 */
	@Override
	public void toSaveUser(String userJson) {
		mContainerView.toSaveUser(userJson);
	}

	/**
	 * Always returns false, whatever the screen state.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

}
