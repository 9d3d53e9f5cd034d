/*
 * Shows the equipment items of one equipment class as tabs, one EquipmentItemDetailFragment page
 * per item, and lets the user submit them as an equipment order. Builder puts the class id and the
 * title into the fragment arguments. onViewCreated makes a list presenter for that id and an order
 * presenter, binds the views, then asks for the first page of data. The list presenter answers
 * through the show methods, which switch the ViewAnimator between list, loading, empty and fail
 * children and rebuild the pager once data arrives. The toolbar submit button uploads the order;
 * on success the page goes back and opens the order detail page.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.EquipmentItemMultiListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderCreatorPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EquipmentItemStateListFragment extends EquipmentItemBaseFragment implements EquipmentItemMultiListView, EquipmentOrderCreatorView {

    public static final String PAGE_TAG = EquipmentItemStateListFragment.class.getSimpleName();
    /**
     * These argument keys are written by Builder.create and read back by getTitle and
     * getEIEquipmentClassId.
     */
    private static final String EXETA_Title = "EXETA_Title";
    private static final String EXETA_EIEquipmentClassId = "EXETA_EIEquipmentClassId";

    /**
     * The generated ViewBinder sets these fields, so they cannot be private. They are null after
     * onDestroyView unbinds them.
     */
    TabLayout mTabLayout;
    ViewPager mPagerView;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;

    private EquipmentCheckStateListAdapter mEquipmentItemListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    private EquipmentItemMultiListPresenter mEquipmentItemMultiListPresenter;
    private EquipmentOrderCreatorPresenter mEquipmentOrderCreatorPresenter;

    public EquipmentItemStateListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.equipment_item_state_fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters are built per view, after binding, because their callbacks touch the
        // bound widgets. onDestroyView detaches them again.
        String equipmentClassId = this.getEIEquipmentClassId();
        this.mEquipmentItemMultiListPresenter = new EquipmentItemMultiListPresenter(equipmentClassId);
        this.mEquipmentItemMultiListPresenter.attachView(this);

        this.mEquipmentOrderCreatorPresenter = new EquipmentOrderCreatorPresenter();
        this.mEquipmentOrderCreatorPresenter.attachView(this);

        uiAction();

        // The result arrives through showLoadingEquipmentItemListUi, then showEquipmentItemListUi,
        // showEmptyEquipmentItemListUi or showFailEquipmentItemListUi.
        this.mEquipmentItemMultiListPresenter.reLoadFirstPage();
    }

    private String getEIEquipmentClassId() {
        // This relies on the arguments set by Builder.create. A fragment made with the bare
        // constructor has no arguments, and this call then throws a NullPointerException.
        return getArguments().getString(EXETA_EIEquipmentClassId);
    }

    private String getTitle() {
        return getArguments().getString(EXETA_Title);
    }


    @Override
    public void onResume() {
        super.onResume();
        this.mEquipmentItemMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound widgets and detaches both presenters, so neither keeps hold of this
        // fragment's old view.
        ButterKnife.unbind(this);

        this.mEquipmentOrderCreatorPresenter.detachView(false);
        this.mEquipmentItemMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true. The page is left only from the dialog's click
        // listener.
        this.mEquipmentOrderCreatorPresenter.showDialog(
                getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_confirm_exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContainerView().pageBack();
                    }
                }
        );

        return true;
    }

    private void initArgs() {

    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        String title = getTitle();
        getToolBarManager().setTitle(title);
        // The debounced listener keeps rapid taps from starting several uploads.
        getToolBarManager()
                .showSubmit(true)
                .clickSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        mEquipmentOrderCreatorPresenter.uploadEditedEquipmentOrder();
                    }
                });

        this.mLinearLayoutManager = new LinearLayoutManager(getActivity());
        this.mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Both the empty text and the failure text act as retry buttons that reload from the first
        // page.
        this.mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEquipmentItemMultiListPresenter.reLoadFirstPage();
            }
        });

        this.mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEquipmentItemMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showSelectedEquipmentItemUiAction(EquipmentItemBean selectedEquipmentItemBean) {

    }

    @Override
    public void showEquipmentItemListUi() {
        // Gives the order presenter the beans now shown, so a later submit uses this list.
        this.mEquipmentOrderCreatorPresenter.setOptionData2Arg(this.mEquipmentItemMultiListPresenter.getEquipmentItemBeanList());

        // A new adapter is made on the first load, or when the pager has no adapter. Clearing the
        // pager's adapter first detaches any earlier one, and setupWithViewPager then builds the
        // tabs from the page titles.
        if (this.mEquipmentItemListAdapter == null || this.mPagerView.getAdapter() == null) {
            this.mEquipmentItemListAdapter = new EquipmentCheckStateListAdapter(getChildFragmentManager());
            this.mPagerView.setAdapter(null);
            this.mPagerView.setAdapter(this.mEquipmentItemListAdapter);
            this.mTabLayout.setupWithViewPager(mPagerView);
        } else {
            // On a reload, the page cache is dropped and the generation is raised, so every
            // position gets a new item id. Because getItemPosition returns POSITION_NONE,
            // notifyDataSetChanged then rebuilds every page from the current beans.
            this.mEquipmentItemListAdapter.resetPages();
            this.mEquipmentItemListAdapter.notifyDataSetChanged();
        }

        // More than three tabs scroll: 4 items give MODE_SCROLLABLE, while 3 items stay fixed and
        // share the width.
        if (this.mEquipmentItemListAdapter.getCount() > 3) {
            this.mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            this.mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // With no items there is nothing to submit, so the submit button is hidden.
        if (this.mEquipmentItemListAdapter.getCount() == 0) {
            getToolBarManager().showSubmit(false);
        } else {
            getToolBarManager().showSubmit(true);
        }

        // Keeps every page alive. With 5 items, all 5 stay created. With 0 items, ViewPager
        // replaces a limit below 1 with its default of 1.
        this.mPagerView.setOffscreenPageLimit(this.mEquipmentItemListAdapter.getCount());

        // The show methods use these child indexes: 0 list, 1 loading, 2 empty, 3 failure.
        this.mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingEquipmentItemListUi(boolean isEmpty, boolean isError, boolean pullToRefresh) {
        // The loading child is shown only when there is no content yet, so a refresh over an
        // existing list keeps the list on screen.
        if (!isEmpty) {
            return;
        }

        this.mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEquipmentItemListUi() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEquipmentItemListUi() {
        this.mViewAnimator.setDisplayedChild(3);
    }

    private void actFromDetailPage() {
        this.mEquipmentItemMultiListPresenter.reLoadFirstPage();
    }


    private String getAppStaffRole() {
        // A fixed role value, passed with the order id when the detail page is opened.
        return "1003";
    }

    @Override
    public void showUploadEditedEquipmentOrderSuccUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg, ResultBean data) {
        // Goes back two pages, then opens the detail page for the order id the server returned.
        getContainerView().goBackPage(2);

        getContainerView().showEquipmentOrderDetailPage(getContext(), this, data.getEIEOrdersId(), getAppStaffRole(), "")
                .subscribe(new Action1<Result<EquipmentItemStateListFragment>>() {
                    @Override
                    public void call(Result<EquipmentItemStateListFragment> result) {
                        // targetUI gives the current instance of this fragment, so the callback
                        // reaches a live fragment.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().showEquipmentOrderDetailPageCallback();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures to open the detail page are only printed, and the user sees
                        // nothing.
                        throwable.printStackTrace();
                    }
                });
    }

    private void showEquipmentOrderDetailPageCallback() {

    }

    @Override
    public void showEquipmentOrderEditorUI(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {

    }

    @Override
    public void showUploadEditedEquipmentOrderFailUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {

    }

    /**
     * Page fragments are created once per position and cached. The cache is cleared and the pages
     * are built again from the current beans each time the list shows again.
     */
    private class EquipmentCheckStateListAdapter extends FragmentPagerAdapter {
        /**
         * Cache of page fragments keyed by pager position, filled by getItem and emptied by
         * resetPages.
         */
        private SparseArray<Fragment> mListFragmentSparseArray = new SparseArray<>();
        /**
         * Goes into the high 32 bits of each item id; it is raised on every reset.
         */
        private int mGeneration;

        private void resetPages() {
            this.mListFragmentSparseArray.clear();
            this.mGeneration++;
        }

        @Override
        public long getItemId(int position) {
            // Example: generation 2 at position 5 gives (2 << 32) | 5 = 8589934597.
            // FragmentPagerAdapter puts this id in the fragment tag, so pages from an earlier
            // generation are not reused for new data.
            return ((long) this.mGeneration << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is reported as gone, which makes notifyDataSetChanged destroy
            // and re-create all of them.
            return POSITION_NONE;
        }

        public EquipmentCheckStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag exists.
            // The cached fragment is returned when present; otherwise a new one is built from the
            // bean and position.
            Fragment fragment = this.mListFragmentSparseArray.get(position);
            EquipmentItemBean equipmentItemBean = getEquipmentCheckStateBean8Position(position);
            if (fragment == null) {
                fragment = new EquipmentItemDetailFragment.Builder(getActivity(), equipmentItemBean, position).create();
                this.mListFragmentSparseArray.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The count is read live from the presenter, so it must match the bean list each time
            // notifyDataSetChanged runs.
            return mEquipmentItemMultiListPresenter.getEquipmentItemListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getEquipmentCheckStateBean8Position(position).getName();
        }

        private EquipmentItemBean getEquipmentCheckStateBean8Position(int equipmentItemBeanIndex) {
            return mEquipmentItemMultiListPresenter.getEquipmentItemBean8Position(equipmentItemBeanIndex);
        }
    }

    public static class Builder extends BaseEquipmentItemFragmentBuilder<EquipmentItemStateListFragment> implements Parcelable {
        private String mTitle;
        private String mEIEquipmentClassId;

        public Builder(Context context, String title, String equipmentItemStateId) {
            super(context);
            this.mTitle = title;
            this.mEIEquipmentClassId = equipmentItemStateId;
        }

        public Builder() {
        }

        @Override
        public EquipmentItemStateListFragment create() {
            // Each call makes a new fragment whose arguments carry the title and class id. A null
            // value is stored as null and read back as null.
            EquipmentItemStateListFragment equipmentItemStateListFragment = new EquipmentItemStateListFragment();
            Bundle args = new Bundle();
            args.putString(EXETA_EIEquipmentClassId, mEIEquipmentClassId);
            args.putString(EXETA_Title, mTitle);
            equipmentItemStateListFragment.setArguments(args);
            return equipmentItemStateListFragment;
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
            // The write order must match the read order in Builder(Parcel): title first, then
            // class id. Only these two fields go into the parcel.
            dest.writeString(this.mTitle);
            dest.writeString(this.mEIEquipmentClassId);
        }

        protected Builder(Parcel in) {
            this.mTitle = in.readString();
            this.mEIEquipmentClassId = in.readString();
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
