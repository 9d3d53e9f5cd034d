/*
 * Runs a screen that gathers an equipment location, an equipment type and name, and a check item
 * class, then opens the equipment item list. onViewCreated reads three ids from the fragment
 * arguments, attaches the presenters, finds the views and starts their loads. The presenters
 * answer through the four view interfaces, which fill text views, the spinner, selection dialogs
 * and a view animator. Two WorkTrayListPresenter instances share the same callbacks; the arg type
 * tells them apart, with "2" going to the location widgets and any other type to the type widgets.
 * The next button reads the selections back from the presenters, writes them into the upload arg,
 * and only then starts the next page.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemMultiListPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.presenter.EquipmentClassListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassListView;
import com.welbelia.fun.equipmentcheck.equipmentitem.impl.EquipmentItemActivity;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderCreatorArgPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.BaseEquipmentOrderFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.EquipmentOrderBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorArgView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EquipmentOrderCreatorFragment extends EquipmentOrderBaseFragment implements EquipmentOrderCreatorArgView, WorkTrayListView, EquipmentClassListView, CheckItemMultiListView {

    /*===Fragment Args Parameter=============================================== */
    public static final String ARG_LocationEIEquipmentClassId = "ARG_LocationEIEquipmentClassId";
    public static final String ARG_EIEquipmentClassId = "ARG_EIEquipmentClassId";

    private LayoutInflater mLayoutInflater;
    private EquipmentOrderCreatorArgPresenter mEquipmentOrderCreatorArgPresenter;
    private EquipmentClassListPresenter mEquipmentClassMultiListPresenter;
    /**
     * Two presenters of the same class: this one serves the location tray and its sub list, the
     * next one the equipment type tray and its sub list.
     */
    private WorkTrayListPresenter mLocationListPresenter;
    private WorkTrayListPresenter mTypeListPresenter;
    private CheckItemMultiListPresenter mCheckItemMultiListPresenter;
    /**
     * Tag that the Builder reports through getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = EquipmentOrderCreatorFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so dataAction must not touch any view field.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equipmentorder_fragment_creator, container, false);
        // Binding here fills the seven ButterKnife fields as soon as the layout is inflated;
        // findViews later binds again with the same view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three ids may be null, because newAdditionInstance passes nulls into the arguments.
        String EIEquipmentId = getEIEquipmentId();
        String LocationEIEquipmentClassId = getLocationEIEquipmentClassId();
        String EIEquipmentClassId = getEIEquipmentClassId();

        mEquipmentOrderCreatorArgPresenter = new EquipmentOrderCreatorArgPresenter(0);
        mEquipmentOrderCreatorArgPresenter.attachView(this);

        mEquipmentClassMultiListPresenter = new EquipmentClassListPresenter();
        mEquipmentClassMultiListPresenter.attachView(this);

        mLocationListPresenter = new WorkTrayListPresenter();
        mLocationListPresenter.attachView(this);
        mTypeListPresenter = new WorkTrayListPresenter();
        mTypeListPresenter.attachView(this);

        // Views must be found before the loads below start, because the tray and issue callbacks
        // write to mTypeTv, mLocationTv and the other views found by hand.
        uiAction();

        mEquipmentOrderCreatorArgPresenter.createNewArg(EIEquipmentId, LocationEIEquipmentClassId, EIEquipmentClassId);


        // Both tray lists are loaded with the same equipment id and staff role. The location list
        // takes the location class id and the type list takes the class id, and each presenter's
        // arg type later decides which widgets its callbacks update.
        mLocationListPresenter.updateWorkTrayList("2", getAppStaffRole(), false, "0", EIEquipmentId, LocationEIEquipmentClassId);
        mTypeListPresenter.updateWorkTrayList("3", getAppStaffRole(), false, "1", EIEquipmentId, EIEquipmentClassId);
        mEquipmentClassMultiListPresenter.updateEquipmentClassList("1", EIEquipmentId);

        mCheckItemMultiListPresenter = new CheckItemMultiListPresenter(EIEquipmentId);
        mCheckItemMultiListPresenter.attachView(this);
        // Its first page supplies position 0, which both getTitle and the toolbar title in
        // showCheckItemListUi read.
        mCheckItemMultiListPresenter.reLoadFirstPage();
    }


    private String getEIEquipmentId() {
        // This key must match the literal used in Builder.create.
        return getArguments().getString("ARG_EquipmentOrderId");
    }

    private String getEIEquipmentClassId() {
        return getArguments().getString(ARG_EIEquipmentClassId);
    }
    private String getLocationEIEquipmentClassId() {
        return getArguments().getString(ARG_LocationEIEquipmentClassId);
    }

    /**
     * Like showCheckItemListUi, position 0 is checked for null here. Returns null while the check
     * item list holds no item.
     */
    private String getTitle() {
        CheckItemBean checkItemBean = mCheckItemMultiListPresenter.getCheckItemBean8Position(0);
        return checkItemBean != null ? checkItemBean.getName() : null;
    }

    @Override
    protected String getAppStaffRole() {
        // Read from the arguments under "appStaffRole" and passed to both tray list requests in
        // onViewCreated.
        return getArguments().getString("appStaffRole");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the seven fields set by the ButterKnife binder are nulled here; each of the five
        // presenters attached in onViewCreated is then detached in turn.
        ButterKnife.unbind(this);
        mEquipmentOrderCreatorArgPresenter.detachView(false);
        mEquipmentClassMultiListPresenter.detachView(false);
        mLocationListPresenter.detachView(false);
        mTypeListPresenter.detachView(false);
        mCheckItemMultiListPresenter.detachView(false);
    }


    //-----Data Action----------------------------------------------------------

    /**
     * deal data
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause so
        // that the two analytics calls pair up.
        MobclickAgent.onPageStart("Equipment Check Main");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Equipment Check Main");
        MobclickAgent.onPause(getActivity());
    }

    //-----UI Action------------------------------------------------------------

    //Find Views---------------------------------------------------------------

    ViewAnimator mViewAnimator;

    /**
     * These twelve views are looked up by hand in findViews rather than by the binder, so unbind
     * never clears them.
     */
    LinearLayout mTypeSubLl;
    ImageView mTypeSubIv;
    TextView mTypeSubTv;

    LinearLayout mTypeLl;
    ImageView mTypeIv;
    TextView mTypeTv;

    LinearLayout mLocationSubLl;
    ImageView mLocationSubIv;
    TextView mLocationSubTv;

    LinearLayout mLocationLl;
    ImageView mLocationIv;
    TextView mLocationTv;

    Spinner mSpinnerCheckItem;
    TextView mRemarksTv;
    TextView mNextTv;
    TextView mNameTv;
    TextView mValueTv;
    LinearLayout mNameValueEquipmentcheckCreator;



    /**
     * view action
     */
    void uiAction() {
        // getView returns the view only after onCreateView has returned, so uiAction must run from
        // onViewCreated or later.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);

        mTypeSubLl = (LinearLayout) view.findViewById(R.id.TypeSubLl_equipmentorder_fragment_creator);
        mTypeSubIv = (ImageView) view.findViewById(R.id.TypeSubIv_equipmentorder_fragment_creator);
        mTypeSubTv = (TextView) view.findViewById(R.id.TypeSubTv_equipmentorder_fragment_creator);

        mTypeLl = (LinearLayout) view.findViewById(R.id.TypeLl_equipmentorder_fragment_creator);
        mTypeIv = (ImageView) view.findViewById(R.id.TypeIv_equipmentorder_fragment_creator);
        mTypeTv = (TextView) view.findViewById(R.id.TypeTv_equipmentorder_fragment_creator);

        mLocationSubLl = (LinearLayout) view.findViewById(R.id.LocationSubLl_equipmentorder_fragment_creator);
        mLocationSubIv = (ImageView) view.findViewById(R.id.LocationSubIv_equipmentorder_fragment_creator);
        mLocationSubTv = (TextView) view.findViewById(R.id.LocationSubTv_equipmentorder_fragment_creator);

        mLocationLl = (LinearLayout) view.findViewById(R.id.LocationLl_equipmentorder_fragment_creator);
        mLocationIv = (ImageView) view.findViewById(R.id.LocationIv_equipmentorder_fragment_creator);
        mLocationTv = (TextView) view.findViewById(R.id.LocationTv_equipmentorder_fragment_creator);
    }

    /**
     * init view
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        // On each tray, the main row asks the presenter for its tray list UI and the sub row asks
        // it for its sub list UI.
        mLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationListPresenter.showWorkTrayListUi();
            }
        });

        mLocationSubLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationListPresenter.showWorkIssueListUi();
            }
        });

        mTypeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeListPresenter.showWorkTrayListUi();
            }
        });

        mTypeSubLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeListPresenter.showWorkIssueListUi();
            }
        });
        mNextTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in a fixed order and stop at the first gap: location sub item,
                // equipment type, check item title, equipment name, then a non-empty class id. The
                // location class id is written into the shared upload arg before the later checks
                // run, so it stays there even when a later check returns early. For example, with
                // a location sub item chosen but no type, the type prompt appears and the arg
                // already holds the location id.
                WorkIssueBean selectedWorkIssueBean = mLocationListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
                if (selectedWorkIssueBean == null) {
                    showInfo(R.string.equipment_please_select_position_type);
                    return;
                }
                EquipmentOrderServerInterface.UploadEquipmentOrderArg buzObjArg = mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg();
                buzObjArg.setLocationEIEquipmentClassId(selectedWorkIssueBean.getEIEquipmentClassId());
                WorkTrayBean selectedWorkTrayBean = mTypeListPresenter.getSelectedWorkTrayBean();
                if (selectedWorkTrayBean == null) {
                    showInfo(R.string.equipment_please_select_type_of_equipment);
                    return;
                }
                // Needs the check item list to be loaded, because getTitle returns null while
                // position 0 is missing.
                String title=getTitle();
                if (title == null) {
                    showInfo(R.string.equipment_please_select_inspection_item);
                    return;
                }
                // The equipment name comes from the type presenter's sub list, while the first
                // check used the location presenter's sub list.
                WorkIssueBean mWorkIssueBean = mTypeListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
                if (mWorkIssueBean == null) {
                    showInfo(R.string.equipment_please_select_name_of_equipment);
                    return;
                }
                // The id is both stored in the upload arg and passed straight to the item page.
                // The empty check reads it back from the arg, so an empty or null id from the bean
                // stops here with the inspection item prompt.
                String EIEquipmentClassId = mWorkIssueBean.getEIEquipmentClassId();
                buzObjArg.setEIEquipmentClassId(EIEquipmentClassId);
                if (TextUtils.isEmpty(buzObjArg.getEIEquipmentClassId())) {
                    showInfo(R.string.equipment_please_select_inspection_item);
                    return;
                }
                // Opens the item list, using the first check item's name as the page title.
                EquipmentItemActivity.startEquipmentItemListPage(getContext(),title,EIEquipmentClassId);
            }
        });
    }

    private void initArgs() {

    }

    private void initViews() {
    }


    @Override
    public void showPictureEditUi(String id) {

    }

    @Override
    public void showPickMultiPictureUi(int maxCount, EquipmentOrderCreatorArgView.AddPictureListener addPictureListener) {

    }

    @Override
    public void showItemEditionUi(int position, UploadEquipmentItemBean.EIEImageEntityBean item) {

    }

    @Override
    public void updateMalItemListUi() {

    }

    @Override
    public void showMalItemAdditionUi(boolean isEnabled) {

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void showEquipmentClassListUi() {
        // Names are added in list order, so a spinner position is also an index into the
        // presenter's bean list, which onItemSelected relies on.
        List<EquipmentClassBean> equipmentClassBeanList = mEquipmentClassMultiListPresenter.getEquipmentClassBeanList();
        List<String> equipmentClassNames=new ArrayList<>();
        for (EquipmentClassBean equipmentClassBean : equipmentClassBeanList) {
            equipmentClassNames.add(equipmentClassBean.getName());
        }
        // The first layout is used for the closed spinner and the second for the drop-down rows.
        // Each must contain the matching text view id from com.welbelia.fun.lease.R.
        SimpleArrayAdapter<String> simpleArrayAdapter=new SimpleArrayAdapter<String>(getActivity(),R.layout.equipmentorder_creator_item_check_point1,R.layout.equipmentorder_creator_item_check_point){
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.fun.lease.R.id.tv_ful_item_position1,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(com.welbelia.fun.lease.R.id.tv_ful_item_position,item);
            }
        };
        simpleArrayAdapter.addAll(equipmentClassNames);
        // With an empty list the adapter is not replaced, so the spinner keeps any adapter it
        // already had, and the selection call below is skipped.
        if (simpleArrayAdapter.getCount()>0){
            mSpinnerCheckItem.setAdapter(simpleArrayAdapter);
        }
        mSpinnerCheckItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remarks, key name, key value and class id are all read from the bean at the
                // chosen position, looked up again for each read.
                mEquipmentClassMultiListPresenter.selectEquipmentClass(position);
                mRemarksTv.setText(mEquipmentClassMultiListPresenter.getEquipmentClassBean8Position(position).getRemark());
                String keyName = mEquipmentClassMultiListPresenter.getEquipmentClassBean8Position(position).getKeyName();
                String keyValue = mEquipmentClassMultiListPresenter.getEquipmentClassBean8Position(position).getKeyValue();


                mNameTv.setText(keyName);
                mValueTv.setText(keyValue);
                // The name and value row is hidden only when both texts are empty. For example, an
                // empty key name with key value "5" still shows the row.
                if (TextUtils.isEmpty(keyName)&&TextUtils.isEmpty(keyValue)){
                    SysRes.setVisibleOrGone(mNameValueEquipmentcheckCreator,false);

                }else {
                    SysRes.setVisibleOrGone(mNameValueEquipmentcheckCreator,true);
                }
                // Stores the chosen class id in the same upload arg that the next button fills.
                mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg().setProjectEIEquipmentClassId(String.valueOf(mEquipmentClassMultiListPresenter.getEquipmentClassBean8Position(position).getEIEquipmentClassId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (simpleArrayAdapter.getCount()!=0){
            // Selecting position 0 makes the spinner report the first class to the listener above,
            // so the remarks and key texts show without a tap.
            mSpinnerCheckItem.setSelection(0);
        }

    }

    @Override
    public void showLoadingEquipmentClassListUi() {

    }

    @Override
    public void showFailEquipmentClassListUi() {

    }

    @Override
    public void showEmptyEquipmentClassListUi() {

    }

    @Override
    public void showSelectedEquipmentClassUiAction(EquipmentClassBean equipmentClassBean) {
        // Fills the three texts but leaves the visibility of the name and value row as it was.
        mNameTv.setText(equipmentClassBean.getKeyName());
        mRemarksTv.setText(equipmentClassBean.getRemark());
        mValueTv.setText(equipmentClassBean.getKeyValue());
    }

    /**
     * These hold the choice made in an open dialog. Each time a dialog opens they are reset from
     * the presenter, and only the confirm button passes them on, so cancel leaves the presenter's
     * selection unchanged.
     */
    int lCheckedLocationItem = 0;
    int lCheckedTypeItem = 0;


    // type "2" is the location tray, any other type the equipment type tray
    @Override
    public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
        // A switch on a null String throws NullPointerException, so the arg must always carry a
        // type.
        String type = arg.getType();
        switch (type) {
            case "2":
                lCheckedLocationItem = mLocationListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_position).setSingleChoiceItems(mLocationListPresenter.getTrayStrItems(), lCheckedLocationItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedLocationItem = which;
                    }
                }).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLocationListPresenter.selectWorkTray(lCheckedLocationItem);
                        dialog.dismiss();
                    }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
                break;
            default:
                lCheckedTypeItem = mTypeListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_type).setSingleChoiceItems(mTypeListPresenter.getTrayStrItems(), lCheckedTypeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTypeItem = which;
                    }
                }).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTypeListPresenter.selectWorkTray(lCheckedTypeItem);
                        dialog.dismiss();
                    }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
                break;
        }
    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkTrayBean workTrayBean) {
        // Case order does not matter in a switch: "2" goes to the location text and every other
        // type goes to the type text.
        String type = arg.getType();
        switch (type) {
            default:
                mTypeTv.setText(workTrayBean.getName());
                break;
            case "2":
                mLocationTv.setText(workTrayBean.getName());
                break;
        }
    }

    /**
     * Pending choice in the equipment name dialog, handled like the fields above.
     * lCheckedLocationSubItem further down does the same for the location sub dialog.
     */
    int lCheckedTypeSubItem;

    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
        String type = arg.getType();
        switch (type) {
            default: {
                final WorkIssueListPresenter mWorkIssueListPresenter = mTypeListPresenter.getWorkIssueListPresenter();
                // A sub list can be picked only after its tray is chosen. Otherwise a prompt is
                // shown and no dialog opens.
                if (mTypeListPresenter.getSelectedWorkTrayBean() == null) {
                    showInfo(R.string.equipment_please_select_type_of_equipment);
                    return;
                }
                lCheckedTypeSubItem = mWorkIssueListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_name_of_equipment).setSingleChoiceItems(mWorkIssueListPresenter.getIssueStrItems(), lCheckedTypeSubItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTypeSubItem = which;
                    }
                }).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkIssueListPresenter.selectWorkIssue(lCheckedTypeSubItem);
                        dialog.dismiss();
                    }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
                break;
            }
            case "2": {
                final WorkIssueListPresenter mWorkIssueListPresenter = mLocationListPresenter.getWorkIssueListPresenter();
                if (mLocationListPresenter.getSelectedWorkTrayBean() == null) {
                    showInfo(R.string.equip_please_select_position_first);
                    return;
                }
                lCheckedLocationSubItem = mWorkIssueListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_position_type).setSingleChoiceItems(mWorkIssueListPresenter.getIssueStrItems(), lCheckedLocationSubItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedLocationSubItem = which;
                    }
                }).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkIssueListPresenter.selectWorkIssue(lCheckedLocationSubItem);
                        dialog.dismiss();
                    }
                }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
                break;
            }
        }
    }

    int lCheckedLocationSubItem;

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean workIssueBean) {
        String type = arg.getType();
        switch (type) {
            default:
                // The selection is read back from the matching presenter rather than from the
                // passed bean, and the text is cleared when that presenter has none.
                WorkIssueBean selectedWorkIssueBean = mTypeListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
                if (selectedWorkIssueBean != null) {
                    mTypeSubTv.setText(selectedWorkIssueBean.getName());
                } else {
                    mTypeSubTv.setText("");
                }
                break;
            case "2":
                WorkIssueBean workIssueBean1 = mLocationListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
                if (workIssueBean1 != null) {
                    mLocationSubTv.setText(workIssueBean1.getName());
                } else {
                    mLocationSubTv.setText("");
                }
                break;
        }

    }

    @Override
    public void showCheckItemListUi() {
        // The toolbar title comes from the first check item. With no item at position 0 the title
        // stays as it was, but the list child is still shown.
        CheckItemBean checkItemBean = mCheckItemMultiListPresenter.getCheckItemBean8Position(0);
        if (checkItemBean != null) {
            getToolBarManager().setTitle(checkItemBean.getName());
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCheckItemListUi(boolean isFirstPage, boolean isRefresh, boolean hasData) {
        // Shows the loading child whatever the page, refresh and data flags say.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCheckItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCheckItemListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedCheckItemUiAction(CheckItemBean checkItemBean) {

    }

    //-----Method---------------------------------------------------------------
    public static class Builder extends BaseEquipmentOrderFragmentBuilder<EquipmentOrderCreatorFragment> implements Parcelable {

        /**
         * Three ids that create copies into the fragment arguments and writeToParcel copies into a
         * parcel.
         */
        private String mEquipmentOrderId;
        private String LocationEIEquipmentClassId;
        private String EIEquipmentClassId;

        public Builder(Context context,String EquipmentOrderId,String LocationEIEquipmentClassId,String EIEquipmentClassId) {
            super(context);
            this.mEquipmentOrderId=EquipmentOrderId;
            this.LocationEIEquipmentClassId=LocationEIEquipmentClassId;
            this.EIEquipmentClassId=EIEquipmentClassId;
        }

        public static Builder newAdditionInstance() {
            // Builds a builder with no context and null ids; create then stores nulls, which the
            // fragment's getters return.
            return new Builder(null, null, null, null);
        }

        @Override
        public EquipmentOrderCreatorFragment create() {
            EquipmentOrderCreatorFragment result = new EquipmentOrderCreatorFragment();
            Bundle args = new Bundle();
            // Each key must match the getter that reads it in the fragment.
            args.putString("ARG_EquipmentOrderId", mEquipmentOrderId);
            args.putString(ARG_LocationEIEquipmentClassId, LocationEIEquipmentClassId);
            args.putString(ARG_EIEquipmentClassId, EIEquipmentClassId);
            result.setArguments(args);
            return result;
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
            // The write order must match the read order in the parcel constructor: order id,
            // location class id, class id.
            dest.writeString(this.mEquipmentOrderId);
            dest.writeString(this.LocationEIEquipmentClassId);
            dest.writeString(this.EIEquipmentClassId);
        }

        /**
         * Calls the base class's no-argument constructor implicitly, so no context is passed to
         * the base class on this path.
         */
        protected Builder(Parcel in) {
            this.mEquipmentOrderId = in.readString();
            this.LocationEIEquipmentClassId = in.readString();
            this.EIEquipmentClassId = in.readString();
        }

        /**
         * Parcelable uses this to rebuild a Builder from a parcel; newArray returns a typed array
         * of the given size.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
