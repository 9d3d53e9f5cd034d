/*
 * Screen for submitting a defect for acceptance checking. It reads the DefectBean from the
 * fragment arguments. That bean seeds the long-item checkbox, the remark text and the checked
 * long-lead classes, and supplies the malfunction id for the check presenter. createPresenter
 * builds three tag presenters beside the main presenter, and onViewCreated then attaches them and
 * starts their loads, so it must run after createPresenter; onDestroyView detaches them. Submit
 * sends the checkbox state, the trimmed remark and the long-item presenter's id list to
 * submitCheck, and on success sets RESULT_OK and pops the page. The Parcelable Builder is the
 * intended way to create the fragment because it fills the arguments bundle.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCheckOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCheckOperatorView;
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

import java.util.List;

/**
 * 提交验收
 */
public class DefectSubmitCheckFragment extends RepairBaseFragment<DefectCheckOperatorView, DefectCheckOperatorPresenter> implements DefectCheckOperatorView,FulTypeTagListView,FulClassTagListView {

    /**
     * Returned by Builder.getPageTag, so every page built by the Builder shares the class's simple
     * name as its tag.
     */
    public static final String PAGE_TAG = DefectSubmitCheckFragment.class.getSimpleName();
    private FulTypeTagListPresenter mFulTypeTagListPresenter;
    private FulClassTagListPresenter mFulClassTagListPresenter;
    /**
     * A second FulClassTagListPresenter instance, kept apart so its list and checked state don't
     * mix with the defect-class presenter; the grid adapter and the submit handler both read this
     * one.
     */
    private FulClassTagListPresenter mLongItemClassTagListPresenter;
    /**
     * Bundle key written by Builder.create and read by both createPresenter and initViews.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_fragment_submit_check, container, false);
    }

    @Override
    public DefectCheckOperatorPresenter createPresenter() {
        mFulTypeTagListPresenter = new FulTypeTagListPresenter();
        mFulClassTagListPresenter = new FulClassTagListPresenter();
        mLongItemClassTagListPresenter = new FulClassTagListPresenter();

        // The fragment must carry arguments holding a DefectBean; if it was not made through
        // Builder.create, getArguments() is null and this line throws.
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        // Seeds the checked ids before the long-item list is requested in onViewCreated, so the
        // grid opens with the bean's saved selections.
        mLongItemClassTagListPresenter.setDefaultCheckedIdList(defectBean.getLongItemIdList());
        return new DefectCheckOperatorPresenter(defectBean.getMalfunctionId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which has an empty body.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the presenters attach and load, so list callbacks find
        // mLongLeadClassRv already set.
        uiAction();

        mFulTypeTagListPresenter.attachView((FulTypeTagListView) this);
        mFulTypeTagListPresenter.updateFulTypeTagList();

        mFulClassTagListPresenter.attachView((FulClassTagListView) this);
        mFulClassTagListPresenter.updateFulClassTagList4DefectClass();

        mLongItemClassTagListPresenter.attachView((FulClassTagListView) this);
        mLongItemClassTagListPresenter.updateFulClassTagList4LongItem();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each detach pairs with an attach in onViewCreated, so callbacks stop reaching views that
        // are being torn down.
        mFulTypeTagListPresenter.detachView(false);
        mFulClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mCheckBox = (CheckBox) view.findViewById(R.id.cb_ful_defect_fragment_submit_evaluate_item_class);
        mSubmitBtn = (Button) view.findViewById(R.id.SubmitBtn_ful_defect_fragment_submit_check);


        mLongLeadClassRv = (RecyclerView) view.findViewById(R.id.longLeadClassRv_ful_defect_layout_long_lead_item);
        mRemarkLl = (LinearLayout) view.findViewById(R.id.remarkLl_ful_defect_layout_long_lead_item);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_ful_defect_layout_long_lead_item);
        mTextSumTv = (TextView) view.findViewById(R.id.TextSumTv_ful_defect_layout_long_lead_item);
        mLongItemCb = (CheckBox) view.findViewById(R.id.longItemCb_ful_defect_layout_long_lead_item);
    }

    RecyclerView mLongLeadClassRv;
    LinearLayout mRemarkLl;
    EditTextByBytes mRemarkEt;
    TextView mTextSumTv;
    CheckBox mLongItemCb;


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    Button mSubmitBtn;

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_defect_Check_title).showSkip(true);

        // The remark is measured in this mode and capped at 500, matching the "/500" counter
        // written in the text-change listener.
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setBytesLimit(500);

        // FulClassListAdapter inflates its rows with this inflater, so it must be set before the
        // grid adapter creates holders.
        mLayoutInflater = LayoutInflater.from(getActivity());


        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        boolean aLongItem = defectBean.isLongItem();
        // Checked before setOnInteractListener registers the change listener, so the listener does
        // not fire; the remark layout is therefore shown or hidden directly on the next line.
        mLongItemCb.setChecked(aLongItem);
        showOrDismissSelectLayout(aLongItem);
        mRemarkEt.setText(defectBean.getLongItemRemark());
    }

    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                boolean longItem = mLongItemCb.isChecked();
                String remark = mRemarkEt.getText().toString().trim();
                // The id list comes from the presenter's checked state, not from the grid's
                // checkboxes.
                String longItemIdList = mLongItemClassTagListPresenter.getMalfunctionClassIdList();

                // All three values are sent whether or not the box is checked; with longItem false
                // the remark and ids still go through unchanged.
                presenter.submitCheck(longItem, remark, longItemIdList);
            }
        });

        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCountOfEditText) {
                // For example, a count of 120 gives "120/500".
                mTextSumTv.setText(bytesCountOfEditText + "/500");
            }
        });

        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showOrDismissSelectLayout(isChecked);
            }
        });

        // Skip closes the page without submitting and without setting a result.
        getToolBarManager().clickSkip(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                closePage();
            }
        });


    }

    /**
     * When showing, the layout becomes visible before the keyboard is requested; when hiding, the
     * keyboard is dismissed before the remark field is hidden.
     */
    private void showOrDismissSelectLayout(boolean isShow) {
        if (isShow) {
            SysRes.setVisibleOrGone(mRemarkLl,true);
            SysRes.showSoftInputOrNot(mRemarkEt,true);
        }else {
            SysRes.showSoftInputOrNot(mRemarkEt,false);
            SysRes.setVisibleOrGone(mRemarkLl,false);
        }
    }



    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitCheckSuccUi() {
        // The host activity receives RESULT_OK before the page is popped.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }





    //*****FulTag
    //展示类别数据到ui
    @Override
    public void showFulTypeTagListUi() {
        List<FulTagBean> fulTagBeanList = mFulTypeTagListPresenter.getFulTagBeanList();

        // Both the closed row and the drop-down row show the tag name, each in its own layout.
        new SimpleArrayAdapter<FulTagBean>(getActivity(),R.layout.ful_defect_item_spinner,R.layout.ful_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, FulTagBean fulTagBean, int position) {
                holder.setText(R.id.tv_ful_defect_item_spinner,fulTagBean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, FulTagBean fulTagBean, int position) {
                holder.setText(R.id.tv_ful_defect_item_spinner1,fulTagBean.getName());
            }
        }.addAll(fulTagBeanList);


    }

    //展示被选中的类别数据到ui
    @Override
    public void showSelectedFulTypeTagUiAction(FulTagBean fulTagBean) {
        // Only the selected tag's class id is kept, stored as the type on the presenter's update
        // argument.
        presenter.getUpdateDefectArg().setType(fulTagBean.getMalfunctionClassId());
    }

    @Override
    public void showFulClassTagListUi4LongItem() {
        // Two columns; the layout manager is set again on every call.
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Both checks matter: after the view is recreated the field still holds the old adapter,
        // but the new RecyclerView has none, so a fresh adapter is made and attached.
        if (mLongLeadClassListAdapter != null && mLongLeadClassRv.getAdapter() != null) {
            mLongLeadClassListAdapter.notifyDataSetChanged();
        } else {
            mLongLeadClassListAdapter = new FulClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        }
    }

    private CheckBox mCheckBox;

    /**
     * Static row holder that inflates the item layout and keeps its single checkbox.
     */
    static class FulClassVh extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;

        private static FulClassVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new FulClassVh(layoutInflater.inflate(R.layout.ful_defect_fragment_submit_evaluate_item_class, parent, false));
        }

