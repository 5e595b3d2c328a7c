/*
 * Hands out readable or writable SQLite databases from one lazily built open helper, and closes
 * that helper six seconds after its last use. Each getter bumps a counter and cancels any pending
 * close. Callers then call closeDatabaseLater, which posts a main-thread message stamped with the
 * counter's current value. That message closes the helper only if no getter ran since, so
 * back-to-back operations keep the database open.
 */
package com.dordefen.module.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class DatabaseMan  {
    private static final int WHAT_CLOSE_DB_LATER = 0xFFFFF;
    private static final int CLOSE_DB_LATER_MS = 6000;

    /** Bumped by every getter call; a delayed close only runs if no getter call came after it was scheduled. */
    private int mCloseToken;

    protected Context context;

    DatabaseMan(Context context) {
        this.context = context;
    }

    SQLiteOpenHelper mDbHelper;

    private synchronized SQLiteOpenHelper getDbOpenHelper() {
        if (mDbHelper == null) {
            mDbHelper = buildDbHelper(context);
        }
        return mDbHelper;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Taken under the same lock the getters use. A message that was already dequeued when
            // a getter ran still holds the old token, for example posted with 5 while the getter
            // moved the counter to 6, so it closes nothing.
            synchronized (DatabaseMan.this) {
                if (msg.arg1 == mCloseToken) {
                    doCloseDatabase();
                }
            }
        }
    };

    protected SQLiteDatabase getWritableDb() {
        try {
            synchronized (this) {
                mCloseToken++;
                mHandler.removeMessages(WHAT_CLOSE_DB_LATER);
                return getDbOpenHelper().getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected SQLiteDatabase getReadableDb() {
        try {
            synchronized (this) {
                mCloseToken++;
                mHandler.removeMessages(WHAT_CLOSE_DB_LATER);
                return getDbOpenHelper().getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 延时关闭db
     */
    protected void closeDatabaseLater() {
        synchronized (this) {
            mHandler.removeMessages(WHAT_CLOSE_DB_LATER);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_CLOSE_DB_LATER, mCloseToken, 0), CLOSE_DB_LATER_MS);
        }
    }

    private void doCloseDatabase() {
        if (mDbHelper != null) {
            try {
                mDbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract SQLiteOpenHelper buildDbHelper(Context context);
}
