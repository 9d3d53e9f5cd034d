/*
 * Shows the material classes a MaterialClassListPresenter loads and hands the one the user taps
 * back to the host activity as its result. onViewCreated wires the list and the retry actions,
 * then asks the presenter for the list; the presenter calls back the show…Ui methods, which switch
 * the ViewAnimator child and, for the list, fill a single-choice adapter from the presenter's
 * beans. The rows and the presenter's bean list share one order, so a row position picks the bean
 * directly.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.basic.fun.reportRepair.materialClass.presenter.MaterialClassListPresenter;
import com.welbelia.basic.fun.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the material class of a report: a tap returns RESULT_OK with EXTRA_MaterialClassId and
 * EXTRA_MaterialClassName. The ViewAnimator shows 0 loading, 1 the list, 2 empty, 3 fail.
 */
public class MalMaterialClassListFragment extends MalfunctionBaseFragmentV2<MaterialClassListView, MaterialClassListPresenter>
        implements MaterialClassListView {
    public static final String PAGE_TAG = MalMaterialClassListFragment.class.getSimpleName();
    /**
     * Public so the caller reading the activity result can look up the chosen id and name by these
     * keys.
     */
    public static final String EXTRA_MaterialClassId = "EXTRA_MaterialClassId";
    public static final String EXTRA_MaterialClassName = "EXTRA_MaterialClassName";

    private ViewAnimator mViewAnimator;
    private ListView mListView;

    @Override
    public MaterialClassListPresenter createPresenter() {
        return new MaterialClassListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.malfunction_fragment_material_class_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_material_class);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_material_class_list);
        mListView = (ListView) view.findViewById(R.id.listView_malfunction_fragment_material_class_list);
        // Single choice lets showSelectedMaterialClassUiAction mark one row as checked.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the presenter's list directly, which holds because
                // showMaterialClassListUi builds the rows from that list in the same order.
                MaterialClassBean bean = presenter.getMaterialClassBean8Position(position);
                // Sets RESULT_OK with the tapped bean's id and name on the host activity, so the
                // caller receives them once that activity finishes.
                getActivity().setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(EXTRA_MaterialClassId, bean.getMaterialClassId())
                        .putExtra(EXTRA_MaterialClassName, bean.getName()));
                getContainerView().pageBack();
            }
        });
        // One listener serves both the empty and the fail view, so tapping either reloads the
        // list.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateMaterialClassList();
            }
        };
        view.findViewById(R.id.emptyTv_malfunction_fragment_material_class_list).setOnClickListener(retry);
        view.findViewById(R.id.failTv_malfunction_fragment_material_class_list).setOnClickListener(retry);
        // The first load starts only after mViewAnimator and mListView are assigned, since the
        // presenter's callbacks use them.
        presenter.updateMaterialClassList();
    }

    @Override
    public void showLoadingMaterialClassListUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showMaterialClassListUi() {
        // Names are copied in the presenter's order; for example beans [A, B, C] give rows 0, 1,
        // 2, and tapping row 1 returns B.
        List<String> names = new ArrayList<>();
        for (MaterialClassBean bean : presenter.getMaterialClassBeanList()) {
            names.add(bean.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMaterialClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMaterialClassListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMaterialClassUiAction(MaterialClassBean bean) {
        // Finds the bean's row by its index in the presenter's list, which matches the row order.
        mListView.setItemChecked(presenter.getMaterialClassBeanList().indexOf(bean), true);
    }

    /** rdsysid, the report's record, is not needed: the material classes are the same for every report. */
    public static class Builder extends MalfunctionFragmentBuilder<MalMaterialClassListFragment> implements Parcelable {

        public Builder(Context context, int rdsysid) {
            super(context);
        }

        @Override
        public MalMaterialClassListFragment create() {
            return new MalMaterialClassListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing to write: the builder holds no state, and the Parcel constructor reads nothing
         * to match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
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
    }
}
