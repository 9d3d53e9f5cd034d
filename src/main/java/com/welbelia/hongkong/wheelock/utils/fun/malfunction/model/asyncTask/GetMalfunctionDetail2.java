/*
 * The work runs in two steps: doInBackground fetches the report as a JsonObject through
 * MalfunctionUtilsClass on a worker thread, and onPostExecute, on the UI thread, fills the views
 * given to the constructor. A null record only shows a toast, so the views stay as they were and
 * neither broadcast is sent. The play button's tag and the picture grid reuse
 * GetMalfunctionDetail's helpers for the first recording and the image URLs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter.PostItemPictureAdapter;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;

import static com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass.text;
import static com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass.time;

/**
 * Loads the user's own repair report in the background (execute with type, userId, malfunctionId,
 * UserToken) and shows it; its booked time and status go out as the "showBookTimeOfContactUs"
 * and "postStatus" broadcasts that the page listens to.
 */
public class GetMalfunctionDetail2 extends AsyncTask<String, Void, JsonObject> {
    /**
     * The caller's context, used for the toast and to send both broadcasts.
     */
    private final Context mContext;
    private final Button mPlay;
    /**
     * Shown in place of the grid when the report has no pictures.
     */
    private final ImageView mNoImage;
    /**
     * Receives the report's image URLs on each completed load.
     */
    private final PostItemPictureAdapter mAdapter;
    private final GridView mGrid;
    private final TextView mStartDate, mTypeAndCategory, mState, mDescription, mRoomNo, mPhoneContact, mBookTime, mReturnTip;

    public GetMalfunctionDetail2(Context context, Button play, Button backout, ImageView noImage, PostItemPictureAdapter adapter,
                                 GridView grid, TextView startDate, TextView typeAndCategory, TextView state, TextView description,
                                 TextView roomNo, TextView phoneContact, TextView bookTime, TextView returnTip) {
        mContext = context;
        mPlay = play;
        mNoImage = noImage;
        mAdapter = adapter;
        mGrid = grid;
        mStartDate = startDate;
        mTypeAndCategory = typeAndCategory;
        mState = state;
        mDescription = description;
        mRoomNo = roomNo;
        mPhoneContact = phoneContact;
        mBookTime = bookTime;
        mReturnTip = returnTip;
    }

    @Override
    protected JsonObject doInBackground(String... values) {
        // Returns null when no answer came or it could not be parsed; onPostExecute turns that
        // into a toast.
        return MalfunctionUtilsClass.getMalfunctionDetail(values);
    }

    @Override
    protected void onPostExecute(JsonObject record) {
        if (record == null) {
            Toast.Short(mContext, R.string.no_result_respond);
            return;
        }
        // A missing Status counts as 0, which the state text below treats like 1.
        int status = record.has("Status") ? record.get("Status").getAsInt() : 0;
        mStartDate.setText(time(record, "AddTime"));
        // Type and class are joined with " / "; a missing name leaves its side empty, so both
        // missing gives " / ".
        mTypeAndCategory.setText(text(record, "MalfunctionTypeName") + " / " + text(record, "MalfunctionClassName"));
        // Status picks the text by range: 0 or 1 (and any negative value) is pending, 2 or 3 in
        // progress, 4 done, and anything above 4, e.g. 5, withdrawn.
        mState.setText(status <= 1 ? R.string.malfunction_will_do_post : status <= 3 ? R.string.malfunction_working_post
                : status == 4 ? R.string.malfunction_done_post : R.string.malfunction_post_withdraw);
        mDescription.setText(text(record, "Remark"));
        mRoomNo.setText(text(record, "Location"));
        mPhoneContact.setText(text(record, "ContactNumber"));
        // time() renders the server's time as yyyy-MM-dd HH:mm, or an empty text when the record
        // has none.
        mBookTime.setText(time(record, "BookTime"));
        mReturnTip.setText(text(record, "DirectorRemark"));
        // The tag is null when the report has no recording.
        mPlay.setTag(GetMalfunctionDetail.voiceUrl(record));
        ArrayList<String> images = GetMalfunctionDetail.imageUrls(record);
        // setUrls replaces the adapter's whole list and refreshes the grid.
        mAdapter.setUrls(images);
        // Exactly one of the grid and the no-picture image is visible after each load.
        mGrid.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        mNoImage.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        // True only when BookTime has non-empty text; a missing or JSON-null BookTime sends false.
        mContext.sendBroadcast(new Intent("showBookTimeOfContactUs")
                .putExtra("showBookTimeOfContactUsExtra", !TextUtils.isEmpty(text(record, "BookTime"))));
        // A missing PositionType goes out as 0 and a missing IsManagerPost as false; the && keeps
        // getAsBoolean from running on a missing field.
        mContext.sendBroadcast(new Intent("postStatus").putExtra("postStatus", status)
                .putExtra("positionTypeExtra", record.has("PositionType") ? record.get("PositionType").getAsInt() : 0)
                .putExtra("isManagerPostExtra", record.has("IsManagerPost") && record.get("IsManagerPost").getAsBoolean()));
    }
}
