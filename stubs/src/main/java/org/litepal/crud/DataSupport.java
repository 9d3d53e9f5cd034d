/*
 * Stand-in for DataSupport of LitePal (org.litepal), which no registry serves at the versions
 * tried: save() keeps a copy of a record (as JSON) in an in-memory table of its class for the life
 * of the process; findFirst returns a copy of the first record and deleteAll empties the table.
 */
package org.litepal.crud;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    private static final Map<Class<?>, List<String>> TABLES = new HashMap<>();
    private static final Gson GSON = new Gson();
    private transient int mRow = -1;

    public synchronized boolean save() {
        List<String> table = table(getClass());
        if (mRow < 0 || mRow >= table.size()) {
            mRow = table.size();
            table.add(GSON.toJson(this));
        } else {
            table.set(mRow, GSON.toJson(this));
        }
        return true;
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<String> table = table(modelClass);
        if (table.isEmpty()) return null;
        T t = GSON.fromJson(table.get(0), modelClass);
        ((DataSupport) t).mRow = 0;
        return t;
    }

    public static synchronized int deleteAll(Class<?> modelClass) {
        List<String> table = table(modelClass);
        int n = table.size();
        table.clear();
        return n;
    }

    private static List<String> table(Class<?> c) {
        List<String> t = TABLES.get(c);
        if (t == null) TABLES.put(c, t = new ArrayList<>());
        return t;
    }
}
