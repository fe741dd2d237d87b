/*
 * Base activity that injects its dependencies once a context is available and exposes a lazily
 * built activity component. The constructor registers an InjectionCallback, which calls inject().
 * inject() fetches the component through componentManager(), and kind decides what is done with
 * it: 0 treats this as an AI22Activity and gives it a GroupRepository built from the API service
 * and the database DAOs, while any other value treats it as a DeepLinkActivity and assigns
 * nothing. The view model factory is routed through the same component.
 */
package app.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.data.api.ApiService;
import app.data.dao.GroupDao;
import app.data.dao.UserDao;
import app.group.GroupRepository;

import com.dorrolor.amigoinvisible22.AI22Activity;
import com.dorrolor.amigoinvisible22.DeepLinkActivity;
import com.dorrolor.amigoinvisible22.database.AI22Database;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Intrinsics;

import network.ApiProvider;


public abstract class InjectingActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Chooses the branch in inject(); a subclass whose kind does not match its own class fails
     * there with ClassCastException.
     */
    public final int kind;
    /**
     * This is volatile so the double-checked creation in componentManager() publishes a fully
     * built holder.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected;
    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    public final Object lock;

    public InjectingActivity(int kind) {
        this.kind = kind;
        this.lock = new Object();
        this.injected = false;
        // Dependencies are injected once the context becomes available.
        if (kind != 1) {
            addOnContextAvailableListener(new InjectionCallback(this, 0));
            return;
        }
        addOnContextAvailableListener(new InjectionCallback(this, 1));
    }

    /**
     * Lazily creates one ActivityComponentManager per activity under lock. Both kind branches
     * behave identically.
     */
    public final ActivityComponentManager componentManager() {
        if (this.kind != 1) {
            // The unlocked check skips synchronization once the manager exists; the second check
            // inside the lock stops two racing threads from each creating and publishing a
            // manager.
            if (componentManager == null) {
                synchronized (lock) {
                    if (componentManager == null) {
                        ActivityComponentManager holder;
                        switch (this.kind) {
                            case 0:
                                holder = new ActivityComponentManager(this);
                                break;
                            default:
                                holder = new ActivityComponentManager(this);
                                break;
                        }
                        componentManager = holder;
                    }
                }
            }
            return componentManager;
        }
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    ActivityComponentManager holder;
                    switch (this.kind) {
                        case 0:
                            holder = new ActivityComponentManager(this);
                            break;
                        default:
                            holder = new ActivityComponentManager(this);
                            break;
                    }
                    componentManager = holder;
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, which supplies the activity component; the
        // first call here also creates the manager.
        switch (this.kind) {
            case 0:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            case 0:
                // The superclass default factory is passed through
                // DefaultViewModelFactories.getActivityFactory rather than returned directly.
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * The flag is set before any lookup, so a second call returns at once; if a lookup throws, the
     * injection is not retried later.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            switch (this.kind) {
                case 0:
                    // This relies on generatedComponent() returning a ViewModelClassesModule; any other
                    // injector type throws ClassCastException.
                    AI22ActivityInjector injector = (AI22ActivityInjector) generatedComponent();
                    AI22Activity activity = (AI22Activity) this;
                    ViewModelClassesModule viewModelClassesModule = (ViewModelClassesModule) injector;
                    // getClass() only serves to throw NullPointerException when the component is
                    // null.
                    viewModelClassesModule.getClass();
                    ApiService apiService = ApiProvider.apiService();
                    AppComponentImpl appComponentImpl = viewModelClassesModule.appComponent;
                    // Both database lookups go through the shared DoubleCheck provider in
                    // AppComponentImpl, so they return one instance.
                    AI22Database database = (AI22Database) appComponentImpl.databaseProvider.get();
                    Intrinsics.checkNotNullParameter(database, "appDatabase");
                    GroupDao groupDao = database.getGroupDao();
                    // A null DAO fails here with NullPointerException rather than leaving the
                    // repository with a null member.
                    if (groupDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    AI22Database participantDatabase = (AI22Database) appComponentImpl.databaseProvider.get();
                    Intrinsics.checkNotNullParameter(participantDatabase, "appDatabase");
                    UserDao userDao = participantDatabase.getParticipantDao();
                    if (userDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    // This is the same construction as ViewModelComponentImpl.createRepository,
                    // but this instance belongs to the activity and is separate from any view
                    // model's repository.
                    activity.groupsRepository = new GroupRepository(apiService, groupDao, userDao);
                    return;
                default:
                    // The casts and the null check still run, so a wrong component or activity
                    // type fails here, but nothing is assigned to the activity.
                    DeepLinkActivityInjector deepLinkInjector = (DeepLinkActivityInjector) generatedComponent();
                    DeepLinkActivity deepLinkActivity = (DeepLinkActivity) this;
                    deepLinkInjector.getClass();
                    return;
            }
        }
    }
}
