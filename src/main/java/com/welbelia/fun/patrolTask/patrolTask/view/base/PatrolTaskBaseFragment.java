package com.welbelia.fun.patrolTask.patrolTask.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskContainerView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * <p>
 * Function : 巡检模块下的 Fragment 基类。实现 {@link UserBadAuthorityView} 接口， 由 {@link PatrolTaskContainerView}
 * 负责处理.<br>
 * Attention : Fragment 结点下的子结点如果有对 Activity 层要求的某些操作，应该向上传递。
 * 传递的参数应该是 ContainerView callback 接口，应该在 {@link #onAttach(Activity)} 方法里导入
 * </p>
 */
public abstract class PatrolTaskBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V,
        P> implements
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {


    /**
     * Set only when the host activity implements PatrolTaskContainerView. Otherwise it stays null,
     * and every method that delegates to it throws NullPointerException.
     */
    protected PatrolTaskContainerView mContainerView;
    protected PatrolTaskTitleBarView mToolBarManager;

    /**
     * Argument keys shared by subclasses; the code that writes an argument and the code that reads
     * it must use the same constant.
     */
    public static final String ARG_patrolAreaId="ARG_patrolAreaId";
    public static final String ARG_patrolPointId="ARG_patrolPointId";
    public static final String ARG_patrolRangeId="ARG_patrolRangeId";
    public static final String ARG_NFCTag="ARG_NFCTag";
    public static final String ARG_isFromTaskDetial="ARG_isFromTaskDetial";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PatrolTaskContainerView) {
            mContainerView = (PatrolTaskContainerView) activity;
            // The cast assumes the container is also a FragmentActivity; a container that is not
            // one throws ClassCastException.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so the toolbar is renewed and the container already
        // points at this fragment when the base class handles the view. The container may return
        // no toolbar.
        mToolBarManager = mContainerView.getPatrolTaskToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        //同步当前 Fragment 到 Activity 底下
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Does nothing by default; subclasses override it to handle a new intent.
     */
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public PatrolTaskContainerView getContainerView() {
        return mContainerView;
    }

    public PatrolTaskTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes on UserNotLoginException from the container when no user is logged in.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String alertMessage) {
        mContainerView.showKickOutUiAction(alertMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String alertMessage) {
        mContainerView.showPermissionRejectUiAction(alertMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String alertMessage) {
        mContainerView.showIdentityInvalidationUiAction(alertMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Presenters flatMap this observable, so their loads start only once it emits a user.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * 同步调用 WarnToast toast 弹框。
     *
     * @param point 提示语句
     */
    public void showWarnToast(String point) {
        showDialogToast(point, R.layout.patrol_toast_warn, R.id.tip_patrol_toast_warn);
    }

    /**
     * 同步调用 RightToastView toast 弹框。
     *
     * @param point 提示语句
     */
    public void showRightToast(String point) {
        showDialogToast(point, R.layout.patrol_toast_right, R.id.tip_patrol_toast_right);
    }

    /**
     * 同步调用 WrongToastView toast 弹框。
     *
     * @param point 提示语句
     */
    public void showWrongToast(String point) {
        showDialogToast(point, R.layout.patrol_toast_wrong, R.id.tip_patrol_toast_wrong);
    }

    /**
     * The layout must hold a TextView with id tipTextId, otherwise findViewById gives null or the
     * cast fails. The toast is long and centered; call it on the main thread.
     */
    private void showDialogToast(String point, @LayoutRes int layoutId, @IdRes int tipTextId) {
        Toast toast = new Toast(getContext());
        // Inflated with a null root, so layout params on the layout's root element are ignored.
        View rl = LayoutInflater.from(getContext()).inflate(layoutId, null);
        TextView textView = (TextView) rl.findViewById(tipTextId);
        textView.setText(point);
        toast.setView(rl);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void closePage() {
        mContainerView.pageBack();
    }

    /**
     * 确保此方法会在 UI 主线程调用。
     *
     * @param defaultTime 默认时间
     * @param minDate     最小时间
     * @param maxDate     最大时间
     * @return 附带泛型的 observable
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultTime, DateTime minDate, DateTime
            maxDate) {
        return mContainerView.showDatePickerUiAction(defaultTime, minDate, maxDate);
    }

    /**
     * 确保此方法会在 UI 主线程调用。
     *
     * @param defaultTime 默认时间
     * @param minDate     最小时间
     * @param maxDate     最大时间
     * @return 附带泛型的 observable
     */
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultTime, @NonNull DateTime minDate, @NonNull
            DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(defaultTime, minDate, maxDate);
    }

    /**
     * 确保此方法会在 UI 主线程调用。
     *
     * @param defaultTime 默认时间
     * @param minDate     最小时间
     * @param maxDate     最大时间
     * @return 附带泛型的 observable
     */
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultTime, @NonNull DateTime minDate, @NonNull
            DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(defaultTime, minDate, maxDate);
    }

    /**
     * 通知 Fragment 当前手机上的返回按钮被按下。
     *
     * @return 是否消耗掉此次事件。
     */
    @Override
    public boolean onBackPressed() {
        // False leaves the back press unconsumed, so default handling goes on; subclasses return
        // true to consume it.
        return false;
    }
}
