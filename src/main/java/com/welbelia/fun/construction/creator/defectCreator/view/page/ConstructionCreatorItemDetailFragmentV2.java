/*
 * Shows one construction item passed in through the fragment arguments and lets the user edit it
 * and submit the edit. The screen shows the item's picture or text, an editable remark limited to
 * 500 bytes, a position spinner, a work tray picked in a single-choice dialog and issues picked in
 * a multi-choice dialog. createPresenter builds the tag-list, remark-submit and work-tray
 * presenters along with the main detail presenter, so it has to run before onViewCreated, which
 * attaches them. onDestroyView detaches them again. Each presenter reports back through the view
 * callbacks implemented here. The confirm button reads the current selections from those
 * presenters and sends them to updateMatter. Builder packs the item into the argument bundle,
 * which every method reads back.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionClassTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemDetailPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemDetailView;
import com.welbelia.fun.construction.defect.presenter.ConDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four view interfaces, so the detail, tag-list, remark-submit and work-tray presenters
 * can all call back into this one fragment.
 */
public class ConstructionCreatorItemDetailFragmentV2 extends ConstructionBaseFragment<ConstructionItemDetailView, ConstructionItemDetailPresenter<ConstructionItemDetailView>> implements ConstructionItemDetailView, ConstructionClassTagListView ,ConDefectSubmitMatterRemarkOperatorView, WorkTrayListView {
    public static final String PAGE_TAG = ConstructionCreatorItemDetailFragmentV2.class.getSimpleName();
    public static final String ARG_ITEM_INDEX = "argItemIndex";
    /**
     * Bundle key for the ConstructionItem. Builder.create writes it, and createPresenter,
     * onViewCreated, the confirm click, showPictureItemUi and getSelectedPosition each read the
     * item back through getArguments with this key.
     */
    public static final String ARG_ConstructionItem = "ARG_ConstructionItem";

    /**
     * The view fields without modifiers are assigned by findViews from the inflated view, so they
     * are null until uiAction has run in onViewCreated.
     */
    Spinner mPositionSp;

    private ConstructionClassTagListPresenter mConstructionClassTagListPresenter;

    ImageView mPicIv;

    /**
     * Remark editor that counts input in bytes. initViews caps it at 500, and its listener writes
     * the running count into mSumTv.
     */
    EditTextByBytes mContentTv;

    TextView mEmptyTv;

    TextView mFailTv;

    ViewAnimator mViewAnimator;

    LinearLayout mWorkTrayLl;

    LinearLayout mWorkIssueLl;

    TextView mWorkTrayTv;

    /**
     * Counter label that shows "used/500" for mContentTv.
     */
    TextView mSumTv;

    TextView mWorkIssueTv;

    private LayoutInflater mLayoutInflater;
    private ConDefectSubmitMatterRemarkOperatorPresenter mConDefectSubmitMatterRemarkOperatorPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds. The view fields are filled later by findViews, once
        // onViewCreated has a finished view.
        final View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_fragment_item_detail_v2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Reads matterId from the argument item, so arguments must already be set as Builder.create
     * does, or the cast-and-call fails. The three side presenters are created here and stored in
     * fields because onViewCreated and the click handlers use them directly.
     */
    @Override
    public ConstructionItemDetailPresenter<ConstructionItemDetailView> createPresenter() {
        mConstructionClassTagListPresenter = new ConstructionClassTagListPresenter();
        String matterId = ((ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem)).getMatterId();
        mConDefectSubmitMatterRemarkOperatorPresenter = new ConDefectSubmitMatterRemarkOperatorPresenter();
        mWorkTrayListPresenter = new WorkTrayListPresenter(6);
        return new ConstructionItemDetailPresenter<>(matterId, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on every attach, before any view exists, so nothing reached from here may touch
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs first so that every view field is assigned before a presenter is attached
        // and can call back into showConstructionClassTagListUi4PositionClass or the work-tray
        // callbacks.
        uiAction();

        mConstructionClassTagListPresenter.attachView(this);
        // Requests the position tag list. The answer arrives in
        // showConstructionClassTagListUi4PositionClass, which fills mPositionSp.
        mConstructionClassTagListPresenter.updateConstructionClassTagList4Position();

        mConDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);

        ConstructionItem constructionItem = (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);
        // Without an item the work-tray list is not loaded, although all three side presenters are
        // already attached.
        if (constructionItem == null) return;
        String classId = constructionItem.getWorkTrayMalfunctionClassId();
        String onclassId = constructionItem.getIssueMalfunctionClassIdList();
        // Loads the tray list with the item's stored tray class id and issue class id list. This
        // call passes these arguments while the tray-row click uses the no-argument overload.
        mWorkTrayListPresenter.updateWorkTrayList(false,classId,onclassId,false);
    }


