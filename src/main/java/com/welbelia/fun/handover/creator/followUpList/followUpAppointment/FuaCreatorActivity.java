/*
 * Hosts the follow-up appointment fragments for one defect. startFoaSelection launches it either
 * directly or through RxActivityResult on a fragment, so the caller receives its result. onCreate
 * stores the intent's defect in FoaDataManager.sCache, makes the toolbar's navigation button act
 * as back, and shows the selection page on a fresh start only. setCurrentFragment records the
 * visible page so back presses reach it first. If the page does not consume the press, the
 * fragment back stack is popped or the activity finishes.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.AppApplication;
import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.base.FoaToolBarManager;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaSelectionFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaTipFragment;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Hosts the follow-up appointment pages of a defect (selection, owner information, record,
 * evaluation), starting with the selection of the day and slot.
 */
public class FuaCreatorActivity extends FulBaseCreatorActivity implements FoaContainerView {
    private static final String EXTRA_DEFECT_ID = "EXTRA_DEFECT_ID";
    private static final String EXTRA_DEFECT = "EXTRA_DEFECT";
    private FoaToolBarManager mToolBarManager;
    /**
     * Held weakly, so the activity does not keep a removed page alive. A cleared reference is
     * treated like no page: back then closes the current page directly.
     */
    private WeakReference<FoaBaseFragment> mCurrentFragment;

    public static void startFoaSelection(Context context, String defectId, DefectBean defect) {
        context.startActivity(newIntent(context, defectId, defect));
    }

    public static <T extends Fragment> Observable<Result<T>> startFoaSelection(Context activity, T fragment,
                                                                             String defectId, DefectBean defect) {
        // The started activity's result comes back through the returned Observable, tied to the
        // given fragment.
        return RxActivityResult.on(fragment).startIntent(newIntent(activity, defectId, defect));
    }

    /**
     * Package-visible and shared by both start methods, so they put the id and defect under the
     * same keys that onCreate reads.
     */
    static Intent newIntent(Context context, String defectId, DefectBean defect) {
        Intent intent = new Intent(context, FuaCreatorActivity.class)
                .putExtra(EXTRA_DEFECT_ID, defectId).putExtra(EXTRA_DEFECT, defect);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context such as the application context. An activity context keeps the new page in the
        // caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fua_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
        mToolBarManager = new FoaToolBarManager(this, toolbar);
        mToolBarManager.init();
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        // May be null, because showFoaSelection, showFoaSelection4Reserve and
        // backAndStartFoaSelection all pass no defect.
        DefectBean defect = (DefectBean) getIntent().getSerializableExtra(EXTRA_DEFECT);
        // FoaDataManager.sCache is reached statically and set on every creation, including
        // recreation. Whichever instance was created last decides the stored defect.
        FoaDataManager.sCache.setDefect(defect);
        // After recreation the fragment manager restores the pages itself, and displaying here
        // again would add a second selection page.
        if (savedInstanceState == null) {
            new FoaSelectionFragment.Builder(this, getIntent().getStringExtra(EXTRA_DEFECT_ID), defect).display();
        }
    }

    @Override
    public void onBackPressed() {
        FoaBaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        // The page's onBackPressed returns true when it handled the press. Otherwise, or with no
        // page recorded, the current page is closed.
        if (fragment == null || !fragment.onBackPressed()) closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // With a back stack count of 1 or 0 the activity finishes. With a count of 2, for example,
        // one pop returns to the earlier page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public FoaTitleBarView getFoaToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(FoaBaseFragment currentFragment) {
        // Each call replaces the previous page, so only the most recently set page gets back
        // presses.
        mCurrentFragment = new WeakReference<>(currentFragment);
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        // Gives the appointment pages the user from FulBaseCreatorActivity's getFulUser.
        return getFulUser();
    }

    @Override
    public void showTipUi(FoaTips tip) {
        // The tip's title goes to the title bar and its remark becomes the HTML body of a
        // FoaTipFragment page.
        new FoaTipFragment.Builder(this, tip.getTitle(), tip.getRemark()).display();
    }

    @Override
    public void showFoaSelection(Context context, String defectId) {
        // Starts another FuaCreatorActivity with no defect, and its onCreate writes null to the
        // shared FoaDataManager.sCache.
        startFoaSelection(context, defectId, null);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String defectId) {
        // Launches from getActivity() rather than the context argument, and with no defect, so the
        // result comes back to the given fragment.
        return startFoaSelection(getActivity(), fragment, defectId, null);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T fragment, String defectId, DefectBean defect) {
        // Returns an Observable that completes without emitting, so callers receive no Result.
        return Observable.empty();
    }

    @Override
    public void backAndStartFoaSelection(FragmentActivity activity, String defectId) {
        // When the caller is itself a FuaCreatorActivity it is finished; otherwise
        // AppApplication.back2Page() runs.
        if (activity instanceof FuaCreatorActivity) {
            activity.finish();
        } else {
            AppApplication.back2Page();
        }
        // Runs in either branch, so a new selection page for the defect id, with no defect, is
        // always started from the given activity.
        startFoaSelection(activity, defectId, null);
    }
}
