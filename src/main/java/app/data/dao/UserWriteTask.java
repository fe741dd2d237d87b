package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.concurrent.Callable;

import v4.b0_2;

public final class UserWriteTask implements Callable {

    // 0 inserts the user, any other value updates it
    public final int kind;

    public final UserDao userDao;

    public final User user;

    public UserWriteTask(final UserDao userDao, final User user, final int kind) {
        super();
        this.kind = kind;
        this.userDao = userDao;
        this.user = user;
    }

    /**
     * k() runs in the finally even when the write throws. o() is reached only after the write
     * returns normally.
     */
    public final hc.l_2 runTransaction() {
        final hc.l_2 unit = hc.l_2.a;
        final int kind = this.kind;
        final User user = this.user;
        final UserDao userDao = this.userDao;
        // kind 0 goes through insertAdapter. Every other value, including negatives, goes through
        // updateAdapter.
        switch (kind) {
            case 0: {
                final b0_2 database = userDao.database;
                database.c();
                try {
                    userDao.insertAdapter.f(user);
                    database.o();
                } finally {
                    database.k();
                }
                return unit;
            }
            default: {
                final b0_2 database = userDao.database;
                database.c();
                try {
                    userDao.updateAdapter.e(user);
                    database.o();
                } finally {
                    database.k();
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() {
        final int kind = this.kind;
        final hc.l_2 unit = hc.l_2.a;
        // Both branches run the same method. The choice between insert and update happens inside
        // runTransaction.
        switch (kind) {
            case 0: {
                this.runTransaction();
                return unit;
            }
            default: {
                this.runTransaction();
                return unit;
            }
        }
    }
}
