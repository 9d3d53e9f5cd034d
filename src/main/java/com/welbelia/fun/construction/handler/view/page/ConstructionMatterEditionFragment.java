/*
 * Builds and drives a form for editing a construction matter: a phone field, a position spinner, a
 * text field and a list of picture or text pieces, all shown through a ViewAnimator. The presenter
 * holds the matter data. This fragment forwards each user edit to the presenter, and the presenter
 * calls back the view methods here to switch screens, refresh the list or leave the page. onAttach
 * prepares data. onViewCreated finds the views and sets listeners, then asks the presenter for the
 * list, which ends in updateMatterItemListUi. The list's scroll offset is written into the
 * fragment's own arguments bundle when the view is destroyed and restored after the next list
 * update.
 */
package com.welbelia.fun.construction.handler.view.page;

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
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionPlace;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterEditionView;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * Implements the view interface so the presenter can push UI changes. The two adapters read their
 * rows from the presenter rather than holding copies.
 */
public class ConstructionMatterEditionFragment extends ConstructionBaseFragment<ConstructionMatterEditionView, ConstructionMatterEditionPresenter> implements ConstructionMatterEditionView {
    /**
     * Returned by Builder.getPageTag, so every page built by Builder shares this tag.
     */
    public static final String PAGE_TAG = ConstructionMatterEditionFragment.class.getSimpleName();
    /**
     * Argument key for the record id, written by Builder.create and read once in createPresenter.
     */
    public static final String KEY_RECORD_ID = "keyRecordId";
    /**
     * Key for the scroll offset, kept in the arguments bundle so it outlives the view between
     * onDestroyView and the next onViewCreated.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    /**
     * Chooses the exit path in showSubmitMatterSuccUi: when true, the page only closes; when
     * false, it also opens the defect detail page.
     */
    public static final String ARG_IsFromConDefectDetailPage = "ARG_IsFromConDefectDetailPage";
    private NestedScrollView mNestedScrollView;
    private LinearLayout mAddMatterBtn;
    private Spinner mPositionSp;
    private EditText mTelEt;
    private RecyclerView mRecyclerView;

