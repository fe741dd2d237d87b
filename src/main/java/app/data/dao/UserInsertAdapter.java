package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.Date;

import v4.b0_2;

public final class UserInsertAdapter extends v4.g_2
{
    public final UserDao userDao;
    
    public UserInsertAdapter(final UserDao userDao, final b0_2 database) {
        super(database, 1);
        this.userDao = userDao;
    }
    
    @Override
    public final String b() {
        // OR REPLACE: a row that conflicts on a unique constraint is replaced rather than making
        // the insert fail.
        return "INSERT OR REPLACE INTO `user` (`id`,`userId`,`groupId`,`userNameInGroup`,`code`,`isAdmin`,`isCurrentUser`,`createdAt`,`createdManually`,`userEmail`,`exclusions`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final void d(final z4.k_2 supportSQLiteStatement, final Object entity) {
        final User user = (User) entity;
        // Bind positions 1 to 12 must follow the column order in the statement above.
        supportSQLiteStatement.G(user.getId(), 1);
        supportSQLiteStatement.G(user.getUserId(), 2);
        supportSQLiteStatement.G(user.getGroupId(), 3);
        if (user.getUserNameInGroup() == null) {
            supportSQLiteStatement.C(4);
        }
        else {
            supportSQLiteStatement.n(4, user.getUserNameInGroup());
        }
        if (user.getCode() == null) {
            supportSQLiteStatement.C(5);
        }
        else {
            supportSQLiteStatement.n(5, user.getCode());
        }
        // Booleans are stored as 1 or 0.
        supportSQLiteStatement.G((long) (user.isAdmin() ? 1 : 0), 6);
        supportSQLiteStatement.G((long) (user.isCurrentUser() ? 1 : 0), 7);
        final Date createdAt = user.getCreatedAt();
        Long time;
        if (createdAt != null) {
            // Stored as epoch milliseconds from Date.getTime(). A null date is stored as NULL.
            time = createdAt.getTime();
        }
        else {
            time = null;
        }
        if (time == null) {
            supportSQLiteStatement.C(8);
        }
        else {
            supportSQLiteStatement.G(time, 8);
        }
        supportSQLiteStatement.G((long) (user.getCreatedManually() ? 1 : 0), 9);
        if (user.getUserEmail() == null) {
            supportSQLiteStatement.C(10);
        }
        else {
            supportSQLiteStatement.n(10, user.getUserEmail());
        }
        if (user.getExclusions() == null) {
            supportSQLiteStatement.C(11);
        }
        else {
            supportSQLiteStatement.n(11, user.getExclusions());
        }
        final User.UserState state = user.getState();
        // A null state throws NullPointerException here, so every user written needs a state.
        final String name = state.name();
        if (name == null) {
            supportSQLiteStatement.C(12);
        }
        else {
            supportSQLiteStatement.n(12, name);
        }
    }
}
