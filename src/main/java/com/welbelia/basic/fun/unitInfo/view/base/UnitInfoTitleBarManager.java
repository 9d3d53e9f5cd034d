/*
 * Controls the unit-info toolbar: a title text, a save button and a hot-case icon, which are bound
 * from inside the toolbar itself. init runs once when the activity builds the toolbar, and renew
 * restores the defaults each time a fragment view is created. Most setters return this, so calls
 * can be chained.
 */
package com.welbelia.basic.fun.unitInfo.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoTitleBarView;
import com.welbelia.basic.fun.unitInfo.view.page.UnitInfoMultiListFragment;

/**
 * 是对ToolBar进行管理的，必须想对应的布局设置view的id时相同的
 *
 * 导航栏默认设置（返回箭头，标题设置[]，保存按钮设置，功能显示,卷宗状态按钮）
 *
 */
public class UnitInfoTitleBarManager implements UnitInfoTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    @Bind(R.id.titleTv_unit_info_title_bar)
    TextView mTitleTv;

    @Bind(R.id.saveTv_unit_info_title_bar)
    TextView mSave;

    @Bind(R.id.HotCaseIv_unit_info_title_bar)
    ImageView mHotCaseIv;

    public UnitInfoTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The three annotated views are looked up inside the toolbar, so their ids must exist
        // within its layout.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public UnitInfoTitleBarManager init() {
        // The title colour is set only once here, and renew resets everything else.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Defaults: the back arrow is shown and both the save button and the hot-case icon are
        // hidden.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showHotCase(false);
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
    public UnitInfoTitleBarManager setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }


    @Override
    public UnitInfoTitleBarManager setTitle(String title) {
        // Null hides the title view. Any other string, even an empty one, shows it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public UnitInfoTitleBarManager clickTitle(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);
        return this;
    }

    @Override
    public UnitInfoTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public UnitInfoTitleBarManager clickSave(View.OnClickListener l) {
        mSave.setOnClickListener(l);
        return this;
    }

    public UnitInfoTitleBarManager showHotCase(boolean isShow) {
        mHotCaseIv.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public UnitInfoTitleBarView setHotCase(int isHotCase) {
        // The hot-case icon is drawn for isHotCase by UnitInfoMultiListFragment.initHotCaseIv.
        UnitInfoMultiListFragment.initHotCaseIv(mHotCaseIv, isHotCase, true);
        return this;
    }
}
