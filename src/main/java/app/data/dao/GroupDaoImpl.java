/*
 * Implements GroupDao on a Room database: it owns the group write adapters and a Converters
 * instance, and hands each read or write to a Callable that runs it. Observed reads go through the
 * invalidation tracker, which reruns FirstGroupWithUsersQuery or GroupsWithUsersQuery whenever the
 * user or group table changes. One-shot reads and writes run through CoroutinesRoom, writes inside
 * a transaction. loadUsersByGroup is the shared step those with-users queries call to attach users
 * to groups, splitting large key sets into batches.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;
import com.dorrolor.amigoinvisible22.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import db.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GroupDaoImpl implements GroupDao
{
    public final Converters __converters;
    /**
     * Shared with the query callables, which read it as dao.database to open their transactions
     * and cursors.
     */
    public final RoomDatabase database;
    public final GroupInsertAdapter __insertionAdapterOfGroup;
    public final GroupUpdateAdapter __updateAdapterOfGroup;
    public final GroupDeleteAdapter __deletionAdapterOfGroup;
    
    /**
     * Builds all write adapters up front against the same database, so every write this DAO issues
     * goes to that database.
     */
    public GroupDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.__converters = new Converters();
        this.__insertionAdapterOfGroup = new GroupInsertAdapter(this, database);
        this.__deletionAdapterOfGroup = new GroupDeleteAdapter(database, 0);
        this.__updateAdapterOfGroup = new GroupUpdateAdapter(this, database);
    }
    
    /**
     * Fills the lists already stored in usersByGroup, keyed by group id, with the users whose
     * groupId matches; it only adds to those lists and returns nothing. An empty map returns at
     * once without a query.
     */
    public final void loadUsersByGroup(final androidx.collection.LongSparseArray usersByGroup) {
        if (usersByGroup.size() == 0) {
            return;
        }
        // Large key sets are loaded in batches of 999 groups
        if (usersByGroup.size() > 999) {
            // The batch holds the very list objects of usersByGroup, so users added through a
            // batch land in the caller's lists. For 2500 groups the recursion runs on batches of
            // 999, 999 and 502; no batch exceeds 999 keys, so each recursive call skips this
            // branch and queries directly.
            final androidx.collection.LongSparseArray batch = new androidx.collection.LongSparseArray(999);
            int size = usersByGroup.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(usersByGroup.keyAt(i), usersByGroup.valueAt(i));
                ++batchSize;
                ++i;
                if (batchSize == 999) {
                    this.loadUsersByGroup(batch);
                    // Clearing lets one batch map be reused; the lists it referenced stay in
                    // usersByGroup.
                    batch.clear();
                    batchSize = 0;
                }
            }
            // Sends the remainder; when the size is an exact multiple of 999 nothing is left and
            // no extra query runs.
            if (batchSize > 0) {
                this.loadUsersByGroup(batch);
            }
            return;
        }
        // The user columns are selected in a fixed order, and the row mapping below reads them by
        // position 0 to 11, so both must change together.
        final StringBuilder builder = new StringBuilder("SELECT `id`,`userId`,`groupId`,`userNameInGroup`,`code`,`isAdmin`,`isCurrentUser`,`createdAt`,`createdManually`,`userEmail`,`exclusions`,`state` FROM `user` WHERE `groupId` IN (");
        final int count = usersByGroup.size();
        // Adds one ? per key, comma-separated; three groups give (?,?,?).
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // The placeholder count and the bound ids both come from usersByGroup.size(). Arguments are
        // bound starting at 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count);
        int argIndex = 1;
        for (int i = 0; i < usersByGroup.size(); ++i, ++argIndex) {
            query.bindLong(argIndex, usersByGroup.keyAt(i));
        }
        // Opens no transaction itself; the with-users queries call this inside the transaction
        // they already hold.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int groupIdIndex = CursorUtil.getColumnIndex(cursor, "groupId");
            // Without a groupId column the users cannot be matched to groups, so the lists are
            // left as they are.
            if (groupIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                final ArrayList users = (ArrayList) usersByGroup.get(cursor.getLong(groupIdIndex));
                // Skips rows whose groupId is not a key in this map.
                if (users == null) {
                    continue;
                }
                // The state text is turned back into a UserState by valueOf, flags read nonzero as
                // true, and createdAt passes through Converters.fromTimestamp with NULL kept as
                // null.
                users.add(new User(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.getInt(5) != 0, cursor.getInt(6) != 0, Converters.fromTimestamp(cursor.isNull(7) ? null : cursor.getLong(7)), cursor.getInt(8) != 0, cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), User.UserState.valueOf(cursor.isNull(11) ? null : cursor.getString(11))));
            }
        }
        finally {
            cursor.close();
        }
    }
    
    /**
     * Emits the group whose shareId matches, with its users, or null when none matches. A null
     * shareId is bound as SQL NULL, and since a comparison with NULL is never true in SQL, it
     * yields no row.
     */
    public final LiveData observeGroupByShareId(final String shareId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `group` WHERE shareId = ?", 1);
        if (shareId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, shareId);
        }
        // Observing both tables means a change to a user also re-emits the group.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "user", "group" }, true, new FirstGroupWithUsersQuery(this, query));
    }
    
    public final Object updateGroup(final Group group, final kotlin.coroutines.Continuation continuation) {
        // Each write runs GroupWriteCallable inside a Room transaction; the third argument is all
        // that tells updateGroup, insertGroup and deleteGroup apart.
        return CoroutinesRoom.execute(this.database, true, new GroupWriteCallable(this, group, 2), continuation);
    }

    public final Object insertGroup(final Group group, final kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new GroupWriteCallable(this, group, 0), continuation);
    }

    public final Object deleteGroup(final Group group, final kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new GroupWriteCallable(this, group, 1), continuation);
    }

    public final Object loadGroupById(final int id, final kotlin.coroutines.Continuation continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `group` WHERE id = ?", 1);
        query.bindLong(1, id);
        // Runs outside a transaction; the cancellation signal lets the read stop when the calling
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GroupSelectCallable(this, query), continuation);
    }

    public final Object loadAllGroups(final kotlin.coroutines.Continuation continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `group`", 0);
        // GroupsQuery releases this query after its one run, so each call acquires a fresh one.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GroupsQuery(this, query), continuation);
    }

    /**
     * Deletes every stored group whose id is not in ids; the ids are bound one placeholder each.
     */
    public final Object deleteGroupsNotIn(final List<Integer> ids, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                final StringBuilder builder = new StringBuilder("DELETE FROM `group` WHERE id NOT IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(")");
                // CoroutinesRoom.execute is asked for a transaction as well, so the begin and end
                // below nest inside it; compiling and binding happen before the inner begin.
                final SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                int argIndex = 1;
                for (Integer id : ids) {
                    // Ids are bound in list order starting at 1, one per placeholder: ids [4, 9]
                    // give NOT IN (?,?) bound to 4 and 9.
                    statement.bindLong(argIndex++, id);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * The groups the current user is in, newest first, each with its users.
     */
    public final LiveData observeCurrentUserGroups() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `group` WHERE currentUserInGroup = 1 ORDER BY createdAt DESC", 0);
        // GroupsWithUsersQuery attaches each group's users; both tables are observed so a user
        // change re-emits the list.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "user", "group" }, true, new GroupsWithUsersQuery(this, query));
    }
}
