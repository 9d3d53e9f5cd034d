/*
 * Screen that collects the parts of a new equipment inspection task and uploads it. The user picks
 * a project, type, name, cycle, staff member, start date and a building, floor and unit, and types
 * a name and an optional number. Picks chain through the presenters: confirming a project loads
 * that project's types, and confirming a type loads its names. Save copies the stored dialog
 * indexes, the spinner selections and the text fields into the upload argument held by the creator
 * presenter. A successful upload finishes the activity with RESULT_OK. Every presenter is created
 * in onViewCreated and detached in onDestroyView.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.presenter.EquipmentCategoryListPresenter;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryListView;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.fun.equipmentinspection.equipmentname.presenter.EquipmentNameListPresenter;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameListView;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.presenter.EquipmentProjectListPresenter;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectListView;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.presenter.EquipmentTypeListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeListView;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.UploadPublishEQTaskArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.presenter.PublishEQTaskCreatorPresenter;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskCreatorView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Implements six view interfaces, so every presenter reports back to this one fragment. The shared
 * ViewAnimator shows child 0 with content, child 1 on loading callbacks, child 2 on empty
 * callbacks and child 3 on failure callbacks.
 */
public class PublishEQTaskCreatorFragment extends PublishEQTaskBaseFragment implements PublishEQTaskCreatorView, BuildingListView, EquipmentProjectListView, EquipmentTypeListView, EquipmentNameListView, EquipmentCategoryListView {
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PublishEQTaskCreatorFragment.class.getSimpleName();

    /**
     * Bundle key that Builder.create writes and onViewCreated reads to hand the task id to the
     * creator presenter.
     */
    private static final String ARG_PublishEQTaskId = "ARG_PublishEQTaskId";

    /**
     * Parcelable builder. writeToParcel() writes mPublishEQTaskId and Builder(Parcel) reads it back,
     * so a builder rebuilt from a Parcel keeps the id.
     */
    public static class Builder extends PublishEQTaskBaseFragmentBuilder<PublishEQTaskCreatorFragment> implements Parcelable {

        /**
         * May be null; create stores it in the arguments either way.
         */
        private String mPublishEQTaskId;

        public Builder(Context context, String publishEQTaskId) {
            super(context);
            mPublishEQTaskId = publishEQTaskId;
        }

        /**
         * The single null argument resolves to the protected Parcel constructor, whose null check
         * skips reading. mPublishEQTaskId therefore stays null, and the fragment gets a null id
         * argument.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public PublishEQTaskCreatorFragment create() {
            // The id travels only through the arguments Bundle, so a fragment built any other way
            // has no arguments, and onViewCreated would fail on them.
            PublishEQTaskCreatorFragment fragment = new PublishEQTaskCreatorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PublishEQTaskId, mPublishEQTaskId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads fields in the same order writeToParcel writes them; that order is one string, the
         * id.
         */
        protected Builder(Parcel in) {
            if (in != null) {
                mPublishEQTaskId = in.readString();
            }
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPublishEQTaskId);
        }

        /**
         * Parcelable requires a static CREATOR; createFromParcel reuses the Parcel constructor.
         */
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

    /**
     * Filled by ButterKnife.bind in findViews and reset to null by ButterKnife.unbind in
     * onDestroyView. Any use outside that window meets null.
     */
    ViewAnimator mViewAnimator;
    TextView mEqProjectTv;
    TextView mEqTypeTv;
    TextView mEqNameTv;
    TextView EqCyclerTv;
    TextView EqStaffTv;
    TextView EqStartTimeTv;
    EditTextByBytes EqNumberTv;
    TextView Savetv;
    EditTextByBytes EquipmentNameTv;


    /**
     * Owns the upload argument that Save fills in and the upload call itself.
     */
    private PublishEQTaskCreatorPresenter mPublishEQTaskCreatorPresenter;

    private BuildingListPresenter mBuildingListPresenter;
    private EquipmentProjectListPresenter mProjectListPresenter;
    private EquipmentTypeListPresenter mTypeListPresenter;
    private EquipmentNameListPresenter mNameListPresenter;
    /**
     * A single presenter supplies both the cycle list and the staff list; it reports them through
     * showEQCycleList and showEQStaffList.
     */
    private EquipmentCategoryListPresenter mStaffAndCycleListPresenter;

