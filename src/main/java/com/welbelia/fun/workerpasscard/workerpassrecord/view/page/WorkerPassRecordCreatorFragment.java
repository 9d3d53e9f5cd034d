/*
 * Builds and hosts a screen for creating a new worker pass record. A Builder stores an optional
 * record id, and create() places it into the fragment's arguments; the fragment reads it back once
 * its view exists and builds its presenter from it. In onViewCreated the presenter is made, views
 * are bound with ButterKnife, the toolbar is titled and the presenter is asked to update the
 * editor. When the view is destroyed the binding is released and the presenter detached. The three
 * show callbacks of the creator view interface have empty bodies here.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.presenter.WorkerPassRecordCreatorPresenter;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragment;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordCreatorView;

public class WorkerPassRecordCreatorFragment extends WorkerPassRecordBaseFragment implements WorkerPassRecordCreatorView {

    /**
     * Simple class name used as this page's tag and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = WorkerPassRecordCreatorFragment.class.getSimpleName();

    private WorkerPassRecordCreatorPresenter mWorkerPassRecordCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only argument handling fits here; initArgs has an empty
        // body, so this step currently does nothing.
        dataAction(); // 数据处理 or 初始化
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workerpassrecord_item_list, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one Builder.create writes. A fragment built through
        // newAdditionInstance gets null here, and getArguments itself returns null if the fragment
        // was made without setArguments, which would throw on this call.
        String mWorkerPassRecordId = getArguments().getString("ARG_WorkerPassRecordId");

        mWorkerPassRecordCreatorPresenter = new WorkerPassRecordCreatorPresenter(mWorkerPassRecordId);
        // Must run inside onViewCreated, after onCreateView has returned the view, because
        // findViews binds against getView().
        uiAction(); // 更新界面

        // Requested only after the views are bound and the toolbar title is set.
        mWorkerPassRecordCreatorPresenter.updateWorkerPassRecordEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in findViews, before the presenter is detached.
        ButterKnife.unbind(this);
        mWorkerPassRecordCreatorPresenter.detachView(false);
    }


    /**
     * 封装 需要从前一个页面获取的 初始化数据
     */
    void dataAction() {
        initArgs();
    }

    /**
     * 封装 初始化页面的 Ui行为
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    //--------------------------------------------
    // UI操作
    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Fixed English title, not taken from a string resource.
        getToolBarManager().setTitle("New WorkerPassRecord");
    }

    private void setOnInteractListener() {
    }


    //--------------------------------------------
    // 辅助 功能

    /**
     * get Arguments 操作
     */
    @SuppressWarnings("ConstantConditions")
    private void initArgs() {
    }

    //--------------------------------------------
    // 面板状态 操作

    @Override
    public void showWorkerPassRecordEditorUI(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg uploadWorkerPassRecordArg) {
    }

    @Override
    public void showUploadEditedWorkerPassRecordSuccUi(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg uploadWorkerPassRecordArg, ResultBean serverResult) {
    }

    @Override
    public void showUploadEditedWorkerPassRecordFailUi(WorkerPassRecordServerInterface.UploadWorkerPassRecordArg uploadWorkerPassRecordArg) {
    }


    //--------------------------------------------
    //  Fragment创建 装饰器 Builder

    public static class Builder extends WorkerPassRecordBaseFragmentBuilder<WorkerPassRecordCreatorFragment>
            implements Parcelable {

        /**
         * Record id carried into the fragment's arguments; null when the page is for a brand new
         * record.
         */
        private String mWorkerPassRecordId;

        public Builder(Context ctx, String workerPassRecordId) {
            super(ctx);
            mWorkerPassRecordId = workerPassRecordId;
        }

        /**
         * 用于 可序列化数据 的解析
         */
        protected Builder(Parcel in) {
            // A null parcel is accepted: newAdditionInstance passes null here, which leaves the id
            // null.
            if (in != null) {
                mWorkerPassRecordId = in.readString();
            }
        }

        /**
         * 新添加一个 workerPassRecord
         */
        public static Builder newAdditionInstance() {
            // A single null argument selects the Parcel constructor, not the Context one, so the
            // base builder's no-argument constructor runs implicitly and the id stays null;
            // create() then stores null under ARG_WorkerPassRecordId.
            return new Builder(null);
        }

        @Override
        public WorkerPassRecordCreatorFragment create() {
            WorkerPassRecordCreatorFragment fragment = new WorkerPassRecordCreatorFragment();
            Bundle args = new Bundle();
            // Same key the fragment reads back in onViewCreated.
            args.putString("ARG_WorkerPassRecordId", mWorkerPassRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return WorkerPassRecordCreatorFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the record id, matching the Parcel constructor that reads it. Any field added to
         * one must be added to the other in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mWorkerPassRecordId);
        }

        /**
         * Lets Android rebuild a Builder from a parcel by delegating to the Parcel constructor.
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
    }


}
