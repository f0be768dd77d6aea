/*
 * Top-level greenDAO object for the notification database. It registers NotifyDao under schema
 * version 1 and creates NotifySession objects that share its database and DAO configuration. Its
 * open helpers create the table when a database file is first created. NotifyDevOpenHelper handles
 * any version change by dropping and recreating the table.
 */
package com.syvodor.www.app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class NotifyDaoMaster extends AbstractDaoMaster {
  /**
   * Passed both to the master and to the open helpers. Raising it makes
   * NotifyDevOpenHelper.onUpgrade run, which deletes all stored notifications.
   */
  public static final int SCHEMA_VERSION = 1;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    NotifyDao.createTable(db, ifNotExists);
  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    NotifyDao.dropTable(db, ifExists);
  }

  public static NotifySession newDevSession(Context context, String name) {
    // Opening the writable database runs onCreate for a new file, so the table exists before the
    // session is returned.
    Database db = new NotifyDevOpenHelper(context, name).getWritableDb();
    NotifyDaoMaster daoMaster = new NotifyDaoMaster(db);
    return daoMaster.newSession();
  }

  /**
   * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase so the other constructor can
   * take it.
   */
  public NotifyDaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public NotifyDaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    // Registration builds the DaoConfig that NotifySession later looks up and clones; without it,
    // that lookup would find nothing.
    registerDaoClass(NotifyDao.class);
  }

  @Override
  public NotifySession newSession() {
    // The default session uses the Session identity scope.
    return new NotifySession(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public NotifySession newSession(IdentityScopeType type) {
    return new NotifySession(db, type, daoConfigMap);
  }

  /**
   * Creates all tables through {@link #createAllTables} when the database is created.
   */
  public static abstract class NotifyOpenHelper extends DatabaseOpenHelper {
    public NotifyOpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    public NotifyOpenHelper(Context context, String name,
        SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes false, so a plain CREATE TABLE runs; this relies on onCreate running only for a
      // newly created database.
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
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO",
          "Upgrading schema from version " + oldVersion + " to " + newVersion
              + " by dropping all tables");
      // Drops with IF EXISTS so the upgrade still succeeds when NOTIFY is missing, then recreates
      // it through onCreate(db) above; all rows are lost.
      dropAllTables(db, true);
      onCreate(db);
    }
  }
}
