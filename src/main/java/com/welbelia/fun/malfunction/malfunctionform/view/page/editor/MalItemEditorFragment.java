/*
 * Edits one item of a multi-item malfunction form: its picture and a text description.
 * Builder.create stores the item bean and its list index as arguments. createPresenter reads the
 * bean. onViewCreated binds the views and asks the presenter to update the editor. Text changes
 * and the confirm button feed the presenter. When closePageAndReturnData is called, the edited
 * bean and the original index return to the starting page as an activity result. Builder is
 * Parcelable, so the data needed to create the page can be saved and rebuilt.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalItemEditorPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * <p>
 * 功能描述： <br/>
 * 这是提交多事项故障单时，对单个事项进行描述的编辑页面
 * </p>
 */
public class MalItemEditorFragment extends MalfunctionBaseFragment<MalItemEditorView, MalItemEditorPresenter>
        implements MalItemEditorView {
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MalItemEditorFragment.class.getSimpleName();
    /**
     * Used both in the fragment arguments and in the result Intent, so the caller reads the edited
     * bean under the same key it was passed in with.
     */
    public static final String EXTRA_MalItemBean = "EXTRA_MalItemBean";
    public static final String EXTRA_ItemIndex = "EXTRA_ItemIndex";
    private ImageView mPicIv;
    /***
     * 可编辑的EditTxt
     */
    private EditTextByBytes mContentEt;
    /***
     * 编辑操作改变图片按钮
     */
    private ImageView editIv;
    /***
     * 显示已输入的字数
     */
    private TextView contentCountTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_malitem_editor, container, false);
    }

    @Override
    public MalItemEditorPresenter createPresenter() {
        Bundle args = getArguments();
        // Arguments must already be set, as Builder.create does; if they are absent,
        // getArguments() returns null and this line throws.
        MalfunctionBean.MalItemBean malItemBean = (MalfunctionBean.MalItemBean) args.getSerializable(EXTRA_MalItemBean);
        return new MalItemEditorPresenter(malItemBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initArgs and reqDatas have empty bodies, so attaching runs no further loading.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // The view fields must be found before initUI configures them and before the presenter is
        // asked to update the editor, or those steps would meet null fields.
        findViews(getView());
        initUI();
        presenter.updateMalItemEditor();
    }

    private void findViews(View v) {
        mPicIv = ((ImageView) v.findViewById(R.id.picIv_ful_fragment_picture_matter_edition));
        editIv = ((ImageView) v.findViewById(R.id.editIv_ful_fragment_picture_matter_edition));
        mContentEt = ((EditTextByBytes) v.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition));
        contentCountTv = ((TextView) v.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition));
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_picture_description);
        getToolBarManager().showConfirmTv(true);
        // 输入上限设置为1000字节
        mContentEt.setMode2CalculateStringLength();
        mContentEt.setBytesLimit(1000);
        // The counter shows the count from the listener followed by a fixed text; a reported 120
        // displays "120/500".
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                String s = bytes + "/500";
                contentCountTv.setText(s);
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends the trimmed text, so leading and trailing spaces never reach
                // changeItemContent. The setText in showMalItemEditorUi also fires this.
                presenter.changeItemContent(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One debounced listener serves both the picture and the edit icon, so tapping either one
        // calls editPicture.
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.editPicture();
            }
        };
        editIv.setOnClickListener(listener);
        mPicIv.setOnClickListener(listener);
    }

    @Override
    public void showPictureEditUi(String path) {
        new PictureEditorFragment.Builder(getActivity(), path).display();
    }

    @Override
    public void showMalItemEditorUi(MalfunctionBean.MalItemBean malItemBean) {
        String localImageUrl = malItemBean.getLocalImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .disableAllCache()
                .display(mPicIv, localImageUrl);
        mContentEt.setText(malItemBean.getContentStr());
        // The confirm handler is installed only once the item is shown. It sends the untrimmed
        // field text, unlike the watcher, which sends trimmed text.
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.confirmMatter(mContentEt.getText().toString());
            }
        });
    }

    @Override
    public void closePageAndReturnData(MalfunctionBean.MalItemBean malItemBean) {
        Intent data = new Intent();
        data.putExtra(EXTRA_MalItemBean, malItemBean);
        // Returns the index received in the arguments, or 0 if it is absent, so the caller can put
        // the edited item back at the same position in its list.
        data.putExtra(EXTRA_ItemIndex, getArguments().getInt(EXTRA_ItemIndex, 0));// 把索引传回去
        getActivity().setResult(Activity.RESULT_OK, data);
        // setResult runs before onBackPressed closes the page, so the result is recorded first.
        getActivity().onBackPressed();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void onDestroyView() {
        // Runs before super while mContentEt still exists, and asks SysRes to hide the soft input
        // for that field.
        SysRes.showSoftInputOrNot(mContentEt, false);
        super.onDestroyView();
    }

    /**
     * Builds the fragment with its arguments; as a Parcelable it can be written to and restored
     * from a Parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalItemEditorFragment> implements Parcelable {

        /***
         * 故障单的某个故障事项的实体对象
         */
        private final MalfunctionBean.MalItemBean mMalItemBean;
        /***
         * 事项在列表中的索引
         */
        private final int mItemIndex;

        public Builder(Context context, int itemIndex, MalfunctionBean.MalItemBean malItemBean) {
            super(context);
            mMalItemBean = malItemBean;
            mItemIndex = itemIndex;
        }

        @Override
        public MalItemEditorFragment create() {
            MalItemEditorFragment fragment = new MalItemEditorFragment();
            Bundle args = new Bundle();
            // These are the keys that createPresenter and closePageAndReturnData read back.
            args.putSerializable(EXTRA_MalItemBean, mMalItemBean);
            args.putInt(EXTRA_ItemIndex, mItemIndex);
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
            // The write order, bean then index, must match the read order in Builder(Parcel).
            dest.writeSerializable(mMalItemBean);
            dest.writeInt(mItemIndex);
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

        /**
         * Reads the fields in the order writeToParcel wrote them; the Context given to the public
         * constructor is not part of the parcel.
         */
        protected Builder(Parcel in) {
            mMalItemBean = (MalfunctionBean.MalItemBean) in.readSerializable();
            mItemIndex = in.readInt();
        }
    }
}