        FulClassVh(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_ful_defect_fragment_submit_evaluate_item_class);
        }
    }


    @Override
    public void showFulClassTagListUi4PositionClass() {
    }

    @Override
    public void showSelectedFulClassTagUiAction(FulTagBean fulTagBean) {
    }

    private LayoutInflater mLayoutInflater;
    private FulClassListAdapter mLongLeadClassListAdapter;



    /**
     * Non-static so it can use the fragment's mLayoutInflater; the row count and checked state
     * come entirely from the presenter passed in.
     */
    private class FulClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shadows the outer field of the same name; here it holds whichever presenter was passed,
         * which is the long-item one.
         */
        private FulClassTagListPresenter mFulClassTagListPresenter;

        FulClassListAdapter(FulClassTagListPresenter fulClassTagListPresenter) {
            mFulClassTagListPresenter = fulClassTagListPresenter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return FulClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FulClassVh fulClassVh = (FulClassVh) holder;

            FulTagBean fulTagBean = mFulClassTagListPresenter.getFulTagBean8Position(position);
            fulClassVh.mCheckBox.setText(fulTagBean.getName());
            // Detach the recycled listener so restoring the state does not toggle the new item
            fulClassVh.mCheckBox.setOnCheckedChangeListener(null);
            // State comes from the presenter rather than from the recycled view, so a reused row
            // shows its own item's selection.
            fulClassVh.mCheckBox.setChecked(mFulClassTagListPresenter.isClassCheck(fulTagBean));
            fulClassVh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Reads the position when the box is clicked rather than the bound one,
                    // because rows can shift after binding.
                    int adapterPosition = holder.getAdapterPosition();
                    FulTagBean fulTagBean8Position = mFulClassTagListPresenter.getFulTagBean8Position(adapterPosition);
                    // The presenter flips its stored state and no notify is issued, since the
                    // checkbox already shows the new state.
                    mFulClassTagListPresenter.switchClassCheck(fulTagBean8Position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFulClassTagListPresenter.getFulClassTagListSize();
        }
    }


    @Override
    public void showFulClassTagListUi4DefectClass() {

    }

    @Override
    public void showEmptyFulClassTagListUi() {
    }

    @Override
    public void showLoadingFulClassTagListUi() {
    }

    @Override
    public void showFailFulClassTagListUi() {
    }

    @Override
    public void showEmptyFulTypeTagListUi() {
    }

    @Override
    public void showLoadingFulTypeTagListUi() {
    }

    @Override
    public void showFailFulTypeTagListUi() {
    }



    @Override
    public boolean onBackPressed() {
        // Dismisses the remark keyboard before the base class handles the back press.
        SysRes.showSoftInputOrNot(mRemarkEt, false);
        return super.onBackPressed();
    }


    private void initArgs() {
    }

    /**
     * Holds only the DefectBean, so it can be parceled and rebuild the same fragment later.
     */
    public static class Builder extends RepairFragmentBuilder<DefectSubmitCheckFragment> implements Parcelable {
        private DefectBean mDefectBean;


        public Builder(Context context, DefectBean defectBean) {
            super(context);
            mDefectBean = defectBean;
        }

        @Override
        public DefectSubmitCheckFragment create() {
            DefectSubmitCheckFragment fragment = new DefectSubmitCheckFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_DefectBean, mDefectBean);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flag mask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with Builder(Parcel): one serializable written and read in the
            // same order.
            dest.writeSerializable(this.mDefectBean);
        }

        protected Builder(Parcel in) {
            this.mDefectBean = (DefectBean) in.readSerializable();
        }

        /**
         * Required by Parcelable to rebuild Builders and Builder arrays from a Parcel.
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
