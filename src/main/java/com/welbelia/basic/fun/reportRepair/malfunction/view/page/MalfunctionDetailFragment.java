/*
 * Shows one malfunction report's details for the id passed in its arguments. Builder.create puts
 * the id in a Bundle, and createPresenter reads it back to build the presenter. Once the view
 * exists, the fragment binds its views, sets the title, the picture grid and the voice button
 * listener, then asks the presenter to load the detail. Through the MalfunctionDetailView
 * callbacks, showMalfunctionDetailUi fills the text fields and a PictureAdapter, and setPlayBtnUi
 * drives the play button.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.presenter.MalfunctionDetailPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 维修详情页面
 */

public class MalfunctionDetailFragment extends MalfunctionBaseFragment<MalfunctionDetailView,
        MalfunctionDetailPresenter> implements MalfunctionDetailView {

    /**
     * Bundle key for the malfunction id; Builder.create writes it and createPresenter reads it, so
     * both must use this same constant.
     */
    public static final String KEY_MalfunctionId = "KEY_MalfunctionId";
    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    /**
     * These view fields are package-private so the ViewBinder in this package can assign them;
     * they are null before onViewCreated binds them and after onDestroyView unbinds them.
     */
    TextView mReportingTypeTv;
    TextView mReportingCategoryTv;
    TextView mMaterialClassTv;
    TextView mLocationTv;
    TextView mFirstNameTv;
    TextView mLastNameTv;
    TextView mYourContactNumberTv;
    LinearLayout mApplicationDetailsLl;
    RecyclerView mPicturesRv;
    LinearLayout mPicturesLl;
    Button mVoiceBtn;
    LinearLayout mVoiceLl;
    TextView mReportingDetailsTv;
    LinearLayout mReportingDetailsLl;
    private LayoutInflater mLayoutInflater;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.repair_request_fragment_detail, container, false);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears every bound view field after the superclass tears down the view, so no callback
        // may touch them after this point.
        ButterKnife.unbind(this);
    }


    @Override
    public MalfunctionDetailPresenter createPresenter() {
        // Requires arguments holding KEY_MalfunctionId, as Builder.create sets them; with no
        // arguments getArguments returns null and this call throws, and a missing key gives a null
        // id.
        String malfunctionId = getArguments().getString(KEY_MalfunctionId);
        return new MalfunctionDetailPresenter(malfunctionId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the load request so that a detail callback finds its fields and
        // inflater already set; swapping these two calls would risk null fields.
        uiAction();
        presenter.updateMalfunctionDetail();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(getString(R.string.repair_Report_Details));
        // Three columns: seven pictures, for example, fill rows of 3, 3 and 1.
        mPicturesRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mPicturesRv.setNestedScrollingEnabled(false);
        // Kept for PictureAdapter; showMalfunctionDetailUi must run after this line, or the
        // adapter receives a null inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mVoiceBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.playVoice();
            }
        });
    }

    @Override
    public void showMalfunctionDetailUi() {
        // Reads the bean from the presenter at call time, so the presenter must already hold a
        // loaded bean; each text field shows one bean property.
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        mReportingTypeTv.setText(malfunctionBean.getMalfunctionTypeName());
        mReportingCategoryTv.setText(malfunctionBean.getMalfunctionClassName());
        mMaterialClassTv.setText(malfunctionBean.getMaterialClassName());
        mLocationTv.setText(malfunctionBean.getLocation());
        mFirstNameTv.setText(malfunctionBean.getFirstName());
        mLastNameTv.setText(malfunctionBean.getLastName());
        mYourContactNumberTv.setText(malfunctionBean.getContactNumber());
        mReportingDetailsTv.setText(malfunctionBean.getRemark());

        // Each call replaces any earlier adapter with a new one; the image url list must not be
        // null, because getItemCount reads its size.
        PictureAdapter adapter = new PictureAdapter(getActivity(), malfunctionBean.getImageUrls(),mLayoutInflater);
        mPicturesRv.setAdapter(adapter);
    }

    @Override
    public void setPlayBtnUi(boolean enabled, String text) {
        mVoiceBtn.setEnabled(enabled);
        mVoiceBtn.setText(text);
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {

    }

    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    private void initArgs() {

    }


    /**
     * Shows the report's picture URLs in the grid, one PictureVh per URL, and uses the stored
     * context to open the preview.
     */
    public static class PictureAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> mImageUrls;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public PictureAdapter(Context context,ArrayList<String> imageUrls,LayoutInflater layoutInflater) {
            mContext = context;
            mImageUrls = imageUrls;
            mLayoutInflater = layoutInflater;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureVh.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String imageUrl = mImageUrls.get(position);
            PictureVh pictureHolder = (PictureVh) holder;
            new ImageBuilder().display(pictureHolder.lImageView, imageUrl);
            // Each rebind replaces the holder's previous listener, so a recycled holder never
            // opens a stale picture.
            pictureHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than captured at bind, so it
                    // reflects the holder's current place in the adapter.
                    int imagePosition = pictureHolder.getAdapterPosition();
                    // The preview receives the full url list and starts at the tapped index;
                    // tapping the second picture opens it at index 1.
                    ImageModule.getInstance().showMultiImagePreviewPage(mContext, mImageUrls, imagePosition);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mImageUrls.size();
        }


        public static class PictureVh extends RecyclerView.ViewHolder {

            ImageView lImageView;

            public PictureVh(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
                // The view is inflated against the parent for its layout params but not attached,
                // because RecyclerView adds the holder's view itself.
                View view = layoutInflater.inflate(R.layout.repair_item_picture, parent, false);
                return new PictureVh(view);
            }
        }
    }


    /**
     * Builds this fragment for a given malfunction id, and can itself be passed in a Parcel that
     * carries only that id.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment>
            implements Parcelable {

        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }


        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment malfunctionDetailFragment = new MalfunctionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MalfunctionId, mMalfunctionId);
            malfunctionDetailFragment.setArguments(bundle);
            return malfunctionDetailFragment;
        }


        @Override
        public String getPageTag() {
            return MalfunctionDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written; the context passed to the public constructor is not part of
            // the parcel.
            dest.writeString(this.mMalfunctionId);
        }

        /**
         * Reads fields in the order writeToParcel wrote them; a field added to one must be added
         * to the other at the same position.
         */
        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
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
