/*
 * Shows one picture piece of a matter on a hand-writing canvas, lets the user draw on it and sends
 * the result back. The Builder packs the matter id and piece index into the fragment arguments.
 * onViewCreated reads them, builds a FulPictureEditionPresenter, attaches this view, binds the
 * widgets and listeners, and then asks the presenter to update the UI. showPictureItemUi loads the
 * piece bitmap with editing off, and the edit overlay or button switches editing on. The confirm
 * actions pass the canvas bitmap to the presenter. The presenter is detached in onDestroyView, and
 * page start and end are reported to analytics in onResume and onPause.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulPictureEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;
import com.umeng.analytics.MobclickAgent;

public class FulEditionFragment extends FulBaseFragment implements FulEditView {

    /**
     * This tag is returned by Builder.getPageTag and is taken from the class's simple name.
     */
    public static final String PAGE_TAG = FulEditionFragment.class.getSimpleName();
    /**
     * These argument keys are shared by Builder.create, which writes them, and onViewCreated,
     * which reads them.
     */
    public static final String ARG_MATTER_ID = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";
    /**
     * These package-private views are set in findViews and stay null until onViewCreated runs.
     */
    HandWrite mHandWrite;
    ImageView mPreviousStep;
    ImageView mNextStep;
    Button mClickEditBtn;
    LinearLayout mClickEditLl;
    Button mConfirmBtn;
    /**
     * Created for each view in onViewCreated and detached in onDestroyView, so it follows the
     * view's lifetime, not the fragment's.
     */
    private FulPictureEditionPresenter mFulPictureEditionPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls the empty initArgs, so nothing is read here; the arguments are
        // read later, in onViewCreated.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_edit_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String matterId = getArguments().getString(ARG_MATTER_ID);
        // getInt returns 0 when the key is missing, so a fragment not made through the Builder
        // edits piece 0.
        int picturePieceIndex = getArguments().getInt(ARG_PICTURE_PIECE_INDEX);
        mFulPictureEditionPresenter = new FulPictureEditionPresenter(matterId, picturePieceIndex);
        // The presenter is attached before the views are bound, but updateUI is called only after
        // uiAction. Any view callback it makes therefore finds the widgets and listeners already
        // in place.
        mFulPictureEditionPresenter.attachView(this);
        uiAction();
        mFulPictureEditionPresenter.updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFulPictureEditionPresenter.detachView(false);
    }

    private void dataAction() {
        initArgs();
    }

    private void uiAction() {
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        findViews(getView());
        initUI();
    }


    private void findViews(View v) {
        mHandWrite = (HandWrite) v.findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) v.findViewById(R.id.previous_step);
        mNextStep = (ImageView) v.findViewById(R.id.next_step);
        mClickEditLl = (LinearLayout) v.findViewById(R.id.click2EditLl_ful_fragment_edit_image);
        mClickEditBtn = (Button) v.findViewById(R.id.click2EditBtn_ful_fragment_edit_image);
        mConfirmBtn = (Button) v.findViewById(R.id.confirmBtn_ful_fragment_edit_image);
    }

    @Override
    public void closePage() {
        // Goes back through the hosting container rather than finishing the activity.
        getContainerView().pageBack();
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        // The bitmap is read from the presenter rather than from fulItem, so
        // mFulPictureEditionPresenter must already be set; onViewCreated sets it before calling
        // updateUI.
        Bitmap bitmap = mFulPictureEditionPresenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap);
        // Editing starts off, and only switchWriteListener turns it on.
        mHandWrite.setEditEnable(false);
    }


    private void initArgs() {

    }

    private void initUI() {
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_Images_Edit));

        // The toolbar confirm view is hidden but enabled and still receives submitListener, so
        // showing it later needs no more setup. The confirm button in the layout shares the same
        // listener.
        getToolBarManager().showConfirmTv(false).setConfirmEnable(true);
        OnDebouncedClickListener submitListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The bitmap is taken at click time, so it includes every stroke drawn up to the
                // tap.
                Bitmap bitmap = mHandWrite.getBitmap();
                mFulPictureEditionPresenter.submitPicture(bitmap);
            }
        };
        getToolBarManager().clickConfirmTv(submitListener);
        mConfirmBtn.setOnClickListener(submitListener);


        OnDebouncedClickListener switchWriteListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Hiding the overlay uncovers the canvas and also stops further taps from reaching
                // this listener through the overlay.
                mClickEditLl.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        };
        mClickEditLl.setOnClickListener(switchWriteListener);
        mClickEditBtn.setOnClickListener(switchWriteListener);


        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mHandWrite.undo();
            }
        });


        mNextStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mHandWrite.next_do();
            }
        });

    }

    @Override
    public void showTextItemUi(String title) {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause so the analytics library can pair them.
        MobclickAgent.onPageStart("图片编辑");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片编辑");
        MobclickAgent.onPause(getActivity());

    }

    /**
     * The builder is Parcelable so it can itself be stored and recreated; the matter id and piece
     * index are the only state it writes.
     */
    public static class Builder extends FulFragmentBuilder<FulEditionFragment> implements Parcelable {

        private String mMatterId;
        private int mPicturePieceIndex;

        public Builder(Context context,  String matterId,  int picturePieceIndex) {
            super(context);
            mMatterId = matterId;
            mPicturePieceIndex = picturePieceIndex;
        }

        @Override
        public FulEditionFragment create() {
            FulEditionFragment fragment = new FulEditionFragment();
            //Bundle用于fragment传递数据
            Bundle args = new Bundle();
            // The framework keeps Bundle arguments and hands them back to a recreated fragment,
            // which is why the id and index travel this way rather than through fields.
            args.putString(ARG_MATTER_ID, mMatterId);
            args.putInt(ARG_PICTURE_PIECE_INDEX, mPicturePieceIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): the string first, then
            // the int.
            dest.writeString(this.mMatterId);
            dest.writeInt(this.mPicturePieceIndex);
        }

        protected Builder(Parcel in) {
            this.mMatterId = in.readString();
            this.mPicturePieceIndex = in.readInt();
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

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }
    }

}
