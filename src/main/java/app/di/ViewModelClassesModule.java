/*
 * Activity-level component that serves as the injector for both AI22Activity and DeepLinkActivity
 * and supplies the parts of the view model factory. getHiltInternalFactoryFactory pairs the set of
 * view model class names from getViewModelKeys with a fresh ViewModelBuilder, which carries the
 * application and retained components on to each view model component.
 */
package app.di;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

public final class ViewModelClassesModule implements AI22ActivityInjector, DeepLinkActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    public final AppComponentImpl appComponent;
    public final ActivityComponentImpl activityComponent;
    public ViewModelClassesModule(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.appComponent = appComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    /**
     * The keys must match, name for name, the map keys in
     * ViewModelComponentImpl.getHiltViewModelMap. ImmutableSet.of takes six elements plus a
     * varargs array, here 6 + 5 = 11 names.
     */
    public final Set<String> getViewModelKeys() {
        return ImmutableSet.of("com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel",
                new String[]{"com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel",
                "com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel"});
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory and a new builder are made on each call; nothing is cached here.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // The builder receives both components, so each view model component it creates can reach
        // the application component's shared database provider.
        return new ViewModelBuilder(this.appComponent, this.activityComponent);
    }
}
