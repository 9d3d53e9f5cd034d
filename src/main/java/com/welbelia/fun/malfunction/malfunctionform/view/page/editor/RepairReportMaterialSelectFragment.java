/*
 * Lets the user pick one repair material for a report. The report arrives serialized in the
 * arguments. onViewCreated shows the loading child of the ViewAnimator and asks the presenter for
 * the materials of the report's type class id. On success the list child is shown, with an adapter
 * that reads rows from the presenter's own list; on failure the error child is shown. Tapping a
 * row ends the page through selectMaterial.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.other.model.OtherServerInterface;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.fun.malfunction.other.presenter.GetReportRepairMaterialListPresenter;
import com.welbelia.fun.malfunction.other.view.inter.GetReportRepairMaterialListView;

import java.util.ArrayList;

/**
 * Lists the materials of the report's repair type; the one tapped goes back to the rectify page
 * (extra "ARG_RepairReportMaterial") with a quantity of 1.
 */
public class RepairReportMaterialSelectFragment
        extends MalfunctionBaseFragment<GetReportRepairMaterialListView, GetReportRepairMaterialListPresenter>
        implements GetReportRepairMaterialListView {

    public static final String PAGE_TAG = RepairReportMaterialSelectFragment.class.getSimpleName();
    private static final String ARG_Malfunction = "ARG_Malfunction";

    /**
     * Child 0 holds the list, 1 is shown while the request is pending, and 2 after it fails, as
     * the calls below pick them.
     */
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_material_select, container, false);
    }

    @Override
    public GetReportRepairMaterialListPresenter createPresenter() {
        return new GetReportRepairMaterialListPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_label_materials);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_material_select);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_malfunction_fragment_material_select);
        // The RecyclerView lays out nothing until it has a layout manager, so this is set before
        // any adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MalfunctionBean bean = (MalfunctionBean) getArguments().getSerializable(ARG_Malfunction);
        // The loading child goes up before the request, so it is showing however fast the answer
        // comes.
        mViewAnimator.setDisplayedChild(1);
        presenter.GetReportRepairMaterialList(String.valueOf(bean.getTypeMalfunctionClassId()));
    }

    @Override
    public void showGetReportRepairMaterialListSuccUi(OtherServerInterface.GetReportRepairMaterialListArg arg,
                                                     ArrayList<RepairReportMaterialBean> array) {
        mViewAnimator.setDisplayedChild(0);
        // The adapter reads its rows from presenter.getMaterialList() at each bind and item count.
        mRecyclerView.setAdapter(new MaterialAdapter());
    }

    @Override
    public void showGetReportRepairMaterialListFailUi(OtherServerInterface.GetReportRepairMaterialListArg arg) {
        // Only the error child is shown; this page starts no retry.
        mViewAnimator.setDisplayedChild(2);
    }

    private void selectMaterial(RepairReportMaterialBean material) {
        // This changes the very object held in the presenter's list, so the same row reads
        // quantity 1 afterwards.
        material.setQuantity(1);
        Intent data = new Intent();
        // The key is a string literal; the page receiving the result must read the same one.
        data.putExtra("ARG_RepairReportMaterial", material);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().onBackPressed();
    }

    private class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.malfunction_item_material_select, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
            // found by id at bind time instead of being held in fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener keeps this row's material; each bind sets a new
            // listener, so a recycled view never answers with a previous row.
            final RepairReportMaterialBean material = presenter.getMaterialList().get(position);
            ((TextView) holder.itemView.findViewById(R.id.nameTv_malfunction_item_material_select)).setText(material.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMaterial(material);
                }
            });
        }

        @Override
        public int getItemCount() {
            // No list yet, as before a successful load, gives zero rows instead of a
            // NullPointerException.
            return presenter.getMaterialList() == null ? 0 : presenter.getMaterialList().size();
        }
    }

    /**
     * Carries the apply id, a type and the report; create stores the report under ARG_Malfunction,
     * the apply id under the key "appStaffRole" and the type under "ARG_Type".
     */
    public static class Builder extends MalfunctionFragmentBuilder<RepairReportMaterialSelectFragment> implements Parcelable {
        private String mApplyId;
        private int mType;
        private MalfunctionBean mMalfunctionBean;

        public Builder(Context context, String applyId, int type, MalfunctionBean malfunctionBean) {
            super(context);
            mApplyId = applyId;
            mType = type;
            mMalfunctionBean = malfunctionBean;
        }

        @Override
        public RepairReportMaterialSelectFragment create() {
            RepairReportMaterialSelectFragment fragment = new RepairReportMaterialSelectFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_Malfunction, mMalfunctionBean);
            args.putString("appStaffRole", mApplyId);
            args.putInt("ARG_Type", mType);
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
            // The order here is string, int, serializable, and the Parcel constructor reads in
            // that order; changing one side alone would read fields into the wrong slots.
            dest.writeString(mApplyId);
            dest.writeInt(mType);
            dest.writeSerializable(mMalfunctionBean);
        }

        protected Builder(Parcel in) {
            mApplyId = in.readString();
            mType = in.readInt();
            mMalfunctionBean = (MalfunctionBean) in.readSerializable();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the Builder from a parcel.
         */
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
}
