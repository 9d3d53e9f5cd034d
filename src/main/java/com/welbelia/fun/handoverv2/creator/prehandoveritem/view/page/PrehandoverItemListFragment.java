/*
 * Shows the items recorded at one point of a pre-handover matter, together with the unit's floor
 * plan with that point marked. From here the user can add an item, open an item's detail page, or
 * change an item's long-lead-item status. Arguments come in through Builder's Bundle; presenters
 * are created in onViewCreated and report back through the view-interface callbacks this class
 * implements. Several steps turn a presenter callback into an RxJava Observable: they store the
 * Subscriber in a field, and the matching callback later emits to that field. The long-lead-item
 * change chains several such steps, which share mTempLongLeadItemMatter, so only one chain runs at
 * a time.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.floorplan.model.bean.FloorPlanBean;
import com.welbelia.basic.fun.floorplan.presenter.FloorPlanDetailPresenter;
import com.welbelia.basic.fun.floorplan.view.inter.FloorPlanDetailView;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemListPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemListView;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulClassTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.shailendra.annotateview.AnnotateDiagramActivity;
import com.shailendra.annotateview.AnnotateImageDiaplayerActivity;
import com.shailendra.annotateview.AnnotateImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Each implemented interface is the callback channel for one presenter: item list, class-tag list,
 * pre-defect detail, delete, submit/remark and floor plan. The presenters call these show* methods
 * to drive the page, so every method here can be entered from a presenter as well as from the UI.
 */