    private ViewAnimator mViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    private EditText mTextContentEt;
    /**
     * Built on the first call to updateMatterItemListUi; later calls only refresh it.
     */
    private ItemListAdapter mItemListAdapter;
    /**
     * Kept so showAddMatterOperationUi can show the same dialog again instead of building a new
     * one.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Set in findViews; both adapters inflate rows with it, so no adapter may be bound before
     * findViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.construction_fragment_add_matter, container, false);
    }

    @Override
    public ConstructionMatterEditionPresenter createPresenter() {
        // getArguments must not be null here, so the fragment has to come from Builder.create or
        // be given an equivalent bundle.
        String recordId = getArguments().getString(KEY_RECORD_ID);
        return new ConstructionMatterEditionPresenter(recordId, getWorkTrayId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Data setup runs at attach time, before any view exists, so it must not touch view
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void reqDatas() {

    }

    private void initArgs() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters: the listeners in initUI use the fields set by findViews, and the list request
     * comes last because the presenter answers through view callbacks that need those fields.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateMatterItemList();
    }

    private void findViews(View view) {
        mNestedScrollView = view.findViewById(R.id.NestedScrollView_construction_fragment_add_record);
        mAddMatterBtn = view.findViewById(R.id.add_matter_btn_construction_fragment_add_record);

        mPositionSp = view.findViewById(R.id.positionSp_construction_fragment_add_record);
        mTelEt = view.findViewById(R.id.telEt_construction_fragment_add_record);
        mRecyclerView = view.findViewById(R.id.rv_construction_fragment_add_record);

        mViewAnimator = view.findViewById(R.id.ViewAnimator_construction_fragment_add_record);
        mAddPictureMatterBtn = view.findViewById(R.id.add_picture_matter_btn_construction_fragment_add_record);
        mTextContentEt = view.findViewById(R.id.textContentEt_construction_fragment_add_record);

        // Taken from the hosting activity; it must be set before the first adapter call to
        // onCreateViewHolder or getView.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView. That
        // is why saving that one scroll offset is enough to return to the same place in the list.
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
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The phone text is trimmed, so surrounding spaces never reach submitMatter.
                String tel = mTelEt.getText().toString().trim();
                presenter.submitMatter(tel);
            }
        });

        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
            }
        });

        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telTh = mTelEt.getText().toString().trim();
                // Every edit to the phone field asks the presenter whether the whole form is valid
                // and enables or disables the toolbar submit button to match.
                boolean dataValidity = presenter.isDataValid();
                getToolBarManager().setSubmitEnable(dataValidity);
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
                // The full text is sent to the presenter on every change, so its copy always
                // matches the field.
                presenter.saveTextContent(s.toString());
            }
        });
    }

    @Override
    public void showEmptyMatterDetailUI() {
        // An empty detail and a failed load both close this page rather than showing an empty
        // form.
        getContainerView().pageBack();
    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showFailMatterDetailUi() {
        getContainerView().pageBack();
    }

    @Override
    public void showMatterEditionUi(boolean isWithPhotoPiece) {
        // Child 1 of the animator is the matter form. The add-picture button is shown only when
        // isWithPhotoPiece is true and is otherwise gone.
        mViewAnimator.setDisplayedChild(1);
        SysRes.setVisibleOrGone(mAddPictureMatterBtn, isWithPhotoPiece);
    }

    @Override
    public void showRecordEditionUI4TextType() {
        // Child 2 is the text-editing screen, the same one showTextItemEditionUi uses.
        mViewAnimator.setDisplayedChild(2);
    }


    @Override
    public void updateMatterItemListUi(SubmitMatterArg arg) {
        // The arg parameter is not read. The adapter pulls its count and rows from the presenter,
        // so calling notifyDataSetChanged is enough once the presenter's data has changed.
        if (mRecyclerView.getAdapter() == null || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }

        // Posting waits until the list has laid out its new rows, so scrollTo works against the
        // full content height. getInt returns 0 when no offset was saved, so a first visit starts
        // at the top. For example, leaving at an offset of 420 stores 420, and returning scrolls
        // back to 420.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int scrollY = getArguments().getInt(KEY_SCROLL_VIEW_Y);
                mNestedScrollView.scrollTo(0, scrollY);
            }
        });
    }

    @Override
    public void showAddMatterOperationUi(String firstBtnHint, String secondBtnHint, String cancelBtnStr, final ConstructionMatterEditionPresenter.AddMatterOperationListener operationListener) {
        // An existing dialog that is not showing is reused as it is, with its first hints and
        // listener. Otherwise a new dialog is built from the hints given now.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing() == false) {
            mBottomSelectorPopDialog.show();
        } else {
            // Only two options are offered; cancelBtnStr is not passed to the dialog.
            String[] selectStrs = new String[]{firstBtnHint, secondBtnHint};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), selectStrs, Color.parseColor("#1CBECF"));
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int position) {
                            // Position 0 (the first hint) means add a picture; any other position
                            // means add text.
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
    }

    @Override
    public void showTextItemEditionUi(ConstructionMatter constructionMatter, int maxAddCount) {
        // Uses the same animator child as showRecordEditionUI4TextType; neither argument is read.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showPictureEditUi(ConstructionItem matterItem, int mAlbumPicUpLimit) {

    }

    @Override
    public void showPickMultiPictureUi(int selectCount, final ConstructionMatterEditionPresenter.AddPictureListener addPictureListener) {
        // selectCount caps how many images the picker allows in this pick.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> imgPaths) {
                // The picked paths reach the presenter 500 ms after the picker reports success,
                // posted through a Handler on the looper of the thread that created it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(imgPaths);
                    }
                }, 500);
            }
        }).setSelectCount(selectCount).startPick();
    }

    @Override
    public void showItemEditionUi(SubmitMatterArg arg, int index) {

    }

    @Override
    public void showUiAction4TelEmpty() {
        // Opens the keyboard on the phone field so the user can enter the missing number.
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    @Override
    public void showSubmitMatterSuccUi(String recordId) {
        // Both branches close this page first. The flag from Builder decides whether the new
        // record's defect detail is opened as well.
        if (getArguments().getBoolean(ARG_IsFromConDefectDetailPage)) {
            getContainerView().pageBack();
        } else {
            getContainerView().pageBack();
            // Builder.create does not store this key, so the role is whatever other code put in
            // the arguments; getString gives null when the key is absent.
            String roleStr = getArguments().getString("ARG_AppStaffRole");
            ConDefectActivity.startDetail(getActivity(), recordId, roleStr, false);
        }
    }

    @Override
    public void updateMatterInfoUi(String matterType, String matterPosition, String matterTel) {
        // The text is set before the watcher is added, so this first fill is not sent back to
        // presenter.setMatterTel.
        mTelEt.setText(matterTel);
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the phone number to the presenter on each change, before the field's own
                // afterTextChanged validity check runs.
                presenter.setMatterTel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showPositionUI(ArrayList<ConstructionPlace> mConstructionPlaces, Integer positionIndex) {

        // Names are added in the same order as the places, so a spinner position is also an index
        // into mConstructionPlaces for selectConstructionPosition.
        ArrayList<String> positionStrs = new ArrayList<>();
        for (ConstructionPlace constructionPlace : mConstructionPlaces) {
            String positionStr = constructionPlace.getMatterPlaceName();
            positionStrs.add(positionStr);
        }

        mPositionSp.setAdapter(new PositionAdapter(positionStrs));
        // positionIndex is unboxed here, so it must not be null, and it must be a valid index into
        // the list just built.
        mPositionSp.setSelection(positionIndex);

        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.selectConstructionPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Adapts plain place names for the position spinner, one row layout per name.
     */
    private class PositionAdapter extends BaseAdapter {
        private final ArrayList<String> mPositionStrList;

