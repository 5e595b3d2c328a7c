/*
 * Maps DBSearchHappy entities to the two-column DBSEARCH_HAPPY table for greenDAO. The static
 * createTable and dropTable methods issue the DDL, the two bindValues overloads copy an entity
 * into an insert or update statement, and readEntity and readKey copy a cursor row back. All of
 * them share the same column positions: the id is at cursor offset 0 and bind slot 1, and
 * SearchName is at offset 1 and slot 2. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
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
 * DAO for table "DBSEARCH_HAPPY".
 */
public class DBSearchHappyDao extends AbstractDao<DBSearchHappy, Integer> {

    public static final String TABLENAME = "DBSEARCH_HAPPY";

    /**
     * Properties of entity DBSearchHappy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the cursor offsets used in readEntity and readKey; the
         * bind slot for each property is its ordinal plus one.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "ID");
        public final static Property SearchName = new Property(1, String.class, "SearchName", false, "SEARCH_NAME");
    }


    public DBSearchHappyDao(DaoConfig config) {
        super(config);
    }
    
    public DBSearchHappyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes the id an alias of the SQLite rowid, so SQLite assigns a
        // rowid to a row inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSEARCH_HAPPY\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEARCH_NAME\" TEXT);"); // 1: SearchName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSEARCH_HAPPY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSearchHappy entity) {
        // Clearing first means a null field is left unbound, which SQLite reads as NULL. Without
        // it, a value from the previous entity bound to the same statement would stay bound.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String SearchName = entity.getSearchName();
        if (SearchName != null) {
            stmt.bindString(2, SearchName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSearchHappy entity) {
        // Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
        // both must bind the same slots in the same way.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String SearchName = entity.getSearchName();
        if (SearchName != null) {
            stmt.bindString(2, SearchName);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    @Override
    public DBSearchHappy readEntity(Cursor cursor, int offset) {
        DBSearchHappy entity = new DBSearchHappy(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // SearchName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSearchHappy entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSearchName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(DBSearchHappy entity, long rowId) {
        // The long rowid is cast to int to fit the Integer key and set on the entity, so the
        // entity can later be updated or deleted by that key.
        entity.setId((int) rowId);
        return (int) rowId;
    }
    
    @Override
    public Integer getKey(DBSearchHappy entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBSearchHappy entity) {
        // An entity whose id is null counts as having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
