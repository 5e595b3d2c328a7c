/*
 * Stores comics, downloaded chapters, chapter images and search history in one greenDAO database,
 * reached through a single process-wide instance. Every operation builds a fresh DaoSession over a
 * database from the DatabaseMan getters and runs one DAO call. Most operations then schedule the
 * delayed close in a finally block, so the helper shuts six seconds after the last use. Failures
 * are caught and logged: reads then return null or false, and writes return without signalling
 * anything. Schema upgrades go through the nested open helper.
 */
package com.dordefen.module.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dordefen.configs.AppCfg;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseManImp extends DatabaseMan implements IDatabaseManToCache {
    private final static String TAG = "DatabaseManImp"; // 标记
    private static final String SD_CARD_DIR = "gentlyreader"; // 数据储存SD卡文件目录
    private static final String DB_PATH = SD_CARD_DIR + File.separator + "db" + File.separator; // 数据下载SD文件夹
    private static final String DB_NAME = "gently-read-db-1"; // 数据库名

    private String sDbName;

    private static IDatabaseManToCache databaseManImp;

    /**
     * Lazily creates the one instance with the application context from AppCfg. The class lock
     * stops two threads from each building an instance, which would give two helpers with two
     * independent close timers.
     */
    public static IDatabaseManToCache getInstance() {
        synchronized (DatabaseManImp.class) {
            if (databaseManImp == null) {
                databaseManImp = new DatabaseManImp(AppCfg.getAppContext());
            }
        }
        return databaseManImp;
    }

    private DatabaseManImp(Context context) {
        super(context);
    }

    /**
     * Each call wraps whatever database the getter returns in a new DaoMaster and session, so no
     * session is reused between operations. The getter also cancels any pending delayed close.
     */
    private DaoSession getDaoSessionReadable() {
        return new DaoMaster(getReadableDb()).newSession();
    }

    private DaoSession getDaoSessionWritable() {
        return new DaoMaster(getWritableDb()).newSession();
    }

    /**
     * Always yields DB_NAME, and sDbName only keeps the last value returned. The helper gets this
     * bare name, so the file lives in the app's default database directory.
     */
    private String getDbFullName() {
        try {
            sDbName = DB_NAME;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDbName;
    }

    /**
     * Called by DatabaseMan the first time a getter needs the helper. The null cursor factory
     * gives the platform's default cursors.
     */
    @Override
    protected SQLiteOpenHelper buildDbHelper(Context context) {
        return new GentyReadlOpenHelper(context, getDbFullName(), null);
    }

    /**
     * greenDAO's generated OpenHelper creates the schema on first open; this subclass only adds an
     * upgrade path.
     */
    private class GentyReadlOpenHelper extends DaoMaster.OpenHelper {

        public GentyReadlOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.d("GentyReadlOpenHelper", "olaVersion: " + oldVersion + ",newVersion" + newVersion);
            switch (oldVersion) {
                case 7:
                    if (newVersion >= 9) {
                        DBChaptersDao.createTable(db,true);
                        DBImageDao.createTable(db,true);
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void saveComic(Comic comic) {
        try {
            // insertOrReplace overwrites any row with the same primary key, so saving a stored
            // comic again replaces that row instead of failing.
            getDaoSessionWritable().getComicDao().insertOrReplace(comic);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void updateComic(Comic comic) {
        try {
            // Unlike saveComic, this only rewrites the row with the comic's key and never inserts
            // one.
            getDaoSessionWritable().getComicDao().update(comic);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public List<Comic> loadComicListAll() {
        try {
            // Rows come back ordered by ReadTime, largest value first. An empty table gives an
            // empty list, while a failure gives null, so callers must handle both.
            return getDaoSessionReadable()
                           .getComicDao()
                           .queryBuilder()
                           .orderDesc(ComicDao.Properties.ReadTime)
                           .list();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public Comic loadComicById(long seriesId) {
        try {
            // unique returns null when no comic has this seriesId and throws when more than one
            // does. That exception is caught below without logging, so both cases reach the caller
            // as null.
            return getDaoSessionReadable()
                           .getComicDao()
                           .queryBuilder()
                           .where(ComicDao.Properties.SeriesId.eq(seriesId))
                           .unique();
        } catch (Exception e) {
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public boolean loadIsComic(long seriesId) {
        // The inner try turns a failed query into false. The outer try exists so the delayed close
        // runs on every path. Counting in SQL avoids loading the row just to test whether it
        // exists.
        try {
            try {
                return getDaoSessionReadable()
                               .getComicDao()
                               .queryBuilder()
                               .where(ComicDao.Properties.SeriesId.eq(seriesId))
                               .buildCount()
                               .count()
                               > 0;
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
                return false;
            }
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void deleteAll() {
        try {
            // Removes every comic row but leaves the chapter, image and search-history tables
            // untouched.
            getDaoSessionWritable().getComicDao().deleteAll();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void deleteByKey(long key) {
        try {
            getDaoSessionWritable().getComicDao().deleteByKey(key);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 添加表
     * @param dbChapters
     */
    @Override
    public void saveChapterDownload(DBChapters dbChapters) {
        try {
            getDaoSessionWritable().getDBChaptersDao().insertOrReplace(dbChapters);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 添加一个章节集合，进行事物处理
     *
     * @param list
     */
    @Override
    public void saveChapterDownloadList(List<DBChapters> list) {
        try {
            // The whole list is written in one transaction. A failure part way rolls back every
            // row of the list, and the exception is only logged.
            getDaoSessionWritable().getDBChaptersDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void updateDBChapters(DBChapters chapters) {
        try {
            getDaoSessionWritable().getDBChaptersDao().update(chapters);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void updateDBChaptersList(List<DBChapters> list) {
        try {
            // Like saveChapterDownloadList, the whole list is applied in one transaction.
            getDaoSessionWritable().getDBChaptersDao().updateInTx(list);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public boolean isDBChapters(long chapterId) {
        try {
            try {
                return getDaoSessionReadable()
                               .getDBChaptersDao()
                               .queryBuilder()
                               .where(DBChaptersDao.Properties.ChapterId.eq(chapterId))
                               .buildCount()
                               .count()
                               > 0;
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
                return false;
            }
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 获取一个表
     *
     * @param seriesId
     * @return
     */
    @Override
    public List<DBChapters> queryDBChaptersList(long seriesId) {
        try {
            // Returns every chapter row of the series with no ordering requested, an empty list if
            // the series has none, or null if the query fails.
            return getDaoSessionReadable()
                           .getDBChaptersDao()
                           .queryBuilder()
                           .where(DBChaptersDao.Properties.SeriesId.eq(seriesId))
                           .list();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 获取一个已完成下载的章节表
     *
     * @param seriesId
     * @return
     */
    @Override
    public List<DBChapters> queryDBChaptersCompleteList(long seriesId) {
        try {
            // Both conditions must hold: only this series' rows whose State column equals 3 are
            // returned.
            return getDaoSessionReadable()
                           .getDBChaptersDao()
                           .queryBuilder()
                           .where(DBChaptersDao.Properties.SeriesId.eq(seriesId),
                                   DBChaptersDao.Properties.State.eq(3))
                           .list();
        } catch (Exception e) {
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 获取所有DBChapters表
     *
     * @return
     */
    @Override
    public List<DBChapters> queryDBChaptersListAll() {
        try {
            // Loads every chapter row of every series at once.
            return getDaoSessionReadable().getDBChaptersDao().loadAll();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 查找某一条章节
     *
     * @param chapterId
     * @return
     */
    @Override
    public DBChapters queryDBChaptersItems(long chapterId) {
        try {
            // Matches on the ChapterId column. More than one matching row makes unique throw, and
            // that is logged and returned as null, the same result as a missing chapter.
            return getDaoSessionReadable()
                           .getDBChaptersDao()
                           .queryBuilder()
                           .where(DBChaptersDao.Properties.ChapterId.eq(chapterId))
                           .unique();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 删除某一条DBChapters表
     *
     * @param chapterId
     */
    @Override
    public void deleteDBChapters(long chapterId) {
        try {
            // deleteByKey treats chapterId as the table's primary key. This differs from
            // isDBChapters and queryDBChaptersItems, which filter on the ChapterId column.
            getDaoSessionWritable().getDBChaptersDao().deleteByKey(chapterId);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 删除一部漫画下的所有所选的章节
     *
     * @param datas
     */
    @Override
    public void deleteDBChaptersList(final List<DBChapters> datas) {
        try {
            // runInTx runs the loop inside one transaction on the outer session's database. Each
            // delete goes through a new session from the same helper, and removes the row with
            // that entity's key. If any delete throws, all of them roll back and the failure is
            // only logged.
            getDaoSessionWritable().runInTx(
                    new Runnable() {
                        @Override
                        public void run() { //同步方法
                            for (DBChapters dbChapters : datas) {
                                getDaoSessionWritable().delete(dbChapters);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * 下载图片列表
     *
     * @param dbImageList
     */
    @Override
    public void saveDBImageList(List<DBImage> dbImageList) {
        try {
            // All images are written in one transaction, replacing rows that share a primary key.
            getDaoSessionWritable().getDBImageDao().insertOrReplaceInTx(dbImageList);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void updateDBImage(DBImage image) {
        try {
            getDaoSessionWritable().getDBImageDao().update(image);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 查询某一个图片
     *
     * @param imageId
     * @return
     */
    @Override
    public DBImage queryDBImageItems(long imageId) {
        try {
            // Matches on the ImageId column. Both no match and several matches end as null, the
            // latter after unique throws.
            return getDaoSessionReadable()
                           .getDBImageDao()
                           .queryBuilder()
                           .where(DBImageDao.Properties.ImageId.eq(imageId))
                           .unique();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    /**
     * 查询一个图片表
     *
     * @param parentId
     * @return
     */
    @Override
    public List<DBImage> queryDbImageList(long parentId) {
        try {
            // Every image row whose ParentId column equals parentId is returned. The result is an
            // empty list when there are none and null on failure.
            return getDaoSessionReadable()
                           .getDBImageDao()
                           .queryBuilder()
                           .where(DBImageDao.Properties.ParentId.eq(parentId))
                           .list();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void saveDBSearchHappy(DBSearchHappy searchHappy) {
        try {
            // This is a plain insert, unlike the insertOrReplace used for comics and chapters. An
            // entity whose key already exists makes it throw, and the entry is dropped with only a
            // log line.
            getDaoSessionWritable().getDBSearchHappyDao().insert(searchHappy);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public List<DBSearchHappy> queryDBSearchHappyAll() {
        try {
            // No order is requested, so rows come back in whatever order SQLite returns them.
            return getDaoSessionReadable().getDBSearchHappyDao().loadAll();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return null;
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void deleteDBSearchHappy(DBSearchHappy searchHappy) {
        try {
            // Only the entity's primary key selects the row to remove; its other fields play no
            // part.
            getDaoSessionWritable().getDBSearchHappyDao().delete(searchHappy);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }

    @Override
    public void deleteDBSearchHappyAll() {
        try {
            // Empties the search-history table only.
            getDaoSessionWritable().getDBSearchHappyDao().deleteAll();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            closeDatabaseLater();
        }
    }
}
