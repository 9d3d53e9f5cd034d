/*
 * Hosts exactly one equipment-task fragment page per launch. The static start methods use ABuilder
 * to build an Intent that carries a page tag and a Parcelable fragment builder. The Rx variants
 * hand that Intent to RxActivityResult and return an Observable of the result. onCreate reads the
 * tag, sets up the toolbar, and then showFragmentUi picks the matching builder extra and displays
 * it. The shown fragment registers itself through setCurrentFragment, which holds it weakly. Back
 * presses and activity results go to that fragment first, and closeCurrentPage then either
 * finishes the Activity or pops the fragment back stack, depending on BACK_STACK_ENTRY_COUNT.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskTitleBarManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskBaseView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskContainerView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskTitleBarView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.page.EQTaskItemCreatorFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.page.EQTaskItemDetailFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.page.EquipmentTaskCreatorFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.page.EquipmentTaskMultiListFragment;
import com.welbelia.greateagle.ontolo.staff.R;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 功能：模块主框架类
 * 说明：模块独立入口类，拥有独立的Activity生命周期；
 * 该Activity内主要是为其他Fragment提供Container占位；实现{@link EquipmentTaskContainerView}
 * 接口，为子类Fragment提供
 * <ul>
 * <li>标题管理器;</li>
 * <li>页面信息;</li>
 * <li>页面跳转管理方法;</li>
 * </ul>
 * <p>
 * 参考{@link EquipmentTaskContainerView}
 * 参考{@link EquipmentTaskTitleBarView}
 * 参考{@code R.layout.equipmenttask_activity_main}
 */
public class EquipmentTaskActivity extends AppBaseActivity implements EquipmentTaskContainerView {

    //region ***************************************域变量定义***************************************
    public Toolbar mToolbar;
    /**
     * showFragmentUi switches this animator to child index 1 before the page fragment is
     * displayed.
     */
    public ViewAnimator mViewAnimator;
    /**
     * Created in afterViews and returned by getEquipmentTaskToolBarView, so it is null until
     * onCreate has run past afterViews.
     */
    private EquipmentTaskTitleBarManager mToolBarManager;

    /**
     * 弱引用中保存的是当前显示的Fragment
     * 参考 {@link #setCurrentFragment}
     * 参考 {@link #callOnActivityResult}
     */
    private WeakReference<EquipmentTaskBaseView> mCurrentFragmentWeakRef;//当前显示的fragment
    /**
     * 页面入口标识
     */
    private String mPageTag;
    //endregion 域变量定义



    //*************************** 外部可调用的模块入口 (静态方法通常称之为入口) **************************

    /**
     * 功能：展示任务列表页面
     *
     * @param context 跳转参数
     * @param userId  userid
     */
    public static void startEquipmentTaskListPage(Context context, String userId) {
        // Fire-and-forget launch: displayActivity calls startActivity, so no result comes back to
        // the caller; the user id travels inside the list fragment's builder.
        new ABuilder(context, EquipmentTaskMultiListFragment.PAGE_TAG)
                .setEquipmentTaskListFragmentBuilder(new EquipmentTaskMultiListFragment.Builder(userId)).displayActivity();
    }

    /**
     * 功能：展示任务列表页面，可通过返回的Observable获取页面返回信息
     *
     * @param context 跳转参数
     * @param fragment  来自于哪个fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentTaskListPage(Context context, T fragment) {
        // This overload gives the list builder an empty user id instead of a caller-supplied one.
        Intent builder = new ABuilder(context, EquipmentTaskMultiListFragment.PAGE_TAG)
                .setEquipmentTaskListFragmentBuilder(new EquipmentTaskMultiListFragment.Builder("")).getIntent();
        // RxActivityResult starts the Intent on behalf of the given fragment and emits the page's
        // result through the returned Observable.
        return RxActivityResult.on(fragment).startIntent(builder);
    }
    /**
     * 功能：展示任务明细详情页面
     *
     * @param context 跳转参数
     */
    public static void startEquipmentTaskDetailPage(Context context, String eqProject, String eqVersionType, String eqTaskNo, String fragmentCode) {
        // Only the detail builder is set here, so the other three builder extras are written into
        // the Intent as null.
        new ABuilder(context, EQTaskItemDetailFragment.PAGE_TAG)
                .setEQTaskItemDetailFragmentBuilder(new EQTaskItemDetailFragment.Builder(context, eqProject, eqVersionType, eqTaskNo, fragmentCode)).displayActivity();
    }


