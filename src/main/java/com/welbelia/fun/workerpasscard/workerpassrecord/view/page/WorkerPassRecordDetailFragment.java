/*
 * Shows the details of one worker pass record and switches a ViewAnimator between content,
 * loading, empty and failure panels as the presenter reports its state. The record id arrives
 * through fragment arguments written by the nested Builder. onViewCreated makes the presenter from
 * that id, sets the toolbar title and retry listeners, attaches this fragment as the presenter's
 * view and asks for the detail. When content is shown, fields are read from the presenter's record
 * bean into text views, including a reformatted add time, an in/out label and a status label
 * chosen by getObj8Status. Tapping the empty or failure text requests the detail again, and the
 * presenter is detached when the view is destroyed.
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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.presenter.WorkerPassRecordDetailPresenter;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragment;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordDetailView;

import org.joda.time.DateTime;

public class WorkerPassRecordDetailFragment extends WorkerPassRecordBaseFragment implements WorkerPassRecordDetailView {

    public static final String PAGE_TAG = WorkerPassRecordDetailFragment.class.getSimpleName();

    private WorkerPassRecordDetailPresenter mWorkerPassRecordDetailPresenter;

    /**
     * The show methods fix the child order of this animator: 0 is content, 1 loading, 2 empty and
     * 3 failure.
     */
    ViewAnimator viewAnimator;
    TextView emptyTv;
    TextView failTv;

    TextView timeTv;
    TextView workercardIdTv;
    TextView nameTv;
    TextView statusTv;
    TextView CompanyTv;
    TextView AnythingUnusualTV;
    TextView ValidationTv;
    TextView AccessibleTowerTv;
    TextView WorkerPassClassNameTv;
    TextView AccessReasonNameTv;
    TextView DescriptionTv;
    TextView ReasonTv;
    TextView StaffTv;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction(); // 数据处理 or 初始化
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workerpassrecord_fragment_detail, container, false);
        // Every view is looked up here, right after inflating, which is why findViews has an empty
        // body.
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_workerpassrecord_fragment_detail);
        emptyTv = (TextView) view.findViewById(R.id.emptyTv_workerpassrecord_fragment_detail);
        failTv = (TextView) view.findViewById(R.id.failTv_workerpassrecord_fragment_detail);
        timeTv = (TextView) view.findViewById(R.id.timeTv_workerpassrecord_fragment_detail);
        nameTv = (TextView) view.findViewById(R.id.nameTv_workerpassrecord_fragment_detail);
        workercardIdTv = (TextView) view.findViewById(R.id.workercardIdTv_workerpassrecord_fragment_detail);
        statusTv = (TextView) view.findViewById(R.id.statusTv_workerpassrecord_fragment_detail);
        AnythingUnusualTV = (TextView) view.findViewById(R.id.AnythingUnusualTV_workerpassrecord_fragment_detail);
        DescriptionTv = (TextView) view.findViewById(R.id.DescriptionTv_workerpassrecord_fragment_detail);
        ReasonTv = (TextView) view.findViewById(R.id.ReasonTv_workerpassrecord_fragment_detail);
        StaffTv = (TextView) view.findViewById(R.id.StaffTv_workerpassrecord_fragment_detail);
        CompanyTv = (TextView) view.findViewById(R.id.CompanyTv_workerpassrecord_fragment_detail);
        ValidationTv = (TextView) view.findViewById(R.id.ValidationTv_workerpassrecord_fragment_detail);
        AccessibleTowerTv = (TextView) view.findViewById(R.id.AccessibleTowerTv_workerpassrecord_fragment_detail);
        WorkerPassClassNameTv = (TextView) view.findViewById(R.id.WorkerPassClassNameTv_workerpassrecord_fragment_detail);
        AccessReasonNameTv = (TextView) view.findViewById(R.id.AccessReasonNameTv_workerpassrecord_fragment_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same key Builder.create writes; the value is null if the Builder was given a null id.
        String mWorkerPassRecordId = getArguments().getString("ARG_WorkerPassRecordId");

        mWorkerPassRecordDetailPresenter = new WorkerPassRecordDetailPresenter(mWorkerPassRecordId);
        // Runs before the presenter is attached and asked for data, so the title and the retry
        // listeners are already in place.
        uiAction(); // 更新界面
        // Attaching before the update request lets the presenter report loading, empty, failure or
        // content back to this fragment.
        mWorkerPassRecordDetailPresenter.attachView(this);
        mWorkerPassRecordDetailPresenter.updateWorkerPassRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; if the view is created again, onViewCreated
        // builds a new presenter.
        mWorkerPassRecordDetailPresenter.detachView(false);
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
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.workerpasscard_detial));

    }

    private void setOnInteractListener() {
        // Both retry taps call the same update as the first load, and DebouncingOnClickListener
        // debounces rapid repeated clicks.
        emptyTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mWorkerPassRecordDetailPresenter.updateWorkerPassRecordDetail();
            }
        });
        failTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mWorkerPassRecordDetailPresenter.updateWorkerPassRecordDetail();
            }
        });
    }


    //--------------------------------------------
    // 辅助 功能

    /**
     * get Arguments 操作
     */
    private void initArgs() {
    }


    //--------------------------------------------
    // 面板状态 操作

    @Override
    public void showWorkerPassRecordDetailUi() {
        // Switches to the content panel before filling it; the bean comes from the presenter, not
        // from a callback argument.
        viewAnimator.setDisplayedChild(0);
        WorkerPassRecordBean mBean = mWorkerPassRecordDetailPresenter.getWorkerPassRecordBean();
        String time = mBean.getAddTime();
        // Joda parses the add-time string, which must be in a form the DateTime constructor
        // accepts, such as an ISO-8601 timestamp; the next line re-renders it with slashes and
        // 24-hour time.
        DateTime dateTime = new DateTime(time);
        String timex = dateTime.toString("yyyy/MM/dd HH:mm:ss");
        timeTv.setText(timex);
        nameTv.setText(mBean.getUserName());
        CompanyTv.setText(mBean.getCompany());
        workercardIdTv.setText(mBean.getWorkPermitNumber());
        int passType = mBean.getPassType();

        // Only passType 1 shows the in label; any other value, such as 0 or 2, shows the out
        // label.
        statusTv.setText(passType == 1 ? getString(R.string.workerpasscard_In) :
                getString(R.string.workerpasscard_out)
        );

        String sti1 = getResourceString(R.string.workerpasscard_5);
        String sti2 = getResourceString(R.string.workerpasscard_3);
        String sti3 = getResourceString(R.string.workerpasscard_ExpiredPass);
        String sti4 = getResourceString(R.string.workerpasscard_4);

        // Reuses timex for the status label. Status 1 to 4 pick sti1 to sti4, so status 3 yields
        // the expired-pass string; any other status gives null, which a TextView shows as empty
        // text.
        timex = getObj8Status(mBean.getStatus(), sti1, sti2, sti3, sti4);


        AnythingUnusualTV.setText(timex);
        // Puts the start and end times on two lines with a dash after the start. The start is
        // converted with toString, so it must be non-null, while a null end prints as the text
        // null.
        timex = String.format("%s-\n%s", mBean.getStartTime().toString(), mBean.getEndTime());

        ValidationTv.setText(timex);
        AccessibleTowerTv.setText(mBean.getBuildingList());
        WorkerPassClassNameTv.setText(mBean.getAccessReasonName());
        AccessReasonNameTv.setText(mBean.getWorkerPassClassName());
        DescriptionTv.setText(mBean.getRemark());
        ReasonTv.setText(mBean.getReason());
        StaffTv.setText(mBean.getStaffUserName());
    }


    @Override
    public void showLoadingWorkerPassRecordDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyWorkerPassRecordDetailUi() {
        viewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailWorkerPassRecordDetailUi() {
        viewAnimator.setDisplayedChild(3);

    }


    /**
     * Picks one of four values by a status code from 1 to 4 and returns null for any other code.
     * It is generic, so it works for any value type, as with the four strings used above.
     */
    public static <T> T getObj8Status(int status, T o1, T o2, T o3, T o4) {
        switch (status) {
            case 1:
                return o1;
            case 2:
                return o2;
            case 3:
                return o3;
            case 4:
                return o4;
            default:
                return null;
        }
    }

    //--------------------------------------------
    //  Fragment创建 装饰器 Builder

    public static class Builder extends WorkerPassRecordBaseFragmentBuilder<WorkerPassRecordDetailFragment>
            implements Parcelable {

        private String mWorkerPassRecordId;

        /**
         * Stores the id that create() passes to the fragment as ARG_WorkerPassRecordId.
         */
        public Builder(Context ctx, String workerPassRecordId) {
            super(ctx);
            mWorkerPassRecordId = workerPassRecordId;
        }

        /**
         * 用于 可序列化数据 的解析
         */
        protected Builder(Parcel in) {
            // Reads the single string written by writeToParcel; unlike the Parcel constructor of
            // the creator's Builder, this one requires a non-null parcel.
            mWorkerPassRecordId = in.readString();
        }

        @Override
        public WorkerPassRecordDetailFragment create() {
            WorkerPassRecordDetailFragment fragment = new WorkerPassRecordDetailFragment();
            Bundle args = new Bundle();
            // Same key the fragment reads back in onViewCreated.
            args.putString("ARG_WorkerPassRecordId", mWorkerPassRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return WorkerPassRecordDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor: one string, in the same order.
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
