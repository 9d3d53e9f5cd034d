/*
 * Builds and hosts the defect editor page. A Parcelable Builder puts a defect id into the
 * fragment's arguments, and createPresenter reads that id back to build the
 * PreDefectEditorPresenter. The view callbacks the presenter drives are empty hooks. On attach
 * only the empty argument step runs. Once the view exists, the layout is bound, the toolbar title
 * is set and the presenter is asked to update the editor. The fragment has to come from
 * Builder.create, because createPresenter reads its arguments without a null check.
 */
package com.welbelia.prehandover.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectEditorPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectEditorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.kdc.uppereast.fun.prehandover.R;

public class PreDefectCreatorEditorFragment extends PreDefectBaseFragment<PreDefectEditorView,PreDefectEditorPresenter> implements PreDefectEditorView {
    public static final String PAGE_TAG = PreDefectCreatorEditorFragment.class.getSimpleName();

    public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorEditorFragment>
        implements Parcelable{

        /**
         * Argument key shared by create and createPresenter. Both sides must use this same
         * constant, or the presenter receives a null id.
         */
        public static final String ARG_PreDefectId= "ARG_PreDefectId";
        private String mPreDefectId;

        /**
         * A single argument resolves to the Parcel constructor, which assigns nothing.
         * mPreDefectId stays null, so create stores null under ARG_PreDefectId and the editor gets
         * no defect id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        public Builder(Context context, String preDefectId) {
            super(context);
            mPreDefectId = preDefectId;
        }

        @Override
        public PreDefectCreatorEditorFragment create() {
            PreDefectCreatorEditorFragment preDefectDetailFragment = new PreDefectCreatorEditorFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_PreDefectId,mPreDefectId);
            preDefectDetailFragment.setArguments(arguments);

            return preDefectDetailFragment;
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

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel parcel) {
        }
    }

    //region 生命周期函数
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandover_creator_defect_item_list, container, false);
        return view;
    }

    @Override
    public PreDefectEditorPresenter createPresenter() {

        // Null when the Builder held no id, and the presenter gets it unchanged. getArguments() is
        // null for a fragment not made through Builder.create, and this line would then throw.
        String instructionDetailld = getArguments().getString(Builder.ARG_PreDefectId);
        return new PreDefectEditorPresenter(instructionDetailld);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base class finishes its own setup first. findViews relies on
        // getView() returning the layout just inflated in onCreateView.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called last so the bound views and the toolbar title are in place before the presenter
        // starts calling back into this fragment.
        presenter.updatePreDefectEditor();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }
    //endregion

    //region presenter回调
    @Override
    public void closePage() {

    }

    @Override
    public void showFailPreDefectDetailUi() {

    }

    @Override
    public void showLoadingPreDefectDetailUi() {

    }

    @Override
    public void showEmptyPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectModificationUi(PreDefectServerInterface.UploadPreDefectArg mUploadPreDefectArg) {

    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter) {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showPreDefectAdditionUi() {

    }
    //endregion
}
