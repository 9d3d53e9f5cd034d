/*
 * Shows the evaluation form for one pre-handover defect and sends the user's answers to the
 * presenter when the toolbar submit button is pressed. The defect id and bean arrive in the
 * fragment arguments. createPresenter builds the main presenter and three tag-list presenters
 * (type, defect class, long-item class); the tag-list presenters are attached each time the view
 * is created and detached when it is destroyed, and they call back into the show…Ui methods to
 * fill the spinner and the two checkbox grids. The estimated completion date is chosen through a
 * dialog whose buttons feed an Rx Observable. The two read-only summary grids come from counting
 * class names across every item of every matter in the bean, ordered by count, highest first.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectEvaluateOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectEvaluateOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverTypeTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTypeTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the view for the main evaluate presenter and for both tag-list presenter kinds. The same
 * instance is attached to the type presenter and to both class presenters.
 */
public class PreDefectSubmitEvaluateFragment
        extends
        PreDefectBaseFragment<
                PreDefectEvaluateOperatorView,
                PreDefectEvaluateOperatorPresenter>
        implements
        PreDefectEvaluateOperatorView,
        PrehandoverTypeTagListView,
        PrehandoverClassTagListView{
    public static final String ARG_PreDefectId = "ARG_PreDefectId";
    public static final String ARG_PreDefectBean = "ARG_PreDefectBean";

    /**
     * Uses the simple class name as the page tag. Builder.getPageTag returns it, so every page
     * built by Builder shares this one tag.
     */
    public static final String PAGE_TAG = PreDefectSubmitEvaluateFragment.class.getSimpleName();

    /**
     * Holds the subscriber most recently attached to the Observable from
     * showEstimatedDoneDaysUiAction. The dialog buttons push the chosen date or completion into
     * it. Each new subscription overwrites it.
     */
    private Subscriber<? super DateTime> mSubscriber;

    TextView mRefSumTv,mUnitTv;
    TextView mSubcontractorTv;
    TextView mTradeTv;
    EditTextByBytes mRemarkEt;
    CheckBox mLongItemCb;
    Spinner mTypeSp;
    RecyclerView mClassRv;
    TextView mTextSumTv;
    LinearLayout mRemarkLl;
    TextView mEstimatedCompletionTimeTv;
    LinearLayout mEstimatedCompletionTimeLl;

    TextView mWorkTrayEmptyTv,mLongLeadEmptyTv;
    RecyclerView mWorkTrayRv,mLongLeadClassRv,mLongLeadClassShowRv;
    /**
     * Both fields use the same adapter class. mLongItemListAdapter backs the long-item summary
     * grid and mWorkTrayListAdapter backs the work tray summary grid.
     */
    WorkTrayLongItemListAdapter mLongItemListAdapter,mWorkTrayListAdapter;
    private PrehandoverTypeTagListPresenter mPrehandoverTypeTagListPresenter;
    /**
     * Two separate instances of the same presenter class keep the defect-class grid and the
     * long-item class grid apart, so each grid has its own set of checked tags and its own id list
     * at submit time.
     */
    private PrehandoverClassTagListPresenter mMalfunctionClassTagListPresenter,mLongItemClassTagListPresenter;
    private PrehandoverClassListAdapter mPrehandoverClassListAdapter,mLongLeadClassListAdapter;
    /**
     * Set in initViews and used by both adapter kinds to inflate rows. It must be set before any
     * adapter creates a holder.
     */
    private LayoutInflater mLayoutInflater;


    @Override
    public PreDefectEvaluateOperatorPresenter createPresenter() {
        mPrehandoverTypeTagListPresenter = new PrehandoverTypeTagListPresenter();
        mMalfunctionClassTagListPresenter = new PrehandoverClassTagListPresenter();
        mLongItemClassTagListPresenter = new PrehandoverClassTagListPresenter();
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        PreDefectBean preDefectBean = getPreDefectBean();
        return new PreDefectEvaluateOperatorPresenter(preDefectId, preDefectBean, getAppStaffRole());
    }

    private PreDefectBean getPreDefectBean() {
        // Reads the bean back from the arguments on every call instead of caching it. Callers in
        // this class check it for null only in the two summary methods.
        return (PreDefectBean) getArguments().getSerializable(ARG_PreDefectBean);
    }

    /**
     * Row holder for one selectable class tag. It is one checkbox whose text is the tag name.
     */
    static class PrehandoverClassVh extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;

        private static PrehandoverClassVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.prehandover_defect_fragment_submit_evaluate_item_class,
                    parent, false);
            return new PrehandoverClassVh(v);
        }

        PrehandoverClassVh(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.cb_prehandover_defect_fragment_submit_evaluate_item_class);
        }
    }

    /**
     * Binds a class-tag presenter's list to checkbox rows. The presenter holds the data and the
     * checked state, so the adapter keeps no list of its own, and the same class serves both class
     * grids.
     */
    private class PrehandoverClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;

        PrehandoverClassListAdapter(PrehandoverClassTagListPresenter presenter) {
            mPrehandoverClassTagListPresenter = presenter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrehandoverClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PrehandoverClassVh vh = (PrehandoverClassVh) holder;

            final PrehandoverTagBean classTag = mPrehandoverClassTagListPresenter
                    .getPrehandoverTagBean8Position(position);

            vh.mCheckBox.setText(classTag.getName());

            // detach the listener of a recycled holder before restoring the checked state
            vh.mCheckBox.setOnCheckedChangeListener(null);
            // Restores the checked state from the presenter. Because no listener is attached at
            // this point, the restore cannot trigger switchClassCheck and flip the presenter's
            // state for this tag.
            vh.mCheckBox.setChecked(mPrehandoverClassTagListPresenter.isClassCheck(classTag));

            vh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Looks the tag up again by the holder's current adapter position instead of
                    // using the captured position, which can be out of date after the list changes
                    // since binding.
                    int adapterPosition = holder.getAdapterPosition();
                    PrehandoverTagBean classTag = mPrehandoverClassTagListPresenter
                            .getPrehandoverTagBean8Position(adapterPosition);
                    // Toggles the tag in the presenter rather than setting it to isChecked. The
                    // presenter state stays in step only because each user click flips the box
                    // exactly once.
                    mPrehandoverClassTagListPresenter.switchClassCheck(classTag);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPrehandoverClassTagListPresenter.getPrehandoverClassTagListSize();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_submit_evaluate, container, false);
        mRefSumTv = view.findViewById(R.id.RefSumTv_prehandover_defect_fragment_submit_evaluate);
        mSubcontractorTv = view.findViewById(R.id.subcontractorTv_prehandover_defect_fragment_submit_evaluate);
        mTradeTv = view.findViewById(R.id.TradeTv_prehandover_defect_fragment_submit_evaluate);
        mUnitTv = view.findViewById(R.id.UnitTv_prehandover_defect_fragment_submit_evaluate);
        mLongLeadEmptyTv = view.findViewById(R.id.longLeadEmptyTv_prehandover_defect_fragment_submit_evaluate);
        mLongLeadClassShowRv = view.findViewById(R.id.longLeadClassShowRv_prehandover_defect_layout_long_lead_item);
        mLongLeadClassRv = view.findViewById(R.id.longLeadClassRv_prehandover_defect_layout_long_lead_item);
        mRemarkLl = view.findViewById(R.id.remarkLl_prehandover_defect_layout_long_lead_item);
        mRemarkEt = view.findViewById(R.id.remarkEt_prehandover_defect_layout_long_lead_item);
        mTextSumTv = view.findViewById(R.id.TextSumTv_prehandover_defect_layout_long_lead_item);
        mLongItemCb = view.findViewById(R.id.longItemCb_prehandover_defect_layout_long_lead_item);
        mWorkTrayEmptyTv = view.findViewById(R.id.WorkTrayEmptyTv_prehandover_defect_fragment_submit_evaluate);
        mWorkTrayRv = view.findViewById(R.id.WorkTrayRv_prehandover_defect_fragment_submit_evaluate);
        mClassRv = view.findViewById(R.id.classRv_prehandover_defect_fragment_submit_evaluate);
        mTypeSp = view.findViewById(R.id.typeSp_prehandover_defect_fragment_submit_evaluate);
        mEstimatedCompletionTimeLl = view.findViewById(R.id.EstimatedCompletionTimeLl_prehandover_defect_fragment_submit_evaluate);
        mEstimatedCompletionTimeTv = view.findViewById(R.id.EstimatedCompletionTimeTv_prehandover_defect_fragment_submit_evaluate);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs dataAction on attach. dataAction currently only calls initArgs.
        dataAction();

    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs before the presenters are attached, so mLayoutInflater, which the list
        // adapters need, is already set if a presenter reports its list during attach.
        uiAction();
        mPrehandoverTypeTagListPresenter.attachView(this);
        mMalfunctionClassTagListPresenter.attachView(this);
        mLongItemClassTagListPresenter.attachView(this);

        PreDefectBean preDefectBean = getPreDefectBean();

        // Fills the header texts straight from the argument bean. The address text comes from
        // building, floor and unit, and the sum text comes from PreDefectBeanHelper.
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(preDefectBean.getBuilding(),
                preDefectBean.getFloor(), preDefectBean.getUnit()));
        mTradeTv.setText(preDefectBean.getWorkTrayName());
        mSubcontractorTv.setText(preDefectBean.getSubContractor());
        String matterSumStr = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
        mRefSumTv.setText(matterSumStr);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters are created once in createPresenter, so they are detached here and
        // attached again on each later onViewCreated.
        mPrehandoverTypeTagListPresenter.detachView(false);
        mMalfunctionClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets up the toolbar. Its submit handler reads the form state only at click time: the
        // long-item checkbox, the trimmed remark, and the id lists from the two class presenters,
        // then passes all four to submitEvaluate.
        getToolBarManager()
                .setTitle(R.string.prehandover_defect_detail_Evaluate)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener(){
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        boolean isLongItem = mLongItemCb.isChecked();
                        String remark = mRemarkEt.getText().toString().trim();
                        String classTags = mMalfunctionClassTagListPresenter.getMalfunctionClassIdList();
                        String classLongItemTags = mLongItemClassTagListPresenter.getMalfunctionClassIdList();
                        presenter.submitEvaluate(isLongItem,remark,classTags,classLongItemTags);
                    }
                });

        mRemarkEt.setMode2CalculateStringLength();
        // Caps the remark at 500 bytes. The counter text in setOnInteractListener uses the same
        // 500 as its denominator.
        mRemarkEt.setBytesLimit(500);

        mLayoutInflater = LayoutInflater.from(getActivity());

    }


    private void setOnInteractListener() {

        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int remainder) {
                String text = remainder + "/500";
                mTextSumTv.setText(text);
            }
        });

        mEstimatedCompletionTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Leaves the date picking to the presenter, which is expected to come back through
                // showEstimatedDoneDaysUiAction.
                presenter.pickEstimatedCompletionTime();
            }
        });

        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the remark area is made visible before the keyboard is requested
                // for its field. When unchecked, the keyboard is hidden before the area is
                // removed.
                if(isChecked){
                    SysRes.setVisibleOrGone(mRemarkLl,true);
                    SysRes.showSoftInputOrNot(mRemarkEt,true);
                }else{
                    SysRes.showSoftInputOrNot(mRemarkEt,false);
                    SysRes.setVisibleOrGone(mRemarkLl,false);
                }
            }
        });
        // Runs after the listener is set. If the box starts unchecked, this fires the listener,
        // which shows the remark area and the keyboard.
        mLongItemCb.setChecked(true);
    }


    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitEvaluateSuccUi() {
        // Marks the host activity's result as OK before leaving the page, so whatever started that
        // activity can see that the evaluation was submitted.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    @Override
    public Observable<DateTime> showEstimatedDoneDaysUiAction() {
        showEstimatedDoneDaysDialog();
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mSubscriber = subscriber;
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from a custom layout. It can only be closed through its own
     * cancel and confirm buttons, so one of the two paths above always runs before it goes away.
     */
    private void showEstimatedDoneDaysDialog() {
        View viewContent = LayoutInflater.from(getActivity())
                .inflate(R.layout.prehandover_layout_dialog_ops,null,false);
        EditText etDaysNumber = viewContent.findViewById(R.id.et_prehandover_layout_dialog_ops);
        Button cancelBtn = viewContent.findViewById(R.id.cancelBtn_prehandover_layout_dialog_ops);
        Button confirmBtn = viewContent.findViewById(R.id.confirmBtn_prehandover_layout_dialog_ops);

        AlertDialog showDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prehandover_defect_list_enter_expected_number)
                .setCancelable(false)
                .setView(viewContent)
                .show();

        cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Completes without emitting, so the subscriber sees that no date was chosen.
                mSubscriber.onCompleted();
                SysRes.showSoftInputOrNot(etDaysNumber,false);
                Runnable runnable = new Runnable(){
                    @Override
                    public void run() {
                        showDialog.dismiss();
                    }
                };
                Handler handler = new Handler();
                // Runs the dismissal 200 ms later on a Handler of the current thread, so the
                // request to hide the keyboard is made while the dialog and its field are still
                // showing.
                handler.postDelayed(runnable,200);
            }
        });

        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String s = etDaysNumber.getText().toString();
                // Empty input shows a hint and returns. The dialog stays open and nothing is
                // emitted.
                if (TextUtils.isEmpty(s)) {
                    showInfo(R.string.prehandover_defect_list_enter_expected_number);
                    return;
                }
                int days = Integer.valueOf(s);
                // A negative count is ignored the same way, silently and with the dialog left
                // open.
                if (days < 0) {
                    return;
                }
                // Counts from the start of today, not from the current time. For example, entering
                // 3 sets the date to midnight three days from today, whatever the current hour.
                DateTime finish = DateTime.now()
                        .withTimeAtStartOfDay()
                        .plusDays(days);
                // Emits once and then completes before closing, so a single date reaches the
                // subscriber.
                mSubscriber.onNext(finish);
                mSubscriber.onCompleted();
                showDialog.dismiss();
            }
        });
    }

    @Override
    public void showEstimatedDoneTimeUi(String ddMMyyyy) {
        // Shows the date exactly as the presenter formatted it.
        mEstimatedCompletionTimeTv.setText(ddMMyyyy);
    }

    @Override
    public void showPrehandoverTypeTagListUi() {
        // Fills the type spinner from the type presenter's list. The spinner uses separate layouts
        // for the closed view and the dropdown rows, and both show the tag name.
        List<PrehandoverTagBean> prehandoverTagBeanList = mPrehandoverTypeTagListPresenter
                .getPrehandoverTagBeanList();

        SimpleArrayAdapter<PrehandoverTagBean> adapter = new SimpleArrayAdapter<PrehandoverTagBean>
                (getActivity(),
                        R.layout.prehandover_defect_item_spinner,
                        R.layout.prehandover_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, PrehandoverTagBean item, int pos) {
                viewHolder.setText(R.id.tv_prehandover_defect_item_spinner, item.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, PrehandoverTagBean item, int pos) {
                viewHolder.setText(R.id.tv_prehandover_defect_item_spinner1,item.getName());
            }
        };

        adapter.addAll(prehandoverTagBeanList);
        mTypeSp.setAdapter(adapter);
        mTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes only the position. The presenter resolves the tag and then calls
                // showSelectedPrehandoverTypeTagUiAction back.
                mPrehandoverTypeTagListPresenter.selectPrehandoverTypeTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 当选择后要更新状态
     */
    @Override
    public void showSelectedPrehandoverTypeTagUiAction(PrehandoverTagBean selectedTag) {
        // Stores the selected tag's class id as the type on the main presenter's update argument.
        presenter.getUpdatePreDefectArg().setType(selectedTag.getMalfunctionClassId());
    }

    @Override
    public void showLoadingPrehandoverTypeTagListUi() {

    }

    @Override
    public void showFailPrehandoverTypeTagListUi() {

    }

    @Override
    public void showEmptyPrehandoverTypeTagListUi() {

    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {

    }

    @Override
    public void showFailPrehandoverClassTagListUi() {

    }

    @Override
    public void showEmptyPrehandoverClassTagListUi() {

    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {
        // A new two-column GridLayoutManager is set on every call. The adapter is reused when it
        // already exists and is attached; otherwise one is created on the defect-class presenter.
        mClassRv.setLayoutManager(new GridLayoutManager(getActivity(),2));

        if (mPrehandoverClassListAdapter != null && mClassRv.getAdapter() != null) {
            mPrehandoverClassListAdapter.notifyDataSetChanged();
        } else {
            mPrehandoverClassListAdapter = new PrehandoverClassListAdapter(mMalfunctionClassTagListPresenter);
            mClassRv.setAdapter(mPrehandoverClassListAdapter);
        }
    }

    @Override
    public void showPrehandoverClassTagListUi4PositionClass() {

    }

    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean selectedTag) {

    }

    @Override
    public void showPrehandoverClassTagListUi4LongItem() {
        // Same as the defect-class grid, but backed by the long-item class presenter, so its
        // checks are kept separately.
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        if (mLongLeadClassListAdapter != null && mLongLeadClassRv.getAdapter() != null) {
            mLongLeadClassListAdapter.notifyDataSetChanged();
        } else {
            mLongLeadClassListAdapter = new PrehandoverClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard for the remark field before the base class handles the back press.
        SysRes.showSoftInputOrNot(mRemarkEt,false);
        return super.onBackPressed();
    }

    /* 1---工作盘----开始*/

    /**
     * 工作盘长提项
     */
    static class WorkTrayLongItemVh extends RecyclerView.ViewHolder {

        TextView mNameTv,mNumTv;

        /**
         * Inflates a row holding a name and a count. The summary adapter below uses it for both
         * read-only grids.
         */
        private static WorkTrayLongItemVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.prehandover_defect_fragment_submit_evaluate_item_tray_long_lead,
                    parent, false);
            return new WorkTrayLongItemVh(v);
        }

        WorkTrayLongItemVh(View itemView) {
            super(itemView);
            mNumTv = itemView.findViewById(R.id.numTv_prehandover_defect_fragment_submit_evaluate_item_tray_long_lead);
            mNameTv = itemView.findViewById(R.id.nameTv_prehandover_defect_fragment_submit_evaluate_item_tray_long_lead);
        }
    }

    /**
     * 工作盘长提项
     */
    private class WorkTrayLongItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * The list is kept as passed in. Each call to a summary method builds a new list and a new
         * adapter.
         */
        ArrayList<WorkTrayLongItem> mWorkTrayLongItems;

        WorkTrayLongItemListAdapter(ArrayList<WorkTrayLongItem> data){
            mWorkTrayLongItems = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WorkTrayLongItemVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WorkTrayLongItemVh vh = (WorkTrayLongItemVh) holder;
            WorkTrayLongItem workTrayLongItem = mWorkTrayLongItems.get(position);
            vh.mNameTv.setText(workTrayLongItem.getName());
            // Sets the count through getNum's String. Passing an int to setText would be read as a
            // string resource id.
            vh.mNumTv.setText(workTrayLongItem.getNum());
        }

        @Override
        public int getItemCount() {
            return mWorkTrayLongItems.size();
        }
    }

    /**
     * Pairs a class name with the number of items that name appeared on. The constructor unboxes
     * the Integer count into an int.
     */
    private class WorkTrayLongItem{

        private String mName;

        private int mNum;

        public WorkTrayLongItem(String name, Integer num){
            super();
            mName = name;
            mNum = num;
        }

        public String getName(){
            return mName;
        }

        public String getNum(){
            return String.valueOf(mNum);
        }
    }

    /**
     * 显示工作盘长提项
     */
    public void showListUi4WorkTray() {
        // Returns without touching the grid when the argument bean is missing.
        PreDefectBean preDefectBean = getPreDefectBean();
        if (preDefectBean == null) {
            return;
        }
        //对工作盘出现的次数进行统计
        HashMap<String,Integer> workTrayNameMap = new HashMap<>();
        for(PrehandoverMatter prehandoverMatter : preDefectBean.getPrehandoverMatterList()){
            for(PrehandoverItemBean prehandoverItemBean : prehandoverMatter
                    .getPrehandoverItems()){
                //获取工作盘名称
                String key = prehandoverItemBean.getWorkTrayMalfunctionClassName();
                // Items with an empty or null work tray class name are not counted.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                //获得该工作盘之前统计的数量
                Integer value = workTrayNameMap.get(key);
                if(value != null){
                    workTrayNameMap.put(key, ++value);
                }else{
                    workTrayNameMap.put(key, 1);
                }
            }
        }

        // The TreeMap orders names alphabetically before the stable sort by count, so names with
        // equal counts stay in alphabetical order. For example, counts {B:2, A:2, C:5} become A2,
        // B2, C5 and then sort to C5, A2, B2.
        Map<String, Integer> sortedMap= new TreeMap<>(workTrayNameMap);
        // 将map中的每一条数据保存
        ArrayList<WorkTrayLongItem> workTrayLongItemList = new ArrayList<>();
        for (Map.Entry<String,Integer> entry : sortedMap.entrySet()) {
            workTrayLongItemList.add(new WorkTrayLongItem(entry.getKey(),entry.getValue()));
        }
        //把工作盘信息按出现的次数从大到小排序
        Collections.sort( workTrayLongItemList, new Comparator<WorkTrayLongItem>() {
            @Override
            public int compare(WorkTrayLongItem at1, WorkTrayLongItem at2) {
                // Subtracting counts gives a descending order. The counts are small positive
                // numbers, so the subtraction cannot overflow.
                return at2.mNum - at1.mNum;
            }
        });
        // A new two-column layout manager and a new adapter are installed on each call, replacing
        // any previous grid content.
        mWorkTrayRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
            mWorkTrayListAdapter = new WorkTrayLongItemListAdapter(workTrayLongItemList);
            mWorkTrayRv.setAdapter(mWorkTrayListAdapter);
    }
    /* 1---工作盘----结束*/

    /* 2---长提项----开始*/

    /**
     * 显示长提项总数
     */
    public void showListUi4LongItemRead() {
        // Returns without touching the grid when the argument bean is missing.
        PreDefectBean preDefectBean = getPreDefectBean();
        if (preDefectBean == null) {
            return;
        }
        //对长提项分类出现的次数进行统计
        HashMap<String,Integer> longLeadItemMap = new HashMap<>();
        for(PrehandoverMatter prehandoverMatter : preDefectBean.getPrehandoverMatterList()){
            for(PrehandoverItemBean prehandoverItemBean : prehandoverMatter
                    .getPrehandoverItems()){
                //获取长提项分类名称
                String longLeadItemMalfunctionClassName = prehandoverItemBean.getLongLeadItemMalfunctionClassName();
                int longLeadItemStatus = prehandoverItemBean.getLongLeadItemStatus();
                // Counts an item only when its long-lead status is 3, its class id is not "0" and
                // its class name is not empty. For example, an item with status 3 but class id "0"
                // is skipped.
                boolean isEffectLongLeadItem = longLeadItemStatus == 3
                        && !"0".equals(prehandoverItemBean.getLongLeadItemMalfunctionClassId())
                        && !TextUtils.isEmpty(longLeadItemMalfunctionClassName);
                //长提项的问题类型有效
                if (isEffectLongLeadItem && !TextUtils.isEmpty(longLeadItemMalfunctionClassName)) {
                    //获得该问题分类之前统计的数量
                    Integer value = longLeadItemMap.get(longLeadItemMalfunctionClassName);
                    if(value != null){
                        longLeadItemMap.put(longLeadItemMalfunctionClassName, ++value);
                    }else{
                        longLeadItemMap.put(longLeadItemMalfunctionClassName, 1);
                    }
                }
            }
        }

        // Orders the result the same way as the work tray summary: alphabetically first, then by
        // count, highest first, with ties kept alphabetical.
        Map<String, Integer> sortedMap= new TreeMap<>(longLeadItemMap);
        // 将map中的每一条数据保存
        ArrayList<WorkTrayLongItem> workTrayLongItemList = new ArrayList<>();
        for (Map.Entry<String,Integer> entry : sortedMap.entrySet()) {
            workTrayLongItemList.add(new WorkTrayLongItem(entry.getKey(),entry.getValue()));
        }
        //把长提项分类信息按出现的次数从大到小排序
        Collections.sort( workTrayLongItemList, new Comparator<WorkTrayLongItem>() {
            @Override
            public int compare(WorkTrayLongItem at1, WorkTrayLongItem at2) {
                return at2.mNum - at1.mNum;
            }
        });

        // Shows the result in the read-only long-item grid. It is separate from mLongLeadClassRv,
        // the grid where long-item classes are checked.
        mLongLeadClassShowRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mLongItemListAdapter = new WorkTrayLongItemListAdapter(workTrayLongItemList);
        mLongLeadClassShowRv.setAdapter(mLongItemListAdapter);
    }
    /* 2---长提项----结束*/

    public static class Builder extends PreDefectFragmentBuilder<PreDefectSubmitEvaluateFragment>
            implements Parcelable {


        /**
         * Holds the values that create puts into the fragment arguments. They are also written to
         * a Parcel so the builder itself can be passed along.
         */
        private String mPreDefectId;
        private String mAppStaffRole;
        private PreDefectBean mPreDefectBean;

        public Builder(Context context, String preDefectId, String appStaffRole, PreDefectBean preDefectBean) {
            super(context);
            mPreDefectId = preDefectId;
            mAppStaffRole = appStaffRole;
            mPreDefectBean = preDefectBean;
        }

        @Override
        public PreDefectSubmitEvaluateFragment create() {
            // Packs the id and bean under the same keys that createPresenter and getPreDefectBean
            // read. The staff role is stored under a literal key rather than a constant of this
            // class.
            PreDefectSubmitEvaluateFragment fragment = new PreDefectSubmitEvaluateFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            args.putSerializable(ARG_PreDefectBean, mPreDefectBean);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order id, role, bean. The Parcel constructor below must
            // read them back in exactly this order.
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mAppStaffRole);
            dest.writeSerializable(this.mPreDefectBean);
        }

        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
            // The bean goes through Java serialization inside the Parcel, so PreDefectBean must be
            // Serializable here as well as in the fragment arguments.
            this.mPreDefectBean = (PreDefectBean) in.readSerializable();
        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the protected Parcel constructor.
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
