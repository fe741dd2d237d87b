package app.di;

import android.app.Activity;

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


/**
 * Base for self-injecting activities. With kind 0 the subclass must be an AI22Activity, and
 * otherwise a DeepLinkActivity, or inject() throws ClassCastException.
 */
public abstract class InjectingActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public final int kind;
    /**
     * This is volatile so the double-checked creation in getComponentManager publishes a fully
     * built holder.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * The flag is set before the work in inject(). A repeated callback does nothing, and a failed
     * injection is not retried.
     */
    public boolean injected;
    public final Object lock;

    public InjectingActivity(int i) {
        this.kind = i;
        this.lock = new Object();
        this.injected = false;
        // Dependencies are injected once the context becomes available.
        if (i != 1) {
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
        int i = this.kind;
        Object obj2;
        if (i != 1) {
            if (componentManager == null) {
                obj2 = lock;
                synchronized (obj2) {
                    // This second check inside the lock keeps two racing threads from each
                    // creating a holder.
                    if (componentManager == null) {
                        ActivityComponentManager holder;
                        switch (this.kind) {
                            case 0:
                                holder = new ActivityComponentManager((Activity) this);
                                break;
                            default:
                                holder = new ActivityComponentManager((Activity) this);
                                break;
                        }
                        componentManager = holder;
                    }
                }
            }
            return componentManager;
        }
        if (componentManager == null) {
            obj2 = lock;
            synchronized (obj2) {
                if (componentManager == null) {
                    ActivityComponentManager holder;
                    switch (this.kind) {
                        case 0:
                            holder = new ActivityComponentManager((Activity) this);
                            break;
                        default:
                            holder = new ActivityComponentManager((Activity) this);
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
        int i = this.kind;
        switch (i) {
            case 0:
                return componentManager().generatedComponent();
            default:
                return componentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        int i = this.kind;
        switch (i) {
            case 0:
                // The superclass default factory is passed through Checks.activityFactory rather
                // than returned directly.
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    public final void inject() {
        int i = this.kind;
        if (!this.injected) {
            this.injected = true;
            switch (i) {
                case 0:
                    // This relies on component() returning a ViewModelClassesModule; any other
                    // injector type throws ClassCastException.
                    AI22ActivityInjector injector = (AI22ActivityInjector) generatedComponent();
                    AI22Activity aI22Activity = (AI22Activity) this;
                    ViewModelClassesModule viewModelClassesModule = (ViewModelClassesModule) injector;
                    viewModelClassesModule.getClass();
                    ApiService apiService = ApiProvider.apiService();
                    AppComponentImpl appComponentImpl = viewModelClassesModule.appComponent;
                    // The database comes from the app-wide caching provider, so this repository
                    // shares the one database instance.
                    AI22Database aI22Database = (AI22Database) appComponentImpl.databaseProvider.get();
                    Intrinsics.checkNotNullParameter(aI22Database, "appDatabase");
                    GroupDao groupDao = aI22Database.getGroupDao();
                    if (groupDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    AI22Database participantDatabase = (AI22Database) appComponentImpl.databaseProvider.get();
                    Intrinsics.checkNotNullParameter(participantDatabase, "appDatabase");
                    UserDao userDao = participantDatabase.getParticipantDao();
                    if (userDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    aI22Activity.groupsRepository = new GroupRepository(apiService, groupDao, userDao);
                    return;
                default:
                    // Nothing is assigned for the deep link activity. The getClass() call only
                    // throws if the injector is null.
                    DeepLinkActivityInjector deepLinkInjector = (DeepLinkActivityInjector) generatedComponent();
                    DeepLinkActivity deepLinkActivity = (DeepLinkActivity) this;
                    deepLinkInjector.getClass();
                    return;
            }
        }
    }
}
