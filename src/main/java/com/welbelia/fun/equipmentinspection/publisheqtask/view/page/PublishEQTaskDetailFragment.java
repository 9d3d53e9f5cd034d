/*
 * A page that shows one published task's details and is built through its nested Builder, which
 * stores the task id in the fragment arguments. When the view is created, the fragment reads the
 * id back and hands it to a new PublishEQTaskDetailPresenter. It then binds and initialises the
 * views and asks the presenter to load the details, which the presenter reports through the four
 * show callbacks. onDestroyView detaches the presenter. The Builder is Parcelable and carries only
 * the id, so CREATOR can rebuild it from a Parcel.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.publisheqtask.presenter.PublishEQTaskDetailPresenter;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskDetailView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * PublishEQTask Detail
 */

public class PublishEQTaskDetailFragment extends PublishEQTaskBaseFragment implements PublishEQTaskDetailView {

    /**
     * The Builder returns this tag from getPageTag; it comes from the class's simple name.
     */
    public static final String PAGE_TAG = PublishEQTaskDetailFragment.class.getSimpleName();

    private PublishEQTaskDetailPresenter mPublishEQTaskDetailPresenter;



    public PublishEQTaskDetailFragment() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.equipment_publisheqtask_fragment_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass call comes first so that the title bar is fetched before initViews sets
        // its title.
        super.onViewCreated(view, savedInstanceState);

        //1 获取展示数据
        Bundle args = getArguments();
        // This is the id that Builder.create put into the arguments under the base fragment's key.
        String publishEQTaskId = args.getString(ARG_PublishEQTaskId);

        //2 初始化P
        mPublishEQTaskDetailPresenter = new PublishEQTaskDetailPresenter(publishEQTaskId);
        // The presenter is attached before uiAction and the load call, so it can reach this view
        // as soon as it starts reporting.
        mPublishEQTaskDetailPresenter.attachView(this);

        //3 初始化UI
        uiAction();

        //4 加载详情数据
        mPublishEQTaskDetailPresenter.updatePublishEQTaskDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This undoes the attachView call made in onViewCreated.
        mPublishEQTaskDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView works here because uiAction runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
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
        getToolBarManager().setTitle("PublishEQTask Detail");
    }

    private void setOnInteractListener() {
    }


    @Override
    public void showLoadingPublishEQTaskDetailUi() {

    }

    @Override
    public void showEmptyPublishEQTaskDetailUi() {

    }

    @Override
    public void showFailPublishEQTaskDetailUi() {

    }

    @Override
    public void showPublishEQTaskDetailUi() {


    }


    private void initArgs() {
    }

    public static class Builder extends PublishEQTaskBaseFragmentBuilder<PublishEQTaskDetailFragment>
            implements Parcelable {

        private String mPublishEQTaskId;

        public Builder(Context context,String publishEQTaskId) {
            super(context);
            mPublishEQTaskId=publishEQTaskId;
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
        public String getPageTag() {
            return PublishEQTaskDetailFragment.PAGE_TAG;
        }

        @Override
        public PublishEQTaskDetailFragment create() {
            PublishEQTaskDetailFragment fragment = new PublishEQTaskDetailFragment();
            Bundle args = new Bundle();
            // The id goes under ARG_PublishEQTaskId, the key onViewCreated reads.
            args.putString(ARG_PublishEQTaskId, mPublishEQTaskId);
            fragment.setArguments(args);
            return fragment;
        }

        protected Builder(Parcel in) {
            // This reads the single string that writeToParcel writes, so the two must stay in the
            // same field order.
            mPublishEQTaskId=in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPublishEQTaskId);
        }
    }
}
