/*
 * Shows the items recorded for one pre-handover point: an annotated image preview, unit and
 * position text, and a RecyclerView whose rows can be opened, deleted or given a new long-lead
 * status. onViewCreated builds six presenters from the fragment arguments, attaches itself as
 * their view and starts the defect-detail and item-list loads. The presenters answer through the
 * show...Ui callbacks, which switch two ViewAnimators and fill the views. The loaded defect
 * decides the unit-info reload, the add button, the save action and which row controls appear.
 * Long-lead changes run as an RxJava chain of dialogs and a server request, resumed from presenter
 * callbacks through stored subscribers and the shared mTempLongLeadItemMatter.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoMultiListPresenterV2;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemListPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemListView;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.shailendra.annotateview.AnnotateDiagramActivity;
import com.shailendra.annotateview.AnnotateImageDiaplayerActivity;
import com.shailendra.annotateview.AnnotateImageView;

import java.util.concurrent.CancellationException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Implements the view interface of each presenter it attaches. Callbacks this page has no use for
 * are left with empty bodies.
 */
public class PrehandoverItemListFragment extends PrehandoverItemBaseFragment
        implements PrehandoverItemListView, UnitInfoMultiListView,
        PreDefectDetailView, PreDefectDeleteOperatorView,
        PrehandoverClassTagListView,
        PreDefectSubmitMatterRemarkOperatorView {


    /**
     * Returned by Builder.getPageTag. It holds the simple class name.
     */
    public static final String PAGE_TAG = PrehandoverItemListFragment.class
            .getSimpleName();
    /**
     * Filled by PrehandoverItemListFragment$$ViewBinder. These fields are null again after
     * onDestroyView unbinds them.
     */
    RecyclerView mRecyclerView;
    /**
     * Page-level state switcher for the defect detail. Child 0 shows the content, child 1 shows
     * while loading and child 3 shows on failure.
     */
    ViewAnimator mViewAnimator;


    TextView mEmptyTv;

    TextView mFailTv;


    TextView mEmptyTvList;

    TextView mFailTvList;


    /**
     * Item-list state switcher. Children 0 to 3 are shown by the list, loading, empty and failed
     * callbacks, in that order.
     */
    ViewAnimator mViewAnimatorList;


    private PrehandoverItemListPresenter mPrehandoverItemListPresenter;
    private LayoutInflater mLayoutInflater;
    /**
     * A new adapter is made on every successful list load. It reads rows straight from the list
     * presenter and keeps no data of its own.
     */
    private PrehandoverItemListAdapter mPrehandoverItemListAdapter;
    private PrehandoverClassTagListPresenter mLongItemClassTagListPresenter;
    /**
     * The long-lead change in progress, replaced each time a new change starts. The tray-selection
     * and request callbacks read it and push it into the stored subscribers.
     */
    LongLeadItemMatter mTempLongLeadItemMatter;
    /**
     * Set when the chain subscribes to the status dialog's Observable. The dialog's options emit
     * to it and its cancel button errors it.
     */
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemStatusSubscriber;
    /**
     * Waits for a work-tray class choice. It completes from
     * showSelectedPrehandoverClassTagUiAction, and fails on the empty, fail and cancel paths.
     */
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemMalfunctionClassIdSubscriber;
    /**
     * Waits for the outcome of the change request. It is resumed by showChangeLongLeadItemSuccUi
     * or showSubmitMatterRemarkFailUi.
     */
    private Subscriber<? super LongLeadItemMatter> mRequest2ChangeLongLeadItemSubscriber;
    private UnitInfoMultiListPresenterV2 mUnitInfoMultiListPresenterV2;
    /**
     * The status dialog currently on screen. Whichever option is tapped dismisses it.
     */
    private AlertDialog mAlertDialog;
    /**
     * These three and the next three fields are found by id in findViews, not by the view binder.
     */
    TextView mTradeTv;
    TextView mUnitTv;
    TextView mPositionTv;
    private Button mAddPointMatter;
    private PreDefectDetailPresenter mPreDefectDetailPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    /**
     * Index preselected in the work-tray dialog. It is never reset, so the last entry tapped is
     * offered again in the next dialog.
     */
    int lCheckedTrayItem = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private AnnotateImageView mAnnotateImageView;
    private LinearLayout mAnnotateImageViewLl;

    private PreDefectSubmitMatterRemarkOperatorPresenter mPreDefectSubmitMatterRemarkOperatorPresenter;
    /**
     * The running long-lead chain. It is cancelled before a new chain starts and in onDestroyView.
     */
    private Subscription mChangeLongLeadItemMatterSubscription;

    /**
     * Runs before any view exists and only reaches initArgs through dataAction.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout whose ids the view binder requires, so every one of them must be
        // present in it.
        View v = inflater.inflate(
                com.welbelia.greateagle.ontolo.staff.R.layout.prehandoveritem_fragment_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PrehandoverItemListPresenter
        String loweAppStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        String malfunctionId = getMalfunctionId();
        String malfunctionClassId = getMalfunctionClassId();
        String pointName = getPointName();
        String pointLocation = getPointLocation();
        String malfunctionImageId = getMalfunctionImageId();
        // The constructor takes the point location last, after the image id. These values seed the
        // list arg that showPrehandoverItemEdition reads and the edition callback overwrites.
        mPrehandoverItemListPresenter = new PrehandoverItemListPresenter(loweAppStaffMalfunctionClassId,
                malfunctionId, malfunctionClassId, pointName, malfunctionImageId, pointLocation);
        mPrehandoverItemListPresenter.attachView(this);


        // Created with no filters. Unit info loads only after updateUnitInfoUi sets building,
        // floor and unit and reloads the first page.
        mUnitInfoMultiListPresenterV2 = new UnitInfoMultiListPresenterV2(null, null, null, 0);
        mUnitInfoMultiListPresenterV2.attachView(this);


        // The detail presenter gets its own copy of the malfunction id. The edition callback
        // updates that copy through getGetPreDefectDetailArg.
        mPreDefectDetailPresenter = new PreDefectDetailPresenter(getMalfunctionId(), getAppStaffMalfunctionClassId());
        mPreDefectDetailPresenter.attachView(this);


        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPreDefectDeleteOperatorPresenter.attachView(this);


        mPreDefectSubmitMatterRemarkOperatorPresenter = new PreDefectSubmitMatterRemarkOperatorPresenter();
        mLongItemClassTagListPresenter = new PrehandoverClassTagListPresenter();
        mLongItemClassTagListPresenter.attachView(this);

        mPreDefectSubmitMatterRemarkOperatorPresenter.attachView(this);


        // Views and listeners are set up before the two loads start, so the callbacks they trigger
        // find the layout manager and listeners ready. The first detail load passes false, while
        // the retry taps call the form with no argument.
        uiAction();
        mPreDefectDetailPresenter.updatePreDefectDetail(false);
        mPrehandoverItemListPresenter.updatePrehandoverItemList();
    }

    /**
     * Each getter reads an argument written by Builder.create. A key that differs from create
     * returns null.
     */
    private String getPointName() {
        return getArguments().getString("PointName");
    }

    private String getPointLocation() {
        return getArguments().getString("PointLocation");
    }

    /**
     * The key begins with a space. It must stay identical here, in Builder.create and in the
     * edition result extras, or the class id reads as null.
     */
    private String getMalfunctionClassId() {
        return getArguments().getString(" MalfunctionClassId");
    }

    protected String getMalfunctionImageId() {
        return getArguments().getString("MalfunctionImageId");
    }


    /**
     * Always returns the id given at creation. Edition results change the presenters' args but
     * never the fragment arguments.
     */
    private String getMalfunctionId() {
        return getArguments().getString("malfunctionId");
    }


    /**
     * Also used as the staff role string, both in the adapter and in the long-lead judgement.
     */
    private String getAppStaffMalfunctionClassId() {
        return getArguments().getString("AppStaffMalfunctionClassId");
    }

    /**
     * Views are unbound first, then every presenter is detached. Any open long-lead chain is
     * cancelled last, so its final row refresh cannot run against views that are now null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mPrehandoverItemListPresenter.detachView(false);
        mUnitInfoMultiListPresenterV2.detachView(false);
        mPreDefectDetailPresenter.detachView(false);
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);

        mPreDefectSubmitMatterRemarkOperatorPresenter.detachView(false);


        if (mChangeLongLeadItemMatterSubscription != null) {
            if (!mChangeLongLeadItemMatterSubscription.isUnsubscribed()) {
                mChangeLongLeadItemMatterSubscription.unsubscribe();
            }
        }
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Needs getView(), so it can run only from onViewCreated or later.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }


    /**
     * Binds the view-binder fields again, then looks up the six views the binder does not cover.
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
        mTradeTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TradeTv_prehandoveritem_fragment_list);
        mUnitTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.UnitTv_prehandoveritem_fragment_list);
        mPositionTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PositionTv_prehandoveritem_fragment_list);
        mAddPointMatter = (Button) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.addObjBtn_prehandoveritem_fragment_list);
        mAnnotateImageView = (AnnotateImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.AnnotateImageView_prehandoveritem_fragment_list);
        mAnnotateImageViewLl = (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.AnnotateImageViewLl_prehandoveritem_fragment_list);


    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Fallback data for showEmptyPreDefectDetailUi. It is null when the Builder was given none.
     */
    private PrehandoverPlace getPrehandoverPlace() {
        return (PrehandoverPlace) getArguments().getSerializable("PARAMETER_PrehandoverPlace");
    }

    private PreHandoverFloorPlanObj getPreHandoverFloorPlanObj() {
        return (PreHandoverFloorPlanObj) getArguments().getSerializable("PARAMETER_PreHandoverFloorPlanObj");
    }

    /**
     * The manager is kept in a field so the list layout is built once per view.
     */
    private void initViews() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Used by the adapter to inflate rows and by the status dialog to inflate its option
        // layout.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    /**
     * Wires the toolbar save action, the add button, the two retry texts and the preview tap. Each
     * listener is debounced, so repeated taps in quick succession count once.
     */
    private void setOnInteractListener() {

        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                //(1) 没有添加工项
                int lPrehandoverItemListSize = mPrehandoverItemListPresenter.getPrehandoverItemListSize();
                // Saving needs at least one item. With zero items a hint is shown and the page
                // stays open.
                if (lPrehandoverItemListSize < 1) {
                    showInfo(com.welbelia.fun.prehandover.R.string.prehandover_please_add_item);
                    return;
                }

                //(2) confirm before leaving the page
                mPreDefectDeleteOperatorPresenter.showDialogWithCancel(getString(com.welbelia.fun.prehandover.R.string.prehandover_confirm_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //(3) 返回
                                getContainerView().pageBack();
                            }
                        });


            }
        });
        // Opens the edition page. Its OK result reloads both the list and the detail.
        mAddPointMatter.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showPrehandoverItemEdition();

            }
        });

        // Both retry texts reload only the defect detail. The item list reloads through its own
        // paths.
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


        //AnnotateImageViewLl
        mAnnotateImageViewLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showPositionMarkerPage();
            }
        });

    }

    /**
     * Opens the full-screen annotate viewer for this point. The first unit info bean supplies the
     * grid size, and the tap does nothing until one has loaded. The server image is first turned
     * into a local file. The activity then starts on the main thread with that path and the stored
     * point location.
     */
    private void showPositionMarkerPage() {
        final UnitInfoBean lUnitInfoBean8Position = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        if (lUnitInfoBean8Position == null) {
            return;
        }
        mUnitInfoMultiListPresenterV2.createLocalImageFromServerObservable(lUnitInfoBean8Position)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UnitInfoBean, Observable<Result<PrehandoverItemListFragment>>>() {
                    @Override
                    public Observable<Result<PrehandoverItemListFragment>> call(UnitInfoBean unitInfoBean) {
                        int lPreHandoverFloorPlanX = lUnitInfoBean8Position.getPreHandoverFloorPlanX();
                        int lPreHandoverFloorPlanY = lUnitInfoBean8Position.getPreHandoverFloorPlanY();
                        String mImageUrl = unitInfoBean.getLocalImageUrl();
                        String mpointLocation = getPointLocation();
                        // The final true and the null argument are passed as they are. An OK
                        // result goes to showPositionMarkerPageCallBack.
                        return AnnotateImageDiaplayerActivity.start(getActivity(),
                                PrehandoverItemListFragment.this,
                                lPreHandoverFloorPlanX,
                                lPreHandoverFloorPlanY,
                                mImageUrl,
                                mpointLocation, null,
                                true);

                    }
                }).subscribe(new Action1<Result<PrehandoverItemListFragment>>() {
            @Override
            public void call(final Result<PrehandoverItemListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    Intent lIntent = result.data();
                    // targetUI() is used instead of this, so the callback reaches the fragment
                    // instance the result library returns with the result.
                    result.targetUI()
                            .showPositionMarkerPageCallBack(lIntent);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // Errors from the image download or the activity launch are only logged, and the
                // page stays as it was.
                throwable.printStackTrace();
            }
        });


    }

    private void showPositionMarkerPageCallBack(Intent intent) {

        AnnotateDiagramActivity.getGenerateImagePath(intent);
        int selectedIndex = AnnotateDiagramActivity.getSelectedIndex(intent);
        AnnotateDiagramActivity.getSelectedCoordinateValue(intent);
        String pointName = String.valueOf(selectedIndex);


    }

    /**
     * The ids come from the list presenter's arg, not the fragment arguments, so the ids from an
     * earlier edition result are passed on. The AppStaff class id still comes from the arguments.
     */
    private void showPrehandoverItemEdition() {

        PrehandoverItemServerInterface.GetPrehandoverItemListArg lGetBuzObjListArg = mPrehandoverItemListPresenter.getGetBuzObjListArg();
        String malfunctionId = lGetBuzObjListArg.getMalfunctionId();
        String malfunctionClassId = lGetBuzObjListArg.getMalfunctionClassId();


        String pointName = lGetBuzObjListArg.getPointName();
        String pointLocation = lGetBuzObjListArg.getPointLocation();
        String malfunctionImageId = lGetBuzObjListArg.getMalfunctionImageId();
        UnitInfoBean lUnitInfoBean8Position = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);

        // The unit id is required, so nothing opens until unit info has loaded.
        if (lUnitInfoBean8Position == null) {
            return;
        }
        // Subscribed without an error action, so the result library's error path is not handled
        // here.
        getContainerView().showPrehandoverItemEdition(
                getActivity(),
                this,
                null,
                null,
                getAppStaffMalfunctionClassId(),
                malfunctionId,
                malfunctionClassId,
                pointName,
                pointLocation,
                malfunctionImageId,
                lUnitInfoBean8Position.getUnitInfoId()).subscribe(new Action1<Result<PrehandoverItemListFragment>>() {
            @Override
            public void call(final Result<PrehandoverItemListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    Intent lIntent = result.data();
                    result.targetUI().showPrehandoverItemEditionCallBack(lIntent);
                }
            }
        });
    }

    /**
     * Adopts the ids returned by the edition page. The list arg and the detail arg take the new
     * values and both reload. The same three extras then become the host activity's result.
     */
    private void showPrehandoverItemEditionCallBack(Intent intent) {

        String newMalfunctionId = intent.getStringExtra("malfunctionId");
        String newMalfunctionClassId = intent.getStringExtra(" MalfunctionClassId");
        String newMalfunctionImageId = intent.getStringExtra("MalfunctionImageId");


        // Only the list arg and the detail arg change. getMalfunctionId and the other argument
        // getters keep returning the creation values.
        PrehandoverItemServerInterface.GetPrehandoverItemListArg lGetBuzObjListArg = mPrehandoverItemListPresenter.getGetBuzObjListArg();
        lGetBuzObjListArg.setMalfunctionId(newMalfunctionId);
        lGetBuzObjListArg.setMalfunctionClassId(newMalfunctionClassId);
        lGetBuzObjListArg.setMalfunctionImageId(newMalfunctionImageId);

        mPrehandoverItemListPresenter.updatePrehandoverItemList();


        mPreDefectDetailPresenter.getGetPreDefectDetailArg().setMalfunctionId(newMalfunctionId);
        mPreDefectDetailPresenter.updatePreDefectDetail();

        // Built with the same keys as Builder.create, including the leading space, so the opener
        // can read the new ids the same way.
        Intent lIntent = new Intent();
        lIntent.putExtra("malfunctionId", newMalfunctionId);
        lIntent.putExtra(" MalfunctionClassId", newMalfunctionClassId);
        lIntent.putExtra("MalfunctionImageId", newMalfunctionImageId);
        getActivity().setResult(Activity.RESULT_OK, lIntent);
    }

    /**
     * Each successful load replaces the adapter. Its constructor reads the role again before list
     * child 0 is shown.
     */
    @Override
    public void showPrehandoverItemListUi() {
        mPrehandoverItemListAdapter = new PrehandoverItemListAdapter();
        mRecyclerView.setAdapter(mPrehandoverItemListAdapter);

        mViewAnimatorList.setDisplayedChild(0);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Used when only row decorations change. It reuses the attached adapter and calls
     * notifyDataSetChanged, so the RecyclerView keeps its adapter.
     */
    public void showMatterListUi8PositionWhitoutMove() {


        // An adapter is created here when none is attached yet, for example when the defect detail
        // arrives before the item list.
        if (mPrehandoverItemListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPrehandoverItemListAdapter = new PrehandoverItemListAdapter();
            mRecyclerView.setAdapter(mPrehandoverItemListAdapter);
        } else {
            mPrehandoverItemListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The four list callbacks use children 1, 2 and 3 of mViewAnimatorList for loading, empty and
     * failed, and child 0 for the list itself.
     */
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
    public void showPrehandoverClassTagListUi4PositionClass() {

    }

    @Override
    public void showChangePositionClassSuccUi() {
    }


    /**
     * Shows the first unit's plan as a read-only preview. An exception from
     * getUnitInfoBean8Position ends the method without touching the view.
     */
    @Override
    public void showUnitInfoListUi() {

        UnitInfoBean lUnitInfoBean8Position = null;
        try {
            lUnitInfoBean8Position = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        } catch (Exception e) {
            return;
        }


        // The image loads asynchronously, and the point location is marked only once it arrives.
        mUnitInfoMultiListPresenterV2.createLocalImageFromServerObservable(lUnitInfoBean8Position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnitInfoBean>() {
                    @Override
                    public void call(UnitInfoBean unitInfoBean) {
                        mAnnotateImageView.setImageResource(unitInfoBean.getLocalImageUrl());
                        mAnnotateImageView.setSelectedCoordinateValue(getPointLocation());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


        // Applied at once, without waiting for the image: the grid size comes from the unit bean,
        // annotating and sliding are disabled, and point indexes are shown as text.
        mAnnotateImageView.setAxisCountXY(lUnitInfoBean8Position.getPreHandoverFloorPlanX(),
                lUnitInfoBean8Position.getPreHandoverFloorPlanY());
        mAnnotateImageView.disableAnnotateFun();
        mAnnotateImageView.disableSlidingFun();
        mAnnotateImageView.setShowText8PointIndex(true);
    }

    @Override
    public void showEmptyUnitInfoListUi() {


    }

    @Override
    public void showFailUnitInfoListUi() {

    }

    @Override
    public void showLoadingUnitInfoListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore) {

    }

    @Override
    public void showSelectedUnitInfoUiAction(UnitInfoBean bean) {

    }

    /**
     * Shows the formatted address in mUnitTv and makes the unit-info presenter load that unit.
     */
    private void updateUnitInfoUi(String building, String floor, String unit) {
        String lAddressFileStr = Helper_address.getAddressClerkFormatString(building, floor, unit);
        mUnitTv.setText(lAddressFileStr);


        mUnitInfoMultiListPresenterV2.getListArg().setBuilding(building);
        mUnitInfoMultiListPresenterV2.getListArg().setFloor(floor);
        mUnitInfoMultiListPresenterV2.getListArg().setUnit(unit);
        // The reload answers in showUnitInfoListUi, which fills the preview.
        mUnitInfoMultiListPresenterV2.reLoadFirstPage();


    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {
    }

    /**
     * Applies the loaded defect to the page. A null bean returns at once and leaves the loading
     * child on screen.
     */
    @Override
    public void showPreDefectDetailUi() {
        PreDefectBean lPreDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        if (lPreDefectBean == null) {
            return;
        }
        String building = lPreDefectBean.getBuilding();
        String floor = lPreDefectBean.getFloor();
        String unit = lPreDefectBean.getUnit();

        updateUnitInfoUi(building, floor, unit);


        // When true, the add button and the save action are shown. Otherwise both are hidden and
        // the page is read-only.
        Boolean isInToBeSubmit = PreDefectBeanHelper.isInToBeSubmit(lPreDefectBean);


        // Add button
        SysRes.setVisibleOrGone(mAddPointMatter, isInToBeSubmit);

        // A stored point for this class, name and image selects the location title. No match
        // selects the plain list title.
        PrehandoverPointBean prehandoverPointBean = getPrehandoverPointBean(lPreDefectBean, getMalfunctionClassId(), getMalfunctionImageId());
        int titleResId = prehandoverPointBean == null ? com.welbelia.fun.prehandover.R.string.prehandoverItem_title_list
                : com.welbelia.fun.prehandover.R.string.prehandover_Item_of_a_location;

        if (isInToBeSubmit) {
            getToolBarManager().setTitle(titleResId)
                    .showSave(true);
        } else {
            //toolBar
            getToolBarManager().setTitle(titleResId)
                    .showSave(false);
        }
        // When the defect has no matter for this class id, the position text keeps its previous
        // value.
        PrehandoverMatter lPrehandoverMatter = lPreDefectBean.getPrehandoverMatter(getMalfunctionClassId());
        if (lPrehandoverMatter != null) {
            //PositionTv
            String matterPlaceName = lPrehandoverMatter.getName();
            mPositionTv.setText(matterPlaceName);
        }

        // Refreshing the rows here makes every row's delete and status icons follow the newly
        // loaded defect state.
        showMatterListUi8PositionWhitoutMove();
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Looks up the point by the argument point name and the given image id under the given class.
     * It returns null when either the matter or the point is missing.
     */
    private PrehandoverPointBean getPrehandoverPointBean(PreDefectBean lPreDefectBean, String malfunctionClassId, String malfunctionImageId) {
        PrehandoverMatter lPrehandoverMatter = lPreDefectBean.getPrehandoverMatter(malfunctionClassId);
        if (lPrehandoverMatter == null) {
            return null;
        }
        PrehandoverPointBean lPrehandoverPointBean = lPrehandoverMatter.getPrehandoverPointBean(getPointName(), malfunctionImageId);
        return lPrehandoverPointBean;
    }

    private String getLocationName(PreDefectBean lPreDefectBean) {
        PrehandoverMatter lPrehandoverMatter = lPreDefectBean.getPrehandoverMatter(getMalfunctionClassId());
        if (lPrehandoverMatter == null) {
            return null;
        }
        PrehandoverPointBean lPrehandoverPointBean = lPrehandoverMatter.getPrehandoverPointBean(getPointName(), getMalfunctionImageId());
        if (lPrehandoverPointBean == null) {
            return null;
        }
        return lPrehandoverPointBean.getLocationName();
    }

    @Override
    public void showLoadingPreDefectDetailUi() {

        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * No defect exists yet, so unit and position text come from the Builder's floor plan object
     * and place, each only if present. Save is always offered here, and the add button keeps its
     * layout visibility.
     */
    @Override
    public void showEmptyPreDefectDetailUi() {
        PreHandoverFloorPlanObj lPreHandoverFloorPlanObj = getPreHandoverFloorPlanObj();
        if (lPreHandoverFloorPlanObj != null) {

            String building = lPreHandoverFloorPlanObj.getBuilding();
            String floor = lPreHandoverFloorPlanObj.getFloor();
            String unit = lPreHandoverFloorPlanObj.getUnit();

            updateUnitInfoUi(building, floor, unit);
        }
        // The place comes from the arguments and never changes after creation.
        PrehandoverPlace lPrehandoverPlace = getPrehandoverPlace();
        if (lPrehandoverPlace != null) {
            mPositionTv.setText(lPrehandoverPlace.getMatterPlaceName());
        }
        // Save is shown without checking isInToBeSubmit, since there is no defect bean to check.
        getToolBarManager().setTitle(com.welbelia.fun.prehandover.R.string.prehandoverItem_title_list)
                .showSave(true);

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPreDefectDetailUi() {

        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void closePage() {


    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter bean) {

    }

    /**
     * After a delete the list reloads. The current ids from the list arg become the activity
     * result, so the opener is told even though the ids did not change.
     */
    @Override
    public void showDeleteMattersSuccUi() {
        mPrehandoverItemListPresenter.updatePrehandoverItemList();

        // These are the list arg's ids, which match the fragment arguments unless an edition
        // result has replaced them.
        PrehandoverItemServerInterface.GetPrehandoverItemListArg lGetBuzObjListArg = mPrehandoverItemListPresenter.getGetBuzObjListArg();
        String newMalfunctionId = lGetBuzObjListArg.getMalfunctionId();
        String newMalfunctionClassId = lGetBuzObjListArg.getMalfunctionClassId();
        String newMalfunctionImageId = lGetBuzObjListArg.getMalfunctionImageId();

        Intent lIntent = new Intent();
        lIntent.putExtra("malfunctionId", newMalfunctionId);
        lIntent.putExtra(" MalfunctionClassId", newMalfunctionClassId);
        lIntent.putExtra("MalfunctionImageId", newMalfunctionImageId);
        getActivity().setResult(Activity.RESULT_OK, lIntent);
    }

    /**
     * Runs when the detail page returns OK. Only the list reloads; the defect detail is left as it
     * was.
     */
    private void actFromDetailPage() {
        mPrehandoverItemListPresenter.updatePrehandoverItemList();
    }

    /**
     * Carries one change through the long-lead chain. The row's bean and the role go in, and
     * getShowJudgementFunc fills the three option flags and the unmark text. The status dialog
     * sets LongLeadItemStatus, the tray dialog sets LongLeadItemMalfunctionClass and the success
     * callback sets isRequest2ChangeLongLeadItemSucc.
     */
    private class LongLeadItemMatter {
        private final PrehandoverItemBean mTargetPrehandoverItemBean;
        private boolean ifUnmarkTvVisible;
        private boolean ifFailedTvVisible;
        private boolean ifLongLeadItemTvVisible;
        /**
         * Boxed, and set by the chosen dialog option before the matter is emitted. It is sent to
         * the server in its string form.
         */
        private Integer LongLeadItemStatus;
        private PrehandoverTagBean LongLeadItemMalfunctionClass;
        public int mUnmarkTvResId;
        private String mAppStaffRole;
        public boolean isRequest2ChangeLongLeadItemSucc;

        public LongLeadItemMatter(PrehandoverItemBean mTargetPrehandoverItemBean, String appStaffRole) {
            this.mTargetPrehandoverItemBean = mTargetPrehandoverItemBean;
            mAppStaffRole = appStaffRole;
        }

        /**
         * Null when no tray was chosen, which is every status except 3. The final subscriber then
         * writes null into the bean.
         */
        public String getLongLeadItemMalfunctionClassId() {
            if (LongLeadItemMalfunctionClass == null) {
                return null;
            }
            return LongLeadItemMalfunctionClass.getMalfunctionClassId();
        }

        public String getLongLeadItemMalfunctionClassName() {
            if (LongLeadItemMalfunctionClass == null) {
                return null;
            }
            return LongLeadItemMalfunctionClass.getName();
        }
    }

    /**
     * Decides which status options the dialog offers, from the staff role and the row's current
     * long-lead status. Example: role -202 with status 2 shows the unmark option with the
     * check-pass text plus the long-lead option, and hides failed.
     */
    private Func1<LongLeadItemMatter, LongLeadItemMatter> getShowJudgementFunc() {
        return new Func1<LongLeadItemMatter, LongLeadItemMatter>() {
            @Override
            public LongLeadItemMatter call(LongLeadItemMatter longLeadItemMatter) {

                // The string switch below needs a non-null role. Only -201 and -202 map to a role
                // type; any other value keeps -1.
                int lStatus = longLeadItemMatter.mTargetPrehandoverItemBean.getLongLeadItemStatus();
                int roleType = -1;
                //(1) role of the current staff
                switch (longLeadItemMatter.mAppStaffRole) {
                    case "-201":
                        roleType = 0;
                        break;
                    case "-202":
                        roleType = 1;
                        break;
                }

                //(2) which options the status dialog offers
                switch (roleType) {
                    // Role type 0 acts only on status 1, where only the long-lead option is
                    // offered. Any other status, or role type -1, leaves all three flags false,
                    // and the filter in changeLongLeadItemMatter drops the change.
                    case 0:
                        switch (lStatus) {
                            case 1:
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                break;
                        }
                        break;
                    // Role type 1 covers statuses 1 to 4. Statuses 2 and 3 also set the unmark
                    // label. For status 5, no flag is set.
                    case 1:
                        switch (lStatus) {
                            case 1:
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                break;
                            case 2:
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.prehandover.R.string.batch2_lli_Check_Pass;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                break;
                            case 3:
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.prehandover.R.string.batch2_lli_Long_Lead_Item_Completed;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;
                                break;
                            case 4:
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                                break;
                        }
                        break;
                }
                return longLeadItemMatter;
            }
        };

    }

    /**
     * Shows the status dialog at once and returns an Observable for the dialog's handlers to feed.
     * Each option sets a status, emits once, completes and dismisses the dialog.
     */
    private Observable<LongLeadItemMatter> changeLongLeadItemStatus(final LongLeadItemMatter longLeadItemMatter) {
        LinearLayout layoutView = (LinearLayout) mLayoutInflater.inflate(
                com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_defect_layout_choose_long_lead_status, null, false);
        final TextView unmarkTv = (TextView) layoutView.findViewById(
                com.welbelia.handoverv2.creator.R.id.unmarkTv_prehandover_defect_layout_choose_long_lead_status);
        final TextView failedTv = (TextView) layoutView.findViewById(
                com.welbelia.handoverv2.creator.R.id.failedTv_prehandover_defect_layout_choose_long_lead_status);
        final TextView longLeadItemTv = (TextView) layoutView.findViewById(
                com.welbelia.handoverv2.creator.R.id.longLeadItemTv_prehandover_defect_layout_choose_long_lead_status);

        //check
        unmarkTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //(1) update
                int status = longLeadItemMatter.mTargetPrehandoverItemBean.getLongLeadItemStatus();
                // Unmark turns status 2 into 4 and any other status into 5. With the judgement
                // above, 2 becomes 4 and 3 becomes 5.
                if (status == 2) {
                    status = 4;
                } else {
                    status = 5;
                }
                longLeadItemMatter.LongLeadItemStatus = status;

                //(2) emit the chosen status
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                //dismiss
                mAlertDialog.dismiss();
            }
        });
        // The label is set only when the option is visible, because mUnmarkTvResId stays 0 unless
        // the judgement chose a text, and 0 is not a valid string resource.
        if (longLeadItemMatter.ifUnmarkTvVisible) {
            unmarkTv.setText(longLeadItemMatter.mUnmarkTvResId);
        }
        SysRes.setVisibleOrGone(unmarkTv, longLeadItemMatter.ifUnmarkTvVisible);

        //failed
        failedTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                super.showMethodPathInLogCat();
                //(1) update
                longLeadItemMatter.LongLeadItemStatus = 2;

                //(2) emit the chosen status
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                //dismiss
                mAlertDialog.dismiss();
            }
        });
        SysRes.setVisibleOrGone(failedTv, longLeadItemMatter.ifFailedTvVisible);
        //longLeadItemTv
        longLeadItemTv.setOnClickListener(new OnDebouncedClickListener() {
            // The long-lead option sets status 3, the value the next flatMap checks before asking
            // for a work tray.
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //(1) update
                longLeadItemMatter.LongLeadItemStatus = 3;

                //(2) emit the chosen status
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                //dismiss
                mAlertDialog.dismiss();
            }
        });
        SysRes.setVisibleOrGone(longLeadItemTv, longLeadItemMatter.ifLongLeadItemTvVisible);

        // setCancelable(false) keeps back and outside taps from closing the dialog without a
        // choice, which would leave the chain waiting. Cancel raises CancellationException, which
        // ends the chain in its error action.
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.prehandover.R.string.batch2_lli_Mark_the_item_as)
                .setView(layoutView)
                .setCancelable(false)
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onError
                        mLongLeadItemStatusSubscriber.onError(new CancellationException());
                    }
                }).show();

        // the dialog buttons feed this subscriber
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                // Assigned on subscribe, which flatMap does right after this method returns, so
                // the field is set before any tap can reach the handlers above.
                mLongLeadItemStatusSubscriber = subscriber;
            }
        });
    }

    /**
     * Starts the tray-class load and stores the subscriber; nothing is emitted here. The load ends
     * in showPrehandoverClassTagListUi4LongItem, or in the empty or fail callback, which error the
     * chain.
     */
    private Observable<LongLeadItemMatter> selectLongLeadItemMalfunctionClassId(LongLeadItemMatter longLeadItemMatter) {
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                //(1) show Dialog
                mLongItemClassTagListPresenter.updatePrehandoverClassTagList4LongItem();
                // Stored after the load is started. The callbacks that use it must therefore come
                // later than this call.
                mLongLeadItemMalfunctionClassIdSubscriber = subscriber;
                //(2) from showPrehandoverClassUi
            }
        });
    }

    /**
     * Offers the loaded tray names as a single choice, with lCheckedTrayItem preselected.
     */
    @Override
    public void showPrehandoverClassTagListUi4LongItem() {
        dismissLoadingDialog();
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.prehandover.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mLongItemClassTagListPresenter.getPrehandoverTagStrItems(),
                        lCheckedTrayItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Records each tap at once, even if the dialog is then cancelled.
                                lCheckedTrayItem = which;

                            }
                        })
                .setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the index to the presenter. The chain resumes only when
                        // showSelectedPrehandoverClassTagUiAction runs.
                        mLongItemClassTagListPresenter.selectPrehandoverClassTag(lCheckedTrayItem);

                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onError
                        mLongLeadItemMalfunctionClassIdSubscriber.onError(new CancellationException());
                    }
                }).show();
    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {
        showLoadingDialog(false);
    }

    /**
     * With no tray classes to choose from, status 3 cannot be completed. The chain is errored and
     * no request is sent.
     */
    @Override
    public void showEmptyPrehandoverClassTagListUi() {
        dismissLoadingDialog();
        //onError
        mLongLeadItemMalfunctionClassIdSubscriber.onError(
                new RuntimeException("showEmptyPrehandoverClassTagListUi"));
    }

    @Override
    public void showFailPrehandoverClassTagListUi() {
        dismissLoadingDialog();
        //onError
        mLongLeadItemMalfunctionClassIdSubscriber.onError(
                new RuntimeException("showFailPrehandoverClassTagListUi"));
    }

    /**
     * Resumes the chain parked in selectLongLeadItemMalfunctionClassId, with the chosen tray set
     * on the shared matter.
     */
    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean bean) {
        mTempLongLeadItemMatter.LongLeadItemMalfunctionClass = bean;
        mLongLeadItemMalfunctionClassIdSubscriber.onNext(mTempLongLeadItemMatter);
        mLongLeadItemMalfunctionClassIdSubscriber.onCompleted();
    }

    /**
     * Runs one long-lead change for a row: judge the options, drop the change if none apply, show
     * the status dialog, ask for a tray only for status 3, send the request, wait for its
     * callback, then update the bean. Example: status 2 with unmark gives 4, skips the tray dialog
     * and sends "4" with a null class id. On success the row shows the green dot icon.
     */
    private void changeLongLeadItemMatter(PrehandoverItemBean bean, String loweAppStaffRole) {
        mTempLongLeadItemMatter = new LongLeadItemMatter(bean, loweAppStaffRole);
        if (mChangeLongLeadItemMatterSubscription != null) {
            if (!mChangeLongLeadItemMatterSubscription.isUnsubscribed()) {
                mChangeLongLeadItemMatterSubscription.unsubscribe();
            }
        }
        // Only one chain runs at a time. The old subscription is cancelled above, and
        // mTempLongLeadItemMatter is replaced before the callbacks that read it can fire.
        mChangeLongLeadItemMatterSubscription = Observable.just(mTempLongLeadItemMatter)
                .map(getShowJudgementFunc())
                .filter(new Func1<LongLeadItemMatter, Boolean>() {
                    @Override
                    public Boolean call(LongLeadItemMatter longLeadItemMatter) {
                        // With no visible option the chain completes empty, so no dialog opens.
                        return longLeadItemMatter.ifUnmarkTvVisible || longLeadItemMatter.ifFailedTvVisible
                                || longLeadItemMatter.ifLongLeadItemTvVisible;
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {

                        //(1) show Dialog for status set
                        return changeLongLeadItemStatus(longLeadItemMatter);
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        //(2) status is LeadTime,showDialog for select class
                        if (longLeadItemMatter.LongLeadItemStatus == 3) {
                            return selectLongLeadItemMalfunctionClassId(longLeadItemMatter);
                        }
                        // Every status except 3 skips the tray dialog, so its class id stays null.
                        return Observable.just(longLeadItemMatter);
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        //(3) send the change request
                        Integer longLeadItemStatus = longLeadItemMatter.LongLeadItemStatus;
                        String longLeadItemMalfunctionClassId = longLeadItemMatter.getLongLeadItemMalfunctionClassId();
                        String malfunctionId = longLeadItemMatter.mTargetPrehandoverItemBean.getMalfunctionPointId();
                        // The root ids come from the fragment arguments, not from the list arg
                        // that edition results update.
                        String preHandoverRootMalfunctionId = getMalfunctionId();
                        String preHandoverRootMalfunctionClassId = getAppStaffMalfunctionClassId();
                        String placeMalfunctionClassId = getMalfunctionClassId();

                        // The outcome arrives in showChangeLongLeadItemSuccUi or
                        // showSubmitMatterRemarkFailUi. Both use the subscriber stored below,
                        // which is set when flatMap subscribes right after this returns.
                        mPreDefectSubmitMatterRemarkOperatorPresenter
                                .changeLongLeadItem(preHandoverRootMalfunctionId, String.valueOf(longLeadItemStatus), longLeadItemMalfunctionClassId
                                        , placeMalfunctionClassId, preHandoverRootMalfunctionClassId, malfunctionId);


                        //(4) completed from showChangeLongLeadItemSuccUi
                        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
                            @Override
                            public void call(final Subscriber<? super LongLeadItemMatter> subscriber) {
                                mRequest2ChangeLongLeadItemSubscriber = subscriber;
                            }
                        });
                    }
                })
                .subscribe(new Action1<LongLeadItemMatter>() {
                    @Override
                    public void call(LongLeadItemMatter longLeadItemMatter) {
                        // Only the success callback sets the flag, so the bean changes only after
                        // the server accepted the request. The class fields are overwritten as
                        // well, which clears them for statuses other than 3.
                        if (longLeadItemMatter.isRequest2ChangeLongLeadItemSucc) {
                            longLeadItemMatter.mTargetPrehandoverItemBean.setLongLeadItemStatus(longLeadItemMatter.LongLeadItemStatus);
                            longLeadItemMatter.mTargetPrehandoverItemBean.setLongLeadItemMalfunctionClassName(longLeadItemMatter.getLongLeadItemMalfunctionClassName());
                            longLeadItemMatter.mTargetPrehandoverItemBean.setLongLeadItemMalfunctionClassId(longLeadItemMatter.getLongLeadItemMalfunctionClassId());
                            //(1) update List
                            showMatterListUi8PositionWhitoutMove();

                            //update Fragment
                            updateInfoFragment();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cancel, an empty or failed tray load and a failed request all end here.
                        // They are only logged, and the bean keeps its old values.
                        throwable.printStackTrace();
                    }
                });

    }

    private void updateInfoFragment() {

    }

    /**
     * Marks success and resumes the waiting chain. It relies on changeLongLeadItemMatter having
     * stored its subscriber when the request was sent.
     */
    @Override
    public void showChangeLongLeadItemSuccUi() {

        mTempLongLeadItemMatter.isRequest2ChangeLongLeadItemSucc = true;
        //(4) onNext
        mRequest2ChangeLongLeadItemSubscriber.onNext(mTempLongLeadItemMatter);
        mRequest2ChangeLongLeadItemSubscriber.onCompleted();

        // RESULT_OK without data tells the opener that item data changed.
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);

    }

    /**
     * Errors the waiting chain, so the row keeps its old status and icon.
     */
    @Override
    public void showSubmitMatterRemarkFailUi() {
        mRequest2ChangeLongLeadItemSubscriber.onError(new RuntimeException("showSubmitMatterRemarkFailUi"));
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }


    /**
     * Reached when a row tap makes the list presenter select an item. It opens the detail page and
     * reloads the list when that page returns OK.
     */
    @Override
    public void showSelectedPrehandoverItemUiAction(PrehandoverItemBean bean) {
        getContainerView().showPrehandoverItemDetailPage(getActivity(),
                PrehandoverItemListFragment.this,
                getAppStaffMalfunctionClassId(), bean)
                .subscribe(
                        new Action1<Result<PrehandoverItemListFragment>>() {
                            @Override
                            public void call(final Result<PrehandoverItemListFragment> result) {
                                if (result.resultCode()
                                        == Activity.RESULT_OK) {
                                    // As in the other result handlers, targetUI() supplies the
                                    // fragment instance that receives the reload.
                                    result.targetUI().actFromDetailPage();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    private void initArgs() {


    }


    /**
     * PrehandoverItemListAdapter
     */

    public class PrehandoverItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The role string taken from the AppStaffMalfunctionClassId argument. It stays fixed for
         * the adapter's lifetime.
         */
        private final String mAppStaffRole;

        PrehandoverItemListAdapter() {

            mAppStaffRole = getAppStaffMalfunctionClassId();
            IsChangeLongLeadItemVisible();
        }

        /**
         * Decides whether rows offer the long-lead control. Called at every bind and again at tap
         * time, so a state change after binding is taken into account.
         */
        private boolean IsChangeLongLeadItemVisible() {
            PreDefectBean lPreDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
            if (lPreDefectBean == null) {
                return false;
            }
            Boolean ifChangeLongLeadItemVisible = false;

            // Requires a loaded defect and a role accepted by isRolePrehandover2Check.
            // getObj8State then chooses one of the five flags for the defect status, and only the
            // fourth is true here.
            if (PrehandoverRoleHelper.isRolePrehandover2Check(mAppStaffRole)) {
                int status = lPreDefectBean.getStatus();
                ifChangeLongLeadItemVisible = PreDefectBeanHelper.getObj8State(status,
                        false,
                        false,
                        false,
                        true,
                        false);
            }
            return ifChangeLongLeadItemVisible;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrehandoverItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PrehandoverItemVh lHolder = (PrehandoverItemVh) holder;
            // Rows are read from the presenter by position on every bind.
            final PrehandoverItemBean lPrehandoverItemBean = mPrehandoverItemListPresenter.getPrehandoverItemBean8Position(position);


            // The label is the tray class name, an underscore, then the issue class list as
            // String.format renders it.
            lHolder.mWorkTrayTv.setText(String.format("%s_%s",
                    lPrehandoverItemBean.getWorkTrayMalfunctionClassName(),
                    lPrehandoverItemBean.getIssueMalfunctionClassNameList()));

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at tap time, so a row rebound or moved since binding
                    // still selects the right item.
                    int lAdapterPosition = lHolder.getAdapterPosition();
                    //show detail
                    mPrehandoverItemListPresenter.selectPrehandoverItem(lAdapterPosition);
                }
            });


            // Delete is shown only while the defect is to be submitted. A successful delete
            // reloads through showDeleteMattersSuccUi.
            Boolean isInToBeSubmit = PreDefectBeanHelper.isInToBeSubmit(mPreDefectDetailPresenter.getPreDefectBean());
            SysRes.setVisibleOrGone(lHolder.deleteIv, isInToBeSubmit);
            lHolder.deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    // The bean is looked up again at tap time, not taken from this bind.
                    int lAdapterPosition = lHolder.getAdapterPosition();
                    //(1) delete
                    final PrehandoverItemBean lPrehandoverItemBean = mPrehandoverItemListPresenter.getPrehandoverItemBean8Position(lAdapterPosition);
                    mPreDefectDeleteOperatorPresenter.deleteItem(lPrehandoverItemBean);
                }
            });


            boolean ifChangeLongLeadItemVisible = IsChangeLongLeadItemVisible();

            // Default icon, kept by status 2. The image is set once at the end of the bind, after
            // the switch below has picked it.
            int mStatusIvResId = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_dot_ic;

            if (ifChangeLongLeadItemVisible) {
                //drawable mStatusIv
                lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                lHolder.mStatusIv.setImageResource(com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_dot_ic);

                //visible
                SysRes.setVisibleOrGone(lHolder.mStatusIv, true);
            } else {
                //invisible
                SysRes.setVisibleOrGone(lHolder.mStatusIv, false);
            }
            int padding = (int) SysRes.getDpDimen(getActivity(), 3);
            int lLongLeadItemStatus = lPrehandoverItemBean.getLongLeadItemStatus();
            // Statuses 3, 4 and 5 each have their own drawable. Any other value except 2 shows the
            // setting icon when the control is offered, and otherwise a white fill inset by 3dp.
            switch (lLongLeadItemStatus) {
                //(1) init
                default:

                    if (ifChangeLongLeadItemVisible) {
                        mStatusIvResId = com.welbelia.fun.handover.staff.R.mipmap.pe_long_lead_item_setting_ic;
                        lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    } else {
                        mStatusIvResId = android.R.color.white;
                        lHolder.mStatusIv.setPadding(padding, padding, padding, padding);
                    }
                    break;
                case 2:
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
                case 3:
                    mStatusIvResId = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;

                case 4:
                    mStatusIvResId = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_dot_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;

                case 5:
                    mStatusIvResId = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                    break;
            }


            // The tap checks role and state again and reads the current position before starting
            // changeLongLeadItemMatter. Without the control, the tap does nothing.
            lHolder.mStatusIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    //set long item Data
                    if (!IsChangeLongLeadItemVisible()) {
                        return;
                    }
                    PrehandoverItemBean lPrehandoverItemBean = mPrehandoverItemListPresenter.getPrehandoverItemBean8Position(lHolder.getAdapterPosition());
                    changeLongLeadItemMatter(lPrehandoverItemBean, mAppStaffRole);


                }
            });
            // Applied last, so it replaces the dot set above whenever the switch chose another
            // icon.
            lHolder.mStatusIv.setImageResource(mStatusIvResId);

            //(2)CheckBox
            lHolder.mStatusCb.setChecked(true);
            lHolder.mStatusCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                }
            });

            //judgement
            SysRes.setVisibleOrGone(lHolder.mStatusCb, false);

        }


        @Override
        public int getItemCount() {
            // The count comes from the same presenter list that onBindViewHolder reads by
            // position.
            return mPrehandoverItemListPresenter.getPrehandoverItemListSize();
        }
    }


    /**
     * Row holder. Its five views are filled by its view binder, called from the constructor.
     */
    static class PrehandoverItemVh extends RecyclerView.ViewHolder {
        ImageView deleteIv;

        TextView mWorkTrayTv;

        LinearLayout mStatusLl;

        ImageView mStatusIv;

        CheckBox mStatusCb;


        PrehandoverItemVh(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * Passes the parent so the row gets layout params, but does not attach it, because
         * RecyclerView adds the view itself.
         */
        private static PrehandoverItemVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(
                    com.welbelia.greateagle.ontolo.staff.R.layout.prehandoveritem_item_list, parent, false);

            PrehandoverItemVh holder = new PrehandoverItemVh(v);
            return holder;
        }
    }

    /**
     * Holds the fragment's arguments. It is Parcelable so it can be written to a Parcel and used
     * later to build the page. create writes each value under the key its getter reads.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemListFragment>
            implements Parcelable {

        public Builder(Context applicationContext, String loweAppStaffMalfunctionClassId,
                       String malfunctionId, String malfunctionClassId,
                       String malfunctionImageId, String pointName, String pointLocation,
                       PreHandoverFloorPlanObj preHandoverFloorPlanObj,
                       PrehandoverPlace prehandoverPlace) {
            super(applicationContext);
            mAppStaffMalfunctionClassId = loweAppStaffMalfunctionClassId;
            mMalfunctionId = malfunctionId;
            mMalfunctionClassId = malfunctionClassId;
            mMalfunctionImageId = malfunctionImageId;
            mPointName = pointName;
            mPointLocation = pointLocation;
            mPreHandoverFloorPlanObj = preHandoverFloorPlanObj;
            mPrehandoverPlace = prehandoverPlace;
        }

        /**
         * Leaves every field null, so create then stores null for every argument.
         */
        public Builder() {

        }

        @Override
        public PrehandoverItemListFragment create() {
            PrehandoverItemListFragment lContainerViewFragment = new PrehandoverItemListFragment();
            Bundle bundle = new Bundle();
            // Keys must match the fragment's getters exactly, including the leading space in the
            // class id key.
            bundle.putString("AppStaffMalfunctionClassId", mAppStaffMalfunctionClassId);
            bundle.putString("malfunctionId", mMalfunctionId);
            bundle.putString(" MalfunctionClassId", mMalfunctionClassId);
            bundle.putString("MalfunctionImageId", mMalfunctionImageId);
            bundle.putString("PointName", mPointName);
            bundle.putString("PointLocation", mPointLocation);

            bundle.putSerializable("PARAMETER_PreHandoverFloorPlanObj", mPreHandoverFloorPlanObj);
            bundle.putSerializable("PARAMETER_PrehandoverPlace", mPrehandoverPlace);
            lContainerViewFragment.setArguments(bundle);
            return lContainerViewFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        private String mAppStaffMalfunctionClassId;
        private String mMalfunctionId;
        private String mMalfunctionClassId;
        private String mMalfunctionImageId;
        private String mPointName;

        private String mPointLocation;

        private PreHandoverFloorPlanObj mPreHandoverFloorPlanObj;
        private PrehandoverPlace mPrehandoverPlace;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match Builder(Parcel): five strings, the two serializables,
            // then the point location.
            dest.writeString(mAppStaffMalfunctionClassId);
            dest.writeString(mMalfunctionId);
            dest.writeString(mMalfunctionClassId);
            dest.writeString(mMalfunctionImageId);
            dest.writeString(mPointName);
            dest.writeSerializable(mPreHandoverFloorPlanObj);
            dest.writeSerializable(mPrehandoverPlace);
            dest.writeString(mPointLocation);

        }

        /**
         * Required by Parcelable. It rebuilds a Builder through the Parcel constructor.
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

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            mAppStaffMalfunctionClassId = in.readString();
            mMalfunctionId = in.readString();
            mMalfunctionClassId = in.readString();
            mMalfunctionImageId = in.readString();
            mPointName = in.readString();
            mPreHandoverFloorPlanObj = (PreHandoverFloorPlanObj) in.readSerializable();
            mPrehandoverPlace = (PrehandoverPlace) in.readSerializable();
            mPointLocation = in.readString();
        }

    }
}
