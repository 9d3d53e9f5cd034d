/*
 * Hosts the inbox message screens in one portrait activity. start opens the multi-message list and
 * startDetail opens one message's detail page. ABuilder packs a page tag and a parcelable fragment
 * builder into the launch intent. onCreate reads the tag and binds the toolbar and view animator,
 * then showFragmentUi takes the matching builder back out of the intent and has it display its
 * fragment. The fragment currently shown registers itself through setCurrentFragment, and the
 * activity forwards back presses and activity results to it first, then falls back to popping the
 * fragment back stack or finishing.
 */
package com.welbelia.basic.fun.inboxMsg.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.inboxMsg.view.page.InboxMsgDetailFragment;
import com.welbelia.basic.fun.inboxMsg.view.page.InboxMsgMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class InboxMsgActivity extends AppBaseActivity implements InboxMsgContainerView {

    /**
     * Back stack depth at or below which a back press finishes the activity instead of popping a
     * fragment; with 1, a stack of 2 entries pops to 1 and the next unhandled back press finishes.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private InboxMsgTitleBarManager mToolBarManager;
    private String mPageTag;
    /**
     * Held weakly so the activity does not keep a detached fragment alive; once the fragment is
     * collected, get returns null and back presses and results are no longer forwarded to it.
     */
    private WeakReference<InboxMsgBaseFragment> mCurrentFragmentWeakRef;
    private InboxMsgFragmentBuilder mInboxMsgFragmentBuilder;

    /**
     * Each launcher sets only its own builder, so the other builder extra is written as null;
     * showFragmentUi reads only the extra that matches the page tag.
     */
    public static void start(Context context) {
        new InboxMsgActivity.ABuilder(context, InboxMsgMultiListFragment.PAGE_TAG)
                .setInboxMsgListFragmentBuilder(new InboxMsgMultiListFragment.Builder())
                .displayActivity();
    }

    public static void startDetail(Context context, InboxMsgBean inboxMsgBean) {
        new InboxMsgActivity.ABuilder(context, InboxMsgDetailFragment.PAGE_TAG)
                .setInboxMsgDetailFragmentBuilder(new InboxMsgDetailFragment.Builder(context, inboxMsgBean))
                .displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not the first in its task and was started by a launcher MAIN
        // intent, it finishes at once so a second copy is not stacked on the existing task; any
        // other intent is only logged and startup continues.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.inbox_msg_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initData must run before AfterViews reaches showFragmentUi, because the page tag decides
        // which builder extra is read, and initView must run before AfterViews, which dereferences
        // mToolbar and mViewAnimator.
        initData();
        initView();
        AfterViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        mPageTag = getIntent().getStringExtra(InboxMsgActivity.ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_inbox_msg_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new InboxMsgTitleBarManager(this, mToolbar);
        // The title starts empty; the page shown afterwards sets its own.
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                InboxMsgActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }


    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // The intent's page tag must be the list tag or the detail tag, since it alone selects
        // which builder extra is read before display is called on mInboxMsgFragmentBuilder.
        if (InboxMsgMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = (InboxMsgFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgListFragmentBuilder);
        }
        if (InboxMsgDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = (InboxMsgFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgDetailFragmentBuilder);
        }

        // The builder was rebuilt from the intent's Parcel, so the activity passes itself as
        // context before clearing the fragment stack and displaying the page.
        mInboxMsgFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume the back press; only when it
        // returns false, or none is registered, does closeCurrentPage pop or finish.
        if (callOnBackPressed())
            return;
        closeCurrentPage();
    }

    @Override
    public void pageBack() {

    }

    public void closeCurrentPage() {
        // With 0 or 1 back stack entries the whole activity finishes; deeper stacks lose one entry
        // per call through the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also handed to the fragment registered through setCurrentFragment; nothing
        // is forwarded when none is registered or it has been collected.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(InboxMsgBaseFragment inboxMsgBaseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(inboxMsgBaseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null)
            return;
        InboxMsgBaseFragment inboxMsgBaseFragment = mCurrentFragmentWeakRef.get();
        if (inboxMsgBaseFragment != null)
            inboxMsgBaseFragment.onActivityResult(requestCode, resultCode, data);
    }


    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            InboxMsgBaseFragment inboxMsgBaseFragment = mCurrentFragmentWeakRef.get();
            if (inboxMsgBaseFragment != null && inboxMsgBaseFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public InboxMsgTitleBarView getInboxMsgToolBarView() {
        // Returns the title bar manager created in AfterViews, so it is null if asked for before
        // onCreate has reached that point.
        return mToolBarManager;
    }


    /**
     * 使用此类来启动 InboxMsgActivity
     */
    public static class ABuilder {
        public static final String EXTRA_InboxMsgListFragmentBuilder = "EXTRA_MalMaterialClassListFragmentBuilder";
        public static final String EXTRA_InboxMsgDetailFragmentBuilder = "EXTRA_InboxMsgDetailFragmentBuilder";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        private Context mContext;
        /**
         * When true, the launch intent gets FLAG_ACTIVITY_NEW_TASK even from an Activity context.
         */
        private boolean mFlagActivityNewTask;
        String mPageTag;
        private InboxMsgMultiListFragment.Builder mInboxMsgListFragmentBuilder;
        private InboxMsgDetailFragment.Builder mInboxMsgDetailFragmentBuilder;

        public ABuilder(Context context, final String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * 强制以 FLAG_ACTIVITY_NEW_TASK 启动 activity
         *
         * @return ABuilder
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }


        public void displayActivity() {
            Intent intent = new Intent(mContext, InboxMsgActivity.class);
            // Starting an activity from a non-Activity context, such as an application or service,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added then or when forced; setFlags
            // replaces any other flags on this fresh intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, usually with one of them null; the receiving
            // activity picks between them by page tag.
            intent.putExtra(EXTRA_InboxMsgListFragmentBuilder, mInboxMsgListFragmentBuilder);
            intent.putExtra(EXTRA_InboxMsgDetailFragmentBuilder, mInboxMsgDetailFragmentBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setInboxMsgListFragmentBuilder(InboxMsgMultiListFragment.Builder inboxMsgListFragmentBuilder) {
            mInboxMsgListFragmentBuilder = inboxMsgListFragmentBuilder;
            return this;
        }

        public ABuilder setInboxMsgDetailFragmentBuilder(InboxMsgDetailFragment.Builder inboxMsgDetailFragmentBuilder) {
            mInboxMsgDetailFragmentBuilder = inboxMsgDetailFragmentBuilder;
            return this;
        }
    }
}
