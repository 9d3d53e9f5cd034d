/*
 * Stand-in for the Result type of RxActivityResult (com.github.VictorAlbertos:RxActivityResult),
 * which no registry serves: the page that asked, the result code and the data of one finished
 * activity.
 */
package rx_activity_result;

import android.content.Intent;

public class Result<T> {
    private final T mTargetUI;
    private final int mResultCode;
    private final Intent mData;

    Result(T targetUI, int resultCode, Intent data) {
        mTargetUI = targetUI;
        mResultCode = resultCode;
        mData = data;
    }

    public T targetUI() {
        return mTargetUI;
    }

    public int resultCode() {
        return mResultCode;
    }

    public Intent data() {
        return mData;
    }
}
