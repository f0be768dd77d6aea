package com.syvodor.www.app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.c.f;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class NotifyDaoMaster extends org.greenrobot.greendao.b_2 {
  /**
   * Raising this sends existing databases through NotifyDevOpenHelper's upgrade, which drops
   * NOTIFY and every stored notification with it.
   */
  public static final int SCHEMA_VERSION = 1;

  @Override
  public c_2 b() {
    return newSession();
  }

  @Override
  public c_2 b(IdentityScopeType type) {
    return newSession(type);
  }

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(org.greenrobot.greendao.c.a db, boolean ifNotExists) {
    NotifyDao.createTable(db, ifNotExists);
  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(org.greenrobot.greendao.c.a db, boolean ifExists) {
    NotifyDao.dropTable(db, ifExists);
  }

  public static NotifySession newDevSession(Context context, String name) {
    org.greenrobot.greendao.c.a db = new NotifyDevOpenHelper(context, name).a();
    NotifyDaoMaster daoMaster = new NotifyDaoMaster(db);
    return daoMaster.newSession();
  }

  public NotifyDaoMaster(SQLiteDatabase db) {
    this(new f(db));
  }

  public NotifyDaoMaster(org.greenrobot.greendao.c.a db) {
    super(db, SCHEMA_VERSION);
    a(NotifyDao.class);
  }

  public NotifySession newSession() {
    return new NotifySession(b_3, IdentityScopeType.Session, d);
  }

  public NotifySession newSession(IdentityScopeType type) {
    return new NotifySession(b_3, type, d);
  }

  /**
   * Creates all tables through {@link #createAllTables} when the database is created.
   */
  public static abstract class NotifyOpenHelper extends org.greenrobot.greendao.c.b {
    public NotifyOpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    public NotifyOpenHelper(Context context, String name,
        SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void a(org.greenrobot.greendao.c.a db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes ifNotExists false, so the table must be absent; the upgrade path drops it before
      // calling here.
      createAllTables(db, false);
    }
  }

  /** WARNING: Drops all tables on upgrade! */
  public static class NotifyDevOpenHelper extends NotifyOpenHelper {
    public NotifyDevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public NotifyDevOpenHelper(Context context, String name,
        SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void a(org.greenrobot.greendao.c.a db, int oldVersion, int newVersion) {
      Log.i("greenDAO",
          "Upgrading schema from version " + oldVersion + " to " + newVersion
              + " by dropping all tables");
      // Drops with IF EXISTS so the upgrade still succeeds when NOTIFY is missing, then recreates
      // it through a(db) above; all rows are lost.
      dropAllTables(db, true);
      a(db);
    }
  }
}
