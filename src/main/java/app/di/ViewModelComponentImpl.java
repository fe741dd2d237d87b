/*
 * Builds the view models for one SavedStateHandle. The constructor creates eleven
 * ViewModelSwitchProvider instances, numbered 0 to 10, all pointing back at this component.
 * getHiltViewModelMap exposes them by view model class name, and when a provider runs it reads
 * savedStateHandle and calls createRepository here for its dependencies. The providers are not
 * wrapped in DoubleCheck, so each get() makes a new view model.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.data.api.ApiService;

import app.data.dao.GroupDao;
import app.data.dao.UserDao;
import app.group.GroupRepository;

import com.dorrolor.amigoinvisible22.database.AI22Database;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import network.ApiProvider;

/**
 * View-model scope that holds the SavedStateHandle and one provider per view model.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final AppComponentImpl appComponent;
    /**
     * Shared by every view model from this component that takes a handle. GroupOutcomeViewModel
     * and NeedHelpViewModel take nothing else, while FindGroupViewModel, GroupListViewModel and
     * NewGroupViewModel do not take it at all.
     */
    public final SavedStateHandle savedStateHandle;
    public final ViewModelSwitchProvider addParticipantProvider;
    public final ViewModelSwitchProvider editGroupProvider;
    public final ViewModelSwitchProvider exclusionsProvider;
    public final ViewModelSwitchProvider findGroupProvider;
    public final ViewModelSwitchProvider groupDetailProvider;
    public final ViewModelSwitchProvider groupListProvider;
    public final ViewModelSwitchProvider groupOutcomeProvider;
    public final ViewModelSwitchProvider joinGroupProvider;
    public final ViewModelSwitchProvider needHelpProvider;
    public final ViewModelSwitchProvider newGroupProvider;
    public final ViewModelSwitchProvider premiumInfoProvider;
    public ViewModelComponentImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, SavedStateHandle handle) {
        this.appComponent = appComponentImpl;
        this.savedStateHandle = handle;
        // Each id must match a case in ViewModelSwitchProvider.get; an id with no case, such as
        // 11, would throw AssertionError when the provider is used.
        this.addParticipantProvider = new ViewModelSwitchProvider(this, 0);
        this.editGroupProvider = new ViewModelSwitchProvider(this, 1);
        this.exclusionsProvider = new ViewModelSwitchProvider(this, 2);
        this.findGroupProvider = new ViewModelSwitchProvider(this, 3);
        this.groupDetailProvider = new ViewModelSwitchProvider(this, 4);
        this.groupListProvider = new ViewModelSwitchProvider(this, 5);
        this.groupOutcomeProvider = new ViewModelSwitchProvider(this, 6);
        this.joinGroupProvider = new ViewModelSwitchProvider(this, 7);
        this.needHelpProvider = new ViewModelSwitchProvider(this, 8);
        this.newGroupProvider = new ViewModelSwitchProvider(this, 9);
        this.premiumInfoProvider = new ViewModelSwitchProvider(this, 10);
    }

    /**
     * The providers by view model class name, as ViewModelClassesModule lists them.
     */
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 11 matches the entries, and build() throws IllegalArgumentException
        // if the same key is put twice. The raw Provider casts are needed because
        // ViewModelSwitchProvider implements the raw Provider type.
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(11)
                .put("com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel", (Provider) addParticipantProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel", (Provider) editGroupProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel", (Provider) exclusionsProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel", (Provider) findGroupProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel", (Provider) groupDetailProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel", (Provider) groupListProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeViewModel", (Provider) groupOutcomeProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel", (Provider) joinGroupProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpViewModel", (Provider) needHelpProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel", (Provider) newGroupProvider)
                .put("com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel", (Provider) premiumInfoProvider)
                .build();
    }

    /**
     * Builds a new GroupRepository on each call, so two view models built from one component get
     * separate repositories over the same database instance.
     */
    public static GroupRepository createRepository(ViewModelComponentImpl viewModelComponentImpl) {
        // getClass() throws NullPointerException on a null component before any lookup.
        viewModelComponentImpl.getClass();
        ApiService apiService = ApiProvider.apiService();
        AppComponentImpl appComponentImpl = viewModelComponentImpl.appComponent;
        // Both lookups return the one database held by the DoubleCheck provider; the first lookup
        // on the application component builds it.
        AI22Database database = (AI22Database) appComponentImpl.databaseProvider.get();
        Intrinsics.checkNotNullParameter(database, "appDatabase");
        GroupDao groupDao = database.getGroupDao();
        // A null DAO is rejected with NullPointerException instead of reaching the repository.
        if (groupDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        AI22Database participantDatabase = (AI22Database) appComponentImpl.databaseProvider.get();
        Intrinsics.checkNotNullParameter(participantDatabase, "appDatabase");
        UserDao userDao = participantDatabase.getParticipantDao();
        if (userDao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new GroupRepository(apiService, groupDao, userDao);
    }
}
