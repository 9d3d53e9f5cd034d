package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.List;

import static com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass.text;
import static com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass.time;

/**
 * Loads one repair report in the background (execute with type, userId, malfunctionId, UserToken)
 * and shows it: its fields in the text views, the recording's URL as the play button's tag, the
 * pictures through the shower, and the contact's name and number added to the contact list.
 */
public class GetMalfunctionDetail extends AsyncTask<String, Void, JsonObject> {

    /** Shows the pictures of the report (an empty list when it has none). */
    public interface MalfunctionImageShower {
        void initImageBanner(ArrayList<String> imageList);
    }

    private final Context mContext;
    private final List<String> mContacts;
    private final MalfunctionImageShower mShower;
    private final Button mPlay;
    private final TextView[] mFields;

    /** The mode (1: the clerk's original report) goes with the caller; the type sent decides. */
    public GetMalfunctionDetail(Context context, List<String> contacts, int mode, MalfunctionImageShower shower, Button play,
                                TextView orderCode, TextView orderTime, TextView orderType, TextView orderClass,
                                TextView orderComment, TextView postAddr, TextView postPeople, TextView postContactNum) {
        mContext = context;
        mContacts = contacts;
        mShower = shower;
        mPlay = play;
        mFields = new TextView[]{orderCode, orderTime, orderType, orderClass, orderComment, postAddr, postPeople, postContactNum};
    }

    @Override
    protected JsonObject doInBackground(String... values) {
        return MalfunctionUtilsClass.getMalfunctionDetail(values);
    }

    @Override
    protected void onPostExecute(JsonObject record) {
        if (record == null) {
            Toast.Short(mContext, R.string.no_result_respond);
            return;
        }
        String people = (text(record, "FirstName") + " " + text(record, "LastName")).trim();
        String[] values = {text(record, "MalfunctionId"), time(record, "AddTime"), text(record, "MalfunctionTypeName"),
                text(record, "MalfunctionClassName"), text(record, "Remark"), text(record, "Location"), people,
                text(record, "ContactNumber")};
        for (int i = 0; i < values.length; i++) {
            mFields[i].setText(values[i]);
        }
        mContacts.add(people);
        mContacts.add(text(record, "ContactNumber"));
        mPlay.setTag(voiceUrl(record));
        mShower.initImageBanner(imageUrls(record));
    }

    /** The first recording's URL, or null. */
    static String voiceUrl(JsonObject record) {
        for (JsonElement voice : list(record, "MalfunctionVoice")) {
            return text(voice.getAsJsonObject(), "VoiceUrl");
        }
        return null;
    }

    static ArrayList<String> imageUrls(JsonObject record) {
        ArrayList<String> urls = new ArrayList<String>();
        for (JsonElement image : list(record, "MalfunctionImage")) {
            urls.add(text(image.getAsJsonObject(), "ImageUrl"));
        }
        return urls;
    }

    private static Iterable<JsonElement> list(JsonObject record, String field) {
        return record.has(field) && record.get(field).isJsonArray() ? record.getAsJsonArray(field) : new ArrayList<JsonElement>();
    }
}
