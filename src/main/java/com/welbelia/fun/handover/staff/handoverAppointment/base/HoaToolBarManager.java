/*
 * Wraps an activity's toolbar and four text views in it, namely title, submit, save and report,
 * behind HoaTitleBarView, so pages can configure the bar with chained calls. The constructor looks
 * up the views once. init sets the title colour and calls renew, which restores the back icon and
 * hides and disables the action buttons. The title text and click listeners are left as they were
 * by renew.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;

public class HoaToolBarManager implements HoaTitleBarView {
  private Context mContext;
  private Toolbar mToolbar;
  private TextView mTitleTv; //这是个假title
  /**
   * Final because it is only assigned in the constructor; the other views are never reassigned
   * either.
   */
  private final TextView mSubmit;
  private TextView mReportTv;
  private TextView mSave;

  /**
   * The toolbar must contain all four view ids, since findViewById returns null for a missing id
   * and the later setters would then throw.
   */
  public HoaToolBarManager(Context context, Toolbar toolbar) {
    mContext = context;
    mToolbar = toolbar;

    mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitle_hoa_title_bar);
    mSubmit = (TextView) mToolbar.findViewById(R.id.submit_hoa_title_bar);
    mSave =  (TextView) mToolbar.findViewById(R.id.save_hoa_title_bar);
    mReportTv =  (TextView) mToolbar.findViewById(R.id.report_hoa_title_bar);
  }

  @Override
  public HoaToolBarManager init() {
    mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

    renew();
    return this;
  }

  /**
   * Resets the action views so buttons left by an earlier page disappear. The submit button also
   * ends up disabled, so a page that shows it must also call setSubmitEnable(true).
   */
  @Override
  public void renew() {
    mToolbar.setNavigationIcon(R.mipmap.pub_back);
    showSubmitTv(false);
    setSubmitEnable(false);
    showSave(false);
    showReport(false);
  }

  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }

  @Override
  public TextView getTitleView() {
    return mTitleTv;
  }
  @Override
  public void showToolBarView() {
    mToolbar.setVisibility(View.VISIBLE);
  }

  @Override
  public void dismissToolBarView() {
    mToolbar.setVisibility(View.GONE);
  }

  /**
   * Resolves the string resource through the stored context and then follows the String overload.
   */
  @Override
  public HoaToolBarManager setTitle(int titleStringId) {
    return setTitle(mContext.getString(titleStringId));
  }

  /**
   * A null title hides the title view completely, while an empty string keeps it visible with no
   * text.
   */
  @Override
  public HoaToolBarManager setTitle(String title) {
    if (null == title) {
      mTitleTv.setVisibility(View.GONE);
    } else {
      mTitleTv.setVisibility(View.VISIBLE);
      mTitleTv.setText(title);
    }
    return this;
  }

  @Override
  public HoaToolBarManager clickTitle(View.OnClickListener onClickListener) {
    mTitleTv.setOnClickListener(onClickListener);
    return this;
  }

  /**
   * GONE rather than INVISIBLE, so a hidden button takes no room in the toolbar.
   */
  @Override
  public HoaToolBarManager showSubmitTv(boolean showSubmitTv) {
    mSubmit.setVisibility(showSubmitTv?View.VISIBLE:View.GONE);
    return this;
  }

  /**
   * Enabled state is independent of visibility; a hidden button keeps whatever state it was given.
   */
  @Override
  public HoaToolBarManager setSubmitEnable(boolean enable) {
    mSubmit.setEnabled(enable);
    return this;
  }

  @Override
  public HoaToolBarManager clickSubmitTv(View.OnClickListener onClickListener) {
    mSubmit.setOnClickListener(onClickListener);
    return this;
  }
  @Override
  public HoaToolBarManager showSave(boolean show) {
    mSave.setVisibility(show?View.VISIBLE:View.GONE);
    return this;
  }

  @Override
  public HoaToolBarManager clickSave(View.OnClickListener onClickListener) {
    mSave.setOnClickListener(onClickListener);
    return this;
  }

  /**
   * Returns the interface type, so calls chained after this one only see HoaTitleBarView methods.
   */
  @Override
  public HoaTitleBarView clickReport(View.OnClickListener onClickListener) {
    mReportTv.setOnClickListener(onClickListener);
    return this;

  }

  @Override
  public HoaTitleBarView showReport(boolean show) {
    mReportTv.setVisibility(show?View.VISIBLE:View.GONE);
    return this;
  }


}
