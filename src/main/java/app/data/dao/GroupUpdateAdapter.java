package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.Date;

import v4.b0_2;
import x5.Converters;

/**
 * Overwrites all 18 columns of the row whose id matches the Group; a Group with no stored row
 * changes nothing.
 */
public final class GroupUpdateAdapter extends v4.g_2 {
    public final GroupDaoImpl dao;

    public GroupUpdateAdapter(GroupDaoImpl groupDaoImpl, b0_2 roomDatabase) {
        super(roomDatabase, 0);
        this.dao = groupDaoImpl;
    }

    /**
     * OR ABORT: a constraint conflict aborts this statement and leaves the row unchanged.
     */
    @Override
    public final String b() {
        return "UPDATE OR ABORT `group` SET `id` = ?,`budgetMax` = ?,`budgetMin` = ?,`budgetText` = ?,`currentUserInGroup` = ?,`currentUserIsAdmin` = ?,`date` = ?,`message` = ?,`name` = ?,`createdAt` = ?,`shareId` = ?,`state` = ?,`premium` = ?,`storeTransactionId` = ?,`paidByName` = ?,`adShowOutcomeSeen` = ?,`adManualSeen` = ?,`notificationsAlertShown` = ? WHERE `id` = ?";
    }

    /**
     * Placeholders 1 to 18 follow the SET list in b and must keep its order; booleans bind as 1 or
     * 0.
     */
    @Override
    public final void d(z4.k_2 supportSQLiteStatement, Object o) {
        Group group = (Group) o;
        supportSQLiteStatement.G(group.getId(), 1);
        if (group.getBudgetMax() == null) {
            supportSQLiteStatement.C(2);
        } else {
            supportSQLiteStatement.v(group.getBudgetMax().floatValue(), 2);
        }
        if (group.getBudgetMin() == null) {
            supportSQLiteStatement.C(3);
        } else {
            supportSQLiteStatement.v(group.getBudgetMin().floatValue(), 3);
        }
        if (group.getBudgetText() == null) {
            supportSQLiteStatement.C(4);
        } else {
            supportSQLiteStatement.n(4, group.getBudgetText());
        }
        supportSQLiteStatement.G(group.getCurrentUserInGroup() ? 1L : 0, 5);
        supportSQLiteStatement.G(group.getCurrentUserIsAdmin() ? 1L : 0, 6);
        if (group.getDate() == null) {
            supportSQLiteStatement.C(7);
        } else {
            supportSQLiteStatement.n(7, group.getDate());
        }
        if (group.getMessage() == null) {
            supportSQLiteStatement.C(8);
        } else {
            supportSQLiteStatement.n(8, group.getMessage());
        }
        if (group.getName() == null) {
            supportSQLiteStatement.C(9);
        } else {
            supportSQLiteStatement.n(9, group.getName());
        }
        // createdAt binds as epoch milliseconds, e.g. 1000 for one second after the epoch, or NULL
        // when unset.
        Long l = null;
        Converters converters = this.dao.__converters;
        Date createdAt = group.getCreatedAt();
        converters.getClass();
        if (createdAt != null) {
            l = Long.valueOf(createdAt.getTime());
        }
        if (l == null) {
            supportSQLiteStatement.C(10);
        } else {
            supportSQLiteStatement.G(l.longValue(), 10);
        }
        if (group.getShareId() == null) {
            supportSQLiteStatement.C(11);
        } else {
            supportSQLiteStatement.n(11, group.getShareId());
        }
        // Stored by constant name so GroupState.valueOf on the select side can read it back.
        Group.GroupState state = group.getState();
        this.dao.__converters.getClass();
        bc.b_2.O("value", state);
        String name = state.name();
        if (name == null) {
            supportSQLiteStatement.C(12);
        } else {
            supportSQLiteStatement.n(12, name);
        }
        supportSQLiteStatement.G(group.getPremium() ? 1L : 0, 13);
        if (group.getStoreTransactionId() == null) {
            supportSQLiteStatement.C(14);
        } else {
            supportSQLiteStatement.n(14, group.getStoreTransactionId());
        }
        if (group.getPaidByName() == null) {
            supportSQLiteStatement.C(15);
        } else {
            supportSQLiteStatement.n(15, group.getPaidByName());
        }
        supportSQLiteStatement.G(group.getAdShowOutcomeSeen() ? 1L : 0, 16);
        supportSQLiteStatement.G(group.getAdManualSeen() ? 1L : 0, 17);
        supportSQLiteStatement.G(group.getNotificationsAlertShown() ? 1L : 0, 18);
        // Placeholder 19 is the WHERE key; id is bound to both 1 and 19, so the row keeps its id.
        supportSQLiteStatement.G(group.getId(), 19);
    }
}
