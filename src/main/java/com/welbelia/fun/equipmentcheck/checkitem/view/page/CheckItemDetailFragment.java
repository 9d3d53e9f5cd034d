/*
 * Builds the page that shows one check item's details. Builder stores the check item id in the
 * fragment arguments and also writes it to and reads it from a Parcel, so a restored builder keeps
 * the id. In onViewCreated the fragment reads the id, creates a CheckItemDetailPresenter, binds
 * views and sets the title, then attaches to the presenter and requests the detail. Of the four
 * state callbacks in CheckItemDetailView, each has an empty body here.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemDetailPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.CheckItemBaseFragment;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemDetailView;
import com.welbelia.greateagle.ontolo.staff.R;

public class CheckItemDetailFragment extends CheckItemBaseFragment implements CheckItemDetailView {
    public static final String PAGE_TAG = CheckItemDetailFragment.class.getSimpleName();

    /**
     * Keeps the id until create(). Parcelable support lets the builder itself be passed in a
     * Bundle or Intent with the id intact.
     */
    public static class Builder extends BaseCheckItemFragmentBuilder<CheckItemDetailFragment> implements Parcelable {
        private String mCheckItemId;

        public Builder(Context context, String CheckItemId) {
            super(context);
            mCheckItemId = CheckItemId;
        }

        /**
         * Reads the single string that writeToParcel writes. If more fields are added, both
         * methods must keep the same order.
         */
        protected Builder(Parcel in) {
            mCheckItemId = in.readString();
        }

        @Override
        public CheckItemDetailFragment create() {
            CheckItemDetailFragment lCheckItemFragment01 = new CheckItemDetailFragment();
            Bundle lBundle = new Bundle();
            lBundle.putString("ARG_CheckItemId", mCheckItemId);
            lCheckItemFragment01.setArguments(lBundle);
            return lCheckItemFragment01;
        }

        @Override
        public String getPageTag() {
            return CheckItemDetailFragment.PAGE_TAG;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id as the only parcel value. A null id is written and read back as null.
            dest.writeString(mCheckItemId);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Life
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs dataAction before any view exists. initArgs has an empty body.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkitem_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws NullPointerException if the fragment was created without Builder.create, because
        // the arguments would be null.
        String lString = getArguments().getString("ARG_CheckItemId");
        mCheckItemDetailPresenter = new CheckItemDetailPresenter(lString);
        // Views are bound and the title set before attachView. Only after that does
        // updateCheckItemDetail ask the presenter for data, so callbacks find the views ready.
        uiAction();
        mCheckItemDetailPresenter.attachView(this);
        mCheckItemDetailPresenter.updateCheckItemDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches with false. The presenter is recreated on the next onViewCreated, so the field
        // never outlives its view.
        mCheckItemDetailPresenter.detachView(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI Action
    ///////////////////////////////////////////////////////////////////////////
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here only because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("CheckItem Detail");
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showLoadingCheckItemDetailUi() {

    }

    @Override
    public void showFailCheckItemDetailUi() {

    }

    @Override
    public void showEmptyCheckItemDetailUi() {

    }

    @Override
    public void showCheckItemDetailUi() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // stuff while init
    ///////////////////////////////////////////////////////////////////////////
    private void initArgs() {
    }


    /**
     * Set in onViewCreated. onDestroyView dereferences it.
     */
    private CheckItemDetailPresenter mCheckItemDetailPresenter;


}
