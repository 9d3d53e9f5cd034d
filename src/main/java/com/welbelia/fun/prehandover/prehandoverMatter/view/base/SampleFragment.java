/*
 * Minimal concrete page on PrehandoverBaseFragment that shows the lifecycle hooks a subclass uses.
 * Data setup runs from onAttach, after the base class has captured the container. UI setup runs
 * from onViewCreated, after the base class has fetched the title bar, and then the presenter is
 * asked to update the UI. The nested Builder creates instances with an empty argument Bundle and
 * tags them with the class's simple name.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.SampleFragmentPresenter;

/**
 * Description: 餐厅的首页
 */
public class SampleFragment extends PrehandoverBaseFragment<SampleFragment, SampleFragmentPresenter> {
    /**
     * Tag that the Builder returns for this page; it evaluates to "SampleFragment".
     */
    public static final String PAGE_TAG = SampleFragment.class.getSimpleName();

    /*--------------------------------------life cycle( creation, destroy, pause, resume)--------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_ptrlist, container, false);
    }

    @Override
    public SampleFragmentPresenter createPresenter() {
        return new SampleFragmentPresenter();
    }

    /*-----------------------------------------------------------------dataAction--------------------------------------------------*/

    @Override
    public void onAttach(Activity activity) {
        // super must run first so that mContainerView is set before dataAction runs.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }
    /*-----------------------------------------------------------------uiAction--------------------------------------------------*/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first because it assigns mToolBarManager, which initViews uses without a
        // null check.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        View view = getView();
        findViews(view);
        initUI();
        presenter.updateUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    /*--------------------------------------init view && interaction listener setter------------------------------------------------*/

    /**
     * init view
     */
    private void initViews() {
        // Throws NullPointerException if the container supplied no title bar.
        mToolBarManager.setTitle("Restaurant Test");
    }

    /**
     * find views
     *
     * @param view
     */
    private void findViews(View view) {
    }

    /**
     * set interaction listener
     */
    private void setOnInteractListener() {

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /*---------------------------------------------------------------work--------------------------------------------------------*/

    /**
     * 显示空界面
     */
    public void showEmptyUI() {

    }

    /**
     * 更新特殊UI
     */
    public void updateSpeUI1() {
    }

    /*------------------------------------------------------------fragment builder--------------------------------------------*/
    public static class Builder extends PrehandoverFragmentBuilder<SampleFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public SampleFragment create() {
            SampleFragment sampleFragment = new SampleFragment();
            // The empty Bundle keeps getArguments() non-null for the base-class getters. Because
            // no keys are present, the string getters return null and getWorkTrayId returns "0".
            sampleFragment.setArguments(new Bundle());
            return sampleFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
