/*
 * Binds each equipment-item page to its host activity and forwards account prompts and date/time
 * pickers to it. onAttach requires the host to implement EquipmentItemContainerView and keeps it
 * with its support fragment manager. onViewCreated then reads the host's title bar, resets it for
 * top-level pages and registers the fragment with the host. The shown subclasses call
 * super.onViewCreated before their own setup, so the bar is ready for them. Delegating methods
 * return whatever the host returns.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemBaseView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemContainerView;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class EquipmentItemBaseFragment extends CaBaseViewFragment implements EquipmentItemBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {


    /**
     * Argument key for the item id; the creator page's builder writes it and its onViewCreated
     * reads it back.
     */
    public static final String ARG_EquipmentItemId = "ARG_EquipmentItemId";

    /**
     * Set in onAttach; every delegating method dereferences it, so none of them may run before
     * attachment.
     */
    protected EquipmentItemContainerView mContainerView;
    protected EquipmentItemTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a container view fails here at attach time. One that is a container
        // view but does not extend FragmentActivity fails the cast with a ClassCastException.
        if (activity instanceof EquipmentItemContainerView) {
            this.mContainerView = (EquipmentItemContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(EquipmentItemContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is fetched on every view creation and may be null. When present, it is reset
        // before subclass code sets the title and buttons; a page shown inside another page (a
        // tab of the item list) leaves the bar to that page.
        mToolBarManager = mContainerView.getEquipmentItemToolBarView();
        if (mToolBarManager != null && getParentFragment() == null) {
            mToolBarManager.renew();
        }
        // Every created view is passed to the host, nested pages included, so the host was last
        // given whichever view was created most recently.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public EquipmentItemContainerView getContainerView() {
        return mContainerView;
    }

    public EquipmentItemTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * UserNotLoginException from the host reaches the caller unchanged; the kick-out, rejection,
     * login and no-user prompts below are likewise handled by the host.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String reason) {
        mContainerView.showKickOutUiAction(reason);
    }

    @Override
    public void showPermissionRejectUiAction(String reason) {
        mContainerView.showPermissionRejectUiAction(reason);
    }

    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        mContainerView.showIdentityInvalidationUiAction(reason);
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
     * Default, minimum and maximum go to the host unchecked, and the returned Observable is the
     * host's own.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultValue, DateTime minValue, DateTime maxValue) {
        return mContainerView.showDatePickerUiAction(defaultValue, minValue, maxValue);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultValue, DateTime minValue, DateTime maxValue) {
        return mContainerView.showTimePickerUiAction(defaultValue, minValue, maxValue);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultValue, DateTime minValue, DateTime maxValue) {
        return mContainerView.showDateTimePickerUiAction(defaultValue, minValue, maxValue);
    }

    /**
     * Always false here; pages that handle back presses override it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


}
