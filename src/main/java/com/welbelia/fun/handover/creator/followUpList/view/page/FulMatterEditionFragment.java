/*
 * Runs a screen for building up one follow-up matter and submitting it. The record id and the
 * building, floor and unit come from the fragment arguments. Each new view gets a fresh
 * FulMatterEditionPresenter. The fragment passes clicks, text edits and spinner picks to the
 * presenter, and the presenter drives the screen back through the FulMatterEditionView callbacks.
 * The item list adapter reads its rows and count straight from the presenter. The scroll offset is
 * saved into the arguments when the view is destroyed and restored once on the next list update,
 * and the nested Builder packs the arguments and can itself be parcelled.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FulMatterEditionFragment extends FulBaseFragment implements FulMatterEditionView {
    /**
     * Argument key for the record id; onViewCreated passes its value to the presenter as the first
     * constructor argument.
     */
    public static final String KEY_MalfunctionId      = "KEY_MalfunctionId";
    public static final String PAGE_TAG               = FulMatterEditionFragment.class.getSimpleName();
    /**
     * Argument flag read in showSubmitMatterSuccUi to choose between returning to the defect list
     * and opening the detail page.
     */
    public static final String ARG_IsFromDefectDetailPage = "ARG_IsFromDefectDetailPage";
    public static final String ARG_Unit                   = "ARG_Unit";
    public static final String ARG_Building               = "ARG_Building";
    public static final String ARG_Floor                  = "ARG_Floor";
    /**
     * Argument key written in onDestroyView and read once, then removed, in
     * updateMatterItemListUi. It lets the scroll offset survive a view recreation.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    /**
     * Replaced on every onViewCreated; all listeners and the list adapter read this field at call
     * time, so they always reach the current presenter.
     */
    private FulMatterEditionPresenter mFulMatterEditionPresenter;
    private RecyclerView mRecyclerView;
    private ItemListAdapter mItemListAdapter;
    private EditText mTelEt;
    private Spinner mPositionSp;
    private LinearLayout mAddMatterBtn;
    private Button mSubmitBtn;
    /**
     * Child 0 is the record-type choice (showAddRecordTypeUI), 1 the matter edition
     * (showMatterEditionUi), 2 the text edition (showTextItemEditionUi,
     * showRecordEditionUI4TextType).
     */
    private ViewAnimator mViewAnimator;
    //切换条目列表的加载状态与列表内容
    private ViewAnimator mMatterListViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    private EditText mTextContentEt;
    private LayoutInflater mLayoutInflater;
    /**
     * Built lazily in showAddMatterOperationUi and cleared in onDestroyView, so each view gets its
     * own dialog.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private NestedScrollView         mNestedScrollView;
    /**
     * Shows the address built from the building, floor and unit arguments in initUI.
     */
    TextView mUnitTv;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_add_matter, container, false);
    }

    /**
     * Runs dataAction, which calls initArgs and then reqDatas, before any view exists; neither may
     * touch views or the presenter, which are created later.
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
     * The arguments are read here rather than in onAttach so the presenter always gets the values
     * present when this view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String recordId    = getArguments().getString(KEY_MalfunctionId);
        String building = getBuilding();
        String floor = getFloor();
        String unit = getUnit();

        // A view recreated from the back stack would otherwise leave the previous presenter
        // attached beside the new one.
        if (mFulMatterEditionPresenter != null) mFulMatterEditionPresenter.detachView(false);
        mFulMatterEditionPresenter = new FulMatterEditionPresenter(recordId, building, floor, unit);
        mFulMatterEditionPresenter.attachView(this);
        // Must run after the presenter is attached, because uiAction ends by asking the presenter
        // to update the screen through this view.
        uiAction();
    }

    /**
     * onViewCreated, initUI and closePage read the address only through these three getters, so
     * overriding one changes every use.
     */
    protected String getUnit() {
        return getArguments().getString(ARG_Unit);
    }

    protected String getFloor() {
        return getArguments().getString(ARG_Floor);
    }

    protected String getBuilding() {
        return getArguments().getString(ARG_Building);
    }

    /**
     * The scroll offset is stored in the arguments, which outlive the view, before the view fields
     * go stale.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getArguments().putInt(KEY_SCROLL_VIEW_Y,mNestedScrollView.getScrollY());
        mBottomSelectorPopDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The current presenter is detached when the fragment itself is destroyed; an earlier one
        // is detached when a new view replaces it.
        mFulMatterEditionPresenter.detachView(false);
    }

    /**
     * findViews must come first, since initUI and the presenter's updateAddMatterUI callbacks use
     * the bound view fields.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        mFulMatterEditionPresenter.updateAddMatterUI();
    }

    private void findViews(View rootView) {
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mAddMatterBtn = (LinearLayout) rootView.findViewById(R.id.add_matter_btn_ful_fragment_add_record);
        mSubmitBtn = (Button) rootView.findViewById(R.id.submitBtn_ful_fragment_add_record);
        mPositionSp = (Spinner) rootView.findViewById(R.id.positionSp_ful_fragment_add_record);
        mTelEt = (EditText) rootView.findViewById(R.id.telEt_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ful_fragment_add_record);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_add_record);
        mMatterListViewAnimator = (ViewAnimator) rootView.findViewById(R.id.matterListViewAnimator_ful_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = (EditText) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // The inflater is cached here for ItemListAdapter and PositionAdapter, which inflate rows
        // with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mUnitTv = (TextView) rootView.findViewById(R.id.UnitTv_ful_fragment_add_record);
    }

    private void initUI() {

        initViews();
        setOnInteractListener();
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(getBuilding(),getFloor(),getUnit()));
    }

    /**
     * Scrolling is handed to the surrounding NestedScrollView, which is the view whose offset is
     * saved and restored. The list grows to full height inside it.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Both add buttons lead to the same presenter addMatter call. The submit listener is shared
     * between the submit button and the toolbar submit text.
     */
    private void setOnInteractListener() {
        mAddMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mFulMatterEditionPresenter.addMatter();
            }
        });

        // The phone number is trimmed before submission, so "  123 " is passed as "123".
        OnDebouncedClickListener submitOnDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //提交维修记录
                String telNumber = mTelEt.getText().toString().trim();
                mFulMatterEditionPresenter.submitMatter(telNumber);
            }
        };
        mSubmitBtn.setOnClickListener(submitOnDebouncedClickListener);

        // The floor plan button is shown only when isNotNAstring returns true for the plan and the
        // plan is non-empty. Errors from the user lookup are only printed.
        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fui) {
                String lFloorPlan = fui.getFloorPlan();
                boolean isNAstring = SysRes.isNotNAstring(lFloorPlan);
                boolean isEmpty = TextUtils.isEmpty(lFloorPlan);

                boolean validateFloorPlan = isNAstring && !isEmpty;
                getToolBarManager().showSubmitTv(false)
                        .showFloorPlan(validateFloorPlan)
                        .clickFloorPlan(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();

                                // The preview gets a one-element list, so index 0 is the only
                                // valid start position.
                                ArrayList<String> listStr = new ArrayList<>();
                                listStr.add(lFloorPlan);

                                ImageModule.getInstance()
                                        .setShowOriginalImage(true)
                                        .showMultiImagePreviewPage(getActivity(), listStr, 0);
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        //设置导航栏
        getToolBarManager().showSubmitTv(false)
                .clickSubmitTv(submitOnDebouncedClickListener)
                .showOwnerReportList(false)
                .clickOwnerReportList(new OnDebouncedClickListener() {
                    // This opens the defect list with empty building, floor and unit strings.
                    // closePage opens it with this fragment's own address.
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        String building = "";
                        String floor = "";
                        String unit = "";

                        getContainerView().showCreatorDefectListPage(getActivity(),FulMatterEditionFragment.this,building,floor,unit);
                    }
                });

        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //继续添加图片相关的记录
                mFulMatterEditionPresenter.addMatter();
            }
        });

        // Re-checks validity on every change so the toolbar submit enable state always matches the
        // current trimmed number.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telNumber = mTelEt.getText().toString().trim();
                boolean dataValid = mFulMatterEditionPresenter.isDataValid(telNumber);
                getToolBarManager().setSubmitEnable(dataValid);
            }
        });

        // Every change is pushed to the presenter at once, so the typed content is held there even
        // if the view is destroyed.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFulMatterEditionPresenter.saveTextContent(s.toString());
            }
        });
    }

    @Override
    public void showAddMatterOperationUi(String addPictureMatterText, String addTextText, String cancelText, final FulMatterEditionPresenter.AddMatterOperationListener addMatterOperationListener) {
        // The dialog is built once per view, with the labels and listener of the first call. Later calls
        // only show it again, so texts or a listener passed later are not used. A new dialog is
        // built only when none exists or the current one is showing.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            String[] btnNames = {addPictureMatterText, addTextText};

            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), btnNames, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int itemClickIndex) {
                    // Index 0 matches the first label (add picture); any other index, here only 1,
                    // selects add text.
                    if (itemClickIndex == 0) {
                        addMatterOperationListener.selectAddPicture();
                    } else {
                        addMatterOperationListener.selectAddText();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    addMatterOperationListener.selectCancel();
                }
            }).show();
        }
    }

    /**
     * pickMaxCount caps how many images the picker lets the user choose; the chosen paths reach
     * the presenter 500 ms after the picker reports success.
     */
    @Override
    public void showPickMultiPictureUi(int pickMaxCount, final FulMatterEditionPresenter.AddPictureListener addPictureListener) {
        ImageModule.getInstance()
                .createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
                    @Override
                    public void onImagePickSucc(final ArrayList<String> fileArray) {
                        //稍作延迟后再返回图片路径
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addPictureListener.onImgPathReturn(fileArray);
                            }
                        }, 500);
                    }
                })
                .setSelectCount(pickMaxCount)
                .startPick();
    }

    @Override
    public void showTextItemEditionUi(FulMatter fulMatter, int position) {
        //编辑文字的记录
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * A new adapter is built on each call. Rows use one layout for the closed spinner and another
     * for the dropdown, both showing the place name. The spinner position is the index into
     * listFulPlace that is passed to selectFulPosition.
     */
    @Override
    public void showPositionUI(ArrayList<FulPlace> listFulPlace, Integer selectedPosition) {
        SimpleArrayAdapter<FulPlace> mSimpleArrayAdapter = new SimpleArrayAdapter<FulPlace>(getActivity(),
                R.layout.ful_creator_item_position1, R.layout.ful_creator_item_position) {
            @Override
            protected void convert(ViewHolder viewHolder, FulPlace item, int position) {
                viewHolder.setText(R.id.tv_ful_item_position1, item.getMatterPlaceName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, FulPlace item, int position) {
                viewHolder.setText(R.id.tv_ful_item_position, item.getMatterPlaceName());
            }
        };
        mSimpleArrayAdapter.addAll(listFulPlace);
        mPositionSp.setAdapter(mSimpleArrayAdapter);
        // A null selectedPosition leaves the spinner at its default first item.
        if (selectedPosition != null)
            mPositionSp.setSelection(selectedPosition);
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mFulMatterEditionPresenter.selectFulPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The text is set before the watcher is attached, so this initial value is not echoed back
     * through setMatterTel. Only later edits call setMatterTel, with the untrimmed text.
     */
    @Override
    public void updateMatterInfoUi(String matterClassId, String matterPlaceId, final String tel) {
        mTelEt.setText(tel);

        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFulMatterEditionPresenter.setMatterTel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Opens the soft keyboard on the phone field so the user can fill in the missing number.
     */
    @Override
    public void showUiAction4TelEmpty() {
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        //离开编辑页面并刷新数据
        closePage();
    }

    /**
     * Child 1 is the loading state; updateMatterItemListUi switches back to child 0 once rows
     * exist.
     */
    @Override
    public void showLoadingMatterItemListUi() {
        mMatterListViewAnimator.setDisplayedChild(1);
    }
    /**
     * Refreshes the presenter-driven UI first, then navigates to the defect list for this
     * fragment's building, floor and unit.
     */
    private void closePage(){
        //更新添加事项界面
        mFulMatterEditionPresenter.updateAddMatterUI();
        //返回缺陷列表页
        String building = getBuilding();
        String floor = getFloor();
        String unit = getUnit();
        getContainerView().showCreatorDefectListPage(getActivity(), this, building, floor, unit);
    }
    /**
     * The extra add-picture button is visible only when the matter already holds a picture item.
     */
    @Override
    public void showMatterEditionUi(boolean isExistPictureItem) {
        mViewAnimator.setDisplayedChild(1);

        SysRes.setVisibleOrGone(mAddPictureMatterBtn, isExistPictureItem);
    }

    @Override
    public void showRecordEditionUI4TextType() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * The adapter is created once per view. Later updates only notify it, because the rows are
     * read from the presenter on each bind.
     */
    @Override
    public void updateMatterItemListUi(FulMatter fulMatter) {

        if(mRecyclerView.getAdapter()==null || mItemListAdapter==null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }else {
            mItemListAdapter.notifyDataSetChanged();
        }
        // The saved offset is used once and then removed, so later refreshes keep the current
        // scroll position.
        Bundle arguments = getArguments();
        if (arguments.containsKey(KEY_SCROLL_VIEW_Y)) {
            final int y = arguments.getInt(KEY_SCROLL_VIEW_Y);
            arguments.remove(KEY_SCROLL_VIEW_Y);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll runs after the list has laid out its rows; scrolling
                    // earlier would be clamped to the shorter content.
                    mNestedScrollView.scrollTo(0, y);
                }
            });
        }

        // The class id of the matter just shown is handed back to the presenter for its later
        // steps.
        String matterClassId = fulMatter.getMalfunctionClassId();
        mFulMatterEditionPresenter.setMalfunctionClassId(matterClassId);

        mMatterListViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailMatterDetailUi() {
        //离开编辑页面并刷新数据
        closePage();
    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    /**
     * Opens item edition for the given matter id and row position.
     */
    @Override
    public void showItemEditionUi(FulMatter fulMatter, int position) {
        new FulItemEditionFragment.Builder(getActivity(), fulMatter.getMatterId(), position).display();
    }

    @Override
    public void showPictureEditUi(String cachePathFromMatterId, int position) {
        //编辑图片
        new FulEditionFragment.Builder(getActivity(), cachePathFromMatterId, position).display();
    }

    @Override
    public void showAddRecordTypeUI() {
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * The presenter is told first; the base class then decides whether the back press is consumed.
     */
    @Override
    public boolean onBackPressed() {
        mFulMatterEditionPresenter.onBackPressed();

        return super.onBackPressed();
    }

    /**
     * Hides the keyboard for both text fields so it does not stay open over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        SysRes.showSoftInputOrNot(mTelEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
    }

    /**
     * From the defect detail page, the activity result is set to RESULT_OK and the page returns to
     * the defect list. Otherwise the detail page opens, and closePage runs on the fragment
     * delivered with the result when the user comes back. Errors are only printed.
     */
    @Override
    public void showSubmitMatterSuccUi(String matterId) {
        if(getArguments().getBoolean(ARG_IsFromDefectDetailPage)){
            getActivity().setResult(Activity.RESULT_OK);
            closePage();
        }else {
            //打开详情页，返回后关闭当前页
            getContainerView().showFulDetailPage(getActivity(), this, matterId, "13")
                    .subscribe(new Action1<Result<FulMatterEditionFragment>>() {
                        @Override
                        public void call(Result<FulMatterEditionFragment> fulMatterEditionFragmentContainerResult) {
                            fulMatterEditionFragmentContainerResult.targetUI().closePage();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    /**
     * Holds the views of one list row. The image and its separator are shown only for picture
     * items.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder{
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public ImageView mDeleteIv;

        private final View mSeparator;
        public PicturePieceViewHolder( View itemView ) {
            super( itemView );

            mIv = (ImageView) itemView.findViewById( R.id.Iv_ful_item_matter_edit );
            mContentTv = (TextView) itemView.findViewById( R.id.contentTv_ful_item_matter_edit );
            mWorkTrayTv = (TextView) itemView.findViewById( R.id.workTrayTv_ful_item_matter_edit );
            mSeparator = itemView.findViewById( R.id.IvSeparator_ful_item_matter_edit );
            mDeleteIv = (ImageView) itemView.findViewById( R.id.deleteIv_ful_item_matter_edit );
        }

        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        public static RecyclerView.ViewHolder newInstance( LayoutInflater inflater, ViewGroup parent ) {
            View itemView = inflater.inflate( R.layout.ful_creator_item_piece_edit, parent, false );
            return new PicturePieceViewHolder( itemView );
        }
    }

    /**
     * Keeps no list of its own: the count and each row come from the presenter, so
     * notifyDataSetChanged is enough after the presenter changes.
     */
    private class ItemListAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            return PicturePieceViewHolder.newInstance( mLayoutInflater , parent );
        }

        @Override
        public void onBindViewHolder( final RecyclerView.ViewHolder holder, int position ) {
            final FulItem fulMatterItem8position = mFulMatterEditionPresenter.getFulMatterItem8position( position );
            // When the presenter has no item at this position, binding stops and the row keeps
            // whatever it showed before.
            if(fulMatterItem8position==null)return;
            PicturePieceViewHolder vh = (PicturePieceViewHolder) holder;

            //删除按钮
            vh.mDeleteIv.setOnClickListener( new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick( View v ) {
                    super.showMethodPathInLogCat();

                    //删除该条目
                    mFulMatterEditionPresenter.deleteItem8Position( holder.getAdapterPosition() );
                }
            } );

            // The content text lists the selected work issue names; with none selected it is
            // cleared, so a recycled row never shows another item's names.
            ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = fulMatterItem8position.getSelectedMultiWorkIssueBeen();
            if(selectedMultiWorkIssueBeen!=null){
                String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString( getContext() , selectedMultiWorkIssueBeen );
                vh.mContentTv.setText( workIssueNameListString );
            } else {
                vh.mContentTv.setText( "" );
            }
            WorkTrayBean selectedWorkTrayBean = fulMatterItem8position.getSelectedWorkTrayBean();
            if(selectedWorkTrayBean!=null)
                vh.mWorkTrayTv.setText( selectedWorkTrayBean.getName() );
            else
                vh.mWorkTrayTv.setText( "" );

            String contentStr = fulMatterItem8position.getContentStr();
            // The color depends on contentStr, not on the issue names shown: lighter #999999 when
            // contentStr is empty, darker #666666 otherwise.
            final String labelColor = TextUtils.isEmpty( contentStr ) ? "#999999" : "#666666";
            vh.mContentTv.setTextColor( Color.parseColor( labelColor ) );

            final String cacheUrl = fulMatterItem8position.getLocalImageUrl();
            final boolean isPictureItem = fulMatterItem8position.isPictureItemType();
            // Non-picture rows hide the image and separator. Picture rows load the local file with
            // every cache disabled, so each bind reads the file again.
            SysRes.setVisibleOrGone( vh.mIv, isPictureItem );
            SysRes.setVisibleOrGone( vh.mSeparator, isPictureItem );
            if(isPictureItem) {
                new ImageBuilder().disableAllCache().display( vh.mIv, cacheUrl );
            }

            // Non-picture rows set a null listener, which clears any listener a recycled picture
            // row left on the image.
            View.OnClickListener onClickListener = !isPictureItem ? null : new View.OnClickListener() {
                @Override
                public void onClick( View v ){
                    //编辑图片
                    mFulMatterEditionPresenter.editPicture8position( holder.getAdapterPosition() );
                }
            };
            vh.mIv.setOnClickListener( onClickListener );
            // A tap anywhere else on the row goes to the item editor for the row's current
            // position.
            vh.itemView.setOnClickListener( new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick( View v ){
                    super.showMethodPathInLogCat();

                    //条目编辑按钮
                    mFulMatterEditionPresenter.editPictureItem8position( holder.getAdapterPosition() );
                }
            } );
        }

        @Override
        public int getItemCount() {
            return mFulMatterEditionPresenter.getMatterListCount();
        }
    }

    /**
     * Spinner adapter over plain strings. Each getView call inflates a fresh row and ignores
     * convertView, and every item id is 0.
     */
    private class PositionAdapter extends BaseAdapter {
        private final ArrayList<String> mPositionStrList;

        public PositionAdapter(ArrayList<String> positionStrList) {
            mPositionStrList = positionStrList;
        }

        @Override
        public int getCount() {
            return mPositionStrList.size();
        }

        @Override
        public String getItem(int position) {
            return mPositionStrList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = mLayoutInflater.inflate(R.layout.ful_creator_item_position, parent, false);
            if (rootView != null) {
                TextView positionTv = (TextView) rootView.findViewById(R.id.tv_ful_item_position);
                positionTv.setText(getItem(position));
            }

            return rootView;
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Carries the record id, the source flag and the address, and create copies them into the
     * fragment's argument bundle. It is Parcelable, so the builder itself can be saved and
     * rebuilt.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterEditionFragment> implements Parcelable {
        private final String mRecordId;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private boolean mIsFromDefectDetailPage;

        public Builder(Context context, String recordId , boolean isFromDefectDetailPage, String building, String floor,String unit) {
            super(context);

            mRecordId = recordId;
            mIsFromDefectDetailPage = isFromDefectDetailPage;
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        @Override
        public FulMatterEditionFragment create() {

            // The bundle keys here are the ones onViewCreated and showSubmitMatterSuccUi read
            // back.
            FulMatterEditionFragment fragment = new FulMatterEditionFragment();
            Bundle bundle         = new Bundle();
            bundle.putString(KEY_MalfunctionId, mRecordId);
            bundle.putString(ARG_Building, mBuilding);
            bundle.putString(ARG_Floor, mFloor);
            bundle.putString(ARG_Unit, mUnit);
            bundle.putBoolean(ARG_IsFromDefectDetailPage,mIsFromDefectDetailPage);
            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * The tag is the fragment's simple class name, shared by all instances.
         */
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (id, flag, building, floor, unit) must match the order the Parcel
         * constructor reads in.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRecordId);
            // The boolean is stored as a byte, 1 for true and 0 for false, and read back as true
            // for any nonzero byte.
            dest.writeByte(this.mIsFromDefectDetailPage ? (byte) 1 : (byte) 0);
            dest.writeString(this.mBuilding);
            dest.writeString(this.mFloor);
            dest.writeString(this.mUnit);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them; reordering one side alone would
         * shift every later field.
         */
        protected Builder(Parcel in) {
            this.mRecordId = in.readString();
            this.mIsFromDefectDetailPage = in.readByte() != 0;
            this.mBuilding = in.readString();
            this.mFloor = in.readString();
            this.mUnit = in.readString();
        }

        /**
         * Parcelable unmarshalling uses this static CREATOR to rebuild Builder instances and
         * arrays.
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
