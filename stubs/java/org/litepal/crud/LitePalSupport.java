// Stand-in for the LitePal ORM (not served): base class of the mapped models.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.Mapping;

public class LitePalSupport {
    private long id;

    public long getId() {
        return id;
    }

    /** Inserts the row, or updates it when this model was saved or loaded before. */
    public boolean save() {
        ContentValues values = Mapping.values(this);
        String table = Mapping.table(getClass());
        if (id > 0) return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        long row = LitePal.getDatabase().insert(table, null, values);
        if (row == -1) return false;
        id = row;
        return true;
    }

    public int delete() {
        if (id <= 0) return 0;
        int rows = LitePal.getDatabase().delete(Mapping.table(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return rows;
    }
}
