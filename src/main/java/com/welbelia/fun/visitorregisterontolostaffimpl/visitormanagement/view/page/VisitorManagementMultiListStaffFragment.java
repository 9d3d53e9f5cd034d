/*
 * Staff page that shows the visitors from VisitorManagementListPresenter's multi-list request in a
 * RecyclerView. onCreateView inflates the layout and finds the ViewAnimator and list.
 * onViewCreated sets the title, creates and attaches a fresh presenter and starts the load, and
 * onDestroyView detaches it. Each presenter callback switches the animator to its own child. A
 * successful load installs a new adapter that reads rows straight from the presenter's stored
 * list. A row tap calls showSelectedVisitorManagementUiAction, which does nothing here and is
 * overridden by the select page.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base.VisitorManagementBaseStaffFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 常用访客列表(职员端): the estate's stored visitors.
 */
public class VisitorManagementMultiListStaffFragment extends VisitorManagementBaseStaffFragment implements VisitorManagementListView {
    /**
     * Derived from the simple class name; the select subclass declares its own PAGE_TAG, so the
     * two builders register different tags.
     */
    public static final String PAGE_TAG = VisitorManagementMultiListStaffFragment.class.getSimpleName();

    private VisitorManagementListPresenter mListPresenter;
    /** Children: loading, list, empty, failed. */
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitormanagement_fragment_list_staff_ontolo, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitormanagement_fragment_list_staff_ontolo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_visitormanagement_fragment_list_staff_ontolo);
        // The layout manager is set once; only the adapter changes between loads.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getTitleResId is overridable, so a subclass changes the title without touching this
        // lifecycle code.
        getToolBarManager().setTitle(getTitleResId());
        // A new presenter for each view lifecycle. It is attached before the load because
        // updateList returns early when no view is attached.
        mListPresenter = new VisitorManagementListPresenter();
        mListPresenter.attachView(this);
        mListPresenter.updateVisitorManagementMultiList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also cancels a running request, so no callback reaches the destroyed views.
        mListPresenter.detachView(false);
    }

    protected int getTitleResId() {
        return R.string.visitormanagement_list_title;
    }

    @Override
    public void showLoadingVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(1);
        // A new adapter on each success makes the list re-read the presenter's latest list from
        // scratch instead of diffing against the old one.
        mRecyclerView.setAdapter(new VisitorAdapter());
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
        // The list only shows the visitors; the select page hands the tapped one back.
    }

    private class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.visitormanagement_fragment_list_item_staff_ontolo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are read from the presenter at bind time. The adapter exists only after
            // showVisitorManagementListUi, which the presenter calls right after storing the list.
            final VisitorManagementBean bean = mListPresenter.getVisitorManagementBeanList().get(position);
            ((TextView) holder.itemView.findViewById(R.id.nameTv_visitormanagement_fragment_list_item_staff_ontolo))
                    .setText(bean.getUserName());
            ((TextView) holder.itemView.findViewById(R.id.telPhoneTv_visitormanagement_fragment_list_item_staff_ontolo))
                    .setText(bean.getTelPhone());
            // The listener is set again on every bind, so a recycled row's tap always reports the
            // visitor it currently shows.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showSelectedVisitorManagementUiAction(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same stored list, so a later successful load shows its new
            // size once the new adapter is installed.
            return mListPresenter.getVisitorManagementBeanList().size();
        }
    }

    /** Shows the page in the visitor registration container. */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<VisitorManagementMultiListStaffFragment> {
        /**
         * Creates fresh instances under PAGE_TAG through the staff register-record builder base.
         */
        public Builder(Context context) {
            super(context);
        }

        @Override
        public VisitorManagementMultiListStaffFragment create() {
            return new VisitorManagementMultiListStaffFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
