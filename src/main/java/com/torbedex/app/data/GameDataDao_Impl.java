/*
 * Room DAO implementation for gameData_model. insert writes a GameDataModel in its own transaction
 * using INSERT OR REPLACE, and getByGameKey reads one row back by primary key. Both paths map the
 * model's gameKey, gameName, category, providerId and iconUrl properties onto the columns gameKey,
 * statusSHA, categorySHA, statusData and optionData, in that order.
 */
package com.torbedex.app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameDataDao_Impl implements GameDataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GameDataModel> __insertionAdapterOfGameDataModel;

    public GameDataDao_Impl(final RoomDatabase __db2) {
        this.__db = __db2;
        // The insertion adapter prepares its statement once and rebinds it for each model it
        // writes.
        this.__insertionAdapterOfGameDataModel = new EntityInsertionAdapter<GameDataModel>(__db2) {
            @Override
            public String createQuery() {
                // Because of OR REPLACE, inserting an existing gameKey overwrites that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `gameData_model` (`gameKey`,`statusSHA`,`categorySHA`,`statusData`,`optionData`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDataModel value) {
                if (value.getGameKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGameKey());
                }
                if (value.getGameName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGameName());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getProviderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProviderId());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIconUrl());
                }
            }
        };
        new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "DELETE FROM gameData_model";
            }
        };
    }

    @Override
    public void insert(GameDataModel loginAccount) {
        // Room's guard against issuing this blocking call from within a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Wrapping the insert in a transaction makes it all-or-nothing. If insert throws,
        // setTransactionSuccessful is never reached, and endTransaction in finally rolls back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGameDataModel.insert(loginAccount);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public GameDataModel getByGameKey(String key) {
        // acquire hands out a pooled query object sized for one argument, and the finally block
        // below must release it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gameData_model WHERE gameKey = ?", 1);
        // A null key binds NULL, and gameKey = NULL is never true in SQL, so no row matches and
        // the method returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        GameDataModel gameDataModel = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up by name and the lookup throws if a column is absent, so
            // the column order of SELECT * does not matter.
            int _cursorIndexOfGameKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gameKey");
            int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusSHA");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySHA");
            int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusData");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "optionData");
            // Only the first row is read. gameKey is the primary key, so at most one row exists,
            // and when none matches the method returns null.
            if (_cursor.moveToFirst()) {
                GameDataModel _result = new GameDataModel();
                _result.setGameKey(_cursor.getString(_cursorIndexOfGameKey));
                _result.setGameName(_cursor.getString(_cursorIndexOfGameName));
                _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _result.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
                _result.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
                gameDataModel = _result;
            }
            return gameDataModel;
        } finally {
            // The cursor is closed and the query object returned to its pool even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
