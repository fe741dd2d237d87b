/*
 * Loads every group the query returns, each with its users, for the LiveData from
 * GroupDaoImpl.observeCurrentUserGroups. Within one transaction it reads the group rows twice. A
 * first pass gathers each id into a map of empty user lists, loadUsersByGroup fills those lists,
 * and a second pass builds a Group per row and pairs it with its list. The bound query is reused
 * on every call and released only in finalize.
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

public final class GroupsWithUsersQuery implements Callable {
    /**
     * Source of the database and of loadUsersByGroup.
     */
    public final GroupDaoImpl dao;
    
    /**
     * Bound once by the DAO and run again each time the LiveData recomputes, so it must stay
     * unreleased until finalize.
     */
    public final RoomSQLiteQuery query;
    
    public GroupsWithUsersQuery(final GroupDaoImpl dao, final RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    /**
     * Returns groups in cursor order, which for observeCurrentUserGroups is newest first; an empty
     * result gives an empty list.
     */
    @Override
    public final Object call() {
        final RoomDatabase database = this.dao.database;
        // beginTransaction() comes before the cursor and endTransaction() is in the outer finally, so endTransaction() runs even when a
        // read throws. setTransactionSuccessful() is reached only after every row has been read.
        database.beginTransaction();
        try {
            final Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, true, null);
            try {
                // A missing column throws here, inside the transaction, which then ends without
                // being marked successful.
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
                // Two rows with the same id register only one list, and both results later share
                // it.
                while (cursor.moveToNext()) {
                    final long groupId = cursor.getLong(idIndex);
                    if (usersByGroup.indexOfKey(groupId) < 0) {
                        usersByGroup.put(groupId, new ArrayList<>());
                    }
                }
                // Needed: without this rewind the second moveToNext loop would start past the last
                // row and return an empty list.
                cursor.moveToPosition(-1);
                // One user query covers all groups, split only above 999 ids, instead of one query
                // per group.
                this.dao.loadUsersByGroup(usersByGroup);
                // Capacity from the row count, one entry per group row.
                final ArrayList<GroupWithUsers> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Group group = new Group();
                    group.setId(cursor.getInt(idIndex));
                    // Nullable columns are isNull-checked so NULL stays null; getFloat alone would
                    // not give null.
                    group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                    group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                    group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                    // Integer flags: nonzero means true.
                    group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                    group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                    group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                    group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                    group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    // Nullable Long so a NULL timestamp reaches Converters.fromTimestamp as null.
                    final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    group.setCreatedAt(Converters.fromTimestamp(createdAt));
                    group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                    final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                    // valueOf throws unless the text is exactly a GroupState constant name; that
                    // aborts the whole list and the transaction is not marked successful.
                    group.setState(Group.GroupState.valueOf(state));
                    group.setPremium(cursor.getInt(premiumIndex) != 0);
                    group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                    group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                    group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                    group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                    group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                    // Looked up with getLong, the key type used when the map was built; every id
                    // got a list in the first pass, so the lookup finds one.
                    list.add(new GroupWithUsers(group, (ArrayList) usersByGroup.get(cursor.getLong(idIndex))));
                }
                // Marked successful only after both passes and the user load complete.
                database.setTransactionSuccessful();
                return list;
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
     * Releases the shared query only when the callable itself is collected, since every recompute
     * reuses it.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
