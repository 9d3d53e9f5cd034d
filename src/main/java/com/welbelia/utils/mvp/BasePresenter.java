/*
 * Serves as the base for presenters: a page attaches when shown and detaches when gone, and each
 * helper checks the weak reference first. A presenter that outlives its page therefore neither
 * keeps it in memory nor touches it. The loading dialog is built lazily for the attached page's
 * context and reused until detach.
 */
package com.welbelia.utils.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly between attachView and detachView. The view helpers below do nothing while
 * no view is attached, so late answers from the server are dropped.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Weak so that a running request can't keep a closed page alive; get() turns null once the
     * page is collected, even without detachView.
     */
    private WeakReference<V> mViewRef;
    /**
     * One dialog is reused across shows and is tied to the context it was first built with.
     */
    private ProgressDialog mLoadingDialog;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView(boolean retainInstance) {
        // Dismissed before the view is dropped so that no spinner stays on a closed page.
        dismissLoadingDialog();
        // Cleared so the next attach builds a dialog for the new page's context.
        mLoadingDialog = null;
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public Context getContext() {
        // Null once the page is detached or collected, which the dialog helpers rely on.
        return isViewAttached() ? getView().getContext() : null;
    }

    public void showInfo(String info) {
        if (isViewAttached()) getView().showInfo(info);
    }

    public void showInfo(int resId) {
        if (isViewAttached()) getView().showInfo(getView().getResourceString(resId));
    }

    public String getResourceString(int resId, Object... formatArgs) {
        // Returns "" rather than null when detached, so callers get text without a null check.
        return isViewAttached() ? getView().getResourceString(resId, formatArgs) : "";
    }

    public void showDialog(AlertDialog.Builder builder) {
        if (isViewAttached()) getView().showDialog(builder);
    }

    /** A message with a confirm button only. */
    public void showDialog(String message) {
        showDialog(message, null);
    }

    public void showDialog(String message, DialogInterface.OnClickListener confirmListener) {
        // Checked before the builder is made, because getContext() would be null here and
        // AlertDialog.Builder needs a context.
        if (!isViewAttached()) return;
        showDialog(new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, confirmListener));
    }

    public void showDialog(CharSequence message, DialogInterface.OnClickListener confirmListener,
                           DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        if (!isViewAttached()) return;
        showDialog(new AlertDialog.Builder(getContext()).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, cancelListener));
    }

    public void showDialogWithCancel(CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Cancelable, so the back key or a tap outside closes it as well, without calling a button
        // listener.
        showDialog(message, confirmListener, null, true);
    }

    /** A spinner over the page while a request runs; the back key does not close it. */
    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        // With no page, there is no context to show the dialog on.
        if (getContext() == null) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getContext());
        }
        // Set on each call because a reused dialog keeps its last cancelable flag.
        mLoadingDialog.setCancelable(cancelable);
        // Repeated calls while the dialog is showing leave one dialog on screen.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was made or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
