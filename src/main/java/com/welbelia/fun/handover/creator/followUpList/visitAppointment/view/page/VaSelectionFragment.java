/*
 * Shows a visit-appointment booking screen with a horizontal list of dates above a vertical list
 * of time slots, plus a button to book and a button to skip booking. The VaSelectionPresenter
 * holds all list state and drives the screen through the VaSelectionView callbacks. The two
 * adapters read items, counts, colours and selection back from it on every bind. A second
 * presenter, GetOtherInfoPresenter, lives only while the view exists and opens a document tip when
 * the document area is tapped. Results reach the host activity through the boolean extra
 * "ARG_isShowSubmitUiNext", and Builder carries the defect id and bean into the fragment's
 * arguments.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSelectionView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Acts as the view for two presenters: the base-class presenter for dates and slots, and
 * mGetOtherInfoPresenter for the document tip.
 */
public class VaSelectionFragment extends VaBaseFragment<VaSelectionView, VaSelectionPresenter> implements VaSelectionView, GetOtherInfoView {
  /**
   * Returned by Builder.getPageTag, so every page built by Builder shares this simple class name
   * as its tag.
   */
  public static final String PAGE_TAG = VaSelectionFragment.class.getSimpleName();
  /**
   * Set in uiAction and used by both adapters' onCreateViewHolder, so no adapter may inflate rows
   * before onViewCreated has run.
   */
  private LayoutInflater mLayoutInflater;

  LinearLayout mVaDocLy;
  Button mNotReservationBtn;
  /**
   * Child 0 holds the date and slot content, and child 1 is the loading state shown by
   * showLoadingUi.
   */
  ViewAnimator mViewAnimator;

  RecyclerView mDateRv;

  RecyclerView mSlotRv;
  /**
   * Child 0 is the slot list, 1 is its loading state and 2 its empty state, matching the
   * showXxxVaSlotListUi callbacks.
   */
  ViewAnimator mSlotVa;

  Button mReservationBtn;

  LinearLayout mEmptyLl;
  LinearLayout mFailLl;

  /**
   * Both stay null until the first list update creates them, so a null adapter is how the update
   * methods tell a first show from a refresh.
   */
  private DateAdapter mDateAdapter;
  private SlotAdapter mSlotAdapter;
  private GetOtherInfoPresenter mGetOtherInfoPresenter;

