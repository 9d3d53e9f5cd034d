/*
 * Shows the form for editing one follow-up matter and forwards every user action to a
 * FulMatterEditionPresenter, which answers through the FulMatterEditionView callbacks implemented
 * here. onViewCreated builds the presenter from the record id in the arguments and attaches this
 * view before uiAction finds the views, sets the listeners and asks the presenter for the first UI
 * state. The callbacks switch ViewAnimator children, fill the position spinner, refresh the item
 * list and open other pages. The arguments bundle is shared state: it holds the record id and the
 * defect-detail flag from the Builder, and the scroll offset that onDestroyView writes and
 * updateMatterItemListUi reads back.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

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
import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FulMatterEditionFragment extends FulBaseFragment implements FulMatterEditionView {

    public static final String PAGE_TAG = FulMatterEditionFragment.class.getSimpleName();
    public static final String KEY_RECORD_ID = "keyRecordId";
    /**
     * Key for the NestedScrollView offset, stored in this fragment's own arguments when its view
     * is destroyed so a recreated view can scroll back to the same place.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    private NestedScrollView mNestedScrollView;
    private LinearLayout mAddMatterBtn;
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    private Spinner mPositionSp;
    private ViewAnimator mViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    private EditText mTextContentEt;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private ItemListAdapter mItemListAdapter;
    private EditText mTelEt;
    /**
     * Created anew in each onViewCreated; listeners and both adapters read and change the matter
     * only through it.
     */
    private FulMatterEditionPresenter mFulMatterEditionPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; views are looked up later in uiAction, which needs getView() to return
        // this layout.
        return inflater.inflate(R.layout.ful_fragment_add_matter, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; initArgs and reqDatas have empty bodies here, so nothing
        // visible happens at attach time.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // getArguments() must be non-null; Builder.create always sets arguments holding this key.
        String recordId = arguments.getString(KEY_RECORD_ID);
        mFulMatterEditionPresenter = new FulMatterEditionPresenter(recordId, "", "", "");

        // The view is attached before uiAction because updateAddMatterUI answers through this
        // fragment's callbacks, which use the views found in findViews.
        mFulMatterEditionPresenter.attachView(this);
        uiAction();

    }

    private void reqDatas() {
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // Last step, after listeners exist, so the state the presenter pushes back is shown on
        // fully wired views.
        mFulMatterEditionPresenter.updateAddMatterUI();
    }

    private void findViews(View rootView) {
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mAddMatterBtn = (LinearLayout) rootView.findViewById(R.id.add_matter_btn_ful_fragment_add_record);
        mPositionSp = (Spinner) rootView.findViewById(R.id.positionSp_ful_fragment_add_record);
        mTelEt = (EditText) rootView.findViewById(R.id.telEt_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ful_fragment_add_record);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_add_record);
        mAddPictureMatterBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = (EditText) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);


        // One inflater shared by PositionAdapter and ItemListAdapter.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void initUI() {
        initViews();

        setOnInteractListener();

    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not scroll by itself and moves with the enclosing NestedScrollView, which
        // is why only that view's offset is saved and restored.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        //addMatter
        mAddMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFulMatterEditionPresenter.addMatter();
            }
        });

        getToolBarManager().showSubmitTv(true).clickSubmitTv(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The phone text is trimmed before submit, as in the validity check below, so the
                // two see the same value.
                String matterTel = mTelEt.getText().toString()
                        .trim();

                mFulMatterEditionPresenter.submitMatter(matterTel);
            }
        });


        //addPictureMatter
        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFulMatterEditionPresenter.addMatter();
            }
        });

        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(
                    Editable s) {
                String tel = mTelEt.getText()
                        .toString()
                        .trim();
                // Validity is checked again on every edit and the toolbar submit button follows
                // it; "  " is trimmed to "" before the check.
                boolean dataValid = mFulMatterEditionPresenter.isDataValid(tel);

                getToolBarManager().setSubmitEnable(dataValid);
            }
        });

        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Each edit pushes the whole current text, so the presenter always holds the
                // latest content without a separate save step.
                mFulMatterEditionPresenter.saveTextContent(s.toString());
            }
        });

    }

    private void initArgs() {

    }


    @Override
    public void updateMatterInfoUi(String matterPlace, String matterName, String tel) {
        // setText runs before the watcher below is added, so this fill fires the validity watcher
        // set up in setOnInteractListener but not the setMatterTel watcher.
        mTelEt.setText(tel);
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher passes the raw, untrimmed text on every change.
                mFulMatterEditionPresenter.setMatterTel(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void showFailMatterDetailUi() {
        getContainerView().pageBack();
    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showLoadingMatterItemListUi() {

    }


    @Override
    public void showMatterEditionUi(boolean isTextType) {
        // Child indices used by these callbacks: 0 is the add-type choice, 1 the matter edition, 2
        // the text edition; the picture button is visible only when isTextType is true.
        mViewAnimator.setDisplayedChild(1);
        SysRes.setVisibleOrGone(mAddPictureMatterBtn, isTextType);
    }

    @Override
    public void updateMatterItemListUi(FulMatter fulMatterInfo) {
        // The adapter is built once and later calls only notify it; it takes its data from the
        // presenter, so the FulMatter argument is not read here.
        if (mRecyclerView.getAdapter() == null || mItemListAdapter == null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }
        // Posting waits until the list has been laid out with its rows, so the scroll view has
        // enough height to reach the saved offset; the offset is used once and then removed, so
        // later refreshes keep the current scroll position.
        Bundle arguments = getArguments();
        if (arguments.containsKey(KEY_SCROLL_VIEW_Y)) {
            final int y = arguments.getInt(KEY_SCROLL_VIEW_Y);
            arguments.remove(KEY_SCROLL_VIEW_Y);
            mRecyclerView.post(new Runnable() {
                @Override public void run() {
                    mNestedScrollView.scrollTo(0, y);

                }
            });
        }

    }

    @Override
    public void showEmptyMatterDetailUI() {
        getContainerView().pageBack();
    }

    @Override
    public void showAddRecordTypeUI() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showRecordEditionUI4TextType() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showUiAction4TelEmpty() {
        // Raises the keyboard on the phone field when the presenter reports it empty.
        SysRes.showSoftInputOrNot(mTelEt, true);
    }


    @Override
    public void showTextItemEditionUi(FulMatter fulMatterInfo, int index) {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showItemEditionUi(FulMatter fulMatterInfo, int index) {
        // Opens a separate page for the item, identified by matter id and row index.
        new FulItemEditionFragment.Builder(getActivity(), fulMatterInfo.getMatterId(), index).display();
    }

    @Override
    public void showPictureEditUi(String localPicturePath, int index) {
        new FulEditionFragment.Builder(getActivity(), localPicturePath, index).display();
    }

    @Override
    public void showAddMatterOperationUi(final String option1, final String option2, String cancel, final FulMatterEditionPresenter.AddMatterOperationListener listener) {
        // An existing dialog is reused only when it is not showing; it keeps the labels and
        // listener it was built with, so option1, option2 and listener from later calls are not
        // applied to it.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            String[] strings = new String[]{option1 , option2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), strings, Color.parseColor("#1CBECF"));


            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int index) {
                    // Index 0, the first label option1, means add picture; any other index means
                    // add text.
                    if (index == 0) {
                        listener.selectAddPicture();
                    } else {
                        listener.selectAddText();
                    }

                }

                @Override
                public void onCancelBtnClick() {
                    listener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showPickMultiPictureUi(int selectCount, final FulMatterEditionPresenter.AddPictureListener addPictureListener) {


        ImageModule.getInstance()
                .createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
                    @Override
                    public void onImagePickSucc( final ArrayList<String> imgPath) {

                        // The Handler binds to the looper of the thread running this callback, and
                        // the paths reach the presenter 500 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addPictureListener.onImgPathReturn(imgPath);
                            }
                        },500);

                    }
                })
                .setSelectCount(selectCount).startPick();
    }

    @Override
    public void showPositionUI(ArrayList<FulPlace> fulPlaceArrayList, Integer selectedPosition) {
        // Labels keep the order of fulPlaceArrayList, so a spinner position passed to
        // selectFulPosition indexes that same list.
        ArrayList<String> strings = new ArrayList<>();

        for (FulPlace fulPlace : fulPlaceArrayList) {
            strings.add(fulPlace.getMatterPlaceName());
        }
        mPositionSp.setAdapter(new PositionAdapter(strings));

        // A new matter has no place yet (null) and keeps the spinner's first entry; the selection
        // is set before the listener below is attached.
        if (selectedPosition != null)
            mPositionSp.setSelection(selectedPosition);
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mFulMatterEditionPresenter.selectFulPosition(position);
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public boolean onBackPressed() {
        // The presenter is told first, then the base class decides whether the press is consumed.
        mFulMatterEditionPresenter.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Bundle arguments = getArguments();

        // The NestedScrollView field still holds the old view after super.onDestroyView, so its
        // offset can be read and kept in the arguments for the next view.
        int scrollY = mNestedScrollView.getScrollY();
        arguments.putInt(KEY_SCROLL_VIEW_Y, scrollY);

        mFulMatterEditionPresenter.detachView(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both text fields whenever the page is paused.
        SysRes.showSoftInputOrNot(mTelEt, false);
        SysRes.showSoftInputOrNot(mTextContentEt, false);

    }

    @Override
    public void showSubmitMatterSuccUi(String matterId) {
        Bundle arguments = getArguments();
        // The flag comes from Builder.create; false means the key was never set, since getBoolean
        // defaults to false.
        boolean aBoolean = arguments.getBoolean(ARG_IsFromDefectDetailPage);
        if (aBoolean) {
            getContainerView().pageBack();
        } else {
            getContainerView()
                    .pageBack();

            // Builder.create does not put this key, and getString returns null when the key is
            // absent.
            String mAppStaffRole = getArguments().getString("ARG_AppStaffRole");

            // After going back, the defect detail of the just-submitted matter id is opened.
            getContainerView().showDefectDetail(getActivity(), matterId, mAppStaffRole, false);
        }
    }


    /**
     * Backs the position spinner with plain label strings; every item id is 0.
     */
    private class PositionAdapter extends BaseAdapter {
        private final ArrayList<String> mPositionStrList;

        public PositionAdapter(ArrayList<String> strings) {
            mPositionStrList = strings;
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
            // A fresh row is inflated on every call and convertView is not reused.
            View inflate = mLayoutInflater.inflate(R.layout.ful_item_position, parent, false);
            if (inflate != null) {
                TextView tv_ful_item_position = (TextView) inflate.findViewById(R.id.tv_ful_item_position);
                tv_ful_item_position.setText(getItem(position));
            }

            return inflate;
        }
    }

    /**
     * Holds no data of its own: count and items come from the presenter by position, and every row
     * uses the same holder type.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FulItem fulItem = mFulMatterEditionPresenter.getFulMatterItem8position(position);
            // A position the presenter cannot resolve leaves the holder exactly as it was last
            // bound.
            if (fulItem == null) {
                return;
            }


            final PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;

            viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after earlier rows are deleted; during layout changes it can be
                    // RecyclerView.NO_POSITION (-1).
                    int adapterPosition = holder.getAdapterPosition();
                    mFulMatterEditionPresenter.deleteItem8Position(adapterPosition);
                }
            });

            String fulMatterItemContent = mFulMatterEditionPresenter.getPicturePieceContent(fulItem);

            viewHolder.mContentTv.setText(fulMatterItemContent);
            // Rows whose item has empty content get the lighter gray, others the darker one.
            int color = Color.parseColor(TextUtils.isEmpty(fulItem.getContentStr()) ? "#999999" : "#666666");
            viewHolder.mContentTv.setTextColor(color);


            String localImageUrl = fulItem.getLocalImageUrl();
            boolean pictureItemType = fulItem.isPictureItemType();

            // The image view shows only for picture items, and the image is loaded with all
            // caching turned off.
            SysRes.setVisibleOrGone(viewHolder.mIv, pictureItemType);

            if (pictureItemType) {
                new ImageBuilder().disableAllCache()
                        .display(viewHolder.mIv, localImageUrl);
            }

            // Text items get a null listener because holders are recycled; without clearing it, a
            // listener from an earlier picture binding would stay on the image.
            View.OnClickListener clickListener = !pictureItemType ? null : new View.OnClickListener() {
                @Override public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    mFulMatterEditionPresenter.editPicture8position(adapterPosition);

                }
            };
            viewHolder.mIv.setOnClickListener(clickListener);
            // A click on the row goes to editPictureItem8position for both picture and text items.
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    int adapterPosition = holder.getAdapterPosition();
                    mFulMatterEditionPresenter.editPictureItem8position(adapterPosition);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mFulMatterEditionPresenter.getMatterListCount();
        }
    }

    /**
     * Row views from ful_item_piece_edit: the image, the content text and the delete icon.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_matter_edit);
        }


        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {

            View view = inflater.inflate(R.layout.ful_item_piece_edit, parent, false);
            return new PicturePieceViewHolder(view);

        }
    }

    /**
     * Carries the record id and the defect-detail flag; create puts both into a new fragment's
     * arguments, and the Parcelable form keeps the same two values.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterEditionFragment> implements Parcelable {

        private final String mRecordId;
        private boolean mIsFromDefectDetailPage;

        public Builder(Context context, String recordId, boolean mIsFromDefectDetailPage) {
            super(context);
            mRecordId = recordId;
            this.mIsFromDefectDetailPage = mIsFromDefectDetailPage;
        }

        @Override
        public FulMatterEditionFragment create() {
            FulMatterEditionFragment fragment = new FulMatterEditionFragment();
            Bundle args = new Bundle();
            args.putString(KEY_RECORD_ID, mRecordId);
            args.putBoolean(ARG_IsFromDefectDetailPage, mIsFromDefectDetailPage);
            fragment.setArguments(args);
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
            dest.writeString(this.mRecordId);
            // The boolean is written as byte 1 or 0; the reading constructor treats any nonzero
            // byte as true.
            dest.writeByte(mIsFromDefectDetailPage ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            // Reads in the same order writeToParcel writes: the string first, then the byte.
            this.mRecordId = in.readString();
            this.mIsFromDefectDetailPage = in.readByte() != 0;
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
    /**
     * Argument key shared by Builder.create and showSubmitMatterSuccUi.
     */
    public  static final String ARG_IsFromDefectDetailPage = "ARG_IsFromDefectDetailPage";
}
