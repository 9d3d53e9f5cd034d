/*
 * Shows one construction item's details and lets staff add remarks and reassign its position
 * class, work tray and work issues. The item and the staff role arrive as fragment arguments
 * written by the nested Builder. createPresenter builds one presenter per concern, onViewCreated
 * attaches them to this fragment and starts the tag and remark loads, and onDestroyView detaches
 * them. The presenters answer through the view callbacks implemented here, which fill the spinner,
 * the remark list and the tray and issue texts. The save handler reads those selections back from
 * the presenters and submits them, and the success callback closes the page with RESULT_OK.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatterRemarkBean;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionClassTagListPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemDetailPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterRemarkListPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionClassTagListView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemDetailView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterRemarkListView;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConstructionItemDetailFragmentV2 extends ConstructionBaseFragment<ConstructionItemDetailView,ConstructionItemDetailPresenter<ConstructionItemDetailView>>
    implements
    ConstructionItemDetailView,
    ConstructionClassTagListView,
    ConstructionMatterRemarkListView,
    ConDefectSubmitMatterRemarkOperatorView,
    WorkTrayListView
{

    /**
     * Simple class name used as the page tag that Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = ConstructionItemDetailFragmentV2.class.getSimpleName();
    @Bind(R.id.picIv_construction_fragment_item_detail_v2)
    ImageView mPicIv;
    @Bind(R.id.contentTitleTv_construction_fragment_item_detail_v2)
    TextView mContentTitleTv;
    @Bind(R.id.contentTv_construction_fragment_item_detail_v2)
    TextView mContentTv;
    @Bind(R.id.AddDescriptionBtn_construction_fragment_item_detail_v2)
    Button mAddDescriptionBtn;
    @Bind(R.id.emptyTv_construction_fragment_item_detail_v2)
    TextView mEmptyTv;
    @Bind(R.id.failTv_construction_fragment_item_detail_v2)
    TextView mFailTv;
    @Bind(R.id.ViewAnimator_construction_fragment_item_detail_v2)
    ViewAnimator mViewAnimator;
    @Bind(R.id.WorkTrayLl_construction_fragment_item_detail_v2)
    LinearLayout mWorkTrayLl;
    @Bind(R.id.WorkIssueLl_construction_fragment_item_detail_v2)
    LinearLayout mWorkIssueLl;
    @Bind(R.id.longLeadItemTv_construction_fragment_item_detail_v2)
    TextView mLongLeadItemTv;
    @Bind(R.id.longLeadItemStatusIv_construction_item_defect_matter)
    ImageView mLongLeadItemStatusIv;
    @Bind(R.id.longLeadItemLl_construction_fragment_item_detail_v2)
    LinearLayout mLongLeadItemLl;
    /**
     * Bound to the work-tray text id. showPictureItemUi writes the subject class name here, and
     * showSelectedWorkTrayUiAction later replaces it with the chosen tray's name.
     */
    @Bind(R.id.WorkTrayTv_construction_fragment_item_detail_v2)
    TextView mSubjectTv;
    @Bind(R.id.WorkIssueTv_construction_fragment_item_detail_v2)
    TextView mWorkIssueTv;
    @Bind(R.id.WorkTrayIv_construction_fragment_item_detail_v2)
    ImageView mWorkTrayIv;
    @Bind(R.id.WorkIssueIv_construction_fragment_item_detail_v2)
    ImageView mWorkIssueIv;
    @Bind(R.id.NoOfDefectsTv_construction_fragment_item_detail_v2)
    TextView mNoOfDefectsTv;
    @Bind(R.id.NoOfDefectsLl_construction_fragment_item_detail_v2)
    LinearLayout mNoOfDefectsLl;


    /**
     * 位置
     * 功能类别
     */
    @Bind(R.id.positionSp_construction_fragment_item_detail_v2)
    Spinner mPositionSp;
    /**
     * Lists the item's remarks. Its adapter reads every row straight from the remark-list
     * presenter.
     */
    @Bind(R.id.list_rv_construction_fragment_item_detail_v2)
    RecyclerView mRecyclerView;
    private ConstructionClassTagListPresenter mConstructionClassTagListPresenter;
    private ConstructionMatterRemarkListPresenter mConstructionMatterRemarkListPresenter;
    private RemarkListAdapter mRemarkListAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Bundle key for the serialized ConstructionItem. createPresenter, onViewCreated,
     * showPictureItemUi, getSelectedPosition and both click handlers read the item back through
     * getConstructionItem.
     */
    public static final String ARG_ConstructionItem = "ARG_ConstructionItem";


    private ConDefectSubmitMatterRemarkOperatorPresenter mConDefectSubmitMatterRemarkOperatorPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.construction_fragment_item_detail_v2, container, false);
        // Binds the @Bind fields to the freshly inflated layout. uiAction binds them again against
        // getView() once onViewCreated runs.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Builds the sub-presenters that onViewCreated attaches, so it must have run before the view
     * is created. It reads the item argument and throws NullPointerException if the arguments or
     * the item are missing. The remark-list presenter and the returned detail presenter are both
     * keyed by the item's matter id.
     */
    @Override
    public ConstructionItemDetailPresenter<ConstructionItemDetailView> createPresenter() {
        mConstructionClassTagListPresenter = new ConstructionClassTagListPresenter();
        ConstructionItem constructionItem = getConstructionItem();
        String matterId = constructionItem.getMatterId();
        mConstructionMatterRemarkListPresenter = new ConstructionMatterRemarkListPresenter(matterId);
        mConDefectSubmitMatterRemarkOperatorPresenter = new ConDefectSubmitMatterRemarkOperatorPresenter();
        mWorkTrayListPresenter = new WorkTrayListPresenter(6);


        return new ConstructionItemDetailPresenter<>(matterId, 0);
    }

    /**
     * Returns whatever Builder.create stored under ARG_ConstructionItem, or null if the key is
     * absent. A fragment created with no arguments makes getArguments() return null, and this call
     * throws.
     */
    private ConstructionItem getConstructionItem() {
        return (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);
    }

    /**
     * onAttach runs before onCreateView, so nothing reached from dataAction may touch a bound
     * view.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }


    /**
     * Builds the UI first, so the listeners and the RecyclerView layout manager exist before the
     * presenters are attached. Then the position tags and the remark list are requested; their
     * answers arrive through this fragment's view callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        mConstructionClassTagListPresenter.attachView(this);
        mConstructionClassTagListPresenter.updateConstructionClassTagList4Position();
        mConstructionMatterRemarkListPresenter.attachView(this);
        mConstructionMatterRemarkListPresenter.updateConstructionMatterRemarkList1();
        mConDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
        mWorkTrayListPresenter.attachView(this);



        ConstructionItem constructionItem = getConstructionItem();
        if(constructionItem == null) {
        }

    }

    /**
     * Nulls the bound views through the ViewBinder's unbind, then detaches each of the four
     * presenters that onViewCreated attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mConstructionClassTagListPresenter.detachView(false);
        mConstructionMatterRemarkListPresenter.detachView(false);
        mConDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    /**
     * Order matters here: the views must be bound before initUI sets listeners on them and before
     * showPictureItemUi fills them.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        showPictureItemUi();
    }


    private void findViews(View contentView) {
        ButterKnife.bind(this,contentView);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The toolbar title comes from the lease module's resources, and the save button starts
     * hidden. The mLayoutInflater set here is what RemarkListAdapter uses to inflate rows, so it
     * must exist before the first remark list arrives.
     */
    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.handover_title_Item_Details)
            .showSave(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void setOnInteractListener() {
        // Opens the remark dialog. An empty remark only shows a prompt. Any other text is
        // submitted for the item's matter id, and the success callback
        // showSubmitMatterRemarkSuccUi reloads the remark list.
        mAddDescriptionBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                new SubmitMatterDescriptionDialog(getActivity(), new SubmitMatterDescriptionDialog.ViewListener() {
                    @Override
                    public void onConfirmBtnClick(String remark) {
                        // TextUtils.isEmpty is true for both null and zero-length text, so either
                        // one stops before any request is sent.
                        if(TextUtils.isEmpty(remark)) {
                            showInfo(getString(com.welbelia.fun.construction.R.string.construction_matter_detail_input_remark_content));
                            return;
                        }
                        String matterId = getConstructionItem().getMatterId();
                        mConDefectSubmitMatterRemarkOperatorPresenter.submitRemark(matterId,remark);
                    }
                }).show();
            }
        });
        // Checks the tray, then the issues, then the position tag, and stops at the first one
        // missing. The first two show a prompt, while a missing tag returns silently. Only when
        // all three exist is changePositionClass sent, and showChangePositionClassSuccUi then
        // leaves the page.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                String matterId = getConstructionItem().getMatterId();
                WorkTrayBean workTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();

                if(workTrayBean == null) {
                    showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray);
                    return;
                }

                ArrayList<WorkTrayBean> workIssueBeen = mWorkTrayListPresenter.getSelectedMultiWorkIssueBeen();
                // Null and empty lists are both rejected, so at least one issue must be chosen.
                if(workIssueBeen == null || workIssueBeen.size() == 0) {
                    showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_issue);
                    return;
                }



                // The chosen issues are sent as one id-list string, while the tray and the class
                // each go as a single id.
                String workIssueIdListString = WorkIssueBean.getWorkIssueIdListString(workIssueBeen);
                String workTrayId = workTrayBean.getWorkTrayId();
                // This tag is the spinner selection that onItemSelected forwards to the class-tag
                // presenter.
                ConstructionTagBean constructionTagBean = mConstructionClassTagListPresenter.getSelectedConstructionTagBean8Position();
                if(constructionTagBean == null) {
                    return;
                }
                String malfunctionClassId = constructionTagBean.getMalfunctionClassId();

                mConDefectSubmitMatterRemarkOperatorPresenter.changePositionClass(matterId,malfunctionClassId,workTrayId,workIssueIdListString);
            }
        });

        // Builder.create stored the role with putSerializable. getString still reads it back,
        // because the stored value is a String.
        String AppStaffRole = getArguments().getString(ARG_AppStaffRole);
        
        // The four false flags are passed as they stand. The Boolean result is unboxed by the if
        // below, so it must not be null. When it is true, both arrow icons show and both rows
        // become clickable. When it is false, the icons are gone and the rows get no listener.
        Boolean includeWorkIssue = ConstructionRoleHelper.getObj8RoleType(AppStaffRole,false,false,false,false);
        SysRes.setVisibleOrGone(mWorkTrayIv,includeWorkIssue);
        SysRes.setVisibleOrGone(mWorkIssueIv,includeWorkIssue);
        if(includeWorkIssue) {
            mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // Tapping the tray row asks the presenter to load the tray list; it does not
                    // open a dialog directly.
                    mWorkTrayListPresenter.updateWorkTrayList();
                }
            });

            mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // No load is started here. showWorkIssueListUi builds its dialog from what the
                    // issue presenter already holds, and asks for a tray first if that is nothing.
                    showWorkIssueListUi();
                }
            });
        }

    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {
        mConstructionMatterRemarkListPresenter.updateConstructionMatterRemarkList1();
    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {
        // Marks the host activity's result as OK before leaving the page.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showPictureItemUi(ConstructionItem item) {
        // Ignores the passed item and redraws from the fragment argument.
        showPictureItemUi();
    }

    /**
     * Switches the animator to child 0 and fills it from the argument item, which must be non-null
     * here. showTextItemUi switches to child 1 instead.
     */
    private void showPictureItemUi() {
        ConstructionItem item = getConstructionItem();
        mViewAnimator.setDisplayedChild(0);
        final String imageUrl = item.getImageUrl();
        //pic
        boolean picFlag = item.isPictureItemType();
        SysRes.setVisibleOrGone(mPicIv, picFlag);
        if (picFlag) {
            new ImageBuilder()
                .setDefaultImageRes(com.welbelia.fun.construction.R.drawable.loading_bg_cn_1_1)
                .display(mPicIv, imageUrl);
        }
        //content
        final String content = item.getContentStr();

        mContentTv.setText(content);
        // The content title and the body show or hide together, depending on whether the content
        // is empty.
        SysRes.setVisibleOrGone(mContentTitleTv, !TextUtils.isEmpty(content));
        SysRes.setVisibleOrGone(mContentTv, !TextUtils.isEmpty(content));

        // The listener is set even for non-picture items, but the view is gone then and cannot be
        // tapped. A tap opens a preview of a one-image list starting at index 0.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                final ArrayList<String> imageLinkArray = new ArrayList<>();
                imageLinkArray.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageLinkArray, 0);
            }
        });

        String longLeadItemText = item.getLongLeadItemMalfunctionClassName();
        mLongLeadItemTv.setText(longLeadItemText);
        // only status 3 shows the long lead item row
        boolean longLeadItemVisible = false;
        // Statuses other than 2, 3, 4 and 5 fall through the switch and keep this white colour
        // resource as the image. For example, status 4 still picks the green dot icon, yet the row
        // stays hidden, so that icon is not seen.
        int longLeadItemStatusRes = android.R.color.white;
        switch (item.getLongLeadItemStatus()) {
            case 2:
                longLeadItemStatusRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_dot_ic;
                break;
            case 3:
                longLeadItemStatusRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_ic;
                longLeadItemVisible = true;
                break;
            case 4:
                longLeadItemStatusRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_dot_ic;
                break;
            case 5:
                longLeadItemStatusRes = com.welbelia.fun.handover.staff.R.drawable.pe_long_lead_item_green_ic;
                break;
        }
        mLongLeadItemStatusIv.setImageResource(longLeadItemStatusRes);
        SysRes.setVisibleOrGone(mLongLeadItemLl,longLeadItemVisible);

        // For the subject and the issue names, an empty value leaves the view's current text in
        // place instead of blanking it.
        String workTrayText = item.getSubjectMalfunctionClassName();
        if(!TextUtils.isEmpty(workTrayText)) {
            mSubjectTv.setText(workTrayText);
        }

        String workIssueTextList = item.getIssueMalfunctionClassNameList();
        if(!TextUtils.isEmpty(workIssueTextList)) {
            mWorkIssueTv.setText(workIssueTextList);
        }

        // Appending an empty string turns the count into text. A bare int passed to setText would
        // be taken as a string resource id.
        mNoOfDefectsTv.setText(item.getNoOfDefects() + "");
    }

    @Override
    public void showTextItemUi(String content) {
        // Switches to the second animator child; the content argument is not displayed by this
        // method.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showConstructionClassTagListUi4LongItem() {

    }

    /**
     * Fills the position spinner from the presenter's tag list, keeping list index, spinner
     * position and presenter index aligned. The list must be non-null, since the loop iterates it
     * directly. The adapter and listener are set before the selection, so the preselected tag
     * reaches the presenter through onItemSelected.
     */
    @Override
    public void showConstructionClassTagListUi4PositionClass() {
        ArrayList<String> tagNameList = new ArrayList<>();
        List<ConstructionTagBean> constructionTagBeanList = mConstructionClassTagListPresenter.getConstructionTagBeanList();
        for(ConstructionTagBean constructionTagBean : constructionTagBeanList) {
            tagNameList.add(constructionTagBean.getName());
        }

        // convert fills the text view of the first layout, and convert4DropDown fills the text
        // view of the second.
        SimpleArrayAdapter<String> arrayAdapter = new SimpleArrayAdapter<String>(getActivity(),R.layout.construction_defect_item_spinner,R.layout.construction_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_construction_defect_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_construction_defect_item_spinner1,item);
            }
        };
        arrayAdapter.addAll(tagNameList);


        mPositionSp.setAdapter(arrayAdapter);
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position doubles as the index into the presenter's tag list, because
                // the names were added in the same order.
                mConstructionClassTagListPresenter.selectConstructionClassTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //set default selected position
        int selectedPosition = getSelectedPosition();
        mPositionSp.setSelection(selectedPosition);
    }

    /**
     * Finds the tag whose malfunction class id equals the item's matterPlaceId and returns its
     * index. A missing item, a null list or no match all give 0, the first tag. Example: ids [A,
     * B, C] with matterPlaceId B return 1.
     */
    private int getSelectedPosition() {
        ConstructionItem constructionItem = getConstructionItem();
        if(constructionItem == null) {
            return 0;
        }
        String matterPlaceId = constructionItem.getMatterPlaceId();

        List<ConstructionTagBean> constructionTagBeanList = mConstructionClassTagListPresenter.getConstructionTagBeanList();
        if(constructionTagBeanList == null) {
            return 0;
        }

        for(int i = 0;i != constructionTagBeanList.size();i++) {
            ConstructionTagBean bean = constructionTagBeanList.get(i);
            // equals is called on the tag's id, so a null matterPlaceId never matches and the
            // method falls back to 0.
            if(bean.getMalfunctionClassId().equals(matterPlaceId)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void showConstructionClassTagListUi4ConDefectClass() {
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
    public void showSelectedConstructionClassTagUiAction(ConstructionTagBean bean) {

    }

    @Override
    public void showConstructionMatterRemarkListUi() {
        // Creates the adapter the first time, or whenever the RecyclerView has none, as after a
        // recreated view where the old adapter field survives but the new RecyclerView is empty.
        // Otherwise it only refreshes, since rows are read from the presenter on every bind.
        if(mRemarkListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        } else {
            mRemarkListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showEmptyConstructionMatterRemarkListUi() {

    }

    @Override
    public void showLoadingConstructionMatterRemarkListUi() {

    }

    @Override
    public void showFailConstructionMatterRemarkListUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showSelectedConstructionMatterRemarkUiAction(ConstructionMatterRemarkBean constructionMatterRemarkBean) {

    }

    @Override
    public void showWorkTrayListUi(int type) {
        // lCheckedTrayItem starts from the presenter's current choice and follows taps inside the
        // dialog. Only Confirm passes it to selectWorkTray, so Cancel leaves the presenter
        // unchanged. Example: current tray 2, the user taps 4 and then cancels; the presenter
        // stays at 2, and the next opening reseeds from it.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
            .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray)
            .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    lCheckedTrayItem = which;
                }
            })
            .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
            .show();

    }

    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
        // A null check array from the issue presenter shows the pick-a-tray-first prompt and opens
        // no dialog.
        if(mCheckedIssueItems == null) {
            showInfo(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray_first);
            return;
        }



        String[] issueStrItems = workIssueListPresenter.getIssueStrItems();

        // The check array must be the same length as issueStrItems. Each tap writes into it in
        // place, and Confirm hands the whole array to selectMultiWorkIssue.
        new AlertDialog.Builder(getActivity())
            .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_issue)
            .setMultiChoiceItems(issueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    mCheckedIssueItems[which] = isChecked;
                }
            })
            .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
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
        // Replaces the subject text set in showPictureItemUi with the chosen tray's name. Nothing
        // changes when no tray is selected.
        WorkTrayBean workTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if(workTrayBean == null) {
            return;
        }
        String workTrayName = workTrayBean.getWorkTrayName();
        mSubjectTv.setText(workTrayName);
    }

    @Override
    public void showSelectedWorkIssueUiAction() {
        ArrayList<WorkIssueBean> workIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        // Joins the names of the selected issues into one string for the issue row.
        String content = WorkIssueBean.getWorkIssueNameListString(getContext(), workIssueBeen);
        mWorkIssueTv.setText(content);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }



    /**
     * Holds one remark row's four text views. The constructor binds them, so each holder is
     * complete as soon as it is created.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {

        @Bind(R.id.staffNumTv_construction_defect_item_matter_remark)
        TextView mStaffNumTv;
        @Bind(R.id.staffRoleNameTv_construction_defect_item_matter_remark)
        TextView mStaffRoleNameTv;
        @Bind(R.id.addTimeTv_construction_defect_item_matter_remark)
        TextView mAddTimeTv;
        @Bind(R.id.title_tv_construction_defect_item_matter_remark)
        TextView mTitleTv;

        private static RemarkVh newHolder(LayoutInflater layoutInflater,ViewGroup parent) {
            // Inflates with attachToRoot false, because RecyclerView adds the row to its parent
            // itself. The parent is still passed so the row's layout params resolve against it.
            return new RemarkVh(layoutInflater.inflate(R.layout.construction_defect_item_matter_remark,parent,false));
        }


        public RemarkVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindTo(RemarkBean bean) {

        }
    }



    /**
     * Stores no data of its own: the item count and every row come from the remark-list presenter
     * by position. notifyDataSetChanged is therefore enough after the presenter's list changes.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a RemarkVh.
            RemarkVh remarkVh = (RemarkVh) holder;
            ConstructionMatterRemarkBean bean = mConstructionMatterRemarkListPresenter.getConstructionMatterRemarkBean8Position(position);

            remarkVh.mTitleTv.setText(bean.getRemark());
            // Joins the two staff name parts with a slash; name parts X and Y become "X/Y".
            String content = bean.getStaffNameChi() + "/" + bean.getStaffNameEng();
            remarkVh.mStaffRoleNameTv.setText(content);
            remarkVh.mStaffNumTv.setText(content);
            // getAddTime must be non-null, since it is formatted here with a year/month/day
            // hour:minute pattern.
            remarkVh.mAddTimeTv.setText(bean.getAddTime().toString("yyyy/MM/dd HH:mm"));
        }


        @Override
        public int getItemCount() {
            return mConstructionMatterRemarkListPresenter.getConstructionMatterRemarkListSize();
        }
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }


    /**
     * Bundle key for the staff role, which setOnInteractListener reads back.
     */
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    /**
     * WorkTray load
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    /**
     * Dialog scratch state: the tray index being picked and the issue check flags being edited.
     * Each is reseeded from the presenters whenever its dialog opens.
     */
    int lCheckedTrayItem = 0;
    boolean[] mCheckedIssueItems;


    /**
     * Carries the item and the role until the fragment is made; create turns the two fields into
     * the fragment's arguments. It is Parcelable, so it can be written to a Parcel and rebuilt
     * through CREATOR.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionItemDetailFragmentV2> implements Parcelable {

        private String mAppStaffRole;
        private ConstructionItem mConstructionItem;

        public Builder(Context context,String AppStaffRole,ConstructionItem constructionItem) {
            super(context);

            mAppStaffRole = AppStaffRole;
            mConstructionItem = constructionItem;
        }

        @Override
        public ConstructionItemDetailFragmentV2 create() {
            ConstructionItemDetailFragmentV2 f = new ConstructionItemDetailFragmentV2();
            Bundle args = new Bundle();
            // The keys used here must match the ones getConstructionItem and setOnInteractListener
            // read.
            args.putSerializable(ARG_ConstructionItem,mConstructionItem);
            args.putSerializable(ARG_AppStaffRole,mAppStaffRole);
            f.setArguments(args);
            return f;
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
            // The item-then-role write order must match the read order in Builder(Parcel).
            dest.writeSerializable(mConstructionItem);
            dest.writeString(mAppStaffRole);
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

        /**
         * Reads the item and then the role, mirroring writeToParcel.
         */
        protected Builder(Parcel in) {
            mConstructionItem = (ConstructionItem) in.readSerializable();
            mAppStaffRole = in.readString();
        }
    }
}
