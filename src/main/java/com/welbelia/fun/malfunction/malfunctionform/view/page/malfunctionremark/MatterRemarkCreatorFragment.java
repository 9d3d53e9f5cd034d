/*
 * Screen where a user writes a text remark for one matter, attaches marked-up images, and submits
 * both through a presenter. onCreateView binds the text field and its counter. onViewCreated then
 * finds the image grid and wires the listeners, so the image view exists only from that point on.
 * A toolbar submit button stays enabled while there is text or at least one image, and a click
 * sends the matter id, the text and the local image paths to the presenter. On success the host
 * activity gets RESULT_OK and the page goes back; the nested Builder packs the matter id and staff
 * role into the fragment's arguments and can itself be parcelled.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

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

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionSubmitMatterRemarkOperatorView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.Observable;

public class MatterRemarkCreatorFragment
        extends MalfunctionBaseFragment<MalfunctionSubmitMatterRemarkOperatorView, MalfunctionSubmitMatterRemarkOperatorPresenter>
        implements MalfunctionSubmitMatterRemarkOperatorView, ImageMarkView {

    /**
     * Tag that Builder.getPageTag returns, taken from the class's simple name.
     */
    public static final String PAGE_TAG = MatterRemarkCreatorFragment.class.getSimpleName();

    /**
     * Key under which Builder.create stores the matter id in the fragment arguments.
     */
    private static final String ARG_MatterId = "ARG_MatterId";

    EditTextByBytes mRemarkEt;
    TextView mTextSumTv;
    MultiImageMarkView mMultiImageMarkView;

    /**
     * Assigned only in createPresenter. The submit click and onDestroyView both use this field, so
     * the presenter must have been created before either runs.
     */
    private MalfunctionSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment container adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.malfunction_fragment_matter_remark_creator, container, false);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_ful_fragment_matter_remark_creator);
        mTextSumTv = (TextView) view.findViewById(R.id.TextSumTv_ful_fragment_matter_remark_creator);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument handling is hooked in here, on attach, before any view of this fragment has
        // been created.
        dataAction();
    }

    //初始化数据.
    void dataAction() {
        initArgs();
    }

    @Override
    public MalfunctionSubmitMatterRemarkOperatorPresenter createPresenter() {
        final String appStaffRole = getAppStaffRole();

        // Built with the role read back through getAppStaffRole and attached to this fragment, so
        // its results arrive in callbacks such as showSubmitMatterRemarkSuccUi.
        mDefectSubmitMatterRemarkOperatorPresenter = new MalfunctionSubmitMatterRemarkOperatorPresenter(appStaffRole);

        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);

        return mDefectSubmitMatterRemarkOperatorPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here keeps presenter results from reaching a view hierarchy that no longer
        // exists.
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
    }

    //初始化UI.
    void uiAction() {
        // getView() is non-null here because this runs from onViewCreated. findViews must come
        // before initUI, since the listeners set in initUI read mMultiImageMarkView.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageCv_ful_fragment_matter_remark_creator);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_btn_add_description);
        mRemarkEt.setMode2CalculateStringLength();
        // The 500 limit is counted in EditTextByBytes' own mode set just above. The same 500 is
        // hard-coded in the counter text built in onTextChange, so both must change together.
        mRemarkEt.setBytesLimit(500);
        mMultiImageMarkView.initView(4, 9);
        // Draws the image grid once at setup; onResume redraws it on every return to the page.
        mMultiImageMarkView.updateRv();
    }

    private void setOnInteractListener() {
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // For example, a count of 37 gives the counter text "(37/500)".
                String textSum = "(" + length + "/500)";
                mTextSumTv.setText(textSum);
                // Submit follows the typed length and the image list. It is enabled while the text
                // is non-empty or at least one image is added.
                getToolBarManager().setSubmitEnable(length > 0 || mMultiImageMarkView.getLocalBitmapPathList().size() > 0);
            }
        });
        // Submit starts disabled. The text listener above and the image count listener below
        // enable it.
        getToolBarManager().showSubmitTv(true).setSubmitEnable(false).clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // The click re-checks the same condition the listeners use. With empty text and no
                // images it shows a prompt and sends nothing.
                final String remark = getRemarkStr();
                final ArrayList<String> imgList = mMultiImageMarkView.getLocalBitmapPathList();
                if (TextUtils.isEmpty(remark) && imgList.size() == 0) {
                    showInfo(getString(R.string.malfunction_detail_input_remark_content));
                    return;
                }
                final String matterId = getMatterId();
                // The presenter reports back through showSubmitMatterRemarkSuccUi or
                // showSubmitMatterRemarkFailUi.
                mDefectSubmitMatterRemarkOperatorPresenter.submitRemark(matterId, remark, imgList);
            }
        });
        //图片标记监听.
        mMultiImageMarkView.setImageMarkView(this);
        //图片个数发生变化监听.
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imageCnt) {
                // Mirrors onTextChange from the image side, so either listener can turn submit on
                // or off. For example, dropping to 0 images while the text is "a" keeps submit
                // enabled.
                getToolBarManager().setSubmitEnable(imageCnt > 0 || !TextUtils.isEmpty(getRemarkStr()));
            }
        });
    }

    private String getRemarkStr() {
        return mRemarkEt.getText().toString();
    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {
        final Activity activity = getActivity();

        // RESULT_OK tells whoever started the host activity that a remark was submitted, and
        // pageBack then leaves this page.
        activity.setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitMatterRemarkFailUi() {
    }

    @Override
    public void showChangePositionClassSuccUi() {
    }

    @Override
    public void showIdentifiedAsSeriousMattersSuccUi() {
    }

    @Override
    public void showSeriousChangeToBeConfirmedSuccUi() {
    }

    @Override
    public void showChangeLongLeadItemSuccUi() {
    }

    @Override
    public void closePage() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid when the page resumes, for instance after returning from the
        // ImageMarkActivity opened by startImageMark.
        mMultiImageMarkView.updateRv();//重新更新一下.
    }

    @Override
    public void startImageMark(String imagePath) {
        // Opens the marking screen for the tapped image path, using the host activity as the
        // launch context.
        ImageMarkActivity.start(getActivity(), imagePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single new ImageMarkResultObj and then completes.
        return Observable.just(new ImageMarkResultObj());
    }

    private void initArgs() {
    }

    /**
     * Holds the matter id and staff role until create() turns them into fragment arguments. Being
     * Parcelable, the builder itself can be stored in a Bundle or Intent.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MatterRemarkCreatorFragment> implements Parcelable {

        private String mMatterId;
        private String mAppStaffRole;

        public static Builder newAdditionInstance() {

            // All three values are null here, so a fragment created from this builder gets null
            // matter id and role arguments.
            return new Builder(null, null, null);
        }

        public Builder(Context context,
                       String appStaffRole,
                       String matterId) {

            super(context);

            this.mAppStaffRole = appStaffRole;

            this.mMatterId = matterId;
        }

        @Override
        public MatterRemarkCreatorFragment create() {

            final MatterRemarkCreatorFragment page = new MatterRemarkCreatorFragment();


            final Bundle bundle = new Bundle();
            bundle.putString(ARG_MatterId, mMatterId);
            // The role goes under the literal key "appStaffRole" and the matter id under
            // ARG_MatterId, so any code reading these arguments must use the same keys.
            bundle.putString("appStaffRole", mAppStaffRole);

            page.setArguments(bundle);

            return page;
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
            // The write order is matter id, then role. Builder(Parcel) reads them back in that
            // same order, so the two must change together.
            dest.writeString(mMatterId);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            mMatterId = in.readString();
            mAppStaffRole = in.readString();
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
}
