/*
 * Drives the toolbar of the task publishing pages behind the PublishEQTaskTitleBarView interface.
 * The constructor finds the title, save and publish views inside the given toolbar. init and renew
 * then reset it to a back icon with both buttons hidden. The show, set and click methods each
 * return this, so a page can chain them after init, for example
 * init().setTitle(id).showSave(true).
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The toolbar of the task publishing pages: back icon, title, save, and the button that opens the
 * publishing form.
 */
public class PublishEQTaskTitleBarManager implements PublishEQTaskTitleBarView {

    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final View mSave;
    private final View mPublishTask;

    /**
     * The toolbar must contain the three views with these ids. Otherwise findViewById returns
     * null, and any later call that touches that view throws.
     */
    public PublishEQTaskTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_publisheqtask_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_publisheqtask_title_bar);
        mPublishTask = toolbar.findViewById(R.id.publishTv_publisheqtask_title_bar);
    }

    @Override
    public PublishEQTaskTitleBarView init() {
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the back icon and hides both buttons, so a reused bar starts without buttons
        // shown for an earlier page.
        mToolbar.setNavigationIcon(com.welbelia.utils.R.drawable.pub_ic_back);
        showSave(false).showPublishTask(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PublishEQTaskTitleBarView setTitle(int titleResId) {
        // Resolves the resource to a string and delegates, so both overloads share the visibility
        // rule.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public PublishEQTaskTitleBarView setTitle(String title) {
        // Only null hides the title; an empty string keeps it visible with no text.
        mTitleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public PublishEQTaskTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PublishEQTaskTitleBarView showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button gives up its room in the layout.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PublishEQTaskTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public PublishEQTaskTitleBarView showPublishTask(boolean show) {
        // Uses the same GONE rule as the save button.
        mPublishTask.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PublishEQTaskTitleBarView clickPublishTask(View.OnClickListener listener) {
        mPublishTask.setOnClickListener(listener);
        return this;
    }
}
