/*
 * Base fragment for the visit-appointment screens. It binds itself to a host activity that
 * implements VaContainerView and forwards nearly every view callback to that activity. onAttach
 * records the container and the activity's support FragmentManager. onViewCreated fetches the
 * title bar and attaches a private VaTipsPresenter, and onDestroyView resets the title bar and
 * detaches that presenter, so these steps rely on the normal lifecycle order. Subclasses supply
 * their main presenter through the generic parameters and can wire three document buttons to tip
 * selection. The tip dialog is built here; login, authority and user lookups are left to the
 * container.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base;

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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaTipsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaTipsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

public abstract class VaBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements VaTipsView, HoaAndFulTipDialogView
        , HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, VaUserView, FulUserView {


    /**
     * Fetched from the container in onViewCreated and reset with renew() when the view is
     * destroyed.
     */
    protected VaTitleBarView mToolBarManager;
    /**
     * Set only in onAttach, and only when the activity implements VaContainerView. The methods
     * below use it without a null check, so the host activity must implement that interface.
     */
    protected VaContainerView mContainerView;
    /**
     * Kept apart from the generic presenter P and used only for tip selection. It exists from
     * onViewCreated until onDestroyView detaches it.
     */
    private VaTipsPresenter mVaTipsPresenter;
    /**
     * Built on each showVaAndFulTipDialog call and dismissed when the view is destroyed.
     */
    private AlertDialog mVaTipDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container and the FragmentManager are set only in this branch. The cast below also
        // requires the activity to be a FragmentActivity.
        if (activity instanceof VaContainerView) {
            mContainerView = (VaContainerView) activity;
            mContainerView.setCurrentFragment(this);
            //向父类的 FragmentManager 赋值
            mFragmentManager = ((FragmentActivity)activity). getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated runs, so the title bar field is already set during the
        // superclass step.
        mToolBarManager = mContainerView.getVaToolBarView();
        super.onViewCreated(view, savedInstanceState);
        // A new tips presenter is made for each created view, which pairs with the detach in
        // onDestroyView.
        mVaTipsPresenter = new VaTipsPresenter();
        mVaTipsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToolBarManager != null){
            mToolBarManager.renew();
        }
        // Runs after the title bar reset and assumes onViewCreated has created the presenter.
        mVaTipsPresenter.detachView(false);
        if (mVaTipDialog != null){
            mVaTipDialog.dismiss();
            mVaTipDialog = null;
        }
    }

    /**
     * The three layouts map to tip numbers 1, 2 and 3 in argument order, so a click on llbtn2
     * calls selectTips(2). The presenter field is read at click time, so these listeners can be
     * set before onViewCreated, as long as no click comes earlier. Debouncing drops rapid repeat
     * taps.
     */
    protected void initDocumentsBtnLls(final LinearLayout llbtn1, final LinearLayout llbtn2, final LinearLayout llbtn3){
        llbtn1.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat(); mVaTipsPresenter.selectTips(1);}});

        llbtn2.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {super.showMethodPathInLogCat(); mVaTipsPresenter.selectTips(2);}});

        llbtn3.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {super.showMethodPathInLogCat(); mVaTipsPresenter.selectTips(3);}});
    }

    public VaContainerView getContainerView(){
        return mContainerView;
    }

    @Override
    public void showTipUi(VaTips tip) {
        mContainerView.showTipUi(tip);
    }

    @Override
    public Observable<FulUserInterface> getVaUser() {
        return mContainerView.getVaUser();
    }

    @Override
    public void showVaAndFulTipDialog(String tip, final VaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // Any earlier dialog is dismissed and a new one is built, so each call applies its own tip
        // and listener.
        if (mVaTipDialog != null){
            mVaTipDialog.dismiss();
        }
        View dialogContentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.hoa_dialog_tip, null, false);

        TextView tv_tip = (TextView) dialogContentView.findViewById(R.id.tv_hoa_dialog_tip);
        Button btn = (Button) dialogContentView.findViewById(R.id.btn_hoa_dialog_tip);

        tv_tip.setText(tip);
        // The dialog is dismissed before the listener runs; with a null listener the click
        // only closes the dialog.
        btn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mVaTipDialog.dismiss();
                if (hoaAndFulTipDialogListener!=null) {hoaAndFulTipDialogListener.onConfirmBanClick();}
            }
        });

        // Not cancelable, so the button is the only way to close it.
        mVaTipDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(dialogContentView)
                .create();

        mVaTipDialog.show();
    }

    /**
     * This and the following overrides pass authority, login and user requests straight to the
     * container.
     */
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
    public void toSaveUser(String accountId) {
        mContainerView.toSaveUser(accountId);
    }

    /**
     * Always returns false here; subclasses override it to change back-press handling.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
