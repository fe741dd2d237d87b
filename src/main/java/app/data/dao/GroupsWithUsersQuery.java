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
 * Builds each group with the users whose groupId matches it. The two result lists are matched by
 * group id only.
 */
public final class GroupsWithUsersQuery implements Callable {
    public final GroupDaoImpl dao;
    
    public final f0_2 query;
    
    public GroupsWithUsersQuery(final GroupDaoImpl dao, final f0_2 query) {
        super();
        this.dao = dao;
        this.query = query;
    }
    
    @Override
    public final Object call() {
        final b0_2 database = this.dao.database;
        // c() comes before the cursor and k() is in the outer finally, so k() runs even when a
        // read throws. o() is reached only after every row has been read.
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
                // First pass: collect the distinct group ids. Only ids the check reports as absent
                // get a new list, so rows that repeat an id share one list.
                while (cursor.moveToNext()) {
                    final long groupId = cursor.getLong(idIndex);
                    if (usersByGroup.d(groupId) < 0) {
                        usersByGroup.f(groupId, new ArrayList<>());
                    }
                }
                // Rewinds before the first row. Without it the second loop's moveToNext would find
                // nothing and the result would be empty.
                cursor.moveToPosition(-1);
                // The user lists are filled before the groups are built, so each GroupWithUsers
                // gets a list that is already complete.
                this.dao.loadUsersByGroup(usersByGroup);
                final ArrayList<GroupWithUsers> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Group group = new Group();
                    group.setId(cursor.getInt(idIndex));
                    // isNull is checked first so a NULL budget stays null instead of becoming
                    // whatever getFloat returns for NULL.
                    group.setBudgetMax(cursor.isNull(budgetMaxIndex) ? null : Float.valueOf(cursor.getFloat(budgetMaxIndex)));
                    group.setBudgetMin(cursor.isNull(budgetMinIndex) ? null : Float.valueOf(cursor.getFloat(budgetMinIndex)));
                    group.setBudgetText(cursor.isNull(budgetTextIndex) ? null : cursor.getString(budgetTextIndex));
                    // Flags are stored as integers. Any non-zero value reads as true.
                    group.setCurrentUserInGroup(cursor.getInt(currentUserInGroupIndex) != 0);
                    group.setCurrentUserIsAdmin(cursor.getInt(currentUserIsAdminIndex) != 0);
                    group.setDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                    group.setMessage(cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex));
                    group.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    final Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                    group.setCreatedAt(Converters.fromTimestamp(createdAt));
                    group.setShareId(cursor.isNull(shareIdIndex) ? null : cursor.getString(shareIdIndex));
                    final String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                    // valueOf throws NullPointerException on a NULL state and
                    // IllegalArgumentException on an unknown name, so one bad row fails the whole
                    // call.
                    group.setState(Group.GroupState.valueOf(state));
                    group.setPremium(cursor.getInt(premiumIndex) != 0);
                    group.setStoreTransactionId(cursor.isNull(storeTransactionIdIndex) ? null : cursor.getString(storeTransactionIdIndex));
                    group.setPaidByName(cursor.isNull(paidByNameIndex) ? null : cursor.getString(paidByNameIndex));
                    group.setAdShowOutcomeSeen(cursor.getInt(adShowOutcomeSeenIndex) != 0);
                    group.setAdManualSeen(cursor.getInt(adManualSeenIndex) != 0);
                    group.setNotificationsAlertShown(cursor.getInt(notificationsAlertShownIndex) != 0);
                    // Looks the list up by the id read as a long, the same key type used when the
                    // map was filled.
                    list.add(new GroupWithUsers(group, (ArrayList) usersByGroup.c(cursor.getLong(idIndex))));
                }
                database.o();
                return list;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            database.k();
        }
    }
    
    /**
     * The query is released here rather than in call, so call can run again with the same
     * bindings.
     */
    @Override
    public final void finalize() {
        this.query.h();
    }
}