    /**
     * Not part of the ButterKnife binding, so findViews looks them up by hand and unbind leaves
     * them set.
     */
    Spinner mUnitSp;
    Spinner mFloorSp;
    Spinner mBuildingSp;


    /**
     * Dialog positions, used both as the preselected row and as the index read on Save. Each
     * starts at 0, so Save sends item 0 of a list whose dialog was never opened. The project,
     * type, cycle and staff values are updated when Confirm is pressed, the name value on every
     * tap inside its dialog.
     */
    int mCheckedEquipmentProjectItem = 0;
    int mCheckedEquipmentTypeItem = 0;
    int mCheckedEquipmentNameItem = 0;

    int mCheckedEQCycleItem = 0;
    int mCheckedEQStaffItem = 0;



    /**
     * Starts as the moment the listeners are set up and is replaced by each date-picker result.
     * The label shows only yyyy-MM-dd, but Save sends the full DateTime.
     */
    private DateTime StartTime;

    //************************ life cycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.equipment_publish_task_fragment_creator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the arguments set by Builder.create. The id may be null, as from
        // newAdditionInstance, and is passed to the presenter as is.
        Bundle args = getArguments();
        String publishEQTaskId = args.getString(ARG_PublishEQTaskId);

        // Views are bound and listeners set before any presenter exists, so callbacks from the
        // loads started below find bound fields.
        uiAction();

        mPublishEQTaskCreatorPresenter = new PublishEQTaskCreatorPresenter(publishEQTaskId);
        mPublishEQTaskCreatorPresenter.attachView(this);

        // The building, project and cycle/staff lists load at once. The type and name lists load
        // only after a project or type is confirmed.
        mBuildingListPresenter = new BuildingListPresenter();
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList(false);

        mProjectListPresenter = new EquipmentProjectListPresenter();
        mProjectListPresenter.attachView(this);
        mProjectListPresenter.updateEquipmentProjectList();

        // No load here; the list depends on the project chosen in
        // showSelectedEquipmentProjectUiAction.
        mTypeListPresenter = new EquipmentTypeListPresenter();
        mTypeListPresenter.attachView(this);

        mNameListPresenter = new EquipmentNameListPresenter();
        mNameListPresenter.attachView(this);

        mStaffAndCycleListPresenter = new EquipmentCategoryListPresenter();
        mStaffAndCycleListPresenter.attachView(this);
        mStaffAndCycleListPresenter.updateEquipmentCycleAndStaffList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding before detaching the presenters leaves a short window in which a callback
        // would see the bound fields as null.
        ButterKnife.unbind(this);

