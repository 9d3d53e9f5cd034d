/*
 * Binds the eight widgets of one editable item row into an EquipmentTastDetailVh, whose
 * constructor passes its inflated itemView as source, and nulls them in unbind. The adapter then
 * sets selection, visibility, text and click handling on these fields for each position.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EQTaskItemDetailFragment$EquipmentTastDetailVh$$ViewBinder<T extends EQTaskItemDetailFragment.EquipmentTastDetailVh> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // NotnormalTv and normalTv work as a two-way choice: the adapter marks at most one of them
        // selected, and neither while the item is incomplete.
        target.NotnormalTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.NotnormalTv_equipmenttask_fragment_detail_list_item, "field 'NotnormalTv'"), R.id.NotnormalTv_equipmenttask_fragment_detail_list_item, "field 'NotnormalTv'");

        target.normalTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.normalTv_equipmenttask_fragment_detail_list_item, "field 'normalTv'"), R.id.normalTv_equipmenttask_fragment_detail_list_item, "field 'normalTv'");


        // These ids carry the page suffix rather than the list item suffix, yet they are looked up
        // inside the row view, so the row layout must define them.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTv_equipmenttask_fragment_detail, "field 'titleTv'"), R.id.titleTv_equipmenttask_fragment_detail, "field 'titleTv'");
        target.infoIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.infoIv_equipmenttask_fragment_detail_list_item, "field 'infoIv'"), R.id.infoIv_equipmenttask_fragment_detail_list_item, "field 'infoIv'");
        target.checkedIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedIv_equipmenttask_fragment_detail_list_item, "field 'checkedIv'"), R.id.checkedIv_equipmenttask_fragment_detail_list_item, "field 'checkedIv'");

        target.SubtitleLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.SubtitleLl_equipmenttask_fragment_detail, "field 'SubtitleLl'"),
                R.id.SubtitleLl_equipmenttask_fragment_detail, "field 'SubtitleLl'");
        target.SubtitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.SubtitleTv_equipmenttask_fragment_detail, "field 'SubtitleTv'"),
                R.id.SubtitleTv_equipmenttask_fragment_detail, "field 'SubtitleTv'");

        // contentEt is typed as TextView, which castView accepts for any TextView subclass; the
        // row only shows the stored text and opens a dialog for editing on click.
        target.contentEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contentEt_equipmenttask_fragment_detail_list_item, "field 'contentEt'"), R.id.contentEt_equipmenttask_fragment_detail_list_item, "field 'contentEt'");

    }


    /**
     * Releases the row's widget references; any field added to bind must be cleared here too.
     */
    @Override
    public void unbind(T target) {
        target.NotnormalTv = null;

        target.normalTv = null;

        target.titleTv = null;
        target.infoIv = null;
        target.checkedIv = null;
        target.SubtitleLl = null;
        target.SubtitleTv = null;

        target.contentEt = null;
    }
}
