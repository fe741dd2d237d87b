/*
 * Single provider type for all eleven view models, selected by the integer id given at
 * construction. Each get() call builds a new view model from its component's saved state handle
 * and, where needed, a fresh GroupRepository from ViewModelComponentImpl.createRepository.
 */
package app.di;

import app.group.GroupRepository;
import app.group.RemoteGroupSource;

import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel;
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel;

import javax.inject.Provider;

import network.ApiProvider;

public final class ViewModelSwitchProvider implements Provider {
    public final ViewModelComponentImpl component;
    /**
     * The valid range is 0 to 10, one id per view model; which id means which view model is fixed
     * by the case order in get().
     */
    public final int viewModelId;

    public ViewModelSwitchProvider(ViewModelComponentImpl viewModelComponentImpl, int viewModelId) {
        this.component = viewModelComponentImpl;
        this.viewModelId = viewModelId;
    }

    @Override
    public final Object get() {
        ViewModelComponentImpl viewModelComponentImpl = this.component;
        int viewModelId = this.viewModelId;
        // An id outside 0 to 10 reaches the default branch and throws AssertionError carrying the
        // id.
        switch (viewModelId) {
            case 0:
                return new AddParticipantViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            case 1:
                return new EditGroupViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            case 2:
                return new ExclusionsViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            // Cases 3 and 9 take only a repository and never read the saved state handle.
            case 3:
                return new FindGroupViewModel(ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            case 4:
                return new GroupDetailViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            // For example, groupListProvider holds id 5, so this branch builds a repository, then
            // a RemoteGroupSource over the API service, and passes both to GroupListViewModel; it
            // is the only case using two data sources.
            case 5:
                GroupRepository repository = ViewModelComponentImpl.createRepository(viewModelComponentImpl);
                viewModelComponentImpl.getClass();
                return new GroupListViewModel(repository, new RemoteGroupSource(ApiProvider.apiService()));
            // Cases 6 and 8 need only the saved state handle, so no repository is built and no
            // database lookup happens for them.
            case 6:
                return new GroupOutcomeViewModel(viewModelComponentImpl.savedStateHandle);
            case 7:
                return new JoinGroupViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            case 8:
                return new NeedHelpViewModel(viewModelComponentImpl.savedStateHandle);
            case 9:
                return new NewGroupViewModel(ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            case 10:
                return new PremiumInfoViewModel(viewModelComponentImpl.savedStateHandle, ViewModelComponentImpl.createRepository(viewModelComponentImpl));
            default:
                throw new AssertionError(viewModelId);
        }
    }
}
