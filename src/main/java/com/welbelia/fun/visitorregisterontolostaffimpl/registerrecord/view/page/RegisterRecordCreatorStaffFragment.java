/*
 * Staff-side page for creating a new visitor registration: it collects a start time, a building,
 * floor and unit, whether the visitor goes to a unit or to parking, and a set of marked photos,
 * then submits them. Two presenters back it. The building list presenter supplies the three
 * spinner lists, and the selection callbacks write the chosen ids into the argument object owned
 * by the visitor register operation presenter. The date picker, destination toggles and image
 * widget also write into that one argument, and after each write checkSubmitBtnClickable rereads
 * it to enable or disable the submit view. Submission always passes through a confirm dialog, and
 * on success the hosting activity gets RESULT_OK and the container pages back.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface.VisitorRegisterOperationArg;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorRegisterOperationResultBean;
import com.welbelia.fun.visitorregister.other.presenter.VisitorRegisterOperationPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.VisitorRegisterOperationView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;

/**
 * Implements the building list, image mark and registration operation view interfaces so both
 * presenters and the image widget can call back into this page.
 */
public class RegisterRecordCreatorStaffFragment extends RegisterRecordBaseStaffFragment implements BuildingListView, ImageMarkView, VisitorRegisterOperationView {
    /**
     * Returned by the builder's getPageTag.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorStaffFragment.class.getSimpleName();

    /**
     * Found in onCreateView, like the date, unit, parking, submit and arrival place views; the
     * three spinners are found later, in findBuildingListViews.
     */
    ViewAnimator mViewAnimator;
    TextView mDateTv;
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    TextView mUnitTv;
    TextView mParkingTv;
    MultiImageMarkView mMultiImageMarkView;
    /**
     * Must already be set when checkSubmitBtnClickable first runs in onViewCreated, which is why
     * onCreateView looks it up.
     */
    TextView mSubmitTv;
    LinearLayout mArrivalPlaceLL;

    /**
     * Builds this fragment with an optional record id in its arguments, and can itself be passed
     * in a Parcel.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordCreatorStaffFragment>
            implements Parcelable {
        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        /**
         * @return 添加访客类型builder
         */
        public static Builder newAdditionInstance() {
            // A single null argument matches only the one-argument Parcel constructor, so this
            // builder holds no record id and the created fragment gets null under
            // "ARG_VisitorItem".
            return new Builder(null);
        }

        @Override
        public RegisterRecordCreatorStaffFragment create() {
            final RegisterRecordCreatorStaffFragment fragment
                    = new RegisterRecordCreatorStaffFragment();
            final Bundle bundle = new Bundle();
            // Stored even when null, so the argument key is present in every created fragment.
            bundle.putString("ARG_VisitorItem", mRegisterRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing from the parcel, so mRegisterRecordId stays null.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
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

    private LayoutInflater mLayoutInflater;
    /**
     * Created in onViewCreated and detached in onDestroyView, so it is null before the view
     * exists.
     */
    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Owns the VisitorRegisterOperationArg that every input on this page writes into and that the
     * submit call sends.
     */
    private VisitorRegisterOperationPresenter mVisitorRegisterOperationPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view or presenter exists, so it must not touch either.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.visitor_register_fragment_submit_staff_ontolo,
                container, false);
        mUnitTv = view.findViewById(R.id.unitTv_visitor_register_fragment_submit_staff_ontolo);
        mParkingTv = view.findViewById(R.id.ParkingTv_visitor_register_fragment_submit_staff_ontolo);
        mArrivalPlaceLL = view.findViewById(R.id.ArrivalPlaceLL_visitor_register_fragment_submit_staff_ontolo);
        mSubmitTv = view.findViewById(R.id.submitTv_visitor_register_fragment_submit_staff_ontolo);
        mDateTv = view.findViewById(R.id.dateTv_visitor_register_fragment_submit_staff_ontolo);
        mViewAnimator=view.findViewById(R.id.viewAnimator);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters must exist before uiAction, because checkSubmitBtnClickable and
        // initViews call getArg() on the operation presenter.
        initBuildingListPresenter();
        initVisitorRegisterOperationPresenter();
        uiAction();
        // Requested last, so the spinners are already found when the list arrives and
        // showBuildingListUi fills them.
        mBuildingListPresenter.updateBuildingList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A confirm dialog still showing when the view goes away is dismissed, so it does not
        // outlive the fragment's view.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        detachBuildingListPresenter();
        detachVisitorRegisterOperationPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Runs before the spinners are looked up, which is fine because it reads only the argument
        // and mSubmitTv; with a fresh argument it disables submit.
        checkSubmitBtnClickable();
        findBuildingListViews(view);
    }

    private void initUI() {
        initViews();
        initMultiImageMarkView(getView());
        setOnInteractListener();
    }

