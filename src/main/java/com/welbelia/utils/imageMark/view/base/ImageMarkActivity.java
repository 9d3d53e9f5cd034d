/*
 * Builds the page in code, with no layout resource: a canvas that takes the free height above a
 * bar of three equal buttons. The page is started plainly or, through RxActivityResult, for a
 * result that a fragment receives as an Observable. The image path is read once in onCreate, and
 * save reuses that path for writing.
 */
package com.welbelia.utils.imageMark.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbelia.pc_hk.R;
import com.welbelia.utils.widget.HandWrite;

import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Draws marks on a local image: the image is shown in a HandWrite canvas with undo, redo and save.
 * Save writes the marked image over the same file and finishes with RESULT_OK, naming that file
 * as both ARG_NewImagePath and ARG_OldImagePath.
 */
public class ImageMarkActivity extends Activity {
    /**
     * On the way in, this carries the image to open; in the result, it carries the path that was
     * replaced.
     */
    public static final String ARG_OldImagePath = "ARG_OldImagePath";
    public static final String ARG_NewImagePath = "ARG_NewImagePath";

    private HandWrite mHandWrite;
    private String mPath;

    /**
     * Starts the page without a result; nothing comes back to the caller.
     */
    public static void start(Context context, String imagePath) {
        Intent intent = createIntent(context, imagePath);
        // Android needs NEW_TASK to start an activity from a context that is not an Activity, such
        // as the application.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The intent goes through the fragment, so the result reaches that fragment's Observable; the
     * activity only supplies the context for the intent.
     */
    public static <T extends Fragment> Observable<Result<T>> start4Result(Activity activity, T fragment, String imagePath) {
        return RxActivityResult.on(fragment).startIntent(createIntent(activity, imagePath));
    }

    private static Intent createIntent(Context context, String imagePath) {
        return new Intent(context, ImageMarkActivity.class).putExtra(ARG_OldImagePath, imagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra(ARG_OldImagePath);
        if (mPath != null && mPath.startsWith("file://")) mPath = Uri.parse(mPath).getPath();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHandWrite = new HandWrite(this);
        // decodeFile returns null for a missing or unreadable file, and the canvas then receives
        // null.
        mHandWrite.setPicture(mPath == null ? null : BitmapFactory.decodeFile(mPath));
        // A height of 0 with weight 1 gives the canvas all the height the button bar leaves.
        root.addView(mHandWrite, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button(R.string.core_widgets_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.undo();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.string.core_widgets_redo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandWrite.next_do();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.string.core_widgets_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private Button button(int text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }

    /**
     * With no canvas bitmap, the page closes without setting a result, so the caller sees
     * RESULT_CANCELED.
     */
    private void save() {
        Bitmap marked = mHandWrite.getBitmap();
        if (marked == null) {
            finish();
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(mPath);
            try {
                // The extension picks the format: ".png" in any case stays PNG, and anything else
                // is written as JPEG at quality 90, which PNG ignores.
                marked.compress(mPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Both extras name the same path because the marked image replaces the original file in
        // place.
        setResult(RESULT_OK, new Intent().putExtra(ARG_NewImagePath, mPath).putExtra(ARG_OldImagePath, mPath));
        finish();
    }
}
