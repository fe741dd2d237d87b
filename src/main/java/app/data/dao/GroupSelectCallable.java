package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import db.Converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Maps every row of the statement's result to a Group, in cursor order; the list is empty when no
 * rows come back.
 */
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
        Cursor query = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
        ArrayList arrayList;
        try {
            // Indexes are looked up once by column name before the loop, so the select's column
            // order need not match the field order below.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "budgetMax");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "budgetMin");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "budgetText");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "currentUserInGroup");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "currentUserIsAdmin");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "message");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "shareId");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "premium");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "storeTransactionId");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "paidByName");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "adShowOutcomeSeen");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "adManualSeen");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "notificationsAlertShown");
            int count = query.getCount();
            // Presized to the row count so adding rows never grows the list.
            arrayList = new ArrayList(count);
            while (query.moveToNext()) {
                Group group = new Group();
                group.setId(query.getInt(columnIndex));
                // Nullable columns become null fields; id and the boolean flags are read as plain
                // ints, and any nonzero int reads as true.
                group.setBudgetMax(query.isNull(columnIndex2) ? null : Float.valueOf(query.getFloat(columnIndex2)));
                group.setBudgetMin(query.isNull(columnIndex3) ? null : Float.valueOf(query.getFloat(columnIndex3)));
                group.setBudgetText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                group.setCurrentUserInGroup(query.getInt(columnIndex5) != 0);
                group.setCurrentUserIsAdmin(query.getInt(columnIndex6) != 0);
                group.setDate(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                group.setMessage(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                group.setName(query.isNull(columnIndex9) ? null : query.getString(columnIndex9));
                Long valueOf = query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10));
                // The result is unused; the call only throws NullPointerException if converters is
                // null.
                converters.getClass();
                group.setCreatedAt(Converters.fromTimestamp(valueOf));
                group.setShareId(query.isNull(columnIndex11) ? null : query.getString(columnIndex11));
                String string = query.isNull(columnIndex12) ? null : query.getString(columnIndex12);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "value");
                // A stored state that matches no GroupState constant makes valueOf throw, ending
                // the read with no list returned.
                group.setState(Group.GroupState.valueOf(string));
                group.setPremium(query.getInt(columnIndex13) != 0);
                group.setStoreTransactionId(query.isNull(columnIndex14) ? null : query.getString(columnIndex14));
                group.setPaidByName(query.isNull(columnIndex15) ? null : query.getString(columnIndex15));
                group.setAdShowOutcomeSeen(query.getInt(columnIndex16) != 0);
                group.setAdManualSeen(query.getInt(columnIndex17) != 0);
                group.setNotificationsAlertShown(query.getInt(columnIndex18) != 0);
                arrayList.add(group);
            }
        } finally {
            // Runs even when mapping a row throws, so the cursor is closed before the exception
            // leaves call().
            query.close();
            statement.release();
        }
        return arrayList;
    }
}
