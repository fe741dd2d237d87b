package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;
import com.dorrolor.amigoinvisible22.models.User;

import java.util.ArrayList;

import db.Converters;
import ma.l1_2;
import v4.b0_2;
import v4.f0_2;
import v4.h0;

public final class GroupDaoImpl implements GroupDao
{
    public final Converters converters;
    public final b0_2 database;
    public final GroupInsertAdapter groupInsertAdapter;
    public final GroupUpdateAdapter groupUpdateAdapter;
    public final GroupDeleteAdapter groupDeleteAdapter;
    
    public GroupDaoImpl(final b0_2 database) {
        super();
        this.database = database;
        this.converters = new Converters();
        this.groupInsertAdapter = new GroupInsertAdapter(this, database);
        this.groupDeleteAdapter = new GroupDeleteAdapter(database, 0);
        this.groupUpdateAdapter = new GroupUpdateAdapter(this, database);
    }
    
    /**
     * Adds to each list in usersByGroup the users whose groupId equals that list's key. An empty
     * map returns at once, which avoids building an empty IN ().
     */
    public final void loadUsersByGroup(final p.m_2 usersByGroup) {
        if (usersByGroup.g() == 0) {
            return;
        }
        // Large key sets are loaded in batches of 999 groups
        if (usersByGroup.g() > 999) {
            final p.m_2 batch = new p.m_2(999);
            int size = usersByGroup.g();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.f(usersByGroup.e(i), usersByGroup.i(i));
                ++batchSize;
                ++i;
                if (batchSize == 999) {
                    this.loadUsersByGroup(batch);
                    // The batch is cleared after each load so the next 999 ids start fresh. The
                    // partial batch left at the end is loaded after the loop.
                    batch.a();
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                this.loadUsersByGroup(batch);
            }
            return;
        }
        final StringBuilder builder = n0.n_2.l("SELECT `id`,`userId`,`groupId`,`userNameInGroup`,`code`,`isAdmin`,`isCurrentUser`,`createdAt`,`createdManually`,`userEmail`,`exclusions`,`state` FROM `user` WHERE `groupId` IN (");
        final int count = usersByGroup.g();
        ob.a_2.d(count, builder);
        builder.append(")");
        // The placeholder count and the bound ids both come from usersByGroup.g(). Arguments are
        // bound starting at 1.
        final f0_2 query = f0_2.e(count, builder.toString());
        int argIndex = 1;
        for (int i = 0; i < usersByGroup.g(); ++i, ++argIndex) {
            query.G(usersByGroup.e(i), argIndex);
        }
        final Cursor cursor = n8.h_2.D(this.database, query, false);
        try {
            final int groupIdIndex = l1_2.F(cursor, "groupId");
            // With no groupId column, every list is left as it was created.
            if (groupIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                final ArrayList users = (ArrayList) usersByGroup.c(cursor.getLong(groupIdIndex));
                // Rows for group ids that are not in the map are skipped.
                if (users == null) {
                    continue;
                }
                // Columns are read by position 0 to 11, in the order of the SELECT above.
                // Reordering the SELECT breaks this mapping.
                users.add(new User(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.getInt(5) != 0, cursor.getInt(6) != 0, Converters.fromTimestamp(cursor.isNull(7) ? null : cursor.getLong(7)), cursor.getInt(8) != 0, cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), User.UserState.valueOf(cursor.isNull(11) ? null : cursor.getString(11))));
            }
        }
        finally {
            cursor.close();
        }
    }
    
    public final h0 observeGroupByShareId(final String shareId) {
        final f0_2 query = f0_2.e(1, "SELECT * FROM `group` WHERE shareId = ?");
        if (shareId == null) {
            // SQL "shareId = NULL" never matches, so a null shareId yields no row and the observed
            // value is null.
            query.C(1);
        }
        else {
            query.n(1, shareId);
        }
        // Both tables are listed because the result is built from rows of each.
        return this.database.e.b(new String[] { "user", "group" }, new FirstGroupWithUsersQuery(this, query));
    }
    
    public final Object updateGroup(final Group group, final lc.e_2 continuation) {
        final GroupWriteCallable task = new GroupWriteCallable(this, group, 2);
        return v4.d_2.c(this.database, task, continuation);
    }
}
