/*
 * Shows one pre-handover defect as a list of inspection points, filtered by a spinner of matter
 * places, with a bar of status buttons chosen from the defect's status and the staff role.
 * createPresenter builds two presenters from the fragment arguments: the detail presenter loads
 * the defect and calls back through the PreDefectDetailView methods, and a status-operator
 * presenter is attached in onViewCreated and detached in onDestroyView. After a successful load,
 * showPreDefectDetailUi fills the spinner and decides the buttons, and showMatterListUi8Position
 * installs a RecyclerView adapter that reads rows from the presenter for the current spinner index
 * on every call. Each status button asks for confirmation and then calls the operator presenter.
 * On success showUpdateStatusSuccUi reloads, sets a list tab index as the activity result and
 * leaves the page.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectUpdateStatusOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PreDefectDetailMatterListFragment extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter> implements PreDefectDetailView, PreDefectUpdateStatusOperatorView {
    /**
     * Argument key under which the defect id string travels; Builder.create writes it and
     * createPresenter reads it, so both sides must use this constant.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";
    TextView mEmptyTv;

    TextView mFailTv;

    ViewAnimator mViewAnimator;

    RecyclerView mRecyclerView;

    ViewAnimator mBtnViewAnimator;

    Spinner mPositionSp;
    Button mProcessCompleteBtn;
    Button mEvaluateBtn;
    Button mArrivedBtn;
    Button mCheckNotThroughBtn;
    Button mCheckThroughBtn;
    Button mAcceptanceNotThroughBtn;
    Button mAcceptanceThroughBtn;
    /**
     * Spinner index last chosen, where 0 is the leading "all" entry; it starts at 0 before any
     * selection and the adapter passes it to the presenter on every count, bind and click so rows
     * follow the current filter.
     */
    private int mSelectPositionSp;

    /**
     * Sends status changes for the defect; it is assigned inside createPresenter, so it exists
     * only once createPresenter has run.
     */
    private PreDefectUpdateStatusOperatorPresenter mPreDefectUpdateStatusOperatorPresenter;
    private PreDefectListAdapter mPreDefectListAdapter;
    private LayoutInflater mLayoutInflater;

    /**
     * Only inflates and looks up widgets; the layout manager and click listeners are set later
     * from onViewCreated through uiAction.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_detail_matter_list, container, false);
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_prehandover_defect_fragment_detail_matter_list);
        mArrivedBtn = (Button) view.findViewById(R.id.HasFollowBtn_prehandover_defect_fragment_detail_matter_list);
        mCheckNotThroughBtn = (Button) view.findViewById(R.id.CheckNotThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mCheckThroughBtn = (Button) view.findViewById(R.id.CheckThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mAcceptanceNotThroughBtn = (Button) view.findViewById(R.id.AcceptanceNotThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mAcceptanceThroughBtn = (Button) view.findViewById(R.id.AcceptanceThroughBtn_prehandover_defect_fragment_detail_matter_list);
        mProcessCompleteBtn = (Button) view.findViewById(R.id.ProcessCompleteBtn_prehandover_defect_fragment_detail_matter_list);
        mEvaluateBtn = (Button) view.findViewById(R.id.EvaluateBtn_prehandover_defect_fragment_detail_matter_list);
        mBtnViewAnimator = (ViewAnimator) view.findViewById(R.id.BtnViewAnimator_prehandover_defect_fragment_detail_matter_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_defect_fragment_detail_matter_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_defect_fragment_detail_matter_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_defect_fragment_detail_matter_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_prehandover_defect_fragment_detail_matter_list);
        return view;
    }

    @Override
    public PreDefectDetailPresenter createPresenter() {
        // Both presenters get the same defect id, but the operator presenter takes its role from
        // getAppStaffRole() while the detail presenter reads the "ARG_AppStaffRole" argument
        // directly.
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        mPreDefectUpdateStatusOperatorPresenter = new PreDefectUpdateStatusOperatorPresenter(preDefectId, getAppStaffRole());
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new PreDefectDetailPresenter(preDefectId, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    void dataAction() {
        initArgs();
    }

    /**
     * 要求先初始化数据
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs before the load request so the layout manager, inflater and click
        // listeners are in place when the presenter calls back with data; the operator presenter
        // is attached only after that.
        uiAction();

        presenter.updatePreDefectDetail(true);
        mPreDefectUpdateStatusOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attachView from onViewCreated; the two calls stay paired because each
        // recreated view attaches again.
        mPreDefectUpdateStatusOperatorPresenter.detachView(false);
    }

    private void findViews(View view) {

    }

    private void initArgs() {
    }

    /**
     * Works on getView(), so it must run after onCreateView has returned, as it does from
     * onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().showRemark(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Kept for PreDefectListAdapter.onCreateViewHolder, so the adapter must not create holders
        // before initViews has run.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Opens the submit-evaluate page for this defect; only a RESULT_OK return goes on to the
        // status-success path, with state 1.
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                PreDefectBean preDefectBean = presenter.getPreDefectBean();
                String preDefectId = preDefectBean.getMalfunctionId();
                getContainerView()
                        .showPreDefectSubmitEvaluate(getActivity(), PreDefectDetailMatterListFragment.this, preDefectId, preDefectBean, getAppStaffRole())
                        .subscribe(new Action1<Result<PreDefectDetailMatterListFragment>>() {
                            @Override
                            public void call(Result<PreDefectDetailMatterListFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    // The callback acts on the fragment instance handed back by
                                    // targetUI() rather than on the enclosing instance captured by
                                    // this listener.
                                    PreDefectDetailMatterListFragment fragment = result.targetUI();
                                    // State 1 has no case of its own in showUpdateStatusSuccUi, so
                                    // it falls to the default branch and returns list tab 2.
                                    fragment.showUpdateStatusSuccUi(1);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mProcessCompleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String title = getString(R.string.prehandover_detail_is_all_defects_rectified);
                // Processing is marked done only after the user confirms; no local check of item
                // results is made first.
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreDefectUpdateStatusOperatorPresenter.processComplete();
                    }
                });
            }
        });
        //通过
        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Acceptance pass is refused while any item has not passed: the info message is
                // shown and the method returns before the confirmation dialog opens.
                boolean ifExistFailItem = presenter.checkIfHasUnPassItem();
                if (ifExistFailItem) {
                    // 施工单有未通过项
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;
                }

                String title = getString(R.string.prehandover_detail_is_all_defects_accepted);
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreDefectUpdateStatusOperatorPresenter.acceptanceThrouth();
                    }
                });
            }
        });
        //不通过
        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Acceptance fail has no item check, only the confirmation.
                String title = getString(R.string.prehandover_detail_is_all_defects_no_accepted);
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth();
                    }
                });
            }
        });

        //通过
        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Same unpassed-item guard as for acceptance pass, applied before the check-pass
                // dialog.
                boolean ifExistFailItem = presenter.checkIfHasUnPassItem();
                if (ifExistFailItem) {
                    // 施工单有未通过项
                    showInfo(R.string.batch2_lli_Exist_failed_item);
                    return;
                }

                String title = getString(R.string.prehandover_detail_is_Long_lead_items_involved);
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreDefectUpdateStatusOperatorPresenter.checkThrouth();
                    }
                });
            }
        });
        //不通过
        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Check fail, like acceptance fail, needs only the confirmation.
                String title = getString(R.string.prehandover_detail_is_Long_lead_items_no_involved);
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPreDefectUpdateStatusOperatorPresenter.checkNotThrouth();
                    }
                });
            }
        });

        //处理跟进
        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String title = getString(R.string.prehandover_detail_has_followed);
                presenter.showDialogWithCancel(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The matter id list is fetched inside the dialog callback, so it reflects
                        // the presenter's data at confirmation time, not at the button click.
                        String matterIdList = presenter.getMatterIdList();
                        mPreDefectUpdateStatusOperatorPresenter.hasFollow(matterIdList);
                    }
                });
            }
        });
    }

    @Override
    public void showLoadingPreDefectDetailUi() {
    }

    @Override
    public void showPreDefectDetailUi() {
        // Runs after a successful detail load: rebuilds the spinner from the current matters, then
        // decides the button bar once the current user is emitted.
        initInfo(presenter.getPreDefectBean());
        initPreDefectList();

        // 根据身份和对应单据状态显示操作按钮
        getPrehandoverUser().subscribe(new Action1<PrehandoverUserInterface>() {
            @Override
            public void call(PrehandoverUserInterface user) {
                PreDefectBean preDefectBean = presenter.getPreDefectBean();
                int state = preDefectBean.getStatus();

                boolean ifShowBtns;
                // Buttons show only when the helper reports the status as waiting for this role
                // and the defect's source type is not FROM_TYPE_Pdf; in every other case the whole
                // bar is gone.
                if (PreDefectBeanHelper.isIfWaiting(state, getAppStaffRole()) && preDefectBean.getFromType() != PreDefectBean.FROM_TYPE_Pdf) {
                    ifShowBtns = true;
                } else {
                    ifShowBtns = false;
                }

                if (ifShowBtns) {
                    // The helper chooses by status among the values passed in, and the chosen int
                    // is used as a child index of mBtnViewAnimator, so each waiting status brings
                    // up its own group of buttons.
                    int obj8State = PreDefectBeanHelper.getObj8State(state, null, 0, 1, 2, null);
                    mBtnViewAnimator.setDisplayedChild(obj8State);
                }
                // Visibility is set in both branches, so a bar shown for an earlier status is
                // hidden again when a reload no longer qualifies.
                SysRes.setVisibleOrGone(mBtnViewAnimator, ifShowBtns);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void initInfo(PreDefectBean defect) {
    }

    private void initPreDefectList() {

        // Never empty despite its name: index 0 holds the "all" label and each matter's place name
        // follows in list order, so matter i sits at spinner position i + 1; two matters give
        // three entries.
        List<String> emptyStringList = new ArrayList<>();
        emptyStringList.add(getString(R.string.prehandover_defect_detail_all));
        List<PrehandoverMatter> prehandoverMatterList = presenter.getPrehandoverMatterList();
        for (PrehandoverMatter item : prehandoverMatterList) {
            emptyStringList.add(item.getMatterPlaceName());
        }

        // The first layout renders the closed spinner and the second the dropdown rows, each
        // binding the text to its own view id.
        SimpleArrayAdapter spAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.prehandover_defect_item_spinner, R.layout.prehandover_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_prehandover_defect_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_prehandover_defect_item_spinner1, item);
            }
        };
        spAdapter.addAll(emptyStringList);
        mPositionSp.setAdapter(spAdapter);
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before the presenter is told, so the adapter reads the new
                // filter from its next call onwards.
                mSelectPositionSp = position;
                presenter.selectPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter) {
        // Opens the editor for the matter by its id, passing false for the editor's last flag.
        getContainerView().showPreDefectEditor(getActivity(), this, prehandoverMatter.getMatterId(), false);
    }

    @Override
    public void showEmptyPreDefectDetailUi() {
    }

    @Override
    public void showFailPreDefectDetailUi() {
    }

    @Override
    public void showMatterListUi8Position() {
        // A new adapter rebuilds every row and re-reads the defect status in its constructor,
        // unlike showMatterListUi8PositionWhitoutMove.
        mPreDefectListAdapter = new PreDefectListAdapter();
        mRecyclerView.setAdapter(mPreDefectListAdapter);
    }

    public void showMatterListUi8PositionWhitoutMove() {
        // Keeps the installed adapter and only notifies it, so the adapter instance and the status
        // it read at construction stay the same; when none is installed yet it falls back to
        // creating one as showMatterListUi8Position does.
        if (mPreDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPreDefectListAdapter.notifyDataSetChanged();
        } else {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        }
    }

    private void updateInfoFragment() {
        // Only a PreDefectDetailClerkFragment parent is told to refresh its info part; any other
        // parent, or none, is ignored.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PreDefectDetailClerkFragment) {
            PreDefectDetailClerkFragment fragment = (PreDefectDetailClerkFragment) parentFragment;
            fragment.updateInfoFragment();
        }
    }

    private void startPrehandoverItemDetail(PrehandoverPointBean clickedBean) {
        // Role comes from the arguments, the work name is the point's malfunction class id, and
        // the defect's malfunction id plus the point's matter id, name and location identify what
        // to list.
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        String workName = clickedBean.getMalfunctionClassId();
        getContainerView()
                .showPrehandoverItemListPage(getActivity(), this, appStaffRole, presenter.getPreDefectBean().getMalfunctionId(), workName, clickedBean.getMatterId(), clickedBean.getPointName(), clickedBean.getPointLocation(), null, null, null)
                .subscribe(new Action1<Result<PreDefectDetailMatterListFragment>>() {
                    @Override
                    public void call(Result<PreDefectDetailMatterListFragment> result) {
                        // Only a RESULT_OK return triggers a reload of the defect detail; any
                        // other result code leaves the page unchanged.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            PreDefectDetailMatterListFragment fragment = result.targetUI();
                            fragment.actAfterMatterItemChange();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actAfterMatterItemChange() {
        // Reloads with the no-argument form, unlike the first load in onViewCreated, which passes
        // true.
        presenter.updatePreDefectDetail();
    }


    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateStatusSuccUi(int state) {
        // The detail reload is requested before the page leaves, then the new status is turned
        // into the list tab index returned to the caller.
        presenter.updatePreDefectDetail();
        Intent intent = new Intent();
        int targetIndex;
        // Maps status to tab: 4 or 6 give 2, 8 gives 0, and anything else, such as the 1 sent
        // after evaluation, gives 2.
        switch (state) {
            case 4:
            case 6: {
                targetIndex = 2;
                break;
            }
            case 8: {
                targetIndex = 0;
                break;
            }
            default:
                targetIndex = 2;

        }
        intent.putExtra(EXTRA_PreDefectListTargetIndex, targetIndex);
        // The index travels under EXTRA_PreDefectListTargetIndex on the hosting activity's result,
        // set before pageBack leaves the page.
        getActivity().setResult(Activity.RESULT_OK, intent);

        getContainerView().pageBack();
    }

    public static final String EXTRA_PreDefectListTargetIndex = "EXTRA_PreDefectListTargetIndex";

    @Override
    public void showSubmitCheckUi() {
        // Opens the submit-check page with the whole defect bean; its result is not acted on here
        // and only errors are printed.
        PreDefectBean preDefectBean = presenter.getPreDefectBean();

        getContainerView()
                .showPreDefectSubmitCheck(getActivity(), this, preDefectBean, getAppStaffRole())
                .subscribe(new Action1<Result<PreDefectDetailMatterListFragment>>() {
                    @Override
                    public void call(Result<PreDefectDetailMatterListFragment> result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Holder for one point row; all its views are looked up once in the constructor so binding
     * does no view searches.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {

        TextView mCommentQtyTv;
        ImageView mRedIcon;
        TextView mPointNameTv;
        TextView mSumTv;
        ImageView mHasImageIcon;
        TextView mLocationNameTv;
        TextView mWorkTrayTv;
        TextView mPositionTv;
        ImageView mLongLeadItemIc;
        LinearLayout mContainerLl;

        private static PreDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates against the parent without attaching to it, as RecyclerView rows require.
            return new PreDefectVh(inflater.inflate(R.layout.prehandover_item_defect_matter, parent, false));
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mCommentQtyTv = (TextView) itemView.findViewById(R.id.CommentQtyTv_prehandover_item_defect_matter);
            mPositionTv = (TextView) itemView.findViewById(R.id.positionTv_prehandover_item_defect_matter);
            mLongLeadItemIc = (ImageView) itemView.findViewById(R.id.long_lead_item_ic_prehandover_item_defect_matter);
            mRedIcon = (ImageView) itemView.findViewById(R.id.redIcon_prehandover_item_defect_matter);
            mHasImageIcon = (ImageView) itemView.findViewById(R.id.HasImageIcon_prehandover_item_defect_matter);
            mPointNameTv = (TextView) itemView.findViewById(R.id.PointNameTv_prehandover_item_defect_matter);
            mSumTv = (TextView) itemView.findViewById(R.id.SumTv_prehandover_item_defect_matter);
            mLocationNameTv = (TextView) itemView.findViewById(R.id.LocationNameTv_prehandover_item_defect_matter);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.WorkTrayTv_prehandover_item_defect_matter);
            mContainerLl = (LinearLayout) itemView.findViewById(R.id.ContainerLl_prehandover_item_defect_matter);
        }
    }

    /**
     * Holds no copy of the rows: count, bind and click all read the presenter's list for
     * mSelectPositionSp, so after that list or the spinner index changes the adapter must be
     * notified or replaced.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean mIfLongLeadItemIvVisible;
        private boolean mIfCbVisible;

        public PreDefectListAdapter() {
            // The status is read once, so both flags keep the value they had when this adapter was
            // built.
            int state = presenter.getPreDefectBean().getStatus();

            mIfLongLeadItemIvVisible = false;
            mIfCbVisible = PreDefectBeanHelper.getObj8State(state, false, false, false, false, false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh defectHolder = (PreDefectVh) holder;

            // Row data comes from the filtered list for the current spinner index, indexed by the
            // bound position.
            final PrehandoverPointBean bean = presenter.getPrehandoverBySelectSpinnaPosMatterList(mSelectPositionSp).get(position);
            defectHolder.mLocationNameTv.setText(bean.getLocationName());
            defectHolder.mPointNameTv.setText(bean.getPointName());

            // Formatted with a fixed locale, so the number format does not follow the device
            // locale.
            defectHolder.mSumTv.setText(String.format(Locale.CHINA, getString(R.string.prehandover_sum_matter_detial_fragment), bean.getNoOfDefects()));

            SysRes.setVisibleOrGone(defectHolder.mHasImageIcon, bean.isHasImage());
            SysRes.setVisibleOrGone(defectHolder.mRedIcon, bean.isHasNotPassItem());
            SysRes.setVisibleOrGone(defectHolder.mLongLeadItemIc, bean.isHasLongLeadItem());

            // One line per malfunction point, written as the work tray class name, an underscore
            // and the issue class name list, each followed by a newline; two points give two lines
            // and a trailing line break, and an empty point list leaves the text empty.
            StringBuilder workTraySb = new StringBuilder();
            ArrayList<PrehandoverItemBean> malfunctionPoint = bean.getMalfunctionPoint();
            for (int i = 0; i < malfunctionPoint.size(); i++) {
                PrehandoverItemBean malfunctionPoint1 = malfunctionPoint.get(i);
                workTraySb.append(malfunctionPoint1.getWorkTrayMalfunctionClassName());
                workTraySb.append("_");
                workTraySb.append(malfunctionPoint1.getIssueMalfunctionClassNameList());
                workTraySb.append("\n");
            }

            defectHolder.mWorkTrayTv.setText(workTraySb.toString());

            int noOfDefects = bean.getNoOfDefects();
            // The same defect count appears a second time, passed as a string into the total
            // template.
            defectHolder.mPositionTv.setText(String.format(getString(R.string.prehandover_Total_N), "" + noOfDefects));
            boolean ifHasRemark = bean.isHasRemark();
            // The remark marker is visible only when the point has a remark; the three icons above
            // follow the same visible-or-gone rule.
            SysRes.setVisibleOrGone(defectHolder.mCommentQtyTv, ifHasRemark);

            defectHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Looks the bean up again at click time with getAdapterPosition and the
                    // current spinner index, so a click after the list shifts opens the row now
                    // shown there, not the one first bound.
                    PrehandoverPointBean clickedBean = presenter.getPrehandoverBySelectSpinnaPosMatterList(mSelectPositionSp).get(defectHolder.getAdapterPosition());
                    startPrehandoverItemDetail(clickedBean);
                }
            });
            // extra bottom padding on the last item
            final int BottomPadding = 70;
            // Only the last row gets 70 dp of bottom padding; every other row gets 0 explicitly
            // because holders are recycled and would otherwise keep the padding from an earlier
            // bind as last row. With five rows, only position 4 is padded.
            int paddingBottom2 = position == getItemCount() - 1 ? ((int) SysRes.getDpDimen(getActivity(), BottomPadding)) : 0;
            defectHolder.mContainerLl.setPadding(0, 0, 0, paddingBottom2);
        }

        @Override
        public int getItemCount() {
            // Same presenter lookup as in binding, so count and rows agree only while the
            // presenter's list and mSelectPositionSp stay unchanged between notifications.
            return presenter.getPrehandoverBySelectSpinnaPosMatterList(mSelectPositionSp).size();
        }
    }

    /**
     * Describes the page by defect id and role; create() turns them into fragment arguments, and
     * Parcelable lets the description itself be stored and rebuilt.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectDetailMatterListFragment> implements Parcelable {

        private String mPreDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String role, String preDefectId) {
            super(context);
            mAppStaffRole = role;
            mPreDefectId = preDefectId;
        }

        @Override
        public PreDefectDetailMatterListFragment create() {
            PreDefectDetailMatterListFragment fragment = new PreDefectDetailMatterListFragment();

            Bundle bundle = new Bundle();
            // These keys must match the ones read in createPresenter and
            // startPrehandoverItemDetail.
            bundle.putString(ARG_PreDefectId, mPreDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The tag is the fragment class's simple name, shared by every instance of this page.
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then role, must match the read order in Builder(Parcel).
            dest.writeString(mPreDefectId);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            // Reads the fields back in the order writeToParcel wrote them.
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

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
    }

    /**
     * 页面tag
     */
    public static final String PAGE_TAG = PreDefectDetailMatterListFragment.class.getSimpleName();

}
