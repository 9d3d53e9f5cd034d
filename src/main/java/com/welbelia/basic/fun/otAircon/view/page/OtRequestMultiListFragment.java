/*
 * Shows a pull-to-refresh, paged list of overtime requests filtered by a state bean, and opens a
 * detail page when a row is tapped. The fragment is a passive view. The presenter owns the data
 * and the paging, and calls back into the show methods to switch a ViewAnimator between list,
 * loading, empty and failure screens. The fragment must be built by Builder.create so its
 * arguments hold the state bean the presenter needs. On view creation it binds views, installs
 * listeners and loads page one. Scrolling to the end, pulling to refresh or tapping the empty or
 * fail text asks the presenter for more data.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestMultiListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestMultiListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OtRequestMultiListFragment extends OtRequestBaseFragment<OtRequestMultiListView
        , OtRequestMultiListPresenter> implements OtRequestMultiListView {

    /**
     * Builder.getPageTag returns this name.
     */
    public static final String PAGE_TAG = OtRequestMultiListFragment.class.getSimpleName();

    /**
     * These five are package-private so the view binder can assign them; they are null until
     * findViews runs.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Created lazily by showOtRequestListUi and reused while the same RecyclerView still holds it.
     */
    private OtRequestListAdapter mOtRequestListAdapter;

    /**
     * Kept so the scroll listener can read the visible range and item count.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Set in initViews and used by the adapter for every new row, so rows can only be created
     * after initViews.
     */
    private LayoutInflater mLayoutInflater;

    public OtRequestMultiListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_request_fragment_list, container, false);
    }

    @Override
    public OtRequestMultiListPresenter createPresenter() {
        // getArguments is null unless Builder.create set it, so creating this fragment directly
        // fails here.
        Bundle args = getArguments();
        OtReqStateBean stateBean = (OtReqStateBean) args.getSerializable(Builder.ARG_State);
        return new OtRequestMultiListPresenter(stateBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing touched from here may use the bound fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Order matters: initUI reads the bound fields, and the first load may call back into show
        // methods that use the animator and recycler view.
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one just after the initial load. The presenter
        // decides whether the list needs reloading, for example after returning from the detail
        // page.
        presenter.checkRefresh();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The color comes from another module's resources, not from this app's R.
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dy) {
                // Fires only when scrolling down and the last loaded item is on screen: with 5
                // visible children starting at position 15 of 20 items, 5 + 15 >= 20 triggers
                // loading the next page. Every such scroll event calls it again, so repeated calls
                // reach the presenter.
                if (dy > 0 && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // The empty and fail texts double as retry buttons; the debounced listener stops a double
        // tap from sending two reloads.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    /**
     * Animator child indices used by the show methods are 0 list, 1 loading, 2 empty and 3
     * failure, so the layout's children must stay in that order.
     */
    @Override
    public void showOtRequestListUi() {
        mViewAnimator.setDisplayedChild(0);
        // Checking getAdapter as well covers a recreated view: the field may still hold an adapter
        // from the old RecyclerView while the new one has none, so a fresh adapter is attached.
        if (mOtRequestListAdapter != null && mRecyclerView.getAdapter() != null) {
            mOtRequestListAdapter.notifyDataSetChanged();
        } else {
            mOtRequestListAdapter = new OtRequestListAdapter();
            mRecyclerView.setAdapter(mOtRequestListAdapter);
        }
    }

    @Override
    public void showLoadingOtRequestListUi(boolean actionLoad, boolean isNextPage, boolean isRefreshing) {
        // actionLoad chooses whether the full loading screen replaces the list. Any load that is
        // not a next page stops the pull-to-refresh spinner. isRefreshing is not read here.
        if (actionLoad) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isNextPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyOtRequestListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtRequestListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedOtRequestUiAction(OtRequestBean otRequestBean) {
        // Only the request id is passed on; the detail page gets nothing else from this list.
        new OtRequestDetailFragment.Builder(getActivity(), otRequestBean.getOtRequestId()).display();
    }

    /**
     * Holds no data of its own: count, row beans and state labels all come from the presenter by
     * position, so notifyDataSetChanged is enough after the presenter's list changes.
     */
    public class OtRequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return OtRequestVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns OtRequestVh.
            final OtRequestVh vh = (OtRequestVh) holder;

            OtRequestBean requestBean = presenter.getOtRequestBean8Position(position);

            vh.mTitleTv.setText(presenter.getRequestStateStr(position));
            vh.mNoTv.setText(requestBean.getFormNo());
            vh.mAddTimeTv.setText(requestBean.getAddTimeStr());

            // The status number picks the time shown: a status of 4 or more shows the actual
            // service period, and 3 or less shows the requested date and hour period.
            if (requestBean.getStatus() > 3) {
                vh.mTimeTitleTv.setText(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_ActualServiceTime);
                vh.mServiceTimeTv.setText(requestBean.getActualOtAirHourPeriod());
            } else {
                vh.mTimeTitleTv.setText(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_ServiceTime);
                vh.mServiceTimeTv.setText(requestBean.getDateHourPeriodStr());
            }

            // The presenter decides per position whether the state title shows, so rows can share
            // one heading.
            SysRes.setVisibleOrGone(vh.mTitleTv, presenter.isShowRequestState(position));

            boolean isAcknowledged = (requestBean.getStatus() == OtReqStateBean.STATE_Acknowledged);
            SysRes.setVisibleOrGone(vh.mAcknowledgeByLl, isAcknowledged);
            // The acknowledger name is set even when its row is hidden.
            vh.mAcknowledgeByTv.setText(requestBean.getBMSFirstName());

            if (isAcknowledged) {
                // For an acknowledged request, a timed-out action turns the three title labels red
                // and swaps in the red arrow; otherwise they use the primary color and the normal
                // arrow.
                boolean timeOut = requestBean.isActionTimeOut();
                int colorStr =
                        (timeOut ? com.welbelia.fun.handover.staff.R.color.pub_red_FFDD6769
                                : com.welbelia.basic.fun.R.color.colorPrimary);
                int color = getResources().getColor(colorStr);
                vh.mTimeTitleTv.setTextColor(color);
                vh.mAddTimeTitleTv.setTextColor(color);
                vh.mAcknowledgeByTitleTv.setTextColor(color);

                int iconColorRes = timeOut ? R.drawable.pub_ic_next_arrow_red : R.drawable.pub_ic_next_arrow;
                vh.mArrowIv.setImageResource(iconColorRes);
            } else {
                // Rows are recycled, so a non-acknowledged row must restore the colors and arrow
                // captured at construction, or it would keep the colors of an acknowledged row
                // bound before.
                vh.mTimeTitleTv.setTextColor(vh.mDefaultTimeTitleColors);
                vh.mAddTimeTitleTv.setTextColor(vh.mDefaultAddTimeTitleColors);
                vh.mAcknowledgeByTitleTv.setTextColor(vh.mDefaultAcknowledgeByTitleColors);
                vh.mArrowIv.setImageDrawable(vh.mDefaultArrow);
            }

            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, not the bound position, because
                    // items may have moved since binding. It returns RecyclerView.NO_POSITION
                    // while the row is being removed.
                    presenter.selectOtRequest(vh.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getOtRequestBeanListCount();
        }

        /**
         * mutate gives this icon its own drawable state, so tinting it does not recolor other
         * views sharing the same drawable. An icon with no drawable is left unchanged.
         */
        public void apply(ImageView icon, int iconColorRes) {
            ColorStateList color =
                    getContext().getResources().getColorStateList(iconColorRes);
            Drawable subListIcon = icon.getDrawable();
            if (subListIcon != null) {
                icon.setImageDrawable(tintDrawable(subListIcon.mutate(), color));
            }
        }

    }

    /**
     * DrawableCompat.wrap lets the tint list work on older platform versions too. MULTIPLY
     * multiplies each pixel by the tint color, so transparent areas stay transparent.
     */
    @NonNull
    public static Drawable tintDrawable(@NonNull Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.MULTIPLY);
        return wrappedDrawable;
    }

    /**
     * One row of the list, built only through newHolder.
     */
    public static class OtRequestVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mNoTv;

        TextView mAddTimeTitleTv;
        TextView mAddTimeTv;

        TextView mTimeTitleTv;
        TextView mServiceTimeTv;

        LinearLayout mAcknowledgeByLl;
        TextView mAcknowledgeByTitleTv;
        TextView mAcknowledgeByTv;

        ImageView mArrowIv;

        ColorStateList mDefaultTimeTitleColors;
        ColorStateList mDefaultAddTimeTitleColors;
        ColorStateList mDefaultAcknowledgeByTitleColors;
        Drawable mDefaultArrow;

        /**
         * The default title colors and arrow are read right after binding, before any row is
         * bound. The adapter uses them to undo the acknowledged styling when the holder is reused.
         */
        public OtRequestVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultTimeTitleColors = mTimeTitleTv.getTextColors();
            mDefaultAddTimeTitleColors = mAddTimeTitleTv.getTextColors();
            mDefaultAcknowledgeByTitleColors = mAcknowledgeByTitleTv.getTextColors();
            mDefaultArrow = mArrowIv.getDrawable();
        }

        private static OtRequestVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new OtRequestVh(inflater.inflate(R.layout.ot_request_item_list, parent, false));
        }
    }

    /**
     * Builds the fragment with its state bean and supplies the page tag used to display it.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtRequestMultiListFragment> implements Parcelable {
        public static final String ARG_State = "ARG_State";
        private OtReqStateBean mStateBean;

        public Builder(Context context, OtReqStateBean stateBean) {
            super(context);
            mStateBean = stateBean;
        }

        public Builder() {
        }

        /**
         * Stores the state bean under ARG_State, the key createPresenter reads back.
         */
        @Override
        public OtRequestMultiListFragment create() {
            OtRequestMultiListFragment instance = new OtRequestMultiListFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_State, mStateBean);
            instance.setArguments(args);

            return instance;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Lets the platform recreate a Builder from a Parcel through the Parcel constructor.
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
