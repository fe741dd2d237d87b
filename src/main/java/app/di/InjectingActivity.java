package app.di;

import android.app.Activity;

import androidx.lifecycle.d1_2;

import api.ApiService;

import app.backpress.ContextAwareActivity;
import app.data.dao.GroupDao;
import app.data.dao.UserDao;
import app.group.GroupRepository;

import com.dorrolor.amigoinvisible22.AI22Activity;
import com.dorrolor.amigoinvisible22.DeepLinkActivity;
import com.dorrolor.amigoinvisible22.database.AI22Database;

import generated.ComponentOwner;

import managers.ActivityComponentHolder;

import network.ApiProvider;

import support.Checks;

/**
 * Base for self-injecting activities. With kind 0 the subclass must be an AI22Activity, and
 * otherwise a DeepLinkActivity, or inject() throws ClassCastException.
 */
public abstract class InjectingActivity extends ContextAwareActivity implements ComponentOwner {
    public final int kind;
    /**
     * This is volatile so the double-checked creation in getComponentManager publishes a fully
     * built holder.
     */
    public volatile ActivityComponentHolder componentManager;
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
            addContextListener(new InjectionCallback(this, 0));
            return;
        }
        addContextListener(new InjectionCallback(this, 1));
    }

    /**
     * Lazily creates one ActivityComponentHolder per activity under lock. Both kind branches
     * behave identically.
     */
    public final ActivityComponentHolder getComponentManager() {
        int i = this.kind;
        Object obj2;
        if (i != 1) {
            if (componentManager == null) {
                obj2 = lock;
                synchronized (obj2) {
                    // This second check inside the lock keeps two racing threads from each
                    // creating a holder.
                    if (componentManager == null) {
                        ActivityComponentHolder holder;
                        switch (this.kind) {
                            case 0:
                                holder = new ActivityComponentHolder((Activity) this);
                                break;
                            default:
                                holder = new ActivityComponentHolder((Activity) this);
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
                    ActivityComponentHolder holder;
                    switch (this.kind) {
                        case 0:
                            holder = new ActivityComponentHolder((Activity) this);
                            break;
                        default:
                            holder = new ActivityComponentHolder((Activity) this);
                            break;
                    }
                    componentManager = holder;
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object component() {
        int i = this.kind;
        switch (i) {
            case 0:
                return getComponentManager().activityComponent();
            default:
                return getComponentManager().activityComponent();
        }
    }

    @Override
    public final d1_2 viewModelFactory() {
        int i = this.kind;
        switch (i) {
            case 0:
                // The superclass default factory is passed through Checks.activityFactory rather
                // than returned directly.
                return Checks.activityFactory(this, super.viewModelFactory());
            default:
                return Checks.activityFactory(this, super.viewModelFactory());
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
                    AI22ActivityInjector injector = (AI22ActivityInjector) component();
                    AI22Activity aI22Activity = (AI22Activity) this;
                    ViewModelClassesModule viewModelClassesModule = (ViewModelClassesModule) injector;
                    viewModelClassesModule.getClass();
                    ApiService apiService = ApiProvider.apiService();
                    AppComponentImpl appComponentImpl = viewModelClassesModule.appComponent;
                    // The database comes from the app-wide caching provider, so this repository
                    // shares the one database instance.
                    AI22Database aI22Database = (AI22Database) appComponentImpl.databaseProvider.get();
                    Checks.checkParameter("appDatabase", aI22Database);
                    GroupDao groupDao = aI22Database.getGroupDao();
                    if (groupDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    AI22Database participantDatabase = (AI22Database) appComponentImpl.databaseProvider.get();
                    Checks.checkParameter("appDatabase", participantDatabase);
                    UserDao userDao = participantDatabase.getParticipantDao();
                    if (userDao == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    aI22Activity.groupsRepository = new GroupRepository(apiService, groupDao, userDao);
                    return;
                default:
                    // Nothing is assigned for the deep link activity. The getClass() call only
                    // throws if the injector is null.
                    DeepLinkActivityInjector deepLinkInjector = (DeepLinkActivityInjector) component();
                    DeepLinkActivity deepLinkActivity = (DeepLinkActivity) this;
                    deepLinkInjector.getClass();
                    return;
            }
        }
    }
}
