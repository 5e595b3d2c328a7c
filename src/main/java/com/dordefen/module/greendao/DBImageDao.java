/*
 * Maps DBImage objects to rows of the DBIMAGE table for greenDAO's AbstractDao, with the same hook
 * layout as DBChaptersDao but a nullable Long key. bindValues writes fields into statement
 * parameters, and readKey and readEntity read a cursor row back. An insert with a null imageId
 * lets SQLite choose the id, which updateKeyAfterInsert then stores in the object. The Properties
 * ordinals, the CREATE TABLE order, the cursor offsets and the parameter numbers less one have to
 * match column for column.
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
 * DAO for table "DBIMAGE".
 */
public class DBImageDao extends AbstractDao<DBImage, Long> {

    public static final String TABLENAME = "DBIMAGE";

    /**
     * Properties of entity DBImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ImageId is typed Long.class, not long.class, which allows a row to be inserted before it
         * has an id.
         */
        public final static Property ImageId = new Property(0, Long.class, "imageId", true, "IMAGE_ID");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Width = new Property(3, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, Integer.class, "height", false, "HEIGHT");
        public final static Property HasDivide = new Property(5, Integer.class, "hasDivide", false, "HAS_DIVIDE");
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property PreId = new Property(7, Integer.class, "preId", false, "PRE_ID");
        public final static Property NextId = new Property(8, Integer.class, "nextId", false, "NEXT_ID");
        public final static Property SortIndex = new Property(9, Integer.class, "sortIndex", false, "SORT_INDEX");
    }

    public DBImageDao(DaoConfig config) {
        super(config);
    }

    public DBImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_ID is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL makes SQLite assign
        // a new row id, typically one above the largest id already stored.
        db.execSQL("CREATE TABLE " + constraint + "\"DBIMAGE\" (" + //
                "\"IMAGE_ID\" INTEGER PRIMARY KEY ," + // 0: imageId
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"WIDTH\" INTEGER," + // 3: width
                "\"HEIGHT\" INTEGER," + // 4: height
                "\"HAS_DIVIDE\" INTEGER," + // 5: hasDivide
                "\"STATE\" INTEGER," + // 6: state
                "\"PRE_ID\" INTEGER," + // 7: preId
                "\"NEXT_ID\" INTEGER," + // 8: nextId
                "\"SORT_INDEX\" INTEGER);"); // 9: sortIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBIMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBImage entity) {
        // Clears previous values first, so a parameter skipped for a null value is bound as NULL.
        stmt.clearBindings();
 
        Long imageId = entity.getImageId();
        // Leaving parameter 1 unbound for a null key is what asks SQLite for a new id.
        if (imageId != null) {
            stmt.bindLong(1, imageId);
        }
 
        Long parentId = entity.getParentId();
        // DBImage.getParentId never returns null, so this check always passes and a missing parent
        // is written as 0. The same holds for every Integer field below.
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            // imageUrl has no default in DBImage, so a null URL leaves parameter 3 unbound and the
            // column NULL.
            stmt.bindString(3, imageUrl);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(4, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
 
        Integer hasDivide = entity.getHasDivide();
        if (hasDivide != null) {
            stmt.bindLong(6, hasDivide);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(7, state);
        }
 
        Integer preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(8, preId);
        }
 
        Integer nextId = entity.getNextId();
        if (nextId != null) {
            stmt.bindLong(9, nextId);
        }
 
        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(10, sortIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBImage entity) {
        // Binds the same way for the platform statement type; keep both overloads in step when a
        // column changes.
        stmt.clearBindings();
 
        Long imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(1, imageId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(4, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
 
        Integer hasDivide = entity.getHasDivide();
        if (hasDivide != null) {
            stmt.bindLong(6, hasDivide);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(7, state);
        }
 
        Integer preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(8, preId);
        }
 
        Integer nextId = entity.getNextId();
        if (nextId != null) {
            stmt.bindLong(9, nextId);
        }
 
        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(10, sortIndex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike in DBChaptersDao, the key column may hold NULL, so it is tested with isNull
        // before it is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBImage readEntity(Cursor cursor, int offset) {
        // Builds a new DBImage with the full constructor. offset is the index of this entity's
        // first column in the cursor, so column k is read at offset + k.
        DBImage entity = new DBImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // imageId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageUrl
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // width
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hasDivide
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // preId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // nextId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // sortIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBImage entity, int offset) {
        // Overwrites every field of an existing object from the row. A NULL number column other
        // than the key sets the field to null, which its getter then reports as 0.
        entity.setImageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWidth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHasDivide(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPreId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNextId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSortIndex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(DBImage entity, long rowId) {
        // Writes the id SQLite assigned into the object. For example, an image saved with no id
        // into a table whose largest id is 41 typically comes back with imageId 42.
        entity.setImageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBImage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getImageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBImage entity) {
        // Returns true only once an id is set, so a fresh DBImage from the no-argument constructor
        // reports no key.
        return entity.getImageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
