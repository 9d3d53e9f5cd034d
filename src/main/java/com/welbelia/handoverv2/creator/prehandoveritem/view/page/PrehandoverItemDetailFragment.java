/*
 * Builds and drives the page that shows one pre-handover item. Builder writes the item id into the
 * argument Bundle, and it can also travel inside a Parcel. onViewCreated reads the id back,
 * creates a PrehandoverItemDetailPresenter for it, binds views, titles the toolbar and asks the
 * presenter to update the detail. onDestroyView detaches the presenter, so each view has its own
 * presenter.
 */
package com.welbelia.handoverv2.creator.prehandoveritem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;

public class PrehandoverItemDetailFragment extends PrehandoverItemBaseFragment implements PrehandoverItemDetailView {

    public static final String PAGE_TAG = PrehandoverItemDetailFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // initArgs has an empty body, so attaching does no work beyond the base class.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handoverv2_item_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the key Builder.create writes; without arguments getArguments() is null and this
        // throws.
        String prehandoverItemId = getArguments().getString("ARG_PrehandoverItemId");
        mPrehandoverItemDetailPresenter = new PrehandoverItemDetailPresenter<>(prehandoverItemId);
        mPrehandoverItemDetailPresenter.attachView(this);

        uiAction();

        // Called after uiAction, so views are bound and the title is set before the presenter is
        // asked for the detail.
        mPrehandoverItemDetailPresenter.updatePrehandoverItemDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the presenter is detached; the field keeps pointing at it until the next
        // onViewCreated replaces it.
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
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Assigned in onViewCreated and null before the first view exists.
     */
    private PrehandoverItemDetailPresenter mPrehandoverItemDetailPresenter;


    private void initViews() {
        getToolBarManager().setTitle("PrehandoverItem Detail");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean bean) {

    }

    @Override
    public void showTextItemUi(String text) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showEmptyUI() {

    }


    /**
     * Carries the item id; unlike the creator page's Builder, it also writes the id to a Parcel
     * and reads it back.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemDetailFragment>
            implements Parcelable {

        private String mPrehandoverItemId;

        public Builder(Context context, String prehandoverItemId) {
            super(context);

            mPrehandoverItemId = prehandoverItemId;
        }

        @Override
        public PrehandoverItemDetailFragment create() {
            PrehandoverItemDetailFragment f = new PrehandoverItemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_PrehandoverItemId", mPrehandoverItemId);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public String getPageTag() {
            return PrehandoverItemDetailFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeToParcel and the Parcel constructor must keep the same field order; with the
            // single string here, a round trip yields a Builder whose create() sets the same id.
            dest.writeString(this.mPrehandoverItemId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mPrehandoverItemId = in.readString();
        }

        /**
         * Lets Android rebuild Builders from a Parcel, for example when one is passed through a
         * Bundle or an Intent.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
