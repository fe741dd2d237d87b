/*
 * Deletes the `group` row whose id equals the given Group's id. createQuery supplies the statement
 * and bind fills its one placeholder, so no other field of the Group is read.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import androidx.room.RoomDatabase;

public final class GroupDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `group` WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, Object o) {
        supportSQLiteStatement.bindLong(1, ((Group) o).getId());
    }

    public GroupDeleteAdapter(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
    }
}
