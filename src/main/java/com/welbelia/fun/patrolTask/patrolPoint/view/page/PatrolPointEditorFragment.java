/*
 * Editor page for one patrol point. Its nested Builder puts the point id into the fragment
 * arguments, and createPresenter reads it back to build the presenter. Once the view exists,
 * uiAction binds the views, sets the title and asks the presenter to update the editor. The
 * Builder is Parcelable, so the page setup can be passed around as a parcel.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.page;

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
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointEditorPresenter;
import com.welbelia.fun.patrolTask.patrolPoint.view.base.PatrolPointBaseFragment;
import com.welbelia.fun.patrolTask.patrolPoint.view.base.PatrolPointFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointEditorView;

public class PatrolPointEditorFragment extends PatrolPointBaseFragment<PatrolPointEditorView, PatrolPointEditorPresenter> implements PatrolPointEditorView {
    /**
     * Returned by Builder.getPageTag so the page can be identified by its class's simple name.
     */
    public static final String PAGE_TAG = PatrolPointEditorFragment.class.getSimpleName();

    //*********************************************** life cycle ***********************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_area_fragment_list, container, false);
    }

    @Override
    public PatrolPointEditorPresenter createPresenter() {
        // Requires the arguments bundle from Builder.create; the id may be null when the builder
        // came from newAdditionInstance.
        String patrolPointId = getArguments().getString(Builder.ARG_PatrolPointId);
        return new PatrolPointEditorPresenter(patrolPointId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so the container has already been captured.
        dataAction();
    }

    /**
     * 解析数据
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so mToolBarManager has been fetched; initViews uses
        // it without a null check and so needs the container to supply a title bar.
        uiAction();
    }

    /**
     * 相应操作
     */
    void uiAction() {
        // getView now returns the view inflated in onCreateView.
        findViews(getView());
        initUI();
        // The presenter is called only after the views are bound and set up.
        presenter.updatePatrolPointEditor();
    }

    //*********************************************** findViews/initUI ***********************************************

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

    //*********************************************** finish ***********************************************

    @Override
    public void closePage() {
    }

    //*********************************************** Empty/Fail/Loading Ui ***********************************************

    @Override
    public void showLoadingPatrolPointDetailUi() {
    }

    @Override
    public void showEmptyPatrolPointDetailUi() {
    }

    @Override
    public void showFailPatrolPointDetailUi() {
    }

    //*********************************************** Success Uis ***********************************************

    @Override
    public void showPatrolPointDetailUi() {
    }

    @Override
    public void showPatrolPointModificationUi(PatrolPointServerInterface.UploadPatrolPointArg patrolPointArg) {
    }

    @Override
    public void showPatrolPointAdditionUi() {
    }

    //*********************************************** Builder ***********************************************

    /**
     * pass arguments
     */
    public static class Builder extends PatrolPointFragmentBuilder<PatrolPointEditorFragment> implements Parcelable {
        public static final String ARG_PatrolPointId = "ARG_PatrolPointId";

        /**
         * new Builder(null) resolves to the one-argument Parcel constructor, which sets nothing,
         * so mPatrolPointId stays null and create stores a null id for a new point.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        /**
         * The id of the point to edit; null means a point is being added.
         */
        private String mPatrolPointId;

        public Builder(Context context, String id) {
            super(context);
            mPatrolPointId = id;
        }

        @Override
        public PatrolPointEditorFragment create() {
            PatrolPointEditorFragment fragment = new PatrolPointEditorFragment();
            Bundle args = new Bundle();
            // Bundle accepts a null string, so addition pages still get the key with a null value.
            args.putString(ARG_PatrolPointId, mPatrolPointId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written here, and the Parcel constructor reads nothing, so a Builder
         * recreated through CREATOR has a null id, just as newAdditionInstance does.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild Builder instances and arrays
         * from a parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
