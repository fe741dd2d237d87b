/*
 * Runs a prepared query on the Room database and turns every returned row into a Group, collecting
 * them in a list in cursor order. call() looks up each column index by name once, then walks the
 * cursor. On each row it turns NULLs into null fields and integers into booleans. It also passes
 * the stored milliseconds through Converters and parses the state text into a GroupState. The
 * cursor and the query are both let go when call() ends, whether or not it succeeds.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import db.Converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class GroupSelectCallable implements Callable {
    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public GroupSelectCallable(GroupDaoImpl groupDaoImpl, RoomSQLiteQuery statement) {
        this.dao = groupDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        GroupDaoImpl groupDaoImpl = this.dao;
        RoomDatabase roomDatabase = groupDaoImpl.database;
        Converters converters = groupDaoImpl.__converters;
        RoomSQLiteQuery statement = this.statement;
        // The false argument asks Room not to copy the cursor into memory. No cancellation signal
        // is passed, so the query cannot be cancelled from outside.
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        ArrayList arrayList;
        try {
            // Each lookup throws if the query result lacks that column, so the query must select
            // every column named here, not a subset.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int budgetMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetMax");
            int budgetMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetMin");
            int budgetTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "budgetText");
            int currentUserInGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentUserInGroup");
            int currentUserIsAdminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentUserIsAdmin");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int shareIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareId");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int premiumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
            int storeTransactionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeTransactionId");
            int paidByNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidByName");
            int adShowOutcomeSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adShowOutcomeSeen");
            int adManualSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adManualSeen");
            int notificationsAlertShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationsAlertShown");
            int count = cursor.getCount();
            // The row count presizes the list. An empty result gives an empty list, not null.
            arrayList = new ArrayList(count);
            while (cursor.moveToNext()) {
                Group group = new Group();
                group.setId(cursor.getInt(idIndex));
                group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                // Any non-zero integer reads as true, matching the 1 or 0 that the insert and
                // update adapters write.
                group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                // A NULL createdAt is passed on as a null Long; what fromTimestamp returns for it
                // is decided by Converters.
                Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                converters.getClass();
                group.setCreatedAt(Converters.fromTimestamp(createdAt));
                group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                // A NULL state throws here and aborts the whole read. valueOf throws
                // IllegalArgumentException for text that matches no GroupState constant, such as
                // the name of a constant that has since been renamed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "value");
                group.setState(Group.GroupState.valueOf(state));
                group.setPremium(cursor.getInt(premiumIndex) != 0);
                group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                arrayList.add(group);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return arrayList;
    }
}
