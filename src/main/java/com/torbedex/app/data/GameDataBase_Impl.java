/*
 * Room database implementation with a single table, gameData_model, keyed by its text column
 * gameKey. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates that schema at version 1, forwarding lifecycle events to every registered callback.
 * The invalidation tracker watches the same table. gameDataDao lazily builds one shared DAO, and
 * clearAllTables empties the table inside a transaction and then checkpoints and compacts the
 * file.
 */
package com.torbedex.app.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GameDataBase_Impl extends GameDataBase {
    /**
     * This field is volatile so that the unsynchronized fast-path read in gameDataDao sees a fully
     * constructed DAO once another thread has set it.
     */
    private volatile GameDataDao _gameDataDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        // There are no shadow tables or views, hence the empty maps. gameData_model is the only
        // table tracked for change notifications.
        return new InvalidationTracker(this, hashMap, new HashMap<String, Set<String>>(0), "gameData_model");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed here is the schema version. The two hashes passed after the delegate are
        // checked against the value stored in room_master_table to decide whether the file on disk
        // matches this schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // All five columns are NOT NULL text, so inserting a model with any null field
                // fails with a constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gameData_model` (`gameKey` TEXT NOT NULL, `statusSHA` TEXT NOT NULL, `categorySHA` TEXT NOT NULL, `statusData` TEXT NOT NULL, `optionData` TEXT NOT NULL, PRIMARY KEY(`gameKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records this schema's identity hash in the row with fixed id 42, which Room
                // reads back on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5db72290f37da426db94d15476714ecd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This runs during destructive migration, and each callback is notified only after
                // the table has been dropped.
                _db.execSQL("DROP TABLE IF EXISTS `gameData_model`");
                if (GameDataBase_Impl.this.mCallbacks != null) {
                    int _size = GameDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) GameDataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (GameDataBase_Impl.this.mCallbacks != null) {
                    int _size = GameDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) GameDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored first, so the invalidation tracker initialized
                // next is bound to this same connection before user callbacks run.
                GameDataBase_Impl.this.mDatabase = _db;
                GameDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (GameDataBase_Impl.this.mCallbacks != null) {
                    int _size = GameDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) GameDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room drops its FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // This is the expected column set. Every column is text and not null, and the
                // fourth argument gives the primary-key position: 1 for gameKey and 0 for the
                // others.
                HashMap<String, TableInfo.Column> _columnsGameDataModel = new HashMap<>(5);
                _columnsGameDataModel.put("gameKey", new TableInfo.Column("gameKey", "TEXT", true, 1, null, 1));
                _columnsGameDataModel.put("statusSHA", new TableInfo.Column("statusSHA", "TEXT", true, 0, null, 1));
                _columnsGameDataModel.put("categorySHA", new TableInfo.Column("categorySHA", "TEXT", true, 0, null, 1));
                _columnsGameDataModel.put("statusData", new TableInfo.Column("statusData", "TEXT", true, 0, null, 1));
                _columnsGameDataModel.put("optionData", new TableInfo.Column("optionData", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected, so these empty sets must also match
                // what the live table reports.
                TableInfo _infoGameDataModel = new TableInfo("gameData_model", _columnsGameDataModel, new HashSet(0), new HashSet(0));
                TableInfo _existingGameDataModel = TableInfo.read(_db, "gameData_model");
                // If the live table differs, for example by a missing column or a different
                // nullability, validation fails with a message showing both the expected and the
                // found schema.
                if (_infoGameDataModel.equals(_existingGameDataModel)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "gameData_model(com.torbedex.app.data.GameDataModel).\n Expected:\n" + _infoGameDataModel + "\n Found:\n" + _existingGameDataModel);
            }
        }, "5db72290f37da426db94d15476714ecd", "13d2cbfad7d8e7f436b57d60be38953d");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(openHelper);
        // The configured factory builds the SQLite helper with the database name and this Room
        // helper as its callback. That is how the delegate methods above run on create, upgrade
        // and open.
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    public void clearAllTables() {
        // The assert throws when called on the main thread, because this work blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `gameData_model`");
            super.setTransactionSuccessful();
        } finally {
            // After the transaction ends, a full WAL checkpoint moves the log into the main file.
            // VACUUM runs only when no outer transaction is open, because SQLite refuses VACUUM
            // inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GameDataDao gameDataDao() {
        GameDataDao gameDataDao;
        // This is double-checked locking. The volatile read skips the lock once the DAO exists,
        // and the second check inside the lock stops two racing threads from each creating one.
        if (this._gameDataDao != null) {
            return this._gameDataDao;
        }
        synchronized (this) {
            if (this._gameDataDao == null) {
                this._gameDataDao = new GameDataDao_Impl(this);
            }
            gameDataDao = this._gameDataDao;
        }
        return gameDataDao;
    }
}
