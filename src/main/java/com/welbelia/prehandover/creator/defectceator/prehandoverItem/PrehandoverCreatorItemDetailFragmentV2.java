/*
 * Shows one prehandover item for editing and sends the edits back through a separate remark
 * presenter. The item bean arrives in the fragment arguments, put there by Builder, and is read
 * again by each method that needs it. The user edits a remark of up to 500 bytes, picks a position
 * class from a spinner, picks one work tray from a single-choice dialog, and picks issues from a
 * multi-choice dialog. createPresenter must build the three secondary presenters before
 * onViewCreated attaches them and requests the tag list and tray list. Those presenters report
 * back through the show* callbacks, and the toolbar confirm button collects all selections and
 * submits them.
 */
package com.welbelia.prehandover.creator.defectceator.prehandoverItem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrehandoverCreatorItemDetailFragmentV2 extends PrehandoverBaseFragment<PrehandoverItemDetailView, PrehandoverItemDetailPresenter<PrehandoverItemDetailView>>
        implements PrehandoverItemDetailView
        , PrehandoverClassTagListView, PreDefectSubmitMatterRemarkOperatorView
        , WorkTrayListView {

    /**
     * Bundle key under which Builder.create stores the item bean, and under which every method
     * here reads it back.
     */
    public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";

    private LayoutInflater mLayoutInflater;

    @Bind(R.id.positionSp_prehandover_creator_fragment_item_detail_v2)
    Spinner mPositionSp;

    @Bind(R.id.picIv_prehandover_creator_fragment_item_detail_v2)
    ImageView mPicIv;

    @Bind(R.id.contentTv_prehandover_creator_fragment_item_detail_v2)
    EditTextByBytes mContentTv;
    @Bind(R.id.emptyTv_prehandover_creator_fragment_item_detail_v2)
    TextView mEmptyTv;

    @Bind(R.id.failTv_prehandover_creator_fragment_item_detail_v2)
    TextView mFailTv;

    @Bind(R.id.ViewAnimator_prehandover_creator_fragment_item_detail_v2)
    ViewAnimator mViewAnimator;

    @Bind(R.id.WorkTrayLl_prehandover_creator_fragment_item_detail_v2)
    LinearLayout mWorkTrayLl;
    @Bind(R.id.WorkIssueLl_prehandover_creator_fragment_item_detail_v2)
    LinearLayout mWorkIssueLl;
    @Bind(R.id.WorkTrayTv_prehandover_creator_fragment_item_detail_v2)
    TextView mWorkTrayTv;
    @Bind(R.id.TextSumTv_prehandover_creator_defect_layout_long_lead_item)
    TextView mSumTv;
    @Bind(R.id.WorkIssueTv_prehandover_creator_fragment_item_detail_v2)
    TextView mWorkIssueTv;


    /**
     * Loads the position class tags that fill the spinner and remembers which tag is selected; the
     * confirm handler reads the selection from it.
     */
    private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;
    /**
     * Sends the edited matter through updateMatter; on success it reports back through
     * showUpdateMatterRemarkSuccUi.
     */
    private PreDefectSubmitMatterRemarkOperatorPresenter mPreDefectSubmitMatterRemarkOperatorPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.prehandover_creator_fragment_item_detail_v2, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Besides returning the main presenter, this sets up the secondary presenter fields, which
     * onViewCreated and the click handlers dereference without null checks.
     */
    @Override
    public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {
        mPrehandoverClassTagListPresenter = new PrehandoverClassTagListPresenter();
        // Assumes the arguments hold a PrehandoverItemBean from Builder.create; if the key is
        // missing, getMatterId below throws.
        Serializable arg = getArguments().getSerializable(ARG_PrehandoverItem);
        PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) arg;
        String matterId = prehandoverItemBean.getMatterId();
        mPreDefectSubmitMatterRemarkOperatorPresenter = new PreDefectSubmitMatterRemarkOperatorPresenter();
        //托盘
        mWorkTrayListPresenter = new WorkTrayListPresenter();

        // The main presenter is keyed only by the matter id, with 0 as its second argument.
        return new PrehandoverItemDetailPresenter<>(matterId, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs initArgs and then reqDatas at attach time, before any view exists, so neither may
        // touch a view field.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and listeners are prepared before any presenter is attached, so callbacks that
        // arrive during or after attachView find the widgets ready.
        uiAction();
        mPrehandoverClassTagListPresenter.attachView(this);
        // Requests the position tag list; the spinner is filled later, in
        // showPrehandoverClassTagListUi4PositionClass.
        mPrehandoverClassTagListPresenter.updatePrehandoverClassTagList4Position();
        mPreDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);
        Serializable arg = getArguments().getSerializable(ARG_PrehandoverItem);
        PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) arg;
        // With no bean in the arguments the tray request is skipped, though the presenters stay
        // attached.
        if (prehandoverItemBean == null)
            return;
        String workTrayId = prehandoverItemBean.getWorkTrayMalfunctionClassId();
        String issueIdList = prehandoverItemBean.getIssueMalfunctionClassIdList();
        // Passes the item's saved tray class id and issue id list, so the tray request starts from
        // what the item already holds.
        mWorkTrayListPresenter.updateWorkTrayList(false, workTrayId, issueIdList, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the tag, remark and tray presenters are detached with false.
        ButterKnife.unbind(this);
        mPrehandoverClassTagListPresenter.detachView(false);
        mPreDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }


    void uiAction() {
        // Order matters: the view fields must be assigned before initUI adds listeners and before
        // showPictureItemUi writes the item's values into them.
        findViews(getView());
        initUI();
        showPictureItemUi();
    }

    /**
     * Looks up each view by id under the fragment's root view and assigns the same fields that
     * ButterKnife bound in onCreateView.
     */
    private void findViews(View rootView) {
        mPositionSp = (Spinner) rootView.findViewById(R.id.positionSp_prehandover_creator_fragment_item_detail_v2);
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_prehandover_creator_fragment_item_detail_v2);
        mContentTv = (EditTextByBytes) rootView.findViewById(R.id.contentTv_prehandover_creator_fragment_item_detail_v2);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_prehandover_creator_fragment_item_detail_v2);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_prehandover_creator_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_item_detail_v2);
        //托盘
        mWorkTrayLl = (LinearLayout) rootView.findViewById(R.id.WorkTrayLl_prehandover_creator_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) rootView.findViewById(R.id.WorkIssueLl_prehandover_creator_fragment_item_detail_v2);
        mWorkTrayTv = (TextView) rootView.findViewById(R.id.WorkTrayTv_prehandover_creator_fragment_item_detail_v2);
        mSumTv = (TextView) rootView.findViewById(R.id.TextSumTv_prehandover_creator_defect_layout_long_lead_item);
        mWorkIssueTv = (TextView) rootView.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_item_detail_v2);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.handover_title_Item_Details)
                .setConfirmEnable(true)
                .showConfirmTv(true);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The field is capped at 500 bytes, and the counter below shows the listener's reported
        // length over that cap; a reported length of 120 shows "120/500".
        mContentTv.setMode2CalculateStringLength();
        mContentTv.setBytesLimit(500);
        mContentTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentBytesLength) {
                String remarkSum = currentBytesLength + "/500";
                mSumTv.setText(remarkSum);
            }
        });
    }

    private void setOnInteractListener() {

        // The toolbar confirm button is the only path that submits edits; the debounced listener
        // keeps a quick double tap from submitting twice.
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Serializable arg = getArguments().getSerializable(ARG_PrehandoverItem);
                PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) arg;
                String matterId = prehandoverItemBean.getMatterId();
                String remark = mContentTv.getText().toString().trim();
                // The position class sent as malfunctionClassId is whichever tag the spinner last reported
                // to the tag presenter.
                PrehandoverTagBean prehandoverTagBean = mPrehandoverClassTagListPresenter.getSelectedPrehandoverTagBean8Position();
                String malfunctionClassId = prehandoverTagBean.getMalfunctionClassId();
                //托盘
                WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();//托盘
                // Checks run in order, tray first and then issues, and the first one that fails
                // shows its message and returns without submitting; for example, a tray with no
                // issues ticked shows the select-issue message.
                if (selectedWorkTrayBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }
                ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                // The ids of the issues ticked in the issue dialog are joined with commas, and that
                // string goes to updateMatter alongside the tray id.
                ArrayList<String> issueIds = new ArrayList<>();
                for (WorkIssueBean issue : selectedMultiWorkIssueBeen) {
                    issueIds.add(issue.getWorkIssueId());
                }
                String issueItemListString = TextUtils.join(",", issueIds);
                String trayId = selectedWorkTrayBean.getWorkTrayId();
                mPreDefectSubmitMatterRemarkOperatorPresenter.updateMatter(matterId, malfunctionClassId, remark, trayId, issueItemListString);
            }
        });
        //托盘
        mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Only asks the tray presenter to load the list; the single-choice dialog itself
                // is built in showWorkTrayListUi.
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        });
        //工作事项
        mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog directly without a new request; showWorkIssueListUi
                // refuses to open until a tray has produced checked-item state.
                showWorkIssueListUi();
            }
        });

    }

    /**
     * Ignores the passed bean and renders again from the fragment arguments.
     */
    @Override
    public void showPictureItemUi(PrehandoverItemBean prehandoverItemBean) {
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        Serializable arg = getArguments().getSerializable(ARG_PrehandoverItem);
        PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) arg;
        // Always switches the animator to its first child, the editable detail layout, before
        // filling it.
        mViewAnimator.setDisplayedChild(0);
        final String imageUrl = prehandoverItemBean.getImageUrl();
        boolean isPictureItemType = prehandoverItemBean.isPictureItemType();
        // The picture view is shown only for picture-type items; for other items it is gone, and
        // no image load or tap handler is set up.
        SysRes.setVisibleOrGone(mPicIv, isPictureItemType);
        if (isPictureItemType) {
            new ImageBuilder()
                    .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(mPicIv, imageUrl);
            // A tap opens the preview page with a one-element list holding this item's image,
            // starting at index 0.
            mPicIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    imageUrlList.add(imageUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageUrlList, 0);
                }
            });
        }
        String remark = prehandoverItemBean.getContentStr();
        mContentTv.setText(remark);

        String workTrayMalfunctionClassName = prehandoverItemBean.getWorkTrayMalfunctionClassName();
        // The tray and issue labels are overwritten only when the bean carries non-empty names, so
        // otherwise they keep whatever text the layout gives them.
        if (!TextUtils.isEmpty(workTrayMalfunctionClassName)) {
            mWorkTrayTv.setText(workTrayMalfunctionClassName);
        }
        String issueMalfunctionClassNameList = prehandoverItemBean.getIssueMalfunctionClassNameList();
        if (!TextUtils.isEmpty(issueMalfunctionClassNameList)) {
            mWorkIssueTv.setText(issueMalfunctionClassNameList);
        }
    }

    @Override
    public void showTextItemUi(String contentStr) {
        // Switches the animator to its second child.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Returns the spinner index whose tag's malfunction class id equals the item's place id. With
     * tag ids [A, B, C] and place id B, the result is 1. A missing bean, a missing list or no
     * match all give 0, the first tag.
     */
    private int getSelectedPosition() {
        Serializable arg = getArguments().getSerializable(ARG_PrehandoverItem);
        PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) arg;
        if (prehandoverItemBean == null) {
            return 0;
        }
        String placeId = prehandoverItemBean.getMatterPlaceId();
        List<PrehandoverTagBean> prehandoverTagBeen = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
        if (prehandoverTagBeen == null) {
            return 0;
        }
        for (int index = 0; index < prehandoverTagBeen.size(); index++) {
            String prehandoverClassId = prehandoverTagBeen.get(index).getMalfunctionClassId();
            // The call is made on the tag's id, so a null place id never matches and falls through
            // to 0.
            if (prehandoverClassId.equals(placeId)) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public void showPrehandoverClassTagListUi4PositionClass() {
        // Names are added in presenter order, so a spinner position equals an index in the
        // presenter's tag list; both selectPrehandoverClassTag and getSelectedPosition rely on
        // this.
        ArrayList<String> list = new ArrayList<>();
        List<PrehandoverTagBean> prehandoverTagBeen = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
        // The list is iterated without a null check, so this callback expects the presenter to
        // hold a loaded list when it runs.
        for (PrehandoverTagBean prehandoverTagBean : prehandoverTagBeen) {
            list.add(prehandoverTagBean.getName());
        }

        // The first layout draws the closed spinner and the second draws dropdown rows; each
        // convert fills the text view of its own layout.
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.prehandover_creator_item_position1, R.layout.prehandover_creator_item_position) {

            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_prehandover_creator_item_position1, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_prehandover_creator_item_position, data);
            }
        };
        adapter.addAll(list);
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
        // The selection is set after the listener is in place, so the spinner's report of the
        // starting selection also reaches the tag presenter.
        int selectedPosition = getSelectedPosition();
        mPositionSp.setSelection(selectedPosition);
    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {
        // Gives the host activity RESULT_OK before leaving the page, which lets the caller tell a
        // saved edit apart from a plain back press.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: the page name passed to onPageStart here must be the same string
        // passed to onPageEnd in onPause for the visit to pair up.
        MobclickAgent.onPageStart("事项详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("事项详情");
        MobclickAgent.onPause(getActivity());
    }

    //托盘选中项
    int lCheckedTrayItem = 0;

    @Override
    public void showWorkTrayListUi(int index) {
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commits the working index to the presenter, which reports back through
                        // showSelectedWorkTrayUiAction to update the label.
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    /**
     * Empty, loading and fail states of the tray list leave the view unchanged.
     */
    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {
        // Does nothing when no tray is selected, so the label keeps its earlier text.
        WorkTrayBean selectedWorkTray = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (selectedWorkTray == null)
            return;
        mWorkTrayTv.setText(selectedWorkTray.getWorkTrayName());
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }


    @Override
    public void showFailWorkIssueListUi() {
    }

    /**
     * Per-issue checked flags handed to the multi-choice dialog; a flag's index is the row index
     * in the issue name array.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
        // A null array means the issue presenter has no checked-item state yet, so the user is
        // asked to pick a tray first and no dialog opens.
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }

        String[] issueStrItems = workIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(issueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each tick writes into mCheckedIssueItems by row index, so the array must
                        // be at least as long as issueStrItems.
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the whole flag array goes to the issue presenter, which
                        // reports back through showSelectedWorkIssueUiAction.
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showSelectedWorkIssueUiAction() {
        // The label is rebuilt from the presenter's selected issue beans, joined by
        // WorkIssueBean.getWorkIssueNameListString.
        ArrayList<WorkIssueBean> multiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), multiWorkIssueBeen);
        mWorkIssueTv.setText(workIssueNameListString);
    }


    /**
     * Submit, close and tag-list state callbacks from the other presenters leave this page
     * unchanged; a successful edit is handled in showUpdateMatterRemarkSuccUi.
     */
    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showFailPrehandoverClassTagListUi() {

    }

    @Override
    public void showEmptyPrehandoverClassTagListUi() {

    }

    @Override
    public void showLoadingPrehandoverClassTagListUi() {

    }


    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void showPrehandoverClassTagListUi4LongItem() {

    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showPrehandoverClassTagListUi4PreDefectClass() {

    }

    @Override
    public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean selectedPrehandoverTagBeen) {

    }

    @Override
    public void showEmptyUI() {

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Drives both the tray dialog and, through getWorkIssueListPresenter, the issue dialog; it is
     * assigned in createPresenter and attached in onViewCreated.
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    /**
     * Builds this fragment for one item and can itself be passed in a Parcel, carrying only the
     * item bean.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorItemDetailFragmentV2> implements Parcelable {
        private PrehandoverItemBean mPrehandoverItemBean;

        public Builder(Context context, PrehandoverItemBean prehandoverItemBean) {
            super(context);
            mPrehandoverItemBean = prehandoverItemBean;
        }

        @Override
        public PrehandoverCreatorItemDetailFragmentV2 create() {
            PrehandoverCreatorItemDetailFragmentV2 fragment = new PrehandoverCreatorItemDetailFragmentV2();
            Bundle bundle = new Bundle();
            // Stores the bean under ARG_PrehandoverItem, the key every read in the fragment
            // expects; passing a null bean makes those reads return null.
            bundle.putSerializable(ARG_PrehandoverItem, mPrehandoverItemBean);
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
            // Only the item bean is written, as a Serializable, and the Parcel constructor reads
            // that same single value back.
            dest.writeSerializable(this.mPrehandoverItemBean);
        }

        protected Builder(Parcel in) {
            this.mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
        }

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

    public static final String ARG_ITEM_INDEX = "argItemIndex";
    /**
     * Page tag is the fragment's simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PrehandoverCreatorItemDetailFragmentV2.class.getSimpleName();

}
