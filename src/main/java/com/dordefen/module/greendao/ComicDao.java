/*
 * Maps Comic objects to rows of the SQLite table COMIC and back for greenDAO's AbstractDao, using
 * seriesId as the Long key. One column order is shared by the Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind positions (ordinal plus one) and the cursor offsets (offset
 * plus ordinal), so adding or moving a column means changing all of them together. Nullable values
 * are left unbound on write and read back as null, and booleans are stored as INTEGER 1 or 0.
 * After an insert, the generated row id is written back into the entity as its key.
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
 * DAO for table "COMIC".
*/
public class ComicDao extends AbstractDao<Comic, Long> {

    /**
     * Table name string; createTable and dropTable write the quoted name out literally rather than
     * using this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "COMIC";

    /**
     * Properties of entity Comic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Each ordinal equals the column's
         * position in createTable and its offset in readEntity, and is one less than its bind
         * index.
         */
        public final static Property SeriesId = new Property(0, Long.class, "seriesId", true, "SERIES_ID");
        public final static Property SeriesName = new Property(1, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeriesDesc = new Property(2, String.class, "seriesDesc", false, "SERIES_DESC");
        public final static Property SeriesPic = new Property(3, String.class, "seriesPic", false, "SERIES_PIC");
        public final static Property SeriesCount = new Property(4, Integer.class, "seriesCount", false, "SERIES_COUNT");
        /**
         * IsRead and ReadTime use primitive types to match their NOT NULL columns, so they are
         * always bound and are read without a null check; every other property is boxed and may be
         * null.
         */
        public final static Property IsRead = new Property(5, boolean.class, "isRead", false, "IS_READ");
        public final static Property ReadTime = new Property(6, long.class, "readTime", false, "READ_TIME");
        public final static Property IsSeries = new Property(7, Boolean.class, "isSeries", false, "IS_SERIES");
        public final static Property ChapterPic = new Property(8, String.class, "chapterPic", false, "CHAPTER_PIC");
        public final static Property ChapterNumber = new Property(9, Integer.class, "chapterNumber", false, "CHAPTER_NUMBER");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterId = new Property(11, Long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ReadImageId = new Property(12, Long.class, "readImageId", false, "READ_IMAGE_ID");
        public final static Property UpdatesTime = new Property(13, String.class, "updatesTime", false, "UPDATES_TIME");
        public final static Property IsCollected = new Property(14, Boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property CollectTime = new Property(15, Long.class, "collectTime", false, "COLLECT_TIME");
        public final static Property IsSeriesEnd = new Property(16, Boolean.class, "isSeriesEnd", false, "IS_SERIES_END");
        public final static Property Pviews = new Property(17, Long.class, "pviews", false, "PVIEWS");
        public final static Property Comments = new Property(18, Long.class, "comments", false, "COMMENTS");
        public final static Property Attentions = new Property(19, Long.class, "attentions", false, "ATTENTIONS");
    }


    /**
     * Both constructors pass their arguments straight to AbstractDao; the second one also passes
     * the DaoSession this DAO belongs to.
     */
    public ComicDao(DaoConfig config) {
        super(config);
    }
    
    public ComicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "COMIC", so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SERIES_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row
        // id. Inserting with it unbound (NULL) lets SQLite assign the next id, which
        // updateKeyAfterInsert then copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC\" (" + //
                "\"SERIES_ID\" INTEGER PRIMARY KEY ," + // 0: seriesId
                "\"SERIES_NAME\" TEXT," + // 1: seriesName
                "\"SERIES_DESC\" TEXT," + // 2: seriesDesc
                "\"SERIES_PIC\" TEXT," + // 3: seriesPic
                "\"SERIES_COUNT\" INTEGER," + // 4: seriesCount
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"READ_TIME\" INTEGER NOT NULL ," + // 6: readTime
                "\"IS_SERIES\" INTEGER," + // 7: isSeries
                "\"CHAPTER_PIC\" TEXT," + // 8: chapterPic
                "\"CHAPTER_NUMBER\" INTEGER," + // 9: chapterNumber
                "\"CHAPTER_NAME\" TEXT," + // 10: chapterName
                "\"CHAPTER_ID\" INTEGER," + // 11: chapterId
                "\"READ_IMAGE_ID\" INTEGER," + // 12: readImageId
                "\"UPDATES_TIME\" TEXT," + // 13: updatesTime
                "\"IS_COLLECTED\" INTEGER," + // 14: isCollected
                "\"COLLECT_TIME\" INTEGER," + // 15: collectTime
                "\"IS_SERIES_END\" INTEGER," + // 16: isSeriesEnd
                "\"PVIEWS\" INTEGER," + // 17: pviews
                "\"COMMENTS\" INTEGER," + // 18: comments
                "\"ATTENTIONS\" INTEGER);"); // 19: attentions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS "COMIC", so dropping a
        // table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Comic entity) {
        // Clears values left on this statement by the previous entity. Without it, a null field,
        // which is simply not bound below, would keep whatever value was last bound at that index
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // Positions are 1-based, one more than the Properties ordinal: seriesId (ordinal 0) binds
        // at 1 and attentions (ordinal 19) at 20. A null seriesId leaves position 1 unbound, so
        // SQLite generates the key on insert.
        Long seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindLong(1, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(2, seriesName);
        }
 
        String seriesDesc = entity.getSeriesDesc();
        if (seriesDesc != null) {
            stmt.bindString(3, seriesDesc);
        }
 
        String seriesPic = entity.getSeriesPic();
        if (seriesPic != null) {
            stmt.bindString(4, seriesPic);
        }
 
        Integer seriesCount = entity.getSeriesCount();
        if (seriesCount != null) {
            // The Integer widens to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(5, seriesCount);
        }
        // Primitive fields are always bound: true becomes 1, false becomes 0, and readTime is
        // bound as it is.
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getReadTime());
 
