/*
 * Shows the detail page of one locally held malfunction record and the actions allowed on it. A
 * Builder serializes the MalfunctionBean into the fragment arguments, and createPresenter reads it
 * back to build the presenter. Once the views are bound in onViewCreated, the fragment asks that
 * presenter to paint. The presenter calls back through the MalfunctionLocalDetailView methods:
 * showMalfunctionDetailUi fills the text rows, the item lists and the role- and status-gated
 * buttons, while the loading, empty and fail methods switch the ViewAnimator child. The item lists
 * and button handlers read the record and its items from the presenter, so the fragment itself
 * stores no copy of the bean.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionLocalDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionLocalDetailView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * View half of an MVP pair: it owns the widgets, adapters and click handlers and leaves the
 * record's data and actions to MalfunctionLocalDetailPresenter.
 */
public class MalfunctionLocalDetailFragment extends MalfunctionBaseFragment<MalfunctionLocalDetailView, MalfunctionLocalDetailPresenter> implements MalfunctionLocalDetailView {
    /**
     * Returned by Builder.getPageTag and taken from the class's simple name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = MalfunctionLocalDetailFragment.class.getSimpleName();
    /**
     * Despite its name, this key carries the whole serialized MalfunctionBean, not an id;
     * Builder.create writes it and createPresenter reads it, so both sides must use this same key.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalfunctionId";

    /**
     * Each LinearLayout row pairs with the TextView that follows it; setItemView hides the row
     * when its text is null or empty and fills the TextView otherwise.
     */
    LinearLayout mStatusLl;
    TextView mStatusTv;
    LinearLayout mNoLl;
    TextView mNoTv;
    LinearLayout mAddTimeLl;
    TextView mAddTimeTv;
    LinearLayout mReceivedByLl;
    TextView mReceivedByTv;
    LinearLayout mCompletedByLl;
    TextView mCompletedByTv;
    LinearLayout mRemarkLl;
    TextView mRemarkTv;
    LinearLayout mMalItemLl;
    RecyclerView mMalItemRv;
    /**
     * Child 0 shows the detail content and child 1 the loading state; the empty and failed states
     * share child 2.
     */
    ViewAnimator mViewAnimator;
    Button mConstructionFinishBtn;
    LinearLayout mGeneralSubmissionBtnLl;
    Button mCancelBtn;
    Button mProcessedBtn;
    Button mHandover2theconstructionBtn;
    LinearLayout mCheckTimeLl;
    TextView mCheckTimeTv;
    LinearLayout mCheckDetailsLl;
    TextView mCheckDetailsTv;
    RecyclerView mCheckMalItemRv;
    private Button mCheckPassBtn;
    private Button mCheckRejectBtn;
    LinearLayout mContactNameLl;
    TextView mContactNameTv;
    LinearLayout mContactNumberLl;
    TextView mContactNumberTv;
    LinearLayout mContactEmailLl;
    TextView mContactEmailTv;
    LinearLayout mContactItemLl;
    TextView mContactItemTv;
    LinearLayout mClass1Ll;
    TextView mClass1NameTv;
    TextView mClass1ContentTv;
    LinearLayout mClass2Ll;
    TextView mClass2NameTv;
    TextView mClass2ContentTv;
    LinearLayout mClass3Ll;
    TextView mClass3NameTv;
    TextView mClass3ContentTv;
    LinearLayout mStatus1Ll;
    TextView mStatus1Tv;
    /**
     * Taken from the activity in findViews and used by ItemListAdapter to inflate item rows, so no
     * adapter may create holders before findViews has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Adapter for the main item list; it is created on the first paint in setOriginalView and only
     * notified on later paints.
     */
    private ItemListAdapter mItemListAdapter;
    private LinearLayout mCheckBtnLl;
    private Button mApprovalBtn;
    private ItemListAdapter mCheckItemListAdapter;


