/*
 * Maps Notify to the NOTIFY table through greenDAO: it declares the columns, creates and drops the
 * table, binds entity fields into statements and reads rows back. Four places share one column
 * order: the Properties ordinals, the CREATE TABLE statement, the 1-based bind indices (ordinal +
 * 1) and the 0-based cursor offsets (offset + ordinal). Changing a column means changing all four
 * together.
 */
package com.syvodor.www.app.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotifyDao extends AbstractDao<Notify, Long> {

    /**
     * Must match the quoted "NOTIFY" name in the SQL strings below.
     */
    public static final String TABLENAME = "NOTIFY";

    /**
     * Properties of entity Notify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in column _id. For example, title has ordinal 4, so it is
         * bound at index 5 and read at offset + 4.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property msgId = new Property(1, String.class, "msg_id", false, "MSG_ID");
        public final static Property displayType = new Property(2, String.class, "display_type", false, "DISPLAY_TYPE");
        public final static Property text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property date = new Property(6, long.class, "date", false, "DATE");
        public final static Property read = new Property(7, boolean.class, "read", false, "READ");
        public final static Property userId = new Property(8, String.class, "userId", false, "USER_ID");
    }


    public NotifyDao(DaoConfig config) {
        super(config);
    }

    public NotifyDao(DaoConfig config, NotifySession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it, a second
        // create fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID is UNIQUE, so inserting a second row with the same message id fails.
        // NotifyManager.save therefore looks the id up first. DATE and READ are NOT NULL to match
        // the primitive fields, and READ holds 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the given Entity's values to the given statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, Notify entity) {
        // Bindings are cleared first because a null field below is simply not bound. Without
        // clearing, a value from the previous entity would stay in that slot instead of NULL.
        databaseStatement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound (NULL), so SQLite assigns the next AUTOINCREMENT value.
            databaseStatement.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            databaseStatement.bindString(2, msgId);
        }

        String displayType = entity.getDisplayType();
        if (displayType != null) {
            databaseStatement.bindString(3, displayType);
        }

        String text = entity.getText();
        if (text != null) {
            databaseStatement.bindString(4, text);
        }

        String title = entity.getTitle();
        if (title != null) {
            databaseStatement.bindString(5, title);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            databaseStatement.bindString(6, extra);
        }
        // Date and read are primitives, so they are always bound; read becomes 1L or 0L.
        databaseStatement.bindLong(7, entity.getDate());
        databaseStatement.bindLong(8, entity.isRead() ? 1L : 0L);

        String userId = entity.getUserId();
        if (userId != null) {
            databaseStatement.bindString(9, userId);
        }
    }

    /**
     * Binds the given Entity's values to the given SQLite statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Notify entity) {
        // Does the same mapping as the DatabaseStatement version above but for a raw
        // SQLiteStatement, so both methods must keep the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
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
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
    }

    /**
     * Reads the primary key from the cursor row starting at the given offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row's columns start after other columns in the cursor; every index
        // is relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the cursor row starting at the given offset.
     */
    @Override
    public Notify readEntity(Cursor cursor, int offset) {
        // Arguments follow the nine-argument constructor order, so userId at offset + 8 comes
        // after date and read. Read is taken with getShort and is true for any nonzero value. Date
        // and read are read without null checks because their columns are NOT NULL.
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
    @Override
    public void readEntity(Cursor cursor, Notify entity, int offset) {
        // Uses the same offsets as the readEntity above, but fills an existing instance instead of
        // creating one.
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
    @Override
    protected final Long updateKeyAfterInsert(Notify entity, long rowId) {
        // Writes the new row id back into the entity, so later update or delete calls on the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notify entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notify entity) {
        // Unlike getKey, this does not check the entity itself for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }

}
