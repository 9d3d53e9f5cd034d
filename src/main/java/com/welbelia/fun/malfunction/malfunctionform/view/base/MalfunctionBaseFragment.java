/*
 * Base class for the malfunction-module fragments. It binds each fragment to a host activity that
 * must implement MalfunctionContainerView, and it forwards user, authority, role and
 * page-navigation calls to that host. onAttach stores the host and its support FragmentManager.
 * onViewCreated then registers the fragment as current and renews the host's title bar. Every
 * delegating method dereferences mContainerView, so they work only after onAttach has run.
 * Subclasses read their inputs from the fragment arguments through getMatterId and
 * getAppStaffRole.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.base;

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
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionBaseView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionPageStarterView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/*********************************************************************
 *
 *  ---------------------------------------------------------------
 *  |                  Malfunction Page相关Fragment共用类                  |
 *  ---------------------------------------------------------------
 *
*********************************************************************/
public abstract class MalfunctionBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements MalfunctionBaseView, UserBadAuthorityView<UserInterface>, RepairRolePermissionView,
            MalfunctionPageStarterView
{



    /**
     * 相关信息参数传递的key
     */
    public static final String ARG_MatterId = "ARG_MatterId";
    public static final String ARG_Remark = "ARG_Remark";
    public static final String ARG_LocalBitmapPathList = "ARG_Remark";

    /**
     * Bundle keys for the can-not-do reason and remark. Each value is the same as its constant's
     * name.
     */
    public static final String ARG_CanNotDoReason = "ARG_CanNotDoReason";
    public static final String ARG_CanNotDoRemark = "ARG_CanNotDoRemark";

    /**
     *  mvp容器管理接口
     */
    protected MalfunctionContainerView mContainerView;

    /**
     *  mvp容器工具条接口管理，此接口对象是从容器中获取，
     */
    protected MalfunctionTitleBarView mToolBarManager;

    /**
     * 获取传递过来的事项ID
     */
    protected String getMatterId()
    {
        // Throws NullPointerException if the fragment was created without arguments, and returns
        // null when the key is absent from the bundle.
        return getArguments().getString(ARG_MatterId);
    }

    /**
     * 由activity调用
     * @param activity
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The host check runs right after super, so a wrong activity fails at attach time with a
        // RuntimeException rather than later inside a delegating call.
        if(!(activity instanceof MalfunctionContainerView))
        {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionContainerView接口");
        }

        // The cast to FragmentActivity on the next line has no check of its own. A host that
        // implements the interface but is not a FragmentActivity throws ClassCastException there.
        mContainerView = (MalfunctionContainerView)activity;
        //使用activity的FragmentManager
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    /**
     * 在这里设置ToolBar
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Registration, toolbar lookup and renewal all happen before super.onViewCreated, so the
        // host already treats this fragment as current when its title bar is fetched and renewed.
        mContainerView.setCurrentFragment(this);

        mToolBarManager = mContainerView.getMalfunctionToolBarView();

        // The host may return no toolbar. Then renew is skipped, and getToolBarManager returns
        // null to subclasses, which must check it.
        if(mToolBarManager != null)
        {
            mToolBarManager.renew();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public MalfunctionContainerView getContainerView()
    {
        return mContainerView;
    }

    public MalfunctionTitleBarView getToolBarManager()
    {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException
    {
        // The host throws UserNotLoginException when no user is logged in. Presenters such as the
        // editor-check presenter catch it and show the no-user UI.
        return  mContainerView.getUser();
    }

    /**
     * The authority callbacks below hold no logic of their own. Each passes its message straight
     * to the host activity, so kick-out, rejection, invalid-identity and login UI are handled in
     * one place for every fragment.
     */
    @Override
    public void showKickOutUiAction(String message)
    {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String remark)
    {
        mContainerView.showPermissionRejectUiAction(remark);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message)
    {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction()
    {
        // Returns the host's observable unchanged, so the logged-in user arrives however and
        // whenever the host delivers it.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction()
    {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<MalfunctionRole> getRepairRoleObservable()
    {
        // Role lookup is also left to the host, which decides how the repair role is obtained and
        // emitted.
        return mContainerView.getRepairRoleObservable();
    }

    /**
     * Each navigation method from here on returns the host's Observable of Result for the calling
     * fragment, so the caller can react to the outcome of the started page. The arguments are
     * passed along unchanged.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(
            Context context, T currentFragment, int malItemIndex, MalfunctionBean.MalItemBean malItemBeanArg)
    {
        return mContainerView.showMalItemEditorPage(context, currentFragment, malItemIndex, malItemBeanArg);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionCheckEditorPage(
            Context context, T currentFragment, String appStaffRole)
    {
        // appStaffRole is forwarded as given. getAppStaffRole reads the same kind of value from
        // this fragment's own arguments.
        return mContainerView.showMalfunctionCheckEditorPage(context, currentFragment, appStaffRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(
            Context context, T currentFragment, String matterId, String malfunctionId)
    {
        return mContainerView.showMalfunctionDetailPage(context, currentFragment, matterId, malfunctionId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionLocalDetailPage(
            Context context, T currentFragment, MalfunctionBean malfunctionBean)
    {
        // Passes a whole in-memory bean instead of ids, so the target page can show a record that
        // exists only locally.
        return mContainerView.showMalfunctionLocalDetailPage(context, currentFragment, malfunctionBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionUnableProcessPage(
            Context context, T currentFragment, String matterId, String malfunctionId)
    {

        return mContainerView.showMalfunctionUnableProcessPage(context, currentFragment, matterId, malfunctionId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionProcessRemarkPage(
            Context context, T currentFragment, String malfunctionId)
    {
        return mContainerView
                .showMalfunctionProcessRemarkPage(context, currentFragment, malfunctionId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionRectifiedResidential(
            Context context, T currentFragment, String matterId, String malfunctionId, MalfunctionBean malfunctionBean)
    {
        return mContainerView.showMalfunctionRectifiedResidential(context, currentFragment, matterId, malfunctionId, malfunctionBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionReplyOwnerPage(
            Context context, T currentFragment, String matterId, String malfunctionId, String canNotDoReason)
    {
        return mContainerView.showMalfunctionReplyOwnerPage(context,currentFragment,matterId,malfunctionId,canNotDoReason);
    }

    @Override
    public void showMalfunctionListPage(Context context, String matterId)
    {
        // Unlike the other navigation methods, this starts the list page without returning a
        // result stream, so the caller cannot observe its outcome.
        mContainerView.showMalfunctionListPage(context, matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRepairReportMaterialSelect(
            Context context, T currentFragment, MalfunctionBean malfunctionBean, String malfunctionDetailId, int malItemBeanIndex)
    {
        return mContainerView.showRepairReportMaterialSelect(context,currentFragment,malfunctionBean,malfunctionDetailId,malItemBeanIndex);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionSignaturePage(Context context, T currentFragment)
    {
        return mContainerView.showMalfunctionSignaturePage(context, currentFragment);
    }

    protected String getAppStaffRole()
    {
        // Uses the literal key appStaffRole rather than one of the ARG constants above. The same
        // null rules apply as in getMatterId.
        return getArguments().getString("appStaffRole");
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalItemDetailPage(Context context, T currentFragment,
                                                                            MalfunctionBean.MalItemBean malItemBeanArg)
    {
        return mContainerView.showMalItemDetailPage(context, currentFragment, malItemBeanArg);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2Page(
            Context context, T currentFragment, MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg)
    {
        // Hands the prepared upload argument to the host for the second editor step.
        return mContainerView.showMalfunctionEditor2Page(context, currentFragment, uploadMalfunctionArg);
    }

    @Override
    public void exsitMalfunctionModule()
    {
        // Leaves the whole malfunction module through the host, not just this fragment.
        mContainerView.exsitMalfunctionModule();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionRemarkList(Context context, T currentFragment, MalfunctionBean malfunctionBean, String matterId) {
        return mContainerView.showMalfunctionRemarkList(context,currentFragment,malfunctionBean,matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionSubmitRemark(Context context, T currentFragment, String malfunctionDetailId, String malfunctionDetailState) {
        return mContainerView.showMalfunctionSubmitRemark(context,currentFragment,malfunctionDetailId,malfunctionDetailState);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T currentFragment, String malfunction, String malfunctionDetailState) {
        return mContainerView.showMatterRemarkCreator(context,currentFragment,malfunction,malfunctionDetailState);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionDetialStateList(Context context, T currentFragment, String matterId, String malfunctionDetailId) {
        return mContainerView.showMalfunctionDetialStateList(context,currentFragment,matterId,malfunctionDetailId);
    }

    @Override
    public boolean onBackPressed()
    {
        // Returns false unless a subclass overrides it. The base class takes no action of its own
        // on back.
        return false;
    }
}