        Boolean isSeries = entity.getIsSeries();
        if (isSeries != null) {
            // A boxed Boolean is bound as 1 or 0 only when it is set; a null one stays unbound, is
            // stored as NULL, and readEntity turns it back into null.
            stmt.bindLong(8, isSeries ? 1L: 0L);
        }
 
        String chapterPic = entity.getChapterPic();
        if (chapterPic != null) {
            stmt.bindString(9, chapterPic);
        }
 
        Integer chapterNumber = entity.getChapterNumber();
        if (chapterNumber != null) {
            stmt.bindLong(10, chapterNumber);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
 
        Long chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(12, chapterId);
        }
 
        Long readImageId = entity.getReadImageId();
        if (readImageId != null) {
            stmt.bindLong(13, readImageId);
        }
 
        String updatesTime = entity.getUpdatesTime();
        if (updatesTime != null) {
            stmt.bindString(14, updatesTime);
        }
 
        Boolean isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindLong(15, isCollected ? 1L: 0L);
        }
 
        Long collectTime = entity.getCollectTime();
        if (collectTime != null) {
            stmt.bindLong(16, collectTime);
        }
 
        Boolean isSeriesEnd = entity.getIsSeriesEnd();
        if (isSeriesEnd != null) {
            stmt.bindLong(17, isSeriesEnd ? 1L: 0L);
        }
 
        Long pviews = entity.getPviews();
        if (pviews != null) {
            stmt.bindLong(18, pviews);
        }
 
        Long comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(19, comments);
        }
 
        Long attentions = entity.getAttentions();
        if (attentions != null) {
            stmt.bindLong(20, attentions);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Comic entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android
        // SQLiteStatement. Any change to one overload must be made to the other, or rows written
        // through the two paths will differ.
        stmt.clearBindings();
 
        Long seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindLong(1, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(2, seriesName);
        }
 
        String seriesDesc = entity.getSeriesDesc();
        if (seriesDesc != null) {
            stmt.bindString(3, seriesDesc);
        }
 
        String seriesPic = entity.getSeriesPic();
        if (seriesPic != null) {
            stmt.bindString(4, seriesPic);
        }
 
        Integer seriesCount = entity.getSeriesCount();
        if (seriesCount != null) {
            stmt.bindLong(5, seriesCount);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getReadTime());
 
        Boolean isSeries = entity.getIsSeries();
        if (isSeries != null) {
            stmt.bindLong(8, isSeries ? 1L: 0L);
        }
 
        String chapterPic = entity.getChapterPic();
        if (chapterPic != null) {
            stmt.bindString(9, chapterPic);
        }
 
        Integer chapterNumber = entity.getChapterNumber();
        if (chapterNumber != null) {
            stmt.bindLong(10, chapterNumber);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
 
        Long chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(12, chapterId);
        }
 
        Long readImageId = entity.getReadImageId();
        if (readImageId != null) {
            stmt.bindLong(13, readImageId);
        }
 
        String updatesTime = entity.getUpdatesTime();
        if (updatesTime != null) {
            stmt.bindString(14, updatesTime);
        }
 
        Boolean isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindLong(15, isCollected ? 1L: 0L);
        }
 
        Long collectTime = entity.getCollectTime();
        if (collectTime != null) {
            stmt.bindLong(16, collectTime);
        }
 
        Boolean isSeriesEnd = entity.getIsSeriesEnd();
        if (isSeriesEnd != null) {
            stmt.bindLong(17, isSeriesEnd ? 1L: 0L);
        }
 
        Long pviews = entity.getPviews();
        if (pviews != null) {
            stmt.bindLong(18, pviews);
        }
 
        Long comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(19, comments);
        }
 
        Long attentions = entity.getAttentions();
        if (attentions != null) {
            stmt.bindLong(20, attentions);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment that starts at offset; a NULL there gives
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comic readEntity(Cursor cursor, int offset) {
        // Builds a new Comic from the 20 columns starting at offset, passing them in column order.
        // The offset is nonzero when these columns follow others in a wider row: with offset 5,
        // seriesId is read from column 5 and attentions from column 24.
        Comic entity = new Comic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // seriesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seriesName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesPic
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // seriesCount
            cursor.getShort(offset + 5) != 0, // isRead
            cursor.getLong(offset + 6), // readTime
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isSeries
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterPic
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chapterNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapterName
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // chapterId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // readImageId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updatesTime
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isCollected
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // collectTime
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isSeriesEnd
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // pviews
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // comments
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // attentions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comic entity, int offset) {
        // Refreshes an existing Comic in place, using the same columns and offsets as the
        // constructor form, so a change to one reader must be mirrored in the other.
        entity.setSeriesId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeriesName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // IS_READ is read as a short without a null check because the column is NOT NULL; any
        // nonzero value counts as true, as it does for the nullable boolean columns.
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
        entity.setReadTime(cursor.getLong(offset + 6));
        entity.setIsSeries(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setChapterPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterNumber(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChapterId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setReadImageId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdatesTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsCollected(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setCollectTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setIsSeriesEnd(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setPviews(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setComments(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAttentions(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Comic entity, long rowId) {
        // Because SERIES_ID is an alias of the SQLite row id, the row id returned by the insert is
        // the stored key. Writing it into the entity gives a Comic inserted with a null seriesId
        // its key afterwards: row id 42 makes getSeriesId() return 42.
        entity.setSeriesId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Comic entity) {
        // Returns null both for a null entity and for one that has not yet been given a key.
        if(entity != null) {
            return entity.getSeriesId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(Comic entity) {
        // True once seriesId is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getSeriesId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that Comic objects are mutable, which fits this class: the
        // three-argument readEntity and updateKeyAfterInsert both change an existing entity.
        return true;
    }
    
}
