package app.data.dao;

import android.database.Cursor;

import com.dorrolor.amigoinvisible22.models.Group;
import com.dorrolor.amigoinvisible22.models.GroupWithUsers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import db.Converters;
import ma.l1_2;
import v4.b0_2;
import v4.f0_2;

/**
 * Same read as GroupsWithUsersQuery, but only the first row becomes a result. It returns null when
 * no row matches.
 */
public final class FirstGroupWithUsersQuery implements Callable {
    public final GroupDaoImpl dao;
    
    public final f0_2 query;
    
    public FirstGroupWithUsersQuery(final GroupDaoImpl dao, final f0_2 query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    @Override
    public final Object call() {
        final b0_2 database = this.dao.database;
        // k() runs in the finally even if reading fails. o() is reached only after a complete
        // read.
        database.c();
        try {
            final Cursor cursor = n8.h_2.D(database, this.query, true);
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
                // One user list per group id, filled by loadUsersByGroup
                final p.m_2 usersByGroup = new p.m_2(null);
                // Ids are collected from every row, not just the first, so users are loaded for
                // all matching groups even though only one is returned.
                while (cursor.moveToNext()) {
                    final long groupId = cursor.getLong(idIndex);
                    if (usersByGroup.d(groupId) < 0) {
                        usersByGroup.f(groupId, new ArrayList<>());
                    }
                }
                cursor.moveToPosition(-1);
                this.dao.loadUsersByGroup(usersByGroup);
                GroupWithUsers groupWithUsers = null;
                // moveToFirst positions on the first row whatever the earlier position was, and
                // returns false on an empty result. groupWithUsers is then left null.
                if (cursor.moveToFirst()) {
                    final Group group = new Group();
                    group.setId(cursor.getInt(idIndex));
                    group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                    group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                    group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                    group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                    group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                    group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                    group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                    group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    group.setCreatedAt(Converters.fromTimestamp(createdAt));
                    group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                    final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                    group.setState(Group.GroupState.valueOf(state));
                    group.setPremium(cursor.getInt(premiumIndex) != 0);
                    group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                    group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                    group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                    group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                    group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                    // The lookup uses the id read as a long, matching the keys added above.
                    groupWithUsers = new GroupWithUsers(group, (ArrayList) usersByGroup.c(cursor.getLong(idIndex)));
                }
                database.o();
                return groupWithUsers;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            database.k();
        }
    }
    
    @Override
    public final void finalize() {
        this.query.h();
    }
}
