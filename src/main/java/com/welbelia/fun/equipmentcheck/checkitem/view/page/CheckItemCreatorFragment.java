/*
 * Builds the page for creating a check item. Builder puts a check item id into the fragment
 * arguments, and onViewCreated reads it back to construct a CheckItemCreatorPresenter. The
 * fragment then attaches itself to the presenter, binds its views, sets the toolbar title and asks
 * the presenter to fill the editor. onAttach runs dataAction before any view exists, though
 * initArgs has an empty body here. The three view callbacks from CheckItemCreatorView have empty
 * bodies.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemCreatorPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.CheckItemBaseFragment;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemCreatorView;
import com.welbelia.greateagle.ontolo.staff.R;

public class CheckItemCreatorFragment extends CheckItemBaseFragment implements CheckItemCreatorView {
    /**
     * Holds the class's simple name, which Builder.getPageTag reports as this page's tag.
     */
    public static final String PAGE_TAG = CheckItemCreatorFragment.class.getSimpleName();


    /**
     * Keeps the check item id from construction until create() copies it into a new fragment's
     * arguments. writeToParcel writes nothing and the Parcel constructor reads nothing, so the id
     * does not pass through a parcel.
     */
    public static class Builder extends com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder<CheckItemCreatorFragment> implements Parcelable {
        private String mCheckItemId;

        public Builder(Context context, String CheckItemId) {
            super(context);
            mCheckItemId = CheckItemId;
        }

        protected Builder(Parcel in) {
        }

        /**
         * Passing null resolves to the one-argument Parcel constructor, which reads nothing. The
         * builder's id therefore stays null, create() stores null under ARG_CheckItemId, and
         * onViewCreated hands null to the presenter.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public CheckItemCreatorFragment create() {
            CheckItemCreatorFragment lCheckItemFragment01 = new CheckItemCreatorFragment();
            Bundle lBundle = new Bundle();
            lBundle.putString("ARG_CheckItemId", mCheckItemId);
            lCheckItemFragment01.setArguments(lBundle);
            return lCheckItemFragment01;
        }

        @Override
        public String getPageTag() {
            return CheckItemCreatorFragment.PAGE_TAG;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Life
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        // dataAction runs after super.onAttach and before onCreateView, so it must not touch
        // views.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkitem_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only because create() set a Bundle. A fragment instantiated
        // without the Builder would throw NullPointerException here.
        String lString = getArguments().getString("ARG_CheckItemId");
        mCheckItemCreatorPresenter = new CheckItemCreatorPresenter(lString);
        // Attaching before uiAction and updateCheckItemEditor means the presenter has a view to
        // call back as soon as it is asked to fill the editor.
        mCheckItemCreatorPresenter.attachView(this);
        uiAction();
        mCheckItemCreatorPresenter.updateCheckItemEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields before the presenter is detached. A new presenter is
        // built on the next onViewCreated.
        ButterKnife.unbind(this);
        mCheckItemCreatorPresenter.detachView(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI Action
    ///////////////////////////////////////////////////////////////////////////
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Uses a literal title rather than a string resource.
        getToolBarManager().setTitle("New CheckItem");
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showUploadEditedCheckItemSuccUi(final CheckItemServerInterface.UploadCheckItemArg pPassedArgs, ResultBean pBackengResult) {

    }

    @Override
    public void showCheckItemEditorUI(final CheckItemServerInterface.UploadCheckItemArg customerCheckItemEditorArg) {

    }

    @Override
    public void showUploadEditedCheckItemFailUi(CheckItemServerInterface.UploadCheckItemArg pUploadCheckItemArg) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // stuff while init
    ///////////////////////////////////////////////////////////////////////////
    private void initArgs() {
    }


    /**
     * Stays null until onViewCreated. onDestroyView dereferences it, so it relies on onViewCreated
     * having run first.
     */
    private CheckItemCreatorPresenter mCheckItemCreatorPresenter;


}