    /**
     * 功能：展示任务明细详情页面，可通过返回的Observable获取页面返回信息
     *
     * @param context 跳转参数
     * @param fragment  来自于哪个fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentTaskDetailPage(Context context, T fragment, String eqProject, String eqVersionType, String eqTaskNo, String fragmentCode) {
        // Same Intent as the fire-and-forget detail launch, but returned rather than started
        // directly.
        Intent builder = new ABuilder(context, EQTaskItemDetailFragment.PAGE_TAG)
                .setEQTaskItemDetailFragmentBuilder(new EQTaskItemDetailFragment.Builder(context, eqProject, eqVersionType, eqTaskNo, fragmentCode)).getIntent();
        // The caller subscribes to the returned Observable to receive the detail page's result.
        return RxActivityResult.on(fragment).startIntent(builder);
    }

    /**
     * 功能：展示任务创建页面
     *
     * @param context 跳转参数
     * @param fragment  来自于哪个fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startEquipmentTaskCreatorPage(Context context, T fragment, EquipmentTaskBean eqTaskInstance, EQEquipmentItemEntity equipmentItemEntity) {
        // Opens the task creator page; its builder receives the task bean and the equipment item
        // to prefill from.
        Intent builder = new ABuilder(context, EquipmentTaskCreatorFragment.PAGE_TAG)
                .setEquipmentTaskCreatorFragmentBuilder(new EquipmentTaskCreatorFragment.Builder(context, eqTaskInstance, equipmentItemEntity)).getIntent();
        return RxActivityResult.on(fragment).startIntent(builder);

    }

    /**
     * 功能：展示任务明细创建页面
     *
     * @param context 跳转参数
     * @param fragment  来自于哪个fragment
     */
    public static <T extends Fragment> Observable<Result<T>> startEQTaskItemCreatorPage(Context context, T fragment, EQTaskItemBean eqTaskItemBean, EQEquipmentItemEntity equipmentItemEntity) {
        // Opens the task item creator page; it is keyed by its own page tag so showFragmentUi
        // reads the matching extra.
        Intent builder = new ABuilder(context, EQTaskItemCreatorFragment.PAGE_TAG)
                .setEQTaskItemCreatorFragmentBuilder(new EQTaskItemCreatorFragment.Builder(context, eqTaskItemBean, equipmentItemEntity)).getIntent();
        return RxActivityResult.on(fragment).startIntent(builder);
    }

    //region ***********************************生命周期函数纯代码*************************************

