/*
 * Builds one database session over four DAOs. The constructor takes a prepared config per DAO
 * class, sets up an identity scope of the given type on each, builds each DAO over its config and
 * this session, then registers it under its entity class so the session's generic entity calls can
 * find it. clear empties those identity scopes, and the getters hand out the DAOs made here.
 */
package com.dordefen.module.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig comicDaoConfig;
    private final DaoConfig dBChaptersDaoConfig;
    private final DaoConfig dBImageDaoConfig;
    private final DaoConfig dBSearchHappyDaoConfig;

    private final ComicDao comicDao;
    private final DBChaptersDao dBChaptersDao;
    private final DBImageDao dBImageDao;
    private final DBSearchHappyDao dBSearchHappyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the four DAO classes, or get returns null and the
        // constructor throws. The clone lets this session set up its own identity scope without
        // touching the map's entry.
        comicDaoConfig = daoConfigMap.get(ComicDao.class).clone();
        comicDaoConfig.initIdentityScope(type);

        dBChaptersDaoConfig = daoConfigMap.get(DBChaptersDao.class).clone();
        dBChaptersDaoConfig.initIdentityScope(type);

        dBImageDaoConfig = daoConfigMap.get(DBImageDao.class).clone();
        dBImageDaoConfig.initIdentityScope(type);

        dBSearchHappyDaoConfig = daoConfigMap.get(DBSearchHappyDao.class).clone();
        dBSearchHappyDaoConfig.initIdentityScope(type);

        // The configs are ready before the DAOs are built, since each DAO is made over its config.
        comicDao = new ComicDao(comicDaoConfig, this);
        dBChaptersDao = new DBChaptersDao(dBChaptersDaoConfig, this);
        dBImageDao = new DBImageDao(dBImageDaoConfig, this);
        dBSearchHappyDao = new DBSearchHappyDao(dBSearchHappyDaoConfig, this);

        registerDao(Comic.class, comicDao);
        registerDao(DBChapters.class, dBChaptersDao);
        registerDao(DBImage.class, dBImageDao);
        registerDao(DBSearchHappy.class, dBSearchHappyDao);
    }

    public void clear() {
        comicDaoConfig.clearIdentityScope();
        dBChaptersDaoConfig.clearIdentityScope();
        dBImageDaoConfig.clearIdentityScope();
        dBSearchHappyDaoConfig.clearIdentityScope();
    }

    public ComicDao getComicDao() {
        return comicDao;
    }

    public DBChaptersDao getDBChaptersDao() {
        return dBChaptersDao;
    }

    public DBImageDao getDBImageDao() {
        return dBImageDao;
    }

    public DBSearchHappyDao getDBSearchHappyDao() {
        return dBSearchHappyDao;
    }

}
