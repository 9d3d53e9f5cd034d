/*
 * Shows a page where a defect's long-item flag, remark and long-lead classes are checked and
 * submitted. On view creation three tag list presenters are attached and asked to load data, and
 * they call back into the show*Ui methods. The long-item callback fills a two-column grid of check
 * boxes whose checked state lives in its presenter. The submit button collects the check box, the
 * trimmed remark and that presenter's checked id list and passes them to the main presenter; its
 * success callback sets RESULT_OK and pops the page. Builder creates the fragment with the defect
 * bean in its arguments, and createPresenter and initViews read it back.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionClassTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionTypeTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTypeTagListView;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectCheckOperatorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectCheckOperatorView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

/**
 * 故障调试提交调试页面
 */
public class ConDefectSubmitCheckFragment extends
        ConDefectBaseFragment<ConDefectCheckOperatorView, ConDefectCheckOperatorPresenter> implements
        ConDefectCheckOperatorView, ConstructionTypeTagListView, ConstructionClassTagListView {
    /**
     * Tag returned by Builder.getPageTag, equal to the class's simple name.
     */
    public static final String PAGE_TAG = ConDefectSubmitCheckFragment.class
            .getSimpleName();

    /**
     * Bundle key for the ConDefectBean. Builder.create writes it, and createPresenter and
     * initViews read it, so the fragment must be created with it.
     */
    public static final String ARG_ConDefectBean = "ARG_ConDefectBean";

    // Views below are bound by ConDefectSubmitCheckFragment$$ViewBinder
    CheckBox mLongItemCb;
    TextView mTextSumTv;
    EditTextByBytes mRemarkEt;

    LinearLayout mRemarkLl;


    RecyclerView mLongLeadClassRv;


    Button mSubmitBtn;


    //长引线布局引入公共的分类
    private ConstructionClassListAdapter mLongLeadClassListAdapter;
    /**
     * Presenter behind the long-lead grid; it holds the checked state that the adapter reads and
     * changes, and its id list is what gets submitted.
     */
    private ConstructionClassTagListPresenter mLongItemClassTagListPresenter;


    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(
                R.layout.construction_defect_fragment_submit_check, container,
                false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private ConstructionTypeTagListPresenter mConstructionTypeTagListPresenter;
    private ConstructionClassTagListPresenter mConstructionClassTagListPresenter;

    /**
     * Also creates the three tag list presenters, which onViewCreated and onDestroyView
     * dereference, so those rely on this having run first. The long-item presenter is seeded with
     * the bean's saved id list so earlier choices show as checked.
     */
    @Override
    public ConDefectCheckOperatorPresenter createPresenter() {
        mConstructionTypeTagListPresenter = new ConstructionTypeTagListPresenter();
        mConstructionClassTagListPresenter = new ConstructionClassTagListPresenter();
        mLongItemClassTagListPresenter = new ConstructionClassTagListPresenter();
        ConDefectBean conDefectBean = (ConDefectBean) getArguments().getSerializable(ARG_ConDefectBean);
        mLongItemClassTagListPresenter.setDefaultCheckedIdList(conDefectBean.getLongItemIdList());
        // The main presenter is keyed by the defect's malfunction id and the staff role from the
        // base class.
        return new ConDefectCheckOperatorPresenter(conDefectBean
                .getMalfunctionId(), getAppStaffRole());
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before the presenters attach, since their load callbacks, such as
        // showConstructionClassTagListUi4LongItem, use mLongLeadClassRv.
        uiAction();
        mConstructionTypeTagListPresenter.attachView(this);
        mConstructionTypeTagListPresenter.updateConstructionTypeTagList();
        mConstructionClassTagListPresenter.attachView(this);
        mConstructionClassTagListPresenter.updateConstructionClassTagList4ConDefectClass();
        mLongItemClassTagListPresenter.attachView(this);
        mLongItemClassTagListPresenter.updateConstructionClassTagList4LongItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Each tag presenter is detached here to pair with its attachView call in onViewCreated.
        mConstructionTypeTagListPresenter.detachView(false);
        mConstructionClassTagListPresenter.detachView(false);
        mLongItemClassTagListPresenter.detachView(false);
    }

    void uiAction() {
        // Binds against getView(), the root returned by onCreateView, which onCreateView has
        // already bound once.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager().setTitle(
                com.welbelia.fun.construction.R.string.construction_defect_Check_title)
                .showSkip(true);
        // The remark is capped at 500 by EditTextByBytes; the counter in setOnInteractListener
        // uses the same 500 as its denominator.
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setBytesLimit(500);
        mLayoutInflater = LayoutInflater.from(getActivity());
        ConDefectBean conDefectBean = (ConDefectBean) getArguments().getSerializable(ARG_ConDefectBean);
        boolean longItem = conDefectBean.isLongItem();
        // setChecked runs before setOnInteractListener installs the check listener, so
        // showOrDismissSelectLayout is called explicitly to match the remark layout to the saved
        // flag.
        mLongItemCb.setChecked(longItem);
        showOrDismissSelectLayout(longItem);
        mRemarkEt.setText(conDefectBean.getLongItemRemark());
    }


    private void setOnInteractListener() {

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                boolean longItem = mLongItemCb.isChecked();
                // The remark is trimmed, so a remark of only spaces is submitted as an empty
                // string.
                final String remarkStr = mRemarkEt.getText().toString().trim();
                // Ids come from the long-item presenter's checked state, which the grid's check
                // boxes change.
                String longItemIdList = mLongItemClassTagListPresenter.getMalfunctionClassIdList();
                presenter.submitCheck(longItem, remarkStr,longItemIdList);
            }
        });
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int count) {
                // For example, a count of 12 shows "12/500".
                String countStr = count + "/500";
                mTextSumTv.setText(countStr);
            }
        });

        mLongItemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showOrDismissSelectLayout(isChecked);
            }
        });
        getToolBarManager().clickSkip(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                closePage();
            }
        });
    }

    /**
     * When showing, the layout is made visible before the keyboard is requested for mRemarkEt;
     * when hiding, the keyboard is dismissed while the field is still visible and the layout is
     * hidden afterwards.
     */
    private void showOrDismissSelectLayout(boolean isShow) {
        if (isShow) {
            SysRes.setVisibleOrGone(mRemarkLl, true);
            SysRes.showSoftInputOrNot(mRemarkEt, true);
        } else {
            SysRes.showSoftInputOrNot(mRemarkEt, false);
            SysRes.setVisibleOrGone(mRemarkLl, false);
        }
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitCheckSuccUi() {
        // The result is set on the hosting activity before the page is popped, so the caller
        // learns of the submit through that activity's result.
        getActivity().setResult(Activity.RESULT_OK);
        closePage();
    }

    @Override
    public void showConstructionTypeTagListUi() {
        List<ConstructionTagBean> tagBeanLists = mConstructionTypeTagListPresenter.getConstructionTagBeanList();
        // convert fills the closed spinner item and convert4DropDown fills each row of the open
        // list, each from its own layout.
        SimpleArrayAdapter<ConstructionTagBean> adapter = new SimpleArrayAdapter<ConstructionTagBean>(getActivity(), R.layout.construction_defect_item_spinner, R.layout.construction_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, ConstructionTagBean constructionTagBean, int position) {
                viewHolder.setText(R.id.tv_construction_defect_item_spinner, constructionTagBean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, ConstructionTagBean constructionTagBean, int position) {
                viewHolder.setText(R.id.tv_construction_defect_item_spinner1, constructionTagBean.getName());
            }
        };
        adapter.addAll(tagBeanLists);
    }

    @Override
    public void showConstructionClassTagListUi4ConDefectClass() {

    }

    @Override
    public void showConstructionClassTagListUi4PositionClass() {

    }


    @Override
    public void showConstructionClassTagListUi4LongItem() {
        // A new two-column GridLayoutManager is set on every call. The adapter is created once and
        // afterwards only notified, unless the RecyclerView no longer has an adapter.
        mLongLeadClassRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (mLongLeadClassListAdapter != null && mLongLeadClassRv.getAdapter() != null) {
            mLongLeadClassListAdapter.notifyDataSetChanged();
        } else {
            mLongLeadClassListAdapter = new ConstructionClassListAdapter(mLongItemClassTagListPresenter);
            mLongLeadClassRv.setAdapter(mLongLeadClassListAdapter);
        }
    }

    @Override
    public void showLoadingConstructionTypeTagListUi() {

    }

    @Override
    public void showFailConstructionTypeTagListUi() {

    }

    @Override
    public void showEmptyConstructionTypeTagListUi() {

    }

    @Override
    public void showSelectedConstructionTypeTagUiAction(ConstructionTagBean constructionTagBean) {
        // Copies the chosen tag's malfunction class id into the main presenter's update argument
        // as its type.
        presenter.getUpdateConDefectArg().setType(constructionTagBean.getMalfunctionClassId());
    }

    @Override
    public void showSelectedConstructionClassTagUiAction(ConstructionTagBean constructionTagBean) {

    }


    @Override
    public void showLoadingConstructionClassTagListUi() {

    }

    @Override
    public void showFailConstructionClassTagListUi() {

    }

    @Override
    public void showEmptyConstructionClassTagListUi() {

    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard for the remark field before deferring to the base class's back
        // handling and its return value.
        SysRes.showSoftInputOrNot(mRemarkEt, false);
        return super.onBackPressed();
    }

    private void initArgs() {

    }

    /**
     * Holds the defect bean and staff role, and is Parcelable so the builder itself can travel in
     * a Parcel; create puts both values into a new fragment's arguments.
     */
    public static class Builder extends ConDefectFragmentBuilder<
            ConDefectSubmitCheckFragment> implements Parcelable {

        private ConDefectBean mConDefectBean;
        private String mAppStaffRole;

        public Builder(Context context,
                       ConDefectBean conDefectBean, String appStaffRole) {
            super(context);
            mConDefectBean = conDefectBean;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public ConDefectSubmitCheckFragment create() {
            ConDefectSubmitCheckFragment fragment = new ConDefectSubmitCheckFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_ConDefectBean, mConDefectBean);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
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
            // Written in the same order the Parcel constructor reads them: bean first, then role.
            dest.writeSerializable(mConDefectBean);
            dest.writeString(mAppStaffRole);
        }

        /**
         * Rebuilds a builder from a Parcel in write order; CREATOR calls it.
         */
        protected Builder(Parcel in) {
            mConDefectBean = (ConDefectBean) in.readSerializable();
            mAppStaffRole = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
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

    /**
     * Renders one check box per tag of the given presenter and keeps the checks in the presenter
     * rather than in the views, so recycled rows show the correct state.
     */
    private class ConstructionClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ConstructionClassTagListPresenter mConstructionClassTagListPresenter4Temp;

        ConstructionClassListAdapter(ConstructionClassTagListPresenter constructionClassTagListPresenter) {
            mConstructionClassTagListPresenter4Temp = constructionClassTagListPresenter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ConstructionClassVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ConstructionClassVh vh = (ConstructionClassVh) holder;
            ConstructionTagBean constructionTagBean = mConstructionClassTagListPresenter4Temp.
                    getConstructionTagBean8Position(position);
            vh.mCheckBox.setText(constructionTagBean.getName());
            boolean isChecked = mConstructionClassTagListPresenter4Temp.isClassCheck(constructionTagBean);
            // The listener is cleared before setChecked so that binding a recycled row does not
            // fire the old listener and change the previous tag's check.
            vh.mCheckBox.setOnCheckedChangeListener(null);
            vh.mCheckBox.setChecked(isChecked);
            vh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read at click time from getAdapterPosition rather than from
                    // the captured position, which can go stale after the list changes.
                    int adapterPosition = vh.getAdapterPosition();
                    ConstructionTagBean constructionTagBean = mConstructionClassTagListPresenter4Temp.
                            getConstructionTagBean8Position(adapterPosition);
                    mConstructionClassTagListPresenter4Temp.switchClassCheck(constructionTagBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged after a reload picks up
            // the new size.
            return mConstructionClassTagListPresenter4Temp.getConstructionClassTagListSize();
        }
    }

    static class ConstructionClassVh extends RecyclerView.ViewHolder {
        // Bound by ConDefectSubmitCheckFragment$ConstructionClassVh$$ViewBinder
        CheckBox mCheckBox;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; the
         * constructor then binds mCheckBox.
         */
        private static ConstructionClassVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.construction_defect_fragment_submit_evaluate_item_class, viewGroup, false);
            return new ConstructionClassVh(view);
        }

        ConstructionClassVh(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
