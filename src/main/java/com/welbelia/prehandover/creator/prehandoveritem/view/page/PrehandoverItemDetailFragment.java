/*
 * Shows the detail page for one existing pre-handover item. Builder carries the item id and can
 * write it to a Parcel and read it back. The fragment reads the id from its arguments in
 * onViewCreated, builds a PrehandoverItemDetailPresenter for it, binds views, sets the toolbar
 * title and then asks the presenter to load the detail. The presenter exists for one view lifetime
 * and is detached in onDestroyView.
 */
package com.welbelia.prehandover.creator.prehandoveritem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;

/**
 * 预交车项条目的详情页
 *
 */
public class PrehandoverItemDetailFragment extends PrehandoverItemBaseFragment implements PrehandoverItemDetailView {
    /**
     * Returned by Builder.getPageTag and taken from the simple class name.
     */
    public final static String PAGE_TAG = PrehandoverItemDetailFragment.class.getSimpleName();
    private PrehandoverItemDetailPresenter mPrehandoverItemDetailPresenter;


    /**
     * Parcelable builder whose only state is the item id, so a parcelled copy produces the same
     * page.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemDetailFragment> implements Parcelable{
        /**
         * Rebuilds a Builder from a parcel through the Parcel constructor, which restores the id
         * written by writeToParcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**预交车项id*/
        private String mPrehandoverItemId;

        /**
         * 编辑信息*/
        public Builder(Context context,String id) {
            super(context);
            mPrehandoverItemId = id;
        }

        protected Builder(Parcel in) {
            // Reads the one string that writeToParcel writes. Adding fields means adding them to
            // both methods in the same order.
            mPrehandoverItemId = in.readString();
        }

        @Override
        public PrehandoverItemDetailFragment create()
        {

            PrehandoverItemDetailFragment fragment = new PrehandoverItemDetailFragment();
            Bundle args = new Bundle();
            // The key must match the one onViewCreated reads, or the presenter is built with a
            // null id.
            args.putString("ARG_PrehandoverItemId",mPrehandoverItemId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PrehandoverItemDetailFragment.PAGE_TAG;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPrehandoverItemId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Data setup runs at attach time, before the view exists, so it must not touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.welbelia.kdc.uppereast.fun.prehandover.R.layout.prehandoveritem_fragment_detail, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments exist only when the fragment was made by Builder.create; otherwise
        // getArguments is null and this line throws.
        String id = getArguments().getString("ARG_PrehandoverItemId");
        mPrehandoverItemDetailPresenter = new PrehandoverItemDetailPresenter<PrehandoverItemDetailFragment>(id);
        mPrehandoverItemDetailPresenter.attachView(this);
        // Views are bound before the detail load so the presenter's callbacks find bound views;
        // getView is non-null because onCreateView returned the layout.
        uiAction();

        mPrehandoverItemDetailPresenter.updatePrehandoverItemDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter built in onViewCreated; a new one is made if the view is
        // recreated.
        mPrehandoverItemDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this,view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Runs after super.onViewCreated, so this title overrides what the base fragment set on
        // the toolbar.
        getToolBarManager().setTitle("PrehandoverItem Detail");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean itemBean) {

    }

    @Override
    public void showTextItemUi(String desc) {

    }
}
