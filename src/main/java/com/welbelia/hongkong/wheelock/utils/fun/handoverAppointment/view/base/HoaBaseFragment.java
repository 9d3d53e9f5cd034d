/*
 * Handover fragments depend on their host activity for all user and authority handling. onAttach
 * checks that the host is a HoaContainerView and keeps it. onViewCreated takes and renews the
 * host's toolbar and registers this fragment as the current one. The user, login, kick-out,
 * permission and identity methods all forward to the host. The class also wires three tip buttons,
 * each of which fetches its tip type after login and shows it through the host.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentTips;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base fragment of the handover appointment pages: it registers with its host activity (a
 * HoaContainerView), takes the host's title bar, and hands user and authority requests to it.
 */
public abstract class HoaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, HoaUserView {
    /**
     * Set in onAttach. Every forwarding method dereferences it, so none of them may run before
     * attach.
     */
    protected HoaContainerView mContainerView;
    /**
     * Null when the host supplies no toolbar, which is why renew is guarded.
     */
    protected HoaTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with a clear message instead of a later ClassCastException. The FragmentActivity
        // cast below still assumes the host is one.
        if (!(activity instanceof HoaContainerView)) {
            throw new RuntimeException("The activity must be a FragmentActivity implementing HoaContainerView");
        }
        mContainerView = (HoaContainerView) activity;
        // Fills the superclass field from the host's support fragment manager.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched again for each new view, so the toolbar is renewed every time this page's view
        // is built.
        mToolBarManager = mContainerView.getHoaToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registered before the superclass hook runs, so the host already points at this fragment
        // during the subclass's view setup.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The three tip buttons (handover documents, occupation tips, acceptance tips) load tips 1 to 3
     * and show them through the host.
     */
    protected void initDocumentsBtnLls(View btn1, View btn2, View btn3) {
        // All three views must be non-null, because a null one throws at setOnClickListener.
        View[] buttons = {btn1, btn2, btn3};
        for (int i = 0; i < buttons.length; i++) {
            // Index 0 maps to tip type 1, so btn3 requests type 3. The final copy lets the
            // anonymous listener capture the value.
            final int type = i + 1;
            buttons[i].setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showTips(type);
                }
            });
        }
    }

    /**
     * The subscription is not kept, so the request outlives the fragment. Both callbacks check
     * isAdded before they touch the host.
     */
    private void showTips(final int type) {
        showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<HandoverAppointmentTips>>() {
            @Override
            public Observable<HandoverAppointmentTips> call(UserInterface user) {
                return VaDataManager.getHandoverHouseTipsObservable(user, type, HandoverAppointmentTips.class);
            }
        }).subscribe(new Action1<HandoverAppointmentTips>() {
            @Override
            public void call(HandoverAppointmentTips tips) {
                if (isAdded()) mContainerView.showTipUi(tips);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Only server error codes produce a message. Network and other failures are
                // dropped silently.
                if (isAdded() && e instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                }
            }
        });
    }

    /** The user's data fetched again after a change is kept by the host. */
    public void doAfterGetUserInfo(String userInfo) {
        // Passes the raw string on unchanged.
        mContainerView.toSaveUser(userInfo);
    }

    public HoaContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Each method from here down forwards to the host, so the behaviour is the host's and is
     * available only after onAttach.
     */
    @Override
    public Observable<HoaUserInterface> getHoaUser() {
        return mContainerView.getHoaUser();
    }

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

    @Override
    public void showKickOutUi(String message) {
        mContainerView.showKickOutUi(message);
    }

    @Override
    public void showPermissionRejectUi(String message) {
        mContainerView.showPermissionRejectUi(message);
    }

    @Override
    public void showIdentityInvalidationUi(String message) {
        mContainerView.showIdentityInvalidationUi(message);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }
}