public class PrehandoverItemListFragment extends PrehandoverItemBaseFragment
        implements PrehandoverItemListView, FulClassTagListView, PreDefectDetailView
        , PreDefectDeleteOperatorView, PrehandoverClassTagListView, DefectSubmitMatterRemarkOperatorView
        , FloorPlanDetailView {
    /**
     * Fragment tag returned by Builder.getPageTag; it is derived from the class's simple name, so
     * renaming the class changes the tag.
     */
    public static final String PAGE_TAG = PrehandoverItemListFragment.class.getSimpleName();
    /**
     * UI组件
     */
    TextView mEmptyTv;
    /**
     * The *List views belong to the item list's own ViewAnimator (mViewAnimatorList); the fields
     * without the suffix belong to the page-level animator (mViewAnimator), which follows the
     * pre-defect detail load.
     */
    TextView mEmptyTvList;
    TextView mFailTv;
    TextView mFailTvList;
    /**
     * Loads floor plan metadata for a building, floor and unit, and turns it into a local image
     * file; its result comes back through showFloorPlanDetailUi.
     */
    private FloorPlanDetailPresenter mFloorPlanDetailPresenter;
    /**
     * Page-level switcher driven by the pre-defect detail load: child 0 is content, 1 is loading
     * and 3 is failure. The empty-detail callback also shows child 0, because a new record still
     * needs the add and save controls.
     */
    ViewAnimator mViewAnimator;
    /**
     * List switcher driven by the item list load: child 0 is the list, 1 loading, 2 empty and 3
     * failure, matching the four showXxxPrehandoverItemListUi callbacks.
     */
    ViewAnimator mViewAnimatorList;
    TextView mUnitTv;
    TextView mTradeTv;
    TextView mPositionTv;
    RecyclerView mRecyclerView;
    private View mAddPointMatter;
    /**
     * Floor plan drawn read-only with the current point selected (see updateFloorPlanUi). Its
     * save() output is the image path handed to the item edition page, so it must already be
     * rendered when an item is added.
     */
    private AnnotateImageView mAnnotateImageView;
    /**
     * Shown instead of the floor plan when the point bean carries its own image; the two are made
     * visible opposite to each other in showPreDefectDetailUi.
     */
    private ImageView mPointImageView;
    private LinearLayout mAnnotateImageViewLl;


    /**
     * Replaced whenever the list or the detail reloads. The adapter works out role and status
     * visibility once, in its constructor, so a new instance is needed to pick up a changed
     * status.
     */
    private PrehandoverItemListAdapter mPrehandoverItemListAdapter;
    private PreDefectDetailPresenter mPreDefectDetailPresenter;
    private PrehandoverItemListPresenter mPrehandoverItemListPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    /**
     * Loads the long-lead-item class tags used when an item is marked with status 3; its callbacks
     * feed mLongLeadItemMalfunctionClassIdSubscriber.
     */
    private FulClassTagListPresenter mLongItemClassTagListPresenter;

    private LayoutInflater mLayoutInflater;
    /**
     * The running long-lead-item change chain. changeLongLeadItemMatter unsubscribes any earlier
     * chain before starting a new one, so dialogs from a stale chain cannot complete a new one.
     */
    private Subscription mChangeLongLeadItemMatterSubscription;

    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;

    /**
     * Bridge subscribers, each stored when its Observable is subscribed and fed by a dialog button
     * or a presenter callback: status choice, server confirmation and class-tag choice.
     */
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemStatusSubscriber;
    private Subscriber<? super LongLeadItemMatter> mRequest2ChangeLongLeadItemSubscriber;
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemMalfunctionClassIdSubscriber;
    /**
     * Receives the arrival date picked in showLLTArrivalTimeDialog.
     */
    private Subscriber<? super DateTime> mLLTArrivalTimeDialogSubscriber;
    /**
     * Index of the last chosen long-lead-item class. Because it is a field, the next
     * class-selection dialog opens with the same row preselected.
     */
    int lCheckedTrayItem = 0;
    private AlertDialog mAlertDialog;
    /**
     * Receives the floor plan from showFloorPlanDetailUi for the non-owner path of getFloorPlan;
     * the callback emits to whichever subscriber was stored last.
     */
    private Subscriber<? super FloorPlanBean> mFloorPlanSubscriber;
    /**
     * Last result built after an item was added or deleted, carrying the new ids. onBackPressed
     * hands it back so the caller sees those ids even if other setResult calls happened in
     * between.
     */
    private Intent mResultIntent;

    /**
     * Carries the page's parameters and is Parcelable, so it can be passed around before the
     * fragment exists; create() copies the values into the fragment's argument Bundle under the
     * keys the private getters read.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemListFragment> implements Parcelable {
        private String mAppStaffMalfunctionClassId;
        private String mMalfunctionId;
        private String mMalfunctionClassId;
        private String mPointName;
        private String mPointLocation;
        private LocationObjInter mLocationObj;
        private PositionObjInter mPrehandoverPlace;

        /**
         * The role id (appStaffMalfunctionClassId) later decides which controls appear. The
         * malfunction id may be empty for a record not yet created; in that case it is replaced in
         * showPrehandoverItemEditionCallBack.
         */
        public Builder(Context context, String appStaffMalfunctionClassId
                , String malfunctionId, String malfunctionClassId, String pointName
                , String pointLocation, LocationObjInter location, PositionObjInter prehandoverPlace) {
            super(context);
            mAppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            mMalfunctionId = malfunctionId;
            mMalfunctionClassId = malfunctionClassId;
            mPointName = pointName;
            mPointLocation = pointLocation;
            mLocationObj = location;
            mPrehandoverPlace = prehandoverPlace;


        }

        /**
         * No-arg form, leaving every field null; used where only getPageTag or the type is needed.
         */
        public Builder() {
        }

        @Override
        public PrehandoverItemListFragment create() {
            // Each call builds a new fragment with a new argument Bundle from the Builder's
            // current fields.
            PrehandoverItemListFragment fragment = new PrehandoverItemListFragment();
            injectParameters(fragment);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Bundle keys must match the getters character for character. The malfunction class key
         * begins with a space, and showPrehandoverItemEditionCallBack and showDeleteMattersSuccUi
         * use the same spelling in result intents.
         */
        private void injectParameters(PrehandoverItemListFragment fragment) {
            Bundle bundle = new Bundle();
            bundle.putString("AppStaffMalfunctionClassId", mAppStaffMalfunctionClassId);
            bundle.putString("malfunctionId", mMalfunctionId);
            bundle.putString(" MalfunctionClassId", mMalfunctionClassId);
            bundle.putString("PointName", mPointName);
            bundle.putString("PointLocation", mPointLocation);
            // Location and position are stored as Serializable; getLocationObj and getPositionObj
            // cast them back to the interface types.
            bundle.putSerializable("PARAMETER_PreHandoverFloorPlanObj", mLocationObj);
            bundle.putSerializable("PARAMETER_PositionObj", mPrehandoverPlace);
            fragment.setArguments(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAppStaffMalfunctionClassId);
            dest.writeString(mMalfunctionId);
            dest.writeString(mMalfunctionClassId);
            dest.writeString(mPointName);
            dest.writeSerializable(mLocationObj);
            dest.writeSerializable(mPrehandoverPlace);
            dest.writeString(mPointLocation);
        }

        /**
         * Mirror of writeToParcel; reading in a different order would put values into the wrong
         * fields without any error.
         */
        protected Builder(Parcel in) {
            mAppStaffMalfunctionClassId = in.readString();
            mMalfunctionId = in.readString();
            mMalfunctionClassId = in.readString();
            mPointName = in.readString();
            mLocationObj = (LocationObjInter) in.readSerializable();
            mPrehandoverPlace = (PositionObjInter) in.readSerializable();
            mPointLocation = in.readString();

        }

        /**
         * Required Parcelable creator; it delegates to the protected Parcel constructor.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout's views are bound again in findViews after onViewCreated; fields
        // ButterKnife does not set are looked up there by id.
        View root = inflater.inflate(com.welbelia.handoverv2.creator.R.layout.handoverv2_item_fragment_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public boolean onBackPressed() {
        // Returns the last ids handed back to the caller, or an empty intent when there are none.
        Intent intent = mResultIntent != null ? mResultIntent : new Intent();
        // Always reports RESULT_OK. The data is either the last add/delete result or an empty
        // intent.
        getActivity().setResult(Activity.RESULT_OK, intent);
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        String appStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        String malfunctionId = getMalfunctionId();
        String malfunctionClassId = getMalfunctionClassId();
        String pointName = getPointName();
        String pointLocation = getPointLocation();
        mPrehandoverItemListPresenter = new PrehandoverItemListPresenter(
                appStaffMalfunctionClassId, malfunctionId
                , malfunctionClassId, pointName, pointLocation);
        mPrehandoverItemListPresenter.attachView(this);
        mFloorPlanDetailPresenter = new FloorPlanDetailPresenter();
        mFloorPlanDetailPresenter.attachView(this);
        // The detail presenter is keyed by malfunction id and role.
        // showPrehandoverItemEditionCallBack later changes its argument's id instead of creating a
        // new presenter.
        mPreDefectDetailPresenter = new PreDefectDetailPresenter(getMalfunctionId(), appStaffMalfunctionClassId);
        mPreDefectDetailPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter(appStaffMalfunctionClassId);
        mLongItemClassTagListPresenter = new FulClassTagListPresenter();
        mLongItemClassTagListPresenter.attachView(this);
        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        uiAction();
        // The detail load decides the title, whether add and save are visible, and the floor plan;
        // the list load fills the RecyclerView. They run independently, and either may finish
        // first.
        mPreDefectDetailPresenter.updatePreDefectDetail(false);
        mPrehandoverItemListPresenter.updatePrehandoverItemList();

    }

    private String getPointName() {
        return getArguments().getString("PointName");
    }

    private String getPointLocation() {
        return getArguments().getString("PointLocation");
    }

    /**
     * Key with a leading space, matching injectParameters. This value is not updated after an item
     * is created; the list presenter's argument holds the newer class id.
     */
    private String getMalfunctionClassId() {
        return getArguments().getString(" MalfunctionClassId");
    }

    /**
     * After the first item is created, showPrehandoverItemEditionCallBack writes the new id back
     * under this key, so later calls return it instead of the id the page was opened with.
     */
    private String getMalfunctionId() {
        return getArguments().getString("malfunctionId");
    }

    private String getAppStaffMalfunctionClassId() {
        return getArguments().getString("AppStaffMalfunctionClassId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mPrehandoverItemListPresenter.detachView(false);
        mFloorPlanDetailPresenter.detachView(false);
        mPreDefectDetailPresenter.detachView(false);
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.attachView(this);
        mLongItemClassTagListPresenter.detachView(false);
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        if (mChangeLongLeadItemMatterSubscription != null
                && !mChangeLongLeadItemMatterSubscription.isUnsubscribed())
            mChangeLongLeadItemMatterSubscription.unsubscribe();
        if (mChangeLongLeadItemMatterSubscription != null
                && !mChangeLongLeadItemMatterSubscription.isUnsubscribed())
            mChangeLongLeadItemMatterSubscription.unsubscribe();
    }

    @Override
    public void closePage() {
    }


    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    /**
     * Depends on getView(), so it may run only after onCreateView has returned a root, which is
     * why onViewCreated calls it.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Binds the annotated fields (including the list, animators and empty/fail texts), then
        // looks up the remaining views by their ids in this layout.
        ButterKnife.bind(this, view);
        mTradeTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_handoverv2_item_fragment_list);
        mUnitTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_handoverv2_item_fragment_list);
        mPositionTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.PositionTv_handoverv2_item_fragment_list);
        mAddPointMatter = view.findViewById(com.welbelia.handoverv2.creator.R.id.addObjBtn_handoverv2_item_fragment_list);
        mAnnotateImageView = (AnnotateImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.AnnotateImageView_handoverv2_item_fragment_list);
        mPointImageView = (ImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.PointImageView_handoverv2_item_fragment_list);
        mAnnotateImageViewLl = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.AnnotateImageViewLl_handoverv2_item_fragment_list);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private PositionObjInter getPositionObj() {
        return (PositionObjInter)
                getArguments().getSerializable("PARAMETER_PositionObj");
    }

    private LocationObjInter getLocationObj() {
        return ((LocationObjInter)
                getArguments().getSerializable("PARAMETER_PreHandoverFloorPlanObj"));

    }

    private void initViews() {
        // mLayoutInflater must be set before any adapter creates holders or the status dialog is
        // inflated, because both use this field instead of the fragment's own inflater.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Save is refused until at least one item exists. Otherwise it asks for confirmation and
        // then only leaves the page; the items were already stored one by one when they were
        // added.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Item count comes from the list presenter's current data, so it reflects the last
                // completed list load.
                if
                        (mPrehandoverItemListPresenter.getPrehandoverItemListSize() < 1
                        ) {

                    showInfo(com.welbelia.fun.handoverv2.R.string.prehandover_please_add_item);
                    return;

                }
                mPreDefectDeleteOperatorPresenter.showDialogWithCancel(getString(com.welbelia.fun.handoverv2.R.string
                                .prehandover_confirm_save)

                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getContainerView().pageBack();
                            }
                        });
            }
        });

        mAddPointMatter.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showPrehandoverItemEdition();
            }
        });
        // Empty and fail views both retry the pre-defect detail load, which also rebuilds the
        // adapter; the item list itself is not reloaded here.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPreDefectDetailPresenter.updatePreDefectDetail();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPreDefectDetailPresenter.updatePreDefectDetail();
            }
        });

        // Tapping the floor plan opens the full-screen marker viewer for this point.
        mAnnotateImageViewLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showPositionMarkerPage();

            }

        });
    }

    /**
     * Checks the item limit, then resolves the floor plan to get its house floor info id before
     * opening the edition page. Without a location argument nothing happens. Floor plan errors are
     * only logged.
     */
    private void showPrehandoverItemEdition() {
        int prehandoverItemListSize = mPrehandoverItemListPresenter.getPrehandoverItemListSize();
        // The count is compared with >=, so a list already holding exactly INT_MAX_ITEM_COUNT
        // items shows the limit message instead of opening the editor.
        if (prehandoverItemListSize >= MalfunctionClassBean.INT_MAX_ITEM_COUNT) {
            showInfo(com.welbelia.handoverv2.creator.R.string.handover2_Maximun_10_items);
            return;
        }

        LocationObjInter locationObj = getLocationObj();
        if (locationObj != null) {
            getFloorPlanLocalImage(locationObj.getBuilding(), locationObj.getFloor(), locationObj
                    .getUnit()).subscribe(new Action1<FloorPlanBean>() {
                @Override
                public void call(FloorPlanBean floorPlanBean) {
                    showPrehandoverItemEdition(floorPlanBean.getHouseFloorInfoId());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Resolves the floor plan image, then opens the annotation viewer with the plan's X/Y grid
     * counts, the local file and the stored point location. The result is delivered through
     * result.targetUI() rather than the captured fragment, so it reaches the fragment instance
     * that is current when the activity returns.
     */
    private void showPositionMarkerPage() {
        LocationObjInter locationObj = getLocationObj();

        if (locationObj != null) {

            // The viewer must be started on the main thread, so observeOn comes before flatMap
            // starts the activity.
            getFloorPlanLocalImage(locationObj.getBuilding(), locationObj.getFloor(), locationObj
                    .getUnit()).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<FloorPlanBean, Observable<Result<PrehandoverItemListFragment>>>() {
                                 @Override
                                 public Observable<Result<PrehandoverItemListFragment>> call(FloorPlanBean floorPlanBean) {
                                     int handoverFloorPlanX = floorPlanBean.getHandoverFloorPlanX();
                                     int handoverFloorPlanY = floorPlanBean.getHandoverFloorPlanY();
                                     String localImageUrl = floorPlanBean.getLocalImageUrl();
                                     String pointLocation = getPointLocation();
                                     return AnnotateImageDiaplayerActivity.start(getActivity(), PrehandoverItemListFragment.this
                                             , handoverFloorPlanX, handoverFloorPlanY, localImageUrl, pointLocation, null
                                             , false);
                                 }
                             }
                    ).subscribe(new Action1<Result<PrehandoverItemListFragment>>() {
                @Override
                public void call(Result<PrehandoverItemListFragment> result) {
                    if (result.resultCode() == Activity.RESULT_OK) {
                        Intent data = result.data();
                        result.targetUI().showPositionMarkerPageCallBack(data);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();

                }
            });
        }

    }

    private void showPositionMarkerPageCallBack(Intent data) {
        AnnotateDiagramActivity.getGenerateImagePath(data);
        int lSelectedIndex = AnnotateDiagramActivity.getSelectedIndex(data);
        AnnotateDiagramActivity.getSelectedCoordinateValue(data);
        String.valueOf(lSelectedIndex);
    }

    /**
     * Requests storage permissions, saves the rendered floor plan (with the marked point) to a
     * file, then opens the item edition page with that image path and the floor's id. A denied
     * permission or a failed save sends an error down the chain, which is only logged, so the page
     * does not open.
     */
    private void showPrehandoverItemEdition(final String houseFloorInfoId) {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(new Func1<Boolean, Observable<String>>() {

                    @Override
                    public Observable<String> call(final Boolean granted) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // RxPermissions emits a single Boolean for the whole request, true
                                // only when both permissions are granted.
                                if (granted) {

                                    try {
                                        // save() writes the annotated view to storage and returns
                                        // the file path. An IOException becomes onError instead of
                                        // escaping the Observable.
                                        String imagePath = mAnnotateImageView.save();
                                        subscriber.onNext(imagePath);
                                        subscriber.onCompleted();

                                    } catch (IOException e) {
                                        subscriber.onError(e);
                                    }
                                } else {
                                    subscriber.onError(new RuntimeException("未获取到权限READ_EXTERNAL_STORAGE，WRITE_EXTERNAL_STORAGE"));
                                }
                            }
                        });

                    }
                })
                .flatMap(new Func1<String, Observable<Result<PrehandoverItemListFragment>>>() {
                    @Override
                    public Observable<Result<PrehandoverItemListFragment>> call(String imagePath) {
                        // Ids come from the list presenter's argument instead of the fragment
                        // arguments, because the argument gets the new malfunction and class ids
                        // after the first item is created, so the next item joins the same record.
                        PrehandoverItemServerInterface.GetPrehandoverItemListArg getBuzObjListArgInfoArg1 = mPrehandoverItemListPresenter.getGetBuzObjListArg();


                        String malfunctionId = getBuzObjListArgInfoArg1.getMalfunctionId();
                        String malfunctionClassId = getBuzObjListArgInfoArg1.getMalfunctionClassId();
                        String pointName = getBuzObjListArgInfoArg1.getPointName();
                        String pointLocation = getBuzObjListArgInfoArg1.getPointLocation();
                        return getContainerView().showPrehandoverItemEdition(getActivity(), PrehandoverItemListFragment.this
                                , null, null
                                , getAppStaffMalfunctionClassId(), malfunctionId, malfunctionClassId, pointName
                                , pointLocation, imagePath, houseFloorInfoId, getLocationObj(), ""
                        );

                    }
                }).subscribe(new Action1<Result<PrehandoverItemListFragment>>() {
            @Override
            public void call(Result<PrehandoverItemListFragment> result) {
                // Only RESULT_OK leads to the callback; a cancelled edition page changes nothing
                // here.
                if (result.resultCode() == Activity.RESULT_OK) {
                    Intent data = result.data();
                    result.targetUI().showPrehandoverItemEditionCallBack(data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();

            }
        });
    }

    /**
     * After an item is saved the server may have created the record, so the returned ids are
     * pushed into the fragment arguments (malfunction id only), the list presenter argument and
     * the detail presenter argument, and both loads are repeated. The same ids, plus the image id,
     * go into the activity result and into mResultIntent for onBackPressed.
     */
    private void showPrehandoverItemEditionCallBack(Intent data) {
        String malfunctionId = data.getStringExtra("malfunctionId");
        getArguments().putString("malfunctionId", malfunctionId);
        String malfunctionClassId_type = data.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = data.getStringExtra("MalfunctionImageId");
        PrehandoverItemServerInterface.GetPrehandoverItemListArg getBuzObjListArgInfoArg = mPrehandoverItemListPresenter.getGetBuzObjListArg();
        getBuzObjListArgInfoArg.setMalfunctionId(malfunctionId);
        getBuzObjListArgInfoArg.setMalfunctionClassId(malfunctionClassId_type);
        mPrehandoverItemListPresenter.updatePrehandoverItemList();
        mPreDefectDetailPresenter.getGetPreDefectDetailArg().setMalfunctionId(malfunctionId);
        mPreDefectDetailPresenter.updatePreDefectDetail();
        Intent intent = new Intent();
        intent.putExtra("malfunctionId", malfunctionId);
        intent.putExtra(" MalfunctionClassId", malfunctionClassId_type);
        intent.putExtra("MalfunctionImageId", malfunctionImageId);
        mResultIntent = intent;
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showPrehandoverItemListUi() {

        mPrehandoverItemListAdapter = new PrehandoverItemListAdapter();
        mRecyclerView.setAdapter(mPrehandoverItemListAdapter);
        mViewAnimatorList.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverItemListUi() {
        mViewAnimatorList.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPrehandoverItemListUi() {
        mViewAnimatorList.setDisplayedChild(2);
    }

    @Override
    public void showFailPrehandoverItemListUi() {
        mViewAnimatorList.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPrehandoverItemUiAction(PrehandoverItemBean prehandoverItemBean) {

        String appStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        String malfunctionId = getMalfunctionId();
        String malfunctionClassId = getMalfunctionClassId();
        getContainerView().showPrehandoverItemDetailPage(getActivity()
                , this
                , appStaffMalfunctionClassId, prehandoverItemBean, false, false
                , malfunctionId, malfunctionClassId).subscribe(new Action1<Result<PrehandoverItemListFragment>>() {
            @Override
            public void call(Result<PrehandoverItemListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().actFromDetailPage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void actFromDetailPage() {
        mPrehandoverItemListPresenter.updatePrehandoverItemList();
    }

    /**
     * State object passed through the long-lead-item change chain. Visibility flags come from
     * getShowJudgementFunc, LongLeadItemStatus from the chosen dialog button, the class from the
     * tag dialog and the arrival time from the date dialog (both only for status 3), and the
     * success flag from showChangeLongLeadItemSuccUi. Every stage returns the same instance.
     */
    private class LongLeadItemMatter {
        private final PrehandoverItemBean mTargetFulItem;
        private String mAppStaffRole;
        /**
         * Null until a dialog button sets it. The stages after the status dialog compare it with
         * 3, so it must be set before they run.
         */
        private Integer LongLeadItemStatus;

        private boolean ifUnmarkTvVisible;
        /**
         * String resource for the unmark option; it is applied only when ifUnmarkTvVisible is
         * true.
         */
        public int mUnmarkTvResId;

        private boolean ifUnmarkImgVisible;

        private boolean ifFailedTvVisible;

        private boolean ifLongLeadItemTvVisible;

        private boolean ifNonDefectTvVisible;

        private FulTagBean LongLeadItemMalfunctionClass;

        public LongLeadItemMatter(PrehandoverItemBean targetFulItem, String appStaffRole) {
            mTargetFulItem = targetFulItem;
            mAppStaffRole = appStaffRole;
        }

        /**
         * Null when no class was chosen, as for any status other than 3; the null is passed to
         * changeLongLeadItem as is.
         */
        public String getLongLeadItemMalfunctionClassId() {
            return LongLeadItemMalfunctionClass == null ? null : LongLeadItemMalfunctionClass
                    .getMalfunctionClassId();
        }

        public String getLongLeadItemMalfunctionClassName() {
            return LongLeadItemMalfunctionClass == null ? null : LongLeadItemMalfunctionClass
                    .getName();

        }

        /**
         * Returns an empty string when no arrival date was chosen, and that empty string is what
         * the server request carries. Otherwise it returns Joda-Time's ISO-8601 text for the
         * DateTime.
         */
        public String getLltArrivalTimeString() {
            if (LltArrivalTime == null) {
                return "";
            }
            return LltArrivalTime.toString();
        }

        public DateTime LltArrivalTime;
        public boolean isRequest2ChangeLongLeadItemSucc;
    }

    /**
     * Status of the record, read from the first item in the list. If that lookup throws for any
     * reason (for example, an empty or not yet loaded list), it falls back to the pre-defect
     * bean's status.
     */
    private int getStatus() {
        try {
            return mPrehandoverItemListPresenter.getPrehandoverItemBeanList().get(0).getStatus();

        } catch (Exception e) {
            return mPreDefectDetailPresenter.getPreDefectBean().getStatus();
        }
    }

    /**
     * Shared with showSelectedFulClassTagUiAction and showChangeLongLeadItemSuccUi, which receive
     * no state of their own. Those callbacks act on the most recently started change.
     */
    LongLeadItemMatter mTempLongLeadItemMatter;

    /**
     * Stages in order: decide which options apply, ask for the new status, for status 3 pick a
     * class and an arrival date, send the change, then wait for the server callback. Example: role
     * "3", item status 0. The unmark and long-lead options show; choosing unmark sets status 1,
     * which skips both status-3 stages and sends (imageId, "1", null, "").
     */
    private void changeLongLeadItemMatter(PrehandoverItemBean prehandoverItemBean
            , String appStaffRole) {

        mTempLongLeadItemMatter = new LongLeadItemMatter(prehandoverItemBean, appStaffRole);
        if (mChangeLongLeadItemMatterSubscription != null
                && !mChangeLongLeadItemMatterSubscription.isUnsubscribed())
            mChangeLongLeadItemMatterSubscription.unsubscribe();
        mChangeLongLeadItemMatterSubscription = Observable.just(mTempLongLeadItemMatter)
                .map(getShowJudgementFunc()).filter(new Func1<LongLeadItemMatter, Boolean>() {
                    @Override
                    public Boolean call(LongLeadItemMatter longLeadItemMatter) {
                        return longLeadItemMatter.ifUnmarkTvVisible || longLeadItemMatter
                                .ifFailedTvVisible || longLeadItemMatter.ifLongLeadItemTvVisible
                                || longLeadItemMatter.ifNonDefectTvVisible;
                    }
                }).flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        // Shows the choice dialog at once; it emits when one of the four option
                        // buttons is pressed, and errors with CancellationException on cancel.
                        return changeLongLeadItemStatus(longLeadItemMatter);
                    }
                }).flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        // Only a move to status 3 needs a class tag; all other statuses pass
                        // through unchanged.
                        if (longLeadItemMatter.LongLeadItemStatus == 3) {
                            return selectLongLeadItemMalfunctionClassId(longLeadItemMatter);
                        }
                        return Observable.just(longLeadItemMatter);
                    }
                }).flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        // Likewise, only status 3 asks for an arrival date. Other statuses send an
                        // empty date string.
                        if (longLeadItemMatter.LongLeadItemStatus == 3) {
                            return selectLLTArrivalTimeDialog(longLeadItemMatter);
                        }
                        return Observable.just(longLeadItemMatter);
                    }
                }).flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(final LongLeadItemMatter longLeadItemMatter) {

                        // Sends the change now, then returns an Observable that stays open until
                        // showChangeLongLeadItemSuccUi emits to the subscriber stored when flatMap
                        // subscribes. If no success callback arrives, the chain simply never
                        // reaches the final step.
                        String malfunctionImageId = longLeadItemMatter.mTargetFulItem
                                .getMalfunctionImageId();
                        Integer longLeadItemStatus = longLeadItemMatter.LongLeadItemStatus;
                        String longLeadItemMalfunctionClassId = longLeadItemMatter
                                .getLongLeadItemMalfunctionClassId();
                        String lltArrivalTimeString = longLeadItemMatter.getLltArrivalTimeString();
                        mDefectSubmitMatterRemarkOperatorPresenter.changeLongLeadItem(malfunctionImageId
                                , String.valueOf(longLeadItemStatus)
                                , longLeadItemMalfunctionClassId, lltArrivalTimeString
                        );
                        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
                            @Override
                            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                                mRequest2ChangeLongLeadItemSubscriber = subscriber;
                            }
                        });
                    }
                }).subscribe(new Action1<LongLeadItemMatter>() {
                    @Override
                    public void call(LongLeadItemMatter longLeadItemMatter) {
                        // On success the new status and class are copied into the item bean in
                        // memory instead of reloading the list, the rows are redrawn, and the
                        // activity result is set so the caller knows something changed.
                        if (longLeadItemMatter.isRequest2ChangeLongLeadItemSucc) {
                            longLeadItemMatter.mTargetFulItem.setLongLeadItemStatus(longLeadItemMatter.LongLeadItemStatus);
                            longLeadItemMatter.mTargetFulItem.setLongLeadItemMalfunctionClassName(longLeadItemMatter.getLongLeadItemMalfunctionClassName());
                            longLeadItemMatter.mTargetFulItem.setLongLeadItemMalfunctionClassId(longLeadItemMatter.getLongLeadItemMalfunctionClassId());
                            showMatterListUi8PositionWhitoutMove();
                            updateInfoFragment();
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void updateInfoFragment() {
    }


    @Override
    public void showMatterListUi8Position() {
    }

    /**
     * Redraws the existing adapter when one is attached, keeping its role/status visibility as
     * first computed; otherwise it creates and attaches a new adapter.
     */
    public void showMatterListUi8PositionWhitoutMove() {
        if (mPrehandoverItemListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPrehandoverItemListAdapter.notifyDataSetChanged();
        } else {
            mPrehandoverItemListAdapter = new PrehandoverItemListAdapter();
            mRecyclerView.setAdapter(mPrehandoverItemListAdapter);
        }
    }

    /**
     * Row holder whose fields ButterKnife fills from the item layout.
     */
    static class PrehandoverItemVh extends RecyclerView.ViewHolder {

        ImageView mIconIv;
        ImageView mImageRemarkIv;
        ImageView mStatusIv;

        CheckBox mStatusCb;
        TextView mMalfunctionImageNoTv;
        ImageView deleteIv;
        TextView mWorkTrayTv;
        ImageView mHasRemarkIcon;
        LinearLayout mStatusLl;

        PrehandoverItemVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the row with attachToRoot false; the RecyclerView adds the view itself.
         */
        private static PrehandoverItemVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.
                    inflate(com.welbelia.greateagle.ontolo.staff.R.layout.handoverv2_item_item_list, parent, false);
            PrehandoverItemVh holder = new PrehandoverItemVh(itemView);

            return holder;
        }

    }


    /**
     * Visibility decisions that depend on role and record status are made once, in the
     * constructor; per-item decisions are made in onBindViewHolder.
     */
    public class PrehandoverItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String mAppStaffRole;
        private boolean mIfLongLeadItemIvVisible;
        private boolean mIfCbVisible;
        private boolean mIfChangeLongLeadItemVisible;

        /**
         * The role comes from the appStaffMalfunctionClassId argument and is compared as text
         * ("3", "5", "14", "6").
         */
        PrehandoverItemListAdapter() {
            mAppStaffRole = getAppStaffMalfunctionClassId();
            boolean lIsRole3 = "3".equals(mAppStaffRole);
            "4".equals(mAppStaffRole);
            boolean lIsRole5 = "5".equals(mAppStaffRole);
            boolean lIsRole14 = "14".equals(mAppStaffRole);
            boolean lIsRole6 = "6".equals(mAppStaffRole);

            // Status comes from getStatus, so for a freshly loaded list it is the first item's
            // status. Example: role "14" with status 7 allows long-lead changes; the same role
            // with status 3 does not.
            int lStatus = getStatus();
            Boolean lFalse = false;
            mIfCbVisible = DefectBeanHelper.getObj8State(lStatus
                    , lFalse
                    , lFalse
                    , lFalse
                    , lFalse
                    , lFalse
                    , lIsRole5
                    , lIsRole6, lFalse, lFalse);
            // the long lead item status may only be changed by certain roles in certain states
            mIfChangeLongLeadItemVisible = lIsRole3 && 3 == lStatus
                    || lIsRole5 && 5 == lStatus
                    || lIsRole14 && 7 == lStatus
                    || lIsRole6 && 6 == lStatus
            ;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrehandoverItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PrehandoverItemVh lHolder = (PrehandoverItemVh) holder;

            final PrehandoverItemBean prehandoverItemBean = mPrehandoverItemListPresenter
                    .getPrehandoverItemBean8Position(position);
            String malfunctionImageNo = prehandoverItemBean.getMalfunctionImageNo();
            lHolder.mMalfunctionImageNoTv.setText(malfunctionImageNo);
            SysRes.setVisibleOrGone(lHolder.mMalfunctionImageNoTv, !TextUtils.isEmpty(malfunctionImageNo));
            try {
                // The first image is the thumbnail. With no images, or any error reading them, a
                // placeholder is shown and the image-remark marker is hidden.
                if (prehandoverItemBean.getImageList() != null && prehandoverItemBean.getImageList().size() > 0) {
                    String imageUrl = prehandoverItemBean.getImageList().get(0).getImageUrl();

                    new ImageBuilder().display(lHolder.mIconIv, imageUrl);
                } else {
                    new ImageBuilder().display(lHolder.mIconIv, com.welbelia.fun.handoverv2.R.drawable.loading_bg_cn_1_1);
                    SysRes.setVisibleOrGone(lHolder.mImageRemarkIv, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                new ImageBuilder().display(lHolder.mIconIv, com.welbelia.fun.handoverv2.R.drawable.loading_bg_cn_1_1);
                SysRes.setVisibleOrGone(lHolder.mImageRemarkIv, false);
            }

            // Label is the type class name, an underscore, then the issue list's string form; type
            // "A" with issue list text "B" gives "A_B".
            lHolder.mWorkTrayTv.setText(String.format("%1$s_%2$s", prehandoverItemBean
                    .getTypeMalfunctionClassName(), prehandoverItemBean.getIssueMalfunctionClassNameList()));
            // The position is looked up at click time through getAdapterPosition, not captured at
            // bind time, so a row that moved since binding still selects its current item.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mPrehandoverItemListPresenter.selectPrehandoverItem(lHolder
                            .getAdapterPosition());

                }
            });

            Boolean inToBeSubmit = PreDefectBeanHelper.isInToBeSubmit(prehandoverItemBean.getStatus());
            boolean lIsRole3 = "3".equals(getAppStaffMalfunctionClassId());
            SysRes.setVisibleOrGone(lHolder.mStatusCb, false);
            // The checkbox state is restored from the bean before the listener is set. The
            // listener writes back through the holder's current position, so a recycled holder
            // does not keep an old item's state.
            lHolder.mStatusCb.setChecked(prehandoverItemBean.isStatusChecked());
            lHolder.mStatusCb.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    mPrehandoverItemListPresenter.getPrehandoverItemBean8Position
                            (lHolder.getAdapterPosition()).setStatusChecked(isChecked);
                }
            });
            SysRes.setVisibleOrGone(lHolder.deleteIv, !lIsRole3 && inToBeSubmit);


            SysRes.setVisibleOrGone(lHolder.deleteIv, false);

            // Deletion goes through the delete presenter; on success showDeleteMattersSuccUi
            // reloads the list and updates the result.
            lHolder.deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    PrehandoverItemBean prehandoverItemBean = mPrehandoverItemListPresenter.getPrehandoverItemBean8Position(holder.getAdapterPosition());
                    mPreDefectDeleteOperatorPresenter.deleteItem(prehandoverItemBean);
                }
            });

            // Padding of 3dp, used only for the blank white icon so that it takes the same space
            // as the real icons.
            final int dpDimen = (int) SysRes.getDpDimen(getActivity(), 3);

            // Icon by long-lead status. The values 0, 2, 3, 4 and 5 each have a fixed icon. Any
            // other value (1 included) shows the settings icon if this user may change the status,
            // or a padded white blank otherwise. Example: status 1, role "5", record status 5
            // gives the settings icon.
            int longLeadItemStatus = prehandoverItemBean.getLongLeadItemStatus();
            int defaultRes = com.welbelia.fun.handover.staff.R.drawable.follow_up_gray_ic;
            switch (longLeadItemStatus) {
                default:
                    if (mIfChangeLongLeadItemVisible) {
                        defaultRes = com.welbelia.fun.handover.staff.R.mipmap.pe_long_lead_item_setting_ic;
                        lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    } else {
                        lHolder.mStatusIv.setPadding(dpDimen, dpDimen, dpDimen, dpDimen);
                        defaultRes = android.R.color.white;
                    }
                    break;
                case 0:
                    defaultRes = com.welbelia.fun.handover.staff.R.drawable.follow_up_gray_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
                case 3:
                    defaultRes = com.welbelia.greateagle.ontolo.staff.R.mipmap.pe_long_lead_item_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
                case 5:
                    defaultRes = com.welbelia.greateagle.ontolo.staff.R.mipmap.pe_long_lead_item_green_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
                case 4:
                    defaultRes = com.welbelia.greateagle.ontolo.staff.R.mipmap.pe_long_lead_item_green_dot_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);

                    break;
                case 2:
                    defaultRes = com.welbelia.greateagle.ontolo.staff.R.mipmap.pe_long_lead_item_dot_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
            }
            // The tap is ignored unless role and record status allow a change. The item is looked
            // up again at click time.
            lHolder.mStatusIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    if (!mIfChangeLongLeadItemVisible)
                        return;
                    PrehandoverItemBean prehandoverItemBean = mPrehandoverItemListPresenter.getPrehandoverItemBean8Position(lHolder.getAdapterPosition());
                    changeLongLeadItemMatter(prehandoverItemBean, mAppStaffRole);
                }
            });

            new ImageBuilder().display(lHolder.mStatusIv, defaultRes);

            SysRes.setVisibleOrGone(lHolder.mHasRemarkIcon, prehandoverItemBean.isHasRemark());
        }


        @Override
        public int getItemCount() {
            // Count comes from the presenter, so it changes as soon as the presenter's list
            // changes; notifyDataSetChanged or a new adapter must follow.
            return mPrehandoverItemListPresenter.getPrehandoverItemListSize();
        }
    }

    /**
     * Fills the option flags from role and the item's current long-lead status. Roles "5" and "6"
     * share one table. Any pair not listed leaves every flag false, and the filter in
     * changeLongLeadItemMatter then stops the chain. Example: role "14", status 2 shows only
     * unmark, labelled check-pass with the green dot icon.
     */
    private Func1<LongLeadItemMatter, LongLeadItemMatter> getShowJudgementFunc() {

        return new Func1<LongLeadItemMatter, LongLeadItemMatter>() {
            @Override
            public LongLeadItemMatter call(LongLeadItemMatter longLeadItemMatter) {
                PrehandoverItemBean targetFulItem = longLeadItemMatter.mTargetFulItem;
                int longLeadItemStatus = targetFulItem.getLongLeadItemStatus();
                String appStaffRole = longLeadItemMatter.mAppStaffRole;
                // the offered status options depend on the staff role and the current status
                switch (appStaffRole) {
                    case "3": {
                        switch (longLeadItemStatus) {
                            case 0: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.ifUnmarkImgVisible = false;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.handoverv2.R.string.batch2_lli_Unmark;

                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 1: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                longLeadItemMatter.ifNonDefectTvVisible = true;
                            }
                            break;
                            case 3: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = true;
                            }
                            break;
                        }
                    }
                    break;
                    case "5":
                    case "6": {
                        switch (longLeadItemStatus) {
                            case 1: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 2: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.ifUnmarkImgVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.handoverv2.R.string
                                        .batch2_lli_Check_Pass;

                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 3: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.ifUnmarkImgVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.handoverv2.R.string
                                        .batch2_lli_Long_Lead_Item_Completed;


                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 4: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                        }
                    }
                    break;
                    case "14": {
                        switch (longLeadItemStatus) {
                            case 1: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 2: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.ifUnmarkImgVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.handoverv2.R.string
                                        .batch2_lli_Check_Pass;

                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 3: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.ifUnmarkImgVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.handoverv2.R.string
                                        .batch2_lli_Long_Lead_Item_Completed;


                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                            case 4: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                longLeadItemMatter.ifNonDefectTvVisible = false;
                            }
                            break;
                        }
                    }
                    break;
                }
                return longLeadItemMatter;
            }
        };
    }

    /**
     * Builds and shows the status dialog straight away; the returned Observable only stores the
     * subscriber when subscribed. This works because flatMap subscribes right after this method
     * returns, before any button can be pressed. Each option sets LongLeadItemStatus, completes
     * the subscriber and closes the dialog.
     */
    private Observable<LongLeadItemMatter> changeLongLeadItemStatus(final LongLeadItemMatter
                                                                            longLeadItemMatter) {

        LinearLayout lViewRoot = (LinearLayout) mLayoutInflater.
                inflate(com.welbelia.fun.handover.staff.R.layout.ful_defect_layout_choose_long_lead_status, null, false);
        TextView unmarkTv = (TextView) lViewRoot.findViewById(com.welbelia.fun.handover.staff.R.id
                .unmarkTv_ful_defect_layout_choose_long_lead_status);
        TextView failedTv = (TextView) lViewRoot.findViewById(com.welbelia.fun.handover.staff.R.id
                .failedTv_ful_defect_layout_choose_long_lead_status);
        TextView longLeadItemTv = (TextView) lViewRoot.findViewById(com.welbelia.fun.handover.staff.R.id
                .longLeadItemTv_ful_defect_layout_choose_long_lead_status);
        TextView nonDefectTv = ((TextView) lViewRoot.findViewById(com.welbelia.fun.handover.staff.R.id
                .NonDefectTv_ful_defect_layout_choose_long_lead_status));
        unmarkTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                int lNewStatus;
                // The unmark option's target depends on the current status: 0 becomes 1, 2 becomes
                // 4, anything else becomes 5. Example: role "14" at status 3 sees unmark labelled
                // as completed, and pressing it gives 5.
                int lStatus8Defect = longLeadItemMatter.mTargetFulItem.getLongLeadItemStatus();
                switch (lStatus8Defect) {
                    case 0:
                        lNewStatus = 1;
                        break;
                    case 2:
                        lNewStatus = 4;
                        break;
                    default:
                        lNewStatus = 5;
                }

                longLeadItemMatter.LongLeadItemStatus = lNewStatus;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                mAlertDialog.dismiss();
            }
        });
        if (longLeadItemMatter.ifUnmarkTvVisible) {
            unmarkTv.setText(longLeadItemMatter.mUnmarkTvResId);
        }
        Drawable drawable = null;
        if (longLeadItemMatter.ifUnmarkImgVisible) {

            drawable = getResources().getDrawable(com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_dot_ic);
        }

        // Always called, so a null drawable clears any icon the option might otherwise show.
        unmarkTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        SysRes.setVisibleOrGone(unmarkTv, longLeadItemMatter.ifUnmarkTvVisible);
        failedTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Failed always sets status 2, whatever the current status.
                longLeadItemMatter.LongLeadItemStatus = 2;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();

                mAlertDialog.dismiss();
            }
        });
        SysRes.setVisibleOrGone(failedTv, longLeadItemMatter.ifFailedTvVisible);
        longLeadItemTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Long-lead-item sets status 3, which brings in the class and arrival-date stages.
                longLeadItemMatter.LongLeadItemStatus = 3;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();

                mAlertDialog.dismiss();
            }
        });
        SysRes.setVisibleOrGone(longLeadItemTv, longLeadItemMatter.ifLongLeadItemTvVisible);
        nonDefectTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Non-defect sets status 0.
                longLeadItemMatter.LongLeadItemStatus = 0;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                mAlertDialog.dismiss();
            }
        });

        SysRes.setVisibleOrGone(nonDefectTv, longLeadItemMatter.ifNonDefectTvVisible);

        // The dialog is non-cancelable, so only an option or Cancel ends it; Cancel errors the
        // chain with CancellationException, which the final error handler only logs.
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.handoverv2.R.string.batch2_lli_Mark_the_item_as)
                .setView(lViewRoot).setCancelable(false)
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLongLeadItemStatusSubscriber.onError(new CancellationException());
                    }
                })
                .show();
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                mLongLeadItemStatusSubscriber = subscriber;
            }
        });
    }

    /**
     * Starts the tag list load only on subscription and keeps the subscriber. The presenter's
     * loading, list, empty or fail callbacks then decide whether the chain continues.
     */
    private Observable<LongLeadItemMatter> selectLongLeadItemMalfunctionClassId(final
                                                                                LongLeadItemMatter longLeadItemMatter) {
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                mLongItemClassTagListPresenter.updateFulClassTagList4LongItem();
                mLongLeadItemMalfunctionClassIdSubscriber = subscriber;
            }
        });

    }

    @Override
    public void showFulClassTagListUi4LongItem() {
        dismissLoadingDialog();
        AlertDialog.Builder lBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.lease.impl.R.string.ful_select_long_lead_item).setSingleChoiceItems(
                        mLongItemClassTagListPresenter.getFulTagStrItems()
                        , lCheckedTrayItem
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lCheckedTrayItem = which;
                            }
                        }).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLongItemClassTagListPresenter.selectFulClassTag(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                }).setCancelable(false).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new
                        DialogInterface.OnClickListener
                                () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLongLeadItemMalfunctionClassIdSubscriber.onError(new
                                        CancellationException());
                            }
                        });
        lBuilder.show();
    }

    @Override
    public void showLoadingFulClassTagListUi() {
        showLoadingDialog(false);
    }

    @Override
    public void showEmptyFulClassTagListUi() {
        dismissLoadingDialog();
        mLongLeadItemMalfunctionClassIdSubscriber.onError(new RuntimeException
                ("showEmptyFulClassTagListUi"));
    }

    @Override
    public void showFailFulClassTagListUi() {
        dismissLoadingDialog();
        mLongLeadItemMalfunctionClassIdSubscriber.onError(new RuntimeException
                ("showFailFulClassTagListUi"));
    }

    @Override
    public void showSelectedFulClassTagUiAction(FulTagBean fulTagBean) {
        mTempLongLeadItemMatter.LongLeadItemMalfunctionClass = fulTagBean;

        mLongLeadItemMalfunctionClassIdSubscriber.onNext(mTempLongLeadItemMatter);
        mLongLeadItemMalfunctionClassIdSubscriber.onCompleted();

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {
        LongLeadItemMatter longLeadItemMatter = mTempLongLeadItemMatter;
        longLeadItemMatter.isRequest2ChangeLongLeadItemSucc = true;
        mRequest2ChangeLongLeadItemSubscriber.onNext(longLeadItemMatter);
        mRequest2ChangeLongLeadItemSubscriber.onCompleted();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showFulClassTagListUi4DefectClass() {

    }

    @Override
    public void showFulClassTagListUi4PositionClass() {

    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {
        mLongLeadItemMalfunctionClassIdSubscriber.onError(new RuntimeException
                ("showSubmitMatterRemarkFailUi"));

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showPreDefectDetailUi() {
        PreDefectBean preDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        if (preDefectBean == null) {
            return;
        }
        String building = preDefectBean.getBuilding();
        String floor = preDefectBean.getFloor();
        String unit = preDefectBean.getUnit();
        updateFloorPlanUi();
        // Add and save are shown only for a creator role while the record is in its
        // to-be-submitted state.
        boolean b = HoaFulRoleHelper.checkIfDefectCreator(getAppStaffMalfunctionClassId());
        boolean inToBeSubmit = b && DefectBeanHelper.isToBeSubmitState(preDefectBean
                .getStatus());
        boolean lCanSubmit = inToBeSubmit;
        SysRes.setVisibleOrGone(mAddPointMatter, lCanSubmit);
        // Looks up the point by class id and point name; the title depends on whether such a point
        // exists in the record.
        PrehandoverPointBean prehandoverPointBean = getPrehandoverPointBean(preDefectBean, getMalfunctionClassId());
        boolean pointFlag = prehandoverPointBean != null;
        int lTitleResId = pointFlag ? com.welbelia.fun.handoverv2.R.string
                .prehandover_Item_of_a_location : com.welbelia.fun.lease.impl.R.string.ful_item_location;
        getToolBarManager()
                .setTitle(lTitleResId)
                .showSave(lCanSubmit);
        // Position name comes from the record's matter when it has one, otherwise from the
        // position argument.
        MalfunctionClassBean handoverMatter = preDefectBean.getPrehandoverMatter(getMalfunctionClassId());
        if (handoverMatter != null) {
            String name = handoverMatter.getName();
            mPositionTv.setText(name);
        } else {
            PositionObjInter position = getPositionObj();
            if (position != null) {
                mPositionTv.setText(position.getPositionName());
            }
        }
        // Rebuilt here as well, because the record status just loaded can change getStatus and so
        // the adapter's permissions.
        mPrehandoverItemListAdapter = new PrehandoverItemListAdapter();
        mRecyclerView.setAdapter(mPrehandoverItemListAdapter);
        // Stays null when there is no point bean, since the exception from calling into the
        // missing bean is swallowed.
        String pointImage = null;
        try {
            pointImage = prehandoverPointBean.getPointImage();

        } catch (Exception e) {

        }
        final String finalPointImage = pointImage;
        boolean lIfPointImageExist = !TextUtils.isEmpty(finalPointImage);
        // Exactly one of the point image and the floor plan container is visible. Tapping the
        // point image opens a one-image preview.
        if (lIfPointImageExist) {
            new ImageBuilder().setShowOriginalImage(true).display(mPointImageView, finalPointImage);
            mPointImageView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (TextUtils.isEmpty(finalPointImage)) {
                        return;
                    }
                    final ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(finalPointImage);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
                }
            });
        }
        SysRes.setVisibleOrGone(mPointImageView, lIfPointImageExist);
        SysRes.setVisibleOrGone(mAnnotateImageViewLl, !lIfPointImageExist);
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Returns null when the record has no matter for the class id, or no point with this page's
     * point name.
     */
    private PrehandoverPointBean getPrehandoverPointBean(PreDefectBean preDefectBean, String fulCheckClassIdType) {
        MalfunctionClassBean handoverMatter = preDefectBean.getPrehandoverMatter(fulCheckClassIdType);
        if (handoverMatter == null) {
            return null;
        }
        return handoverMatter.getPrehandoverPointBean(getPointName());
    }

    /**
     * Same two lookups as getPrehandoverPointBean, returning the point's location name or null
     * when either is missing.
     */
    private String getLocationName(PreDefectBean preDefectBean) {
        MalfunctionClassBean handoverMatter = preDefectBean
                .getPrehandoverMatter(getMalfunctionClassId());
        if (handoverMatter == null) {
            return null;
        }

        PrehandoverPointBean prehandoverPointBean = handoverMatter.getPrehandoverPointBean(
                getPointName());
        if (prehandoverPointBean == null) {
            return null;
        }
        return prehandoverPointBean.getLocationName();
    }

    @Override
    public void showSelectedPreDefectUiAction(MalfunctionClassBean malfunctionClassBean) {

    }

    @Override
    public void showLoadingPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPreDefectDetailUi() {
        LocationObjInter locationObj = getLocationObj();
        if (locationObj != null) {
            String building = locationObj.getBuilding();
            String floor = locationObj.getFloor();
            String unit = locationObj.getUnit();
            updateFloorPlanUi();
        }

        PositionObjInter position = getPositionObj();
        if (position != null) {
            mPositionTv.setText(position.getPositionName());
        }
        getToolBarManager()
                .setTitle(com.welbelia.fun.handoverv2.R.string.prehandoverItem_title_list)
                .showSave(true);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showDeleteMattersSuccUi() {
        mPrehandoverItemListPresenter.updatePrehandoverItemList();
        PrehandoverItemServerInterface.GetPrehandoverItemListArg getBuzObjListArgInfoArg1 = mPrehandoverItemListPresenter.getGetBuzObjListArg();
        String malfunctionId = getBuzObjListArgInfoArg1.getMalfunctionId();
        String malfunctionClassId = getBuzObjListArgInfoArg1.getMalfunctionClassId();
        Intent intent = new Intent();
        intent.putExtra("malfunctionId", malfunctionId);
        intent.putExtra(" MalfunctionClassId", malfunctionClassId);
        mResultIntent = intent;
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean handoverMatterTagClassBean) {

    }

    @Override
    public void showPrehandoverClassTagListUi4PositionClass() {

    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {

    }

    @Override
    public void showPrehandoverClassTagListUi4LongItem() {

    }

    @Override
    public void showEmptyPrehandoverClassTagListUi() {

    }

    @Override
    public void showFailPrehandoverClassTagListUi() {

    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {

    }

    @Override
    public void showFloorPlanDetailUi() {
        FloorPlanBean floorPlanBean = mFloorPlanDetailPresenter.getFloorPlanBean();
        mFloorPlanSubscriber.onNext(floorPlanBean);
        mFloorPlanSubscriber.onCompleted();
    }

    @Override
    public void showLoadingFloorPlanDetailUi() {
    }

    @Override
    public void showEmptyFloorPlanDetailUi() {

    }

    @Override
    public void showFailFloorPlanDetailUi() {
    }

    /**
     * Shows the formatted address, then draws the floor plan with its grid, annotation and sliding
     * turned off, point indexes hidden and the stored point location selected. A floor plan error
     * is only logged.
     */
    private void updateFloorPlanUi() {
        LocationObjInter locationObj = getLocationObj();
        if (locationObj != null) {
            String building = locationObj.getBuilding();
            String floor = locationObj.getFloor();
            String unit = locationObj.getUnit();
            mUnitTv.setText(Helper_address.getAddressClerkFormatString(building, floor, unit));
            getFloorPlanLocalImage(building, floor, unit)
                    .subscribe(new Action1<FloorPlanBean>() {
                                   @Override
                                   public void call(FloorPlanBean floorPlanBean) {
                                       mAnnotateImageView.setAxisCountXY(floorPlanBean.getHandoverFloorPlanX(), floorPlanBean.getHandoverFloorPlanY());
                                       mAnnotateImageView.disableAnnotateFun();
                                       mAnnotateImageView.disableSlidingFun();
                                       mAnnotateImageView.setShowText8PointIndex(false);
                                       mAnnotateImageView.setImageResource(floorPlanBean.getLocalImageUrl());

                                       mAnnotateImageView.setSelectedCoordinateValue(getPointLocation());

                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Gets floor plan metadata, then a local image file built from it, and delivers on the main
     * thread. Each caller (list rendering, adding an item, the marker page) resolves it again;
     * nothing is cached here.
     */
    private Observable<FloorPlanBean> getFloorPlanLocalImage
            (String building, String floor, String unit) {
        Observable<FloorPlanBean> lFloorPlanBeanObservable = getFloorPlan(building
                , floor, unit);
        return lFloorPlanBeanObservable.flatMap(new Func1<FloorPlanBean, Observable<FloorPlanBean>>() {
            @Override
            public Observable<FloorPlanBean> call(FloorPlanBean floorPlanBean) {
                return mFloorPlanDetailPresenter.createLocalImageFromServerObservable(floorPlanBean);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For the owner role the plan comes from the user's own data, with id "0". For other roles the
     * presenter request is started at call time, and showFloorPlanDetailUi completes the
     * subscriber stored when the result is subscribed.
     */
    private Observable<FloorPlanBean> getFloorPlan
            (String building, String floor, String unit) {

        String appStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        boolean roleHandoverV22Owner = HandoverV2RoleHelper.isRoleHandoverV22Owner(appStaffMalfunctionClassId);
        if (roleHandoverV22Owner) {
            Observable<HandoverV2UserInterface> handoverV2User = getHandoverV2User();
            return handoverV2User.map(new Func1<HandoverV2UserInterface, FloorPlanBean>() {
                @Override
                public FloorPlanBean call(HandoverV2UserInterface handoverV2UserInterface) {
                    FloorPlanBean lFloorPlanBean = new FloorPlanBean("0", handoverV2UserInterface
                            .getHandoverFloorPlan(), handoverV2UserInterface.getHandoverFloorPlanX()
                            , handoverV2UserInterface.getHandoverFloorPlanY(), handoverV2UserInterface
                            .getHouseFloorInfoId());

                    return lFloorPlanBean;
                }
            });
        }

        mFloorPlanDetailPresenter.updateFloorPlanDetail(building, floor, unit);
        return Observable.create(new Observable.OnSubscribe<FloorPlanBean>() {
            @Override
            public void call(Subscriber<? super FloorPlanBean> subscriber) {
                mFloorPlanSubscriber = subscriber;
            }
        });

    }

    /**
     * Shows the date dialog on subscription and stores the subscriber. The chosen DateTime is
     * written into the matter, and the same matter is emitted.
     */
    private Observable<LongLeadItemMatter> selectLLTArrivalTimeDialog(final LongLeadItemMatter
                                                                              longLeadItemMatter) {
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mLLTArrivalTimeDialogSubscriber = subscriber;
                showLLTArrivalTimeDialog();

            }
        }).map(new Func1<DateTime, LongLeadItemMatter>() {
            @Override
            public LongLeadItemMatter call(DateTime dateTime) {
                longLeadItemMatter.LltArrivalTime = dateTime;
                return longLeadItemMatter;
            }
        });
    }

    /**
     * The date starts as now and is shown as day / month / year. Tapping the date opens the
     * picker; a pick updates the text and enables confirm, and confirm emits the current value and
     * closes the dialog.
     */
    private void showLLTArrivalTimeDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(com.welbelia.fun.handover.staff.R.layout.ful_defect_dialog_lltarrivaltime, null, false);

        final Button lConfirmBtn = (Button) view.findViewById(com.welbelia.fun.handover.staff.R.id.submitBtn_ful_defect_dialog_lltarrivaltime);

        final TextView lTitleTv = (TextView) view.findViewById(com.welbelia.fun.handover.staff.R.id.datetimeTv_ful_defect_dialog_lltarrivaltime);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view).show();
        mDateTime = DateTime.now();
        lTitleTv.setText(mDateTime.toString("dd / MM / yyyy"));
        lTitleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDatePickerUiAction(mDateTime, DateTime.now(), null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mDateTime = dateTime;
                        lTitleTv.setText(mDateTime.toString("dd / MM / yyyy"));
                        lConfirmBtn.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        lConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLLTArrivalTimeDialogSubscriber.onNext(mDateTime);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shared between the dialog and the picker callback, and reset to the current time each time
     * the dialog opens.
     */
    private DateTime mDateTime;
}