    /**
     * Creates the fragment with its record and is Parcelable so it can travel in a Parcel; only
     * the bean is written, so anything the superclass keeps from the context is not restored by
     * the Parcel constructor.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionLocalDetailFragment> implements Parcelable {

        private MalfunctionBean mMalfunctionBean;

        public Builder(Context context, MalfunctionBean resultBean) {
            super(context);
            mMalfunctionBean = resultBean;
        }

        @Override
        public MalfunctionLocalDetailFragment create() {
            MalfunctionLocalDetailFragment fragment = new MalfunctionLocalDetailFragment();
            Bundle args = new Bundle();
            // MalfunctionBean must be Serializable for putSerializable to accept it;
            // createPresenter reads it back under the same key.
            args.putSerializable(ARG_MALFUNCTION_ID, mMalfunctionBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the bean; the Parcel constructor reads it back as a single value, so any
            // field added here must be read in the same order there.
            dest.writeSerializable(mMalfunctionBean);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written into the Parcel, so the contents mask is 0.
            return 0;
        }

        protected Builder(Parcel in) {
            mMalfunctionBean = (MalfunctionBean) in.readSerializable();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder instances and arrays from a
         * Parcel.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the root returned here is
        // what getView later returns to uiAction.
        return inflater.inflate(R.layout.malfunction_fragment_malfunction_detail2, container, false);
    }

    @Override
    public MalfunctionLocalDetailPresenter createPresenter() {
        // Precondition: the fragment must come from Builder.create, because without arguments
        // getArguments returns null and this call throws.
        MalfunctionBean malfunctionBean = (MalfunctionBean) getArguments().getSerializable(ARG_MALFUNCTION_ID);
        return new MalfunctionLocalDetailPresenter(malfunctionBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs on attach, before any view exists, so nothing reached from dataAction may
        // touch the widget fields.
        dataAction();
    }

    void dataAction() {
        initArgs();

        //第一次请求数据
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UI setup waits until here because getView already returns the inflated root at this
        // point.
        uiAction();
    }

    void uiAction() {
        // Order matters: the fields are bound first, then the lists and listeners are set up, and
        // only then is the presenter asked to paint, because showMalfunctionDetailUi writes to all
        // of those fields.
        findViews(getView());
        initUI();

        //第一次显示
        presenter.updateMalfunctionDetail();
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    /**
     * Binds every widget field from the inflated layout; an id missing from the layout leaves its
     * field null, and the first write to that field then throws.
     */
    private void findViews(View root) {
        mStatus1Ll = (LinearLayout) root.findViewById(R.id.Status1Ll_malfunction_fragment_detail);
        mStatus1Tv = (TextView) root.findViewById(R.id.Status1Tv_malfunction_fragment_detail);
        mCheckTimeLl = root.findViewById(R.id.CheckTimeLl_malfunction_fragment_detail);
        mCheckTimeTv = root.findViewById(R.id.CheckTimeTv_malfunction_fragment_detail);
        mCheckDetailsLl = root.findViewById(R.id.CheckDetailsLl_malfunction_fragment_detail);
        mCheckDetailsTv = root.findViewById(R.id.CheckDetailsTv_malfunction_fragment_detail);
        mCheckMalItemRv = root.findViewById(R.id.CheckMalItemRv_malfunction_fragment_detail);

        mStatusLl = (LinearLayout) root.findViewById(R.id.StatusLl_malfunction_fragment_detail);
        mStatusTv = (TextView) root.findViewById(R.id.StatusTv_malfunction_fragment_detail);
        mNoLl = (LinearLayout) root.findViewById(R.id.NoLl_malfunction_fragment_detail);
        mNoTv = (TextView) root.findViewById(R.id.MalfunctionNoTv_malfunction_fragment_detail);
        mAddTimeLl = (LinearLayout) root.findViewById(R.id.AddTimeLl_malfunction_fragment_detail);
        mAddTimeTv = (TextView) root.findViewById(R.id.AddTimeTv_malfunction_fragment_detail);
        mReceivedByLl = (LinearLayout) root.findViewById(R.id.ReceivedByLl_malfunction_fragment_detail);
        mReceivedByTv = (TextView) root.findViewById(R.id.ReceivedByTv_malfunction_fragment_detail);
        mCompletedByLl = (LinearLayout) root.findViewById(R.id.CompletedByLl_malfunction_fragment_detail);
        mCompletedByTv = (TextView) root.findViewById(R.id.CompletedByTv_malfunction_fragment_detail);
        mRemarkLl = (LinearLayout) root.findViewById(R.id.RemarkLl_malfunction_fragment_detail);
        mRemarkTv = (TextView) root.findViewById(R.id.RemarkTv_malfunction_fragment_detail);

        mClass1Ll = root.findViewById(R.id.class1Ll_malfunction_fragment_detail);
        mClass1NameTv = root.findViewById(R.id.class1NameTv_malfunction_fragment_detail);
        mClass1ContentTv = root.findViewById(R.id.class1ContentTv_malfunction_fragment_detail);
        mClass2Ll = root.findViewById(R.id.class2Ll_malfunction_fragment_detail);
        mClass2NameTv = root.findViewById(R.id.class2NameTv_malfunction_fragment_detail);
        mClass2ContentTv = root.findViewById(R.id.class2ContentTv_malfunction_fragment_detail);
        mClass3Ll = root.findViewById(R.id.class3Ll_malfunction_fragment_detail);
        mClass3NameTv = root.findViewById(R.id.class3NameTv_malfunction_fragment_detail);
        mClass3ContentTv = root.findViewById(R.id.class3ContentTv_malfunction_fragment_detail);

        mContactNameLl = root.findViewById(R.id.ContactNameLl_malfunction_fragment_detail);
        mContactNameTv = root.findViewById(R.id.ContactNameTv_malfunction_fragment_detail);
        mContactNumberLl = root.findViewById(R.id.ContactNumberLl_malfunction_fragment_detail);
        mContactNumberTv = root.findViewById(R.id.ContactNumberTv_malfunction_fragment_detail);
        mContactEmailLl = root.findViewById(R.id.ContactEmailLl_malfunction_fragment_detail);
        mContactEmailTv = root.findViewById(R.id.ContactEmailAddressTv_malfunction_fragment_detail);
        mContactItemLl = root.findViewById(R.id.ContactItemLl_malfunction_fragment_detail);
        mContactItemTv = root.findViewById(R.id.ContactItemTv_malfunction_fragment_detail);

        mMalItemRv = (RecyclerView) root.findViewById(R.id.malItemRv_malfunction_fragment_detail);
        mMalItemLl = (LinearLayout) root.findViewById(R.id.malItemLl_malfunction_fragment_detail);
        mViewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_malfunction_fragment_detail);
        mConstructionFinishBtn = (Button) root.findViewById(R.id.ConstructionFinishBtn_malfunction_fragment_detail);
        mGeneralSubmissionBtnLl = (LinearLayout) root.findViewById(R.id.GeneralSubmissionBtnLl_malfunction_fragment_detail);
        mCancelBtn = (Button) root.findViewById(R.id.cancelBtn_malfunction_fragment_detail);
        mProcessedBtn = (Button) root.findViewById(R.id.processedBtn_malfunction_fragment_detail);
        mHandover2theconstructionBtn = root.findViewById(R.id.HandedOver2theconstructionBtn_malfunction_fragment_detail);
        mCheckBtnLl = root.findViewById(R.id.CheckBtnLl_malfunction_fragment_detail);
        mCheckPassBtn = root.findViewById(R.id.CheckPassBtn_malfunction_fragment_detail);
        mCheckRejectBtn = root.findViewById(R.id.CheckRejectBtn_malfunction_fragment_detail);
        mApprovalBtn = root.findViewById(R.id.ApprovalBtn_malfunction_fragment_detail);

