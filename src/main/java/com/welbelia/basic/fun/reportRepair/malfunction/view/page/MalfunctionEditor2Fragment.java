/*
 * Runs the second page of a repair-request editor, where the user types location, company, first
 * name, last name and contact number. On attach it runs `dataAction`; after the view is created it
 * binds the fields, sets the toolbar, attaches listeners and then asks the presenter to update the
 * editor. Each text change copies that field into the presenter's upload argument and enables
 * Submit only when `isDownPageValid` holds. Submit and back press both hand all five texts to the
 * presenter first, and Submit then starts the upload. `Builder` makes instances carrying a
 * malfunction id in their arguments.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionActivity;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionEditor2Fragment extends MalfunctionBaseFragment<MalfunctionEditorView,
        MalfunctionEditorPresenter> implements MalfunctionEditorView {

    /**
     * The simple class name, returned by `Builder.getPageTag` to identify this page.
     */
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();

    /**
     * These fields are filled by the view binder during `ButterKnife.bind` and set to null by
     * `unbind`. They are usable only between `onViewCreated` and `onDestroyView`.
     */
    @Bind(R.id.LocationEt_repair_request_fragment_editor2)
    EditText mLocationEt;
    @Bind(R.id.CompanyEt_repair_request_fragment_editor2)
    EditText mCompanyEt;
    @Bind(R.id.FirstNameEt_repair_request_fragment_editor2)
    EditText mFirstNameEt;
    @Bind(R.id.LastNameEt_repair_request_fragment_editor2)
    EditText mLastNameEt;
    @Bind(R.id.YourContactNumberEt_repair_request_fragment_editor2)
    EditText mYourContactNumberEt;
    @Bind(R.id.SubmitBtn_repair_request_fragment_editor2)
    Button mSubmitBtn;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base class finishes nulls the view fields, so the destroyed layout
        // is not kept alive through them.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment framework adds the returned view to
        // `container` itself.
        return inflater.inflate(R.layout.repair_request_fragment_editor2, container, false);
    }

    @Override
    public MalfunctionEditorPresenter createPresenter() {
        // `getArguments()` must be non-null here, as it is for fragments made by `Builder.create`;
        // a fragment built without arguments would throw at this call.
        getArguments().getString(Builder.ARG_MalfunctionId);
        return new MalfunctionEditorPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // `dataAction` runs on attach, before any view exists, so it must not touch the bound
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base `onViewCreated`, so `getView()` inside `uiAction` already returns
        // the newly inflated layout.
        uiAction();
    }

    void uiAction() {
        findViews(getView());

        // Binding has to come first because `initUI` attaches listeners to the bound fields.
        initUI();

        // Called after the watchers are attached. If the presenter fills the fields now, each
        // `setText` fires that field's watcher, copying the value into the upload argument and
        // re-checking the button.
        presenter.updateMalfunctionEditor();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        getToolBarView()
                .showHistory(false)
                .setTitle(R.string.repair_title);
    }

    private void setOnInteractListener() {
        // `saveDownPage` runs before the upload so the presenter holds the current text of all
        // five fields, not only what the watchers last recorded.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                saveDownPage();
                presenter.uploadEditedMalfunction();
            }
        });

        mLocationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the whole current text, which may be empty, into the upload argument. It
                // then sets Submit's enabled state from the presenter's check of the whole page.
                // For example, clearing this field calls `setLocation("")`, and the button follows
                // whatever `isDownPageValid` then returns.
                presenter
                        .getUploadBuzObjArg()
                        .setLocation(s.toString());

                boolean isValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isValid);
            }
        });
        mCompanyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the location watcher, for the company name.
                presenter
                        .getUploadBuzObjArg()
                        .setCompanyName(s.toString());

                boolean isValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isValid);
            }
        });
        mFirstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern, for the first name.
                presenter
                        .getUploadBuzObjArg()
                        .setFirstName(s.toString());

                boolean isValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isValid);
            }
        });
        mLastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern, for the last name.
                presenter
                        .getUploadBuzObjArg()
                        .setLastName(s.toString());

                boolean isValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isValid);
            }
        });
        mYourContactNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern, for the contact number. Whichever watcher fires last decides the
                // button state.
                presenter
                        .getUploadBuzObjArg()
                        .setContactNumber(s.toString());

                boolean isValid = presenter.isDownPageValid();
                mSubmitBtn.setEnabled(isValid);
            }
        });
    }

    private void initArgs() {

    }

    /**
     * This page binds no type, class or material views, so these callbacks from the shared view
     * interface do nothing here.
     */
    @Override
    public void showLoadingMalfunctionTypeListUi() {

    }

    @Override
    public void showMalfunctionTypeListUi() {

    }

    @Override
    public void showFailMalfunctionTypeListUi() {

    }

    @Override
    public void showEmptyMalfunctionTypeListUi() {

    }

    @Override
    public void showMalfunctionClassListUi() {

    }

    @Override
    public void showEmptyMaterialClassListUi() {

    }

    @Override
    public void showFailMaterialClassListUi() {

    }

    @Override
    public void showLoadingMaterialClassListUi() {

    }

    @Override
    public void showMaterialClassListUi() {

    }

    @Override
    public void showSelectedMaterialClassUiAction(MaterialClassBean selectedChipBean) {

    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(MalfunctionTypeBean selectedChipBean) {

    }

    @Override
    public void showSelectedMalfunctionClassUiAction(MalfunctionClassBean selectedChipBean) {

    }

    /**
     * Each `setText` triggers that field's watcher, so the values are written back into the upload
     * argument one by one. The button ends in the state decided after the contact number is set.
     */
    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        mLocationEt.setText(arg.getLocation());
        mFirstNameEt.setText(arg.getFirstName());
        mCompanyEt.setText(arg.getCompanyName());
        mLastNameEt.setText(arg.getLastName());
        mYourContactNumberEt.setText(arg.getContactNumber());
    }

    @Override
    public boolean onBackPressed() {
        // Saving before delegating keeps the typed values in the presenter when the user leaves.
        // The base class's result is returned unchanged.
        saveDownPage();
        return super.onBackPressed();
    }

    /**
     * Reads the five fields and passes them in a fixed order: location, company, first name, last
     * name, contact. The fields must be bound when this runs.
     */
    private void saveDownPage() {
        String location = mLocationEt.getText().toString();
        String companyName = mCompanyEt.getText().toString();
        String firstName = mFirstNameEt.getText().toString();
        String lastName = mLastNameEt.getText().toString();
        String contactNumber = mYourContactNumberEt.getText().toString();
        presenter.saveDownPage(
                location, companyName, firstName,
                lastName, contactNumber);
    }

    @Override
    public void closePage() {
        // After opening the repair home, `pageBack` is called twice, removing this page and then
        // the one beneath it in the container.
        MalfunctionActivity.startRepairHome(getActivity());
        //close this page
        getContainerView().pageBack();

        //close upper page
        getContainerView().pageBack();
    }

    private void req2ConfirmExist() {
        getContainerView().pageBack();
    }

    /**
     * Holds the malfunction id that `create` puts into a new fragment's arguments, which
     * `createPresenter` reads. Its parcel form writes and reads nothing, so a builder rebuilt from
     * a parcel has a null id.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements Parcelable {
        public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
        private String mMalfunctionId;
        public Builder(Context context, String mMalfunctionId) {
            super(context);
            this.mMalfunctionId = mMalfunctionId;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();
            Bundle b = new Bundle();
            b.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Builder for creating a new request.
         */
        public static Builder newAdditionInstance() {
            // The protected constructor ignores its parcel, so this gives a builder with a null
            // id, and `create` then stores null under `ARG_MalfunctionId`.
            return new Builder((Parcel) null);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * `Parcelable` requires this creator. `createFromParcel` goes through the constructor that
         * ignores the parcel, and `newArray` returns an array of nulls of the given size.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
