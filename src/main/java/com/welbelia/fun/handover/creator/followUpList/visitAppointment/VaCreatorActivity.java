/*
 * Hosts the visit appointment fragments for one defect. startVaSelection launches it directly or
 * through RxActivityResult on a fragment. newIntent takes the class to start, so
 * VaCreatorActivity4Reserve uses the same extras. onCreate stores the intent's defect in
 * VaDataManager.sCache, makes the toolbar's navigation button act as back, and shows the selection
 * page on a fresh start only. Back goes to the recorded current page first, then pops the fragment
 * back stack or finishes.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.base.VaToolBarManager;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page.VaSelectionFragment;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page.VaTipFragment;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Hosts the visit appointment pages of a defect (selection, owner information, record,
 * evaluation), starting with the selection of the day and slot.
 */
public class VaCreatorActivity extends FulBaseCreatorActivity implements VaContainerView {
    /**
     * Package-visible like newIntent, so any class in this package that builds the intent uses the
     * same keys that onCreate reads.
     */
    static final String EXTRA_DEFECT_ID = "EXTRA_DEFECT_ID";
    static final String EXTRA_DEFECT = "EXTRA_DEFECT";
    private VaToolBarManager mToolBarManager;
    /**
     * Held weakly, so a removed page is not kept alive. A cleared reference makes back close the
     * current page directly.
     */
    private WeakReference<VaBaseFragment> mCurrentFragment;

    public static void startVaSelection(Context context, String defectId) {
        // The direct start passes no defect, so onCreate stores null in VaDataManager.sCache.
        context.startActivity(newIntent(context, VaCreatorActivity.class, defectId, null));
    }

    public static <T extends Fragment> Observable<Result<T>> startVaSelection(Context activity, T fragment,
                                                                            String defectId, DefectBean defect) {
        // The started activity's result comes back through the returned Observable, tied to the
        // given fragment.
        return RxActivityResult.on(fragment).startIntent(newIntent(activity, VaCreatorActivity.class, defectId, defect));
    }

    static Intent newIntent(Context context, Class<?> page, String defectId, DefectBean defect) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_DEFECT_ID, defectId).putExtra(EXTRA_DEFECT, defect);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context. An activity context keeps the new page in the caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fua_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
        mToolBarManager = new VaToolBarManager(this, toolbar);
        mToolBarManager.init();
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        DefectBean defect = (DefectBean) getIntent().getSerializableExtra(EXTRA_DEFECT);
        // VaDataManager.sCache is reached statically and set on every creation, including
        // recreation, so the last created instance decides the stored defect.
        VaDataManager.sCache.setDefect(defect);
        // After recreation the fragment manager restores the pages itself, and displaying again
        // here would add a second selection page.
        if (savedInstanceState == null) {
            new VaSelectionFragment.Builder(this, getIntent().getStringExtra(EXTRA_DEFECT_ID), defect).display();
        }
    }

    @Override
    public void onBackPressed() {
        VaBaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        // The page's onBackPressed returns true when it handled the press. Otherwise, or with no
        // page recorded, the current page is closed.
        if (fragment == null || !fragment.onBackPressed()) closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // With a back stack count of 1 or 0 the activity finishes. With a count of 2, one pop
        // returns to the earlier page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public VaTitleBarView getVaToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(VaBaseFragment fragment) {
        // Each call replaces the previous page, so only the latest page receives back presses.
        mCurrentFragment = new WeakReference<>(fragment);
    }

    @Override
    public Observable<FulUserInterface> getVaUser() {
        // Gives the appointment pages the user from FulBaseCreatorActivity's getFulUser.
        return getFulUser();
    }

    @Override
    public void showTipUi(VaTips tip) {
        // The tip's title goes to the title bar and its remark becomes the HTML body of a
        // VaTipFragment page.
        new VaTipFragment.Builder(this, tip.getTitle(), tip.getRemark()).display();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T fragment, String defectId, DefectBean defect) {
        // Returns an Observable that completes without emitting, so callers receive no Result.
        return Observable.empty();
    }
}
