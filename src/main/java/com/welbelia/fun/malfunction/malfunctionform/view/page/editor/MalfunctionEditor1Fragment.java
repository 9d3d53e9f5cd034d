/*
 * Drives the first page of the fault-report editor: a description box with a character counter,
 * voice recording and playback, three two-column pick lists for fault classes, and a list of
 * picture-and-text items. The fragment is a passive view: MalfunctionEditor1Presenter owns the
 * data and its sub-presenters, while the adapters read rows, counts and selection state from it on
 * every bind and send clicks back to it. The presenter answers through the show... and update...
 * callbacks, which update views or open other pages. A separate AudioPlayerPresenter handles the
 * voice clip; it is built in createPresenter and attached to this view in onViewCreated. The
 * scroll offset is saved into the arguments Bundle when the view is destroyed and restored when
 * the page is shown again.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor1Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.fun.malfunction.view.widget.PlayButton;
import com.welbelia.fun.malfunction.view.widget.RecordButton;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditor1View, MalfunctionEditor1Presenter>
    implements MalfunctionEditor1View, AudioPlayerView {
    /**
     * Tag returned by Builder.getPageTag, taken from the class name.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();
    /**
     * Key under which onDestroyView stores the scroll offset in the fragment arguments;
     * showMalfunctionEditor1Ui reads it back.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    /**
     * Created in createPresenter, attached to this view in onViewCreated and detached in
     * onDestroyView; it holds the path of the recorded voice file.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRecyclerView;
    private RecyclerView mClassMalClassRv;
    private RecyclerView mPositionMalClassRv;
    private RecyclerView mTypeMalClassRv;
    /**
     * One adapter per fault-class group (class, position, type); each is created the first time
     * its group is shown and reused after that.
     */
    private ClassListAdapter mClassMalClassListAdapter;
    private ClassListAdapter mPositionMalClassListAdapter;
    private ClassListAdapter mTypeMalClassListAdapter;
    TextView mClassMalClassTv;
    TextView mPositionMalClassTv;
    TextView mTypeMalClassTv;
    TextView mContentCountTv;
    TextView mGo2ListBtn;
    TextView mEmptyTv;
    TextView mFailTv;
    PlayButton mPlayVoiceBtn;
    RecordButton mRecordVoiceBtn;
    ImageView mDeleteVoiceBtn;
    /**
     * Its children are picked by index: 0 is the class lists, 1 loading, 2 failure and 3 empty.
     */
    private ViewAnimator mViewAnimator;
    private LayoutInflater mLayoutInflater;
    private EditTextByBytes mTextContentEt;
    private LinearLayout mAddMalItemBtn;
    /**
     * Created lazily by updateMalItemListUi and reused while the RecyclerView still holds an
     * adapter.
     */
    private ItemListAdapter mItemListAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates the layout; view lookup and wiring wait for onViewCreated, when getView()
        // is non-null.
        return inflater.inflate(R.layout.malfunction_fragment_editor1, container, false);
    }

    @Override
    public MalfunctionEditor1Presenter createPresenter() {

        // The id is put into the arguments by Builder.create; a Builder made with
        // newAdditionInstance supplies "LOCAL_Malfunction".
        String malfunctionId = getArguments().getString(Builder.ARG_MALFUNCTION_ID);

        // The audio presenter is built here rather than in onViewCreated. onViewCreated calls
        // attachView on it, so that call relies on this method having already run.
        mAudioPlayerPresenter = new AudioPlayerPresenter();

        return new MalfunctionEditor1Presenter(malfunctionId, getAppStaffRole());
    }

    @Override
    public boolean onBackPressed() {
        // Tells the presenter to drop the malfunction being edited before the base class handles
        // the back press.
        presenter.clearEditingMalfunction();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        dataAction();
    }


    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found and wired before the audio presenter is attached and before the
        // presenter pushes state into them.
        uiAction();


        mAudioPlayerPresenter.attachView(this);
    }

    void uiAction() {
        // findViews must run first, because initUI and the presenter callbacks use the fields it
        // fills.
        findViews(getView());

        initUI();

        // Called last so that any show... callbacks it triggers find every view and listener
        // ready.
        presenter.updateMalfunctionEditor();
    }

    private void findViews(final View view) {
        mClassMalClassTv = view.findViewById(R.id.classMalClassTv_malfunction_fragment_editor1);
        mPositionMalClassTv = view.findViewById(R.id.positionMalClassTv_malfunction_fragment_editor1);
        mTypeMalClassTv = view.findViewById(R.id.typeMalClassTv_malfunction_fragment_editor1);
        mGo2ListBtn = view.findViewById(R.id.go2listBtn_malfunction_fragment_list);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.malItem_rv_malfunction_fragment_editor1);
        mClassMalClassRv = (RecyclerView) view.findViewById(R.id.classMalClass_rv_malfunction_fragment_editor1);
        mPositionMalClassRv = (RecyclerView) view.findViewById(R.id.positionMalClass_rv_malfunction_fragment_editor1);
        mTypeMalClassRv = (RecyclerView) view.findViewById(R.id.typeMalClass_rv_malfunction_fragment_editor1);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_editor1);
        mAddMalItemBtn = (LinearLayout) view.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = view.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // Used by both adapters to inflate rows, so it must be set before any adapter is created.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = view.findViewById(R.id.contentCountTv_ful_fragment_add_record);
        mEmptyTv = view.findViewById(R.id.emptyTv_malfunction_fragment_editor1);
        mFailTv = view.findViewById(R.id.failTv_malfunction_fragment_editor1);
        mRecordVoiceBtn = view.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        mPlayVoiceBtn = view.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        mDeleteVoiceBtn = view.findViewById(R.id.DeleteVoiceBtn_repair_request_fragment_editor1);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    //设置标题及各列表的布局管理器
    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_new_item);

        // Item list is a plain vertical list; the three class lists below are two-column grids.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        GridLayoutManager classMalClassLm = new GridLayoutManager(getActivity(), 2);
        mClassMalClassRv.setLayoutManager(classMalClassLm);
        // Nested scrolling is off so each grid moves with the outer NestedScrollView and does not
        // scroll on its own.
        mClassMalClassRv.setNestedScrollingEnabled(false);
        GridLayoutManager positionMalClassLm = new GridLayoutManager(getActivity(), 2);
        mPositionMalClassRv.setLayoutManager(positionMalClassLm);
        mPositionMalClassRv.setNestedScrollingEnabled(false);
        GridLayoutManager typeMalClassLm = new GridLayoutManager(getActivity(), 2);
        mTypeMalClassRv.setLayoutManager(typeMalClassLm);
        mTypeMalClassRv.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        //当前导航条右侧
        getToolBarManager()
            .showMyList(getResources().getBoolean(R.bool.if_show_my_record_list_on_tool_bar))
            .clickMyList(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    new MalfunctionStateListFragment.Builder(getActivity(), getAppStaffRole()).backIfExistInstack().display();
                }
            });

        //下一步按钮
        boolean ifShowNextOnToolBar = getResources().getBoolean(R.bool.if_show_next_on_tool_bar);
        getToolBarManager()
            .showNext(ifShowNextOnToolBar)
            .clickNext(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    presenter.goNextPage();
                }
            });

        // When the toolbar shows "next", the in-page button is hidden and gets no listener at all.
        mGo2ListBtn.setVisibility(ifShowNextOnToolBar ? View.GONE : View.VISIBLE);
        if (!ifShowNextOnToolBar) {
            mGo2ListBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    presenter.goNextPage();
                }
            });
        }

        //增加图文
        mAddMalItemBtn
            .setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    presenter.getMalItemListPresenter().addPictureItem();
                }
            });

        //输入故障描述
        mTextContentEt.setBytesLimit(1000);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(final int length) {
                // The reported length is halved with integer division, so a limit of 1000 maps to
                // 500 on the counter. For example, 1000 shows "500/500" and 7 shows "3/500".
                String content = length / 2 + "/500";
                mContentCountTv.setText(content);
            }
        });
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                presenter.changeContent(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        //点击可刷新
        OnDebouncedClickListener refreshListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View v) {
                super.showMethodPathInLogCat();
                presenter.getMalTypeListPresenter().updateMalTypeList();
            }
        };

        mEmptyTv.setOnClickListener(refreshListener);
        mFailTv.setOnClickListener(refreshListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Recorder and player are released whenever the page leaves the foreground, so neither
        // keeps running in the background.
        mRecordVoiceBtn.releaseRecord();
        mPlayVoiceBtn.releasePlayer();
    }

    @Override
    public void onDestroyView() {

        // Hides the keyboard while the EditText still exists.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        // The arguments Bundle outlives the view, so the offset saved here is still there when the
        // view is rebuilt from the back stack.
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());

        // Detached before super.onDestroyView, so the audio presenter stops calling into views
        // that are being torn down.
        mAudioPlayerPresenter.detachView(false);
        super.onDestroyView();
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    @Override
    public void showMalfunctionDetailUi(final MalfunctionBean malfunctionBean) {
        //设置故障描述
        mTextContentEt.setText(malfunctionBean.getRemark());
    }

    @Override
    public void setPlayBtnUi(final boolean ifPlaying, final String filePath, final boolean ifEnable) {
    }

    /**
     * Play and delete are always shown together, and record is shown only when they are hidden, so
     * exactly one of the two modes is visible.
     */
    private void setBtnVisible(boolean hasAudio) {
        SysRes.setVisibleOrGone(mPlayVoiceBtn, hasAudio);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, hasAudio);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !hasAudio);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
    }

    @Override
    public void showFailMalfunctionDetailUi() {
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
    }

    @Override
    public void showMalfunctionEditor1Ui() {

        // When a recording finishes, its file path is handed to the audio presenter and the
        // buttons switch to playback mode.
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String fileName, int recordTime) {
                mAudioPlayerPresenter.setAudioFilePath(fileName);
                setBtnVisible(true);
            }
        });

        boolean hasAudio = false;
        // A non-null stored path means a clip already exists, for example one kept from an earlier
        // visit to this page, so the page opens in playback mode.
        String s = mAudioPlayerPresenter.getAudioFilePath();
        if (s != null) {
            hasAudio = true;
        }
        setBtnVisible(hasAudio);
        if (hasAudio) {
            mAudioPlayerPresenter.setAudioFilePath(s);
        }
        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });
        mDeleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting goes through the presenter first, then the record button is shown
                // again.
                mAudioPlayerPresenter.deleteAudioFile();
                setBtnVisible(false);
            }
        });

        // The scroll is posted so that it runs after layout, when the content height is known.
        // getInt returns 0 when no offset has been saved, so a first visit starts at the top.
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });
    }

    @Override
    public void showMalItemAdditionUi(final boolean hasPermit) {
        // Without permission the add-item button is removed from the layout, not just disabled.
        SysRes.setVisibleOrGone(mAddMalItemBtn, hasPermit);
    }

    @Override
    public void closePage() {
    }

    @Override
    public void showItemEditionUi(final int index, final MalfunctionBean.MalItemBean bean) {
        // Opens the item editor and waits for its result. Cancelled or missing results are
        // ignored.
        showMalItemEditorPage(getActivity(), this, index, bean).subscribe(new Action1<Result<MalfunctionEditor1Fragment>>() {
            @Override
            public void call(final Result<MalfunctionEditor1Fragment> result) {
                if (result == null) {
                    return;
                }
                if (result.resultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent data = result.data();
                MalfunctionBean.MalItemBean malItemBean = (MalfunctionBean.MalItemBean) data.getSerializableExtra("EXTRA_MalItemBean");
                // The item index comes back from the editor; it falls back to 0 when the extra is
                // absent.
                int index = data.getIntExtra("EXTRA_ItemIndex", 0);

                result.targetUI().presenter.reSetMalItemDataAndView(index, malItemBean);
            }
        });
    }

    @Override
    public void updateMalItemListUi() {
        // A rebuilt view has a fresh RecyclerView with no adapter, so a new adapter is made even
        // if the field still refers to the old one; otherwise the existing adapter just rebinds
        // from the presenter.
        if (mRecyclerView.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }
    }

    @Override
    public void showPickMultiPictureUi(final int count, final MalItemListView.AddPictureListener addPictureListener) {
        // Opens the multi-image picker limited to count images. Chosen paths reach the listener
        // 500 ms later, posted through a Handler on the thread that runs the success callback.
        ImageModule
            .getInstance()
            .createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
                @Override
                public void onImagePickSucc(final ArrayList<String> imgArray) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addPictureListener.onImgPathReturn(imgArray);
                        }
                    }, 500);
                }
            })
            .setSelectCount(count)
            .startPick();
    }


    @Override
    public void showPictureEditUi(final String localImageUrl) {
        new PictureEditorFragment.Builder(getActivity(), localImageUrl).display();
    }

    @Override
    public void showEditor2Page(final String localMalfunctionId) {
        // Opens the second editor page with this fragment and null as arguments;
        // localMalfunctionId is not passed on.
        getContainerView().showMalfunctionEditor2Page(getActivity(), this, null);
    }

    @Override
    public void showMalTypeListUi(final int typePosition) {
        // A successful load always switches the animator back to the list child before the group
        // is filled.
        mViewAnimator.setDisplayedChild(0);

        // The group's header shows the name of the type at typePosition; it is set to null when
        // the presenter has no bean for that position.
        MalTypeBean bean = presenter.getMalTypeListPresenter().getMalTypeBean8Position(typePosition);
        String typeName = null;
        if (bean != null) {
            typeName = bean.getName();
        }
        // Position 0 maps to the class group and 1 to the position group; any other value, such as
        // 2 or 5, falls into the type group.
        switch (typePosition) {
            case 0:
                mClassMalClassTv.setText(typeName);
                break;
            case 1:
                mPositionMalClassTv.setText(typeName);
                break;
            default:
                mTypeMalClassTv.setText(typeName);
                break;
        }


        // Each group follows the same pattern: reuse and notify the adapter while the RecyclerView
        // still holds it, otherwise create one bound to that position.
        switch (typePosition) {
            case 0:
                if (mClassMalClassRv.getAdapter() != null && mClassMalClassListAdapter != null) {
                    mClassMalClassListAdapter.notifyDataSetChanged();
                } else {
                    mClassMalClassListAdapter = new ClassListAdapter(typePosition);
                    mClassMalClassRv.setAdapter(mClassMalClassListAdapter);
                }
                break;

            case 1:
                if (mPositionMalClassRv.getAdapter() != null && mPositionMalClassListAdapter != null) {
                    mPositionMalClassListAdapter.notifyDataSetChanged();
                } else {
                    mPositionMalClassListAdapter = new ClassListAdapter(typePosition);
                    mPositionMalClassRv.setAdapter(mPositionMalClassListAdapter);
                }
                break;

            default:
                if (mTypeMalClassRv.getAdapter() != null && mTypeMalClassListAdapter != null) {
                    mTypeMalClassListAdapter.notifyDataSetChanged();
                } else {
                    mTypeMalClassListAdapter = new ClassListAdapter(typePosition);
                    mTypeMalClassRv.setAdapter(mTypeMalClassListAdapter);
                }
                break;
        }
    }

    @Override
    public void showLoadingMalTypeListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalTypeListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailMalTypeListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Adapter for one fault-class group. It keeps only the group index and asks the presenter for
     * names, counts and selection on every bind.
     */
    private class ClassListAdapter extends RecyclerView.Adapter<ClassItemVh> {
        private int mTypePosition;

        public ClassListAdapter(final int typePosition) {
            mTypePosition = typePosition;
        }

        @Override
        public ClassItemVh onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return ClassItemVh.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final ClassItemVh holder, final int position) {
            // Rows with no class bean are left unbound.
            MalTypeBean.MalClassBean bean = presenter.getMalTypeListPresenter().getMalClassBean(mTypePosition, position);
            if (bean == null) {
                return;
            }
            String name = bean.getName();
            holder.mNameTv.setText(name);
            boolean isSelected = presenter.isMalClassSelected(mTypePosition, position);
            // The selected state on the icon is what lets its drawable show the chosen mark.
            holder.mSelectIv.setSelected(isSelected);

            //点击
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not captured at bind time, so the click
                    // targets the row's current place after the list changes.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.getMalTypeListPresenter().selectMalClass(mTypePosition, adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count comes straight from the presenter, so notifyDataSetChanged is enough to pick
            // up new data.
            return presenter.getMalTypeListPresenter().getMalClassListSize8Position(mTypePosition);
        }
    }

    private static class ClassItemVh extends RecyclerView.ViewHolder {
        public ImageView mSelectIv;
        public TextView mNameTv;

        public ClassItemVh(final View itemView) {
            super(itemView);
            mSelectIv = itemView.findViewById(R.id.iconIv_malfunction_item_malfunction_class);
            mNameTv = itemView.findViewById(R.id.nameTv_malfunction_item_malfunction_class);
        }

        public static ClassItemVh newInstance(final LayoutInflater layoutInflater, final ViewGroup parent) {
            // Inflated against parent without attaching, so the row gets the grid's layout params
            // and RecyclerView adds it itself.
            View itemView = layoutInflater.inflate(R.layout.malfunction_item_malfunction_class, parent, false);
            return new ClassItemVh(itemView);
        }
    }


    /*
    * 部件列表
    *
    * */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            MalfunctionBean.MalItemBean bean = presenter.getMalItemListPresenter().getMalItem8position(position);
            if (bean == null) {
                return;
            }
            PicturePieceViewHolder malItemHolder = (PicturePieceViewHolder) holder;

            // Delete uses the row's current adapter position; the presenter removes the item and
            // refreshes the list.
            malItemHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.getMalItemListPresenter().deleteItem8Position(adapterPosition);
                }
            });

            String contentStr = bean.getContentStr();
            malItemHolder.mContentTv.setText(contentStr);

            String localImageUrl = bean.getLocalImageUrl();

            // All caches are turned off, so the image is always read again from the local path.
            // This keeps an image edited in place from showing an old copy.
            new ImageBuilder()
                .disableAllCache()
                .display(malItemHolder.mIv, localImageUrl);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Looks the item up again at click time so the preview shows the row's current
                    // picture.
                    int position = holder.getAdapterPosition();
                    MalfunctionBean.MalItemBean item8position = presenter.getMalItemListPresenter().getMalItem8position(position);
                    if (item8position != null) {
                        ArrayList<String> pathList = new ArrayList<>();
                        pathList.add(item8position.getLocalImageUrl());
                        ImageModule
                            .getInstance()
                            .previewBigPictures_network(0, pathList, getActivity());
                    }
                }
            };
            malItemHolder.mIv.setOnClickListener(onClickListener);

            // A tap anywhere else on the row asks the presenter to edit that item; the editor is
            // opened through showItemEditionUi.
            malItemHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    int position = holder.getAdapterPosition();
                    presenter.getMalItemListPresenter().editItem8position(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getMalItemListPresenter().getMalItemListSize();
        }
    }


    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(final View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
        }

        public static RecyclerView.ViewHolder newInstance(final LayoutInflater layoutInflater, final ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.malfunction_item_malitem_edit, parent, false);
            return new PicturePieceViewHolder(itemView);
        }
    }

    /**
     * Builds the fragment and can itself be written to a Parcel. Only the malfunction id is
     * stored, and it reaches the fragment through its arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {
        public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
        private String mMalfunctionId;

        public static Builder newAdditionInstance(final Context context) {
            // Builder for a new report, which uses the fixed "LOCAL_Malfunction" id.
            return new Builder(context, "LOCAL_Malfunction");
        }

        public Builder(final Context context, final String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionEditor1Fragment create() {
            MalfunctionEditor1Fragment fragment = new MalfunctionEditor1Fragment();

            Bundle args = new Bundle();
            // createPresenter reads the id back under this same key.
            args.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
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
        public void writeToParcel(final Parcel dest, final int flags) {
            // Writes only the id; the Parcel constructor must read fields in this same order.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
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
}
