/*
 * Shows the reports kept on the device as a tappable list that sits inside a ViewAnimator holding
 * list, loading and message children. After the view is created it asks the presenter to refresh,
 * and the MalfunctionListView callbacks below switch the animator to the matching child. The
 * adapter keeps no data of its own and reads count and rows from the presenter on every bind. A
 * tap goes to presenter.selectMalfunction and a long press to presenter.deleteItem. When a
 * report's detail page closes with RESULT_OK the list is refreshed. The Parcelable Builder carries
 * the state bean into the fragment's arguments.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionListView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;

import rx.Observable;
import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * The state tab of the reports kept on this device ("not now"): tap one to open it, hold one to
 * delete it.
 */
public class MalfunctionListFragment extends MalfunctionBaseFragment<MalfunctionListView, MalfunctionListPresenter>
        implements MalfunctionListView {

    /**
     * Holds the simple class name "MalfunctionListFragment", which Builder.getPageTag returns as
     * the page tag.
     */
    public static final String PAGE_TAG = MalfunctionListFragment.class.getSimpleName();

    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_local_list, container, false);
    }

    @Override
    public MalfunctionListPresenter createPresenter() {
        return new MalfunctionListPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_local_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_malfunction_fragment_local_list);
        // The layout manager is set before the refresh below, so the list can be laid out as soon
        // as an adapter arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called last because the show* callbacks read mViewAnimator and mRecyclerView, so both
        // views must already be found.
        presenter.updateMalfunctionList();
    }

    @Override
    public void showLoadingMalfunctionListUi() {
        // Child 1 of the ViewAnimator is the loading view.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showMalfunctionListUi() {
        // Child 0 is the list itself.
        mViewAnimator.setDisplayedChild(0);
        // The first call creates the adapter. Later calls only notify it, because the adapter
        // reads the presenter on every bind and so holds no old copy to replace.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(new LocalListAdapter());
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showFailMalfunctionListUi() {
        // Child 2 is shown both here and for the empty case below.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        // Passes this as the target that receives the detail page's result.
        Observable<Result<MalfunctionListFragment>> result =
                showMalfunctionLocalDetailPage(getActivity(), this, malfunctionBean);
        result.subscribe(new Action1<Result<MalfunctionListFragment>>() {
            @Override
            public void call(Result<MalfunctionListFragment> result) {
                // The refresh goes through result.targetUI(), the fragment instance the library
                // hands back with the result, rather than through the captured this. Any result
                // code other than RESULT_OK leaves the list as it is.
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().presenter.updateMalfunctionList();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error is only printed, and the list is not refreshed.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Each call reads from the outer fragment's presenter, so the rows always follow the
     * presenter's current list.
     */
    private class LocalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.malfunction_item_local_list, parent, false);
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Uses the bound position to fetch the bean, whose remark and add time fill the two
            // text views.
            MalfunctionBean bean = presenter.getMalfunctionBean8Position(position);
            ((TextView) holder.itemView.findViewById(R.id.titleTv_malfunction_item_local_list)).setText(bean.getRemark());
            ((TextView) holder.itemView.findViewById(R.id.timeTv_malfunction_item_local_list)).setText(bean.getAddTime());
            // The listeners are set again on every bind. They read holder.getAdapterPosition() at
            // click time, so an item that moved after binding reports its current index. While the
            // item is being removed that call returns RecyclerView.NO_POSITION (-1), and that
            // value is passed on as it is.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectMalfunction(holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    presenter.deleteItem(holder.getAdapterPosition());
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the presenter.
            return presenter.getMalfunctionBeanListCount();
        }
    }

    /**
     * Parcelable so the builder can be stored or passed in a Parcel. The state bean is its only
     * written field.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionListFragment> implements Parcelable {
        private MalfunctionStateBean mStateBean;

        public Builder(Context context, MalfunctionStateBean stateBean) {
            super(context);
            mStateBean = stateBean;
        }

        @Override
        public MalfunctionListFragment create() {
            MalfunctionListFragment fragment = new MalfunctionListFragment();
            Bundle args = new Bundle();
            // Uses the key defined by MalfunctionMultiListFragment.Builder, so both list pages
            // store the state bean under the same argument name.
            args.putSerializable(MalfunctionMultiListFragment.Builder.ARG_State, mStateBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the one field. The Parcel constructor below must read it back in the same
            // order.
            dest.writeSerializable(mStateBean);
        }

        protected Builder(Parcel in) {
            mStateBean = (MalfunctionStateBean) in.readSerializable();
        }

        /**
         * Android looks up this static CREATOR to rebuild a Builder from a Parcel.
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
