package com.welbelia.utils.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Builds one page (a fragment) of a module and shows it in the module's container of the host
 * activity, on top of the back stack. A builder travels in intents, so the host hands it its context
 * again with setContext before display.
 */
public abstract class FragmentBuilder<T extends Fragment> {
    private Context mContext;
    private boolean mClearFragmentStack;
    private boolean mBackIfExistInStack;

    protected FragmentBuilder() {
    }

    public FragmentBuilder(Context context) {
        mContext = context;
    }

    public abstract T create();

    /** Tag of the page in the back stack. */
    public abstract String getPageTag();

    protected abstract int getContainerResID();

    public FragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return this;
    }

    /** The next display first empties the back stack, so the page becomes the first one. */
    public FragmentBuilder<T> clearFragmentStack() {
        mClearFragmentStack = true;
        return this;
    }

    /** When the page is already in the back stack, the next display goes back to it instead. */
    public FragmentBuilder<T> backIfExistInstack() {
        mBackIfExistInStack = true;
        return this;
    }

    /** Needs a FragmentActivity as context. */
    public void display() {
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        if (mBackIfExistInStack) {
            mBackIfExistInStack = false;
            if (fragmentManager.findFragmentByTag(getPageTag()) != null) {
                fragmentManager.popBackStackImmediate(getPageTag(), 0);
                return;
            }
        }
        if (mClearFragmentStack) {
            mClearFragmentStack = false;
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(getContainerResID(), create(), getPageTag())
                .addToBackStack(getPageTag())
                .commit();
    }
}