        // Inflater for the item rows, built from the host activity rather than from the layout.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }


    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }

    private void initViews(View root) {
        getToolBarManager().setTitle(getString(R.string.malfunction_item_detail));
        // Both lists use vertical linear layouts with nested scrolling turned off, so they do not
        // take part in nested scrolling with their parent.
        mMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMalItemRv.setNestedScrollingEnabled(false);
        mCheckMalItemRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCheckMalItemRv.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {

        // Opens the check editor for this record's id and repaints the detail only when the editor
        // returns RESULT_OK.
        mConstructionFinishBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String malfunctionId = presenter.getMalfunctionBean().getMalfunctionId();
                showMalfunctionCheckEditorPage(getActivity(), MalfunctionLocalDetailFragment.this, malfunctionId)
                        .subscribe(new Action1<Result<MalfunctionLocalDetailFragment>>() {
                            @Override
                            public void call(Result<MalfunctionLocalDetailFragment> result) {
                                // A null result or any other result code, such as a cancelled
                                // editor, leaves the page as it is.
                                if (result != null && result.resultCode() == Activity.RESULT_OK) {
                                    // The refresh goes through the fragment handed back by the
                                    // result, not through the captured outer instance.
                                    result.targetUI().presenter.updateMalfunctionDetail();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from opening the editor are only printed, and the page
                                // stays unchanged.
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Cancel maps to presenter.delete and Processed to presenter.upload; the fragment
                // does nothing else on these taps.
                presenter.delete();
            }
        });

        mProcessedBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.upload();
            }
        });
    }

    /**
     * 显示返修记录详情资料
     */
    @Override
    public void showMalfunctionDetailUi(@NonNull MalfunctionBean malfunctionBean) {
        // Paints the fields common to every status first; the animator switches to the content
        // child only at the end, after every row and button has been set.
        setOriginalView(malfunctionBean);
        // Only status value 3 fills the check rows; for any other status those rows are not
        // touched here.
        boolean isShowCheckInfo = malfunctionBean.getStatus() == 3;
        if (isShowCheckInfo) {
            setCheckInfoView(malfunctionBean);
        }

        /**审批角色功能与状态控制显示*/
        //----------------------------------------------------------------------------------------------------
        boolean isShowGeneralSubmission = MalfunctionRoleHelper.getObj8RoleType(getAppStaffRole(), false, false, true, true, true, false, false, false)
                && MalfunctionStateHelper.getObj8MalfunctionuestState(malfunctionBean.getStatus(), false, false, true, false, false, false, false, false, false);
        // Each button is gated by a role check AND a status check, both taking positional boolean
        // flags: this row passes role flags three to five and status flag three, construction
        // finish role flag six and status flag four, the check row role flag seven and status flag
        // five, and approval role flag eight and status flag seven.
        SysRes.setVisibleOrGone(mGeneralSubmissionBtnLl, isShowGeneralSubmission);
        boolean isShowConstructionFinish = MalfunctionRoleHelper.getObj8RoleType(getAppStaffRole(), false, false, false, false, false, true, false, false)
                && MalfunctionStateHelper.getObj8MalfunctionuestState(malfunctionBean.getStatus(), false, false, false, true, false, false, false, false, false);
        SysRes.setVisibleOrGone(mConstructionFinishBtn, isShowConstructionFinish);
        boolean isShowCheck = MalfunctionRoleHelper.getObj8RoleType(getAppStaffRole(), false, false, false, false, false, false, true, false)
                && MalfunctionStateHelper.getObj8MalfunctionuestState(malfunctionBean.getStatus(), false, false, false, false, true, false, false, false, false);
        SysRes.setVisibleOrGone(mCheckBtnLl, isShowCheck);
        boolean isShowApproval = MalfunctionRoleHelper.getObj8RoleType(getAppStaffRole(), false, false, false, false, false, false, false, true)
                && MalfunctionStateHelper.getObj8MalfunctionuestState(malfunctionBean.getStatus(), false, false, false, false, false, false, true, false, false);
        SysRes.setVisibleOrGone(mApprovalBtn, isShowApproval);
        //----------------------------------------------------------------------------------------------------

        mViewAnimator.setDisplayedChild(0);
    }

    private void setCheckInfoView(@NonNull MalfunctionBean malfunctionBean) {
        // Shows the record's actual status name in the check section's status row and hides the
        // top status row, so only one status line is visible.
        String stateStr = MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), malfunctionBean.getStatus());
        setItemView(stateStr, mStatus1Ll, mStatus1Tv);
        SysRes.setVisibleOrGone(mStatusLl, false);
        // The done time is formatted as year-month-day and 24-hour hour:minute in Joda's default
        // time zone.
        setItemView(new DateTime(malfunctionBean.getDoneTime()).toString("yyyy-MM-dd HH:mm"), mCheckTimeLl, mCheckTimeTv);
        setItemView(malfunctionBean.getCheckDetails(), mCheckDetailsLl, mCheckDetailsTv);
    }

    private void setOriginalView(@NonNull MalfunctionBean malfunctionBean) {
        // Passes -1 instead of the record's status, so this row's text depends on the helper's
        // handling of -1 for the staff role, not on the record.
        String stateStr = MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), -1);
        setItemView(stateStr, mStatusLl, mStatusTv);
        setItemView(malfunctionBean.getMalfunctionNo(), mNoLl, mNoTv);
        setItemView(new DateTime(malfunctionBean.getAddTime()).toString("yyyy-MM-dd HH:mm"), mAddTimeLl, mAddTimeTv);
        SysRes.setVisibleOrGone(mReceivedByLl, false);
        SysRes.setVisibleOrGone(mCompletedByLl, false);
        setItemView(malfunctionBean.getRemark(), mRemarkLl, mRemarkTv);

        // Class names get a full-width colon appended and are always set; only the content text
        // decides whether each class row is shown.
        mClass1NameTv.setText(malfunctionBean.getMalfunctionClassOneName() + "：");
        setItemView(malfunctionBean.getMalfunctionClassOneContent(), mClass1Ll, mClass1ContentTv);
        mClass2NameTv.setText(malfunctionBean.getMalfunctionClassTwoName() + "：");
        setItemView(malfunctionBean.getMalfunctionClassTwoContent(), mClass2Ll, mClass2ContentTv);
        mClass3NameTv.setText(malfunctionBean.getMalfunctionClassThreeName() + "：");
        setItemView(malfunctionBean.getMalfunctionClassThreeContent(), mClass3Ll, mClass3ContentTv);

        String needActionSir = getString(R.string.malfunction_sir);
        String needActionMiss = getString(R.string.malfunction_miss);
        // Each call chooses among a sir form, a miss form and an empty string; the local forms
        // start with a space so they can follow the name, and the English forms end with a space
        // so they can precede it.
        String needActionSalutationZh = malfunctionBean.chooseObj8ContactSalutation(" " + needActionSir, " " + needActionMiss, "");
        String needActionSalutationEn = malfunctionBean.chooseObj8ContactSalutation("Mr. ", "Ms. ", "");

        Locale locale = MalfunctionModule.getInstance().getLanguageMode();
        // Of the four language variants, the first two take the local salutation and the last two
        // take the English one.
        String salutationApplied = LanguageHelper.chooseContentAccordingToLanguageMode(locale, needActionSalutationZh, needActionSalutationZh, needActionSalutationEn, needActionSalutationEn);

        // The same locale also fixes the name order: the first two variants put the salutation
        // after the name and the last two put it before. For example, a contact named ABC with the
        // male salutation gives "Mr. ABC" in an English mode, and ABC followed by a space and the
        // sir resource string in the first mode; with the empty option, only the name is shown.
        String ZhContactText = malfunctionBean.getContactName() + salutationApplied;
        String ZntContactText = ZhContactText;
        String EnContactText = salutationApplied + malfunctionBean.getContactName();
        String MyContactText = salutationApplied + malfunctionBean.getContactName();
        String contactNameStr = LanguageHelper.chooseContentAccordingToLanguageMode(locale, ZhContactText, ZntContactText, EnContactText, MyContactText);

        setItemView(contactNameStr, mContactNameLl, mContactNameTv);
        setItemView(malfunctionBean.getContactNumber(), mContactNumberLl, mContactNumberTv);
        setItemView(malfunctionBean.getContactEmailAddress(), mContactEmailLl, mContactEmailTv);
        // The contact item row repeats the remark, so the same text appears in two rows and both
        // hide together when it is empty.
        setItemView(malfunctionBean.getRemark(), mContactItemLl, mContactItemTv);

        // The main list's row is hidden when the presenter reports zero items; the check list is
        // not hidden here.
        boolean isShowMalItem = presenter.getMalItemListSize() != 0;
        SysRes.setVisibleOrGone(mMalItemLl, isShowMalItem);
        // Checking both the field and the RecyclerView covers a freshly inflated view whose
        // RecyclerView has no adapter while the field still holds one from an earlier view; in
        // that case a new adapter is created instead of notifying a detached one.
        if (mMalItemRv.getAdapter() == null || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mMalItemRv.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }

        // The check list uses a second adapter over the same presenter items, so it shows the same
        // entries as the main list.
        if (mCheckMalItemRv.getAdapter() == null || mCheckItemListAdapter == null) {
            mCheckItemListAdapter = new ItemListAdapter();
            mCheckMalItemRv.setAdapter(mCheckItemListAdapter);
        } else {
            mCheckItemListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either hides the row: a
     * remark of "" hides the remark row, while "Leak" shows it with that text. A hidden row keeps
     * its previous text in the TextView.
     */
    private void setItemView(String text, LinearLayout itemLl, TextView textView) {
        boolean isNeedShow = !TextUtils.isEmpty(text);
        SysRes.setVisibleOrGone(itemLl, isNeedShow);
        if (isNeedShow) {
            textView.setText(text);
        }
    }


    /**
     * 显示加载返修详情资料
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Switches to child 1, the loading state.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * 显示空返修详情资料
     */
    @Override
    public void showEmptyMalfunctionDetailUi() {
        // Uses child 2, the same child as showFailMalfunctionDetailUi, so an empty record and a
        // failed request look the same.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 显示请求返修详情资料失败
     */
    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 返回成功结果，并关闭当前页面
     */
    @Override
    public void closePageAndReturnData() {
        // The result code is set before leaving the page, so a caller that waits on it, like the
        // construction-finish subscriber above, sees RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    /**
     * Reads items directly from the presenter by position and takes its count from the presenter's
     * list size, so any change to that list needs a notifyDataSetChanged to keep the rows in step.
     */
    private class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalItemViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null item returns early, leaving the holder showing whatever it was last bound to.
            MalfunctionBean.MalItemBean malItem = presenter.getMalItem8position(position);
            if (malItem == null) return;
            final MalItemViewHolder itemHolder = (MalItemViewHolder) holder;
            String content = malItem.getContentStr();
            itemHolder.mContentTv.setText(content);
            String imgUrl = malItem.getLocalImageUrl();
            // Each bind builds a new ImageBuilder with all caching disabled and 10-pixel rounded
            // corners, and loads the item's local image URL.
            new ImageBuilder().disableAllCache().setCornerRadiusPixels(10)
                    .display(itemHolder.mIv, imgUrl);

            OnDebouncedClickListener clickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time through getAdapterPosition rather than
                    // taken from the bind, so it follows the item if the list has shifted since
                    // binding.
                    int position = itemHolder.getAdapterPosition();
                    MalfunctionBean.MalItemBean malItem = presenter.getMalItem8position(position);
                    new MalItemDetailFragment.Builder(getActivity(), malItem).display();
                }
            };

            // The image and the whole row share one listener, so a tap on either opens that item's
            // detail page.
            itemHolder.mIv.setOnClickListener(clickListener);
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return presenter.getMalItemListSize();
        }
    }

    /**
     * Holds the image and content text of one item row; newInstance inflates the row layout
     * against the parent without attaching it.
     */
    public static class MalItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        public TextView mContentTv;

        MalItemViewHolder(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem);
        }

        static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.malfunction_item_malitem, parent, false);
            return new MalItemViewHolder(view);
        }
    }
}
