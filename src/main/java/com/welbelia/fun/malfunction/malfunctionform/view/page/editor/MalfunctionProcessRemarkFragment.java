/*
 * Hosts a form where the user types a remark and attaches images, then confirms and submits both
 * through a presenter. On a successful submit it returns the remark and local image paths to the
 * hosting activity with RESULT_OK and finishes it. Page settings travel as one JSON string in the
 * arguments bundle: Builder.create stores it and PageArg.getPageArg parses it again on each read.
 * The submit button is enabled while remark text or at least one image is present, which takes two
 * listeners sharing mImageCnt.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.SubmitMalfunctionRemarkPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.SubmitMalfunctionRemarkView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.Observable;

/**
 * 不能完成的备注
 */

public class MalfunctionProcessRemarkFragment extends MalfunctionBaseFragment<SubmitMalfunctionRemarkView, SubmitMalfunctionRemarkPresenter> implements ImageMarkView, SubmitMalfunctionRemarkView {

    /**
     * Returned by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionProcessRemarkFragment.class.getSimpleName();

    public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
    public static final String ARG_appStaffRole = "ARG_appStaffRole";
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    private TextView countTv;
    private EditTextByBytes mRemarkEt;
    private MultiImageMarkView mMultiImageMarkView;
    private TextView mSubmitBtn;
    private SubmitMalfunctionRemarkPresenter mSubmitMalfunctionRemarkPresenter;
    /**
     * Last count reported by the image-count listener, starting at 0; the text listener reads it
     * so that clearing the text keeps the button enabled while images remain.
     */
    private int mImageCnt;


    private void initArgs() {

    }

