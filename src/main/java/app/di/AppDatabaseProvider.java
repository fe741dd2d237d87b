/*
 * Builds the app's Room database from the application context each time get() is called;
 * AppComponentImpl wraps it in DoubleCheck, so this runs once per application component.
 */
package app.di;

import android.content.Context;

import com.dorrolor.amigoinvisible22.database.AI22Database;

import androidx.room.Room;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import androidx.room.RoomDatabase;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AppDatabaseProvider implements Provider {
    public final AppComponentImpl appComponent;
    public AppDatabaseProvider(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }

    @Override
    public final Object get() {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.applicationModule);
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, AI22Database.class, "ai22_database");
        // When no migration path exists between the stored and current schema versions, Room drops
        // and recreates the tables, so existing data is lost instead of the open failing.
        builder.fallbackToDestructiveMigration();
        return (AI22Database) builder.build();
    }
}
