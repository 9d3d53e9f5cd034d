/*
 * Drives the shared toolbar of pre-handover point pages. It finds the title and save TextViews
 * inside the given Toolbar and exposes chainable setters for the title, the save button and
 * visibility. init sets the title colour once and then calls renew. renew returns the bar to its
 * default state, with the back icon shown and save hidden, so each page starts from the same
 * toolbar.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;

public class PrehandoverPointTitleBarManager implements PrehandoverPointTitleBarView{

    private Context mContext;

    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;


    public PrehandoverPointTitleBarManager(Context context,Toolbar toolbar){
        mContext = context;
        mToolbar = toolbar;

        // Both views are looked up inside the toolbar, so its layout must contain these ids for
        // the setters below to work.
        mTitleTv = (TextView)toolbar.findViewById(R.id.titleTv_prehandoverpoint_title_bar);
        mSave = (TextView)toolbar.findViewById(R.id.saveTv_prehandoverpoint_title_bar);
    }

    @Override
    public PrehandoverPointTitleBarManager init() {
        // The colour applies to the Toolbar's own title text, not to mTitleTv.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Called on every page change through the base fragments, so anything set here is the
        // per-page default.
        mToolbar.setNavigationIcon(R.drawable.btn_back);
        showSave(false);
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
        // GONE also frees the toolbar's layout space, unlike INVISIBLE.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PrehandoverPointTitleBarManager setTitle(int resId) {
        // Resolves the resource string and reuses the String overload, so its null handling
        // applies here too.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public PrehandoverPointTitleBarManager setTitle(String title) {
        // A null title hides the title view. Any non-null string, even an empty one, shows it
        // again.
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }
        else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager showSave(boolean show) {
        // GONE removes the save button from the layout; renew calls this with false.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
