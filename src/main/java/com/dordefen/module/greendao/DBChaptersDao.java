/*
 * Maps DBChapters objects to rows of the DBCHAPTERS table for greenDAO's AbstractDao, which calls
 * these hooks. bindValues copies an entity's fields into an insert or update statement. readKey
 * and the two readEntity methods turn a cursor row into a key or an entity. updateKeyAfterInsert
 * and getKey keep the object's chapterId in step with its row. Every hook relies on one column
 * order: the Properties ordinals, the CREATE TABLE order, the cursor offsets and the statement
 * parameter numbers less one must match column for column. DaoMaster calls the static createTable
 * and dropTable when it builds or clears the schema.
 */
package com.dordefen.module.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCHAPTERS".
 */
public class DBChaptersDao extends AbstractDao<DBChapters, Long> {

    /**
     * This is the table name as greenDAO sees it; the SQL in createTable and dropTable spells the
     * same name out separately.
     */
    public static final String TABLENAME = "DBCHAPTERS";

    /**
     * Properties of entity DBChapters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, equal to the column's index in the
         * table and its offset in readEntity. The fourth argument marks the primary key and is
         * true only for ChapterId.
         */
        public final static Property ChapterId = new Property(0, long.class, "chapterId", true, "CHAPTER_ID");
        public final static Property SeriesId = new Property(1, Long.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesName = new Property(2, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeriesPic = new Property(3, String.class, "seriesPic", false, "SERIES_PIC");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterPic = new Property(5, String.class, "chapterPic", false, "CHAPTER_PIC");
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property CurrentTotal = new Property(7, Integer.class, "currentTotal", false, "CURRENT_TOTAL");
        public final static Property CurrentNum = new Property(8, Integer.class, "currentNum", false, "CURRENT_NUM");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property SeriesCount = new Property(10, Integer.class, "seriesCount", false, "SERIES_COUNT");
        public final static Property NextId = new Property(11, Integer.class, "nextId", false, "NEXT_ID");
        public final static Property PreId = new Property(12, Integer.class, "preId", false, "PRE_ID");
        public final static Property IsPaging = new Property(13, Integer.class, "isPaging", false, "IS_PAGING");
    }

    public DBChaptersDao(DaoConfig config) {
        super(config);
    }

    public DBChaptersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing DBCHAPTERS table makes execSQL throw;
        // DaoMaster.OpenHelper passes false from onCreate, which runs for a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the row id;
        // every other column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCHAPTERS\" (" + //
                "\"CHAPTER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: chapterId
                "\"SERIES_ID\" INTEGER," + // 1: seriesId
                "\"SERIES_NAME\" TEXT," + // 2: seriesName
                "\"SERIES_PIC\" TEXT," + // 3: seriesPic
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"CHAPTER_PIC\" TEXT," + // 5: chapterPic
                "\"STATE\" INTEGER," + // 6: state
                "\"CURRENT_TOTAL\" INTEGER," + // 7: currentTotal
                "\"CURRENT_NUM\" INTEGER," + // 8: currentNum
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"SERIES_COUNT\" INTEGER," + // 10: seriesCount
                "\"NEXT_ID\" INTEGER," + // 11: nextId
                "\"PRE_ID\" INTEGER," + // 12: preId
                "\"IS_PAGING\" INTEGER);"); // 13: isPaging
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the drop succeeds even on a database where the table was never made.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCHAPTERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChapters entity) {
        // Clears earlier values, so a parameter skipped below for a null field binds as NULL
        // rather than a value left from an earlier use of the statement.
        stmt.clearBindings();
        // Parameter numbers start at 1, one above the property ordinal: chapterId (ordinal 0) is
        // parameter 1 and isPaging (ordinal 13) is parameter 14. The key is bound with no null
        // check.
        stmt.bindLong(1, entity.getChapterId());
 
        Long seriesId = entity.getSeriesId();
        // Each nullable field is bound only when it is set; for example, a null seriesId leaves
        // parameter 2 unbound, which stores NULL in SERIES_ID.
        if (seriesId != null) {
            stmt.bindLong(2, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }
 
        String seriesPic = entity.getSeriesPic();
        if (seriesPic != null) {
            stmt.bindString(4, seriesPic);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String chapterPic = entity.getChapterPic();
        if (chapterPic != null) {
            stmt.bindString(6, chapterPic);
        }
 
        Integer state = entity.getState();
        // Integer fields also go through bindLong; SQLite stores both kinds as INTEGER, and
        // readEntity narrows them back with getInt.
        if (state != null) {
            stmt.bindLong(7, state);
        }
 
        Integer currentTotal = entity.getCurrentTotal();
        if (currentTotal != null) {
            stmt.bindLong(8, currentTotal);
        }
 
        Integer currentNum = entity.getCurrentNum();
        if (currentNum != null) {
            stmt.bindLong(9, currentNum);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Integer seriesCount = entity.getSeriesCount();
        if (seriesCount != null) {
            stmt.bindLong(11, seriesCount);
        }
 
        Integer nextId = entity.getNextId();
        if (nextId != null) {
            stmt.bindLong(12, nextId);
        }
 
        Integer preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(13, preId);
        }
 
        Integer isPaging = entity.getIsPaging();
        if (isPaging != null) {
            stmt.bindLong(14, isPaging);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChapters entity) {
        // Binds the same way as the DatabaseStatement overload, but for the platform statement
        // type. A column added to one overload must be added to the other at the same number.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterId());
 
        Long seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindLong(2, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }
 
        String seriesPic = entity.getSeriesPic();
        if (seriesPic != null) {
            stmt.bindString(4, seriesPic);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String chapterPic = entity.getChapterPic();
        if (chapterPic != null) {
            stmt.bindString(6, chapterPic);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(7, state);
        }
 
        Integer currentTotal = entity.getCurrentTotal();
        if (currentTotal != null) {
            stmt.bindLong(8, currentTotal);
        }
 
        Integer currentNum = entity.getCurrentNum();
        if (currentNum != null) {
            stmt.bindLong(9, currentNum);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Integer seriesCount = entity.getSeriesCount();
        if (seriesCount != null) {
            stmt.bindLong(11, seriesCount);
        }
 
        Integer nextId = entity.getNextId();
        if (nextId != null) {
            stmt.bindLong(12, nextId);
        }
 
        Integer preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(13, preId);
        }
 
        Integer isPaging = entity.getIsPaging();
        if (isPaging != null) {
            stmt.bindLong(14, isPaging);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from this entity's first column, with no isNull check because
        // CHAPTER_ID is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public DBChapters readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row with other columns
        // in front still maps. Each nullable column is tested with isNull first, because getInt
        // and getLong cannot report NULL and would hide the difference.
        DBChapters entity = new DBChapters( //
            cursor.getLong(offset + 0), // chapterId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // seriesId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesPic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterPic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // currentTotal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // currentNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // seriesCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // nextId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // preId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // isPaging
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBChapters entity, int offset) {
        // Fills an existing object from the row instead of creating one, setting every field so
        // none of the object's earlier values remain.
        entity.setChapterId(cursor.getLong(offset + 0));
        entity.setSeriesId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSeriesName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCurrentTotal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCurrentNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSeriesCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNextId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPreId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsPaging(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBChapters entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert; because CHAPTER_ID is the row
        // id alias, this is the chapter id the row was stored under.
        entity.setChapterId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBChapters entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChapters entity) {
        // Any call throws; with a long key there is no unset state for this check to detect.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
