/*
 * Maps every row of a group query to a Group and returns them in the order the query returns them.
 * GroupDaoImpl.loadAllGroups runs it through CoroutinesRoom with a freshly acquired query. call()
 * opens the cursor, reads all eighteen group columns of each row, then closes the cursor and
 * releases the query.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import db.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Reads groups only, with no users. It makes one read, so unlike the with-users queries it has no
 * beginTransaction()/setTransactionSuccessful()/endTransaction() around it.
 */
public final class GroupsQuery implements Callable {
    /**
     * Only its database is used; no users are loaded.
     */
    public final GroupDaoImpl dao;
    
    /**
     * Released at the end of call(), so an instance is meant to be called once.
     */
    public final RoomSQLiteQuery query;
    
    public GroupsQuery(final GroupDaoImpl dao, final RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    /**
     * Returns an ArrayList of Group, empty when the query returns no rows.
     */
    @Override
    public final Object call() {
        final RoomDatabase database = this.dao.database;
        final RoomSQLiteQuery query = this.query;
        final Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        final ArrayList<Group> list;
        try {
            // Looking indexes up by name, not position, keeps the mapping correct for SELECT *
            // whatever the table's column order; a missing column throws before any row is read.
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
            // Sized from the row count so the list need not grow while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Group group = new Group();
                group.setId(cursor.getInt(idIndex));
                // isNull is checked first so unset budgets stay null instead of becoming a number.
                group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                // Integer flags: nonzero is true, 0 is false.
                group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                // A NULL createdAt reaches Converters.fromTimestamp as null, not as 0.
                final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                group.setCreatedAt(Converters.fromTimestamp(createdAt));
                group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                // Throws when the stored text is not the exact name of a GroupState constant; the
                // finally still closes the cursor and releases the query.
                group.setState(Group.GroupState.valueOf(state));
                group.setPremium(cursor.getInt(premiumIndex) != 0);
                group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                list.add(group);
            }
        }
        finally {
            // Runs whether or not reading threw, closing the cursor before the query is released.
            cursor.close();
            // release() is called right after each call, unlike the with-users queries, which call it
            // only from finalize.
            query.release();
        }
        // Returned only after a full read; a throw above leaves no partial list.
        return list;
    }
}
