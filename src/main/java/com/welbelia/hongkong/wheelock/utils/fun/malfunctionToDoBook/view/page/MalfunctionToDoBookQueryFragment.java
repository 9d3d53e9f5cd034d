/*
 * Lets the user pick a building, floor and unit from three chained spinners and then look up
 * malfunction to-do records for that location. createPresenter builds the detail presenter plus
 * two helper presenters, a building-list one and a check-location one; onViewCreated binds the
 * views, attaches both helpers to this fragment and asks for the building list, and onDestroyView
 * detaches them. The building-list presenter owns the selection state: each spinner's adapter is
 * rebuilt from its bean list in the matching show…ListUi callback, and the spinner's chosen
 * position is passed back to that presenter. The search button and the success callbacks read the
 * current building, floor and unit back from that same presenter, so nothing runs until all three
 * are selected.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter.MalfunctionToDoBookCheckLocationListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter.MalfunctionToDoBookDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookCheckLocationView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookMultiListView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MalfunctionToDoBookQueryFragment extends MalfunctionToDoBookBaseFragment<MalfunctionToDoBookDetailView, MalfunctionToDoBookDetailPresenter> implements MalfunctionToDoBookDetailView,
        BuildingListView,MalfunctionToDoBookMultiListView,MalfunctionToDoBookCheckLocationView
{

    /**
     * Simple class name, returned by Builder.getPageTag so the page is tagged by its class.
     */
    public static final String PAGE_TAG = MalfunctionToDoBookQueryFragment.class.getSimpleName();
    /**
     * Holds the building selection and gives access to the floor and unit sub-presenters whose
     * lists and selections feed the other two spinners.
     */
    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Receives the chosen building, floor and unit names from the search button through
     * checkLocationList.
     */
    private MalfunctionToDoBookCheckLocationListPresenter mMalfunctionToDoBookCheckLocationListPresenter;
    /**
     * Spinner references are set in findViews once the view exists and are replaced each time the
     * view is re-created.
     */
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    Button mSearchBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.malfunction_to_do_book_fragment_location, container, false);
    }

    @Override
    public MalfunctionToDoBookDetailPresenter createPresenter()
    {
        // Reads the id under the same key that Builder declares as ARG_MalfunctionToDoBookId.
        String malfunctionToDoBookId = getArguments().getString("ARG_MalfunctionToDoBookId");
        // Both helper presenters are assigned only here, so onViewCreated and onDestroyView depend
        // on this having run first.
        mBuildingListPresenter = new BuildingListPresenter();
        mMalfunctionToDoBookCheckLocationListPresenter = new MalfunctionToDoBookCheckLocationListPresenter();
        return new MalfunctionToDoBookDetailPresenter(malfunctionToDoBookId);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Runs while attaching, before any view exists, so only argument work belongs in this
        // path.
        dataAction();
    }

    void dataAction()
    {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the building presenter is attached, because its callbacks
        // write straight into the spinners.
        uiAction();
        mBuildingListPresenter.attachView(this);
        // Starts the chain: the building list is loaded first, and the floor and unit spinners are
        // filled later from the sub-presenters of this same presenter.
        mBuildingListPresenter.updateBuildingList(false);

        mMalfunctionToDoBookCheckLocationListPresenter.attachView(this);
    }

    void uiAction()
    {
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches here and not in onDestroy because the spinners just went away; the same
        // presenter objects are attached again in the next onViewCreated.
        mBuildingListPresenter.detachView(false);
        mMalfunctionToDoBookCheckLocationListPresenter.detachView(false);
    }

    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }

    private void initViews()
    {
        // The toolbar's save action opens the record list page rather than saving anything on this
        // screen.
        getToolBarManager()
                .setTitle(R.string.malfunction_to_do_book_title)
                .showSave(true)
                .clickSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMalfunctionToDoBookRecordListPage(getActivity(),MalfunctionToDoBookQueryFragment.this);
                    }
                })
        ;
    }

    private void setOnInteractListener()
    {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search sends nothing until a building, floor and unit are all selected.
                checkIfEmptyList1();
            }
        });
    }

    private void findViews(View view)
    {
        // The view ids are the ones in malfunction_to_do_book_fragment_location, inflated in
        // onCreateView.
        mBuildingSp = (Spinner) view.findViewById(R.id.BuildingSp_malfunction_to_do_book_fragment_location);
        mFloorSp = (Spinner) view.findViewById(R.id.FloorSp_malfunction_to_do_book_fragment_location);
        mUnitSp = (Spinner) view.findViewById(R.id.UnitSp_malfunction_to_do_book_fragment_location);
        mSearchBtn = (Button) view.findViewById(R.id.SearchBtn_malfunction_to_do_book_fragment_location);
    }

    private void initArgs()
    {
    }

    @Override
    public void showEmptyMalfunctionToDoBookDetailUi()
    {
        // Shown as an info message when the detail presenter reports no record.
        showInfo(R.string.malfunction_to_do_book_fragment_no_appointment);
    }

    @Override
    public void showFailMalfunctionToDoBookDetailUi()
    {

    }

    @Override
    public void showLoadingMalfunctionToDoBookDetailUi()
    {

    }

    @Override
    public void showMalfunctionToDoBookDetailUi()
    {

    }

    @Override
    public void showLoadingBuildingListUi()
    {

    }

    @Override
    public void showBuildingListUi()
    {
        // Names are copied in bean-list order, so a spinner position is also the index of the
        // matching BuildingBean and can be passed straight to selectBuilding.
        List<String> BuildingNameList = new ArrayList<String>();
        for(BuildingBean buildingBean :mBuildingListPresenter.getBuildingBeanList())
        {
            BuildingNameList.add(buildingBean.getBuildingName());
        }
        // The first layout and tv_ot_item_spinner are used by convert, the second layout and
        // tv_ot_item_spinner1 by convert4DropDown; both only set the name text.
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner,R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        adapter.addAll(BuildingNameList);
        
        // A new adapter replaces the previous one each time the list arrives, so repeated
        // callbacks do not add names twice.
        mBuildingSp.setAdapter(adapter);
        // A Spinner also reports its first selection once it is laid out, so position 0 is
        // selected in the presenter without a tap. An empty list yields no callback and no
        // selection.
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showUnitListUi()
    {
        List<String> unitNameList = new ArrayList<String>();
        // Unit names come from the unit sub-presenter's current list; position i in the spinner
        // maps to unit bean i.
        for(UnitBean unitBean :mBuildingListPresenter.getUnitListPresenter().getUnitBeanList())
        {
            unitNameList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner,R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        adapter.addAll(unitNameList);

        mUnitSp.setAdapter(adapter);
        // As with buildings, the selected index goes back to the unit sub-presenter, which is
        // where the search reads the chosen unit from.
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showFloorListUi()
    {
        List<String> floorNameList = new ArrayList<String>();
        // Floor names come from the floor sub-presenter's current list in order, keeping spinner
        // positions and bean indexes aligned.
        for(FloorBean floorBean :mBuildingListPresenter.getFloorListPresenter().getFloorBeanList())
        {
            floorNameList.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner,R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        adapter.addAll(floorNameList);

        mFloorSp.setAdapter(adapter);
        // Selecting floor i stores floor bean i in the floor sub-presenter; for example, with
        // floors "G", "1", "2", choosing "1" passes index 1.
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showLoadingMalfunctionToDoBookListUi(boolean showRefresh, boolean addFooter, boolean showLoadingBar)
    {

    }

    @Override
    public void showMalfunctionToDoBookListUi()
    {
        // Opens the state list page for the chosen location, but returns at the first missing
        // selection, so a result that arrives with no building, floor or unit chosen leads
        // nowhere.
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if(selectedBuildingBean==null)
        {
            return;
        }
        String buildingName = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if(selectedFloorBean==null)
        {
            return;
        }
        String floorName = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if(selectedUnitBean==null)
        {
            return;
        }
        String unitName = selectedUnitBean.getUnitName();
        // Only the three names are passed, not the beans, so the next page knows the location by
        // its names alone.
        showMalfunctionToDoBookStateListPage(getActivity(), this,buildingName,floorName,unitName);
    }

    @Override
    public void showEmptyMalfunctionToDoBookListUi() {

    }

    @Override
    public void showFailMalfunctionToDoBookListUi() {

    }

    @Override
    public void afterPickStartTime(String pickDateTime)
    {

    }

    @Override
    public void afterPickEndTime(String pickDateTime)
    {

    }



    private void checkIfEmptyList1()
    {
        // Null checks run in chain order, building, then floor, then unit, and each stops the
        // search silently with no message to the user.
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if(selectedBuildingBean==null)
        {
            return;
        }
        String buildingName = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if(selectedFloorBean==null)
        {
            return;
        }
        String floorName = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if(selectedUnitBean==null)
        {
            return;
        }
        String unitName = selectedUnitBean.getUnitName();
        // The lookup goes through the check-location presenter; this fragment gets the result
        // through the view callbacks it implements for that presenter.
        mMalfunctionToDoBookCheckLocationListPresenter.checkLocationList(buildingName,floorName,unitName);

    }

    @Override
    public void showSelectedMalfunctionToDoBookUiAction(MalfunctionToDoBookBean malfunctionToDoBookBean)
    {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean selectedBuildingBean) {
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean selectedUnitBean)
    {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean selectedFloorBean)
    {

    }


    @Override
    public void showAddMalfunctionToDoBookSuccUi()
    {
        // Does the same as showMalfunctionToDoBookListUi: reads the three current selections and
        // opens the state list page only if all are present.
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if(selectedBuildingBean==null)
        {
            return;
        }
        String buildingName = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if(selectedFloorBean==null)
        {
            return;
        }
        String floorName = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if(selectedUnitBean==null)
        {
            return;
        }
        String unitName = selectedUnitBean.getUnitName();
        showMalfunctionToDoBookStateListPage(getActivity(),this,buildingName,floorName,unitName);
    }

    /**
     * Makes the fragment; it is Parcelable so the builder itself can be placed in a Bundle or
     * Intent.
     */
    public static class Builder extends MalfunctionToDoBookFragmentBuilder<MalfunctionToDoBookQueryFragment> implements Parcelable
    {
        public static final String ARG_MalfunctionToDoBookId = "ARG_MalfunctionToDoBookId";

        public Builder(Context context)
        {
            super(context);
        }

        @Override
        public MalfunctionToDoBookQueryFragment create()
        {
            MalfunctionToDoBookQueryFragment fragment = new MalfunctionToDoBookQueryFragment();
            Bundle args = new Bundle();
            // The Bundle stays empty here, so createPresenter reads its id key from a Bundle that
            // has no entries put into it.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * The builder has no fields of its own, so reading from the parcel does nothing and
         * matches writeToParcel writing nothing.
         */
        protected Builder(Parcel in)
        {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
        }

        @Override
        public int describeContents()
        {
            // Zero because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Used by Android to rebuild the builder from a parcel; each instance comes from the
         * Parcel constructor, so any field added later must be written and read in the same order.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>()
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
}