        mPublishEQTaskCreatorPresenter.detachView(false);
        mBuildingListPresenter.detachView(false);
        mProjectListPresenter.detachView(false);
        mTypeListPresenter.detachView(false);
        mNameListPresenter.detachView(false);
        mStaffAndCycleListPresenter.detachView(false);
    }

    /*
     * *************************************************
     * * 数据相关
     * *************************************************
     */
    void dataAction() {
        initArgs();

    }

    private void initArgs() {
    }

    /*
     * *************************************************
     * * UI
     * *************************************************
     */
    void uiAction() {
        // getView() is non-null here because uiAction runs from onViewCreated, after onCreateView
        // has returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Assigns the ten annotated fields through the fragment's ViewBinder. The spinner ids
        // below are outside that binding.
        ButterKnife.bind(this, view);
        mUnitSp = (Spinner) view.findViewById(R.id.UnitSp_leaserecord_fragment_list);
        mFloorSp = (Spinner) view.findViewById(R.id.FloorSp_leaserecord_fragment_list);
        mBuildingSp = (Spinner) view.findViewById(R.id.BuildingSp_leaserecord_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.publisheqtask_title_list);
    }

    private void setOnInteractListener() {

        StartTime = DateTime.now();
        // Shows only the date part; StartTime itself keeps the time of day until the picker
        // replaces it.
        EqStartTimeTv.setText(StartTime.toString("yyyy-MM-dd"));

        EqStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each result replaces both StartTime and the label. An error is only logged, so
                // the previous StartTime stays.
                showDatePickerUiAction(DateTime.now(), DateTime.now(), null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime r) {
                                StartTime = r;
                                EqStartTimeTv.setText(r.toString("yyyy-MM-dd"));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        });
            }
        });

        EqNumberTv.setMode2CalculateStringLength();
        // With a limit of 4 under the counting mode set just above, the number field accepts at
        // most a short sequence index.
        EqNumberTv.setBytesLimit(4);

        EqNumberTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // Save follows the equipment name, whichever of the two fields is edited.
                Savetv.setEnabled(!TextUtils.isEmpty(EquipmentNameTv.getText()));
            }
        });

        EquipmentNameTv.setMode2CalculateStringLength();
        // The equipment name field allows up to 50 under the same counting mode as the number
        // field.
        EquipmentNameTv.setBytesLimit(50);

        EquipmentNameTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // Save becomes usable as soon as the name holds at least one counted character and
                // is disabled again when it is cleared.
                Savetv.setEnabled(length > 0);
            }
        });


        // Disabled until the name field reports text, so a task cannot be saved with an empty
        // name.
        Savetv.setEnabled(false);

        Savetv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Save does nothing when the project or type list has not loaded or a stored index
                // is past its list. For example, before any project is confirmed the type list is
                // null, so the click returns. The cycle, staff and location lookups below are not
                // covered by this check.
                if (null == mProjectListPresenter.getEquipmentProjectBeanList() || null == mTypeListPresenter.getEquipmentTypeBeanList()
                        || mCheckedEquipmentProjectItem >= mProjectListPresenter.getEquipmentProjectBeanList().size()
                        || mCheckedEquipmentTypeItem >= mTypeListPresenter.getEquipmentTypeListSize()) {
                    return;
                }

                // The fields are set on the object that the presenter hands out, and the upload
                // call that follows takes no arguments.
                UploadPublishEQTaskArg arg = mPublishEQTaskCreatorPresenter.getUploadBuzObjArg();

                // Each stored dialog index addresses the presenter's list directly, because each
                // dialog's items were built in that list's order.
                arg.setEQProjectId(mProjectListPresenter.getEquipmentProjectBean8Position(mCheckedEquipmentProjectItem).getPointId());
                arg.setEQEquipmentId(mTypeListPresenter.getEquipmentTypeBean8Position(mCheckedEquipmentTypeItem).getPointId());
                arg.setEQCycleId(mStaffAndCycleListPresenter.getEquipmentCyclerBean8Position(mCheckedEQCycleItem).getPointId());
                arg.setName(EquipmentNameTv.getText().toString());

                String strNumber = EqNumberTv.getText().toString();
                // An empty number leaves the order index as the presenter prepared it.
                if (!TextUtils.isEmpty(strNumber)) {
                    arg.setOrderIndex(strNumber);
                }

                arg.setAssignStaffUserId(mStaffAndCycleListPresenter.getEquipmentStaffBean8Position(mCheckedEQStaffItem).getPointId());
                // The location ids come from the spinners' last selections, which their listeners
                // pushed into the building presenter and its floor and unit presenters.
                arg.setEQPositionBuildingId(mBuildingListPresenter.getSelectedBuildingBean().getBuilding());
                arg.setEQPositionFloorId(mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean().getFloor());
                arg.setEQPositionUnitId(mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean().getUnit());
                // Joda's toString gives the full ISO-8601 date-time, not the yyyy-MM-dd form shown
                // in the label.
                arg.setBeginDate(StartTime.toString());

                mPublishEQTaskCreatorPresenter.uploadEditedPublishEQTask();
            }
        });
    }

    /*
     * *************************************************
     * * presenter回调
     * *************************************************
     */
    @Override
    public void showPublishEQTaskEditorUI(UploadPublishEQTaskArg arg) {

    }

    @Override
    public void showUploadEditedPublishEQTaskSuccUi(UploadPublishEQTaskArg arg, ResultBean buzObj) {
        // The calling activity receives RESULT_OK only on a successful upload; the failure
        // callback leaves the screen open.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showUploadEditedPublishEQTaskFailUi(UploadPublishEQTaskArg arg) {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Spinner entries are names taken in bean-list order, so a spinner position equals the
        // bean index passed to selectBuilding.
        mViewAnimator.setDisplayedChild(0);

        List<String> lBuildingNames = new ArrayList<>();
        for (BuildingBean bean : mBuildingListPresenter.getBuildingBeanList()) {
            lBuildingNames.add(bean.getBuildingName());
        }

        // The two layouts pair with the two convert methods, which write the item text into
        // different text view ids.
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(lBuildingNames);
        // Spinner also reports its initial selection once laid out, so the listener below tells
        // the presenter about position 0 without a user tap.
        mBuildingSp.setAdapter(adapter);

        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the building bean list in the presenter, because the
                // adapter was built from it in order.
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean bean) {

    }

    @Override
    public void showFloorListUi() {
        List<String> lFloorNames = new ArrayList<>();
        // The floor list belongs to the floor presenter held by the building presenter, so it
        // follows the building last selected there.
        for (FloorBean bean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            lFloorNames.add(bean.getFloorName());
        }

        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(lFloorNames);
        mFloorSp.setAdapter(adapter);

        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position matches the floor bean list order used to build the names.
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showUnitListUi() {
        List<String> lUnitNames = new ArrayList<>();
        // The unit list is read through the building presenter's unit presenter, like the floor
        // list.
        for (UnitBean bean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            lUnitNames.add(bean.getUnitName());
        }

        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(lUnitNames);
        mUnitSp.setAdapter(adapter);

        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position matches the unit bean list order used to build the names.
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {

    }

    @Override
    public void showLoadingEquipmentProjectListUi() {
        // Child 1 covers the whole form while the project list loads.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEquipmentProjectListUi() {
        mViewAnimator.setDisplayedChild(0);
        List<EquipmentProjectBean> lEquipmentProjectBeanList = mProjectListPresenter.getEquipmentProjectBeanList();
        // The listener below captures this array. A reload builds a new array and replaces the
        // listener, so the dialog always shows the latest list.
        final String[] strings = new String[lEquipmentProjectBeanList.size()];
        for (int i = 0; i < lEquipmentProjectBeanList.size(); i++) {
            strings[i] = lEquipmentProjectBeanList.get(i).getName();
        }

        mEqProjectTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showEquipmentProjectListDialogUi(strings);
            }
        });

    }

    @Override
    public void showFailEquipmentProjectListUi() {

    }

    @Override
    public void showEmptyEquipmentProjectListUi() {

    }

    @Override
    public void showSelectedEquipmentProjectUiAction(EquipmentProjectBean equipmentProjectBean) {
        // Confirming a project sets its label and starts loading the types under its pointId,
        // which ends in showEquipmentTypeListUi.
        mEqProjectTv.setText(equipmentProjectBean.getName());

        mTypeListPresenter.setPointId(equipmentProjectBean.getPointId());
        mTypeListPresenter.updateEquipmentTypeList();
    }

    /**
     * No item listener is set, so taps only move the ListView's check. Confirm reads that check
     * into mCheckedEquipmentProjectItem, and Cancel leaves the stored index unchanged.
     */
    public void showEquipmentProjectListDialogUi(final String[] items) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setSingleChoiceItems(items, mCheckedEquipmentProjectItem, null)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedEquipmentProjectItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        mProjectListPresenter.selectEquipmentProject(mCheckedEquipmentProjectItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showLoadingEquipmentTypeListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEquipmentTypeListUi() {
        mViewAnimator.setDisplayedChild(0);
        // The presenter selects the first type of a new list, so Save does too.
        mCheckedEquipmentTypeItem = 0;
        // The array is sized from getEquipmentTypeListSize but filled up to the bean list's size;
        // the two must agree for every slot to be filled.
        final String[] strings = new String[mTypeListPresenter.getEquipmentTypeListSize()];
        for (int i = 0; i < mTypeListPresenter.getEquipmentTypeBeanList().size(); i++) {
            strings[i] = mTypeListPresenter.getEquipmentTypeBeanList().get(i).getName();
        }

        mEqTypeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showEquipmentTypeListDialogUi(strings);
            }
        });

    }

    @Override
    public void showFailEquipmentTypeListUi() {

    }

    @Override
    public void showEmptyEquipmentTypeListUi() {

    }

    @Override
    public void showSelectedEquipmentTypeUiAction(EquipmentTypeBean equipmentTypeBean) {
        mEqTypeTv.setText(equipmentTypeBean.getName());

        // Confirming a type sets its label and starts loading its names under the type's pointId.
        mNameListPresenter.setPointId(equipmentTypeBean.getPointId());
        mNameListPresenter.updateEquipmentNameList();
    }

    public void showEquipmentTypeListDialogUi(final String[] items) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setSingleChoiceItems(items, mCheckedEquipmentTypeItem, null)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read from the ListView check on Confirm, as in the project dialog; the
                        // presenter's selection callback then sets the label and loads the names.
                        mCheckedEquipmentTypeItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        mTypeListPresenter.selectEquipmentType(mCheckedEquipmentTypeItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showLoadingEquipmentNameListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEquipmentNameListUi() {
        mViewAnimator.setDisplayedChild(0);
        // Same sizing as the type list: the count comes from getEquipmentNameListSize and the loop
        // runs to the bean list's size.
        final String[] strings = new String[mNameListPresenter.getEquipmentNameListSize()];
        for (int i = 0; i < mNameListPresenter.getEquipmentNameBeanList().size(); i++) {
            strings[i] = mNameListPresenter.getEquipmentNameBeanList().get(i).getName();
        }
        mEqNameTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showEquipmentNameListDialogUi(strings);
            }
        });

    }

    @Override
    public void showFailEquipmentNameListUi() {
        // Child 3 is shown when the name list fails to load; the other choices stay hidden until
        // another list callback shows child 0 again.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyEquipmentNameListUi() {
        // Child 2 is shown when the type has no names.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedEquipmentNameUiAction(EquipmentNameBean equipmentNameBean) {
        mEqNameTv.setText(equipmentNameBean.getName());
    }

    public void showEquipmentNameListDialogUi(final String[] items) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setSingleChoiceItems(items, mCheckedEquipmentNameItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedEquipmentNameItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Confirm passes the index to the presenter, which answers through
                        // showSelectedEquipmentNameUiAction to set the label.
                        mNameListPresenter.selectEquipmentName(mCheckedEquipmentNameItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showLoadingEquipmentCategoryListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEquipmentCategoryListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEquipmentCategoryListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEQCycleList(final List<EquipmentCategoryBean> lEQCycleBeanList) {
        mViewAnimator.setDisplayedChild(0);

        // Save later resolves mCheckedEQCycleItem through getEquipmentCyclerBean8Position, so this
        // list must keep the same order as the presenter's cycle list.
        final String[] lEQCycleStrItems = new String[lEQCycleBeanList.size()];
        for (int i = 0; i < lEQCycleBeanList.size(); i++) {
            lEQCycleStrItems[i] = lEQCycleBeanList.get(i).getName();
        }
        EqCyclerTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showEQCycleListDialogUi(lEQCycleStrItems);
            }
        });

    }

    @Override
    public void showSelectedEquipmentCyclerUiAction(EquipmentCategoryBean bean) {
        // Called when the presenter reports a cycle selection; dialog choices set the label
        // directly instead.
        EqCyclerTv.setText(bean.getName());
    }


    public void showEQCycleListDialogUi(final String[] lEQCycleStrItems) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setSingleChoiceItems(lEQCycleStrItems, mCheckedEQCycleItem, null)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedEQCycleItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // The label is set here from the array, without going through the
                        // presenter, because Save reads only the stored index.
                        EqCyclerTv.setText(lEQCycleStrItems[mCheckedEQCycleItem]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEQStaffList(final List<EquipmentCategoryBean> lEQStaffBeanList) {
        mViewAnimator.setDisplayedChild(0);

        // Save resolves mCheckedEQStaffItem through getEquipmentStaffBean8Position, which relies
        // on this list's order matching the presenter's.
        final String[] lEQStaffStrItems = new String[lEQStaffBeanList.size()];
        for (int i = 0; i < lEQStaffBeanList.size(); i++) {
            lEQStaffStrItems[i] = lEQStaffBeanList.get(i).getName();
        }

        EqStaffTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showEQStaffListDialogUi(lEQStaffStrItems);
            }
        });
    }

    public void showEQStaffListDialogUi(final String[] lEQStaffStrItems) {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setSingleChoiceItems(lEQStaffStrItems, mCheckedEQStaffItem, null)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As with the cycle dialog, Confirm stores the index and writes the label
                        // directly, and Save reads the stored index.
                        mCheckedEQStaffItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        EqStaffTv.setText(lEQStaffStrItems[mCheckedEQStaffItem]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showSelectedEquipmentStaffUiAction(EquipmentCategoryBean equipmentStaffBean) {
        // Called when the presenter reports a staff selection; picks made in the dialog set the
        // label themselves.
        EqStaffTv.setText(equipmentStaffBean.getName());
    }
}
