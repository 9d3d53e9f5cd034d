/*
 * Lets the user draw on a picture and submit the result. The image path from Builder's arguments
 * creates a PictureEditorPresenter. After the views are found and their listeners set,
 * presenter.updateUI is called; showPictureEditorUi then loads the presenter's bitmap into the
 * HandWrite view with drawing turned off. Tapping the edit hint turns drawing on, and the two
 * arrow images call undo and next_do. The confirm button shows a loading dialog and gives the
 * presenter an Observable that emits the drawn bitmap. closePage leaves the page by pressing back
 * on the activity.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.PictureEditorPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.PictureEditorView;
import com.welbelia.utils.widget.HandWrite;

import rx.Observable;
import rx.Subscriber;

/**
 *  图片编辑器
 */

public class PictureEditorFragment extends EquipmentItemBaseFragment implements PictureEditorView {
    /**
     * Key for the image path, written by Builder.create and read in onViewCreated.
     */
    public static final String ARG_IMAGE_PATH = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    public static final String PAGE_TAG = PictureEditorFragment.class.getSimpleName();

    private HandWrite mHandWrite;
    private ImageView mPreviousStep;
    private ImageView mNextStep;
    private TextView mClickEdit;
    private Button mConfirmBtn;
    private PictureEditorPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.malfunction_fragment_edit_image,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imagePath = getArguments().getString(ARG_IMAGE_PATH);
        // The presenter is created after the view exists and is attached before updateUI, so its
        // callbacks can reach the widgets.
        presenter = new PictureEditorPresenter(imagePath);
        presenter.attachView(this);
        uiAction();
        presenter.updateUI();
    }

    private void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void findViews(View view) {
        // Views are looked up through the activity, not the view argument, so each id must be in
        // the activity's current hierarchy. If an id is missing, the field stays null and setting
        // its listener in initUI throws.
        mHandWrite = (HandWrite) getActivity().findViewById(com.welbelia.greateagle.ontolo.staff.R.id.hand_write);
        mPreviousStep = (ImageView) getActivity().findViewById(com.welbelia.greateagle.ontolo.staff.R.id.previous_step);
        mNextStep = (ImageView) getActivity().findViewById(com.welbelia.greateagle.ontolo.staff.R.id.next_step);
        mClickEdit = (TextView) getActivity().findViewById(com.welbelia.greateagle.ontolo.staff.R.id.click_to_edit);
        mConfirmBtn = (Button) getActivity().findViewById(com.welbelia.greateagle.ontolo.staff.R.id.confirmBtn_malfunction_fragment_edit_image);
    }

    @Override
    public void closePage() {
        getActivity().onBackPressed();
    }

    @Override
    public void showPictureEditorUi() {
        Bitmap editingPieceBitmap = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(editingPieceBitmap);
        // Drawing stays off until the user taps the edit hint.
        mHandWrite.setEditEnable(false);
    }

    private void initUI() {
        getToolBarManager().setTitle(getActivity().getString(com.welbelia.basic.fun.R.string.imageMark_pageTitle_Images_Edit));
        getToolBarManager()
                .showSave(false)
                .showSubmit(false)
                .showConfirmTv(false);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is only shown here, never dismissed.
                showLoadingDialog(true);
                // The bitmap is read from HandWrite only when the presenter subscribes, not at
                // click time. It is read on whatever thread that subscription runs.
                Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(mHandWrite.getBitmap());
                        subscriber.onCompleted();
                    }
                });
                presenter.submitPicture(bitmapObservable);
            }
        });
        mClickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is hidden once editing is on, so it cannot be tapped again.
                mClickEdit.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        });
        mPreviousStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.next_do();
            }
        });
    }

    public static class Builder extends BaseEquipmentItemFragmentBuilder<PictureEditorFragment> {
        private String mImagePath;
        public Builder(Context context,String imagePath) {
            super(context);
            this.mImagePath = imagePath;
        }

        @Override
        public PictureEditorFragment create() {
            PictureEditorFragment pictureEditorFragment = new PictureEditorFragment();
            Bundle args = new Bundle();
            // A null path is stored as is. onViewCreated then hands null to the presenter.
            args.putString(ARG_IMAGE_PATH,mImagePath);
            pictureEditorFragment.setArguments(args);
            return pictureEditorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
