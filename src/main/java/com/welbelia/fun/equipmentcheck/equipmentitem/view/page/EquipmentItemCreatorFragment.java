/*
 * Page for creating an equipment item, opened through its nested Builder. The builder puts the
 * item id in the fragment's arguments. onViewCreated reads the id, builds an
 * EquipmentItemCreatorPresenter from it, binds views with ButterKnife, sets the title and asks the
 * presenter to update the editor. onDestroyView unbinds the views and detaches the presenter.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.EquipmentItemCreatorPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemCreatorView;

public class EquipmentItemCreatorFragment extends EquipmentItemBaseFragment implements EquipmentItemCreatorView {


    public static final String PAGE_TAG = EquipmentItemCreatorFragment.class.getSimpleName();

    private EquipmentItemCreatorPresenter mEquipmentItemCreatorPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.equipmentitem_item_list,
                container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on each attach, before any view exists, so work added to dataAction cannot touch
        // views or the title bar.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first, because it fetches and resets the title bar that initViews writes
        // to.
        super.onViewCreated(view, savedInstanceState);

        // Arguments exist when the fragment comes from Builder.create, but the id may still be
        // null, since newAdditionInstance leaves it unset.
        String equipmentItemId = getArguments().getString(ARG_EquipmentItemId);

        // A fresh presenter replaces any earlier one each time the view is recreated.
        mEquipmentItemCreatorPresenter = new EquipmentItemCreatorPresenter(equipmentItemId);

        uiAction();

        // Runs after uiAction, so the views are bound and the title is set before the presenter
        // acts.
        mEquipmentItemCreatorPresenter.updateEquipmentItemEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in findViews; the presenter is detached after that.
        ButterKnife.unbind(this);
        mEquipmentItemCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {


    }

    void uiAction() {

        // getView() returns the root inflated in onCreateView, because this is reached from
        // onViewCreated.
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
        // The title bar is dereferenced directly, so this page needs a host that returns one.
        getToolBarManager().setTitle("New EquipmentItem");

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showEquipmentItemEditorUI(EquipmentItemServerInterface.UploadEquipmentItemArg arg) {

    }

    @Override
    public void showUploadEditedEquipmentItemSuccUi(EquipmentItemServerInterface.UploadEquipmentItemArg arg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedEquipmentItemFailUi(EquipmentItemServerInterface.UploadEquipmentItemArg arg) {

    }

    public static class Builder extends BaseEquipmentItemFragmentBuilder<EquipmentItemCreatorFragment> implements Parcelable {

        private String mEquipmentItemId;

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

        public Builder(Context mContext, String equipmentItemId) {
            super(mContext);
            this.mEquipmentItemId = equipmentItemId;
        }

        public static Builder newAdditionInstance() {
            // The Parcel constructor reads nothing, so the id stays null and create stores null
            // under ARG_EquipmentItemId.
            return new Builder((Parcel) null);
        }




        protected Builder(Parcel in) {

        }

        /**
         * Each call builds a new fragment with its own bundle, holding only the item id.
         */
        @Override
        public EquipmentItemCreatorFragment create() {
            EquipmentItemCreatorFragment equipmentItemCreatorFragment = new EquipmentItemCreatorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_EquipmentItemId, mEquipmentItemId);
            equipmentItemCreatorFragment.setArguments(args);
            return equipmentItemCreatorFragment;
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

        }
    }

}
