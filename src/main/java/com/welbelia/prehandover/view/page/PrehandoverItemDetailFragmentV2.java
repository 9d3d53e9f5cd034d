/*
 * Shows one pre-handover item and lets staff add a text remark or reassign the item's position
 * class, work tray and work issues. The item bean and staff role travel in the fragment arguments:
 * the nested Builder writes them, and getPrehandoverItem reads the item back on every access.
 * Besides the main presenter, four helper presenters are created in createPresenter, attached in
 * onViewCreated and detached in onDestroyView. They call back into the show methods here, which
 * fill the position spinner, open choice dialogs or update labels. Saving from the toolbar
 * collects the chosen tray, issues and class, and the success callback returns RESULT_OK and
 * leaves the page.
 */
package com.welbelia.prehandover.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatterRemarkBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterRemarkListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterRemarkListView;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.util.ArrayList;
import java.util.List;

public class PrehandoverItemDetailFragmentV2 extends PrehandoverBaseFragment<PrehandoverItemDetailView,
        PrehandoverItemDetailPresenter<PrehandoverItemDetailView>> implements PrehandoverItemDetailView,
        PrehandoverClassTagListView, PrehandoverMatterRemarkListView,
        PreDefectSubmitMatterRemarkOperatorView, WorkTrayListView {
    /**
     * Page tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PrehandoverItemDetailFragmentV2.class.getSimpleName();

    /**
     * Argument keys shared by Builder.create, which writes them, and by getPrehandoverItem and
     * setOnInteractListener, which read them back.
     */
    public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    TextView mEmptyTv;
    TextView mFailTv;

    ViewAnimator mViewAnimator;

    ImageView mPicIv;
    TextView mContentTv;
    TextView mContentTitleTv;

    TextView mNoOfDefectsTv;

    ImageView mWorkTrayIv;
    TextView mSubjectTv;

    LinearLayout mWorkTrayLl;
    Spinner mPositionSp;

    ImageView mWorkIssueIv;
    TextView mWorkIssueTv;

    /**
     * Index picked in the work tray dialog but not yet confirmed. It is seeded from the presenter
     * each time the dialog opens and is handed to selectWorkTray only on confirm, so cancelling
     * leaves the presenter's choice unchanged.
     */
    int lCheckedTrayItem = 0;
    /**
     * Check state for the issue dialog, one flag per issue string. It comes from the issue
     * presenter and the dialog toggles entries in it; a null value means the issue list is not
     * available, and the user is then asked to choose a work tray first.
     */
    boolean[] mCheckedIssueItems;

    LinearLayout mWorkIssueLl;
    LinearLayout mLongLeadItemLl;
    ImageView mLongLeadItemStatusIv;
    TextView mLongLeadItemTv;
    LinearLayout mNoOfDefectsLl;

    RecyclerView mRecyclerView;
    Button mAddDescriptionBtn;

    private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    private PrehandoverMatterRemarkListPresenter mPrehandoverMatterRemarkListPresenter;
    private PreDefectSubmitMatterRemarkOperatorPresenter mPreDefectSubmitMatterRemarkOperatorPresenter;
    private RemarkListAdapter mRemarkListAdapter;
    /**
     * Set in initViews and used by RemarkListAdapter to inflate grid cells, so holders can only be
     * created after initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every widget field from the inflated layout; all later UI methods assume these
        // lookups have already run.
        View rootView = inflater.inflate(R.layout.prehandover_fragment_item_detail_v2, container, false);
        mNoOfDefectsLl = (LinearLayout) rootView.findViewById(R.id.NoOfDefectsLl_prehandover_fragment_item_detail_v2);
        mNoOfDefectsTv = (TextView) rootView.findViewById(R.id.NoOfDefectsTv_prehandover_fragment_item_detail_v2);
        mWorkIssueIv = (ImageView) rootView.findViewById(R.id.WorkIssueIv_prehandover_fragment_item_detail_v2);
        mWorkTrayIv = (ImageView) rootView.findViewById(R.id.WorkTrayIv_prehandover_fragment_item_detail_v2);
        mWorkIssueTv = (TextView) rootView.findViewById(R.id.WorkIssueTv_prehandover_fragment_item_detail_v2);
        mSubjectTv = (TextView) rootView.findViewById(R.id.WorkTrayTv_prehandover_fragment_item_detail_v2);
        mLongLeadItemLl = (LinearLayout) rootView.findViewById(R.id.longLeadItemLl_prehandover_fragment_item_detail_v2);
        mLongLeadItemStatusIv = (ImageView) rootView.findViewById(R.id.longLeadItemStatusIv_prehandover_item_defect_matter);
        mLongLeadItemTv = (TextView) rootView.findViewById(R.id.longLeadItemTv_prehandover_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) rootView.findViewById(R.id.WorkIssueLl_prehandover_fragment_item_detail_v2);
        mWorkTrayLl = (LinearLayout) rootView.findViewById(R.id.WorkTrayLl_prehandover_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_fragment_item_detail_v2);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_prehandover_fragment_item_detail_v2);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_prehandover_fragment_item_detail_v2);
        mAddDescriptionBtn = (Button) rootView.findViewById(R.id.AddDescriptionBtn_prehandover_fragment_item_detail_v2);
        mContentTv = (TextView) rootView.findViewById(R.id.contentTv_prehandover_fragment_item_detail_v2);
        mContentTitleTv = (TextView) rootView.findViewById(R.id.contentTitleTv_prehandover_fragment_item_detail_v2);
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_prehandover_fragment_item_detail_v2);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_prehandover_fragment_item_detail_v2);
        mPositionSp = (Spinner) rootView.findViewById(R.id.positionSp_prehandover_fragment_item_detail_v2);
        return rootView;
    }

    @Override
    public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {
        // The four helper presenters are created here alongside the main one. onViewCreated
        // attaches them and onDestroyView detaches them, so both rely on these fields being set
        // first.
        mPrehandoverClassTagListPresenter
                = new PrehandoverClassTagListPresenter();

        // Requires the item argument written by Builder.create; the remark list presenter and the
        // main presenter are both keyed by the item's matter id.
        String mPrehandoverItemId = getPrehandoverItem().getMatterId();
        mPrehandoverMatterRemarkListPresenter
                = new PrehandoverMatterRemarkListPresenter(mPrehandoverItemId);
        mPreDefectSubmitMatterRemarkOperatorPresenter
                = new PreDefectSubmitMatterRemarkOperatorPresenter();
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        return new PrehandoverItemDetailPresenter<PrehandoverItemDetailView>(mPrehandoverItemId, 0);
    }

    private PrehandoverItemBean getPrehandoverItem() {
        // Reads the bean from the arguments on each call instead of caching it in a field; the
        // result is null if the key is absent.
        return (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs argument and data setup as soon as the fragment is attached, before any view
        // exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets and listeners are set up before the presenters are attached and asked for data.
        // The position-class tag list and the remark list are requested once on entry, while the
        // work tray list is requested only when the tray row is tapped.
        uiAction();
        mPrehandoverClassTagListPresenter.attachView(this);
        mPrehandoverClassTagListPresenter.updatePrehandoverClassTagList4Position();
        mPrehandoverMatterRemarkListPresenter.attachView(this);
        mPrehandoverMatterRemarkListPresenter.updatePrehandoverMatterRemarkList1();
        mPreDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        PrehandoverItemBean bean = getPrehandoverItem();
        if (bean == null) return;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the attach calls in onViewCreated, with one detach per helper presenter.
        mPrehandoverClassTagListPresenter.detachView(false);
        mPrehandoverMatterRemarkListPresenter.detachView(false);
        mPreDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // Fills the item details straight from the argument bean rather than waiting for a
        // presenter callback.
        showPictureItemUi();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.handover_title_Item_Details)
                .showSave(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The remark grid shows four images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);

        // The existing adapter is reused only when the RecyclerView already has one. A freshly
        // inflated RecyclerView has no adapter, so after the view is recreated a new adapter is
        // built and attached.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter()!= null){
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }

    }

    private void setOnInteractListener() {
        mAddDescriptionBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each debounced handler in this file first logs its method path.
                super.showMethodPathInLogCat();

                Activity activity = getActivity();
                SubmitMatterDescriptionDialog dialog
                        = new SubmitMatterDescriptionDialog(activity
                        , new SubmitMatterDescriptionDialog.ViewListener() {
                    @Override
                    public void onConfirmBtnClick(String remarkContent) {
                        // A null or empty remark is rejected with a tip and nothing is submitted.
                        // A non-empty remark is sent with the item's matter id, and
                        // showSubmitMatterRemarkSuccUi then reloads the remark list.
                        if (TextUtils.isEmpty(remarkContent)) {
                            String remarkTip
                                    = getString(R.string.prehandover_matter_detail_input_remark_content);
                            showInfo(remarkTip);
                            return;
                        }

                        String matterId = getPrehandoverItem().getMatterId();
                        mPreDefectSubmitMatterRemarkOperatorPresenter.submitRemark(matterId, remarkContent);
                    }
                });
                dialog.show();
            }
        });

        // Saving requires a selected work tray, at least one selected issue and a selected
        // position class, checked in that order. The first two missing cases show a prompt, while
        // a missing class returns without a message.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String matterId = getPrehandoverItem().getMatterId();

                WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                if (selectedWorkTrayBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }

                ArrayList<WorkIssueBean> issueList = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (issueList == null || issueList.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }

                // Issue ids are joined with commas into one string; for example, selected issues
                // with ids 7 and 9 give "7,9".
                ArrayList<String> issueIds = new ArrayList<>();
                for (WorkIssueBean issue : issueList) {
                    issueIds.add(issue.getWorkIssueId());
                }
                String issueId = TextUtils.join(",", issueIds);
                String trayId = selectedWorkTrayBean.getWorkTrayId();

                PrehandoverTagBean mPrehandoverTagBean = mPrehandoverClassTagListPresenter.getSelectedPrehandoverTagBean8Position();
                if (mPrehandoverTagBean == null) {
                    return;
                }

                String classId = mPrehandoverTagBean.getMalfunctionClassId();
                mPreDefectSubmitMatterRemarkOperatorPresenter.changePositionClass(
                        matterId, classId, trayId, issueId);
            }
        });

        /* defaultSetting for work tray and issue ui*/
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        // The role check decides whether the tray and issue rows can be edited. The tray and issue
        // icons are shown only when it returns true, and the row click listeners below are
        // attached only in that case, so other roles see the values read-only.
        Boolean isDragIssue = false;
        Boolean isPEStaff = PrehandoverRoleHelper.getObj8RoleType(
                appStaffRole, isDragIssue, isDragIssue, isDragIssue, isDragIssue);

        SysRes.setVisibleOrGone(mWorkTrayIv, isPEStaff);
        SysRes.setVisibleOrGone(mWorkIssueIv, isPEStaff);

        if (!isPEStaff) return;

        mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Tapping the tray row requests the tray list; the choice dialog itself is opened
                // from showWorkTrayListUi.
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        });

        mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog directly from the presenter's current check state without
                // making a request.
                showWorkIssueListUi();
            }
        });
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {
        // Reloads the remarks after a successful submit so that the new remark appears.
        mPrehandoverMatterRemarkListPresenter.updatePrehandoverMatterRemarkList1();
    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {
        // Reports RESULT_OK to the hosting activity before going back, so the caller can tell that
        // the position class changed.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean bean) {
        // Renders from the argument bean through the private overload below.
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        PrehandoverItemBean bean = getPrehandoverItem();

        // Child 0 of the animator holds the detail layout; showTextItemUi switches to child 1.
        mViewAnimator.setDisplayedChild(0);

        final String imageUrl = bean.getImageUrl();

        // The image view is shown and loaded only for picture-type items, with a placeholder
        // displayed while the image loads.
        final boolean isShowPicture = bean.getItemType() == PrehandoverItemBean.INT_ITEM_TYPE_PICTURE;
        SysRes.setVisibleOrGone(mPicIv, isShowPicture);
        if (isShowPicture) {
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(mPicIv, imageUrl);
        }

        String showContent = bean.getContentStr();
        mContentTv.setText(showContent);

        // The content text and its title are hidden together when the content is null or empty.
        SysRes.setVisibleOrGone(mContentTitleTv, !TextUtils.isEmpty(showContent));
        SysRes.setVisibleOrGone(mContentTv, !TextUtils.isEmpty(showContent));

        // Tapping the picture opens a one-image preview starting at index 0.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), arrayList, 0);
            }
        });

        String longLeadItemClassNameStr = bean.getLongLeadItemMalfunctionClassName();
        mLongLeadItemTv.setText(longLeadItemClassNameStr);

        // Only status 3 makes the long-lead row visible. Statuses 2, 4 and 5 each pick an icon but
        // leave the row hidden, and any other value uses plain white; for example, status 4 sets
        // the green dot icon while the row stays gone.
        int mipmap = R.drawable.pe_long_lead_item_ic;
        boolean isShowLongLeadIcon = false;
        int longLeadItemStatus = bean.getLongLeadItemStatus();
        switch (longLeadItemStatus) {
            case 5:
                mipmap = R.drawable.pe_long_lead_item_green_ic;
                isShowLongLeadIcon = false;
                break;
            case 4:
                mipmap = R.drawable.pe_long_lead_item_green_dot_ic;
                isShowLongLeadIcon = false;
                break;
            case 3:
                mipmap = R.drawable.pe_long_lead_item_ic;
                isShowLongLeadIcon = true;
                break;
            case 2:
                mipmap = R.drawable.pe_long_lead_item_dot_ic;
                isShowLongLeadIcon = false;
                break;
            default:
                mipmap = android.R.color.white;
                isShowLongLeadIcon = false;
        }

        mLongLeadItemStatusIv.setImageResource(mipmap);
        SysRes.setVisibleOrGone(mLongLeadItemLl, isShowLongLeadIcon);

        String workTrayMalfunctionClassNameStr = bean.getWorkTrayMalfunctionClassName();
        // Tray and issue labels are overwritten only with non-empty names, so an empty value keeps
        // whatever text the layout or an earlier selection put there.
        if (!TextUtils.isEmpty(workTrayMalfunctionClassNameStr)) {
            mSubjectTv.setText(workTrayMalfunctionClassNameStr);
        }

        String issueMalfunctionClassNameListStr = bean.getIssueMalfunctionClassNameList();
        if (!TextUtils.isEmpty(issueMalfunctionClassNameListStr)) {
            mWorkIssueTv.setText(issueMalfunctionClassNameListStr);
        }

        // Appending an empty string turns the count into text, so setText does not treat a numeric
        // value as a string resource id.
        mNoOfDefectsTv.setText(bean.getNoOfDefects() + "");
    }

    @Override
    public void showTextItemUi(String textContent) {
        // Switches the animator to its second child.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPrehandoverClassTagListUi4LongItem() {

    }

    @Override
    public void showPrehandoverClassTagListUi4PositionClass() {
        // Spinner entries are the tag names in list order, so a spinner position is the same index
        // in the presenter's tag list; onItemSelected passes that index back to
        // selectPrehandoverClassTag.
        List<String> dataList = new ArrayList<>();
        List<PrehandoverTagBean> list = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
        for (PrehandoverTagBean bean : list) {
            String name = bean.getName();
            dataList.add(name);
        }

        SimpleArrayAdapter<String> adapter
                = new SimpleArrayAdapter<String>(getActivity()
                , R.layout.prehandover_defect_item_spinner, R.layout.prehandover_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_prehandover_defect_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_prehandover_defect_item_spinner1, s);
            }
        };
        adapter.addAll(dataList);
        mPositionSp.setAdapter(adapter);

        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPrehandoverClassTagListPresenter.selectPrehandoverClassTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The selection is set after the listener is installed, so the item's current class also
        // reaches the presenter as the selected tag.
        int selectedPosition = getSelectedPosition();
        mPositionSp.setSelection(selectedPosition);
    }

    /**
     * Returns the index of the tag whose malfunction class id equals the item's matter place id.
     * It falls back to 0 when the bean or list is missing or nothing matches; for example, tags
     * with ids A, B and C and place id B give 1.
     */
    private int getSelectedPosition() {
        PrehandoverItemBean mPrehandoverItemBean = getPrehandoverItem();
        if (mPrehandoverItemBean == null) return 0;

        String selectedClassId = mPrehandoverItemBean.getMatterPlaceId();
        List<PrehandoverTagBean> tagBeanList = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
        if (tagBeanList == null) return 0;
        for (int j = 0; j < tagBeanList.size(); j++) {
            PrehandoverTagBean bean = tagBeanList.get(j);
            String malfunctionClassId = bean.getMalfunctionClassId();
            if (malfunctionClassId.equals(selectedClassId)) {
                return j;
            }
        }
        return 0;
    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {

    }

    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean tagBean) {

    }

    @Override
    public void showPrehandoverMatterRemarkListUi() {

    }

    @Override
    public void showSelectedPrehandoverMatterRemarkUiAction(PrehandoverMatterRemarkBean matterRemarkBean) {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showWorkTrayListUi(int position) {
        // Seeds the pending choice from the presenter so the dialog opens with the current tray
        // checked.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only remembers the click; the choice is applied when the user confirms.
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {
        // Updates the tray label from the presenter's selection, and leaves it unchanged if no
        // tray is selected.
        WorkTrayBean mSelectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (mSelectedWorkTrayBean == null) return;
        mSubjectTv.setText(mSelectedWorkTrayBean.getWorkTrayName());
    }

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter mWorkIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        // A null array means there is no issue list to choose from, so the user is asked to pick a
        // work tray first.
        mCheckedIssueItems = mWorkIssueListPresenter.getCheckedIssueItems();
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }

        String[] strItems = mWorkIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(strItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each toggle is stored in the flag array, which is then passed whole to
                        // selectMultiWorkIssue on confirm.
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {
        ArrayList<WorkIssueBean> mList = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        // Shows the names of all selected issues as one string built by WorkIssueBean.
        mWorkIssueTv.setText(WorkIssueBean.getWorkIssueNameListString(getContext(), mList));
    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {

    }

    @Override
    public void showEmptyPrehandoverClassTagListUi() {

    }

    @Override
    public void showFailPrehandoverClassTagListUi() {

    }

    @Override
    public void showEmptyPrehandoverMatterRemarkListUi() {

    }

    @Override
    public void showFailPrehandoverMatterRemarkListUi() {

    }

    @Override
    public void showLoadingPrehandoverMatterRemarkListUi() {

    }

    @Override
    public void showEmptyUI() {

    }

    private void findViews(View rootView) {

    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverItemDetailFragmentV2>
            implements Parcelable {

        private PrehandoverItemBean mPrehandoverItemBean;
        private String mAppStaffRole;

        /**
         * Holds what create needs: the staff role and the item to show.
         */
        public Builder(Context context, String appStaffRole, PrehandoverItemBean mPrehandoverItemBean) {
            super(context);
            mAppStaffRole = appStaffRole;
            this.mPrehandoverItemBean = mPrehandoverItemBean;
        }

        @Override
        public PrehandoverItemDetailFragmentV2 create() {
            // Both values go into the arguments bundle, where the fragment reads them back. The
            // role is stored as a Serializable and read with getString, which works because the
            // value is a String.
            PrehandoverItemDetailFragmentV2 pageFragment = new PrehandoverItemDetailFragmentV2();
            Bundle args = new Bundle();
            args.putSerializable(ARG_PrehandoverItem, mPrehandoverItemBean);
            args.putSerializable(ARG_AppStaffRole, mAppStaffRole);
            pageFragment.setArguments(args);
            return pageFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /* for Parcelable*/
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, bean first and then role, must match the read order in
            // Builder(Parcel).
            dest.writeSerializable(mPrehandoverItemBean);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
            mAppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a parcel through the protected constructor, as Android's
         * Parcelable contract expects of a CREATOR field.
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

    /**
     * Grid cell holder with a single image view, inflated from the matter remark layout.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {

        ImageView iconIV;

        private static RemarkVh newHolder(
                LayoutInflater inflater
                , ViewGroup parent) {

            return new RemarkVh(
                    inflater.inflate(R.layout.prehandover_defect_item_matter_remark
                            , parent, false));
        }

        public RemarkVh(View itemView) {
            super(itemView);
            iconIV = (ImageView) itemView.findViewById(R.id.icon_prehandover_defect_item_matter);
        }

        public void bindTo(RemarkBean remarkBean) {

        }
    }

    /**
     * Feeds the grid from the item's malfunction point images, read from the arguments on every
     * call. The item count and each bound cell use the same list.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RemarkVh vh = (RemarkVh) holder;

            // The full URL list is rebuilt on each bind so that a tap can open a preview of all
            // the images starting at the tapped one. For example, tapping the second of three
            // images opens the preview at index 1.
            ArrayList<ImageUrlBean> mPicUrlBeans = getPrehandoverItem()
            .getMalfunctionPointImage();
            final ArrayList<String> urlImg = new ArrayList<>();

            if (mPicUrlBeans.size() > 0) {
                for (int i = 0; i < mPicUrlBeans.size(); i++) {
                urlImg.add(mPicUrlBeans.get(i).getImageUrl());
                }
            }

            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(vh.iconIV, mPicUrlBeans.get(position).getImageUrl());

            vh.iconIV.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    ImageModule.getInstance().showMultiImagePreviewPage(
                            getActivity(), urlImg, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell per malfunction point image, so an empty image list gives an empty grid.
            return getPrehandoverItem().getMalfunctionPointImage().size();
        }
    }
}
