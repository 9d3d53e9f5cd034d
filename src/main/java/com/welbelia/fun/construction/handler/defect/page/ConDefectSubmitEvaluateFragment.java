/*
 * Runs the contractor's evaluate-and-submit page for one defect record, which arrives in the
 * fragment arguments as a serialized bean. The main presenter handles submission and the
 * completion-date pick, while three tag presenters feed a type spinner and two check-box class
 * grids, one for defect classes and one for long-lead classes, with clicks going back through the
 * adapters that wrap each presenter. Two read-only grids show item counts per class name, built
 * from the bean's matter items and sorted by count. The tag presenters are created in
 * createPresenter, attached in onViewCreated and detached in onDestroyView, and the views must be
 * bound before any list or header is filled.
 */
package com.welbelia.fun.construction.handler.defect.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionClassTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionTypeTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTypeTagListView;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectEvaluateOperatorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectEvaluateOperatorView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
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
 * 承建商 ，提交评估
 * 这里面有 种类标签 和 工种标签，种类标签有两个，一个是选的，一个是显示长期未移交的工种
 */
public class ConDefectSubmitEvaluateFragment
        extends ConDefectBaseFragment<ConDefectEvaluateOperatorView, ConDefectEvaluateOperatorPresenter>
        implements ConDefectEvaluateOperatorView
        , ConstructionTypeTagListView
        , ConstructionClassTagListView
{
    /**
     * Page tag handed out by the Builder's getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = ConDefectSubmitEvaluateFragment.class.getSimpleName();
    /**
     * Argument keys shared by Builder.create, which writes them, and by createPresenter and
     * getConDefectBean, which read them back.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectId";
    public static final String ARG_ConDefectBean = "ARG_ConDefectBean";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.construction_defect_fragment_submit_evaluate,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public ConDefectEvaluateOperatorPresenter createPresenter() {
        // The tag presenters are built here along with the main one because onViewCreated attaches
        // this view to them and onDestroyView detaches it; the two class presenters are separate
        // instances so the defect-class and long-lead selections are kept apart.
        mConstructionTypeTagListPresenter = new ConstructionTypeTagListPresenter();
        mMalfunctionClassTagListPresenter = new ConstructionClassTagListPresenter();
        mLongItemClassTagListPresenter = new ConstructionClassTagListPresenter();
        String condefectId = getArguments().getString(ARG_ConDefectId);
        ConDefectBean conDefectBean = getConDefectBean();
        // The record id and bean both come from the arguments written by Builder.create; the bean
        // is null when none was put there.
        return new ConDefectEvaluateOperatorPresenter(condefectId,conDefectBean,getAppStaffRole());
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
        // uiAction must come first: it binds the views and sets mLayoutInflater, which the
        // count-grid adapters built just below use to create their rows.
        uiAction();
        mConstructionTypeTagListPresenter.attachView(this);
        mMalfunctionClassTagListPresenter.attachView(this);
        mLongItemClassTagListPresenter.attachView(this);
        showListUi4WorkTray();
        showListUi4LongItemRead();

        // The header texts are only filled when a bean was passed; without one the header keeps
        // its layout defaults and both count grids were left without adapters above.
        ConDefectBean conDefectBean = getConDefectBean();
        if(conDefectBean == null){
            return;
        }
        String addressClerk = Helper_address.getAddressClerkFormatString(conDefectBean.getBuilding(), conDefectBean.getFloor(), conDefectBean.getUnit());
        mUnitTv.setText(addressClerk);
        mTradeTv.setText(conDefectBean.getWorkTrayName());// 工种
        mSubcontractorTv.setText(conDefectBean.getSubContractor()); // 分包商
        String matterSum = ConDefectBeanHelper.getMatterSumStr(getContext(), conDefectBean);
        mRefSumTv.setText(matterSum);// 报修数量
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing below may touch the views; the
        // detach calls mirror the attach calls in onViewCreated.
        ButterKnife.unbind(this);
        mConstructionTypeTagListPresenter.detachView(false);
        mMalfunctionClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    void uiAction(){
        // Binds against the current root view, so the fields point at the tree returned from
        // onCreateView.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        ButterKnife.bind(this,view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_Evaluate_title)
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        // The whole form is read at click time: the long-lead box, the trimmed
                        // remark and the selected ids from each class presenter, kept as separate
                        // arguments so defect classes and long-lead classes do not mix.
                        boolean turnBacked = mLongItemCb.isChecked();
                        String remark = mRemarkEt.getText().toString().trim();
                        String classIdList = mMalfunctionClassTagListPresenter.getMalfunctionClassIdList();
                        String longItemClassIdList = mLongItemClassTagListPresenter.getMalfunctionClassIdList();
                        presenter.submitEvaluate(turnBacked,remark,classIdList,longItemClassIdList);
                    }
                });

        // The counter text in setOnInteractListener is built as remainder over 500, so this limit
        // and that text have to change together.
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setBytesLimit(500);

        // Used by both adapters' onCreateViewHolder and set only here, so no adapter may create
        // rows before initViews has run.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int remainder) {
                // remainder is what is still allowed; for example 480 gives the text 480/500.
                String remainderStr = remainder+"/500";
                mTextSumTv.setText(remainderStr);
            }
        });
        mEstimatedCompletionTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.pickEstimatedCompletionTime();
            }
        });

        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SysRes.setVisibleOrGone(mRemarkLl, true);
                    SysRes.showSoftInputOrNot(mRemarkEt, true);
                } else {
                    SysRes.showSoftInputOrNot(mRemarkEt, false);
                    SysRes.setVisibleOrGone(mRemarkLl, false);
                }

            }
        });
        // Set after the listener is attached, so if the box starts unchecked the change fires the
        // listener and the remark row opens with the keyboard; if it already starts checked no
        // change event runs.
        mLongItemCb.setChecked(true);
    }

    // ------------------ 视图 ------------------
    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitEvaluateSuccUi() {
        // RESULT_OK is set on the host activity before this page is popped.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    @Override
    public void showLoadingConstructionTypeTagListUi() {

    }

    @Override
    public void showFailConstructionTypeTagListUi() {

    }

    @Override
    public void showEmptyConstructionTypeTagListUi() {

    }

    /**
     * Subscriber of the most recently subscribed Observable from showEstimatedDoneDaysUiAction;
     * the dialog buttons push their result into it, and each new subscription replaces it.
     */
    private Subscriber<? super  DateTime> mSubscriber;


    @Override
    public Observable<DateTime> showEstimatedDoneDaysUiAction() {
        // The dialog opens at once, but its buttons only reach a caller after that caller has
        // subscribed, because subscribing is what stores mSubscriber; the stream gives at most one
        // date and then completes, or completes with no value on cancel.
        showEstimatedDoneDaysDialog();
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mSubscriber = subscriber;
            }
        });
    }

    private void showEstimatedDoneDaysDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.construction_layout_dialog_ops, null, false);
        final EditText editText = (EditText) layout.findViewById(R.id.et_construction_layout_dialog_ops);
        Button cancel = (Button) layout.findViewById(R.id.cancelBtn_construction_layout_dialog_ops);
        Button confirm = (Button) layout.findViewById(R.id.confirmBtn_construction_layout_dialog_ops);
        // Not cancelable, so the dialog only closes through its buttons, and each button path that
        // closes it also completes the subscriber.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_list_enter_expected_number)
                .setCancelable(false)
                .setView(layout)
                .show();
        cancel.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Completes without a value so the caller sees a cancel; the dismiss is posted 200
                // ms later, after the request to hide the keyboard.
                mSubscriber.onCompleted();
                SysRes.showSoftInputOrNot(editText, false);
                Runnable cancelRun = new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                };
                new Handler().postDelayed(cancelRun, 200);
            }
        });
        confirm.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String numStr = editText.getText().toString();
                // An empty field shows the prompt again and leaves the dialog open.
                if (TextUtils.isEmpty(numStr)) {
                    showInfo(com.welbelia.fun.construction.R.string.construction_defect_list_enter_expected_number);
                    return;
                }
                int days = Integer.valueOf(numStr);
                // A negative count is ignored without a message and the dialog stays open; zero is
                // accepted and gives today.
                if(days < 0){
                    return;
                }
                // Counts whole days from the start of today in the default time zone, so 3 gives
                // midnight three days ahead whatever the current hour.
                DateTime dateTime = DateTime.now().withTimeAtStartOfDay().plusDays(days);
                // onNext then onCompleted, so each subscription gets exactly one date.
                mSubscriber.onNext(dateTime);
                mSubscriber.onCompleted();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showEstimatedDoneTimeUi(String estimatedDoneTimeNow) {
        mEstimatedCompletionTimeTv.setText(estimatedDoneTimeNow);
    }

    @Override
    public void showConstructionTypeTagListUi() {
        // The spinner is rebuilt from the presenter's current list on each call.
        List<ConstructionTagBean> tagBeanList = mConstructionTypeTagListPresenter.getConstructionTagBeanList();
        SimpleArrayAdapter<ConstructionTagBean> spAdapter = new SimpleArrayAdapter<ConstructionTagBean>(getActivity(),
                R.layout.construction_defect_item_spinner, R.layout.construction_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, ConstructionTagBean item, int position) {
                viewHolder.setText(R.id.tv_construction_defect_item_spinner, item.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, ConstructionTagBean item, int position) {
                viewHolder.setText(R.id.tv_construction_defect_item_spinner1, item.getName());
            }
        };
        spAdapter.addAll(tagBeanList);
        mTypeSp.setAdapter(spAdapter);
        // Only the position goes back and the presenter maps it onto its own list, so the adapter
        // must keep that list's order; Android also fires this for the first item once the spinner
        // lays out, so a type gets selected without user action.
        mTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mConstructionTypeTagListPresenter.selectConstructionTypeTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyConstructionClassTagListUi() {

    }

    @Override
    public void showSelectedConstructionTypeTagUiAction(ConstructionTagBean constructionTagBean) {
        // The type id is read with getMalfunctionClassId from the tag bean and stored on the main
        // presenter's update argument.
        String typeId = constructionTagBean.getMalfunctionClassId();
        presenter.getUpdateConDefectArg().setType(typeId);
    }

    @Override
    public void showSelectedConstructionClassTagUiAction(ConstructionTagBean constructionTagBean) {
        // 无事发生
    }

    @Override
    public void showConstructionClassTagListUi4ConDefectClass() {
        // The adapter is reused and only refreshed; it is built again when the RecyclerView has
        // none, which covers a new view tree after the view was recreated while the old adapter
        // field survived.
        mClassRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        if(mConstructionClassListAdapter == null || mClassRv.getAdapter() == null){
            mConstructionClassListAdapter = new ConstructionClassListAdapter(mMalfunctionClassTagListPresenter);
            mClassRv.setAdapter(mConstructionClassListAdapter);
        } else{
            mConstructionClassListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConstructionClassTagListUi4PositionClass() {

    }

    @Override
    public void showConstructionClassTagListUi4LongItem() {
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Same reuse rule as the defect-class grid, against the long-lead presenter.
        if(mLongLeadClassListAdapter == null || mLongLeadClassRv.getAdapter() == null){
            mLongLeadClassListAdapter = new ConstructionClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        } else{
            mLongLeadClassListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden before the base class handles back.
        SysRes.showSoftInputOrNot(mRemarkEt,false);
        return super.onBackPressed();
    }

    TextView mWorkTrayEmptyTv;

    @Override
    public void showLoadingConstructionClassTagListUi() {

    }

    @Override
    public void showFailConstructionClassTagListUi() {

    }

    /**
     * Adapters of the two count grids, replaced on each call of the matching show method.
     */
    WorkTrayLongItemListAdapter mWorkTrayListAdapter;

    public void showListUi4WorkTray() {
        ConDefectBean conDefectBean = getConDefectBean();
        if(conDefectBean == null){
            return;
        }
        // Counts items per non-empty work-tray class name across every matter, so a name found in
        // several matters adds to one total.
        HashMap<String, Integer> map = new HashMap<>();
        List<ConstructionMatter> matters = conDefectBean.getConstructionMatterList();
        for (ConstructionMatter matter : matters) {
            List<ConstructionItem> workTrayItems = matter.getMatterList();
            for (ConstructionItem item : workTrayItems) {
                String workTrayMalfunctionClassName = item.getWorkTrayMalfunctionClassName();
                if(TextUtils.isEmpty(workTrayMalfunctionClassName)){
                    continue;
                } else{
                    Integer num = map.get(workTrayMalfunctionClassName);
                    if(num == null) {
                        num = 1;
                    }
                    else{
                        num++;
                    }
                    map.put(workTrayMalfunctionClassName,num);
                }
            }
        }
        // TreeMap orders the names alphabetically, and Collections.sort is stable, so after the
        // count sort ties stay alphabetical: B=2, C=5, A=2 becomes C 5, A 2, B 2.
        TreeMap<String, Integer> treeMap = new TreeMap<>(map);
        ArrayList<WorkTrayLongItem> itemList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : treeMap.entrySet()) {
            String className = entry.getKey();
            Integer longItemNum = entry.getValue();
            WorkTrayLongItem item = new WorkTrayLongItem(className, longItemNum);
            itemList.add(item);
        }
        Collections.sort(itemList, new Comparator<WorkTrayLongItem>() {
            @Override
            public int compare(WorkTrayLongItem mth1, WorkTrayLongItem mth2) {
                int n1 = mth1.mNum;
                int n2 = mth2.mNum;
                // Descending by count; counts start at 1 and only grow, so the subtraction cannot
                // overflow in practice.
                return  n2 - n1;
            }
        });

        mWorkTrayRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // A new adapter replaces any earlier one on each call.
        mWorkTrayListAdapter = new WorkTrayLongItemListAdapter(itemList);
        mWorkTrayRv.setAdapter(mWorkTrayListAdapter);
    }

    WorkTrayLongItemListAdapter mLongItemListAdapter;

    public void showListUi4LongItemRead() {
        ConDefectBean conDefectBean = getConDefectBean();
        if(conDefectBean == null){
            return;
        }
        HashMap<String, Integer> longMap = new HashMap<>();
        List<ConstructionMatter> matters = conDefectBean.getConstructionMatterList();
        for (ConstructionMatter matter : matters) {
            List<ConstructionItem> workTrayItems = matter.getMatterList();
            for (ConstructionItem item : workTrayItems) {
                String longLeadItemMalfunctionClassName = item.getLongLeadItemMalfunctionClassName();
                int longLeadItemStatus = item.getLongLeadItemStatus();
                boolean isLongLeadItem = false;
                // Only items with status 3, a class id other than "0" and a non-empty class name
                // are counted; all others are left out of the long-lead grid.
                if(longLeadItemStatus == 3 && !"0".equals(item.getLongLeadItemMalfunctionClassId())
                        && !TextUtils.isEmpty(longLeadItemMalfunctionClassName)
                        ){
                    // 如果是长期无法交房记录
                    isLongLeadItem = true;
                }
                if(isLongLeadItem){
                    Integer num = longMap.get(longLeadItemMalfunctionClassName);
                    if(num == null) {
                        num = 1;
                    }
                    else{
                        num++;
                    }
                    longMap.put(longLeadItemMalfunctionClassName,num);
                }
            }
        }
        // Same ordering as the work-tray grid: alphabetical first, then a stable sort by count,
        // highest first.
        TreeMap<String, Integer> treeMap = new TreeMap<>(longMap);
        ArrayList<WorkTrayLongItem> longList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : treeMap.entrySet()) {
            String className = entry.getKey();
            Integer longItemNum = entry.getValue();
            WorkTrayLongItem item = new WorkTrayLongItem(className, longItemNum);
            longList.add(item);
        }
        Collections.sort(longList, new Comparator<WorkTrayLongItem>() {
            @Override
            public int compare(WorkTrayLongItem mth1, WorkTrayLongItem mth2) {
                int n1 = mth1.mNum;
                int n2 = mth2.mNum;
                return  n2 - n1;
            }
        });

        mLongLeadClassShowRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLongItemListAdapter = new WorkTrayLongItemListAdapter(longList);
        mLongLeadClassShowRv.setAdapter(mLongItemListAdapter);
    }



    ////////////////////////////// ---------          ➲  视图 

    private LayoutInflater mLayoutInflater;

    /**
     * View fields are filled by the binder and nulled in onDestroyView; they stay non-private
     * because the binder assigns them directly.
     */
    TextView mEstimatedCompletionTimeTv;
    LinearLayout mEstimatedCompletionTimeLl;

    Spinner mTypeSp;


    RecyclerView mClassRv;
    private ConstructionClassListAdapter mConstructionClassListAdapter;

    RecyclerView mWorkTrayRv;
    CheckBox mLongItemCb;

    TextView mTextSumTv;
    EditTextByBytes mRemarkEt;
    LinearLayout mRemarkLl;
    RecyclerView mLongLeadClassRv;
    private ConstructionClassListAdapter mLongLeadClassListAdapter;

    RecyclerView mLongLeadClassShowRv;
    TextView mLongLeadEmptyTv;

    TextView mUnitTv;
    TextView mTradeTv;
    TextView mSubcontractorTv;
    TextView mRefSumTv;

    /**
     * All three are created in createPresenter; mMalfunctionClassTagListPresenter backs the
     * defect-class grid and mLongItemClassTagListPresenter the long-lead grid.
     */
    private ConstructionTypeTagListPresenter mConstructionTypeTagListPresenter;
    private ConstructionClassTagListPresenter mMalfunctionClassTagListPresenter;
    private ConstructionClassTagListPresenter mLongItemClassTagListPresenter;

    /**
     * Row holder for both class check-box grids; its binder fills mCheckBox in the constructor.
     */
    static class ConstructionClassVh extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;
       
        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        private static ConstructionClassVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.construction_defect_fragment_submit_evaluate_item_class, parent, false);
            return new ConstructionClassVh(rootView);
        }

        ConstructionClassVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * One class serves both check-box grids; which selection it shows and changes depends only on
     * the presenter passed in.
     */
    private class ConstructionClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ConstructionClassTagListPresenter mConstructionClassTagListPresenter;

        ConstructionClassListAdapter(ConstructionClassTagListPresenter constructionClassTagListPresenter) {
            mConstructionClassTagListPresenter = constructionClassTagListPresenter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ConstructionClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ConstructionClassVh vh = (ConstructionClassVh) holder;
            // The checked state is read from the presenter, not kept in the row, so a row reused
            // for another position shows that position's state.
            final ConstructionTagBean tagBean = mConstructionClassTagListPresenter.getConstructionTagBean8Position(position);
            vh.mCheckBox.setText(tagBean.getName());
            // a recycled holder still carries its old listener; drop it before restoring the state
            vh.mCheckBox.setOnCheckedChangeListener(null);
            vh.mCheckBox.setChecked(mConstructionClassTagListPresenter.isClassCheck(tagBean));
            vh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is looked up at click time rather than captured at bind time,
                    // since the holder may have moved since it was bound.
                    int adapterPosition = holder.getAdapterPosition();
                    ConstructionTagBean tagBean = mConstructionClassTagListPresenter.getConstructionTagBean8Position(adapterPosition);
                    mConstructionClassTagListPresenter.switchClassCheck(tagBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size comes straight from the presenter, so any change to its list needs a
            // notifyDataSetChanged, as the show methods do.
            return mConstructionClassTagListPresenter.getConstructionClassTagListSize();
        }

    }


    ////////////////////////// ---------  ➲ 长期无法移交统计列表
    static class WorkTrayLongItemVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mNumTv;
        private static WorkTrayLongItemVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.construction_defect_fragment_submit_evaluate_item_tray_long_lead, parent, false);
            return new WorkTrayLongItemVh(rootView);
        }

        WorkTrayLongItemVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * One row of a count grid: a class name and how many items carry it.
     */
    private class WorkTrayLongItem{
        private String mName;
        private int mNum;

        public WorkTrayLongItem(String name, Integer num) {
            mName = name;
            mNum = num;
        }

        public String getName() {
            return mName;
        }

        /**
         * Returned as a String so TextView.setText shows it as text; an int would be taken as a
         * string resource id.
         */
        public String getNum() {
            return String.valueOf(mNum);
        }
    }

    private class WorkTrayLongItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list is used as given; the show methods build a new adapter rather than changing
         * this list.
         */
        ArrayList<WorkTrayLongItem> mWorkTrayLongItems;

        WorkTrayLongItemListAdapter(ArrayList<WorkTrayLongItem> longItems) {
            mWorkTrayLongItems = longItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WorkTrayLongItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            WorkTrayLongItemVh vh = (WorkTrayLongItemVh) holder;
            WorkTrayLongItem longItem = mWorkTrayLongItems.get(position);
            vh.mNameTv.setText(longItem.getName());
            vh.mNumTv.setText(longItem.getNum());

        }

        @Override
        public int getItemCount() {
            return mWorkTrayLongItems.size();
        }

    }

    private ConDefectBean getConDefectBean(){
        // Read from the arguments on every call; null when no bean was stored under this key.
        return (ConDefectBean) getArguments().getSerializable(ARG_ConDefectBean);
    }

    private void initArgs() {

    }

    ///////////////////// --------             ➲ ---------- 页面跳转参数构造者
    @SuppressWarnings("unused")
    public static class Builder extends ConDefectFragmentBuilder<ConDefectSubmitEvaluateFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;
        private ConDefectBean mConDefectBean;

        public Builder(Context context, String conDefectId, String appStaffRole, ConDefectBean conDefectBean) {
            super(context);
            mConDefectId = conDefectId;
            mAppStaffRole = appStaffRole;
            mConDefectBean = conDefectBean;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public ConDefectSubmitEvaluateFragment create() {
            ConDefectSubmitEvaluateFragment fragment = new ConDefectSubmitEvaluateFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ConDefectId,mConDefectId);
            // The role is stored under a literal key rather than a constant of this class, so
            // whatever reads it back must use the same string.
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            bundle.putSerializable(ARG_ConDefectBean, mConDefectBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Builder(Parcel): id, role, then
            // bean.
            dest.writeString(mConDefectId);
            dest.writeString(mAppStaffRole);
            dest.writeSerializable(mConDefectBean);
        }

        protected Builder(Parcel in) {
            mConDefectId = in.readString();
            mAppStaffRole = in.readString();
            mConDefectBean = (ConDefectBean) in.readSerializable();
        }

        /**
         * Lets the builder be rebuilt from a Parcel through the constructor above.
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
