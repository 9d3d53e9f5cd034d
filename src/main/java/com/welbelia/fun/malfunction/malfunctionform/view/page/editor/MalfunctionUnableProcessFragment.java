/*
 * Runs a form for reporting that a malfunction cannot be handled: the user picks a reason from a
 * list fetched by a list presenter, writes a remark capped at 500 bytes and attaches images, then
 * confirms to submit through a second presenter. Arguments arrive as a JSON string set by the
 * nested Builder and parsed back into PageArg, which supplies the staff role and malfunction id
 * used on submit. The reason list is requested in onViewCreated with its dialog suppressed, and
 * tapping the reason row raises the show flag and opens a single-choice dialog whose confirmed
 * index is kept in mCheckedmsgNotificationItem. On the success callback the remark, reason text
 * and image paths go back to the hosting activity as an OK result, and the activity finishes.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MsgNotificationBeanList;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.StaffGetMsgNotificationDefaultListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.SubmitMalfunctionRemarkPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.StaffGetMsgNotificationDefaultListView;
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
import java.util.List;

import rx.Observable;

/**
 * Serves as the view for two presenters: the base class's generic presenter type is the list
 * presenter, while a SubmitMalfunctionRemarkPresenter is attached to this same object separately;
 * ImageMarkView lets the image picker start marking.
 */
