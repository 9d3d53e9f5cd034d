/*
 * Collects a defect check: whether the defect is a long-lead item, a remark of up to 500, and
 * which long-item classes apply, then passes all three to the check presenter. The Builder puts
 * the defect bean and staff role into the arguments. createPresenter reads the bean back, seeds
 * the long-item class presenter with its checked ids, and builds the main presenter from the
 * malfunction id and role. onViewCreated sets up the UI first, then attaches and loads three tag
 * presenters; the long-item classes appear in a two-column checkbox grid whose selection lives in
 * that presenter. Submit reads the checkbox, the trimmed remark and the presenter's class id
 * string.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectCheckOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectCheckOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverTypeTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTypeTagListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class PreDefectSubmitCheckFragment extends
        PreDefectBaseFragment<PreDefectCheckOperatorView, PreDefectCheckOperatorPresenter> implements
        PreDefectCheckOperatorView, PrehandoverTypeTagListView, PrehandoverClassTagListView {



    /**
     * Page tag handed out by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PreDefectSubmitCheckFragment.class.getSimpleName();

    /**
     * Argument key for the serialized defect bean, read back in both createPresenter and
     * initViews.
     */
    public static final String ARG_PreDefectBean = "ARG_PreDefectBean";

    /**
     * Builder that produces the fragment and can itself travel in a Parcel; writeToParcel writes
     * the bean and then the role, and the Parcel constructor must read them in that same order.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectSubmitCheckFragment> implements Parcelable {

        private PreDefectBean mPreDefectBean;
        private String mAppStaffRole;

        public Builder(Context context,
                       PreDefectBean preDefectBean,
                       String appRole) {
            super(context);
            mPreDefectBean = preDefectBean;
            mAppStaffRole = appRole;
        }

        @Override
        public PreDefectSubmitCheckFragment create() {
            PreDefectSubmitCheckFragment fragment = new PreDefectSubmitCheckFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_PreDefectBean, mPreDefectBean);
            // The role goes under a literal key; PreDefectSubmitRemarkFragment writes it under the
            // same literal.
            args.putString("ARG_AppStaffRole", mAppStaffRole);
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
            dest.writeSerializable(mPreDefectBean);
            dest.writeString(mAppStaffRole);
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

        /**
         * Reads the fields in the order writeToParcel wrote them: bean first, then role.
         */
        protected Builder(Parcel in) {
            mPreDefectBean = (PreDefectBean) in.readSerializable();
            mAppStaffRole = in.readString();
        }
    }

    public PreDefectSubmitCheckFragment() {
    }

    /**
     * Tag presenters are built in createPresenter and attached in onViewCreated; onDestroyView
     * dereferences all three, so createPresenter must have run by then.
     */
    private PrehandoverTypeTagListPresenter mPrehandoverTypeTagListPresenter;
    /**
     * Loads the defect class list; its callback here leaves the UI unchanged.
     */
    private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;
    /**
     * Created on the first long-item list callback and reused after that, unless the RecyclerView
     * has no adapter.
     */
    private PrehandoverClassListAdapter mLongLeadClassListAdapter;
    /**
     * Owns the long-item class list and its checked set; the grid adapter and the submit click
     * both read it.
     */
    private PrehandoverClassTagListPresenter mLongItemClassTagListPresenter;
    /**
     * Set in initViews, which runs before the presenters are attached, so it exists when the
     * adapter starts creating holders.
     */
    private LayoutInflater mLayoutInflater;

    Button mSubmitBtn;
    RecyclerView mLongLeadClassRv;
    LinearLayout mRemarkLl;
    EditTextByBytes mRemarkEt;
    TextView mTextSumTv;
    CheckBox mLongItemCb;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_submit_check, container, false);
        // Views are bound here so that uiAction in onViewCreated can use them straight away.
        mSubmitBtn = (Button) view.findViewById(R.id.SubmitBtn_prehandover_defect_fragment_submit_check);
        mLongLeadClassRv = (RecyclerView) view.findViewById(R.id.longLeadClassRv_prehandover_defect_layout_long_lead_item);
        mRemarkLl = (LinearLayout) view.findViewById(R.id.remarkLl_prehandover_defect_layout_long_lead_item);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_prehandover_defect_layout_long_lead_item);
        mTextSumTv = (TextView) view.findViewById(R.id.TextSumTv_prehandover_defect_layout_long_lead_item);
        mLongItemCb = (CheckBox) view.findViewById(R.id.longItemCb_prehandover_defect_layout_long_lead_item);
        return view;
    }

    @Override
    public PreDefectCheckOperatorPresenter createPresenter() {
        mPrehandoverTypeTagListPresenter = new PrehandoverTypeTagListPresenter();
        mPrehandoverClassTagListPresenter = new PrehandoverClassTagListPresenter();
        mLongItemClassTagListPresenter = new PrehandoverClassTagListPresenter();

        PreDefectBean bean = (PreDefectBean) getArguments().getSerializable(ARG_PreDefectBean);
        // Seeds the checked set from the bean, so classes chosen earlier show as checked once the
        // long-item list loads.
        mLongItemClassTagListPresenter.setDefaultCheckedIdList(bean.getLongItemIdList());
        // The main presenter is tied to this defect's malfunction id and the staff role.
        return new PreDefectCheckOperatorPresenter(bean.getMalfunctionId(), getAppStaffRole());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    //#############################################################################################
    //
    //
    //            Life Cycle - onViewCreated()
    //
    //
    //#############################################################################################
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UI setup comes before the presenters are attached, so views, the inflater and listeners
        // are ready before any presenter callback can arrive.
        uiAction();

        // Each presenter is attached before it is asked to update, so its result callbacks can
        // reach this view.
        mPrehandoverTypeTagListPresenter.attachView(this);
        mPrehandoverTypeTagListPresenter.updatePrehandoverTypeTagList();

        mPrehandoverClassTagListPresenter.attachView(this);
        // The two class presenters ask for different lists: defect classes here, long-item classes
        // below.
        mPrehandoverClassTagListPresenter.updatePrehandoverClassTagList4PreDefectClass();

        mLongItemClassTagListPresenter.attachView(this);
        mLongItemClassTagListPresenter.updatePrehandoverClassTagList4LongItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three presenters are detached when the views go away, matching the attaches in
        // onViewCreated.
        mPrehandoverTypeTagListPresenter.detachView(false);
        mPrehandoverClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    private void findViews(View rootView) {
    }

    private void initArgs() {
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar Skip button, wired in setOnInteractListener, leaves the page without
        // submitting.
        getToolBarManager().setTitle(R.string.prehandover_defect_Check_title).showSkip(true);

        // The remark is measured in string-length mode and capped at 500; the counter label shows
        // the same cap.
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setBytesLimit(500);

        mLayoutInflater = LayoutInflater.from(getActivity());

        PreDefectBean bean = (PreDefectBean) getArguments().getSerializable(ARG_PreDefectBean);
        // The checkbox state is restored before its listener exists, so the remark layout's
        // visibility has to be set by hand on the next lines.
        boolean isLongItem = bean.isLongItem();
        mLongItemCb.setChecked(isLongItem);
        showOrDismissSelectLayout(isLongItem);

        // Prefills the remark saved on the bean.
        mRemarkEt.setText(bean.getLongItemRemark());
    }

    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The remark and class ids are sent even when the long-item box is unchecked; the
                // presenter gets all three values as they are.
                boolean longItem = mLongItemCb.isChecked();
                String remark = mRemarkEt.getText().toString().trim();
                // The class ids come back as one String built by the long-item presenter from its
                // checked set.
                String classId = mLongItemClassTagListPresenter.getMalfunctionClassIdList();
                presenter.submitCheck(longItem, remark, classId);
            }
        });
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int hanZiCount) {
                // A count of 12 shows as "12/500".
                String textCount = hanZiCount + "/500";
                mTextSumTv.setText(textCount);
            }
        });
        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the remark block and opens the keyboard; unchecking closes the
                // keyboard and hides the block.
                showOrDismissSelectLayout(isChecked);
            }
        });
        getToolBarManager().clickSkip(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Skip only goes back; it sets no activity result, unlike a successful submit.
                closePage();
            }
        });
    }

    /**
     * When showing, the layout is made visible before the keyboard is requested; when hiding, the
     * keyboard is closed before the layout is gone, so the keyboard never targets a hidden field.
     */
    private void showOrDismissSelectLayout(boolean showOrDismiss) {
        if (showOrDismiss) {
            SysRes.setVisibleOrGone(mRemarkLl, true);
            SysRes.showSoftInputOrNot(mRemarkEt, true);
        } else {
            SysRes.showSoftInputOrNot(mRemarkEt, false);
            SysRes.setVisibleOrGone(mRemarkLl, false);
        }
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitCheckSuccUi() {
        // RESULT_OK is set on the host activity before going back, so the caller can tell that the
        // check was submitted.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    @Override
    public void showLoadingPrehandoverTypeTagListUi() {

    }

    @Override
    public void showFailPrehandoverTypeTagListUi() {
        // do empty
    }

    @Override
    public void showEmptyPrehandoverTypeTagListUi() {
        // do empty
    }

    @Override
    public void showPrehandoverTypeTagListUi() {
        // Builds a spinner adapter over the loaded type tags, with separate layouts for the closed
        // view and the dropdown rows.
        List<PrehandoverTagBean> datas = mPrehandoverTypeTagListPresenter.getPrehandoverTagBeanList();
        SimpleArrayAdapter<PrehandoverTagBean> spinnerAdapter = new SimpleArrayAdapter<PrehandoverTagBean>(
                getActivity(), R.layout.prehandover_defect_item_spinner,
                R.layout.prehandover_defect_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, PrehandoverTagBean item, int position) {
                holder.setText(R.id.tv_prehandover_defect_item_spinner, item.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, PrehandoverTagBean item, int position) {
                holder.setText(R.id.tv_prehandover_defect_item_spinner1, item.getName());
            }
        };
        spinnerAdapter.addAll(datas);
    }

    @Override
    public void showSelectedPrehandoverTypeTagUiAction(PrehandoverTagBean bean) {
        // Stores the chosen tag's malfunction class id as the type in the presenter's update
        // argument.
        presenter.getUpdatePreDefectArg().setType(bean.getMalfunctionClassId());
    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {
        // do empty
    }

    @Override
    public void showFailPrehandoverClassTagListUi() {
        // do empty
    }

    @Override
    public void showEmptyPrehandoverClassTagListUi() {
        // do empty
    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {
        // do empty
    }

    @Override
    public void showPrehandoverClassTagListUi4LongItem() {
        // A two-column grid; the layout manager is set again on every long-item callback.
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter reads the presenter live, so a reload only needs notifyDataSetChanged; a new
        // adapter is made when none exists or the RecyclerView has none.
        if (mLongLeadClassListAdapter == null || mLongLeadClassRv.getAdapter() == null) {
            mLongLeadClassListAdapter = new PrehandoverClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        } else {
            mLongLeadClassListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPrehandoverClassTagListUi4PositionClass() {
        // do empty
    }

    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean bean) {
        // do empty
    }

    @Override
    public boolean onBackPressed() {
        SysRes.showSoftInputOrNot(mRemarkEt, false);
        return super.onBackPressed();
    }

    /**
     * The adapter keeps no copy of the data. Item count, items and checked state all come from the
     * presenter at bind time, and taps change the presenter's checked set.
     */
    private class PrehandoverClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;

        PrehandoverClassListAdapter(PrehandoverClassTagListPresenter presenter) {
            mPrehandoverClassTagListPresenter = presenter;
        }

        @Override
        public int getItemCount() {
            return mPrehandoverClassTagListPresenter.getPrehandoverClassTagListSize();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's inflater, which initViews sets up before any list loads.
            return PrehandoverClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final PrehandoverClassVh holder = (PrehandoverClassVh) h;
            PrehandoverTagBean bean = mPrehandoverClassTagListPresenter.getPrehandoverTagBean8Position(position);
            holder.mCheckBox.setText(bean.getName());
            // Checked state comes from the presenter rather than the holder, because holders are
            // recycled across positions.
            boolean contains = mPrehandoverClassTagListPresenter.isClassCheck(bean);
            // Drop the recycled holder's listener so restoring the state does not toggle the class
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(contains);
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read at tap time rather than captured at bind time, so a
                    // rebound holder still toggles the class it shows.
                    int adapterPosition = holder.getAdapterPosition();
                    PrehandoverTagBean bean = mPrehandoverClassTagListPresenter
                            .getPrehandoverTagBean8Position(adapterPosition);
                    // Flips the tag in or out of the checked set that submit later reads.
                    mPrehandoverClassTagListPresenter.switchClassCheck(bean);
                }
            });
        }
    }

    /**
     * Holds one class checkbox; newHolder inflates without attaching to the parent, because
     * RecyclerView adds the item view itself.
     */
    static class PrehandoverClassVh extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;

        private static PrehandoverClassVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PrehandoverClassVh(layoutInflater.inflate(
                    R.layout.prehandover_defect_fragment_submit_evaluate_item_class,
                    parent, false));
        }

        PrehandoverClassVh(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_prehandover_defect_fragment_submit_evaluate_item_class);
        }
    }
}
