package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports a user keeps on this device instead of uploading them at once ("not now"). Each is
 * stored as JSON under the user's id and the report's id (its own JSON when it has no id yet).
 */
public class MalfunctionLocalSrDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "malfunction_local.db";
    private static final String TABLE = "LocalMalfunction";

    private final String mUserId;

    public MalfunctionLocalSrDb(Context context, UserInterface user) {
        super(context, DB_NAME, null, 1);
        mUserId = user.getUserId();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " UserId TEXT, BuzObjId TEXT, Json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String getKey(MalfunctionBean bean, String json) {
        return bean.getMalfunctionId() == null ? json : bean.getMalfunctionId();
    }

    /**
     * Stores the report, replacing the stored copy with the same id.
     */
    public void insertBuzObj(MalfunctionBean bean) {
        String json = new Gson().toJson(bean);
        deleteBuzObj(bean);
        ContentValues values = new ContentValues();
        values.put("UserId", mUserId);
        values.put("BuzObjId", getKey(bean, json));
        values.put("Json", json);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    public void deleteBuzObj(MalfunctionBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "UserId = ? AND BuzObjId = ?",
                new String[]{mUserId, getKey(bean, new Gson().toJson(bean))});
        db.close();
    }

    /**
     * The user's stored reports, the last stored first.
     */
    public List<MalfunctionBean> readBuzObjList4Inverted() {
        List<MalfunctionBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"Json"}, "UserId = ?", new String[]{mUserId},
                null, null, "_id DESC");
        while (cursor.moveToNext()) {
            list.add(new Gson().fromJson(cursor.getString(0), MalfunctionBean.class));
        }
        cursor.close();
        db.close();
        return list;
    }
}
