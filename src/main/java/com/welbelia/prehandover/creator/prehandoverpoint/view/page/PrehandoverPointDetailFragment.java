/*
 * The detail page of one pre-handover point: the Builder carries the point id into the
 * arguments, and PrehandoverPointDetailPresenter loads the point and shows its name.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.prehandoverpoint.presenter.PrehandoverPointDetailPresenter;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointDetailView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.PrehandoverPointBaseFragment;

/**
 * Shows one point's detail. The point id travels from the Builder through the fragment arguments
 * to a presenter made in onViewCreated, and that presenter drives the four show methods below. The
 * layout's ViewAnimator must order its children as detail, loading, empty and fail, because those
 * are the indices 0 to 3 that the show methods select.
 */
public class PrehandoverPointDetailFragment extends PrehandoverPointBaseFragment implements PrehandoverPointDetailView {

    public static final String PAGE_TAG = PrehandoverPointDetailFragment.class.getSimpleName();

    private PrehandoverPointDetailPresenter mPrehandoverPointDetailPresenter;
    private ViewAnimator mViewAnimator;
    private TextView mNameTv;

    /**
     * Only the point id is written to a parcel, so a builder rebuilt from one carries the id but
     * nothing else that was given to the other constructor.
     */
    public static class Builder extends BasePrehandoverPointFragmentBuilder<PrehandoverPointDetailFragment> implements Parcelable {
        private String mPrehandoverPointId;

        public Builder(Context context, String prehandoverPointId) {
            super(context);
            mPrehandoverPointId = prehandoverPointId;
        }

        @Override
        public PrehandoverPointDetailFragment create() {
            PrehandoverPointDetailFragment fragment = new PrehandoverPointDetailFragment();
            Bundle bundle = new Bundle();
            // Stored under the same key that onViewCreated reads, so the id survives the fragment
            // being recreated from its arguments.
            bundle.putString(ARG_PrehandoverPointId, mPrehandoverPointId);
            fragment.setArguments(bundle);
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
            dest.writeString(mPrehandoverPointId);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Reads the single string that writeToParcel writes; any field added to the builder must
         * be written and read in the same order.
         */
        protected Builder(Parcel in) {
            mPrehandoverPointId = in.readString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandoverpoint_fragment_detail, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandoverpoint_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.nameTv_prehandoverpoint_fragment_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built on every view creation, and it takes the id from the arguments
        // rather than from the builder.
        mPrehandoverPointDetailPresenter = new PrehandoverPointDetailPresenter(getArguments().getString(ARG_PrehandoverPointId));
        // Attached before the title is set and the load starts, so the load's callbacks find this
        // view to update.
        mPrehandoverPointDetailPresenter.attachView(this);
        getToolBarManager().setTitle(R.string.prehandoverpoint_title_detail);
        mPrehandoverPointDetailPresenter.updatePrehandoverPointDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances attachView in onViewCreated; the next onViewCreated makes a fresh presenter.
        mPrehandoverPointDetailPresenter.detachView(false);
    }

    @Override
    public void showPrehandoverPointDetailUi() {
        // Reads the name from the bean the presenter holds, so this must be called only after the
        // presenter has loaded the point.
        mNameTv.setText(mPrehandoverPointDetailPresenter.getPrehandoverPointBean().getName());
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverPointDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPrehandoverPointDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPrehandoverPointDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }
}
