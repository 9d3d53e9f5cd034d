/*
 * Shows one defect's matters as a list, with a position filter, a page of status buttons and a
 * dialog flow for marking a matter's long lead item status. The detail presenter loads the defect
 * and calls showConDefectDetailUi, which fills the spinner and picks the button page; the row
 * adapter reads items from the same presenter. Status buttons confirm in a dialog and pass the
 * matter id list to the status presenter, whose success callback returns a result and leaves the
 * page. The long lead flow is an Rx chain whose steps wait on subscriber fields that dialog clicks
 * and presenter callbacks resolve.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionClassTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectUpdateStatusOperatorView;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.construction.handler.view.base.ConstructionActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Acts as the view for four presenters: the detail presenter held by the base class, and three
 * that it creates itself in createPresenter. Those three are attached in onViewCreated and
 * detached in onDestroyView.
 */
public class ConDefectDetailMatterListFragment
        extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter>
        implements ConDefectDetailView, ConDefectUpdateStatusOperatorView
        , ConstructionClassTagListView
        , ConDefectSubmitMatterRemarkOperatorView
{

    /**
     * Uses the simple class name as the tag that Builder.getPageTag reports for this page.
     */
    public static final String PAGE_TAG = ConDefectDetailMatterListFragment.class.getSimpleName();
    /**
     * Argument key under which Builder.create stores the defect id and createPresenter reads it
     * back. Its text differs from the constant's name, so both sides must refer to the constant
     * itself.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";
    /**
     * Result extra that carries the index chosen in showUpdateStatusSuccUi, which is 0, 1 or 2.
     */
    public static final String EXTRA_ConDefectListTargetIndex = "EXTRA_ConDefectListTargetIndex";

    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    ViewAnimator mBtnViewAnimator;
    Button mEvaluateBtn;
    Button mProcessCompleteBtn;
    Button mAcceptanceThroughBtn;
    Button mAcceptanceNotThroughBtn;
    Button mCheckThroughBtn;
    Button mCheckNotThroughBtn;
    Button mArrivedBtn;
    Spinner mPositionSp;

    /**
     * Set in initViews and used to inflate both the rows and the status-choice dialog, so neither
     * can be built before the view is created.
     */
    private LayoutInflater mLayoutInflater;
    private ConDefectUpdateStatusOperatorPresenter mConDefectUpdateStatusOperatorPresenter;

    private ConstructionClassTagListPresenter mLongItemClassTagListPresenter;
    /**
     * These subscribers are captured by Observable.create inside the long lead chain. Dialog
     * clicks and presenter callbacks finish a step by calling onNext and onCompleted, or onError,
     * on them. Each field is overwritten whenever its step is subscribed again, so callbacks
     * always reach the latest chain.
     */
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemStatusSubscriber;
    private Subscriber<? super LongLeadItemMatter> mLongLeadItemMalfunctionClassIdSubscriber;
    private Subscriber<? super LongLeadItemMatter> mRequest2ChangeLongLeadItemSubscriber;
    /**
     * The status-choice dialog, kept in a field so that its option clicks can dismiss it.
     */
    private AlertDialog mAlertDialog;
    private ConDefectSubmitMatterRemarkOperatorPresenter mConDefectSubmitMatterRemarkOperatorPresenter;
    private ConDefectListAdapter mConDefectListAdapter;
    /**
     * The running long lead chain. It is cancelled before a new chain starts and when the view is
     * destroyed.
     */
    private Subscription mChangeLongLeadItemMatterSubscription;

    /**
     * Carries one matter through the long lead chain. It holds the item to change, the staff role,
     * which dialog options to show, the status the user picked, the chosen malfunction class and
     * whether the server accepted the change.
     */
    private class LongLeadItemMatter {
        public LongLeadItemMatter(ConstructionItem matterItemBean, String appStaffRole) {
            mTargetConstructionItem = matterItemBean;
            mAppStaffRole = appStaffRole;
        }

        /**
         * The flags default to false. Any role and status that the judgement switch does not
         * handle therefore leaves all three false, and the chain's filter drops the matter.
         */
        private boolean ifLongLeadItemTvVisible, ifUnmarkTvVisible, ifFailedTvVisible;
        public int mUnmarkTvResId;
        /**
         * Stays null until a dialog option sets it. The later steps unbox it, and they only run
         * after an option has set it.
         */
        private Integer LongLeadItemStatus;
        private ConstructionTagBean LongLeadItemMalfunctionClass;
        private final ConstructionItem mTargetConstructionItem;
        public boolean isRequest2ChangeLongLeadItemSucc;
        private String mAppStaffRole;

        /**
         * Returns null unless a class was chosen, which happens only for status 3. For every other
         * status the change request is sent with a null class id.
         */
        public String getLongLeadItemMalfunctionClassId() {
            if (LongLeadItemMalfunctionClass == null) return null;
            return LongLeadItemMalfunctionClass.getMalfunctionClassId();
        }

        public String getLongLeadItemMalfunctionClassName() {
            if (LongLeadItemMalfunctionClass == null) return null;
            return LongLeadItemMalfunctionClass.getName();
        }
    }

    /**
     * Starts the long lead flow for one row. The steps run in order: judge which options to offer,
     * drop the matter if none would show, show the status dialog, ask for a malfunction class when
     * status 3 is chosen, send the change, and on success copy the result onto the item and
     * refresh. A cancel or failure arrives as an error that is only printed, so the item stays
     * untouched.
     */
    private void changeLongLeadItemMatter(ConstructionItem matterItemBean, String appStaffRole) {

        // Replaced before the chain starts, because the tag-selection and request callbacks read
        // this field rather than the value flowing through the chain.
        mTempLongLeadItemMatter = new LongLeadItemMatter(matterItemBean, appStaffRole);

        // Cancels a chain that is still waiting on a dialog or request, so only one chain runs at
        // a time.
        if(mChangeLongLeadItemMatterSubscription != null && !mChangeLongLeadItemMatterSubscription.isUnsubscribed())
            mChangeLongLeadItemMatterSubscription.unsubscribe();
        mChangeLongLeadItemMatterSubscription = Observable.just(mTempLongLeadItemMatter)
                .map(getShowJudgementFunc())
                .filter(new Func1<LongLeadItemMatter, Boolean>() {
                    @Override
                    public Boolean call(LongLeadItemMatter longLeadItemMatter) {
                        boolean ifPass = longLeadItemMatter.ifUnmarkTvVisible
                                || longLeadItemMatter.ifFailedTvVisible
                                || longLeadItemMatter.ifLongLeadItemTvVisible;
                        return ifPass;
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        return changeLongLeadItemStatus(longLeadItemMatter);
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter targetLongLeadItemMatter) {
                        // Status 3 is the long lead item option. Only that choice asks the user
                        // for a malfunction class; any other choice passes on with no class.
                        if (targetLongLeadItemMatter.LongLeadItemStatus.intValue() == 3) {

                            return selectLongLeadItemMalfunctionClassId(targetLongLeadItemMatter);
                        }

                        return Observable.just(targetLongLeadItemMatter);
                    }
                })
                .flatMap(new Func1<LongLeadItemMatter, Observable<LongLeadItemMatter>>() {
                    @Override
                    public Observable<LongLeadItemMatter> call(LongLeadItemMatter longLeadItemMatter) {
                        // Reads the values to send, for example status 5 with a null class id,
                        // which becomes the text "5" below.
                        String matterId = longLeadItemMatter.mTargetConstructionItem.getMatterId();
                        Integer longLeadItemStatus =
                                longLeadItemMatter.LongLeadItemStatus;
                        String longLeadItemMalfunctionClassId =
                                longLeadItemMatter.getLongLeadItemMalfunctionClassId();

                        mConDefectSubmitMatterRemarkOperatorPresenter.changeLongLeadItem(matterId
                                , String.valueOf(longLeadItemStatus)
                                , longLeadItemMalfunctionClassId);

                        // The request is already on its way. This Observable stays silent until
                        // showChangeLongLeadItemSuccUi or showSubmitMatterRemarkFailUi resolves
                        // the subscriber captured here.
                        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
                            @Override
                            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                                mRequest2ChangeLongLeadItemSubscriber = subscriber;
                            }
                        });
                    }
                })
                .subscribe(new Action1<LongLeadItemMatter>() {
                    @Override
                    public void call(LongLeadItemMatter longLeadItemMatter) {

                        // Copies status, class name and class id onto the row's item only after
                        // the server accepted them. It then redraws the rows without resetting
                        // scroll and asks the parent to refresh its info.
                        if (longLeadItemMatter.isRequest2ChangeLongLeadItemSucc) {
                            longLeadItemMatter.mTargetConstructionItem.setLongLeadItemStatus(longLeadItemMatter.LongLeadItemStatus);
                            longLeadItemMatter.mTargetConstructionItem.setLongLeadItemMalfunctionClassName(longLeadItemMatter.getLongLeadItemMalfunctionClassName());
                            longLeadItemMatter.mTargetConstructionItem.setLongLeadItemMalfunctionClassId(longLeadItemMatter.getLongLeadItemMalfunctionClassId());
                            showMatterListUi8PositionWhitoutMove();

                            updateInfoFragment();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Dialog cancels, empty or failed tag loads, and failed requests all end
                        // here as errors, so nothing on the item changes.
                        throwable.printStackTrace();
                    }
                })
        ;
    }

    /**
     * Refreshes the parent's info only when this fragment is hosted by
     * ConDefectDetailClerkFragment. Any other parent is left alone.
     */
    private void updateInfoFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ConDefectDetailClerkFragment) {
            ((ConDefectDetailClerkFragment) parentFragment).updateInfoFragment();
        }
    }

    // Decides which choices the long lead status dialog offers, by staff role and current status
    private Func1<LongLeadItemMatter, LongLeadItemMatter> getShowJudgementFunc() {
        return new Func1<LongLeadItemMatter, LongLeadItemMatter>() {
            @Override
            public LongLeadItemMatter call(LongLeadItemMatter longLeadItemMatter) {
                int longLeadItemStatus = longLeadItemMatter.mTargetConstructionItem.getLongLeadItemStatus();
                // A null role makes this string switch throw, which ends the chain in its error
                // action before any dialog appears.
                switch (longLeadItemMatter.mAppStaffRole) {
                    // Role "-101" gets only the long lead option, and only at status 1. Every
                    // other status leaves all options hidden.
                    case "-101":
                    {
                        switch (longLeadItemStatus) {
                            case 1: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;

                            }
                            break;
                        }
                    }
                    break;
                    // Role "-100" gets these options. Status 1 or 4 offers failed and long lead.
                    // Status 2 offers unmark, labelled with the Check Pass string, plus long lead.
                    // Status 3 offers only unmark, labelled with the Completed string.
                    case "-100":
                    {
                        switch (longLeadItemStatus) {
                            case 1: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                            }
                            break;
                            case 3: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.construction.R.string.batch2_lli_Long_Lead_Item_Completed;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = false;

                            }
                            break;
                            case 2: {
                                longLeadItemMatter.ifUnmarkTvVisible = true;
                                longLeadItemMatter.mUnmarkTvResId = com.welbelia.fun.construction.R.string.batch2_lli_Check_Pass;
                                longLeadItemMatter.ifFailedTvVisible = false;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;
                            }
                            break;
                            case 4: {
                                longLeadItemMatter.ifUnmarkTvVisible = false;
                                longLeadItemMatter.ifFailedTvVisible = true;
                                longLeadItemMatter.ifLongLeadItemTvVisible = true;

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
     * Builds and shows the status-choice dialog. It returns an Observable that emits the matter
     * once an option is tapped, or fails with CancellationException when Cancel is pressed.
     * Because the dialog is not cancelable, a back press or an outside touch cannot close it
     * without resolving the subscriber.
     */
    private Observable<LongLeadItemMatter> changeLongLeadItemStatus(final LongLeadItemMatter longLeadItemMatter) {

        LinearLayout ll = (LinearLayout) mLayoutInflater.inflate(R.layout.construction_defect_layout_choose_long_lead_status, null, false);
        TextView unmarkTv = (TextView) ll.findViewById(R.id.unmarkTv_construction_defect_layout_choose_long_lead_status);
        TextView failedTv = (TextView) ll.findViewById(R.id.failedTv_construction_defect_layout_choose_long_lead_status);
        TextView longLeadItemTv = (TextView) ll.findViewById(R.id.longLeadItemTv_construction_defect_layout_choose_long_lead_status);

        unmarkTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                int status = longLeadItemMatter.mTargetConstructionItem.getLongLeadItemStatus();
                // Unmark maps status 2 to 4 and any other current status to 5. Unmark is only
                // offered at status 2 or 3, so a status 3 item gets 5.
                longLeadItemMatter.LongLeadItemStatus = status == 2 ? 4 : 5;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();

                // The dialog has no positive button, so each option dismisses it itself after
                // emitting.
                mAlertDialog.dismiss();
            }
        });
        // The label is set only when the option is shown, because mUnmarkTvResId stays 0 in the
        // cases where it is hidden.
        if (longLeadItemMatter.ifUnmarkTvVisible) {
            unmarkTv.setText(longLeadItemMatter.mUnmarkTvResId);
        }
        SysRes.setVisibleOrGone(unmarkTv, longLeadItemMatter.ifUnmarkTvVisible);

        failedTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Failed always sends status 2, whatever the current status is.
                longLeadItemMatter.LongLeadItemStatus = 2;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                mAlertDialog.dismiss();
            }
        });
        SysRes.setVisibleOrGone(failedTv, longLeadItemMatter.ifFailedTvVisible);

        longLeadItemTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Status 3 sends the chain on to malfunction class selection before the request
                // step.
                longLeadItemMatter.LongLeadItemStatus = 3;
                mLongLeadItemStatusSubscriber.onNext(longLeadItemMatter);
                mLongLeadItemStatusSubscriber.onCompleted();
                mAlertDialog.dismiss();

            }
        });
        SysRes.setVisibleOrGone(longLeadItemTv, longLeadItemMatter.ifLongLeadItemTvVisible);

        // Stored so the option clicks can dismiss it. Each run of the flow replaces this reference
        // with a new dialog.
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.batch2_lli_Mark_the_item_as)
                .setView(ll)
                .setCancelable(false)
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mLongLeadItemStatusSubscriber.onError(new CancellationException());
                    }
                })

                .show()
        ;

        // The subscriber is captured when flatMap subscribes. Every option click and the Cancel
        // button then resolve it.
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {
                mLongLeadItemStatusSubscriber = subscriber;
            }
        });
    }

    /**
     * The matter currently in the long lead chain. The tag-selection and request callbacks update
     * and emit this object.
     */
    LongLeadItemMatter mTempLongLeadItemMatter;

    /**
     * Defers loading until the Observable is subscribed. The presenter then loads the long-item
     * class tags and answers through showConstructionClassTagListUi4LongItem,
     * showEmptyConstructionClassTagListUi or showFailConstructionClassTagListUi, each of which
     * resolves the subscriber stored here.
     */
    private Observable<LongLeadItemMatter> selectLongLeadItemMalfunctionClassId(LongLeadItemMatter matterItemBean) {
        return Observable.create(new Observable.OnSubscribe<LongLeadItemMatter>() {
            @Override
            public void call(Subscriber<? super LongLeadItemMatter> subscriber) {

                mLongItemClassTagListPresenter.updateConstructionClassTagList4LongItem();
                mLongLeadItemMalfunctionClassIdSubscriber = subscriber;

            }
        });

    }

    /**
     * Selected index in the class dialog. It persists across dialogs, so the last tapped choice is
     * preselected the next time, starting from the first tag.
     */
    int lCheckedTrayItem = 0;

    @Override
    public void showConstructionClassTagListUi4LongItem() {
        dismissLoadingDialog();

        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mLongItemClassTagListPresenter.getConstructionTagStrItems()
                        , lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        lCheckedTrayItem = which;

                    }
                })
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mLongItemClassTagListPresenter.selectConstructionClassTag(lCheckedTrayItem);
                        dialogInterface.dismiss();

                    }
                })
                .setCancelable(false)
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel ends the chain with CancellationException before any change
                        // request is sent.
                        mLongLeadItemMalfunctionClassIdSubscriber.onError(new CancellationException());
                    }
                })

                .show()
        ;
    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showEmptyConstructionClassTagListUi() {
        dismissLoadingDialog();

        // An empty tag list ends the chain as an error, so no status change is sent.
        mLongLeadItemMalfunctionClassIdSubscriber.onError(new RuntimeException("showEmptyConstructionClassTagListUi"));
    }

    @Override
    public void showLoadingConstructionClassTagListUi() {
        showLoadingDialog(false);

    }

    @Override
    public void showFailConstructionClassTagListUi() {
        dismissLoadingDialog();
        // A failed tag load also ends the chain as an error, after the loading dialog is closed.
        mLongLeadItemMalfunctionClassIdSubscriber.onError(new RuntimeException("showFailConstructionClassTagListUi"));
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showSelectedConstructionClassTagUiAction(ConstructionTagBean constructionTagBean) {
        mTempLongLeadItemMatter.LongLeadItemMalfunctionClass = constructionTagBean;

        mLongLeadItemMalfunctionClassIdSubscriber.onNext(mTempLongLeadItemMatter);
        mLongLeadItemMalfunctionClassIdSubscriber.onCompleted();

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {
        // Marks success, so the chain's final action copies the new values onto the item.
        mTempLongLeadItemMatter.isRequest2ChangeLongLeadItemSucc = true;
        mRequest2ChangeLongLeadItemSubscriber.onNext(mTempLongLeadItemMatter);
        mRequest2ChangeLongLeadItemSubscriber.onCompleted();


    }

    @Override
    public void showSubmitMatterRemarkFailUi() {
        // A failed change request ends the chain as an error and leaves the row as it was.
        mRequest2ChangeLongLeadItemSubscriber.onError(new RuntimeException("showSubmitMatterRemarkFailUi"));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.construction_defect_fragment_detail_matter_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public ConDefectDetailPresenter createPresenter() {
        String conDefectId = getArguments().getString(ARG_ConDefectId);

        mConDefectUpdateStatusOperatorPresenter = new ConDefectUpdateStatusOperatorPresenter(conDefectId, getAppStaffRole());
        mConDefectSubmitMatterRemarkOperatorPresenter = new ConDefectSubmitMatterRemarkOperatorPresenter();
        mLongItemClassTagListPresenter = new ConstructionClassTagListPresenter();
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new ConDefectDetailPresenter(conDefectId, appStaffRole);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        uiAction();

        presenter.updateConDefectDetail(true);

        mConDefectUpdateStatusOperatorPresenter.attachView(this);
        mLongItemClassTagListPresenter.attachView(this);
        mConDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        mLongItemClassTagListPresenter.detachView(false);
        mConDefectUpdateStatusOperatorPresenter.detachView(false);
        mConDefectSubmitMatterRemarkOperatorPresenter.detachView(false);

        if (mChangeLongLeadItemMatterSubscription != null && !mChangeLongLeadItemMatterSubscription.isUnsubscribed()) {
            mChangeLongLeadItemMatterSubscription.unsubscribe();
        }
    }


    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // Hides the toolbar's remark action on this page.
        getToolBarManager().showRemark(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The row adapter and the status dialog both need this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Every button handler below is debounced, and every status change except evaluation goes
        // through a confirmation dialog first.
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                ConDefectBean conDefectBean = presenter.getConDefectBean();
                String conDefectId = conDefectBean.getMalfunctionId();
                ConDefectActivity.startConDefectSubmitEvaluate(
                        getActivity(), ConDefectDetailMatterListFragment.this, conDefectId, conDefectBean, getAppStaffRole())
                        .subscribe(new Action1<Result<ConDefectDetailMatterListFragment>>() {
                            @Override
                            public void call(Result<ConDefectDetailMatterListFragment> result) {
                                // Only an OK result counts. The update is then reported as
                                // operation 1, which sends target index 2 back to the caller.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    result.targetUI().showUpdateStatusSuccUi(1);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                ;
            }
        });

        mProcessCompleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_rectified), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mConDefectUpdateStatusOperatorPresenter.processComplete();
                    }
                });


            }
        });

        mAcceptanceThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Blocks acceptance while the presenter reports an item that has not passed; the
                // user only sees a message.
                if(presenter.checkIfHasUnPassItem()){
                    showInfo(com.welbelia.fun.construction.R.string.batch2_lli_Exist_failed_item);
                }else{
                    presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_accepted), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The id list is read when the dialog is confirmed, not when the
                            // button was tapped.
                            String matterIdList = presenter.getMatterIdList();
                            mConDefectUpdateStatusOperatorPresenter.acceptanceThrouth(matterIdList);

                        }
                    });
                }
            }
        });

        mAcceptanceNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_is_all_defects_no_accepted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String matterIdList = presenter.getMatterIdList();

                        mConDefectUpdateStatusOperatorPresenter.acceptanceNotThrouth(matterIdList);

                    }
                });
            }
        });

        mCheckThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Check-through is blocked by the same unpassed-item test as acceptance.
                if(presenter.checkIfHasUnPassItem()){
                    showInfo(com.welbelia.fun.construction.R.string.batch2_lli_Exist_failed_item);
                }else{


                    presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_is_Long_lead_items_involved), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String matterIdList = presenter.getMatterIdList();
                            mConDefectUpdateStatusOperatorPresenter.checkThrouth(matterIdList);

                        }
                    });
                }


            }
        });

        mCheckNotThroughBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_is_Long_lead_items_no_involved), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.checkNotThrouth(matterIdList);

                    }
                });
            }
        });

        mArrivedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                presenter.showDialogWithCancel(getString(com.welbelia.fun.construction.R.string.construction_detail_has_followed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String matterIdList = presenter.getMatterIdList();
                        mConDefectUpdateStatusOperatorPresenter.hasFollow(matterIdList);

                    }
                });
            }
        });
    }


    @Override
    public void showConDefectDetailUi() {
        initInfo(presenter.getConDefectBean());
        initConDefectList();

        getConstructionUser().subscribe(new Action1<ConstructionUserInterface>() {
            @Override
            public void call(ConstructionUserInterface constructionUserInterface) {
                ConDefectBean conDefectBean = presenter.getConDefectBean();
                int status = conDefectBean.getStatus();
                boolean ifWaiting = ConDefectBeanHelper.isIfWaiting(status, getAppStaffRole());
                // The button page shows only when the defect is waiting on this role and did not
                // come from a PDF. Otherwise it is hidden and its displayed child is left
                // unchanged.
                boolean showBtnAnimator = ifWaiting && conDefectBean.getFromType() != ConDefectBean.FROM_TYPE_Pdf;
                if (showBtnAnimator) {
                    // The child index comes from ConDefectBeanHelper.getObj8State, given the
                    // status and the listed candidates.
                    int obj8State = ConDefectBeanHelper.getObj8State(status, null
                            , 4
                            , 0
                            , 0
                            , 1
                            , 2
                            , 3
                            , null);
                    mBtnViewAnimator.setDisplayedChild(obj8State);
                }
                SysRes.setVisibleOrGone(mBtnViewAnimator, showBtnAnimator);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Fills the position spinner with an "all" entry followed by one place name per matter. The
     * selected index is passed unchanged to presenter.selectPosition, so index 0 is the "all"
     * entry and index i is matter i-1. For example, with two matters, index 2 names the second
     * matter.
     */
    private void initConDefectList() {

        ArrayList<String> positionList = new ArrayList<>();
        positionList.add(getString(com.welbelia.fun.construction.R.string.construction_defect_detail_all));
        List<ConstructionMatter> constructionMatterList = presenter.getConstructionMatterList();
        for (ConstructionMatter constructionMatter : constructionMatterList) {
            positionList.add(constructionMatter.getMatterPlaceName());
        }
        // convert fills the closed spinner view and convert4DropDown fills each dropdown row, each
        // using its own text view id.
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(
                getActivity()
                , R.layout.construction_defect_item_spinner
                , R.layout.construction_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_construction_defect_item_spinner, data);

            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_construction_defect_item_spinner1, data);
            }
        };
        adapter.addAll(positionList);
        mPositionSp.setAdapter(adapter);

        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.selectPosition(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void showEmptyConDefectDetailUi() {

    }

    @Override
    public void showFailConDefectDetailUi() {

    }

    @Override
    public void showLoadingConDefectDetailUi() {

    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter conDefectBean) {

        ConstructionActivity.startConDefectEditor(getActivity(), conDefectBean.getMatterId());


    }

    @Override
    public void showMatterListUi8Position() {
        // A new adapter resets scroll and reads the role and status flags again.
        mConDefectListAdapter = new ConDefectListAdapter();
        mRecyclerView.setAdapter(mConDefectListAdapter);

    }

    /**
     * Refreshes the rows in place, keeping the scroll position and the adapter's existing flags. A
     * new adapter is built only if none is set yet.
     */
    public void showMatterListUi8PositionWhitoutMove() {
        if (mConDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mConDefectListAdapter.notifyDataSetChanged();
        } else {
            mConDefectListAdapter = new ConDefectListAdapter();
            mRecyclerView.setAdapter(mConDefectListAdapter);
        }
    }

    /**
     * Opens the item detail. An OK result reloads the defect detail on the fragment instance
     * returned with that result.
     */
    private void startConstructionItemDetail(ConstructionItem matterItemBean) {
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");

        ConstructionActivity.startConstructionItemDetailV2(getActivity()
                , ConDefectDetailMatterListFragment.this
                , matterItemBean
                , appStaffRole)
                .subscribe(new Action1<Result<ConDefectDetailMatterListFragment>>() {
                    @Override
                    public void call(Result<ConDefectDetailMatterListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actAfterMatterItemChange();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        ;

    }

    private void actAfterMatterItemChange() {
        presenter.updateConDefectDetail();


    }


    /**
     * Rows come straight from the detail presenter by position. The constructor fixes the role and
     * status flags once, so notifyDataSetChanged keeps them and only a new adapter recomputes
     * them.
     */
    public class ConDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String mAppStaffRole;

        public ConDefectListAdapter() {
            mAppStaffRole = getArguments().getString("ARG_AppStaffRole");

            boolean isPurchaseRole = "-101".equals(mAppStaffRole);
            boolean isProjectEngineerRole = "-100".equals(mAppStaffRole);

            int status = presenter.getConDefectBean().getStatus();

            // Always false, so the visibility call near the end of onBindViewHolder hides the
            // status icon on every row.
            mIfLongLeadItemIvVisible = false;

            mIfCbVisible = ConDefectBeanHelper.getObj8State(status, false, false, false, false, false, isProjectEngineerRole, false, false);
            // The status icon can be tapped for role "-101" at status 3, role "-100" at status 5,
            // or any role at status 6. For example, role "-100" at status 3 cannot tap it.
            mIfChangeLongLeadItemVisible = (isPurchaseRole && 3 == status)
                    || (isProjectEngineerRole && 5 == status)
                    || (6 == status);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ConDefectVh.newHolder(mLayoutInflater, parent);
        }

        private boolean mIfChangeLongLeadItemVisible, mIfLongLeadItemIvVisible, mIfCbVisible;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ConDefectVh lHolder = (ConDefectVh) holder;

            // Looks up the item for this row from the presenter's list by position.
            ConstructionItem matterItemBean = presenter.getMatterItemBean8Position(position);

            lHolder.mSubjectMalfunctionClassNameTv.setText(matterItemBean.getSubjectMalfunctionClassName());
            lHolder.mLocationNameTv.setText(matterItemBean.getLocationName());
            lHolder.mContentTv.setText(matterItemBean.getIssueMalfunctionClassNameList());

            // Long lead statuses 2 to 5 each pick a fixed icon. Any other value shows the settings
            // icon if changing is allowed, and otherwise a white fill with 3dp padding. Padding is
            // set in every branch because holders are recycled.
            int imgRes;
            int dp3 = (int) SysRes.getDpDimen(getActivity(), 3);
            int longLeadItemStatus = matterItemBean.getLongLeadItemStatus();
            switch (longLeadItemStatus) {
                case 2: {
                    imgRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_dot_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                }
                break;
                case 3: {
                    imgRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_ic;

                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);
                }
                break;
                case 4: {
                    imgRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_dot_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);

                }
                break;
                case 5: {
                    imgRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_ic;
                    lHolder.mStatusIv.setPadding(0, 0, 0, 0);

                }
                break;
                default: {
                    if (mIfChangeLongLeadItemVisible) {
                        imgRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_setting_ic;
                        lHolder.mStatusIv.setPadding(0, 0, 0, 0);

                    } else {
                        lHolder.mStatusIv.setPadding(dp3, dp3, dp3, dp3);
                        imgRes = android.R.color.white;
                    }
                }
            }

            // Looks up the item at click time by adapter position, so a moved row still changes
            // the right matter. Taps do nothing unless changing is allowed for this adapter.
            lHolder.mStatusIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    if (!mIfChangeLongLeadItemVisible) return;
                    ConstructionItem matterItemBean = presenter.getMatterItemBean8Position(lHolder.getAdapterPosition());
                    changeLongLeadItemMatter(matterItemBean, mAppStaffRole);


                }
            });

            lHolder.mStatusIv.setImageResource(imgRes);

            int noOfDefects = matterItemBean.getNoOfDefects();
            // Fills the total format with the defect count as text; for example, 7 becomes "7".
            lHolder.mPositionTv.setText(String.format(
                    getString(R.string.construction_Total_N)
                    , "" + noOfDefects));

            boolean hasImage = matterItemBean.isPictureItemType();

            SysRes.setVisibleOrGone(lHolder.mIv, hasImage);

            // The comment count is hidden on every row.
            SysRes.setVisibleOrGone(lHolder.mCommentQtyTv, false);

            // Loads the image only for picture items; other rows keep the image view hidden.
            if (hasImage) {
                new ImageBuilder().display(

                        lHolder.mIv
                        , matterItemBean.getImageUrl()
                );
            }


            // Looks up the item by the holder's current position when tapped, then opens that
            // item's detail.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();

                    ConstructionItem matterItemBean = presenter.getMatterItemBean8Position(lHolder.getAdapterPosition());

                    startConstructionItemDetail(matterItemBean);


                }
            });

            boolean statusChecked = matterItemBean.isStatusChecked();
            // The listener from the previous bind still sees this setChecked call. Because it
            // reads the holder's current position, it writes the value the item already has.
            lHolder.mStatusCb.setChecked(statusChecked);
            lHolder.mStatusCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ConstructionItem matterItemBean = presenter.getMatterItemBean8Position(lHolder.getAdapterPosition());
                    matterItemBean.setStatusChecked(b);

                }
            });

            SysRes.setVisibleOrGone(lHolder.mStatusIv, mIfLongLeadItemIvVisible);
            // The checkbox is hidden on every row, though its checked state is still kept in step
            // with the item.
            SysRes.setVisibleOrGone(lHolder.mStatusCb, false);


            // Only the last row gets 70dp of bottom padding. For example, with 5 items, position 4
            // is padded and positions 0 to 3 get 0, which also clears padding left on a recycled
            // holder.
            int pb = (position == getItemCount() - 1) ? ((int) SysRes.getDpDimen(getActivity(), 70)) : 0;
            lHolder.mContainerLl.setPadding(0, 0, 0, pb);
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter on each call, so it follows the presenter's
            // current list.
            return presenter.getMatterItemBeanListSize();
        }
    }

    public static class ConDefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mCommentQtyTv;
        ImageView mStatusIv;
        CheckBox mStatusCb;
        TextView mLocationNameTv;
        TextView mSubjectMalfunctionClassNameTv;
        TextView mContentTv;
        TextView mPositionTv;
        LinearLayout mStatusLl;
        LinearLayout mContainerLl;


        /**
         * Inflates without attaching to the parent, because RecyclerView adds the row itself.
         */
        private static ConDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ConDefectVh(inflater.inflate(R.layout.construction_item_defect_matter, parent, false));
        }

        public ConDefectVh(View itemView) {
            super(itemView);
            // Binds the row's views once per holder, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void showUpdateStatusSuccUi(int requestOperation) {
        presenter.updateConDefectDetail();

        Intent intent = new Intent();
        int targetIndex = 2;
        switch (requestOperation) {
            case 4:
            case 6: {
                targetIndex = 0;
            }
            break;
            case 8: {
                targetIndex = 1;
            }
            break;
        }
        intent.putExtra(EXTRA_ConDefectListTargetIndex, targetIndex);


        getActivity().setResult(Activity.RESULT_OK, intent);

        getContainerView().pageBack();

    }

    @Override
    public void showSubmitCheckUi() {
        ConDefectBean conDefectBean = presenter.getConDefectBean();

        ConDefectActivity.startConDefectSubmitCheck(getActivity(), this, conDefectBean, getAppStaffRole())
                .subscribe(new Action1<Result<ConDefectDetailMatterListFragment>>() {
                    @Override
                    public void call(Result<ConDefectDetailMatterListFragment> result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void closePage() {
        // Leaves this page through the container without setting a result.
        getContainerView().pageBack();
    }


    private void initArgs() {
    }

    private void initInfo(ConDefectBean conDefectBean) {
    }

    @Override
    public void showConstructionClassTagListUi4PositionClass() {

    }

    @Override
    public void showConstructionClassTagListUi4ConDefectClass() {

    }


    /**
     * Builds the fragment with its defect id and role as arguments. It is also Parcelable,
     * carrying those same two strings.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectDetailMatterListFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;


        public Builder(Context parentContext, String appStaffRole, String conDefectId) {
            super(parentContext);
            this.mAppStaffRole = appStaffRole;
            this.mConDefectId = conDefectId;
        }

        @Override
        public ConDefectDetailMatterListFragment create() {

            ConDefectDetailMatterListFragment fragment = new ConDefectDetailMatterListFragment();
            Bundle args = new Bundle();
            // These keys must match the ones read in createPresenter, startConstructionItemDetail
            // and the row adapter.
            args.putString(ARG_ConDefectId, this.mConDefectId);
            args.putString("ARG_AppStaffRole", this.mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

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
