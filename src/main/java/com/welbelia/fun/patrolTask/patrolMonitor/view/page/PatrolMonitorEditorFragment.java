/*
 * Shows the editor page for one patrol monitor, keyed by an id that travels from the Builder to
 * the presenter. Builder.create puts the id into the fragment's argument Bundle under
 * ARG_PatrolMonitorId, and createPresenter reads it back with the same key to build
 * PatrolMonitorEditorPresenter. At attach the argument step runs. Once the view exists, uiAction
 * binds views with ButterKnife, sets the toolbar title and then asks the presenter to update the
 * editor. The Builder is Parcelable and carries the id as its single string field.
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
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorServerInterface;
import com.welbelia.fun.patrolTask.patrolMonitor.presenter.PatrolMonitorEditorPresenter;
import com.welbelia.fun.patrolTask.patrolMonitor.view.base.PatrolMonitorBaseFragment;
import com.welbelia.fun.patrolTask.patrolMonitor.view.base.PatrolMonitorFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorEditorView;

public class PatrolMonitorEditorFragment
        extends PatrolMonitorBaseFragment<PatrolMonitorEditorView,PatrolMonitorEditorPresenter>
        implements PatrolMonitorEditorView {
    public static final String PAGE_TAG = PatrolMonitorEditorFragment.class.getSimpleName();

    //***************************** android components life cycle ********************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_monitor_item_list, container, false);
    }

    @Override
    public PatrolMonitorEditorPresenter createPresenter() {
        // Requires arguments to be set before the presenter is made, as Builder.create does; on a
        // fragment built without them getArguments() is null and this call throws. A null id, as
        // from newAdditionInstance, is passed through unchanged.
        String patrolMonitorId = getArguments().getString(Builder.ARG_PatrolMonitorId);
        return new PatrolMonitorEditorPresenter(patrolMonitorId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the argument step runs at attach; no view exists yet.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }


    //****************************************************************************************//
    //************************************ UI Action ********************************//

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs last so the bound views and the toolbar title are ready before the presenter
        // updates the editor.
        presenter.updatePatrolMonitorEditor();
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

    @Override
    public void showPatrolMonitorAdditionUi() {

    }

    @Override
    public void showPatrolMonitorModificationUi(PatrolMonitorServerInterface.UploadPatrolMonitorArg uploadPatrolMonitorArg) {

    }

    @Override
    public void closePage() {

    }
    
    
    
    
    
    
    public static class Builder extends PatrolMonitorFragmentBuilder<PatrolMonitorEditorFragment> implements Parcelable {
        /**
         * This key is shared by create and createPresenter, and both sides must use this constant
         * for the id to arrive.
         */
        public static final String ARG_PatrolMonitorId = "ARG_PatrolMonitorId";
        /**
         * Null for builders from newAdditionInstance; otherwise it holds the id given to the
         * public constructor.
         */
        private String mPatrolMonitorId;

        public Builder(Context context, String patrolMonitorId) {
            super(context);
            mPatrolMonitorId = patrolMonitorId;
        }

        @Override
        public PatrolMonitorEditorFragment create() {
            PatrolMonitorEditorFragment logFragment = new PatrolMonitorEditorFragment();
            Bundle args = new Bundle();
            // Bundle.putString accepts a null value, so an addition builder yields arguments whose
            // getString for this key returns null.
            args.putString(ARG_PatrolMonitorId,mPatrolMonitorId);
            logFragment.setArguments(args);
            
            return logFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //********************** Parcelable life cycle ***********************//

        protected Builder(Parcel in) {
            // The guard matters because newAdditionInstance calls this constructor with a null
            // parcel.
            if (in != null) {
                mPatrolMonitorId = in.readString();
            }
        }

        /**
         * Restores a builder through the Parcel constructor, which reads mPatrolMonitorId back from
         * the parcel.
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
            // Writes the single field that the parcel constructor reads back. If fields are added,
            // write and read order must match. A null id is written and read back as null.
            dest.writeString(mPatrolMonitorId);
        }

        //********************** Java life cycle ***********************//

        public static Builder newAdditionInstance() {
            // The cast selects the Parcel constructor, which reads nothing from null. The returned builder
            // keeps mPatrolMonitorId null, so an editor created from it hands a null id to its
            // presenter.
            Builder newAdditionInstance = new Builder((Parcel) null);
            return newAdditionInstance;
        }

    }


}
