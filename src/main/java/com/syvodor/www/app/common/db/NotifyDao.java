package com.syvodor.www.app.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.h;

public class NotifyDao extends a_2 {

    public static final String TABLENAME = "NOTIFY";

    /**
     * Properties of entity Notify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The leading numbers 0 to 8 match the cursor offsets used in readEntity; bindValues binds
         * the same columns one higher, e.g. msgId is offset 1 and parameter 2.
         */
        public final static h id = new h(0, Long.class, "id", true, "_id");
        public final static h msgId = new h(1, String.class, "msg_id", false, "MSG_ID");
        public final static h displayType = new h(2, String.class, "display_type", false, "DISPLAY_TYPE");
        public final static h text = new h(3, String.class, "text", false, "TEXT");
        public final static h title = new h(4, String.class, "title", false, "TITLE");
        public final static h extra = new h(5, String.class, "extra", false, "EXTRA");
        public final static h date = new h(6, long.class, "date", false, "DATE");
        public final static h read = new h(7, boolean.class, "read", false, "READ");
        public final static h userId = new h(8, String.class, "userId", false, "USER_ID");
    }


    public NotifyDao(org.greenrobot.greendao.d.a config) {
        super(config);
    }

    public NotifyDao(org.greenrobot.greendao.d.a config, NotifySession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.c.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID is UNIQUE, so a second row with the same non-null msgId breaks the constraint,
        // while SQLite lets several NULL msgIds coexist. DATE and READ are NOT NULL and are always
        // bound from primitives.
        db.a("CREATE TABLE " + constraint + "\"NOTIFY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT UNIQUE ," + // 1: msgId
                "\"DISPLAY_TYPE\" TEXT," + // 2: displayType
                "\"TEXT\" TEXT," + // 3: text
                "\"TITLE\" TEXT," + // 4: title
                "\"EXTRA\" TEXT," + // 5: extra
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"READ\" INTEGER NOT NULL ," + // 7: read
                "\"USER_ID\" TEXT);"); // 8: userId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.c.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY\"";
        db.a(sql);
    }

    // Untyped overrides of the base DAO; each casts to Notify and delegates to the typed method.

    @Override
    protected Object a(Object entity, long rowId) {
        return assignKey((Notify) entity, rowId);
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (Notify) entity, offset);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Notify) entity);
    }

    @Override
    protected void a(org.greenrobot.greendao.c.c databaseStatement, Object entity) {
        bindValues(databaseStatement, (Notify) entity);
    }

    @Override
    public boolean a(Object entity) {
        return hasKey((Notify) entity);
    }

    @Override
    public Object b(Object entity) {
        return getKey((Notify) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /**
     * Binds the given Entity's values to the given statement.
     */
    protected final void bindValues(org.greenrobot.greendao.c.c databaseStatement, Notify entity) {
        databaseStatement.d();

        Long id = entity.getId();
        if (id != null) {
            databaseStatement.a(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            databaseStatement.a(2, msgId);
        }

        String displayType = entity.getDisplayType();
        if (displayType != null) {
            databaseStatement.a(3, displayType);
        }

        String text = entity.getText();
        if (text != null) {
            databaseStatement.a(4, text);
        }

        String title = entity.getTitle();
        if (title != null) {
            databaseStatement.a(5, title);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            databaseStatement.a(6, extra);
        }
        databaseStatement.a(7, entity.getDate());
        databaseStatement.a(8, entity.isRead() ? 1L : 0L);

        String userId = entity.getUserId();
        if (userId != null) {
            databaseStatement.a(9, userId);
        }
    }

    /**
     * Binds the given Entity's values to the given SQLite statement.
     */
    protected final void bindValues(SQLiteStatement stmt, Notify entity) {
        // Clearing first matters because null fields are skipped below: without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String displayType = entity.getDisplayType();
        if (displayType != null) {
            stmt.bindString(3, displayType);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getDate());
        // READ holds 1 or 0 and is read back in readEntity with getShort != 0.
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
    }

    /**
     * Reads the primary key from the cursor row starting at the given offset.
     */
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding _id; the other fields follow at offset + 1 to offset
        // + 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the cursor row starting at the given offset.
     */
    public Notify readEntity(Cursor cursor, int offset) {
        // Argument order matches both the column order and the nine-argument Notify constructor,
        // so a new column has to be added in all three places. date and read skip the null check
        // because their columns are NOT NULL.
        Notify entity = new Notify( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
                cursor.getLong(offset + 6), // date
                cursor.getShort(offset + 7) != 0, // read
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)// userId
        );
        return entity;
    }

    /**
     * Fills the given entity from the cursor row starting at the given offset.
     */
    public void readEntity(Cursor cursor, Notify entity, int offset) {
        // Overwrites every field, including setting id to null when _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setRead(cursor.getShort(offset + 7) != 0);
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Stores the row id of an inserted entity as its id.
     */
    protected final Long assignKey(Notify entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY is the rowid, so the returned row id is the new _id.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Notify entity) {
        // Accepts a null entity and then returns null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; false means the entity has not received an id yet.
     */
    public boolean hasKey(Notify entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean a() {
        return true;
    }

}
