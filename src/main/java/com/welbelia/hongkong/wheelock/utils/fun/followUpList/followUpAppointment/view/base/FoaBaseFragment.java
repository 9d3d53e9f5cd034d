/*
 * Base fragment for the follow-up appointment screens that hands nearly all user, login, authority
 * and tip UI work to its host activity. In onAttach the host, which must implement
 * FoaContainerView, is stored and told that this fragment is now current. onViewCreated then takes
 * the toolbar from the host and creates its own FoaTipsPresenter. Document-row clicks ask that
 * presenter to pick a tip, and the result comes back through showTipUi to the host. onDestroyView
 * resets the toolbar and detaches the presenter, so onViewCreated must have run first.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaTipsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTipsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

/**
 * Subclasses supply their own view and presenter types, while the tips presenter and tip dialog
 * stay private to this base.
 */
public abstract class FoaBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements FoaTipsView, HoaAndFulTipDialogView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>,
        FoaUserView,
        FulUserView {

    /**
     * Taken from the host in onViewCreated; it is null until then.
     */
    protected FoaTitleBarView mToolBarManager;
    /**
     * Null if the host activity does not implement FoaContainerView, and every delegating method
     * below would then fail.
     */
    protected FoaContainerView mContainerView;

    /**
     * Built again on each showFoaAndFulTipDialog call, replacing the previous one.
     */
    private AlertDialog mFoaTipDialog;
    /**
     * Lives from onViewCreated to onDestroyView, and the document-row click handlers read it at
     * click time.
     */
    private FoaTipsPresenter mFoaTipsPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FoaContainerView) {
            mContainerView = (FoaContainerView) activity;
            mContainerView.setCurrentFragment(this);
            // The cast throws ClassCastException if the host implements FoaContainerView but is
            // not a FragmentActivity.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the toolbar is ready while the superclass sets up the
        // view.
        mToolBarManager = mContainerView.getFoaToolBarView();
        super.onViewCreated(view, savedInstanceState);
        mFoaTipsPresenter = new FoaTipsPresenter();
        mFoaTipsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mToolBarManager != null)
            mToolBarManager.renew();

        if (mFoaTipDialog != null) {
            mFoaTipDialog.dismiss();
            mFoaTipDialog = null;
        }

        // Throws a NullPointerException if onViewCreated never ran, because the presenter is only
        // created there.
        mFoaTipsPresenter.detachView(false);
    }

    /**
     * Each row is mapped to a fixed tip code: 1 for the first row, 2 for the second, 3 for the
     * third. The debounced listener drops rapid repeat taps.
     */
    protected void initDocumentsBtnLls(LinearLayout llDocumentWirs,
                                       LinearLayout llDocumentReports,
                                       LinearLayout llDocumentOta) {
        llDocumentWirs.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(1);
            }
        });
        llDocumentReports.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(2);
            }
        });
        llDocumentOta.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mFoaTipsPresenter.selectTips(3);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public FoaContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public void showTipUi(FoaTips tip) {
        mContainerView.showTipUi(tip);
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        return mContainerView.getFoaUser();
    }

    @Override
    public void showFoaAndFulTipDialog(String msg, final FoaAndFulTipDialogListener listener) {
        // Any earlier dialog is dismissed and a new one is built, so the message and listener
        // from this call are used.
        if (mFoaTipDialog != null)
            mFoaTipDialog.dismiss();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hoa_dialog_tip, null, false);

        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_hoa_dialog_tip);
        Button btnBan = (Button) dialogView.findViewById(R.id.btn_hoa_dialog_tip);

        tvTip.setText(msg);
        btnBan.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The dialog is dismissed before the listener runs. Because it is not
                // cancelable, this button is the only way to close it.
                mFoaTipDialog.dismiss();

                if (listener != null)
                    listener.onConfirmBanClick();
            }
        });

        // setCancelable(false) stops the back key and outside taps from closing the dialog.
        mFoaTipDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(dialogView)
                .create();
        mFoaTipDialog.show();
    }

    @Override
    public void showKickOutUi(String tip) {
        mContainerView.showKickOutUi(tip);
    }

    @Override
    public void showPermissionRejectUi(String tip) {
        mContainerView.showPermissionRejectUi(tip);
    }

    @Override
    public void showIdentityInvalidationUi(String tip) {
        mContainerView.showIdentityInvalidationUi(tip);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes on the host's UserNotLoginException unchanged.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String tip) {
        mContainerView.showKickOutUiAction(tip);
    }

    @Override
    public void showPermissionRejectUiAction(String tip) {
        mContainerView.showPermissionRejectUiAction(tip);
    }

    @Override
    public void showIdentityInvalidationUiAction(String tip) {
        mContainerView.showIdentityInvalidationUiAction(tip);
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
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String loginInfoJson) {
        mContainerView.toSaveUser(loginInfoJson);
    }
}