  /**
   * The argument keys are written by Builder.create and read back in go2commitOwnerInfoUi.
   */
  public static final String ARG_DefectId = "ARG_DefectId";
  public static final String ARG_DefectBean = "ARG_DefectBean";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fua_creator_selection_fragment, container, false);
  }

  @Override
  public VaSelectionPresenter createPresenter() {
    return new VaSelectionPresenter();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the attachView in onViewCreated, so a rebuilt view always gets a fresh
    // GetOtherInfoPresenter.
    mGetOtherInfoPresenter.detachView(false);
    // Nulling the adapters makes the next update build new ones and attach them to the new
    // RecyclerViews; otherwise notifyDataSetChanged would go to an adapter bound to the old,
    // destroyed view.
    mDateAdapter = null;
    mSlotAdapter = null;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs at attach time, before any view exists, so dataAction must not touch views.
    dataAction();
  }

  void dataAction() {
    initArgs();
    reqDatas();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    mGetOtherInfoPresenter.attachView(this);
    uiAction();
    // Asked only after uiAction, because the presenter's callbacks use the views that findViews
    // looks up.
    presenter.updateSelectionUI();
  }

  void uiAction() {
    mLayoutInflater = LayoutInflater.from(getActivity());
    findViews(getView());
    initUI();
  }

  private void findViews(View view) {
    mVaDocLy = (LinearLayout) view.findViewById(R.id.fua_fragment_selection_fua_doc_ly);
    mNotReservationBtn = (Button) view.findViewById(R.id.NotReservationBtn_fua_fragment_selection);
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_fua_fragment_selection);

    mDateRv = (RecyclerView) view.findViewById(R.id.date_rv_fua_fragment_selection);

    mSlotRv = (RecyclerView) view.findViewById(R.id.slot_rv_fua_fragment_selection);
    mSlotVa = (ViewAnimator) view.findViewById(R.id.mSlotTimeVa_fua_fragment_selection);

    mReservationBtn = (Button) view.findViewById(R.id.ReservationBtn_fua_fragment_selection);
    mEmptyLl = (LinearLayout) view.findViewById(R.id.emptyLl_fua_fragment_selection);
    mFailLl = (LinearLayout) view.findViewById(R.id.failLl_fua_fragment_selection);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }


  /**
   * The date list scrolls horizontally and the slot list vertically. Both get their adapters
   * later, from the presenter callbacks.
   */
  private void initViews() {
    //toolbar
    mToolBarManager.setTitle(R.string.fua_Follow_up_Appointment);
    //date
    mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    //slot
    mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
  }


  @Override
  public boolean onBackPressed() {
    // Leaving with back sends false, so the host is told not to show the submit step next, unlike
    // the skip button.
    Intent intent = new Intent();
    intent.putExtra("ARG_isShowSubmitUiNext", false);
    getActivity().setResult(Activity.RESULT_OK, intent);
    return super.onBackPressed();
  }

  private void setOnInteractListener() {
    // Booking is handed to the presenter. The debounced listener keeps quick double taps from
    // starting it twice.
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

        // Skipping sends true to the host and then closes the activity, unlike back, which only
        // leaves through the base class.
        Intent intent = new Intent();
        intent.putExtra("ARG_isShowSubmitUiNext", true);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
      }
    });
    // One listener is shared by the fail and empty panels, so tapping either reloads the whole
    // selection through updateSelectionUI.
    final OnDebouncedClickListener refreshClickListener = new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        presenter.updateSelectionUI();
      }
    };
    mFailLl.setOnClickListener(refreshClickListener);
    mEmptyLl.setOnClickListener(refreshClickListener);
    // throttleFirst lets the first tap through and drops any further taps in the next 2 seconds.
    // For example, taps at 0 s, 1 s and 2.5 s give two requests.
    RxView.clicks(mVaDocLy)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_4_HOA_FILE);
          }
        });
  }


  //region about date
  @Override
  public void updateDateListUi() {
    // Switches back to the content child, in case showLoadingUi had shown the loading child.
    mViewAnimator.setDisplayedChild(0);
    if (mDateAdapter == null) {
      mDateAdapter = new DateAdapter();
      mDateRv.setAdapter(mDateAdapter);
    } else {
      mDateAdapter.notifyDataSetChanged();

      // The 200 ms delay gives the RecyclerView time to lay out after notifyDataSetChanged before
      // the fully visible range is read. The presenter turns that first and last position into the
      // item to scroll to. Either position can be -1 (RecyclerView.NO_POSITION) when no item is
      // fully visible.
      mDateRv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              LinearLayoutManager layoutManager = ((LinearLayoutManager) mDateRv.getLayoutManager());
                              int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                              int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                              int scroll2Positon = presenter.getDatePosition2Scroll(firstVisibleItemPosition, lastVisibleItemPosition);

                              mDateRv.smoothScrollToPosition(scroll2Positon);
                            }
                          },
          200);

    }
  }


  /**
   * Draws one cell per date. The item count and each date come from the presenter, so changing the
   * presenter's data plus notifyDataSetChanged is the only way to change the list.
   */
  private class DateAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = mLayoutInflater.inflate(R.layout.fua_creator_item_date_v2, parent, false);
      return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      final DateViewHolder viewHolder = (DateViewHolder) holder;

      VaDate vaDate = presenter.getVaDates8position(position);

      //selected item bottom background
      String selectedBottomBackgroundColor = presenter.getObj8DataState(position, "#3F455F", "#ffffff", "#ffffff");
      // The presenter gets three candidate colours and returns the one for this position's state.
      // The same choice colours the bottom bar and, just below, both text views.
      viewHolder.mSelectedItemBottomBg.setBackgroundColor(Color.parseColor(selectedBottomBackgroundColor));

      //week、date text color
      String weekTextColor = presenter.getObj8DataState(position, "#3F455F", "#666666", "#666666");
      viewHolder.mWeekTv.setTextColor(Color.parseColor(weekTextColor));
      viewHolder.mDateTv.setTextColor(Color.parseColor(weekTextColor));

      //date text
      DateTime startTime = vaDate.getHandoverHouseDateTime();
      // The handover date is shown as year-month-day, for example 2-digit month and day after a
      // 4-digit year.
      String dateString = startTime.toString("yyyy-MM-dd");
      viewHolder.mDateTv.setText(dateString);
      //week text
      String weekString = String.format(getString(R.string.hoa_select_hoa_date_time_week_bracket), startTime.toString("EEE", VaModule.getInstance().getLanguageMode()));
      // The weekday is abbreviated with pattern "EEE" in the locale from VaModule's language mode,
      // then wrapped by the bracketed string resource.
      viewHolder.mWeekTv.setText(weekString);
      //click item
      viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          // The position is read at click time, not the one captured at bind, because the list may
          // have changed since the bind. During a pending update it can be -1, which the presenter
          // then receives.
          int position = viewHolder.getAdapterPosition();
          presenter.selectDate(position);
        }
      });
    }

    @Override
    public int getItemCount() {
      return presenter.getDateItemCount();
    }

    /**
     * Caches the three views of a date cell so binding doesn't look them up again.
     */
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
//endregion

  //region about slot

  @Override
  public void showLoadingVaSlotListUi() {
    // Shows only the slot area's loading child. The date list stays visible.
    mSlotVa.setDisplayedChild(1);
  }

  @Override
  public void showVaSlotListUi() {
    mSlotVa.setDisplayedChild(0);
    // The same first-time versus refresh rule as the date list, but without any scrolling.
    if (mSlotAdapter == null) {
      mSlotAdapter = new SlotAdapter();
      mSlotRv.setAdapter(mSlotAdapter);
    } else {
      mSlotAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showFailVaSlotListUi() {

  }

  @Override
  public void showEmptyVaSlotListUi() {
    mSlotVa.setDisplayedChild(2);
  }

  @Override
  public void showSelectedVaSlotUiAction(VaSlotBean vaSlot) {

  }

  @Override
  public void go2commitOwnerInfoUi() {
    // Relies on the arguments that Builder.create set. A fragment made any other way has no
    // arguments, and this call would fail.
    String defectId = getArguments().getString(ARG_DefectId);
    DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
    new VaOwnerInformationFragment.Builder(getActivity(), defectId, defectBean)
        .display();
  }

  /**
   * Draws one row per slot for the date the presenter has selected. Time, availability text,
   * colours and the selection key all come from the presenter.
   */
  private class SlotAdapter extends RecyclerView.Adapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = mLayoutInflater.inflate(R.layout.fua_creator_item_slot_v2, parent, false);
      return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

      SlotViewHolder viewHolder = (SlotViewHolder) holder;

      VaSlotBean vaSlot = presenter.getVaSlot8Position(position);
      //time
      String timeString = String.format("%1$s", vaSlot.getStartTime().toString("HH:mm"));
      viewHolder.timeTv.setText(timeString);
      //state

      //text color
      String stateColor = presenter.getObj8SlotState(position, "#FFFFFF", "#666666", "#55666666");
      // The third candidate, "#55666666", has a leading alpha byte, which Color.parseColor reads
      // as ARGB, so that state's text is drawn partly transparent.
      viewHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(stateColor));

      // The available or unavailable text depends only on isCanBook, separately from the state
      // colour chosen above.
      if (vaSlot.isCanBook()) {
        viewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
      } else {
        viewHolder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);
      }
      viewHolder.timeTv.setTextColor(Color.parseColor(stateColor));
      viewHolder.mSurplusPlacesTv.setTextColor(Color.parseColor(stateColor));
      //background color
      String backgroundColor = presenter.getObj8SlotState(position, "#3F455F", "#FFFFFF", "#FFFFFF");
      // The background uses the same state choice as the text colours, so a row's text and
      // background always change together.
      viewHolder.itemView.setBackgroundColor(Color.parseColor(backgroundColor));
      //select key
      if (presenter.isCurrentSlotPositionSelected(position)) {
        viewHolder.mKeyTv.setVisibility(View.VISIBLE);
      } else {
        viewHolder.mKeyTv.setVisibility(View.INVISIBLE);
      }
      //click event
      viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          // Uses the holder's current adapter position for the same reason as the date cells.
          int position = holder.getAdapterPosition();
          presenter.selectSlot(position);
        }
      });
    }

    @Override
    public int getItemCount() {
      return presenter.getSlotItemCount();
    }


    /**
     * Caches the time, availability and key views of a slot row.
     */
    private class SlotViewHolder extends RecyclerView.ViewHolder {
      private TextView timeTv;
      private TextView mSurplusPlacesTv;
      private TextView mKeyTv;

      public SlotViewHolder(View itemView) {
        super(itemView);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv_fua_item_slot);
        mSurplusPlacesTv = (TextView) itemView.findViewById(R.id.SurplusPlacesTv_fua_item_slot);
        mKeyTv = (TextView) itemView.findViewById(R.id.keyTv_fua_item_slot);
      }
    }
  }


  //endregion

  @Override
  public void showLoadingUi() {
    // Covers the whole content area, unlike showLoadingVaSlotListUi, which covers only the slot
    // list.
    mViewAnimator.setDisplayedChild(1);
  }

  @Override
  public void showEmptyOtherInfoUi(int mode) {

  }

  @Override
  public void showLoadingOtherInfoUi(int mode) {

  }

  @Override
  public void showFailOtherInfoUi(int mode) {

  }

  @Override
  public void showOtherInfoUi(int mode) {
    // Reads the bean the presenter has just loaded and opens it as a tip page under the
    // handover-documents title.
    OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
    String title = getString(R.string.handover_Handover_Docs);
    new VaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent())
        .display();
  }

  private void initArgs() {

  }

  private void reqDatas() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts an analytics page record under a fixed page name. onPause ends it with the same name,
    // so the two names must stay equal.
    MobclickAgent.onPageStart("预约修缮");
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("预约修缮");
    MobclickAgent.onPause(getActivity());
  }

  /**
   * Builds the fragment from a defect id and bean. Being Parcelable lets the builder itself be
   * saved and restored.
   */
  public static class Builder extends VaFragmentBuilder<VaSelectionFragment> implements Parcelable {

    private String mDefectId;
    private DefectBean mDefectBean;

    public Builder(Context context, String defectId, DefectBean defectBean) {
      super(context);
      this.mDefectId = defectId;
      this.mDefectBean = defectBean;
    }

    @Override
    public VaSelectionFragment create() {
      // The only place the arguments read by go2commitOwnerInfoUi are filled in.
      VaSelectionFragment fragment = new VaSelectionFragment();
      Bundle args = new Bundle();
      args.putString(ARG_DefectId, mDefectId);
      args.putSerializable(ARG_DefectBean, mDefectBean);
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
      // Fields are written in the same order that Builder(Parcel) reads them. Reordering either
      // side would put the bean into the id field.
      dest.writeString(this.mDefectId);
      dest.writeSerializable(this.mDefectBean);
    }

    /**
     * Leaves both fields null, so create would store null arguments unless they are set some other
     * way.
     */
    public Builder() {
    }

    protected Builder(Parcel in) {
      this.mDefectId = in.readString();
      this.mDefectBean = (DefectBean) in.readSerializable();
    }

    /**
     * Rebuilds builders from a parcel through the protected Builder(Parcel) constructor.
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
  }
}
