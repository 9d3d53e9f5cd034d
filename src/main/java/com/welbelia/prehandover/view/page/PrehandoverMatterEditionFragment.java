/*
 * Runs a page for editing one prehandover matter: a phone field, a position spinner, a text field
 * and a list of picture or text pieces, with all edits handed to a presenter that owns the matter
 * data. onAttach runs data setup, and onViewCreated binds the views and then asks the presenter to
 * push the item list. The presenter calls back through the view interface to switch ViewAnimator
 * children, fill the spinner, open the add dialog or image picker, and leave the page. The list
 * adapter keeps no data of its own and reads each count and item from the presenter by position.
 * The scroll offset is parked in the arguments bundle when the view is destroyed and applied again
 * after each list update.
 */
package com.welbelia.prehandover.view.page;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class PrehandoverMatterEditionFragment extends PrehandoverBaseFragment<PrehandoverMatterEditionView, PrehandoverMatterEditionPresenter> implements PrehandoverMatterEditionView {
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PrehandoverMatterEditionFragment.class.getSimpleName();

    /**
     * Argument key for the record id, written by Builder.create and read in createPresenter.
     */
    public static final String KEY_RECORD_ID = "keyRecordId";

    /**
     * Argument key for the NestedScrollView offset; getInt returns 0 when nothing was stored, so
     * the first display starts at the top.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    /**
     * Argument flag that decides whether a successful submit only goes back or also opens the
     * detail page.
     */
    public static final String ARG_IsFromPreDefectDetailPage = "ARG_IsFromPreDefectDetailPage";
    private RecyclerView mRecyclerView;
    private ViewAnimator mViewAnimator;
    private ItemListAdapter mItemListAdapter;
    private EditText mTelEt;
    private LinearLayout mAddMatterBtn;
    private Spinner mPositionSp;
    private LinearLayout mAddPictureMatterBtn;
    private LayoutInflater mLayoutInflater;
    /**
     * Created on the first showAddMatterOperationUi call and shown again on later calls.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private EditText mTextContentEt;
    private NestedScrollView mNestedScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_fragment_add_matter, container, false);
    }

    @Override
    public PrehandoverMatterEditionPresenter createPresenter() {
        // Needs the arguments bundle that Builder.create sets; without it getArguments() is null
        // and this line throws.
        String recordId = getArguments().getString(KEY_RECORD_ID);
        return new PrehandoverMatterEditionPresenter(recordId, getWorkTrayId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so this step runs before any view exists and must not
        // touch the view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so that getView() returns the layout inflated in onCreateView.
        uiAction();
    }

    void uiAction() {
        // Views must be found before initUI uses them, and the list update comes last because its
        // callback, updateMatterItemListUi, needs both mRecyclerView and mNestedScrollView.
        findViews(getView());
        initUI();
        presenter.updateMatterItemList();
    }

    private void findViews(View view) {
        mNestedScrollView = ((NestedScrollView) view.findViewById(R.id.NestedScrollView_prehandover_fragment_add_record));
        mAddMatterBtn = ((LinearLayout) view.findViewById(R.id.add_matter_btn_prehandover_fragment_add_record));
        mPositionSp = ((Spinner) view.findViewById(R.id.positionSp_prehandover_fragment_add_record));
        mTelEt = (EditText) view.findViewById(R.id.telEt_prehandover_fragment_add_record);
        mRecyclerView = ((RecyclerView) view.findViewById(R.id.rv_prehandover_fragment_add_record));
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_fragment_add_record);
        mAddPictureMatterBtn = (LinearLayout) view.findViewById(R.id.add_picture_matter_btn_prehandover_fragment_add_record);
        mTextContentEt = (EditText) view.findViewById(R.id.textContentEt_prehandover_fragment_add_record);
        // Shared by both adapters, so neither may inflate rows before findViews has run.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.prehandover_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list sits inside the NestedScrollView, so the outer view does all the scrolling;
        // that outer offset is what onDestroyView saves.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    private void setOnInteractListener() {
        mAddMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
            }
        });

        getToolBarManager().showSubmitTv(true).clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mTelEt.getText().toString().trim();

            }
        });

        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
            }
        });
        // After each edit of the phone field, the presenter decides validity and the toolbar
        // submit button is enabled to match.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telStr = mTelEt.getText().toString().trim();
                boolean isDataValid = presenter.isDataValid();
                getToolBarManager().setSubmitEnable(isDataValid);

            }
        });

        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the whole current text to the presenter, not the changed part.
                presenter.saveTextContent(s.toString());
            }
        });
    }

    @Override
    public void showAddMatterOperationUi(String addPictureText, String addTextText, String cancelText, final PrehandoverMatterEditionPresenter.AddMatterOperationListener operationListener) {
        // If a hidden dialog already exists, it is shown again and the listener bound on the first
        // call keeps handling its clicks.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
            return;
        }

        String[] cardColorSelectorList = {addPictureText, addTextText};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), cardColorSelectorList, Color.parseColor("#1CBECF"));
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {
                // Index 0 is the picture entry and any other index the text entry, matching the
                // order of cardColorSelectorList.
                if (position == 0) {
                    operationListener.selectAddPicture();
                } else {
                    operationListener.selectAddText();
                }
            }

            @Override
            public void onCancelBtnClick() {
                operationListener.selectCancel();
            }
        }).show();


    }

    @Override
    public void showPickMultiPictureUi(int selectCount, final PrehandoverMatterEditionPresenter.AddPictureListener addPictureListener) {
        // The picker lets the user choose up to selectCount images; the picked paths come back
        // through onImagePickSucc.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> pathList) {

                // The no-argument Handler posts to the current thread's Looper, so the paths reach
                // the presenter 500 ms later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(pathList);
                    }
                }, 500);

            }
        }).setSelectCount(selectCount).startPick();
    }

    @Override
    public void showItemEditionUi(SubmitMatterArg matter, int position) {
    }

    @Override
    public void showTextItemEditionUi(PrehandoverMatter matter, int position) {
        // Child 2 is the same child that showRecordEditionUI4TextType selects.
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> list, Integer selectPosition) {
        // Names are added in list order, so the spinner index equals the index in list that
        // selectPrehandoverPosition receives.
        ArrayList<String> positionStrList = new ArrayList<>();
        for (PrehandoverPlace place : list) {
            positionStrList.add(place.getMatterPlaceName());

        }
        mPositionSp.setAdapter(new PositionAdapter(positionStrList));
        // selectPosition is unboxed to int here, so it must not be null.
        mPositionSp.setSelection(selectPosition);
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.selectPrehandoverPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void updateMatterInfoUi(String licenceId, String matterType, String phoneStr) {

        // The stored phone is set before the watcher below is added, so this initial text is not
        // sent to setMatterTel; later edits send the full text on every change.
        mTelEt.setText(phoneStr);
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.setMatterTel(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void showUiAction4TelEmpty() {
        // Opens the soft keyboard on the phone field when the presenter reports the phone is
        // empty.
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        // Leaves the page; the fail case in showFailMatterDetailUi does the same.
        getContainerView().pageBack();
    }

    @Override
    public void showLoadingMatterDetailUi() {
        //do nothing
    }

    @Override
    public void showMatterEditionUi(boolean showAddPictureBtn) {
        // Child 1 is the edition child; the add-picture button becomes gone when showAddPictureBtn
        // is false.
        mViewAnimator.setDisplayedChild(1);

        SysRes.setVisibleOrGone(mAddPictureMatterBtn, showAddPictureBtn);
    }

    @Override
    public void showRecordEditionUI4TextType() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg matter) {

        // The first call, or any call after the RecyclerView has no adapter, creates and attaches
        // a new adapter; later calls only notify, because the adapter reads fresh data from the
        // presenter.
        if (mRecyclerView.getAdapter() == null || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }
        // Posted so the scroll runs after the list has laid out its new rows; before that the
        // content may be too short and NestedScrollView would clamp the offset.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // restore the position saved from the scroll view in onDestroyView
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean itemBean, int adapterPosition) {
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showFailMatterDetailUi() {
        getContainerView().pageBack();
    }

    /**
     * Spinner adapter over plain place names; getView inflates a new row on every call and ignores
     * convertView.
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
            View view = mLayoutInflater.inflate(R.layout.prehandover_item_position, parent, false);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_prehandover_item_position);
                textView.setText(getItem(position));
            }
            return view;
        }
    }

    /**
     * Single view type: every row is a PicturePieceViewHolder, and both count and items come from
     * the presenter.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PrehandoverItemBean item = presenter.getPrehandoverMatterItem8position(position);
            // A null item returns before any binding, so the holder's views are left unchanged.
            if (item == null) return;
            PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;
            viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, so the row's current position is
                    // used even after earlier rows were deleted; it is -1 (NO_POSITION) while the
                    // row is being removed.
                    presenter.deleteItem8Position(holder.getAdapterPosition());
                }
            });
            String contentStr = presenter.getPicturePieceContent(item);
            viewHolder.mContentTv.setText(contentStr);
            // Lighter grey #999999 when the item has no content string, darker #666666 otherwise.
            int colorInt = Color.parseColor(TextUtils.isEmpty(item.getContentStr()) ? "#999999" : "#666666");
            viewHolder.mContentTv.setTextColor(colorInt);
            String localImageUrl = item.getLocalImageUrl();

            boolean isPictureType = item.isPictureItemType();
            SysRes.setVisibleOrGone(viewHolder.mIv, isPictureType);
            if (isPictureType) {
                // Caching is turned off, so each bind loads the image from its local path.
                new ImageBuilder().disableAllCache().display(viewHolder.mIv, localImageUrl);
            }
            // Text rows get a null listener, which replaces any listener a recycled picture row
            // left on the image.
            View.OnClickListener clickListener = !isPictureType ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editPicture8position(holder.getAdapterPosition());
                }
            };
            viewHolder.mIv.setOnClickListener(clickListener);
            // A tap on the whole row goes to editPictureItem8position, while a tap on the image
            // goes to editPicture8position.
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    presenter.editPictureItem8position(holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getMatterListCount();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is told first; the base class then decides whether the press is consumed.
        presenter.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both text fields when the page pauses.
        SysRes.showSoftInputOrNot(mTelEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
    }

    @Override
    public void showAddRecordTypeUI() {
        mViewAnimator.setDisplayedChild(0);

    }

    /**
     * Holds the image, content text and delete icon from prehandover_item_piece_edit.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {


        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_prehandover_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_prehandover_item_matter_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.prehandover_item_piece_edit, parent, false);

            return new PicturePieceViewHolder(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Kept in the arguments bundle, which stays with the fragment instance while its view is
        // recreated, so updateMatterItemListUi can scroll back.
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
    }

    private void initArgs() {

    }

    private void reqDatas() {
    }

    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg matter, PrehandoverSubmitResultBean submitResultBean) {
        // Coming from the defect detail page, the page only goes back; otherwise it goes back and
        // opens the detail for the returned malfunction id.
        if (getArguments().getBoolean(ARG_IsFromPreDefectDetailPage)) {
            getContainerView().pageBack();

        } else {
            getContainerView().pageBack();
            // Read from the arguments under "ARG_AppStaffRole"; getString returns null when that
            // key is absent.
            String staffRole = getArguments().getString("ARG_AppStaffRole");
            getContainerView().showDetail(getActivity(), this, submitResultBean.getMalfunctionId(), staffRole);
        }
    }

    /**
     * Builds this fragment with its arguments and is Parcelable so the builder itself can be
     * passed in a Parcel.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverMatterEditionFragment> implements Parcelable {
        /**
         * Standard Parcelable factory that rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        /**
         * Record id placed under KEY_RECORD_ID by create.
         */
        private final String mRecordId;
        /**
         * Origin flag placed under ARG_IsFromPreDefectDetailPage by create.
         */
        private boolean mIsFromPreDefectDetailPage;

        public Builder(Context context, String recordId, boolean isFromPreDefectDetailPage) {
            super(context);
            mRecordId = recordId;
            mIsFromPreDefectDetailPage = isFromPreDefectDetailPage;
        }

        @Override
        public PrehandoverMatterEditionFragment create() {
            PrehandoverMatterEditionFragment fragment = new PrehandoverMatterEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RECORD_ID, mRecordId);
            bundle.putBoolean(ARG_IsFromPreDefectDetailPage, mIsFromPreDefectDetailPage);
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
            // Write order must match the read order in the Parcel constructor.
            dest.writeString(mRecordId);
        }

        protected Builder(Parcel in) {
            // Reads the record id written first by writeToParcel.
            mRecordId = in.readString();
        }
    }
}
