package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.concurrent.Callable;

import v4.b0_2;

/**
 * Performs one write for a Group: type 0 inserts, 1 deletes, and any other value updates.
 */
public final class GroupWriteCallable implements Callable {
    public final int type;
    public final GroupDaoImpl dao;
    public final Group item;

    public GroupWriteCallable(GroupDaoImpl groupDaoImpl, Group group, int type) {
        this.type = type;
        this.dao = groupDaoImpl;
        this.item = group;
    }

    // Runs the write chosen by type on the item inside a transaction
    public final hc.l_2 execute() {
        hc.l_2 unit = hc.l_2.a;
        int type = this.type;
        Group item = this.item;
        GroupDaoImpl groupDaoImpl = this.dao;
        switch (type) {
            case 0:
                {
                    b0_2 roomDatabase = groupDaoImpl.__db;
                    // Each case has the same shape: o() is reached only if the adapter call
                    // returns normally, while k() sits in finally, so a write that throws skips
                    // o() and still reaches k().
                    roomDatabase.c();
                    try {
                        groupDaoImpl.__insertionAdapterOfGroup.f(item);
                        roomDatabase.o();
                    } finally {
                        roomDatabase.k();
                    }
                    return unit;
                }
            case 1:
                {
                    b0_2 roomDatabase = groupDaoImpl.__db;
                    roomDatabase.c();
                    try {
                        groupDaoImpl.__deletionAdapterOfGroup.e(item);
                        roomDatabase.o();
                    } finally {
                        roomDatabase.k();
                    }
                    return unit;
                }
            default:
                {
                    b0_2 roomDatabase = groupDaoImpl.__db;
                    roomDatabase.c();
                    try {
                        groupDaoImpl.__updateAdapterOfGroup.e(item);
                        roomDatabase.o();
                    } finally {
                        roomDatabase.k();
                    }
                    return unit;
                }
        }
    }

    /**
     * Every type goes through execute(), and call() always returns hc.l_2.a.
     */
    @Override
    public final Object call() {
        int type = this.type;
        hc.l_2 unit = hc.l_2.a;
        switch (type) {
            case 0:
                {
                    execute();
                    return unit;
                }
            case 1:
                {
                    execute();
                    return unit;
                }
            default:
                {
                    execute();
                    return unit;
                }
        }
    }
}
