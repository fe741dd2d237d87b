package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.Date;

import v4.b0_2;
import x5.Converters;

/**
 * Writes a Group as one row of `group`; the binding in d must stay in step with the column list in
 * b.
 */
public final class GroupInsertAdapter extends v4.g_2 {
    public final GroupDaoImpl dao;

    public GroupInsertAdapter(GroupDaoImpl groupDaoImpl, b0_2 roomDatabase) {
        super(roomDatabase, 1);
        this.dao = groupDaoImpl;
    }

    /**
     * OR REPLACE: a row that hits a uniqueness conflict, for example an existing id, replaces the
     * old row instead of failing.
     */
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `group` (`id`,`budgetMax`,`budgetMin`,`budgetText`,`currentUserInGroup`,`currentUserIsAdmin`,`date`,`message`,`name`,`createdAt`,`shareId`,`state`,`premium`,`storeTransactionId`,`paidByName`,`adShowOutcomeSeen`,`adManualSeen`,`notificationsAlertShown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder n binds the n-th column named in b, so adding or reordering a column means
     * changing both; booleans are stored as 1 or 0.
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
        // createdAt is stored as milliseconds since the epoch, or NULL when absent; a date one
        // second after the epoch binds 1000.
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
        // The state is stored by constant name, the form GroupState.valueOf reads back on select;
        // renaming a constant makes that read fail for rows written with the old name.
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
    }
}
