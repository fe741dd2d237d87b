package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import db.Converters;
import ma.l1_2;
import v4.b0_2;
import v4.f0_2;

/**
 * Reads groups only, with no users. It makes one read, so unlike the with-users queries it has no
 * c()/o()/k() around it.
 */
public final class GroupsQuery implements Callable {
    public final GroupDaoImpl dao;
    
    public final f0_2 query;
    
    public GroupsQuery(final GroupDaoImpl dao, final f0_2 query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    @Override
    public final Object call() {
        final b0_2 database = this.dao.database;
        final f0_2 query = this.query;
        // The third argument here is false, where the with-users queries pass true.
        final Cursor cursor = n8.h_2.D(database, query, false);
        final ArrayList<Group> list;
        try {
            final int idIndex = l1_2.G(cursor, "id");
            final int budgetMaxIndex = l1_2.G(cursor, "budgetMax");
            final int budgetMinIndex = l1_2.G(cursor, "budgetMin");
            final int budgetTextIndex = l1_2.G(cursor, "budgetText");
            final int currentUserInGroupIndex = l1_2.G(cursor, "currentUserInGroup");
            final int currentUserIsAdminIndex = l1_2.G(cursor, "currentUserIsAdmin");
            final int dateIndex = l1_2.G(cursor, "date");
            final int messageIndex = l1_2.G(cursor, "message");
            final int nameIndex = l1_2.G(cursor, "name");
            final int createdAtIndex = l1_2.G(cursor, "createdAt");
            final int shareIdIndex = l1_2.G(cursor, "shareId");
            final int stateIndex = l1_2.G(cursor, "state");
            final int premiumIndex = l1_2.G(cursor, "premium");
            final int storeTransactionIdIndex = l1_2.G(cursor, "storeTransactionId");
            final int paidByNameIndex = l1_2.G(cursor, "paidByName");
            final int adShowOutcomeSeenIndex = l1_2.G(cursor, "adShowOutcomeSeen");
            final int adManualSeenIndex = l1_2.G(cursor, "adManualSeen");
            final int notificationsAlertShownIndex = l1_2.G(cursor, "notificationsAlertShown");
            // Sized from the row count so the list never grows while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Group group = new Group();
                group.setId(cursor.getInt(idIndex));
                // NULL budgets stay null, not zero.
                group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                // Non-zero reads as true for every flag column.
                group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                group.setCreatedAt(Converters.fromTimestamp(createdAt));
                group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                // A NULL or unrecognised state makes valueOf throw, and the whole list is lost.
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
            cursor.close();
            // h() is called right after each call, unlike the with-users queries, which call it
            // only from finalize.
            query.h();
        }
        return list;
    }
}
