/*
 * Turns a Group into the parameters of an UPDATE on `group` that rewrites every column of the row
 * sharing the Group's id. Room takes the SQL from createQuery and calls bind for each entity. The
 * column conversions match GroupInsertAdapter: null to NULL, booleans to 1 or 0, the creation date
 * to milliseconds and the state to its name. One extra parameter fills the WHERE clause.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.Date;

import androidx.room.RoomDatabase;
import db.Converters;

public final class GroupUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * Held only so bind can reach the DAO's converters.
     */
    public final GroupDaoImpl dao;

    public GroupUpdateAdapter(GroupDaoImpl groupDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = groupDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its changes. If no
        // row has the id, nothing is updated and no error is raised.
        return "UPDATE OR ABORT `group` SET `id` = ?,`budgetMax` = ?,`budgetMin` = ?,`budgetText` = ?,`currentUserInGroup` = ?,`currentUserIsAdmin` = ?,`date` = ?,`message` = ?,`name` = ?,`createdAt` = ?,`shareId` = ?,`state` = ?,`premium` = ?,`storeTransactionId` = ?,`paidByName` = ?,`adShowOutcomeSeen` = ?,`adManualSeen` = ?,`notificationsAlertShown` = ? WHERE `id` = ?";
    }

    /**
     * Placeholders 1 to 18 follow the SET list in createQuery and must keep its order; booleans
     * bind as 1 or 0.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, Object o) {
        Group group = (Group) o;
        supportSQLiteStatement.bindLong(1, group.getId());
        if (group.getBudgetMax() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            // A Float budget is widened to double, and a null one stays NULL.
            supportSQLiteStatement.bindDouble(2, group.getBudgetMax().floatValue());
        }
        if (group.getBudgetMin() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindDouble(3, group.getBudgetMin().floatValue());
        }
        if (group.getBudgetText() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, group.getBudgetText());
        }
        supportSQLiteStatement.bindLong(5, group.getCurrentUserInGroup() ? 1L : 0);
        supportSQLiteStatement.bindLong(6, group.getCurrentUserIsAdmin() ? 1L : 0);
        if (group.getDate() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, group.getDate());
        }
        if (group.getMessage() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, group.getMessage());
        }
        if (group.getName() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, group.getName());
        }
        Long l = null;
        Converters converters = this.dao.__converters;
        Date createdAt = group.getCreatedAt();
        // Throws NullPointerException when the DAO has no converters, before the date is read.
        converters.getClass();
        // A Date two seconds after the epoch binds as 2000, and a null date binds NULL.
        if (createdAt != null) {
            l = Long.valueOf(createdAt.getTime());
        }
        if (l == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, l.longValue());
        }
        if (group.getShareId() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, group.getShareId());
        }
        Group.GroupState state = group.getState();
        this.dao.__converters.getClass();
        // A null state throws here, so the update is never run.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "value");
        String name = state.name();
        if (name == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, name);
        }
        supportSQLiteStatement.bindLong(13, group.getPremium() ? 1L : 0);
        if (group.getStoreTransactionId() == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, group.getStoreTransactionId());
        }
        if (group.getPaidByName() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, group.getPaidByName());
        }
        supportSQLiteStatement.bindLong(16, group.getAdShowOutcomeSeen() ? 1L : 0);
        supportSQLiteStatement.bindLong(17, group.getAdManualSeen() ? 1L : 0);
        supportSQLiteStatement.bindLong(18, group.getNotificationsAlertShown() ? 1L : 0);
        // Placeholder 19 belongs to the WHERE clause and takes the same id as placeholder 1. A
        // Group with id 7 therefore runs SET id = 7 ... WHERE id = 7, and the id itself never
        // changes.
        supportSQLiteStatement.bindLong(19, group.getId());
    }
}
