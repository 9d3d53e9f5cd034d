/*
 * Shows one equipment inspection item for the user to describe and photograph, then hands the
 * edited item back to the calling activity. Builder puts an EquipmentTaskBean and an
 * EQEquipmentItemEntity into the fragment's arguments, and initViews reads them back under the
 * same keys. From them it fills the toolbar, item name, location and any saved remark. Views are
 * bound in onViewCreated and unbound in onDestroyView, so every view access must happen between
 * those two calls. On save, the trimmed remark and the first image path are written into the item,
 * which returns to the activity as a RESULT_OK extra.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.AppApplication;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.widget.EquipmentDetialDialog;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.Observable;

/**
 * 新增工单 - item的拍照
 */
public class EquipmentTaskCreatorFragment extends EquipmentTaskBaseFragment implements ImageMarkView {
    /**
     * Derived from the class name and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EquipmentTaskCreatorFragment.class.getSimpleName();
    /**
     * The item read from the arguments in initViews; save writes the remark and image path into
     * this same object and returns it.
     */
    private EQEquipmentItemEntity eqEquipmentItemEntity;

    // Views are bound by EquipmentTaskCreatorFragment$$ViewBinder
    TextView unitTv;
    TextView TaskNameTv;
    TextView TextSumTv;
    EditTextByBytes remarkEt;
    MultiImageMarkView MultiImageCv;
    TextView SaveTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.equipmenttask_item_submit_creator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateView because getView() only returns the inflated layout
        // after onCreateView has returned.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields, so any listener that reaches them after this point would see
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * DATA
     */

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    /**
     * UI
     */
    void uiAction() {
        // Binding has to come before initUI, because initViews reads every bound field.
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

    @Override
    public boolean onBackPressed() {
        // Asks for confirmation instead of leaving at once. Cancel only closes the dialog, and
        // confirm closes it and calls AppApplication.goBackPage(1).
        final EquipmentDetialDialog dialog = new EquipmentDetialDialog(requireActivity());
        dialog.setContent(R.string.Please_save_the_data_before_leaving);
        dialog.showCancelBtn(true);
        dialog.showTitleTv(false);
        dialog.setOnCancelClickListener(new EquipmentDetialDialog.OnCancelClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmClickListener(new EquipmentDetialDialog.OnConfirmClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dialog.dismiss();
                AppApplication.goBackPage(1);
            }
        });
        dialog.show();
        // Returning true marks the back press as handled, so the page stays open until the confirm
        // button is pressed.
        return true;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // These keys must match the ones Builder.create uses. Both beans must be present, because
        // they are dereferenced below without null checks.
        EquipmentTaskBean equipmentTaskBean = (EquipmentTaskBean) getArguments().getParcelable("ARG_EquipmentTaskBean");
        eqEquipmentItemEntity = getArguments().getParcelable("ARG_EQEquipmentItemEntity");
        getToolBarManager().setTitle(equipmentTaskBean.getName())
                .showEqInfoTv(true)
                .clickEqInfoTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        final EquipmentDetialDialog dialog = new EquipmentDetialDialog(requireActivity());
                        dialog.setTitle(getString(R.string.equipmenttask_Benchmark));
                        // Html.fromHtml turns the item's HTML content into plain text, dropping
                        // the markup before it is shown.
                        dialog.setContent(Html.fromHtml(eqEquipmentItemEntity.getContent()).toString());
                        // No cancel button is shown and both listeners only dismiss, so this
                        // dialog just displays the benchmark text.
                        dialog.showCancelBtn(false);
                        dialog.showTitleTv(true);
                        dialog.setOnCancelClickListener(new EquipmentDetialDialog.OnCancelClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnConfirmClickListener(new EquipmentDetialDialog.OnConfirmClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
        TaskNameTv.setText(eqEquipmentItemEntity.getName());

        // Shows the location as building_floor_unit, shortened by budlingFloorUnitStr.
        unitTv.setText(budlingFloorUnitStr(
                equipmentTaskBean.getBuilding(),
                equipmentTaskBean.getFloor(),
                equipmentTaskBean.getUnit()
        ));

        remarkEt.setMode2CalculateStringLength();
        // The counter text below hard-codes the same 500, so the two must change together.
        remarkEt.setBytesLimit(500);
        remarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int contentLength) {
                TextSumTv.setText("(" + contentLength + "/500)");
            }
        });
        // Pre-fills a remark saved earlier. The field is cleared first, so the description
        // replaces any existing text instead of following it.
        if (eqEquipmentItemEntity.isHasContent()) {
            remarkEt.setText("");
            remarkEt.append(eqEquipmentItemEntity.getDescription());
        }

