/*
 * Hosts the detail page for one pre-handover point. The nested Builder writes the point id into
 * the fragment's arguments and also carries it through a Parcel. onViewCreated reads the id,
 * builds a PrehandoverPointDetailPresenter, binds views, sets the toolbar title, and asks the
 * presenter to update the detail. The loading, fail, empty and loaded callbacks from
 * PrehandoverPointDetailView have empty bodies. The presenter is created in onViewCreated and
 * detached in onDestroyView.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.prehandoverpoint.presenter.PrehandoverPointDetailPresenter;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointDetailView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.PrehandoverPointBaseFragment;

public class PrehandoverPointDetailFragment extends PrehandoverPointBaseFragment implements PrehandoverPointDetailView {

    public static final String PAGE_TAG = PrehandoverPointDetailFragment.class.getSimpleName();

    /**
     * Null until onViewCreated runs; onDestroyView dereferences it.
     */
    private PrehandoverPointDetailPresenter mPrehandoverPointDetailPresenter;

    public static class Builder extends BasePrehandoverPointFragmentBuilder<PrehandoverPointDetailFragment> implements Parcelable {
        private String mPrehandoverPointId;

        public Builder(Context context, String prehandoverPointId) {
            super(context);
            mPrehandoverPointId = prehandoverPointId;
        }

        @Override
        public PrehandoverPointDetailFragment create() {
            PrehandoverPointDetailFragment prehandoverPointDetailFragment = new PrehandoverPointDetailFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in onViewCreated; a null id is stored as-is and read
            // back as null.
            bundle.putString("ARG_PrehandoverPointId", mPrehandoverPointId);
            prehandoverPointDetailFragment.setArguments(bundle);
            return prehandoverPointDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel writes and reads must stay in the same order; only the id is written here and
            // read back in Builder(Parcel), so the id survives being parceled.
            dest.writeString(this.mPrehandoverPointId);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            this.mPrehandoverPointId = in.readString();
        }
    }

    public PrehandoverPointDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists; initArgs has an empty body, so nothing happens yet.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handoverv2_point_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get PrehandoverPointId from built
        String prehandoverPointId = getArguments().getString("ARG_PrehandoverPointId");

        // init Presenter
        mPrehandoverPointDetailPresenter = new PrehandoverPointDetailPresenter(prehandoverPointId);

        uiAction();
        // Must follow uiAction so views are bound before the presenter drives the detail
        // callbacks.
        mPrehandoverPointDetailPresenter.updatePrehandoverPointDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the presenter created in onViewCreated; a recreated view gets a new presenter.
        mPrehandoverPointDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null only after onCreateView has returned, so this is called from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("PrehandoverPoint Detail");
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingPrehandoverPointDetailUi() {

    }

    @Override
    public void showFailPrehandoverPointDetailUi() {

    }

    @Override
    public void showEmptyPrehandoverPointDetailUi() {

    }

    @Override
    public void showPrehandoverPointDetailUi() {

    }

}
