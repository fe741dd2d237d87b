/*
 * Writes a User into the user table as an insert-or-replace, binding its twelve fields to the
 * statement's placeholders in column order.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.Date;

import androidx.room.RoomDatabase;

public final class UserInsertAdapter extends androidx.room.EntityInsertionAdapter
{
    public final UserDao userDao;
    
    public UserInsertAdapter(final UserDao userDao, final RoomDatabase database) {
        super(database);
        this.userDao = userDao;
    }
    
    @Override
    public final String createQuery() {
        // OR REPLACE: a row whose key conflicts with the new one is removed and the new row
        // written in its place.
        return "INSERT OR REPLACE INTO `user` (`id`,`userId`,`groupId`,`userNameInGroup`,`code`,`isAdmin`,`isCurrentUser`,`createdAt`,`createdManually`,`userEmail`,`exclusions`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    /**
     * Parameter n binds column n of the list above, so a new column must be added to the query and
     * here in the same position.
     */
    @Override
    public final void bind(final androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        final User user = (User) entity;
        supportSQLiteStatement.bindLong(1, user.getId());
        supportSQLiteStatement.bindLong(2, user.getUserId());
        supportSQLiteStatement.bindLong(3, user.getGroupId());
        // Nullable text becomes SQL NULL rather than a string.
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
        // Booleans are stored as 1 or 0, which the readers turn back with != 0.
        supportSQLiteStatement.bindLong(6, (long) (user.isAdmin() ? 1 : 0));
        supportSQLiteStatement.bindLong(7, (long) (user.isCurrentUser() ? 1 : 0));
        // createdAt is stored as Date.getTime(), milliseconds since the epoch, or NULL when
        // absent.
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
        // Stored as the constant name, the form UserState.valueOf reads back in
        // GroupDaoImpl.loadUsersByGroup.
        final String name = state.name();
        if (name == null) {
            supportSQLiteStatement.bindNull(12);
        }
        else {
            supportSQLiteStatement.bindString(12, name);
        }
    }
}