public class MalfunctionUnableProcessFragment extends
        MalfunctionBaseFragment<StaffGetMsgNotificationDefaultListView,
                StaffGetMsgNotificationDefaultListPresenter>
        implements StaffGetMsgNotificationDefaultListView,
        ImageMarkView, SubmitMalfunctionRemarkView {

    //页面入参，用于将上一级页面中的数据传到此页面进行使用
    public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
    /**
     * Read straight from the arguments bundle by getAppStaffRole, separately from the role carried
     * inside the PageArg JSON.
     */
    public static final String ARG_appStaffRole = "ARG_appStaffRole";
    //用于保存页面临时数据,保存页面数据key
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    //页面标记
    public static final String PAGE_TAG = MalfunctionUnableProcessFragment.class.getSimpleName();

    /**
     * Index of the confirmed reason in the list presenter's list; -1 means none confirmed yet,
     * which blocks submission and makes the dialog preselect item 0.
     */
    int mCheckedmsgNotificationItem = -1;

    /**
     * Holds a JSON string that getPageArg later parses as PageArg; it is Parcelable, and only that
     * string goes into the Parcel, so the context given to the public constructor is not written.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionUnableProcessFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String argJsonStr) {
            super(context);
            mJsonStr = argJsonStr;
        }

        @Override
        public MalfunctionUnableProcessFragment create() {
            MalfunctionUnableProcessFragment f = new MalfunctionUnableProcessFragment();
            Bundle args = new Bundle();
            // Stores the JSON under the same key getPageArg reads; no other argument keys are set
            // here, so for a fragment made by this builder alone getAppStaffRole and
            // getMalfunctionId return their "0" defaults.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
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
            // Must stay in step with the Parcel constructor below: one string is written here and
            // one string is read there, in the same order.
            dest.writeString(this.mJsonStr);
        }

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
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


    private StaffGetMsgNotificationDefaultListPresenter mStaffGetMsgNotificationDefaultListPresenter;
    private SubmitMalfunctionRemarkPresenter mSubmitMalfunctionRemarkPresenter;


    /**
     * Copies each item's message content into a label array in list order, so dialog index i
     * matches list index i; the dialog appears only while the presenter's show flag is set, which
     * onViewCreated clears for the first load and the row click listeners set.
     */
    public void showmsgNotificationListDialogUi() {
        final List<MsgNotificationBeanList> mlsgNotificationBeanList = mStaffGetMsgNotificationDefaultListPresenter.getMsgNotificationBeanList();
        final String[] lmsgNotificationStrItems = new String[mlsgNotificationBeanList.size()];
        for (int i = 0; i < mlsgNotificationBeanList.size(); i++) {
            lmsgNotificationStrItems[i] = mlsgNotificationBeanList.get(i).getMsgContent();
        }


        if (mStaffGetMsgNotificationDefaultListPresenter.isShowList()) {
            // A one-element array holds the pending choice so the anonymous listeners can change
            // it. Example: on first open with nothing chosen, item 0 is preselected; tapping item
            // 2 then confirm writes label 2 into the reason text and sets the field to 2, while
            // cancel leaves the field at -1.
            final int[] lPendingItem = {mCheckedmsgNotificationItem == -1 ? 0 : mCheckedmsgNotificationItem};
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_string_6)
                    .setSingleChoiceItems(lmsgNotificationStrItems, lPendingItem[0], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping an item only marks it as pending; the confirm button
                            // records it, so cancelling keeps the previous choice.
                            lPendingItem[0] = which;
                        }
                    })
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unableProcessTv.setText(lmsgNotificationStrItems[lPendingItem[0]]);
                            mCheckedmsgNotificationItem = lPendingItem[0];
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        }

    }


    @Override
    public void showMsgNotificationListUi() {
        unableProcessLl.setEnabled(true);
        unableProcessTv.setEnabled(true);
        final List<MsgNotificationBeanList> lmsgssNotificationBeanList = mStaffGetMsgNotificationDefaultListPresenter.getMsgNotificationBeanList();
        if (lmsgssNotificationBeanList != null && lmsgssNotificationBeanList.size() > 0) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
        showmsgNotificationListDialogUi();

    }


    @Override
    public void showLoadingMsgNotificationListUi() {
    }

    @Override
    public void showEmptyMsgNotificationListUi() {
        //没有数据,点击时提示无数据
        unableProcessLl.setEnabled(true);
        unableProcessTv.setEnabled(true);
        // Replaces the listeners set in setOnInteractListener, so after an empty result a tap on
        // the row or text shows a no-data message instead of opening the dialog.
        unableProcessLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showInfo(R.string.util_toast_no_data);
            }
        });
        unableProcessTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showInfo(R.string.util_toast_no_data);
            }
        });
    }

    @Override
    public void showFailMsgNotificationListUi() {
    }

    @Override
    public void showSelectedMsgNotificationUiAction(MsgNotificationBeanList argMsgNotiItem) {

    }


    @Override
    public void showSuccMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg, ResultBean resultBean) {
        //返回提交结果并关闭页面
        ArrayList<String> remarks = mMultiImageMarkView.getLocalBitmapPathList();
        String remarkStr = mRemarkEt.getText().toString();
        String str = unableProcessTv.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("ARG_CanNotDoRemark", remarkStr);
        intent.putExtra("ARG_CanNotDoReason", str);
        intent.putExtra("ARG_Remark", remarks);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showFailMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg) {
    }

    /**
     * Gson writes and reads this by field name, so renaming appStaffRole or mMalfunctionId changes
     * the JSON keys, and JSON written with the old names would come back with those fields null.
     */
    public static class PageArg {
        //页面入参Key,入参为json
        private static final String ARG_JsonStr = "ARG_JsonStr";

        private String appStaffRole;
        private String mMalfunctionId;

        public PageArg(String appStaffRole, String mMalfunctionId) {
            this.appStaffRole = appStaffRole;
            this.mMalfunctionId = mMalfunctionId;
        }

        public static PageArg getPageArg(Bundle args) {
            final String jsonStr = args.getString(ARG_JsonStr);
            // Parses the stored JSON afresh on every call and returns a new object each time.
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }


    /*==========================A.View:初始化UI======界面控制=============================================*/
    private LinearLayout unableProcessLl;//无法处理的原因标题栏
    private TextView unableProcessTv;//无法处理选择原因
    private TextView countTv;//字数
    private EditTextByBytes mRemarkEt;//说明
    private TextView mSubmitBtn;//确定 提交按钮
    private MultiImageMarkView mMultiImageMarkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.malfunction_fragment_unable_process, container, false);
        return rootView;
    }

    @Override
    public StaffGetMsgNotificationDefaultListPresenter createPresenter() {
        getArguments().getString(ARG_MALFUNCTION_ID);
        // Returns a new instance distinct from the mStaffGetMsgNotificationDefaultListPresenter
        // field, which onViewCreated creates and attaches on its own.
        return new StaffGetMsgNotificationDefaultListPresenter();
    }

    @Override
    public boolean onBackPressed() {
        //返回true => 表示 消费此返回事件
        //返回false => 表示 不消费此返回事件，那么根据此原理就可以区分是否是当前页面
        boolean isPopStack = super.onBackPressed();
        if (isPopStack) {
            return true;
        }
        return false;
    }

    /*==========================初始化数据===========================*/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before the view exists, so this data setup comes ahead of the view lookups
        // done in onViewCreated.
        dataAction();
    }

    //数据初始化
    void dataAction() {
        initArgs();
        reqDatas();
    }

    //页面初始化
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化注册监听
        mStaffGetMsgNotificationDefaultListPresenter = new StaffGetMsgNotificationDefaultListPresenter();
        mStaffGetMsgNotificationDefaultListPresenter.attachView(this);
        mStaffGetMsgNotificationDefaultListPresenter.getArg().setDoType(1);
        // Clearing the show flag before the request lets the first list callback update the row
        // and button without popping up the dialog; only a row tap sets the flag again.
        mStaffGetMsgNotificationDefaultListPresenter.setShowList(false);
        mStaffGetMsgNotificationDefaultListPresenter.reqMsgNotificationDefaultList();

        // The submit presenter must be attached before the submit button can reach processDetial,
        // and uiAction then looks up the views the callbacks write to.
        initSubmitMalfunctionRemarkPresenter();
        uiAction();
    }

    private void initSubmitMalfunctionRemarkPresenter() {
        mSubmitMalfunctionRemarkPresenter = new SubmitMalfunctionRemarkPresenter();
        mSubmitMalfunctionRemarkPresenter.attachView(this);
    }

    private void detachSubmitMalfunctionRemarkPresenter() {
        mSubmitMalfunctionRemarkPresenter.detachView(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销监听
        detachSubmitMalfunctionRemarkPresenter();
        // Detaches both presenters when the view goes away, matching the two attaches made in
        // onViewCreated.
        mStaffGetMsgNotificationDefaultListPresenter.detachView(false);
    }


    /*==========================UI组件设置===============*/
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        unableProcessLl = (LinearLayout) rootView.findViewById(R.id.unableProcessLl_malfunction_fragment_unable_process);
        unableProcessTv = (TextView) rootView.findViewById(R.id.unableProcessTv_malfunction_fragment_unable_process);
        countTv = (TextView) rootView.findViewById(R.id.countTv_malfunction_fragment_unable_process);
        mRemarkEt = (EditTextByBytes) rootView.findViewById(R.id.RemarkEt_malfunction_fragment_unable_process);
        mSubmitBtn = (TextView) rootView.findViewById(R.id.submitBtn_malfunction_fragment_unable_process);
        mMultiImageMarkView = (MultiImageMarkView) rootView.findViewById(R.id.MultiImageMarkView_malfunction_fragment_unable_process);
        //初始化时，禁用此按钮，图片上传组件设置此按钮是否可以点击
        mSubmitBtn.setEnabled(false);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    ///////////////////////设置组件初始化/////////////////////
    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_string_5);

        //图片上传
        mMultiImageMarkView.initView(3, 9);
        //手动更新图片选择数量
        mMultiImageMarkView.updateRv();
    }

    //////////////////设置监听/////////////////
    private void setOnInteractListener() {

        //字数计算模式
        mRemarkEt.setBytesLimit(500);
        mRemarkEt.setMode2CalculateStringLength();
        // Receives the byte count computed by the edit text and shows it against the limit, e.g.
        // 12 gives "(12/500)". The 500 in the label is a separate literal from setBytesLimit, so
        // changing the limit means changing both.
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCount) {
                String textShow = "(" + bytesCount + "/" + "500" + ")";
                countTv.setText(textShow);
            }
        });


        // The row starts disabled and stays so until a list callback enables it.
        unableProcessLl.setEnabled(false);
        unableProcessTv.setEnabled(false);
        unableProcessLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Sets the show flag before calling showMsgNotificationListUi so that the dialog
                // actually opens on a tap.
                mStaffGetMsgNotificationDefaultListPresenter.setShowList(true);
                showMsgNotificationListUi();
            }
        });
        unableProcessTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mStaffGetMsgNotificationDefaultListPresenter.setShowList(true);
                showMsgNotificationListUi();
            }
        });
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                //检测是否已选择无法处理的原因
                if (mCheckedmsgNotificationItem == -1) {
                    // Reuses the dialog title string as the prompt when no reason has been
                    // confirmed, and returns without asking for confirmation.
                    showInfo(R.string.malfunction_string_6);
                    return;
                }

                // Submission runs only after the user confirms this dialog. The role and
                // malfunction id come from the PageArg JSON, parsed once per getPageArg call, and
                // the chosen reason is not passed to processDetial but is returned later in the
                // success result.
                mStaffGetMsgNotificationDefaultListPresenter.showDialogWithCancel(getResourceString(R.string.malfunction_string_15), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String mRemarkEtStr = getRemarkStr();
                        ArrayList<String> remarks = mMultiImageMarkView.getLocalBitmapPathList();
                        mSubmitMalfunctionRemarkPresenter.processDetial(mRemarkEtStr, getPageArg().appStaffRole,
                                getPageArg().mMalfunctionId, remarks
                        );
                    }
                });

            }
        });
        mMultiImageMarkView.setImageMarkView(this);
        //监听图片的选择数量，用来设置提交按钮是否可以点击
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imageCntNum) {
                // Enables submit only while at least one image is chosen; a count of zero disables
                // it, overriding what the list callback set.
                mSubmitBtn.setEnabled(imageCntNum > 0);
            }
        });
    }


    private String getRemarkStr() {
        return mRemarkEt.getText().toString();
    }

    @Override
    protected String getAppStaffRole() {
        // Reads its own bundle key with default "0", apart from PageArg.appStaffRole, which is
        // what the submit step uses.
        return getArguments().getString(ARG_appStaffRole, "0");
    }

    protected String getMalfunctionId() {
        // Same pattern as getAppStaffRole: its own bundle key, default "0", apart from
        // PageArg.mMalfunctionId used on submit.
        return getArguments().getString(ARG_MALFUNCTION_ID, "0");
    }

    @Override
    public void startImageMark(String imagePath) {
        // Opens the image marking screen for the given path from the host activity.
        ImageMarkActivity.start(getActivity(), imagePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one newly constructed ImageMarkResultObj and then completes, without reading any
        // marking result.
        return Observable.just(new ImageMarkResultObj());
    }


    //////////////////////////设置相关操作数据初始化//////////////
    private void initArgs() {

    }


    private void reqDatas() {

    }


}