    /**
     * 布局xml{@link R.layout#equipmenttask_activity_main}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task receives a launcher MAIN intent, the Activity finishes and returns
        // before setContentView, so none of the later setup runs.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            // Any other non-root launch is only logged and continues normally.
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + action);
        }

        // The layout must be set before initView looks up views, and initData must run before
        // afterViews, because showFragmentUi reads mPageTag.
        setContentView(R.layout.equipmenttask_activity_main);
        // Locks the screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        initData();
        initView();
        afterViews();
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //endregion 生命周期函数纯代码

    private void initData() {
        // Null when the Intent carries no tag; in that case none of the branches in showFragmentUi
        // match.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // Both ids must exist in equipmenttask_activity_main, or the later calls on these fields
        // fail.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_equipmenttask_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_equipmenttask_activity_main);
    }

    /**
     * initView and setListener
     * 执行于{@link #onCreate(Bundle)};
     */
    void afterViews() {
        mToolBarManager = new EquipmentTaskTitleBarManager(this, mToolbar);
        // Starts with an empty title; the shown fragment is expected to set its own title.
        mToolBarManager.init().setTitle("");
        // The toolbar's navigation button goes through onBackPressed, so the current fragment
        // still gets the first chance to consume it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 开启并显示功能页面
     * 根据PAGE_TAG定义的Tag获得相应的fragment
     * 参考{@link #afterViews()}
     */
    public void showFragmentUi() {
        // Shows the animator's second child, index 1.
        mViewAnimator.setDisplayedChild(1);
        // The tag constant is placed on the left of equals so a null mPageTag yields false instead
        // of throwing; mPageTag must match one of the four tags, because the builder field is only
        // assigned inside these branches.
        if (EquipmentTaskMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentTaskListFragmentBuilder);
        }
        if (EQTaskItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EQTaskItemDetailFragmentBuilder);
        }
        if (EQTaskItemCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EQTaskItemCreatorFragmentBuilder);
        }
        if (EquipmentTaskCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mEquipmentTaskFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EquipmentTaskCreatorFragmentBuilder);
        }
        // Hands this Activity to the builder, clears any earlier fragments from the stack, and
        // then shows the page.
        mEquipmentTaskFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        //先调用fragment中的方法
        if (callOnBackPressed()) {//是否消耗事件
            return;
        }
        // Nothing consumed the back press, so the current page is closed.
        closeCurrentPage();
    }

    /**
     * 关闭当前页面
     * 建议在onBackPressed()方法中调用此方法
     */
    public void closeCurrentPage() {
        //当前界面若是fragment的第一个进入的页面，使用finish就是关闭当前页面；否则调用super.onBackPressed()
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 通知当前Fragment的onActivityResult方法，一般用于处理startActivityForResult后的返回事件
     * 参考{@link #callOnActivityResult}
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base class handling first, then passes the same three values to the registered
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }
    /**
     * 设置当前显示的Fragment，使用弱引用保存
     * 使用{@link #callOnBackPressed()}询问当前Fragment是否消耗{@code onBackPressed}事件
     * 使用{@link #callOnActivityResult}通知当前Fragment的onActivityResult事件
     *
     * @param currentFragment
     */
    @Override
    public void setCurrentFragment(EquipmentTaskBaseView currentFragment) {
        // Each call replaces the earlier reference; holding it weakly lets a removed fragment be
        // garbage-collected instead of kept alive by this Activity.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    /**
     * 通知目标fragment的onActivityResult方法
     * 参考{@link #onActivityResult}
     * 参考 {@link #setCurrentFragment}
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until some fragment has called setCurrentFragment.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        // get() returns null once the fragment has been collected, and the result is then dropped
        // silently.
        EquipmentTaskBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 通知目标Fragment处理回退按钮
     * 参考{@link #onBackPressed()}
     * 参考{@link #setCurrentFragment}
     *
     * @return true则表示消耗事件；false则不消耗事件
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            EquipmentTaskBaseView currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null) {
                return currentFragment.onBackPressed();
            }
        }
        // No fragment is registered, or it has been collected, so the press is not consumed and
        // closeCurrentPage handles it.
        return false;
    }

    //region ***********************************EquipmentTaskContainerView接口实现*************************************
    /**
     * 功能: EquipmentTaskContainerView的实现;页面返回时调用
     */
    @Override
    public void pageBack() {
        // Closes the page directly, without first asking the fragment as onBackPressed does.
        closeCurrentPage();
    }

    @Override
    public EquipmentTaskTitleBarView getEquipmentTaskToolBarView() {
        return mToolBarManager;
    }
    //endregion EquipmentTaskContainerView接口实现

    //region ***********************************EquipmentTaskPageStarterView接口实现*************************************

    /**
     * 功能: 退出模块，即返回主页
     */
    @Override
    public void exitEquipmentTaskModule() {
        // Starts the main screen; this Activity is not finished here.
        MainActivity.start(this);
    }

    /**
     * 功能: 返回pagesNum个层级
     *
     * @param pagesNum 返回的页面层级
     */
    @Override
    public void goBackPage(int pagesNum) {
        // Delegates to the application object, which does the multi-level back navigation.
        AppApplication.goBackPage(pagesNum);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentTaskListPage(Context context, T fragment) {
        // Interface entry point that delegates to the static Rx launcher.
        return startEquipmentTaskListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentTaskDetailPage(Context context, T fragment, String eqProject, String eqVersionType, String eqTaskNo, String fragmentCode) {
        // Passes every argument unchanged to the static Rx detail launcher.
        return startEquipmentTaskDetailPage(context, fragment, eqProject, eqVersionType, eqTaskNo, fragmentCode);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEquipmentTaskCreatorPage(Context context, T fragment, EQTaskItemBean eqTaskItemBean, EQEquipmentItemEntity equipmentItemEntity) {
        // Despite its name, this opens the task item creator page, passing the EQTaskItemBean and
        // the equipment item through.
        return startEQTaskItemCreatorPage(context, fragment, eqTaskItemBean, equipmentItemEntity );
    }
    //endregion EquipmentTaskPageStarterView接口实现



    //region ***********************************页面管理相关变量*************************************
    /**
     * 用来配置Fragment回退事件结束，返回到Activity的标识页面的Fragment容器栈的数量。
     * 当Fragment容器栈的数量不大于此值时，后退一次，Activity就关闭。
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    //endregion 页面管理相关变量


    //region ***********************************函数式变量*************************************
    /**
     * 用于显示当前页面Fragment的Builder，从Intent中获得
     * 参考{@link #showFragmentUi()}
     */
    private EquipmentTaskBaseFragmentBuilder mEquipmentTaskFragmentBuilder;
    //endregion 函数式变量


    //region ***********************************内部类*************************************

    /**
     * 本类内的Activity跳转使用静态方法实现。
     * 用来配置需要包含在Intent中的数据
     * <ul>
     * <li>{@link #mPageTag}</li>
     * <li>各个Fragment的Builder</li>
     * </ul>
     */
    public static class ABuilder {

        //每个功能fragment对应的key
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        /**
         * Each fragment builder gets its own extra key, so showFragmentUi can read the builder
         * that matches the page tag.
         */
        static final String EXTRA_EquipmentTaskListFragmentBuilder = "EXTRA_EquipmentTaskListFragmentBuilder";
        static final String EXTRA_EQTaskItemDetailFragmentBuilder = "EXTRA_EQTaskItemDetailFragmentBuilder";
        static final String EXTRA_EQTaskItemCreatorFragmentBuilder = "EXTRA_EQTaskItemCreatorFragmentBuilder";
        static final String EXTRA_EquipmentTaskCreatorFragmentBuilder = "EXTRA_EquipmentTaskCreatorFragmentBuilder";

        /**
         * 具体Fragment的Builder
         */
        private EquipmentTaskMultiListFragment.Builder mEquipmentTaskListFragmentBuilder;
        /**
         * At most the builder matching the page tag is expected to be set; any unset builder stays
         * null.
         */
        private EQTaskItemDetailFragment.Builder mEQTaskItemDetailFragmentBuilder;
        private EQTaskItemCreatorFragment.Builder mEQTaskItemCreatorFragmentBuilder;
        private EquipmentTaskCreatorFragment.Builder mEquipmentTaskCreatorFragmentBuilder;
        /**
         * page标识
         * 对应于{@code #EXTRA_PAGE_TAG}
         */
        String mPageTag;
        /**
         * 用来启动Activity
         */
        private Context mContext;

        /**
         * 是否设置Intent.FLAG_ACTIVITY_NEW_TASK标志
         */
        private boolean mFlagActivityNewTask;

        /**
         * 构造器
         *
         * @param context 实际调用startXX方法的类的参数
         * @param pageTag 页面标识
         */
        ABuilder(Context context, String pageTag) {
            // Keeps the Context used both to build the Intent and to start it in displayActivity.
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * 设置Intent.FLAG_ACTIVITY_NEW_TASK标志
         *
         * @return Builder本身
         */
        public ABuilder setFlagActivityNewTask() {
            // Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * 使用startActivity启动Activity
         */
        void displayActivity() {
            // Used only by the fire-and-forget launchers; the Rx launchers call getIntent and let
            // RxActivityResult start it.
            Intent intent = getIntent();
            mContext.startActivity(intent);

        }

        /**
         * 获得intent
         *
         * @return Intent
         */
        private Intent getIntent() {
            // Always targets EquipmentTaskActivity; only the extras change between pages.
            Intent intent = new Intent(mContext, EquipmentTaskActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity context such as an Application, so the flag is added automatically in
            // that case.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                // setFlags replaces any flags already on the Intent; the new Intent has none at
                // this point.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // All four builder extras are always written, so every unset one arrives as null and
            // only the tag decides which one is read.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_EquipmentTaskListFragmentBuilder, mEquipmentTaskListFragmentBuilder);
            intent.putExtra(EXTRA_EQTaskItemDetailFragmentBuilder, mEQTaskItemDetailFragmentBuilder);
            intent.putExtra(EXTRA_EQTaskItemCreatorFragmentBuilder, mEQTaskItemCreatorFragmentBuilder);
            intent.putExtra(EXTRA_EquipmentTaskCreatorFragmentBuilder, mEquipmentTaskCreatorFragmentBuilder);
            return intent;
        }

        /**
         * 配置Builder
         *
         * @param equipmentTaskListFragmentBuilder 列表页面的Builder
         * @return 自身
         */
        ABuilder setEquipmentTaskListFragmentBuilder(EquipmentTaskMultiListFragment.Builder equipmentTaskListFragmentBuilder) {
            // Returns this so the static launchers can chain the setter with displayActivity or
            // getIntent.
            mEquipmentTaskListFragmentBuilder = equipmentTaskListFragmentBuilder;
            return this;
        }

        /**
         * 配置Builder
         *
         * @param eqTaskItemDetailFragmentBuilder 详情页的Builder
         * @return 自身
         */
        ABuilder setEQTaskItemDetailFragmentBuilder(EQTaskItemDetailFragment.Builder eqTaskItemDetailFragmentBuilder) {
            // Returns this for the same chaining as the list builder setter.
            mEQTaskItemDetailFragmentBuilder = eqTaskItemDetailFragmentBuilder;
            return this;
        }

        /**
         * 配置Builder
         *
         * @param eqTaskItemCreatorFragmentBuilder 任务明细创建页的Builder
         * @return 自身
         */
        ABuilder setEQTaskItemCreatorFragmentBuilder(EQTaskItemCreatorFragment.Builder eqTaskItemCreatorFragmentBuilder) {
            // Stores the item creator builder under EXTRA_EQTaskItemCreatorFragmentBuilder when
            // the Intent is built.
            mEQTaskItemCreatorFragmentBuilder = eqTaskItemCreatorFragmentBuilder;
            return this;
        }

        /**
         * 配置Builder
         *
         * @param equipmentTaskCreatorFragmentBuilder 任务创建页的Builder
         * @return 自身
         */
        ABuilder setEquipmentTaskCreatorFragmentBuilder(EquipmentTaskCreatorFragment.Builder equipmentTaskCreatorFragmentBuilder) {
            // Stores the task creator builder, which showFragmentUi reads back under
            // EquipmentTaskCreatorFragment.PAGE_TAG.
            mEquipmentTaskCreatorFragmentBuilder = equipmentTaskCreatorFragmentBuilder;
            return this;
        }

    }
    //endregion 内部类
}