    @Override
    public void onDestroyView() {
        // Views are unbound and the presenters detached with false, so the presenter objects
        // survive and are attached again on the next onViewCreated.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mConstructionClassTagListPresenter.detachView(false);
        mConDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    /**
     * findViews must precede initUI because initViews configures mContentTv and mSumTv and
     * setOnInteractListener sets listeners on the tray and issue rows. showPictureItemUi then
     * fills the views from the argument item.
     */
    void uiAction() {
        findViews(getView());
        initUI();

        showPictureItemUi();
    }

    private void findViews(View view) {
        mPositionSp = (Spinner) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionSp_construction_creator_fragment_item_detail_v2);
        mPicIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.picIv_construction_creator_fragment_item_detail_v2);
        mContentTv = (EditTextByBytes) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_construction_creator_fragment_item_detail_v2);
        mEmptyTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.emptyTv_construction_creator_fragment_item_detail_v2);
        mFailTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.failTv_construction_creator_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_construction_creator_fragment_item_detail_v2);
        mWorkTrayLl = (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkTrayLl_construction_creator_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueLl_construction_creator_fragment_item_detail_v2);
        mWorkTrayTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkTrayTv_construction_creator_fragment_item_detail_v2);
        mSumTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TextSumTv_construction_creator_defect_layout_long_lead_item);
        mWorkIssueTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.WorkIssueTv_construction_creator_fragment_item_detail_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Enables and shows the toolbar confirm text. setOnInteractListener attaches the submit
        // handler to it.
        getToolBarManager()
                .setTitle(com.welbelia.fun.lease.impl.R.string.handover_title_Item_Details)
                .setConfirmEnable(true)
                .showConfirmTv(true);
        mLayoutInflater = LayoutInflater.from(getActivity());

        //content edittext
        mContentTv.setMode2CalculateStringLength();
        // The editor is put into string-length counting mode and capped at 500. The listener turns
        // each reported length into the counter text, for example 37 gives "37/500".
        mContentTv.setBytesLimit(500);
        mContentTv.setListener(new EditTextByBytes.Listener() {
                                   @Override
                                   public void onTextChange(int byteNumLength) {
                                       String size = byteNumLength +"/" +500;
                                       mSumTv.setText(size);
                                   }
                               }
        );
    }

    /**
     * Sets up the confirm handler and the tray and issue row clicks. The confirm handler validates
     * in a fixed order: the tray first, then the issues. On either failure it shows a message and
     * returns without submitting.
     */
    private void setOnInteractListener() {
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                ConstructionItem constructionItem = (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);

                String matterId = constructionItem.getMatterId();
                String content = mContentTv.getText().toString().trim();
                // The selected tag is whatever the spinner listener last forwarded through
                // selectConstructionClassTag. Its malfunctionClassId is sent as the matter place
                // id.
                ConstructionTagBean tagBean = mConstructionClassTagListPresenter.getSelectedConstructionTagBean8Position();
                String matterPlaceId = tagBean.getMalfunctionClassId();

                WorkTrayBean workTrayBean =mWorkTrayListPresenter.getSelectedWorkTrayBean();

                // With no tray chosen, the "please select work tray" message is shown and the
                // issue check is never reached.
                if(workTrayBean==null){
                    showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray);
                    return ;
                }

                // Null and an empty list are treated the same: nothing is submitted until at least
                // one issue is selected.
                ArrayList<WorkTrayBean> multiWorkIssueBeanList = mWorkTrayListPresenter.getSelectedMultiWorkIssueBeen();

                if(multiWorkIssueBeanList== null||multiWorkIssueBeanList.size() == 0){
                    showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_issue);
                    return ;
                }

                // The selected issues are joined into one string by
                // WorkTrayBean.getItemListString, and the tray id goes along as the work-tray
                // class id. The result comes back through showUpdateMatterRemarkSuccUi.
                String multiWorkIssueStr = WorkTrayBean.getItemListString(getActivity(),multiWorkIssueBeanList);
                String workTrayMalfunctionClassId = workTrayBean.getWorkTrayId();

                mConDefectSubmitMatterRemarkOperatorPresenter.updateMatter(matterId,matterPlaceId,content,workTrayMalfunctionClassId,multiWorkIssueStr);

            }
        });


        mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Reloads the tray list. The presenter answers through showWorkTrayListUi, which
                // opens the single-choice dialog.
                mWorkTrayListPresenter.updateWorkTrayList();
            }
        });

        mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Opens the issue dialog directly from the issue presenter's current state,
                // without a new request.
                showWorkIssueListUi();
            }
        });

    }

    /**
     * The bean passed in is not used; the views are always redrawn from the argument item.
     */
    @Override
    public void showPictureItemUi(ConstructionItem bean) {
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        ConstructionItem bean = (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);

        // Child 0 of mViewAnimator is the item view. showTextItemUi switches to child 1.
        mViewAnimator.setDisplayedChild(0);

        final String imageUrl = bean.getImageUrl();
        boolean isPictureItemType = bean.isPictureItemType();
        // The picture view is visible only for picture-type items, so the image load and the
        // preview click below are set only in that case.
        SysRes.setVisibleOrGone(mPicIv, isPictureItemType);

        if (isPictureItemType) {
            new ImageBuilder().setDefaultImageRes(com.welbelia.fun.construction.R.drawable.loading_bg_cn_1_1).display(mPicIv, imageUrl);

            mPicIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    ArrayList<String> urlList = new ArrayList<>();
                    // The preview gets a single-URL list and starts at index 0, which is that URL.
                    urlList.add(imageUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
                }
            });
        }

        String content = bean.getContentStr();
        mContentTv.setText(content);

        String mWorkTray = bean.getWorkTrayMalfunctionClassName();
        // The tray and issue labels are overwritten only when the item has a non-empty name, so an
        // empty name leaves whatever text the layout already shows.
        if(!TextUtils.isEmpty(mWorkTray)){
            mWorkTrayTv.setText(mWorkTray);
        }

        String mWorkIssue = bean.getIssueMalfunctionClassNameList();
        if(!TextUtils.isEmpty(mWorkIssue)){
            mWorkIssueTv.setText(mWorkIssue);
        }
    }

    @Override
    public void showTextItemUi(String content) {
        // Switches mViewAnimator to its second child.
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {
    }


    /**
     * Finds the spinner index whose tag malfunctionClassId equals the item's matterPlaceId by
     * linear search. It returns 0 when the item or list is null or nothing matches. For example,
     * tag ids [A, B, C] with matterPlaceId B give 1.
     */
    private int getSelectedPosition() {
        ConstructionItem bean = (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);
        if (bean == null) return 0;
        String matterPlaceId = bean.getMatterPlaceId();
        List<ConstructionTagBean> beanList = mConstructionClassTagListPresenter.getConstructionTagBeanList();
        if (beanList == null) return 0;
        for (int i = 0; i < beanList.size(); i++) {
            ConstructionTagBean tagBean = beanList.get(i);
            if (tagBean.getMalfunctionClassId().equals(matterPlaceId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showConstructionClassTagListUi4LongItem() {

    }

    /**
     * Fills the spinner with tag names in the presenter's list order, so a spinner index is also
     * an index into getConstructionTagBeanList. This is why the listener can pass the position
     * straight to selectConstructionClassTag.
     */
    @Override
    public void showConstructionClassTagListUi4PositionClass() {

        ArrayList<String> strBeanList = new ArrayList<>();
        List<ConstructionTagBean> beanList = mConstructionClassTagListPresenter.getConstructionTagBeanList();
        for (ConstructionTagBean tagBean : beanList) {
            strBeanList.add(tagBean.getName());
        }

        // The first layout is used for the closed spinner through convert, and the second for
        // dropdown rows through convert4DropDown.
        SimpleArrayAdapter<String> mAdapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_position1,
                com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_position) {
            @Override
            protected void convert(ViewHolder viewHolder, String data, int position) {
                viewHolder.setText(com.welbelia.greateagle.ontolo.staff.R.id.tv_construction_creator_item_position1, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String data, int position) {
                viewHolder.setText(com.welbelia.greateagle.ontolo.staff.R.id.tv_construction_creator_item_position, data);
            }
        };

        mAdapter.addAll(strBeanList);
        mPositionSp.setAdapter(mAdapter);

        // The listener is set before setSelection, so the preselected index is also reported to
        // the presenter through onItemSelected.
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mConstructionClassTagListPresenter.selectConstructionClassTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int selectedPosition = getSelectedPosition();
        mPositionSp.setSelection(selectedPosition);
    }

    @Override
    public void showSelectedConstructionClassTagUiAction(ConstructionTagBean bean) {
    }

    @Override
    public void showEmptyConstructionClassTagListUi() {

    }

    @Override
    public void showFailConstructionClassTagListUi() {

    }

    @Override
    public void showLoadingConstructionClassTagListUi() {

    }

    @Override
    public void showConstructionClassTagListUi4ConDefectClass() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

        // Returns RESULT_OK to the hosting activity before leaving the page, so the caller can
        // tell the update succeeded.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking under a page name. onPause ends it with the same string, and
        // the two must match for the page to be counted.
        MobclickAgent.onPageStart("\u4e8b\u9879\u8be6\u60c5"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart, which closes the tracked page.
        MobclickAgent.onPageEnd("\u4e8b\u9879\u8be6\u60c5");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    /**
     * Working index for the tray dialog. It is copied from the presenter when the dialog opens,
     * changed by each tap and handed to selectWorkTray only on confirm, so cancelling leaves the
     * presenter's selection unchanged.
     */
    int lCheckedTrayItem = 0;

    /**
     * The dialog's preselected row comes from the presenter's checked tray index, not from the
     * selectedItem parameter.
     */
    @Override
    public void showWorkTrayListUi(int selectedItem) {
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();

        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        lCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Committing the tray selection makes the presenter call
                        // showSelectedWorkTrayUiAction, which updates the label.
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showSelectedWorkTrayUiAction() {
        // Returns without touching the label when no tray is selected.
        WorkTrayBean trayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (trayBean == null) return;
        String trayBeanName = trayBean.getWorkTrayName();
        mWorkTrayTv.setText(trayBeanName);
    }


    /**
     * Checked flags for the issue dialog, one per entry of getIssueStrItems. The dialog writes
     * each toggle into this array, and confirm hands the whole array to selectMultiWorkIssue.
     */
    boolean[] mCheckedIssueItems;

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter mWoekIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = mWoekIssueListPresenter.getCheckedIssueItems();
        // A null array from the issue presenter means no tray has been chosen yet, so the user is
        // asked to choose a tray first and no dialog opens.
        if(mCheckedIssueItems==null){
            showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray_first);
            return ;
        }
        String[] itemStrs = mWoekIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(itemStrs, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Toggles are recorded in the array as they happen. selectMultiWorkIssue
                        // receives them only when confirm is pressed.
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After committing, the issue presenter calls
                        // showSelectedWorkIssueUiAction to update the issue label.
                        mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showSelectedWorkIssueUiAction() {
        WorkIssueListPresenter mWoekIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        ArrayList<WorkIssueBean> multiWorkIssueBeanList = mWoekIssueListPresenter.getSelectedMultiWorkIssueBeen();
        // Joins the selected issue names into one display string with
        // WorkIssueBean.getWorkIssueNameListString.
        String multiWorkIssueStr = WorkIssueBean.getWorkIssueNameListString(getContext(),multiWorkIssueBeanList);
        mWorkIssueTv.setText(multiWorkIssueStr);
    }


    /**
     * Carries a ConstructionItem until the fragment is created. Being Parcelable, the builder
     * itself can be put in a Bundle or Intent, with the item travelling as a Serializable.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorItemDetailFragmentV2> implements Parcelable {
        private ConstructionItem mConstructionItem;

        public Builder(Context context, ConstructionItem constructionItem) {
            super(context);
            this.mConstructionItem = constructionItem;
        }

        @Override
        public ConstructionCreatorItemDetailFragmentV2 create() {
            // Each call makes a new fragment with a fresh argument bundle that holds only the item
            // under ARG_ConstructionItem.
            ConstructionCreatorItemDetailFragmentV2 frament = new ConstructionCreatorItemDetailFragmentV2();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ConstructionCreatorItemDetailFragmentV2.ARG_ConstructionItem, this.mConstructionItem);
            frament.setArguments(bundle);
            return frament;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the item. The Parcel constructor reads exactly this one value back, and
            // the two must stay in step if fields are added.
            dest.writeSerializable(this.mConstructionItem);
        }

        protected Builder(Parcel in) {
            // Restores the item in the same order writeToParcel wrote it.
            this.mConstructionItem = (ConstructionItem) in.readSerializable();
        }

        /**
         * Required by Parcelable: rebuilds a Builder from a parcel through the protected
         * constructor and allocates typed arrays.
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