        public PositionAdapter(ArrayList<String> positionStrs) {
            this.mPositionStrList = positionStrs;
        }

        @Override
        public int getCount() {
            return mPositionStrList.size();
        }

        @Override
        public String getItem(int position) {
            String positionStr = mPositionStrList.get(position);
            return positionStr;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection is handled by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated from the fragment's inflater on every call, and convertView
            // is not used.
            View view = mLayoutInflater.inflate(R.layout.construction_item_position, parent, false);
            if (view != null) {
                TextView positionTv = view.findViewById(R.id.tv_construction_item_position);
                String positionStr = getItem(position);
                positionTv.setText(positionStr);
            }
            return view;
        }
    }

    /**
     * Has a single view type; every row, whether picture or text, uses PicturePieceViewHolder and
     * the same layout.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ConstructionItem matterItem = presenter.getConstructionMatterItem8position(position);
            // If the presenter has no item at this position, the holder is left as it was and no
            // listeners are set on it.
            if (matterItem == null) {
                return;
            }
            PicturePieceViewHolder pieceHolder = (PicturePieceViewHolder) holder;
            //防抖动
            pieceHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the click happens, not when the row is bound, so
                    // deletions and insertions made since binding still target the right item.
                    presenter.deleteItem8Position(holder.getAdapterPosition());
                }
            });

            String content = presenter.getPicturePieceContent(matterItem);
            pieceHolder.mContentTv.setText(content);
            // The displayed text comes from the presenter, but the color follows the item's raw
            // content: grey #999999 when getContentStr is empty, darker #666666 otherwise.
            int textColor = Color.parseColor(TextUtils.isEmpty(matterItem.getContentStr()) ? "#999999" : "#666666");
            pieceHolder.mContentTv.setTextColor(textColor);

            String picUrl = matterItem.getLocalImageUrl();

            boolean isPictureItemType = matterItem.isPictureItemType();
            // Text items hide the image view, so only picture items show an image.
            SysRes.setVisibleOrGone(pieceHolder.mIv, isPictureItemType);

            if (isPictureItemType) {
                // With caching disabled, the picture is loaded again from its local path on every
                // bind.
                new ImageBuilder()
                        .disableAllCache()
                        .display(pieceHolder.mIv, picUrl);
            }

            // Text items get a null listener. This clears any image click left over when a holder
            // that showed a picture is recycled for a text row.
            View.OnClickListener clickListener = isPictureItemType == false ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editPicture8position(holder.getAdapterPosition());
                }
            };

            pieceHolder.mIv.setOnClickListener(clickListener);
            // A click on the row edits the whole item, while a click on the image of a picture
            // item goes to picture editing instead.
            pieceHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    presenter.editPictureItem8position(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter each time, so notifyDataSetChanged reflects the
            // presenter's current list.
            return presenter.getMatterListCount();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is told first; the return value still comes from the base class.
        presenter.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both editable fields so it does not stay open after the page
        // leaves the foreground.
        SysRes.showSoftInputOrNot(mTelEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the offset into the arguments for updateMatterItemListUi to restore when the view
        // is created again.
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
    }

    /**
     * Packs the record id and origin flag into the arguments of a new fragment. As a Parcelable it
     * can itself be passed in a Bundle or Intent.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionMatterEditionFragment> implements Parcelable {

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
        private final String mRecordId;
        private boolean mIsFromConDefectDetailPage;

        public Builder(Context context, String recordId, boolean isFromConDefectDetailPage) {
            super(context);
            this.mRecordId = recordId;
            this.mIsFromConDefectDetailPage = isFromConDefectDetailPage;
        }

        @Override
        public ConstructionMatterEditionFragment create() {
            ConstructionMatterEditionFragment fragment = new ConstructionMatterEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RECORD_ID, mRecordId);
            bundle.putBoolean(ARG_IsFromConDefectDetailPage, mIsFromConDefectDetailPage);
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
            // The write order, string then byte, must match the read order in Builder(Parcel). A
            // byte of 1 stands for true and 0 for false.
            dest.writeString(this.mRecordId);
            dest.writeByte(this.mIsFromConDefectDetailPage ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.mRecordId = in.readString();
            // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
            this.mIsFromConDefectDetailPage = in.readByte() != 0;
        }
    }

    /**
     * Holds the views of one list row: the content text, the picture and the delete icon. The same
     * holder is used for text rows, where the picture is hidden.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentTv;
        public ImageView mIv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.Iv_construction_item_matter_edit);
            mContentTv = itemView.findViewById(R.id.contentTv_construction_item_matter_edit);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_construction_item_matter_edit);
        }

        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches the row
         * itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.construction_item_piece_edit, parent, false);
            RecyclerView.ViewHolder holder = new PicturePieceViewHolder(view);
            return holder;
        }
    }
}