    private void initViews() {
        final RegisterRecordTitleBarView titleBar = getToolBarManager();
        titleBar.setTitle(R.string.visitor_add_new_visitor_submit_fragment);
        titleBar.showManager(false).showSave(false).showShare(false);
        // The toolbar's submit action is hidden here, but if shown it opens the same confirm
        // dialog as mSubmitTv.
        titleBar.showSubmit(false).clickSubmit(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDialog4();
            }
        });
        mLayoutInflater = LayoutInflater.from(getActivity());
        updateSubmitListUi();
        final VisitorRegisterOperationArg arg = mVisitorRegisterOperationPresenter.getArg();
        // Destination code 1 marks the unit view and 2 marks the parking view; any other value
        // leaves both unselected.
        mUnitTv.setSelected(arg.getDestination() == 1);
        mParkingTv.setSelected(arg.getDestination() == 2);
    }
    private AlertDialog mDialog;
    /**
     * Each call builds a new dialog and replaces mDialog, so onDestroyView only sees the latest
     * one.
     */
    private void showDialog4() {
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Confirming is the only path that starts the submit request.
                        req2Comfirm();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();


    }



    private void req2Comfirm() {
        mVisitorRegisterOperationPresenter.VisitorRegisterOperation();
    }

    private void setOnInteractListener() {
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                final VisitorRegisterOperationArg arg=mVisitorRegisterOperationPresenter.getArg();
                // The picker opens on the start time already chosen, or on the current moment when
                // none is set.
                DateTime defaultDate = null;
                if (arg.getStartTime() != null) {
                    defaultDate = arg.getStartTime();
                }

                if (defaultDate == null) {
                    defaultDate = DateTime.now();
                }
                // The earliest selectable moment is three days before now, and null leaves no
                // upper bound.
                showDateTimePickerUiAction(defaultDate, DateTime.now().minusDays(3), null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime d) {
                                // The picked time is written to the argument here and again inside
                                // showStartTimeUi, which also rechecks the submit state.
                                mVisitorRegisterOperationPresenter.getArg()
                                        .setStartTime(d);
                                checkSubmitBtnClickable();

                                showStartTimeUi(d);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                // A picker error is only printed; the argument and the date text
                                // stay unchanged.
                                e.printStackTrace();
                            }
                        });
            }
        });
        mSubmitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showDialog4();
            }
        });
        mUnitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Unit and parking act as a two-way toggle: selecting one deselects the other and
                // writes its code, 1 or 2, as the destination.
                mUnitTv.setSelected(true);
                mParkingTv.setSelected(false);
                mVisitorRegisterOperationPresenter.getArg()
                        .setDestination(1);

            }
        });
        mParkingTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mUnitTv.setSelected(false);
                mParkingTv.setSelected(true);
                mVisitorRegisterOperationPresenter.getArg()
                        .setDestination(2);

            }
        });
    }

    /**
     * Submit is enabled only when the argument has a start time, a non-empty unit, a destination
     * of 1 or 2, and at least one local image path; building and floor are not checked. For
     * example, with a time, a unit and destination 2 but an empty image list, hasImage is false
     * and submit stays disabled.
     */
    private void checkSubmitBtnClickable() {
        final VisitorRegisterOperationArg arg=mVisitorRegisterOperationPresenter.getArg();

        DateTime startTime = arg.getStartTime();
        ArrayList<String> imagePathList = arg.getLocalBitmapPathList();

        final boolean hasStart = startTime != null;
        final boolean hasUnit = !TextUtils.isEmpty(arg.getUnit());
        final boolean hasDestination = arg.getDestination() == 1||arg.getDestination()==2;
        final boolean hasImage = (imagePathList != null && imagePathList.size() > 0);

        boolean enable = hasStart && hasUnit && hasDestination && hasImage;
        mSubmitTv.setEnabled(enable);
    }

    public void showStartTimeUi(DateTime dt) {
        // Shows minutes but not seconds, so a pick at 14:05:30 reads as 14:05 after the date part.
        mDateTv.setText(dt.toString("yyyy-MM-dd HH:mm"));

        mVisitorRegisterOperationPresenter.getArg()
                .setStartTime(dt);
        checkSubmitBtnClickable();
    }

    /**
     * 初始化buildingPresenter，注册
     */
    private void initBuildingListPresenter() {
        mBuildingListPresenter = new BuildingListPresenter();
        // Registers this fragment as the presenter's view so it can call the list and selection
        // callbacks below.
        mBuildingListPresenter.attachView(this);
    }

    /**
     * 登出buildingPresenter
     */
    private void detachBuildingListPresenter() {
        // Called from onDestroyView, after which the presenter no longer has this view to call.
        mBuildingListPresenter.detachView(false);
    }

    /**
     * 找到buildingSp，UnitSp，floorSp
     *
     * @param view
     */
    private void findBuildingListViews(View view) {
        mBuildingSp = view.findViewById(R.id.BuildingSp_visitor_register_fragment_submit_staff_ontolo);
        mFloorSp = view.findViewById(R.id.FloorSp_visitor_register_fragment_submit_staff_ontolo);
        mUnitSp = view.findViewById(R.id.UnitSp_visitor_register_fragment_submit_staff_ontolo);
    }

    @Override
    public void showBuildingListUi() {
        // Names are added in the presenter's list order, so a spinner position is also the index
        // of the matching bean.
        final ArrayList<String> strings = new ArrayList<>();
        for (BuildingBean b : mBuildingListPresenter.getBuildingBeanList()
) {
            strings.add(b.getBuildingName());
        }

        // Uses one layout for the closed spinner and another for the drop-down rows, each with its
        // own text view id.
        final SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, s);
            }
        };
        adapter.addAll(strings);
        mBuildingSp.setAdapter(adapter);
        // A new adapter replaces the old list on each call, and the selected position goes back to
        // the presenter as an index.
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
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {
        // Only the building id is stored; changing it alone does not change whether submit is
        // enabled, but the check is rerun anyway.
        mVisitorRegisterOperationPresenter.getArg().setBuilding(
                buildingBean.getBuilding()
        );
        checkSubmitBtnClickable();
    }

    @Override
    public void showUnitListUi() {
        final ArrayList<String> strings = new ArrayList<>();
        // Built in the same way as the building list, but from the unit presenter held by the
        // building presenter.
        for (UnitBean b : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()
                ) {
            strings.add(b.getUnitName());
        }

        final SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, s);
            }
        };
        adapter.addAll(strings);
        mUnitSp.setAdapter(adapter);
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
    public void showSelectedUnitUiAction(UnitBean unitBean) {
        // The unit is one of the submit conditions, so selecting one can enable submit if the
        // time, destination and images are already set.
        mVisitorRegisterOperationPresenter.getArg().setUnit(
                unitBean.getUnit()
        );
        checkSubmitBtnClickable();
    }

    @Override
    public void showFloorListUi() {
        // Built in the same way as the building list, from the floor presenter held by the
        // building presenter.
        final ArrayList<String> strings = new ArrayList<>();
        for (FloorBean b : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()
                ) {
            strings.add(b.getFloorName());
        }

        final SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, s);
            }
        };
        adapter.addAll(strings);
        mFloorSp.setAdapter(adapter);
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
    public void showSelectedFloorUiAction(FloorBean floorBean) {
        // Stores the floor id; floor is not among the submit conditions.
        mVisitorRegisterOperationPresenter.getArg().setFLOOR(
                floorBean.getFloor()
        );
        checkSubmitBtnClickable();
    }

    /**
     * Loading, failure and empty results for all three lists leave the spinners as they are.
     */
    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    private void initMultiImageMarkView(View view) {
        mMultiImageMarkView = view.findViewById(R.id.MultiImageMarkView_visitor_register_fragment_submit_staff_ontolo);
        mMultiImageMarkView.initView(3, 3);
        mMultiImageMarkView.updateRv();
        // Lets the widget call startImageMark and createImageMarkResultObservable on this
        // fragment.
        mMultiImageMarkView.setImageMarkView(this);
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imageCount) {
                // On every image count change the widget's full path list is copied into the
                // argument, so a count of zero leaves an empty or null list and disables submit.
                mVisitorRegisterOperationPresenter.getArg().setLocalBitmapPathList(getImagePathList());
                checkSubmitBtnClickable();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMultiImageMarkView.updateRv();//图片可能编辑过了，这里刷一遍
    }

    private ArrayList<String> getImagePathList() {
        return mMultiImageMarkView.getLocalBitmapPathList();
    }

    @Override
    public void startImageMark(String url) {
        // Opens the marking screen for the tapped image; onResume later refreshes the widget.
        ImageMarkActivity.start(getActivity(), url);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one new, unfilled result object and then completes.
        return Observable.just(new ImageMarkResultObj());
    }

    /**
     * Empty, so the call from initViews has no effect.
     */
    public void updateSubmitListUi() {

    }

    private void initVisitorRegisterOperationPresenter() {
        mVisitorRegisterOperationPresenter = new VisitorRegisterOperationPresenter();
        mVisitorRegisterOperationPresenter.attachView(this);
    }

    private void detachVisitorRegisterOperationPresenter() {
        mVisitorRegisterOperationPresenter.detachView(false);

    }

    @Override
    public void showVisitorRegisterOperationSuccUi(VisitorRegisterOperationArg arg, VisitorRegisterOperationResultBean result) {
        // Marks the host activity's result as OK before leaving, so the caller can tell a
        // registration was created.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    /**
     * Does nothing on failure; the page stays open with its inputs, and submit can be tried again.
     */
    @Override
    public void showVisitorRegisterOperationFailUi(VisitorRegisterOperationArg arg) {

    }

    /**
     * Reached from onAttach through dataAction and currently reads nothing from the arguments.
     */
    private void initArgs() {
    }

}
