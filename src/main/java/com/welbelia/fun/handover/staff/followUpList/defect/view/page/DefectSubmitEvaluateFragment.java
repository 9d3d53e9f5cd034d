/*
 * Builds the screen where staff evaluate a defect before submitting it. The defect id and a
 * serialized DefectBean come in through the fragment arguments, which Builder sets.
 * createPresenter makes the main submit presenter and three tag presenters: one feeds the type
 * spinner and two keep separate checked sets of malfunction classes. onViewCreated binds the
 * views, attaches the tag presenters and builds two read-only grids that count items per class
 * name. The toolbar submit reads the current checkbox, remark and class selections at click time,
 * and the completion-day dialog returns its result as an Observable of DateTime.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectEvaluateOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectEvaluateOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulClassTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulTypeTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTypeTagListView;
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
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

public class DefectSubmitEvaluateFragment
        extends RepairBaseFragment<DefectEvaluateOperatorView, DefectEvaluateOperatorPresenter>
        implements DefectEvaluateOperatorView, FulTypeTagListView, FulClassTagListView
{
    /**
     * Bundle key for the defect id string that createPresenter hands to
     * DefectEvaluateOperatorPresenter.
     */
    public static final String ARG_DefectId = "ARG_DefectId";

    /**
     * Bundle key for the Serializable DefectBean, read by createPresenter and again by both
     * summary-grid methods.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";


    /**
     * Empty no-argument constructor, which Android needs to re-create the fragment; Builder.create
     * uses it and then sets the arguments.
     */
    public DefectSubmitEvaluateFragment()
    {
    }

    //view start
    private TextView mNumTv;
    private TextView mNameTv;
    private CheckBox mCheckBox;
    /**
     * Adapter for the malfunction-class checkboxes in mClassRv, created the first time
     * showFulClassTagListUi4DefectClass runs for a view.
     */
    private FulClassListAdapter mFulClassListAdapter;
    private FulTypeTagListPresenter mFulTypeTagListPresenter;
    /**
     * Two separate instances of the same presenter class, so each keeps its own checked classes:
     * this one supplies classIdMalfunctionList on submit and the next one supplies
     * classIdLongLeadList.
     */
    private FulClassTagListPresenter mMalfunctionClassTagListPresenter;
    private FulClassTagListPresenter mLongItemClassTagListPresenter;
    /**
     * Set in initViews and used by both inner adapters to inflate rows, so no adapter may create
     * holders before uiAction has run.
     */
    private LayoutInflater mLayoutInflater;

    LinearLayout mRemarkLl;
    EditTextByBytes mRemarkEt;
    CheckBox mLongItemCb;
    TextView mTextSumTv;

    /**
     * 已长提Wo的longItem list
     */
    RecyclerView mLongLeadClassShowRv;

    TextView mLongLeadEmptyTv;

    CheckBox mExpressLineCb;

    /**
     * workTray groupBy故障原因
     */
    RecyclerView mWorkTrayRv;

    /**
     * Both summary grids use the same adapter class, and each summary method builds a new instance
     * every time it runs.
     */
    WorkTrayLongItemListAdapter mWorkTrayListAdapter;
    WorkTrayLongItemListAdapter mLongItemListAdapter;

    TextView mWorkTrayEmptyTv;

    RecyclerView mClassRv;

    TextView mEstimatedCompletionTimeTv;

    LinearLayout mEstimatedCompletionTimeLl;

    Spinner mTypeSp;

    RecyclerView mLongLeadClassRv;
    private FulClassListAdapter mLongLeadClassListAdapter;

    /**
     * Holds the latest subscriber to the Observable from showEstimatedDoneDaysUiAction, and the
     * dialog buttons push their result through it; a new subscription replaces the old one.
     */
    private Subscriber<? super DateTime> mSubscriber;

    public static final String PAGE_TAG = DefectSubmitEvaluateFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it to the container; views are looked up later
        // through getView() in findViews.
        return inflater.inflate(R.layout.ful_defect_fragment_submit_evaluate, container, false);
    }

    @Override
    public DefectEvaluateOperatorPresenter createPresenter()
    {
        // onViewCreated and onDestroyView use these three presenters without null checks, so
        // createPresenter must have run before the view is created.
        mFulTypeTagListPresenter = new FulTypeTagListPresenter();
        mMalfunctionClassTagListPresenter = new FulClassTagListPresenter();
        mLongItemClassTagListPresenter = new FulClassTagListPresenter();

        // Depends on the arguments that Builder.create puts in; the DefectBean may be null, and
        // both summary methods then return early.
        String defectId = getArguments().getString(ARG_DefectId);
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        return new DefectEvaluateOperatorPresenter(defectId, defectBean);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction()
    {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are bound first because the tag presenters report back through
        // methods such as showFulTypeTagListUi, which use mTypeSp and the RecyclerViews.
        uiAction();

        mFulTypeTagListPresenter.attachView(this);
        // Only the type list is requested here; the two class presenters are just attached, and
        // their lists arrive through showFulClassTagListUi4DefectClass and
        // showFulClassTagListUi4LongItem.
        mFulTypeTagListPresenter.updateFulTypeTagList();

        mMalfunctionClassTagListPresenter.attachView(this);

        mLongItemClassTagListPresenter.attachView(this);

        // Both grids are built from the arguments alone, so they need only the RecyclerViews that
        // uiAction has already bound.
        showListUi4WorkTray();
        showListUi4LongItemRead();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Each tag presenter attached in onViewCreated is detached here, so the attach and detach
        // calls pair up once per view lifecycle.
        mFulTypeTagListPresenter.detachView(false);
        mMalfunctionClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    //------------------------------ui start -------------------------------------
    void uiAction()
    {
        findViews(getView());
        initUI();
    }

    private void findViews(View v)
    {
        mNumTv = ((TextView) v.findViewById(R.id.numTv_ful_defect_fragment_submit_evaluate_item_tray_long_lead));
        mNameTv = ((TextView) v.findViewById(R.id.nameTv_ful_defect_fragment_submit_evaluate_item_tray_long_lead));
        mCheckBox = ((CheckBox) v.findViewById(R.id.cb_ful_defect_fragment_submit_evaluate_item_class));
        mLongLeadEmptyTv = ((TextView) v.findViewById(R.id.longLeadEmptyTv_ful_defect_fragment_submit_evaluate));
        mLongLeadClassShowRv = ((RecyclerView) v.findViewById(R.id.longLeadClassShowRv_ful_defect_layout_long_lead_item));
        mLongLeadClassRv = ((RecyclerView) v.findViewById(R.id.longLeadClassRv_ful_defect_layout_long_lead_item));
        mRemarkLl = ((LinearLayout) v.findViewById(R.id.remarkLl_ful_defect_layout_long_lead_item));
        mRemarkEt = ((EditTextByBytes) v.findViewById(R.id.remarkEt_ful_defect_layout_long_lead_item));
        mTextSumTv = ((TextView) v.findViewById(R.id.TextSumTv_ful_defect_layout_long_lead_item));
        mLongItemCb = ((CheckBox) v.findViewById(R.id.longItemCb_ful_defect_layout_long_lead_item));
        mWorkTrayEmptyTv = ((TextView) v.findViewById(R.id.WorkTrayEmptyTv_ful_defect_fragment_submit_evaluate));
        mWorkTrayRv = ((RecyclerView) v.findViewById(R.id.WorkTrayRv_ful_defect_fragment_submit_evaluate));
        mClassRv = ((RecyclerView) v.findViewById(R.id.classRv_ful_defect_fragment_submit_evaluate));
        mTypeSp = ((Spinner) v.findViewById(R.id.typeSp_ful_defect_fragment_submit_evaluate));
        mEstimatedCompletionTimeLl = ((LinearLayout) v.findViewById(R.id.EstimatedCompletionTimeLl_ful_defect_fragment_submit_evaluate));
        mEstimatedCompletionTimeTv = ((TextView) v.findViewById(R.id.EstimatedCompletionTimeTv_ful_defect_fragment_submit_evaluate));
        mExpressLineCb = ((CheckBox) v.findViewById(R.id.ExpressLineCb_ful_defect_fragment_submit_evaluate));
    }

    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }

    private void initViews()
    {
        // The submit handler reads everything at click time: the long-item checkbox state, the
        // trimmed remark, and the class id strings built by the two class presenters from their
        // own checked sets.
        getToolBarManager().setTitle(R.string.ful_defect_Evaluate_title)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener()
                {
                    @Override
                    public void onDebouncedClick(View v)
                    {
                        super.showMethodPathInLogCat();
                        // The long-item checkbox state is passed on as the allWillMalfunction
                        // flag.
                        boolean allWillMalfunction = mLongItemCb.isChecked();
                        //longItem提交时候，Remark的mEt.getText()最大500byte
                        String remark = mRemarkEt.getText().toString().trim();
                        String classIdMalfunctionList = mMalfunctionClassTagListPresenter.getMalfunctionClassIdList();
                        String classIdLongLeadList = mLongItemClassTagListPresenter.getMalfunctionClassIdList();

                        presenter.submitEvaluate(allWillMalfunction, remark,
                                classIdMalfunctionList, classIdLongLeadList);
                    }
                });

        // The counting mode is set before the 500-byte limit, and the counter listener in
        // setOnInteractListener shows the same limit; for example, 120 bytes typed shows
        // "120/500".
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setBytesLimit(500);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener()
    {
        mRemarkEt.setListener(new EditTextByBytes.Listener()
        {
            @Override
            public void onTextChange(int byteSize)
            {
                // The literal 500 must stay equal to the setBytesLimit value, or the counter would
                // show a different cap from the one enforced.
                String desc = byteSize + "/" + 500;
                mTextSumTv.setText(desc);
            }
        });

        mEstimatedCompletionTimeLl.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                // Only the presenter is told about the click; the input UI is supplied later
                // through showEstimatedDoneDaysUiAction.
                presenter.pickEstimatedCompletionTime();
            }
        });

        mExpressLineCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The express-line flag is written straight into the presenter's update argument
                // and sent only when the user submits.
                presenter.getUpdateDefectArg().setExpressLine(isChecked);
            }
        });

        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // When the box is checked, the remark panel is shown before the keyboard is
                // requested. When it is unchecked, the keyboard is hidden while the field is still
                // visible, and then the panel is hidden.
                if (isChecked)
                {
                    SysRes.setVisibleOrGone(mRemarkLl, true);
                    SysRes.showSoftInputOrNot(mRemarkEt, true);
                }
                else
                {
                    SysRes.showSoftInputOrNot(mRemarkEt, false);
                    SysRes.setVisibleOrGone(mRemarkLl, false);
                }
            }
        });

        // This runs after the listener is set, so it fires the listener and opens the remark
        // panel, but only if the box was not already checked, because CompoundButton reports
        // changes only.
        mLongItemCb.setChecked(true);
    }
    //------------------------------ui stop  -------------------------------------

    /**
     * workTray Type 与longItemClass RvAdapter
     */
    private class WorkTrayLongItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * The adapter keeps a reference to the list passed in and does not copy it; getItemCount
         * and onBindViewHolder read from it directly.
         */
        ArrayList<WorkTrayLongItem> mWorkTrayLongItems;

        WorkTrayLongItemListAdapter(ArrayList<WorkTrayLongItem> posts)
        {
            mWorkTrayLongItems = posts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return WorkTrayLongItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
        {
            WorkTrayLongItemVh itemVh = (WorkTrayLongItemVh) holder;
            WorkTrayLongItem workTrayLongItem = mWorkTrayLongItems.get(position);

            itemVh.mNameTv.setText(workTrayLongItem.getName());
            // getNum returns a String, so this call uses the CharSequence overload of setText
            // rather than the one that takes a resource id.
            itemVh.mNumTv.setText(workTrayLongItem.getNum());
        }

        @Override
        public int getItemCount()
        {
            return mWorkTrayLongItems.size();
        }
    }

    /**
     * Row holder for both summary grids; each row shows one class name and its item count.
     */
    static class WorkTrayLongItemVh extends RecyclerView.ViewHolder
    {
        TextView mNameTv;
        TextView mNumTv;

        private static WorkTrayLongItemVh newHolder(LayoutInflater inflater,
                                                    ViewGroup container)
        {
            return new WorkTrayLongItemVh(inflater.inflate(
                    R.layout.ful_defect_fragment_submit_evaluate_item_tray_long_lead, container,
                    false));
        }

        WorkTrayLongItemVh(View v)
        {
            super(v);
            mNameTv = ((TextView) v.findViewById(R.id.nameTv_ful_defect_fragment_submit_evaluate_item_tray_long_lead));
            mNumTv = ((TextView) v.findViewById(R.id.numTv_ful_defect_fragment_submit_evaluate_item_tray_long_lead));
        }
    }

    /**
     * 故障原因名称及其item个数
     */
    private class WorkTrayLongItem
    {
        private String mName;
        private int mNum;

        /**
         * The Integer is unboxed into an int; values from the summary maps are never null because
         * every count starts at 1.
         */
        public WorkTrayLongItem(String name, Integer num)
        {
            mName = name;
            mNum = num;
        }

        public String getName()
        {
            return mName;
        }

        /**
         * The count is turned into a String so that TextView.setText does not treat it as a string
         * resource id.
         */
        public String getNum()
        {
            return String.valueOf(mNum);
        }
    }

    /**
     * 获取已经长提LongItemList
     */
    public void showListUi4LongItemRead()
    {
        // Counts long-lead items per class name across every FulMatter in the bean; returns with
        // the grid left unset when no DefectBean was passed.
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        if (defectBean == null)
        {
            return;
        }

        final HashMap<String, Integer> workTrayLongItems = new HashMap<>();

        for (FulMatter fulMatter : defectBean.getFulMatterList())
        {

            for (FulItem fulItem : fulMatter.getMatterList())
            {
                String className = fulItem.getLongLeadItemMalfunctionClassName();
                // An item counts only if its long-lead status is 3, its long-lead class id is not
                // "0", and its class name is not empty; an item that fails any of these is
                // skipped.
                boolean isShowInWorkTray =
                        fulItem.getLongLeadItemStatus() == 3 &&
                                //已长提item ，可以在workTray显示
                        !"0".equals(fulItem.getLongLeadItemMalfunctionClassId()) &&
                        !TextUtils.isEmpty(className);


                if (isShowInWorkTray)
                {//如果是集中显示同一类故障原因longItem，计算相同故障原因longItem的个数
                    Integer oldNum = workTrayLongItems.get(className);
                    // The first item with a name stores 1 and later ones add 1, so three items
                    // named "Door" end as "Door"→3.
                    workTrayLongItems.put(className, oldNum == null ? 1 : oldNum + 1);
                }
            }
        }

        // The TreeMap orders entries by name, and the stable sort below keeps that order among
        // equal counts; for example {Pipe=2, Door=2, Wall=5} becomes Wall 5, Door 2, Pipe 2.
        Set<Map.Entry<String, Integer>> entrySet = new TreeMap<>(workTrayLongItems).entrySet();
        ArrayList<WorkTrayLongItem> workTrayLongItems2 = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : entrySet)
        {
            workTrayLongItems2.add(new WorkTrayLongItem(entry.getKey(), entry.getValue()));
        }

        Collections.sort(workTrayLongItems2, new Comparator<WorkTrayLongItem>()
        {
            @Override
            public int compare(WorkTrayLongItem lhs, WorkTrayLongItem rhs)
            {
                // Sorts by count, highest first.
                return rhs.mNum - lhs.mNum;
            }
        });

        // The two-column grid gets a new adapter on every call, so calling this method again
        // rebuilds the whole grid.
        mLongLeadClassShowRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLongItemListAdapter = new WorkTrayLongItemListAdapter(workTrayLongItems2);
        mLongLeadClassShowRv.setAdapter(mLongItemListAdapter);
        //展示item列表为空时显示空页面提示
        SysRes.setVisibleOrGone(mLongLeadEmptyTv, workTrayLongItems2.size() == 0);
    }

    /**
     * 根据vo过滤相同故障原因workItem在workTray显示
     */
    public void showListUi4WorkTray()
    {
        // Same grouping as showListUi4LongItemRead, but it has no status or id filter: every item
        // with a non-empty type class name is counted.
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        if (defectBean == null)
        {
            return;
        }

        final HashMap<String, Integer> workTrayLongItems = new HashMap<>();

        for (FulMatter fulMatter : defectBean.getFulMatterList())
        {
            for (FulItem fulItem : fulMatter.getMatterList())
            {
                String className = fulItem.getTypeMalfunctionClassName();
                boolean isShowInWorkTray = !TextUtils.isEmpty(className);
                if (isShowInWorkTray)
                {//计算相同故障原因item的个数
                    Integer oldNum = workTrayLongItems.get(className);
                    workTrayLongItems.put(className, oldNum == null ? 1 : oldNum + 1);
                }
            }
        }

        Set<Map.Entry<String, Integer>> entrySet = new TreeMap<>(workTrayLongItems).entrySet();
        ArrayList<WorkTrayLongItem> workTrayLongItems2 = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entrySet)
        {
            workTrayLongItems2.add(new WorkTrayLongItem(entry.getKey(), entry.getValue()));
        }

        Collections.sort(workTrayLongItems2, new Comparator<WorkTrayLongItem>()
        {
            @Override
            public int compare(WorkTrayLongItem lhs, WorkTrayLongItem rhs)
            {
                return rhs.mNum - lhs.mNum;
            }
        });

        mWorkTrayRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mWorkTrayListAdapter = new WorkTrayLongItemListAdapter(workTrayLongItems2);
        mWorkTrayRv.setAdapter(mWorkTrayListAdapter);
        // The empty-state text is shown only when no item has a class name.
        SysRes.setVisibleOrGone(mWorkTrayEmptyTv, workTrayLongItems2.size() == 0);
    }


    private void initArgs()
    {
    }

    //----------------点击按钮事件start-------------------------------------
    @Override
    public void closePage()
    {
        // Leaves the page through the container's page stack instead of finishing the activity.
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitEvaluateSuccUi()
    {
        // The activity result is set to OK before going back, so the calling screen can tell that
        // a submission went through.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    @Override
    public Observable<DateTime> showEstimatedDoneDaysUiAction()
    {
        // The dialog opens at once, before anyone subscribes. The Observable produces nothing by
        // itself; the values come only from the dialog buttons through mSubscriber.
        showEstimatedDoneDaysDialog();
        return Observable.create(new Observable.OnSubscribe<DateTime>()
        {
            @Override
            public void call(Subscriber<? super DateTime> subscriber)
            {
                // Stores the subscriber so that the button handlers in showEstimatedDoneDaysDialog
                // can emit to it later.
                mSubscriber = subscriber;
            }
        });
    }

    private void showEstimatedDoneDaysDialog()
    {
        // Inflated with a null parent because the AlertDialog hosts the view through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ful_layout_dialog_ops, null, false);
        final EditText editText = (EditText) view.findViewById(R.id.et_ful_layout_dialog_ops);
        Button cancelBtn = ((Button) view.findViewById(R.id.cancelBtn_ful_layout_dialog_ops));
        Button confirmBtn = ((Button) view.findViewById(R.id.confirmBtn_ful_layout_dialog_ops));
        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // two buttons end it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ful_defect_list_enter_expected_number)
                .setCancelable(false)
                .setView(view).show();

        cancelBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();
                // Cancel completes the stream without emitting a value, so the subscriber gets no
                // date.
                mSubscriber.onCompleted();

                // The keyboard is hidden first and the dismiss is posted 200 ms later, so the hide
                // request runs while editText is still in a shown window.
                SysRes.showSoftInputOrNot(editText, false);
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.dismiss();
                    }
                };
                new Handler().postDelayed(r, 200);

            }
        });

        confirmBtn.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                String text = editText.getText().toString();
                // When the input is empty, a prompt reuses the dialog title text and the dialog
                // stays open.
                if (TextUtils.isEmpty(text))
                {
                    showInfo(R.string.ful_defect_list_enter_expected_number);
                    return;
                }
                // A negative number returns silently and leaves the dialog open with nothing
                // emitted.
                int number = Integer.valueOf(text);
                if (number < 0)
                {
                    return;
                }
                // The day count is added to today's midnight in the default time zone; for
                // example, 3 entered at any hour today gives midnight three days from now, and 0
                // gives the start of today.
                DateTime dateTime = DateTime.now().withTimeAtStartOfDay().plusDays(number);

                // Exactly one date is emitted, then the stream completes, then the dialog closes.
                mSubscriber.onNext(dateTime);
                mSubscriber.onCompleted();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showEstimatedDoneTimeUi(String time)
    {
        // mEstimatedCompletionTimeTv is null until findViews runs, and a call made before that
        // only writes a debug log.
        if (mEstimatedCompletionTimeTv != null)
        {
            mEstimatedCompletionTimeTv.setText(time);

        }
        else
        {
            Log.d("showEstimatedDoneTimeUi", "showEstimatedDoneTimeUi");
        }
    }

    @Override
    public void showFulTypeTagListUi()
    {
        // Rebuilds the spinner adapter from the presenter's current list, using one layout for the
        // closed spinner and another for its dropdown rows.
        List<FulTagBean> fulTagBeanList = mFulTypeTagListPresenter.getFulTagBeanList();
        SimpleArrayAdapter<FulTagBean> mPositionsAdapter = new SimpleArrayAdapter<FulTagBean>(
                getActivity(), R.layout.ful_defect_item_spinner,
                R.layout.ful_defect_item_spinner1)
        {
            @Override
            protected void convert(ViewHolder holder, FulTagBean value, int position)
            {
                holder.setText(R.id.tv_ful_defect_item_spinner, value.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, FulTagBean value, int position)
            {
                holder.setText(R.id.tv_ful_defect_item_spinner1, value.getName());
            }
        };

        mPositionsAdapter.addAll(fulTagBeanList);
        // Apply the adapter to the spinner
        mTypeSp.setAdapter(mPositionsAdapter);
        // A Spinner normally also reports its first selection after the adapter is set, so the
        // first tag usually reaches the presenter without a user touch.
        mTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the position is passed; the presenter resolves which FulTagBean it means.
                mFulTypeTagListPresenter.selectFulTypeTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    @Override
    public void showLoadingFulTypeTagListUi()
    {

    }

    @Override
    public void showFailFulTypeTagListUi()
    {

    }

    @Override
    public void showEmptyFulTypeTagListUi()
    {

    }

    @Override
    public void showSelectedFulTypeTagUiAction(FulTagBean fulTagBean)
    {
        // Stores the chosen tag's malfunction class id as the defect type in the presenter's
        // update argument, which is sent only when the user submits.
        presenter.getUpdateDefectArg().setType(fulTagBean.getMalfunctionClassId());
    }

    @Override
    public void showLoadingFulClassTagListUi()
    {

    }

    @Override
    public void showFulClassTagListUi4DefectClass()
    {
        // The adapter is rebuilt when the field is null or when this RecyclerView has none, which
        // covers a re-created view where the old adapter survives but the new RecyclerView is
        // empty; otherwise it is only refreshed.
        mClassRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));


        if (mFulClassListAdapter == null || mClassRv.getAdapter() == null)
        {
            mFulClassListAdapter = new FulClassListAdapter(mMalfunctionClassTagListPresenter);
            mClassRv.setAdapter(mFulClassListAdapter);
        }
        else
        {
            mFulClassListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFulClassTagListUi4LongItem()
    {
        // Same pattern as the defect-class grid, but bound to the long-item presenter, so its
        // checked state stays separate.
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));


        if (mLongLeadClassListAdapter == null || mLongLeadClassRv.getAdapter() == null)
        {
            mLongLeadClassListAdapter = new FulClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        }
        else
        {
            mLongLeadClassListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFulClassTagListUi4PositionClass()
    {

    }

    @Override
    public void showFailFulClassTagListUi()
    {

    }

    @Override
    public void showEmptyFulClassTagListUi()
    {

    }

    @Override
    public void showSelectedFulClassTagUiAction(FulTagBean fulTagBean)
    {

    }

    @Override
    public boolean onBackPressed()
    {
        // Hides the keyboard for the remark field before the base class handles the back press.
        SysRes.showSoftInputOrNot(mRemarkEt, false);
        return super.onBackPressed();

    }

    //----------------点击按钮事件stop--------------------------------------

    //----------------故障原因listshow for classRv start--------------------------------------
    static class FulClassVh extends RecyclerView.ViewHolder
    {
        /**
         * The checkbox text shows the class name, and its checked state reflects the presenter's
         * selection.
         */
        CheckBox mCheckBox;

        private static FulClassVh newHolder(LayoutInflater inflater,
                                            ViewGroup container)
        {
            return new FulClassVh(inflater.inflate(
                    R.layout.ful_defect_fragment_submit_evaluate_item_class, container,
                    false));
        }

        FulClassVh(View v)
        {
            super(v);
            mCheckBox = ((CheckBox) v.findViewById(R.id.cb_ful_defect_fragment_submit_evaluate_item_class));

        }
    }

    /**
     * malfunction提交时候需要choose的vo
     */
    private class FulClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * The adapter holds no copy of the data: the item count, the tag at each position and the
         * checked state all come from this presenter.
         */
        private FulClassTagListPresenter mFulClassTagListPresenter;


        FulClassListAdapter(FulClassTagListPresenter fulClassTagListPresenter)
        {
            mFulClassTagListPresenter = fulClassTagListPresenter;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return FulClassVh.newHolder(mLayoutInflater, parent);


        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
        {
            FulClassVh itemVh = (FulClassVh) holder;
            final FulTagBean fulTagBean = mFulClassTagListPresenter
                    .getFulTagBean8Position(position);
            itemVh.mCheckBox.setText(fulTagBean.getName());

            // The checked state comes from the presenter, so a recycled row shows the right state
            // for its new position.
            itemVh.mCheckBox.setOnCheckedChangeListener(null);
            itemVh.mCheckBox.setChecked(mFulClassTagListPresenter.isClassCheck(fulTagBean));

            itemVh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The position is read from the holder at change time rather than taken from
                    // the bind argument, so it stays correct after the rows shift.
                    int position = holder.getAdapterPosition();
                    FulTagBean fulTagBean = mFulClassTagListPresenter.getFulTagBean8Position
                            (position);
                    // switchClassCheck is called instead of passing isChecked, so the presenter's
                    // set and the checkbox stay in step only when every change goes through this
                    // listener.
                    mFulClassTagListPresenter.switchClassCheck(fulTagBean);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // The count comes straight from the presenter, so notifyDataSetChanged is enough to
            // show a new list.
            return mFulClassTagListPresenter.getFulClassTagListSize();
        }
    }
    //----------------故障原因listshow for classRv stop--------------------------------------


    //-----------------------builder start----------------------
    public static class Builder extends RepairFragmentBuilder<DefectSubmitEvaluateFragment>
            implements Parcelable
    {
        /**
         * Holds the two arguments until create puts them in the fragment's Bundle; being
         * Parcelable lets the builder itself travel inside a Bundle or Intent.
         */
        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context context, String defectId, DefectBean defectBean)
        {
            super(context);
            mDefectId = defectId;
            mDefectBean = defectBean;
        }

        @Override
        public DefectSubmitEvaluateFragment create()
        {
            // Each call returns a new fragment with its own arguments Bundle under the two ARG_
            // keys that createPresenter reads.
            DefectSubmitEvaluateFragment detailFragment = new DefectSubmitEvaluateFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            args.putSerializable(ARG_DefectBean, mDefectBean);
            detailFragment.setArguments(args);
            return detailFragment;
        }

        @Override
        public String getPageTag()
        {
            return PAGE_TAG;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The write order, the id string and then the serialized bean, must match the read
            // order in Builder(Parcel).
            dest.writeString(this.mDefectId);
            dest.writeSerializable(this.mDefectBean);
        }

        /**
         * Reads the fields in the same order that writeToParcel wrote them.
         */
        protected Builder(Parcel in)
        {
            this.mDefectId = in.readString();
            this.mDefectBean = (DefectBean) in.readSerializable();
        }

        /**
         * The static CREATOR field that Parcelable needs to rebuild a Builder from a Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>()
                {
                    @Override
                    public Builder createFromParcel(Parcel source)
                    {
                        return new Builder(source);
                    }

                    @Override
                    public Builder[] newArray(int size)
                    {
                        return new Builder[size];
                    }
                };
    }
    //-----------------------builder stop----------------------
}
