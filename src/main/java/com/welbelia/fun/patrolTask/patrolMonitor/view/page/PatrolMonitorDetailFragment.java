/*
 * Shows the page for one patrol monitor record, backed by PatrolMonitorDetailPresenter. Android
 * drives it: onAttach runs the argument step, onCreateView inflates the layout, and onViewCreated
 * binds views with ButterKnife, sets the toolbar title and only then asks the presenter to update.
 * The nested Builder creates the fragment with an empty argument Bundle and supplies its page tag,
 * and its Parcelable form carries no fields.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolMonitor.presenter.PatrolMonitorDetailPresenter;
import com.welbelia.fun.patrolTask.patrolMonitor.view.base.PatrolMonitorBaseFragment;
import com.welbelia.fun.patrolTask.patrolMonitor.view.base.PatrolMonitorFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorDetailView;

public class PatrolMonitorDetailFragment
        extends PatrolMonitorBaseFragment<PatrolMonitorDetailView, PatrolMonitorDetailPresenter>
        implements PatrolMonitorDetailView {
    /**
     * The simple class name, returned by Builder.getPageTag so each builder names the page it
     * creates.
     */
    public static final String PAGE_TAG = PatrolMonitorDetailFragment.class.getSimpleName();

    //***************************** android components life cycle ********************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_monitor_item_list, container, false);
    }

    @Override
    public PatrolMonitorDetailPresenter createPresenter() {
        // The presenter gets this fixed literal id, not a value read from the fragment's
        // arguments, which the Builder leaves empty.
        return new PatrolMonitorDetailPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument handling runs here, at attach, before any view exists, so it must not touch
        // views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Called after uiAction so the views are bound and the title is set before the presenter
        // starts its update.
        presenter.updatePatrolMonitorDetail();
    }


    //****************************************************************************************//
    //************************************ UI Action ********************************//

    void uiAction() {
        // getView() here returns the view that onCreateView inflated, which ButterKnife binds
        // fields against.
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

    private void initViews() {
        mToolBarManager.setTitle("Test");
    }


    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    //****************************************************************************************//
    //************************************ UI Event (implements) ********************************//


    @Override
    public void showEmptyPatrolMonitorDetailUi() {

    }

    @Override
    public void showFailPatrolMonitorDetailUi() {

    }

    @Override
    public void showLoadingPatrolMonitorDetailUi() {

    }

    @Override
    public void showPatrolMonitorDetailUi() {

    }
    
    
    public static class Builder extends PatrolMonitorFragmentBuilder<PatrolMonitorDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PatrolMonitorDetailFragment create() {
            PatrolMonitorDetailFragment logFragment = new PatrolMonitorDetailFragment();
            // An empty Bundle still gives the fragment non-null arguments, so code reading
            // getArguments() gets a Bundle rather than null.
            logFragment.setArguments(new Bundle());
            return logFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //********************** Parcelable life cycle ***********************//

        protected Builder(Parcel in) {
        }

        /**
         * Rebuilds a builder from a parcel. Since writeToParcel writes nothing, the parcel
         * constructor reads nothing, and the two must stay in step if fields are added.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

    }


}
