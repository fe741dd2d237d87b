/*
 * Loads one group together with its users for a LiveData. It opens a transaction, runs the bound
 * group query and collects the id of every returned row into a map of empty user lists.
 * GroupDaoImpl.loadUsersByGroup then fills those lists with a second query. Only the cursor's
 * first row is turned into a Group and paired with its list. The bound query is kept across calls
 * and released in finalize, so the same object can run again each time the LiveData recomputes.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;
import com.dorrolor.amigoinvisible22.models.GroupWithUsers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import db.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class FirstGroupWithUsersQuery implements Callable {
    /**
     * Supplies the database and loadUsersByGroup; the users are read through this DAO, not from
     * this cursor.
     */
    public final GroupDaoImpl dao;
    
    /**
     * Already bound with the shareId by GroupDaoImpl.observeGroupByShareId; this class only runs
     * and releases it.
     */
    public final RoomSQLiteQuery query;
    
    public FirstGroupWithUsersQuery(final GroupDaoImpl dao, final RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    /**
     * Returns the GroupWithUsers built from the first row, or null when the query returns no rows;
     * in the null case the transaction is still marked successful.
     */
    @Override
    public final Object call() {
        // The group read and the user read inside loadUsersByGroup both use this database, so they
        // run within the one transaction begun below.
        final RoomDatabase database = this.dao.database;
        // endTransaction() runs in the finally even if reading fails. setTransactionSuccessful() is reached only after a complete
        // read.
        database.beginTransaction();
        try {
            final Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, true, null);
            try {
                // getColumnIndexOrThrow throws if the result lacks any of these columns, so a
                // renamed group column must be renamed here too.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int budgetMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetMax");
                final int budgetMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetMin");
                final int budgetTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetText");
                final int currentUserInGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentUserInGroup");
                final int currentUserIsAdminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentUserIsAdmin");
                final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                final int shareIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareId");
                final int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                final int premiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
                final int storeTransactionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeTransactionId");
                final int paidByNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidByName");
                final int adShowOutcomeSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adShowOutcomeSeen");
                final int adManualSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adManualSeen");
                final int notificationsAlertShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsAlertShown");
                // One user list per group id, filled by loadUsersByGroup
                final androidx.collection.LongSparseArray usersByGroup = new androidx.collection.LongSparseArray();
                // First pass: registers each group id once. The indexOfKey check keeps a repeated
                // id from replacing a list already created, so rows sharing an id share one list.
                while (cursor.moveToNext()) {
                    final long groupId = cursor.getLong(idIndex);
                    if (usersByGroup.indexOfKey(groupId) < 0) {
                        usersByGroup.put(groupId, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row after the key pass, leaving the cursor ready to
                // be read from the start.
                cursor.moveToPosition(-1);
                // Fills each list in place by groupId; a group with no users keeps its empty list
                // rather than null.
                this.dao.loadUsersByGroup(usersByGroup);
                GroupWithUsers groupWithUsers = null;
                // Only the first row is mapped; any further rows only contributed their ids to the
                // user lookup above.
                if (cursor.moveToFirst()) {
                    final Group group = new Group();
                    group.setId(cursor.getInt(idIndex));
                    // Nullable columns are checked with isNull first, because getFloat on a NULL
                    // column would not give null; unset budgets stay null.
                    group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                    group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                    group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                    // Flags are stored as integers: any nonzero value reads as true, 0 as false.
                    group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                    group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                    group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                    group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                    group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    // Read as a nullable Long so a NULL timestamp reaches Converters.fromTimestamp
                    // as null, not as 0.
                    final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    group.setCreatedAt(Converters.fromTimestamp(createdAt));
                    group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                    final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                    // valueOf needs the stored text to equal a GroupState constant name exactly;
                    // any other text, or NULL, makes it throw, and setTransactionSuccessful is
                    // then skipped.
                    group.setState(Group.GroupState.valueOf(state));
                    group.setPremium(cursor.getInt(premiumIndex) != 0);
                    group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                    group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                    group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                    group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                    group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                    // The list is looked up with the same getLong id that served as the key in the
                    // first pass.
                    groupWithUsers = new GroupWithUsers(group, (ArrayList) usersByGroup.get(cursor.getLong(idIndex)));
                }
                // Reached only when every step above succeeded; the cursor then closes before
                // endTransaction runs in the outer finally.
                database.setTransactionSuccessful();
                return groupWithUsers;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            database.endTransaction();
        }
    }
    
    /**
     * The query is bound once and run again on each call, so it is released only here, when this
     * object is garbage-collected.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
