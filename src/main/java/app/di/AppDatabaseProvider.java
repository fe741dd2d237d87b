package app.di;

import android.content.Context;

import com.dorrolor.amigoinvisible22.database.AI22Database;

import inject.InstanceProvider;

import support.Checks;

import v4.CoroutinesRoom;
import v4.DatabaseBuilder;

/**
 * Each get() builds a new database. AppComponentImpl wraps this provider so it is built once.
 */
public final class AppDatabaseProvider implements InstanceProvider {
    public final AppComponentImpl appComponent;
    public AppDatabaseProvider(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }

    @Override
    public final Object get() {
        Context context = this.appComponent.applicationModule.context;
        // A missing context fails here with the provider message instead of later inside the
        // builder.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // The application context is used so the database does not keep a reference to an
        // activity.
        Context applicationContext = context.getApplicationContext();
        Checks.checkExpression("context.applicationContext", applicationContext);
        DatabaseBuilder builder = CoroutinesRoom.databaseBuilder(applicationContext, AI22Database.class, "ai22_database");
        builder.requireMigration = false;
        builder.destructiveOnDowngrade = true;
        return (AI22Database) builder.build();
    }
}
