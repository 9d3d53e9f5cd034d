/*
 * Lets staff write a text remark of up to 500 bytes, attach images they can mark up, and submit
 * both through DefectSubmitMatterRemarkOperatorPresenter. The text widgets are bound in
 * onCreateView. The presenter is built in onViewCreated, before uiAction binds the image grid and
 * wires listeners. The presenter is detached in onDestroyView. The toolbar submit button is
 * enabled only while the remark has content, and a successful submit sets RESULT_OK on the host
 * activity and pages back. The nested Builder carries the matter id across parcels and writes it
 * into the fragment's arguments in create.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;

public class MatterRemarkCreatorFragment extends FulBaseFragment implements
        DefectSubmitMatterRemarkOperatorView,
        ImageMarkView {

    public static final String PAGE_TAG = MatterRemarkCreatorFragment.class.getSimpleName();
    /**
     * Argument key under which Builder.create stores the matter id.
     */
    private static final String ARG_MalfunctionImageId = "ARG_MalfunctionImageId";
    /**
     * Exists only between onViewCreated and onDestroyView; a fresh instance is built each time the
     * view is recreated.
     */
    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ful_fragment_matter_remark_creator, container, false);
        mRemarkEt = (EditTextByBytes) rootView.findViewById(R.id.remarkEt_ful_fragment_matter_remark_creator);
        mTextSumTv = (TextView) rootView.findViewById(R.id.TextSumTv_ful_fragment_matter_remark_creator);
        return rootView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Runs during attach, before onCreateView, so argument handling here cannot touch any
        // view.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created and attached before uiAction registers the submit click, because that
        // click handler calls submitRemark on it.
        mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter(getAppStaffRole());
        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);

        uiAction();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view attached in onViewCreated, pairing each attach with one detach per
        // view lifecycle.
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
    }

    void uiAction() {
        // getView() returns the root inflated in onCreateView, which exists because onViewCreated
        // runs after it.
        findViews(getView());
        initUI();
    }

    MultiImageMarkView mMultiImageMarkView;
    EditTextByBytes mRemarkEt;
    TextView mTextSumTv;

    private void findViews(View rootView) {
        mMultiImageMarkView = (MultiImageMarkView) rootView.findViewById(R.id.MultiImageCv_ful_fragment_matter_remark_creator);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_btn_add_description);
        mRemarkEt.setMode2CalculateStringLength();
        // The 500 here matches the "/500" counter text built in the text listener, so the two must
        // change together.
        mRemarkEt.setBytesLimit(500);
        mMultiImageMarkView.initView(3, 9);
        // onResume calls this again, so the grid redraws whenever the page comes back to the
        // front.
        mMultiImageMarkView.updateRv();
    }

    private void setOnInteractListener() {
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textCount) {
                // For example, 12 counted units give "(12/500)". Submit is enabled only when the
                // count is above zero, so clearing the field disables it again.
                String counterText = "(" + textCount + "/500)";
                mTextSumTv.setText(counterText);
                getToolBarManager().setSubmitEnable(0 < textCount);
            }
        });
        getToolBarManager()
                .showSubmitTv(true)
                .clickSubmitTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Logs the calling method path before handling the click.
                        super.showMethodPathInLogCat();
                        String remark = getRemarkStr();

                        // Guards the submit on its own terms as well. On an empty remark it shows
                        // the prompt and returns without calling the presenter.
                        if (TextUtils.isEmpty(remark)) {
                            //noinspection deprecation
                            showInfo(getString(R.string.ful_matter_detail_input_remark_content));
                            return;
                        }

                        String matterId = getMatterId();
                        // Local file paths of the images held by the grid, sent together with the
                        // remark text.
                        ArrayList<String> pathList = mMultiImageMarkView.getLocalBitmapPathList();
                        mDefectSubmitMatterRemarkOperatorPresenter.submitRemark(matterId, remark, pathList);
                    }
                });

        // Registers this fragment as the grid's ImageMarkView, which supplies startImageMark and
        // createImageMarkResultObservable.
        mMultiImageMarkView.setImageMarkView(this);
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int cnt) {
            }
        });
    }

    private String getRemarkStr() {
        return mRemarkEt.getText().toString();
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {
        // Sets RESULT_OK before leaving so the launching screen is told a remark was added.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMultiImageMarkView.updateRv();

        // 界面统计
        MobclickAgent.onPageStart("\u5831\u544a\u696d\u4e3b");
        // Paired with the page-start call above for analytics page tracking on each resume.
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u5831\u544a\u696d\u4e3b");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void closePage() {

    }

    @Override
    public void startImageMark(String url) {
        //noinspection deprecation
        ImageMarkActivity.start(getActivity(), url);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single freshly constructed ImageMarkResultObj and then completes.
        return Observable.just(new ImageMarkResultObj());
    }

    private void initArgs() {

    }

    public static class Builder extends FulFragmentBuilder<MatterRemarkCreatorFragment> implements Parcelable {
        private String mMatterId;

        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        public Builder(Context context, String matterId) {
            super(context);
            mMatterId = matterId;
        }

        @Override
        public MatterRemarkCreatorFragment create() {
            MatterRemarkCreatorFragment ins = new MatterRemarkCreatorFragment();
            Bundle data = new Bundle();
            // The matter id is stored as given, including null, under ARG_MalfunctionImageId.
            data.putString(ARG_MalfunctionImageId, mMatterId);
            ins.setArguments(data);
            return ins;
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
            // Only the matter id crosses the parcel, and the Parcel constructor reads it back in
            // the same order.
            dest.writeString(this.mMatterId);
        }

        protected Builder(Parcel in) {
            this.mMatterId = in.readString();
        }

        /**
         * Required by Parcelable so the Builder can be rebuilt from a parcel through the protected
         * Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
