/*
 * Shows one worker pass card and lets the user act on it. The card id comes from the fragment
 * arguments that the nested Builder sets. Once the view exists, the widgets are bound, and a
 * detail presenter is attached and asked to load the card; it reports back through the show
 * callbacks below, each of which picks one animator child. A second presenter keyed by the same id
 * runs the confirm and reject operations, while the not-matched and expired buttons open the
 * creator page instead. A successful edit opens the record list and closes the hosting activity.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.WorkerPassCardModule;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.impl.WorkerPassCardActivity;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardDetailPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardOperationPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.BaseWorkerPassCardFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.WorkerPassCardBaseFragment;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardDetailView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardOperationsView;
import com.welbelia.fun.workerpasscard.workerpassrecord.impl.WorkerPassRecordActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;

public class WorkerPassCardDetailFragment extends WorkerPassCardBaseFragment implements WorkerPassCardDetailView, WorkerPassCardOperationsView {

    /**
     * Tag that identifies pages of this kind; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = WorkerPassCardDetailFragment.class.getSimpleName();
    /**
     * Card id read from the arguments in onViewCreated; both presenters and the creator page are
     * keyed by it.
     */
    private String lWorkerPassCardId;

    /**
     * These widget fields are package-visible because the view binder fills them. They stay null
     * until onViewCreated binds them.
     */
    ViewAnimator viewAnimator;
    TextView emptyTv;
    TextView failTv;
    TextView nameTv;
    TextView StatusTv;
    TextView CompanyTv;
    TextView workercardTv;
    TextView ValidationTv;
    TextView AccessibleTowerTv;
    TextView WorkerPassClassNameTv;
    TextView AccessReasonNameTv;
    TextView DescriptionTv;

    /**
     * This row is shown only for a card with status 1; see showWorkerPassCardDetailUi.
     */
    LinearLayout NotMatchedLL;
    TextView NotMatchedTv;
    TextView ConfirmPassTv;

    /**
     * This row is shown only for status 2, and only when the module setting allows it.
     */
    LinearLayout ExpiredPassLL;
    TextView ExpiredPassTv;
    TextView RejectTv;

    private WorkerPassCardDetailPresenter mWorkerPassCardDetailPresenter;
    private WorkerPassCardOperationPresenter workerPassCardOperationPresenter;
    /**
     * Argument object taken from the operation presenter. Each button sets its do-type on this
     * same object before acting.
     */
    private WorkerPassCardServerInterface.EditWorkerPassCardArg editWorkerPassCardArg;


    /**
     * No view exists yet at this point, so view setup waits for onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.workerpasscard_fragment_detail, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must have been set, as Builder.create does; otherwise getArguments returns
        // null and this line throws.
        lWorkerPassCardId = getArguments().getString("ARG_WorkerPassCardId");

        mWorkerPassCardDetailPresenter = new WorkerPassCardDetailPresenter(this.lWorkerPassCardId);
        // Views are bound before the presenter is attached and asked to load. Any callback it
        // makes during the update therefore finds viewAnimator and the text views already set.
        uiAction();
        mWorkerPassCardDetailPresenter.attachView(this);
        mWorkerPassCardDetailPresenter.updateWorkerPassCardDetail();

        workerPassCardOperationPresenter = new WorkerPassCardOperationPresenter(this.lWorkerPassCardId);
        workerPassCardOperationPresenter.attachView(this);
        editWorkerPassCardArg = workerPassCardOperationPresenter.getEditWorkerPassCardArg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached here, once the bound views are being torn down.
        mWorkerPassCardDetailPresenter.detachView(false);
        workerPassCardOperationPresenter.detachView(false);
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


    private void initViews() {
        getToolBarManager().setTitle(getResourceString(com.welbelia.fun.workerpasscard.R.string.workerpasscard_workerpassrecord));
    }

    private void setOnInteractListener() {
        // Confirm sets do-type 1 and then runs the operation presenter's operation. The debouncing
        // listener drops a repeat tap that arrives before the first one is handled.
        ConfirmPassTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editWorkerPassCardArg.setDoType(1);
                workerPassCardOperationPresenter.OperationWorkerPassCard();
            }
        });

        // Not matched records do-type 2 and opens the creator page for this card in mode 2, with
        // this fragment as caller, instead of running the operation here.
        NotMatchedTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editWorkerPassCardArg.setDoType(2);
                WorkerPassCardActivity.startWorkerPassCardCreatorPage(getContext(), WorkerPassCardDetailFragment.this,lWorkerPassCardId, 2);
            }
        });

        // Expired opens the creator page for this card in mode 3.
        ExpiredPassTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editWorkerPassCardArg.setDoType(3);

                editWorkerPassCardArg.setDoType(2);
                WorkerPassCardActivity.startWorkerPassCardCreatorPage(getContext(), WorkerPassCardDetailFragment.this,lWorkerPassCardId, 3);
            }
        });

        // Reject sets do-type 4 and then makes the same operation call as confirm.
        RejectTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editWorkerPassCardArg.setDoType(4);
                workerPassCardOperationPresenter.OperationWorkerPassCard();
            }
        });
    }


    @Override
    public void showWorkerPassCardDetailUi() {
        // Child indices 0 to 3 stand for detail, loading, empty and fail, and must match the order
        // of the animator's children in the layout.
        viewAnimator.setDisplayedChild(0);

        // There is no null check here, so the presenter must hold a bean before it calls this
        // method.
        WorkerPassCardBean workerPassCardBean = mWorkerPassCardDetailPresenter.getWorkerPassCardBean();
        nameTv.setText(workerPassCardBean.getUserName());

        // Status 2 takes precedence over the pass type. Otherwise pass type 1 shows the in text,
        // and any other value, such as 0 or 3, shows the out text.
        if (workerPassCardBean.getStatus() == 2) {
            StatusTv.setText(R.string.Expiration);
        } else
            StatusTv.setText(workerPassCardBean.getPassType() == 1 ? getString(R.string.workerpasscard_In) : getString(R.string.workerpasscard_out));

        CompanyTv.setText(workerPassCardBean.getCompany());
        workercardTv.setText(workerPassCardBean.getWorkPermitNumber());
        // Start and end go on two lines with a dash after the start: start A and end B give A- on
        // the first line and B on the second.
        ValidationTv.setText(String.format("%s-\n%s", workerPassCardBean.getStartTime(), workerPassCardBean.getEndTime()));
        AccessibleTowerTv.setText(workerPassCardBean.getBuildingList());
        DescriptionTv.setText(workerPassCardBean.getRemark());
        WorkerPassClassNameTv.setText(workerPassCardBean.getAccessReasonName());
        AccessReasonNameTv.setText(workerPassCardBean.getWorkerPassClassName());

        // With status 1 only the not-matched row shows. With status 2 and the setting on, only the
        // expired row shows. Status 2 with the setting off, or any other status, hides both rows.
        SysRes.setVisibleOrGone(NotMatchedLL, workerPassCardBean.getStatus() == 1);
        boolean show_ExpiredPassOpsBtns = WorkerPassCardModule.Settings.WorkerPassCardDetail.getShow_ExpiredPassOpsBtns();
        SysRes.setVisibleOrGone(ExpiredPassLL, workerPassCardBean.getStatus() == 2 && show_ExpiredPassOpsBtns);
    }

    @Override
    public void showLoadingWorkerPassCardDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyWorkerPassCardDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailWorkerPassCardDetailUi() {
        viewAnimator.setDisplayedChild(3);
    }


    @Override
    public void showEditWorkerPassCardFailUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg) {
    }

    /**
     * After a successful edit, the record list page opens for the card id from the result in mode
     * 2, and the hosting activity finishes.
     */
    @Override
    public void showEditWorkerPassCardSuccUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg, ResultBean resultBean) {
        WorkerPassRecordActivity.startWorkerPassRecordListPage(getActivity(), resultBean.getWorkerPassCardId(), 2);
        getActivity().finish();
    }



    private void initArgs() {
    }




    /**
     * Builds a detail fragment for one card id. The builder is itself Parcelable, so a page
     * request can travel in a bundle and be rebuilt later.
     */
    public static class Builder extends BaseWorkerPassCardFragmentBuilder<WorkerPassCardDetailFragment> implements Parcelable {

        private String mWorkerPassCardId;

        /**
         * @param context 用来获取资源
         */
        public Builder(Context context, String workerPassCardId) {
            super(context);
            mWorkerPassCardId = workerPassCardId;
        }

        @Override
        public WorkerPassCardDetailFragment create() {
            // The id goes into the argument bundle under the key that onViewCreated reads, so the
            // two key strings must stay identical.
            WorkerPassCardDetailFragment fragment = new WorkerPassCardDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_WorkerPassCardId", mWorkerPassCardId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns zero because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, not the context from the public constructor. The Parcel
            // constructor below reads the id back in the same order.
            dest.writeString(this.mWorkerPassCardId);
        }

        protected Builder(Parcel in) {
            this.mWorkerPassCardId = in.readString();
        }

        /**
         * The creator that Parcelable requires, which rebuilds builders from a parcel one at a
         * time or allocates arrays of them.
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