        MultiImageCv.initView(
                1,
                1
        );
        MultiImageCv.setAddImgResId(R.drawable.check_add_to_ic);
        MultiImageCv.updateRv();
        // Registers this fragment as the widget's ImageMarkView, which supplies the startImageMark
        // and createImageMarkResultObservable implementations below.
        MultiImageCv.setImageMarkView(this);
        MultiImageCv.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int currImageCount) {
                //用不到
            }
        });
    }

    /**
     * Joins building, floor and unit with "_", leaving out the trailing empty parts.
     */
    public String budlingFloorUnitStr(String building, String floor, String unit) {
        // All three candidates are built up front, and the choice depends on whether unit, then
        // floor, is non-empty. For example, (A, 3, "") gives A_3, (A, 3, 2) gives A_3_2, and (A,
        // "", 2) gives A__2. floor and unit must be non-null, since isEmpty is called on them.
        String buildingFloorUnit = String.format("%s_%s_%s", building, floor, unit);
        String buildingFloor = String.format("%s_%s", building, floor);
        String buildingOnly = String.format("%s", building);

        if (!unit.isEmpty()) {
            return buildingFloorUnit;
        } else if (!floor.isEmpty()) {
            return buildingFloor;
        } else {
            return buildingOnly;
        }
    }

    private void setOnInteractListener() {
        // 保存
        SaveTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Trimmed, so a remark of only spaces counts as empty and the item is not saved.
                String remark = remarkEt.getText().toString().trim();
                ArrayList<String> localBitmapPathList = MultiImageCv.getLocalBitmapPathList();
                if (!TextUtils.isEmpty(remark)) {
                    eqEquipmentItemEntity.setDescription(remark);
                    // Only the first image path is kept. With no image, the item's earlier local
                    // image value is left as it was.
                    if (localBitmapPathList != null && localBitmapPathList.size() > 0) {
                        eqEquipmentItemEntity.setLocalImageUrl(localBitmapPathList.get(0));
                    }
                    Intent intent = new Intent();
                    // Returned under the same key as the argument, so the caller reads it back
                    // with that key.
                    intent.putExtra("ARG_EQEquipmentItemEntity", eqEquipmentItemEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // With no remark, the page stays open and nothing is written to the item.
                    showInfo(R.string.equipmenttask_Please_exception_description);
                }
            }
        });
    }

    //-------------------ImageMarkView------

    @Override
    public void startImageMark(String localImgPath) {
        // 启动水印编辑页面
        ImageMarkActivity.start(getActivity(), localImgPath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one new, empty ImageMarkResultObj and then completes.
        return Observable.just(new ImageMarkResultObj());
    }

    /**
     * Holds the two beans until create puts them into a new fragment's arguments. Because it is
     * Parcelable, the builder itself can travel in a Bundle or Intent.
     */
    public static class Builder extends EquipmentTaskBaseFragmentBuilder<EquipmentTaskCreatorFragment> implements Parcelable {
        private EquipmentTaskBean equipmentTaskBean;
        private EQEquipmentItemEntity eqEquipmentItemEntity;

        public static Builder newAdditionInstance() {
            return new Builder(null, null, null);
        }

        public Builder(Context context, EquipmentTaskBean equipmentTaskBean, EQEquipmentItemEntity eqEquipmentItemEntity) {
            super(context);
            this.equipmentTaskBean = equipmentTaskBean;
            this.eqEquipmentItemEntity = eqEquipmentItemEntity;
        }

        @Override
        public EquipmentTaskCreatorFragment create() {
            Bundle args = new Bundle();
            // These keys must match the ones initViews reads.
            args.putParcelable("ARG_EquipmentTaskBean", equipmentTaskBean);
            args.putParcelable("ARG_EQEquipmentItemEntity", eqEquipmentItemEntity);
            EquipmentTaskCreatorFragment fragment = new EquipmentTaskCreatorFragment();
            fragment.setArguments(args);
            return fragment;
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
            // The write order must match the read order in Builder(Parcel). The Context given to
            // the public constructor is not written.
            dest.writeParcelable(this.equipmentTaskBean, flags);
            dest.writeParcelable(this.eqEquipmentItemEntity, flags);
        }

        protected Builder(Parcel in) {
            // Each read passes the bean's own class loader so its Parcelable class can be found
            // while unparcelling.
            this.equipmentTaskBean = in.readParcelable(EquipmentTaskBean.class.getClassLoader());
            this.eqEquipmentItemEntity = in.readParcelable(EQEquipmentItemEntity.class.getClassLoader());
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder instances and arrays from a
         * Parcel.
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
