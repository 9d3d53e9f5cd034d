/*
 * Shows the report home page, where tapping the single card displays a coming-soon message.
 * onCreateView inflates the layout. onViewCreated then binds the card through ButterKnife on
 * getView() and attaches its click handler, and onDestroyView unbinds it. The nested Builder
 * creates instances with an empty argument bundle and reports PAGE_TAG as their tag.
 */
package com.welbelia.basic.fun.main.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class ReportHomeFragment extends MainBaseFragment {
    /**
     * Taken from the simple class name, so renaming the class changes the tag that
     * Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = ReportHomeFragment.class.getSimpleName();


    // Bound by ReportHomeFragment$$ViewBinder
    CardView mAtCv;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.main_fragment_report_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls ImageBuilder's static global default setter on every resume, so the setting
        // reaches beyond this fragment and is applied again each time the page returns.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
    }

    //ui相关-init
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // getView() is non-null here only because this runs from onViewCreated, after onCreateView
        // has returned the root.
        ButterKnife.bind(this, getView());
    }

    private void setOnInteractListener() {
        this.mAtCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showInfo(getString(com.welbelia.basic.fun.R.string.utils_Coming_Soon));
            }
        });
    }

    public static class Builder extends MainFragmentBuilder<ReportHomeFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ReportHomeFragment create() {
            // An empty Bundle is still set, so getArguments() on this fragment returns a bundle
            // rather than null.
            ReportHomeFragment fragment = new ReportHomeFragment();

            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
