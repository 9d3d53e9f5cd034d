/*
 * Copies the detail fragment's views out of a source view into its fields, and clears those fields
 * again. bind looks up each id under the source, casts the view to the field's declared type and
 * assigns it, so the layout must contain every id listed. unbind sets the same twenty fields back
 * to null, so the fragment holds no views once its view is torn down. The quoted field name passed
 * with each lookup only labels the error raised when an id is missing or has the wrong widget
 * type.
 */
package com.welbelia.fun.construction.handler.view.page;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionItemDetailFragmentV2$$ViewBinder<T extends ConstructionItemDetailFragmentV2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view passed to ButterKnife.bind; in the fragment that is the inflated root.
   * findRequiredView fails at once on a missing id, so a layout without any one of these ids
   * breaks binding for the whole fragment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // castView's generic return lets the found view be assigned to the field's declared type with
    // no explicit cast. A wrong widget type in the layout fails here, with the field name in the
    // message, rather than at first use.
    target.mPositionSp = finder.castView(finder.findRequiredView(source, R.id.positionSp_construction_fragment_item_detail_v2, "field 'mPositionSp'"), R.id.positionSp_construction_fragment_item_detail_v2, "field 'mPositionSp'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_rv_construction_fragment_item_detail_v2, "field 'mRecyclerView'"), R.id.list_rv_construction_fragment_item_detail_v2, "field 'mRecyclerView'");
    target.mPicIv = finder.castView(finder.findRequiredView(source, R.id.picIv_construction_fragment_item_detail_v2, "field 'mPicIv'"), R.id.picIv_construction_fragment_item_detail_v2, "field 'mPicIv'");
    target.mContentTitleTv = finder.castView(finder.findRequiredView(source, R.id.contentTitleTv_construction_fragment_item_detail_v2, "field 'mContentTitleTv'"), R.id.contentTitleTv_construction_fragment_item_detail_v2, "field 'mContentTitleTv'");
    target.mContentTv = finder.castView(finder.findRequiredView(source, R.id.contentTv_construction_fragment_item_detail_v2, "field 'mContentTv'"), R.id.contentTv_construction_fragment_item_detail_v2, "field 'mContentTv'");
    target.mAddDescriptionBtn = finder.castView(finder.findRequiredView(source, R.id.AddDescriptionBtn_construction_fragment_item_detail_v2, "field 'mAddDescriptionBtn'"), R.id.AddDescriptionBtn_construction_fragment_item_detail_v2, "field 'mAddDescriptionBtn'");
    target.mEmptyTv = finder.castView(finder.findRequiredView(source, R.id.emptyTv_construction_fragment_item_detail_v2, "field 'mEmptyTv'"), R.id.emptyTv_construction_fragment_item_detail_v2, "field 'mEmptyTv'");
    target.mFailTv = finder.castView(finder.findRequiredView(source, R.id.failTv_construction_fragment_item_detail_v2, "field 'mFailTv'"), R.id.failTv_construction_fragment_item_detail_v2, "field 'mFailTv'");
    target.mViewAnimator = finder.castView(finder.findRequiredView(source, R.id.ViewAnimator_construction_fragment_item_detail_v2, "field 'mViewAnimator'"), R.id.ViewAnimator_construction_fragment_item_detail_v2, "field 'mViewAnimator'");
    target.mWorkTrayLl = finder.castView(finder.findRequiredView(source, R.id.WorkTrayLl_construction_fragment_item_detail_v2, "field 'mWorkTrayLl'"), R.id.WorkTrayLl_construction_fragment_item_detail_v2, "field 'mWorkTrayLl'");
    target.mWorkIssueLl = finder.castView(finder.findRequiredView(source, R.id.WorkIssueLl_construction_fragment_item_detail_v2, "field 'mWorkIssueLl'"), R.id.WorkIssueLl_construction_fragment_item_detail_v2, "field 'mWorkIssueLl'");
    target.mLongLeadItemTv = finder.castView(finder.findRequiredView(source, R.id.longLeadItemTv_construction_fragment_item_detail_v2, "field 'mLongLeadItemTv'"), R.id.longLeadItemTv_construction_fragment_item_detail_v2, "field 'mLongLeadItemTv'");
    // This id carries a different layout suffix from its neighbours, but it is still searched for
    // under the same source view, so that view's hierarchy must include it.
    target.mLongLeadItemStatusIv = finder.castView(finder.findRequiredView(source, R.id.longLeadItemStatusIv_construction_item_defect_matter, "field 'mLongLeadItemStatusIv'"), R.id.longLeadItemStatusIv_construction_item_defect_matter, "field 'mLongLeadItemStatusIv'");
    target.mLongLeadItemLl = finder.castView(finder.findRequiredView(source, R.id.longLeadItemLl_construction_fragment_item_detail_v2, "field 'mLongLeadItemLl'"), R.id.longLeadItemLl_construction_fragment_item_detail_v2, "field 'mLongLeadItemLl'");
    // mSubjectTv is filled from the work-tray text id. The fragment writes both the item's subject
    // name and, later, a chosen tray's name into this one view.
    target.mSubjectTv = finder.castView(finder.findRequiredView(source, R.id.WorkTrayTv_construction_fragment_item_detail_v2, "field 'mSubjectTv'"), R.id.WorkTrayTv_construction_fragment_item_detail_v2, "field 'mSubjectTv'");
    target.mWorkIssueTv = finder.castView(finder.findRequiredView(source, R.id.WorkIssueTv_construction_fragment_item_detail_v2, "field 'mWorkIssueTv'"), R.id.WorkIssueTv_construction_fragment_item_detail_v2, "field 'mWorkIssueTv'");
    target.mWorkTrayIv = finder.castView(finder.findRequiredView(source, R.id.WorkTrayIv_construction_fragment_item_detail_v2, "field 'mWorkTrayIv'"), R.id.WorkTrayIv_construction_fragment_item_detail_v2, "field 'mWorkTrayIv'");
    target.mWorkIssueIv = finder.castView(finder.findRequiredView(source, R.id.WorkIssueIv_construction_fragment_item_detail_v2, "field 'mWorkIssueIv'"), R.id.WorkIssueIv_construction_fragment_item_detail_v2, "field 'mWorkIssueIv'");
    target.mNoOfDefectsTv = finder.castView(finder.findRequiredView(source, R.id.NoOfDefectsTv_construction_fragment_item_detail_v2, "field 'mNoOfDefectsTv'"), R.id.NoOfDefectsTv_construction_fragment_item_detail_v2, "field 'mNoOfDefectsTv'");
    target.mNoOfDefectsLl = finder.castView(finder.findRequiredView(source, R.id.NoOfDefectsLl_construction_fragment_item_detail_v2, "field 'mNoOfDefectsLl'"), R.id.NoOfDefectsLl_construction_fragment_item_detail_v2, "field 'mNoOfDefectsLl'");
  }

  /**
   * Runs when the fragment unbinds in onDestroyView. Nulling each field drops the references to
   * the old view tree, so any access to these fields before the next bind throws
   * NullPointerException instead of touching detached views.
   */
  @Override public void unbind(T target) {
    target.mPositionSp = null;
    target.mRecyclerView = null;
    target.mPicIv = null;
    target.mContentTitleTv = null;
    target.mContentTv = null;
    target.mAddDescriptionBtn = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mWorkTrayLl = null;
    target.mWorkIssueLl = null;
    target.mLongLeadItemTv = null;
    target.mLongLeadItemStatusIv = null;
    target.mLongLeadItemLl = null;
    target.mSubjectTv = null;
    target.mWorkIssueTv = null;
    target.mWorkTrayIv = null;
    target.mWorkIssueIv = null;
    target.mNoOfDefectsTv = null;
    target.mNoOfDefectsLl = null;
  }
}
