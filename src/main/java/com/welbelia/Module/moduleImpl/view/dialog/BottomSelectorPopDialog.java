/*
 * Builds a choice sheet entirely in code, with no layout file. The constructor stacks a hidden
 * title, one button per item and a cancel button in a single vertical column, then pins the window
 * to the bottom at full width. The listener is read only when a button is clicked, so setListener
 * may come after construction. Without a listener, a click just closes the sheet.
 */
package com.welbelia.Module.moduleImpl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen with one button per item (in the given text colour) and a
 * cancel button. A click closes the sheet and reports the item's index, or the cancel.
 */
public class BottomSelectorPopDialog extends Dialog {
    /**
     * Starts hidden; only setTopTitle with non-empty text shows it.
     */
    private final TextView mTopTitleTv;
    private Listener mListener;

    public interface Listener {
        void onBtnItemClick(int index);

        void onCancelBtnClick();
    }

    public BottomSelectorPopDialog(Context context, String[] btnItems, int btnTextColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTopTitleTv = new TextView(context);
        mTopTitleTv.setGravity(Gravity.CENTER);
        mTopTitleTv.setPadding(0, 24, 0, 24);
        mTopTitleTv.setVisibility(View.GONE);
        root.addView(mTopTitleTv);
        for (int i = 0; i < btnItems.length; i++) {
            // Copies the loop index for the click handler, so item i of btnItems reports index i;
            // the second item reports 1.
            final int index = i;
            Button button = addButton(root, btnItems[i], btnTextColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the callback, so the sheet is already closing when the
                    // listener acts, even if the listener opens another dialog.
                    dismiss();
                    if (mListener != null) {
                        mListener.onBtnItemClick(index);
                    }
                }
            });
        }
        // Added after the loop, so cancel is always the last row, below every item.
        addButton(root, context.getString(android.R.string.cancel), Color.DKGRAY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancelBtnClick();
                }
            }
        });
        // The window settings come after setContentView; wrap-content height with bottom gravity
        // sizes the sheet to its rows.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Button addButton(LinearLayout root, String text, int textColor) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setTextColor(textColor);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setTopTitle(String title) {
        mTopTitleTv.setText(title);
        // Null or empty text hides the title row again.
        mTopTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns this so calls chain, as in new BottomSelectorPopDialog(...).setListener(l).show().
     */
    public BottomSelectorPopDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }
}
