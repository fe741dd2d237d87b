package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.Date;

import v4.b0_2;

public final class UserUpdateAdapter extends v4.g_2
{
    public final UserDao userDao;
    
    public UserUpdateAdapter(final UserDao userDao, final b0_2 database) {
        super(database, 0);
        this.userDao = userDao;
    }
    
    @Override
    public final String b() {
        // OR ABORT: a constraint conflict aborts the statement. Every column is rewritten,
        // including id.
        return "UPDATE OR ABORT `user` SET `id` = ?,`userId` = ?,`groupId` = ?,`userNameInGroup` = ?,`code` = ?,`isAdmin` = ?,`isCurrentUser` = ?,`createdAt` = ?,`createdManually` = ?,`userEmail` = ?,`exclusions` = ?,`state` = ? WHERE `id` = ?";
    }
    
    @Override
    public final void d(final z4.k_2 supportSQLiteStatement, final Object entity) {
        final User user = (User) entity;
        // Positions 1 to 12 follow the SET list. Position 13 is the WHERE id.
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
            // Stored as epoch milliseconds. A null date is stored as NULL.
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
        // A null state throws NullPointerException, so a user without a state cannot be updated.
        final String name = state.name();
        if (name == null) {
            supportSQLiteStatement.C(12);
        }
        else {
            supportSQLiteStatement.n(12, name);
        }
        // The same id is used in the WHERE clause, so a user whose id changed in memory would
        // update no row.
        supportSQLiteStatement.G(user.getId(), 13);
    }
}