    private void reqDatas() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.malfunction_fragment_process_remark, container, false);
    }

    @Override
    public SubmitMalfunctionRemarkPresenter createPresenter() {
        String malfunctionItemBeanJsonStr = getArguments().getString(ARG_MALFUNCTION_ID);

        return new SubmitMalfunctionRemarkPresenter();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Called from onAttach, which runs before onCreateView, so nothing reached from here may touch
     * views.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The submit dialog and the submission both go through this field, so it must be set
        // before uiAction wires the click listener.
        mSubmitMalfunctionRemarkPresenter = new SubmitMalfunctionRemarkPresenter();
        mSubmitMalfunctionRemarkPresenter.attachView(this);
        uiAction();
    }

    void uiAction() {
        // getView() returns the view inflated in onCreateView, which is available by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    /**
     * 找布局中的控件
     * @param view
     */
    private void findViews(View view) {

        countTv = (TextView) view.findViewById(R.id.countTv_malfunction_fragment_process_remark);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.RemarkEt_malfunction_fragment_process_remark);
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageMarkView_malfunction_fragment_process_remark);
        mSubmitBtn = (TextView) view.findViewById(R.id.SubmitBtn_malfunction_fragment_process_remark);
        // Starts disabled because the remark and the image count both start empty; only the two
        // change listeners turn it back on.
        mSubmitBtn.setEnabled(false);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title comes from the JSON page argument, parsed again by getPageArg.
        getToolBarManager().setTitle(this.getPageArg().mTitleString);

        mMultiImageMarkView.initView(3, 9);
        mMultiImageMarkView.updateRv();
    }

    private void setOnInteractListener() {
        mRemarkEt.setBytesLimit(500);
        mRemarkEt.setMode2CalculateStringLength();
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int lenInByte) {
                // For example, a remark measured at 12 shows "(12/500)".
                String string = "(" + lenInByte + "/500" + ")";
                countTv.setText(string);

                // The text listener and the image-count listener both set this flag, so it stays on
                // while either remark text or an image is present.
                mSubmitBtn.setEnabled(lenInByte > 0 || mImageCnt > 0);
            }
        });

        //启动图片编辑
        mMultiImageMarkView.setImageMarkView(this);

        //监听图片输入框变动
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int curImageCnt) {
                mImageCnt = curImageCnt;
                // This check measures the remark in characters, while the text listener uses the
                // byte length; both are above 0 exactly when the text is non-empty. Example:
                // removing the last image (count 0) with an empty remark disables the button, but
                // with remark "a" it stays enabled.
                mSubmitBtn.setEnabled(curImageCnt > 0 || getRemarkStr().length() > 0);
            }
        });

        //上传备注
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // The dialog shows mTipsString from the page argument; the submission runs only
                // inside the listener passed with it.
                String content = getPageArg().mTipsString;
                mSubmitMalfunctionRemarkPresenter.showDialogWithCancel(content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Remark and image paths are read when the dialog button is pressed, not
                        // when submit is first clicked.
                        String remarkStr = getRemarkStr();
                        ArrayList<String> bitmapList = mMultiImageMarkView.getLocalBitmapPathList();

                        // Role and malfunction id come from the JSON page argument, not from
                        // getAppStaffRole.
                        mSubmitMalfunctionRemarkPresenter.processDetial(remarkStr, getPageArg().appStaffRole, getPageArg().mMalfunctionId, bitmapList);
                    }
                });

            }
        });
    }


    private String getRemarkStr() {
        return mRemarkEt.getText().toString();
    }

    @Override
    protected String getAppStaffRole() {
        // Falls back to "0" when the bundle holds no value under this key; Builder.create here
        // writes only the JSON string, so fragments built through it get the fallback.
        String appStaffRole = getArguments().getString(ARG_appStaffRole, "0");

        return appStaffRole;
    }

    @Override
    public void startImageMark(String bitmapPath) {
        //启动图片编辑
       ImageMarkActivity.start(getActivity(), bitmapPath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single ImageMarkResultObj created here and left as constructed.
        ImageMarkResultObj imageMarkResultObj = new ImageMarkResultObj();


        return Observable.just(imageMarkResultObj);
    }

    /**
     * 获取页面 arg bean
     * @return
     */
    private PageArg getPageArg() {
        // Requires arguments on the fragment, as Builder.create sets them; the JSON is parsed
        // again on every call, so callers get a fresh PageArg each time.
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public void showSuccMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg, ResultBean bean) {
        //放置备注，图片到返回结果
        ArrayList<String> mLocalBitmapPathList = mMultiImageMarkView.getLocalBitmapPathList();
        // The results are read from the views at callback time rather than taken from arg.
        String remark = mRemarkEt.getText().toString();

        Intent it = new Intent();
        // Remark text goes under "ARG_CanNotDoRemark"; the image path list goes under
        // "ARG_Remark".
        it.putExtra("ARG_CanNotDoRemark", remark);
        it.putExtra("ARG_Remark", mLocalBitmapPathList);
        // The result is set before finish so the caller receives it along with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    @Override
    public void showFailMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg) {

    }

    /**
     * Gson serializes the instance fields by name; Gson skips static fields by default, so
     * ARG_JsonStr never appears in the JSON.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private String mMalfunctionId;
        public String mTitleString;
        private String mTipsString;
        private String appStaffRole;


        public PageArg(String appStaffRole, String malfunctionId, String tipsString, String titleString) {
            this.appStaffRole = appStaffRole;
            this.mMalfunctionId = malfunctionId;
            this.mTipsString = tipsString;
            this.mTitleString = titleString;
        }

        /**
         * If the bundle has no string under ARG_JsonStr, Gson.fromJson receives null and returns
         * null.
         */
        public static PageArg getPageArg(Bundle pageArgBundle) {
            String jsonStr = pageArgBundle.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        /**
         * Produces the string that callers pass to the Builder constructor.
         */
        public String getJsonStr() {
            String jsonStr = new Gson().toJson(this);
            return jsonStr;
        }
    }


    /**
     * Holds only the JSON page argument and is Parcelable so it can be passed inside a Bundle or
     * Intent; create stores the JSON under PageArg.ARG_JsonStr.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionProcessRemarkFragment> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public MalfunctionProcessRemarkFragment create() {
            MalfunctionProcessRemarkFragment fragment = new MalfunctionProcessRemarkFragment();

            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);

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
        public void writeToParcel(Parcel parcel, int i) {
            // Only mJsonStr is written; nothing from the Context given to the other constructor is
            // saved.
            parcel.writeString(mJsonStr);
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
         * Reads back the single string that writeToParcel wrote, in the same order.
         */
        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }
    }
}
