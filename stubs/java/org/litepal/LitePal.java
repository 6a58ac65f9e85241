// Stand-in for the LitePal ORM (not served): a small ORM over android.database.sqlite, driven by
// assets/litepal.xml (dbname, version, <list><mapping class=.../>). Values go in as SQL
// parameters; condition strings pass through as given.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * When litepal.xml has no dbname this stub falls back to litepal.db and, with no version, to 1,
 * whereas LitePal refuses a missing dbname with an exception.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        if (helper != null) helper.close();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) helper = openHelper();
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper openHelper() {
        String name = "litepal";
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(context.getAssets().open("litepal.xml"), "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) name = value;
                else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                else if ("mapping".equals(parser.getName())) classes.add(Class.forName(parser.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml", e);
        }
        return new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) db.execSQL(Mapping.createSql(c));
            }

            /** Adds tables of newly mapped classes; existing tables stay as they are. */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions, null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(null, column);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** conditions: a where clause followed by its arguments, e.g. "name = ?", name. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(Mapping.table(modelClass), values, clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(Mapping.table(modelClass), null, clause(conditions),
                args(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) list.add(Mapping.load(cursor, modelClass));
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
