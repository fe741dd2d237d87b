/*
 * Updates the user row identified by a User's id, writing all twelve columns from its fields. The
 * binding matches the insert adapter's, with one extra parameter for the WHERE clause.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.Date;

import androidx.room.RoomDatabase;

public final class UserUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter
{
    public final UserDao userDao;
    
    public UserUpdateAdapter(final UserDao userDao, final RoomDatabase database) {
        super(database);
        this.userDao = userDao;
    }
    
    @Override
    public final String createQuery() {
        // OR ABORT: a constraint conflict stops this statement, undoes its changes and throws; a
        // user with no row for its id changes nothing.
        return "UPDATE OR ABORT `user` SET `id` = ?,`userId` = ?,`groupId` = ?,`userNameInGroup` = ?,`code` = ?,`isAdmin` = ?,`isCurrentUser` = ?,`createdAt` = ?,`createdManually` = ?,`userEmail` = ?,`exclusions` = ?,`state` = ? WHERE `id` = ?";
    }
    
    /**
     * Parameters 1 to 12 follow the SET list and 13 is the WHERE id; since both come from getId(),
     * the id column is rewritten with its own value.
     */
    @Override
    public final void bind(final androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        final User user = (User) entity;
        supportSQLiteStatement.bindLong(1, user.getId());
        supportSQLiteStatement.bindLong(2, user.getUserId());
        supportSQLiteStatement.bindLong(3, user.getGroupId());
        if (user.getUserNameInGroup() == null) {
            supportSQLiteStatement.bindNull(4);
        }
        else {
            supportSQLiteStatement.bindString(4, user.getUserNameInGroup());
        }
        if (user.getCode() == null) {
            supportSQLiteStatement.bindNull(5);
        }
        else {
            supportSQLiteStatement.bindString(5, user.getCode());
        }
        // Booleans are stored as 1 or 0.
        supportSQLiteStatement.bindLong(6, (long) (user.isAdmin() ? 1 : 0));
        supportSQLiteStatement.bindLong(7, (long) (user.isCurrentUser() ? 1 : 0));
        // createdAt is stored as epoch milliseconds, NULL when absent.
        final Date createdAt = user.getCreatedAt();
        Long time;
        if (createdAt != null) {
            time = createdAt.getTime();
        }
        else {
            time = null;
        }
        if (time == null) {
            supportSQLiteStatement.bindNull(8);
        }
        else {
            supportSQLiteStatement.bindLong(8, time);
        }
        supportSQLiteStatement.bindLong(9, (long) (user.getCreatedManually() ? 1 : 0));
        if (user.getUserEmail() == null) {
            supportSQLiteStatement.bindNull(10);
        }
        else {
            supportSQLiteStatement.bindString(10, user.getUserEmail());
        }
        if (user.getExclusions() == null) {
            supportSQLiteStatement.bindNull(11);
        }
        else {
            supportSQLiteStatement.bindString(11, user.getExclusions());
        }
        final User.UserState state = user.getState();
        // Stored by constant name so valueOf can read it back.
        final String name = state.name();
        if (name == null) {
            supportSQLiteStatement.bindNull(12);
        }
        else {
            supportSQLiteStatement.bindString(12, name);
        }
        // Selects the row to change; for a user with id 7 the statement ends WHERE `id` = 7.
        supportSQLiteStatement.bindLong(13, user.getId());
    }
}
