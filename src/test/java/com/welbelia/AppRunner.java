package com.welbelia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's pages under Robolectric as Android's activity manager would: starts the pages
 * asked for (CLEAR_TOP back to an open one), closes finished ones and hands their result to the
 * page below, while the main looper runs and the requests run on their threads.
 */
public class AppRunner {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The request code that each open page was started with (-1: no result asked). */
    private final Map<Activity, Integer> mRequestCodes = new HashMap<>();
    private int mUnansweredRequestCode;
    private Activity mUnansweredSource;

    public AppRunner(Class<? extends Activity> launcher) {
        registerSounds();
        mStack.push(Robolectric.buildActivity(launcher).setup());
    }

    /**
     * The host's media player knows no sound until it is told of it: the app's sound (the patrol's
     * wrong-tag beep) is registered with it, as a device has it; a descriptor is named by where
     * it starts in the resources.
     */
    private static void registerSounds() {
        DataSource.setFileDescriptorTransform((fd, offset) -> "resources at " + offset);
        try (AssetFileDescriptor beep = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(com.welbelia.pc_hk.R.raw.error)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep.getFileDescriptor(), beep.getStartOffset(), beep.getLength()),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return mStack.peek().get();
    }

    /** Answers the last start that no page of the app answers (a gallery, a camera), as that outside app would. */
    public void answer(int resultCode, Intent data) {
        shadowOf(mUnansweredSource).callOnActivityResult(mUnansweredRequestCode, resultCode, data);
    }

    public void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            Deque<IntentForResult> started = new ArrayDeque<>();
            for (IntentForResult start; (start = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, kept in a list beside it
                started.push(start); // handed out newest first: opened in the order they were started
            }
            Activity source = top();
            for (IntentForResult start : started) {
                open(start.intent, start.requestCode, source);
            }
            for (ActivityController<? extends Activity> c : mStack.toArray(new ActivityController[0])) {
                if (c != mStack.peek() && c.get().isFinishing()) {
                    mStack.remove(c);
                    c.pause().stop().destroy();
                }
            }
            while (mStack.size() > 1 && top().isFinishing()) {
                ActivityController<? extends Activity> done = mStack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                Integer requestCode = mRequestCodes.remove(finished);
                if (requestCode != null && requestCode >= 0) {
                    shadowOf(top()).callOnActivityResult(requestCode,
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                mStack.peek().restart().resume();
            }
        }
    }

    /**
     * Lets the pages started open and the requests answer, each on its own (later on a busy
     * machine): what read gives once it holds, or after 30 s of app time. A read that fails (a
     * record not stored yet) counts as not there yet; the last one throws what it threw.
     */
    public <T> T until(Callable<T> read, Predicate<T> holds) throws Exception {
        for (int i = 0; ; i++) {
            settle(500);
            try {
                T value = read.call();
                if (holds.test(value) || i == 60) {
                    return value;
                }
            } catch (Exception notYet) {
                if (i == 60) {
                    throw notYet;
                }
            }
        }
    }

    /** Pulls the top page's list down as a finger does (the spinner, then the listener); whether the spinner still turns once the page settles. */
    public boolean pull(int swipeRefreshLayoutId) throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) top().findViewById(swipeRefreshLayoutId);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return until(pull::isRefreshing, refreshing -> !refreshing);
    }

    /** The page on top once it shows every one of the texts. */
    public String until(String... texts) throws Exception {
        return until(this::tree, all(texts));
    }

    /** Holds for a text that contains every one of the texts. */
    public static Predicate<String> all(String... texts) {
        return shown -> Arrays.stream(texts).allMatch(shown::contains);
    }

    private void open(Intent intent, int requestCode, Activity source) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No page answers " + intent);
                mUnansweredRequestCode = requestCode;
                mUnansweredSource = source;
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        if (top().getClass().getName().equals(name) && !top().isFinishing() && launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TOP) {
            // the open page takes the intent; a caller that asked for a result gets RESULT_CANCELED
            mStack.peek().newIntent(intent);
            if (requestCode >= 0) {
                shadowOf(source).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> c : mStack) {
                if (c.get().getClass().getName().equals(name)) {
                    while (mStack.peek() != c) {
                        mStack.pop().pause().stop().destroy();
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(intent) != ActivityInfo.LAUNCH_MULTIPLE) {
                        c.newIntent(intent);
                        return;
                    }
                    // a standard page under CLEAR_TOP is finished and made anew
                    mStack.pop().destroy();
                    break;
                }
            }
        }
        if (!mStack.isEmpty() && !top().isFinishing()) {
            mStack.peek().pause().stop();
        }
        try {
            mStack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
            mRequestCodes.put(top(), requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** The top page's views, one a line: class, id name, text (or hint); gone views left out. */
    public String tree() {
        StringBuilder out = new StringBuilder(top().getClass().getName()).append('\n');
        print(top().getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException madeAtRunTime) {
                // no resource name
            }
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The top page as a PNG (needs the native graphics mode). */
    public void screenshot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
