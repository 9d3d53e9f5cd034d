/*
 * Shows a horizontal strip of appointment dates and a vertical list of time slots for one defect,
 * so the user can book a slot, decline booking, or open a handover-documents tip page. All list
 * data lives in FoaSelectionPresenter: the adapters ask it for counts, items and state colours at
 * bind time, and it drives the screen back through the FoaSelectionView callbacks such as
 * updateDateListUi, showFoaSlotListUi and go2commitOwnerInfoUi. A second presenter,
 * GetOtherInfoPresenter, is attached for the lifetime of the view and reports through the
 * GetOtherInfoView callbacks. The Builder packs the defect id and bean into the fragment
 * arguments, which are read again on the way to the owner-information page.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * 这是设置选择预约日期和时间段的fragment,所以叫 SelectionFragment
 */
public class FoaSelectionFragment extends FoaBaseFragment<FoaSelectionView, FoaSelectionPresenter>
                                implements FoaSelectionView, GetOtherInfoView {
    /**
     * Tag returned by Builder.getPageTag; it is the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = FoaSelectionFragment.class.getSimpleName();

    /**
     * Bundle keys written by Builder.create and read back in go2commitOwnerInfoUi; the two places
     * must use the same constants.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_DefectBean = "ARG_DefectBean";

    /**
     * 预约按钮
     */
    Button mReservationBtn;

    /**
     * 不预约
     */
    Button mNotReservationBtn;

    /**
     * Outer switcher: child 0 holds the date content (updateDateListUi) and child 1 the loading
     * state (showLoadingUi).
     */
    ViewAnimator mViewAnimator;

    /**
     * 空数据时显示, 点击重新加载
     */
    LinearLayout mEmptyLl;

    /**
     * Failure layout; like mEmptyLl, a tap on it asks the presenter to rebuild the selection UI.
     */
    LinearLayout mFailLl;

    /**
     * 选择datelist
     */
    RecyclerView mDateRv;

    /**
     * 选择slit的 recyclerView
     */
    RecyclerView mSlotRv;

    /**
     * 选择slit的 ViewAnimator
     */
    ViewAnimator mSlotVa;


    /**
     * Set in uiAction and used by both adapters to inflate rows, so no adapter may inflate rows
     * before onViewCreated has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily on the first list update; a null value means the RecyclerView has no adapter
     * yet.
     */
    private DateAdapter mDateAdapter;
    private SlotAdapter mSlotAdapter;

    /**
     * Tapping this layout fetches the handover documents through mGetOtherInfoPresenter and opens
     * them in a tip page.
     */
    LinearLayout mFoaDocLy;
    /**
     * Separate presenter for the documents text; it is created and attached in onViewCreated and
     * detached in onDestroyView.
     */
    private GetOtherInfoPresenter mGetOtherInfoPresenter;

    /**
     * 构造函数
     */
    public FoaSelectionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fua_creator_selection_fragment, container, false);
    }

    /**
     * Supplies the inherited presenter field that the callbacks, listeners and adapters all call
     * into.
     */
    @Override
    public FoaSelectionPresenter createPresenter() {
        return new FoaSelectionPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetOtherInfoPresenter.detachView(false);
        // Clearing both adapters makes the next list update after a view is recreated call
        // setAdapter on the new RecyclerViews, instead of only notifying an adapter that is bound
        // to the old ones.
        mDateAdapter = null;
        mSlotAdapter = null;

    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before any view exists, so nothing reached from dataAction may touch views.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view and attached before the first update, so its
        // callbacks always reach the current view.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);
        // Views must be found and listeners set before the presenter is asked to update, because
        // its callbacks use these fields right away.
        uiAction();
        presenter.updateSelectionUI();
    }

    void uiAction() {
        // The inflater comes from the activity, so the activity must already be attached when this
        // runs.
        mLayoutInflater = LayoutInflater.from(getActivity());
        findViews(getView());
        initUI();
    }

    /**
     * 初始化参数
     */
    private void initArgs() {
    }

    /**
     * Fills every view field from the inflated layout; all later UI code relies on these being
     * set.
     */
    private void findViews(View v) {
        mFoaDocLy = (LinearLayout) v.findViewById(R.id.fua_fragment_selection_fua_doc_ly);
        mNotReservationBtn = (Button) v.findViewById(R.id.NotReservationBtn_fua_fragment_selection);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_fua_fragment_selection);
        mDateRv = (RecyclerView) v.findViewById(R.id.date_rv_fua_fragment_selection);
        mSlotRv = (RecyclerView) v.findViewById(R.id.slot_rv_fua_fragment_selection);
        mSlotVa = (ViewAnimator) v.findViewById(R.id.mSlotTimeVa_fua_fragment_selection);
        mReservationBtn = (Button) v.findViewById(R.id.ReservationBtn_fua_fragment_selection);
        mEmptyLl = (LinearLayout) v.findViewById(R.id.emptyLl_fua_fragment_selection);
        mFailLl = (LinearLayout) v.findViewById(R.id.failLl_fua_fragment_selection);
    }

    /**
     * 初始化 ui 包括toolbar
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 找到views 之后需要给对应的view设置属性
     */
    private void initViews() {
        // The toolbar manager comes from the base fragment; the title is set once per view.
        mToolBarManager.setTitle(R.string.fua_Follow_up_Appointment);
        // Dates scroll sideways and slots scroll down, using the activity as the context.
        mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        // The debounced listener keeps a quick double tap from starting two reservations.
        mReservationBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.startReservation();
            }
        });

        mNotReservationBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Declining gives the host activity RESULT_OK with ARG_isShowSubmitUiNext set to
                // true and closes it, so the caller can go on to its submit step.
                Intent intent = new Intent();
                intent.putExtra("ARG_isShowSubmitUiNext", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        // 失败或空数据时点击重新加载
        OnDebouncedClickListener reloadListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateSelectionUI();
            }
        };
        // Both the fail and empty layouts share one listener that reruns the full selection
        // update.
        mFailLl.setOnClickListener(reloadListener);
        mEmptyLl.setOnClickListener(reloadListener);

        // throttleFirst passes the first tap in each two-second window and drops the rest, so
        // repeated taps start only one fetch. The subscription is never unsubscribed here.
        RxView.clicks(mFoaDocLy).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_4_HOA_FILE);
            }
        });
    }

    private void reqDatas() {

    }

    @Override
    public boolean onBackPressed() {
        // Back also returns RESULT_OK, but with the flag set to false, so the caller can tell it
        // apart from the decline button.
        Intent intent = new Intent();
        intent.putExtra("ARG_isShowSubmitUiNext", false);
        getActivity().setResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    @Override
    public void updateDateListUi() {
        // Switches to the content child first, so the list is visible even when this follows a
        // loading state.
        mViewAnimator.setDisplayedChild(0);
        // The first update only attaches the adapter, which pulls its data from the presenter.
        // Later updates refresh the rows and then scroll.
        if (null == mDateAdapter) {
            mDateAdapter = new DateAdapter();
            mDateRv.setAdapter(mDateAdapter);
        } else {
            mDateAdapter.notifyDataSetChanged();

            // The scroll waits 200 ms so the refreshed rows are laid out before the visible range
            // is measured; if no item is fully visible, the layout manager reports -1 and that
            // value goes to the presenter unchanged.
            mDateRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mDateRv.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // The presenter picks the target from the fully visible range, so the chosen
                    // date can be brought into view.
                    int position2Scroll = presenter.getDatePosition2Scroll(firstVisibleItemPosition
                            , lastVisibleItemPosition);

                    mDateRv.smoothScrollToPosition(position2Scroll);
                }
            }, 200L);
        }
    }

    @Override
    public void showLoadingFoaSlotListUi() {
        // Slot switcher children: 0 is the list, 1 is loading and 2 is empty.
        mSlotVa.setDisplayedChild(1);
    }

    @Override
    public void showFoaSlotListUi() {
        mSlotVa.setDisplayedChild(0);
        // Same lazy pattern as the date list: attach on first use, notify afterwards.
        if (mSlotAdapter == null) {
            mSlotAdapter = new SlotAdapter();
            mSlotRv.setAdapter(mSlotAdapter);
        } else {
            mSlotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyFoaSlotListUi() {
        mSlotVa.setDisplayedChild(2);
    }

    @Override
    public void showFailFoaSlotListUi() {

    }

    @Override
    public void showSelectedFoaSlotUiAction(FoaSlotBean slotBean) {

    }

    @Override
    public void go2commitOwnerInfoUi() {
        // Both values come from the arguments that Builder.create set; a fragment built without
        // the Builder has no arguments and fails here.
        String defectId = getArguments().getString(ARG_DefectId);
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
        new FoaOwnerInformationFragment.Builder(getActivity(), defectId, defectBean).display();
    }

    @Override
    public void showLoadingUi() {
        // Covers the whole selection area, not just the slot list, which has its own loading
        // child.
        mViewAnimator.setDisplayedChild(1);
    }

    //==============================================================================================
    //for other info

    @Override
    public void showLoadingOtherInfoUi(int other) {

    }

    @Override
    public void showOtherInfoUi(int other) {
        // Reads the bean the presenter stored before it called this method, and shows its content
        // under the handover-documents title.
        OtherInfoBean bean = mGetOtherInfoPresenter.getOtherInfoBean();
        String title = getString(R.string.handover_Handover_Docs);
        new FoaTipFragment.Builder(getActivity(), title, bean.getContent()).display();
    }

    @Override
    public void showEmptyOtherInfoUi(int other) {

    }

    @Override
    public void showFailOtherInfoUi(int other) {

    }


    //=================Inner class==================================================================

    private class DateAdapter extends RecyclerView.Adapter {

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false, as RecyclerView needs, so it can add and
            // recycle them itself.
            View v = mLayoutInflater.inflate(R.layout.fua_creator_item_date_v2, parent, false);
            return new DateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            // The adapter keeps no copy of the dates; each bind reads the current item from the
            // presenter.
            FoaDate date = presenter.getFoaDates8position(position);
            // The presenter returns one of the three colour strings according to the state of the
            // date at this position; text colour uses the same choice below.
            String bgColor = presenter.getObj8DataState(position, "#3F455F", "#ffffff", "#ffffff");
            dateHolder.mSelectedItemBottomBg.setBackgroundColor(Color.parseColor(bgColor));

            String textColor = presenter.getObj8DataState(position, "#3F455F", "#666666", "#666666");
            dateHolder.mWeekTv.setTextColor(Color.parseColor(textColor));
            dateHolder.mDateTv.setTextColor(Color.parseColor(textColor));

            DateTime dateTime = date.getHandoverHouseDateTime();

            dateHolder.mDateTv.setText(dateTime.toString("yyyy-MM-dd"));//eg: 2016-09-09

            // The weekday is formatted in the module's language mode and placed into a resource
            // format string; for example, a Friday in an English locale gives "Fri" inside that
            // pattern.
            String day = String.format(getString(R.string.hoa_select_hoa_date_time_week_bracket), dateTime.toString("EEE", FuaModule.getInstance().getLanguageMode()));

            dateHolder.mWeekTv.setText(day);

            // A new listener is set on every bind, which replaces the one from the row's previous
            // use.
            dateHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, because the row may have moved since it
                    // was bound.
                    int position = dateHolder.getAdapterPosition();
                    presenter.selectDate(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count always comes from the presenter, so notifyDataSetChanged is enough to show
            // new data.
            return presenter.getDateItemCount();
        }


        private class DateViewHolder extends RecyclerView.ViewHolder {

            private TextView mDateTv;

            private TextView mWeekTv;
            private TextView mSelectedItemBottomBg;


            public DateViewHolder(View itemView) {
                super(itemView);
                mDateTv = (TextView) itemView.findViewById(R.id.dateTv_fua_item_date);
                mWeekTv = (TextView) itemView.findViewById(R.id.weekTv_fua_item_date);
                mSelectedItemBottomBg = (TextView) itemView.findViewById(R.id.select_bottom_bg_tv_fua_item_date);
            }
        }
    }

    private class SlotAdapter extends RecyclerView.Adapter {
        @Override
        public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.fua_creator_item_slot_v2, parent, false);
            return new SlotViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SlotViewHolder slotHolder = (SlotViewHolder) holder;
            // Each bind reads the slot fresh from the presenter, as the date adapter does.
            FoaSlotBean foaSlot = presenter.getFoaSlot8Position(position);
            // Shows only the start time in 24-hour form, for example 09:30.
            String slotTimeTxt = String.format("%1$s", foaSlot.getStartTime().toString("HH:mm"));
            slotHolder.timeTv.setText(slotTimeTxt);
            // Three colour choices by slot state; the last is an #AARRGGBB value, which
            // Color.parseColor accepts, so that text is drawn partly transparent.
            String textColor = presenter.getObj8SlotState(position, "#FFFFFF", "#666666", "#55666666");

            slotHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(textColor));
            // The availability text depends only on isCanBook, while the colours depend on the
            // presenter's slot state.
            if (foaSlot.isCanBook()) {
                slotHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
            } else {
                slotHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);
            }
            slotHolder.timeTv.setTextColor(Color.parseColor(textColor));
            slotHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(textColor));
            String bgColor = presenter.getObj8SlotState(position, "#3F455F", "#FFFFFF", "#FFFFFF");
            slotHolder.itemView.setBackgroundColor(Color.parseColor(bgColor));
            // INVISIBLE rather than GONE keeps the marker's space, so row layout does not shift
            // when the selection changes.
            if (presenter.isCurrentSlotPositionSelected(position)) {
                slotHolder.mKeyTv.setVisibility(View.VISIBLE);
            } else {
                slotHolder.mKeyTv.setVisibility(View.INVISIBLE);
            }
            slotHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses the adapter position at click time, for the same reason as in the date
                    // list.
                    int position = holder.getAdapterPosition();
                    presenter.selectSlot(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getSlotItemCount();
        }

        private class SlotViewHolder extends RecyclerView.ViewHolder {

            private TextView timeTv;
            private TextView mKeyTv, mSurplusPlacesTv;

            public SlotViewHolder(View itemView) {
                super(itemView);
                timeTv = (TextView) itemView.findViewById(R.id.timeTv_fua_item_slot);
                mSurplusPlacesTv = (TextView) itemView.findViewById(R.id.SurplusPlacesTv_fua_item_slot);
                mKeyTv = (TextView) itemView.findViewById(R.id.keyTv_fua_item_slot);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so the analytics library can pair them into one page visit.
        MobclickAgent.onPageStart("预约修缮");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约修缮");
        MobclickAgent.onPause(getActivity());
    }

    //=================Inner class==================================================================
    public static class Builder extends FoaFragmentBuilder<FoaSelectionFragment> implements Parcelable {

        /**
         * Carried into the fragment arguments by create and also written to the parcel, so a
         * restored builder still has it.
         */
        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context context, String assistantDefectId, DefectBean defectBean) {
            super(context);
            mDefectId = assistantDefectId;
            mDefectBean = defectBean;
        }

        /**
         * Leaves both fields null; create then stores null values under the two keys.
         */
        public Builder() {
        }

        @Override
        public FoaSelectionFragment create() {
            FoaSelectionFragment fragment = new FoaSelectionFragment();
            Bundle arg = new Bundle();
            arg.putString(ARG_DefectId, mDefectId);
            arg.putSerializable(ARG_DefectBean, mDefectBean);
            fragment.setArguments(arg);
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
            // The write order must match the read order in Builder(Parcel): first the id string,
            // then the serializable bean.
            dest.writeString(this.mDefectId);
            dest.writeSerializable(this.mDefectBean);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mDefectBean = (DefectBean) in.readSerializable();
        }

        /**
         * Required by Parcelable so the builder can be rebuilt from a parcel through the protected
         * constructor.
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
