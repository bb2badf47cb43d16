/*
 * Wraps one xUtils DbManager opened with a fixed database name and version, and implements
 * DbManager by forwarding every call unchanged. Callers keep the full xUtils API while the opening
 * settings live in one place. Instances come only from create(), because the constructor is
 * private. A failure to open surfaces as an unchecked IllegalStateException. Each forwarded method
 * still declares and passes on DbException, or IOException for close.
 */
package com.beldetor.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.IOException;
import java.util.List;

/**
 * 本机数据库（搜索记录等），经xUtils的DbManager读写
 */
public class Databases implements DbManager {

    /**
     * Used as the database name in every create() call, so changing it points new instances at a
     * different database and leaves earlier records behind.
     */
    private static final String DB_NAME = "beldetor.db";
    /**
     * Passed to DaoConfig together with the name; xUtils compares it with the version stored in an
     * existing database.
     */
    private static final int DB_VERSION = 1;

    /**
     * The delegate every override forwards to; it is final and set once in the constructor.
     */
    private final DbManager db;

    private Databases(DbManager db) {
        this.db = db;
    }

    /**
     * xUtils is set up by the application (x.Ext.init in SysApplication)
     */
    public static Databases create(Context context) {
        // DaoConfig resolves to DbManager.DaoConfig because this class implements DbManager. A new
        // config is built on every create() call from the same two constants.
        try {
            return new Databases(x.getDb(new DaoConfig().setDbName(DB_NAME).setDbVersion(DB_VERSION)));
        } catch (DbException e) {
            // Wrapping the checked DbException lets callers use create() without try/catch, and
            // the original exception stays attached as the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public DaoConfig getDaoConfig() {
        // Returns the delegate's own config object, not a fresh one built from DB_NAME.
        return db.getDaoConfig();
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // The raw SQLiteDatabase; statements run on it skip xUtils' entity-to-table mapping.
        return db.getDatabase();
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        return db.saveBindingId(entity);
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        db.saveOrUpdate(entity);
    }

    @Override
    public void save(Object entity) throws DbException {
        db.save(entity);
    }

    @Override
    public void replace(Object entity) throws DbException {
        db.replace(entity);
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        db.deleteById(entityType, idValue);
    }

    @Override
    public void delete(Object entity) throws DbException {
        db.delete(entity);
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        db.delete(entityType);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        return db.delete(entityType, whereBuilder);
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        db.update(entity, updateColumnNames);
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        return db.update(entityType, whereBuilder, nameValuePairs);
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return db.findById(entityType, idValue);
    }

    @Override
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return db.findFirst(entityType);
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return db.findAll(entityType);
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return db.selector(entityType);
    }

    @Override
    public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        return db.findDbModelFirst(sqlInfo);
    }

    @Override
    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        return db.findDbModelAll(sqlInfo);
    }

    @Override
    public <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        return db.getTable(entityType);
    }

    @Override
    public void dropTable(Class<?> entityType) throws DbException {
        db.dropTable(entityType);
    }

    @Override
    public void addColumn(Class<?> entityType, String column) throws DbException {
        db.addColumn(entityType, column);
    }

    @Override
    public void dropDb() throws DbException {
        db.dropDb();
    }

    @Override
    public void close() throws IOException {
        // Closes the delegate itself, so any later call through this instance reaches a closed
        // manager.
        db.close();
    }

    @Override
    public int executeUpdateDelete(SqlInfo sqlInfo) throws DbException {
        return db.executeUpdateDelete(sqlInfo);
    }

    @Override
    public int executeUpdateDelete(String sql) throws DbException {
        return db.executeUpdateDelete(sql);
    }

    @Override
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        db.execNonQuery(sqlInfo);
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        db.execNonQuery(sql);
    }

    @Override
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        // The returned Cursor belongs to the caller, who must close it; the same holds for the
        // String overload below.
        return db.execQuery(sqlInfo);
    }

    @Override
    public Cursor execQuery(String sql) throws DbException {
        return db.execQuery(sql);
    }
}
