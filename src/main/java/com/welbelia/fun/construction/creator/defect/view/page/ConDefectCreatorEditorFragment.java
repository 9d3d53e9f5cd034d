/*
 * Shows a construction defect editor page that is built through its nested Builder, which stores a
 * defect id in the arguments bundle. createPresenter reads that id back to construct
 * ConDefectEditorPresenter, so the fragment must carry arguments with ARG_ConDefectId. Once the
 * view exists, onViewCreated binds views, sets the toolbar title and asks the presenter to update
 * the editor. The ConDefectEditorView callbacks the presenter may call have empty bodies.
 */
package com.welbelia.fun.construction.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.presenter.ConDefectEditorPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectEditorView;
import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectCreatorEditorFragment extends ConDefectBaseFragment<ConDefectEditorView, ConDefectEditorPresenter>
        implements ConDefectEditorView {

    /**
     * Built from the simple class name and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ConDefectCreatorEditorFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.construction_creator_defect_item_list, container, false);
        return view;
    }

    @Override
    public ConDefectEditorPresenter createPresenter() {
        // getArguments() returns null if the fragment was made without setArguments, and this line
        // would then throw; Builder.create always sets a bundle. If the key is missing, the id is
        // null.
        String conDefectId = getArguments().getString(Builder.ARG_ConDefectId);
        return new ConDefectEditorPresenter(conDefectId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs at attach time, before any view exists, so it must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
    }

    /**
     * Order matters: views are bound first, then the toolbar is set up, and the presenter is
     * called last so that any callback it makes finds a ready view.
     */
    void uiAction() {
        findViews(getView());

        initUI();

        presenter.updateConDefectEditor();

    }

    private void findViews(View view) {
        // Binds this fragment's ButterKnife-annotated fields from the inflated view.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // mToolBarManager comes from the base fragment; a non-null title makes the title view
        // visible.
        mToolBarManager
                .setTitle("Test");

    }

    @Override
    public void closePage() {

    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showConDefectDetailUi() {

    }

    @Override
    public void showConDefectModificationUi(ConDefectServerInterface.UploadConDefectArg arg) {

    }

    @Override
    public void showConDefectAdditionUi() {

    }

    @Override
    public void showLoadingConDefectDetailUi() {

    }

    @Override
    public void showEmptyConDefectDetailUi() {

    }

    @Override
    public void showFailConDefectDetailUi() {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter matterBySequence) {

    }

    /**
     * Implements Parcelable, but writeToParcel writes nothing and the Parcel constructor reads
     * nothing back.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorEditorFragment> implements Parcelable {

        public static final String ARG_ConDefectId = "ARG_ConDefectId";

        private String mConDefectId;

        public static Builder newAdditionInstance() {
            // A single null argument selects Builder(Parcel), the only one-parameter constructor,
            // so mConDefectId stays null, create stores a null id, and createPresenter passes null
            // to the presenter.
            return new Builder(null);
        }

        public Builder(Context context, String conDefectId) {
            super(context);
            mConDefectId = conDefectId;
        }

        @Override
        public ConDefectCreatorEditorFragment create() {
            ConDefectCreatorEditorFragment fragment = new ConDefectCreatorEditorFragment();
            Bundle args = new Bundle();
            // Uses the same key that createPresenter reads.
            args.putString(ARG_ConDefectId, mConDefectId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * The static CREATOR field is what Android's Parcelable mechanism uses to rebuild Builder
         * instances and arrays.
         */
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
