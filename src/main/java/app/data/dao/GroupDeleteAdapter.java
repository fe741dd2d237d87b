package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import v4.b0_2;

/**
 * Deletes by id alone; other fields are ignored and a missing id deletes nothing.
 */
public final class GroupDeleteAdapter extends v4.g_2 {
    @Override
    public final String b() {
        return "DELETE FROM `group` WHERE `id` = ?";
    }

    @Override
    public final void d(z4.k_2 supportSQLiteStatement, Object o) {
        supportSQLiteStatement.G(((Group) o).getId(), 1);
    }

    public GroupDeleteAdapter(b0_2 roomDatabase, int type) {
        super(roomDatabase, type);
    }
}
