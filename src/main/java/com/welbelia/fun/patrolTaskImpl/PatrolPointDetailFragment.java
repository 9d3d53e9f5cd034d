/*
 * Fragment that lists the malfunction records for one patrol point and lets the user report a new
 * one. Builder packs the task id, point id, mission text and location into the fragment's
 * arguments Bundle, and the fragment reads them back when it creates its presenter, when its view
 * is ready, and when the new-malfunction page is opened. After the view exists it binds widgets,
 * sets the toolbar title and location text, and embeds a child malfunction-list fragment. A
 * successful return from the new-malfunction page refreshes that child list.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointDetailPresenter;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointDetailView;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PatrolPointDetailFragment extends PatrolTaskBaseFragment<PatrolPointDetailView, PatrolPointDetailPresenter> implements PatrolPointDetailView  {
    public PatrolPointDetailFragment() {
    }

    /**
     * Bundle keys written by Builder.create and read back by createPresenter, onViewCreated,
     * initViews and showNewMalfunctionPage; reads and writes must use the same constant.
     */
    public static final String ARG_MissionContentStr = "ARG_MissionContentStr";
    public static final String ARG_PatrolPointId = "ARG_PatrolPointId";
    public static final String ARG_PatrolTaskId = "ARG_PatrolTaskId";
    public static final String ARG_Location = "ARG_Location";

    /**
     * Returned by Builder.getPageTag, so every page built through Builder shares this simple class
     * name as its tag.
     */
    public static final String PAGE_TAG = PatrolPointDetailFragment.class.getSimpleName();


    FrameLayout mMalfunctionListFl;
    Button mNewMalfunctionBtn;
    TextView mLocationTv;

    /**
     * Set only in onViewCreated, so updateUiAfterNewMalfunction depends on the view having been
     * created first.
     */
    private PatrolPointMalfunctionListFragment mPatrolPointMalfunctionListFragment ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_point_fragment_detail,container,false);
    }

    @Override
    public PatrolPointDetailPresenter createPresenter() {

        // Arguments are expected to come from Builder.create; a fragment made with the bare
        // constructor has no Bundle, and getArguments() returns null here.
        Bundle args = getArguments();
        String patrolPointId = args.getString(ARG_PatrolPointId);

        return new PatrolPointDetailPresenter(patrolPointId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so getView() returns the inflated layout; findViews has
        // to fill the widget fields before initUI and the child-fragment setup use them.
        uiAction();

        Bundle args = getArguments();
        args.getString(ARG_MissionContentStr);

        String mPatrolPointId = args.getString(ARG_PatrolPointId);
        String mLocation = args.getString(ARG_Location);
        // The child list gets the point id and location from the same arguments and is attached
        // inside mMalfunctionListFl, which uiAction has just looked up.
        mPatrolPointMalfunctionListFragment = new PatrolPointMalfunctionListFragment
                .Builder(getActivity(), mPatrolPointId, mLocation)
                .add2View(mMalfunctionListFl);
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mMalfunctionListFl = (FrameLayout) view
                .findViewById(R.id.malfunctionListFl_patrol_point_fragment_detail) ;
        mNewMalfunctionBtn = (Button) view.findViewById(R.id.newMalfunctionBtn_patrol_point_fragment_detail);
        mLocationTv = (TextView) view.findViewById(R.id.LocationTv_malfunction_fragment_client_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){

        // mToolBarManager is inherited from the base fragment and must be ready by the time the
        // view is created.
        mToolBarManager.setTitle("该点报事记录");

        mLocationTv.setText(getArguments().getString(ARG_Location));

    }

    private void setOnInteractListener() {
        // The click is handled through onDebouncedClick rather than onClick, so the page is opened
        // from the listener's debounced callback.
        mNewMalfunctionBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showNewMalfunctionPage();
            }
        });
    }

    private void showNewMalfunctionPage() {
        String patrolPointId = getArguments().getString(ARG_PatrolPointId);
        String patrolTaskId = getArguments().getString(ARG_PatrolTaskId);
        String location = getArguments().getString(ARG_Location);

        // The container view opens the new-malfunction page with this fragment as the target and
        // returns an observable of the result, subscribed here with a success and an error
        // callback.
        getContainerView()
                .showNewMalfunctionPage(getActivity(), this, patrolPointId ,patrolTaskId, location)
                .subscribe(new Action1<Result<PatrolPointDetailFragment>>() {
                    @Override
                    public void call(Result<PatrolPointDetailFragment> result) {
                        // Only RESULT_OK triggers a refresh; a cancelled or other result code
                        // leaves the list unchanged.
                        if (result.resultCode() == Activity.RESULT_OK){
                            // The fragment instance comes from result.targetUI() instead of the
                            // captured this, so the refresh goes to the instance the result
                            // library hands back.
                            PatrolPointDetailFragment patrolPointDetailFragment = result.targetUI();
                            patrolPointDetailFragment.updateUiAfterNewMalfunction();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the result stream are only printed; the list is not
                        // refreshed.
                        throwable.printStackTrace();
                    }
                });
    }


    private void updateUiAfterNewMalfunction() {
        mPatrolPointMalfunctionListFragment.updateList();
    }

    private void initArgs(){
    }

    @Override
    public void showEmptyPatrolPointDetailUi() {
    }

    @Override
    public void showFailPatrolPointDetailUi() {
    }

    @Override
    public void showLoadingPatrolPointDetailUi() {
    }

    @Override
    public void showPatrolPointDetailUi() {
    }


    /**
     * Collects the page's inputs and turns them into an arguments Bundle in create; being
     * Parcelable, the builder itself can be passed through a Parcel.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolPointDetailFragment> implements Parcelable {

        private String mMissionContentStr;
        private String mPatrolPointId;
        private String mPatrolTaskId;
        private String mLocationStr;

        /**
         * Parameter order is task id, point id, mission text, location, which differs from the
         * order fields are written to the Parcel.
         */
        public Builder(Context context, String patrolTaskId, String patrolPointId , String missionContentStr, String locationStr) {
            super(context);
            mPatrolTaskId = patrolTaskId;
            mPatrolPointId = patrolPointId;
            mMissionContentStr = missionContentStr;
            mLocationStr = locationStr;
        }

        @Override
        public PatrolPointDetailFragment create() {
            PatrolPointDetailFragment fragment = new PatrolPointDetailFragment();

            Bundle args = new Bundle();
            args.putString(ARG_MissionContentStr,mMissionContentStr);
            args.putString(ARG_PatrolTaskId,mPatrolTaskId);
            args.putString(ARG_PatrolPointId,mPatrolPointId);
            args.putString(ARG_Location, mLocationStr);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Parcelable requires this static CREATOR; it rebuilds a Builder via the Parcel
         * constructor.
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

        @Override
        public int describeContents() {
            // Zero marks that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order (mission, point id, task id, location) must match the read order in the
            // Parcel constructor; reordering either side would put values into the wrong fields.
            dest.writeString(mMissionContentStr);
            dest.writeString(mPatrolPointId);
            dest.writeString(mPatrolTaskId);
            dest.writeString(mLocationStr);
        }

        protected Builder(Parcel in) {
            this.mMissionContentStr = in.readString();
            this.mPatrolPointId = in.readString();
            this.mPatrolTaskId = in.readString();
            this.mLocationStr = in.readString();
        }
    }

}
