/*
 * Creates and opens the SQLite file behind AI22Database: on first creation it runs the CREATE
 * TABLE statements and stores the schema identity, on every open it hands the database to the
 * invalidation tracker, and it gives out one lazily built DAO per table. Both DAOs take this
 * database, and the tracker watches the two tables so observers of either learn of writes.
 */
package com.dorrolor.amigoinvisible22.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.data.dao.GroupDao;
import app.data.dao.GroupDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;

/**
 * The database that Room.databaseBuilder builds for AI22Database: the tables `group` and `user`,
 * one column for each property of Group and User (participations aside).
 */
public final class AI22Database_Impl extends AI22Database {
    /**
     * volatile, so a DAO built under the lock is seen fully built by threads that read it without
     * the lock.
     */
    private volatile GroupDao groupDao;
    private volatile UserDao userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(1) sets the schema version to 1; the two identity strings passed at the end are
        // compared with the hash stored in room_master_table when the file is opened.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // group is quoted because GROUP is an SQL keyword; boolean properties are stored
                // as INTEGER NOT NULL, and nullable properties as columns without NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` INTEGER NOT NULL, `budgetMax` REAL, `budgetMin` REAL, `budgetText` TEXT, `currentUserInGroup` INTEGER NOT NULL, `currentUserIsAdmin` INTEGER NOT NULL, `date` TEXT, `message` TEXT, `name` TEXT, `createdAt` INTEGER NOT NULL, `shareId` TEXT NOT NULL, `state` TEXT NOT NULL, `premium` INTEGER NOT NULL, `storeTransactionId` TEXT, `paidByName` TEXT, `adShowOutcomeSeen` INTEGER NOT NULL, `adManualSeen` INTEGER NOT NULL, `notificationsAlertShown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `userNameInGroup` TEXT, `code` TEXT, `isAdmin` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `createdManually` INTEGER NOT NULL, `userEmail` TEXT, `exclusions` TEXT, `state` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ai22-schema-1')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `group`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Runs on every open, not only the first, so the tracker is set up for each new
                // connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ai22-schema-1", "ai22-schema-1");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the group and user tables, with no shadow tables and no views, hence the two
        // empty maps.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "group", "user");
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction: if the second fails, endTransaction without
        // setTransactionSuccessful rolls the first back.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `group`");
            db.execSQL("DELETE FROM `user`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public GroupDao getGroupDao() {
        // Double-checked locking: the outer check skips the lock once the DAO exists, and the
        // inner one stops two threads that both saw null from building two DAOs.
        if (groupDao == null) {
            synchronized (this) {
                if (groupDao == null) {
                    groupDao = new GroupDaoImpl(this);
                }
            }
        }
        return groupDao;
    }

    @Override
    public UserDao getParticipantDao() {
        // Same pattern as getGroupDao, for the user table's DAO.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }
}
