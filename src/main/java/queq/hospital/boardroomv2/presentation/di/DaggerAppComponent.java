/*
 * Builds and holds the app's Dagger object graph and injects the application, two activities and
 * two fragments from it. Builder takes the Application and fills in default modules, then
 * initialize chains providers from Application to context, OkHttp client, API services and auth
 * repository, and separately to the Scarlet client and web-socket repository. Those feed three
 * view models collected in a class-keyed map behind one shared factory. Injection runs top-down:
 * the application gets an activity injector, each activity subcomponent gives its activity a
 * fragment injector, and AuthActivity and both fragments receive the same view-model factory.
 */
package queq.hospital.boardroomv2.presentation.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import queq.hospital.boardroomv2.BoardRoomApplication;
import queq.hospital.boardroomv2.BoardRoomApplication_MembersInjector;
import queq.hospital.boardroomv2.commons.BaseActivity_MembersInjector;
import queq.hospital.boardroomv2.data.di.RemoteDataModule;
import queq.hospital.boardroomv2.data.di.RemoteDataModule_ProvideApiServicesFactory;
import queq.hospital.boardroomv2.data.di.RemoteDataModule_ProvideOkHttpFactory;
import queq.hospital.boardroomv2.data.di.RemoteDataModule_ProvideScarletClientFactory;
import queq.hospital.boardroomv2.data.di.RemoteDataModule_ProvideWebSocketRepositoryFactory;
import queq.hospital.boardroomv2.data.repository.AuthRepository_Factory;
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity;
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity_MembersInjector;
import queq.hospital.boardroomv2.presentation.ui.auth.AuthViewModel;
import queq.hospital.boardroomv2.presentation.ui.auth.AuthViewModel_Factory;
import queq.hospital.boardroomv2.presentation.ui.board.BoardContentActivity;
import queq.hospital.boardroomv2.presentation.ui.counter.BoardCounterViewModel;
import queq.hospital.boardroomv2.presentation.ui.counter.BoardCounterViewModel_Factory;
import queq.hospital.boardroomv2.presentation.ui.counter.CounterFragment;
import queq.hospital.boardroomv2.presentation.ui.counter.CounterFragment_MembersInjector;
import queq.hospital.boardroomv2.presentation.ui.room.BoardRoomViewModel;
import queq.hospital.boardroomv2.presentation.ui.room.BoardRoomViewModel_Factory;
import queq.hospital.boardroomv2.presentation.ui.room.RoomFragment;
import queq.hospital.boardroomv2.presentation.ui.room.RoomFragment_MembersInjector;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpProvider;

  private RemoteDataModule_ProvideApiServicesFactory provideApiServicesProvider;

  private AuthRepository_Factory authRepositoryProvider;

  private AuthViewModel_Factory authViewModelProvider;

  private RemoteDataModule_ProvideScarletClientFactory provideScarletClientProvider;

  private RemoteDataModule_ProvideWebSocketRepositoryFactory provideWebSocketRepositoryProvider;

  private BoardRoomViewModel_Factory boardRoomViewModelProvider;

  private BoardCounterViewModel_Factory boardCounterViewModelProvider;

  // Maps each view-model class to the provider that builds it; BoardViewModel reads this map to
  // create view models by class.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Scoped by DoubleCheck in initialize, so every injected activity and fragment receives the same
  // factory instance.
  private Provider<BoardViewModel> boardViewModelProvider;

  // Each get() returns a new builder, so each injected activity gets its own subcomponent and no
  // seed state is shared.
  private Provider<ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent.Builder> authActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent.Builder> boardContentActivitySubcomponentBuilderProvider;

  // Reached only through Builder.build(), which guarantees a non-null application and both modules
  // before initialize reads them.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Rebuilt on every call and holds only the two activity classes, so any other class finds no
  // factory in it.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(AuthActivity.class, (Provider) authActivitySubcomponentBuilderProvider).put(BoardContentActivity.class, (Provider) boardContentActivitySubcomponentBuilderProvider).build();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // The string-keyed map is empty, so lookup depends solely on the class-keyed map.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These builder providers depend on nothing else; the maps that use them are built later, at
    // injection time.
    this.authActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent.Builder get() {
        return new AuthActivitySubcomponentBuilder();
      }
    };
    this.boardContentActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent.Builder get(
          ) {
        return new BoardContentActivitySubcomponentBuilder();
      }
    };
    // Wraps the instance the Builder has already checked for null, so every get() returns that
    // same Application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck makes the context and the OkHttp client lazily created singletons for the
    // component's lifetime. The API, repository and Scarlet factories are not wrapped, so each get()
    // can build a new instance.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider));
    this.provideOkHttpProvider = DoubleCheck.provider(RemoteDataModule_ProvideOkHttpFactory.create(builder.remoteDataModule, provideContextProvider));
    // Each create() captures provider fields assigned above it, so moving a line below a line that
    // uses it would pass a null provider.
    this.provideApiServicesProvider = RemoteDataModule_ProvideApiServicesFactory.create(builder.remoteDataModule, provideOkHttpProvider);
    this.authRepositoryProvider = AuthRepository_Factory.create(provideApiServicesProvider);
    // AuthViewModel gets a fresh AuthRepository per creation, because the repository factory is
    // unscoped.
    this.authViewModelProvider = AuthViewModel_Factory.create(applicationProvider, authRepositoryProvider);
    // The Scarlet client and the API services both draw on the one client of provideOkHttpProvider.
    this.provideScarletClientProvider = RemoteDataModule_ProvideScarletClientFactory.create(builder.remoteDataModule, applicationProvider, provideOkHttpProvider);
    // Unscoped like the Scarlet factory, so each get() can build a new repository over a new
    // Scarlet client.
    this.provideWebSocketRepositoryProvider = RemoteDataModule_ProvideWebSocketRepositoryFactory.create(builder.remoteDataModule, provideScarletClientProvider);
    // Both board view models share the same repository provider, but since it is unscoped each
    // view model can receive its own repository instance.
    this.boardRoomViewModelProvider = BoardRoomViewModel_Factory.create(applicationProvider, provideWebSocketRepositoryProvider);
    this.boardCounterViewModelProvider = BoardCounterViewModel_Factory.create(applicationProvider, provideWebSocketRepositoryProvider);
    // Sized for its three entries; a new view model needs both a provider above and a put here, or
    // BoardViewModel cannot find it.
    this.mapOfClassOfAndProviderOfViewModelProvider = (Provider) MapProviderFactory.builder(3).put(AuthViewModel.class, (Provider) authViewModelProvider).put(BoardRoomViewModel.class, (Provider) boardRoomViewModelProvider).put(BoardCounterViewModel.class, (Provider) boardCounterViewModelProvider).build();
    this.boardViewModelProvider = DoubleCheck.provider(BoardViewModel_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(BoardRoomApplication application) {
    injectBoardRoomApplication(application);
  }

  // A fresh activity injector is built per call, holding providers for AuthActivity and
  // BoardContentActivity only.
  private BoardRoomApplication injectBoardRoomApplication(BoardRoomApplication instance) {
    BoardRoomApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private RemoteDataModule remoteDataModule;

    private Application application;

    @Override
    public AppComponent build() {
      // Modules left unset get defaults, so callers need only supply the Application.
      if (remoteDataModule == null) {
        this.remoteDataModule = new RemoteDataModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws IllegalStateException if application() was never called, before any provider is
      // built.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // A null Application fails here with a NullPointerException instead of later inside a
      // provider.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  private final class AuthActivitySubcomponentBuilder extends ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent.Builder {
    private AuthActivity seedInstance;

    @Override
    public ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent build() {
      // Build fails unless seedInstance was called with the activity first.
      Preconditions.checkBuilderRequirement(seedInstance, AuthActivity.class);
      return new AuthActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Holds no state of its own; it reads the outer component's providers, including the shared
  // view-model factory.
  private final class AuthActivitySubcomponentImpl implements ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent {
    private AuthActivitySubcomponentImpl(AuthActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    /**
     * Uses the outer map, which lists only activity classes, so a fragment hosted in AuthActivity
     * finds no factory in this injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private AuthActivity injectAuthActivity(AuthActivity instance) {
      BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Every injection calls get() on the scoped provider, so this activity and the fragments
      // share one factory.
      AuthActivity_MembersInjector.injectFactory(instance, (ViewModelProvider.Factory) boardViewModelProvider.get());
      return instance;
    }
  }

  private final class BoardContentActivitySubcomponentBuilder extends ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent.Builder {
    private BoardContentActivity seedInstance;

    @Override
    public ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent build() {
      // Build fails unless seedInstance was called with the activity first.
      Preconditions.checkBuilderRequirement(seedInstance, BoardContentActivity.class);
      return new BoardContentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BoardContentActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Owns the builder providers for the two fragments, so fragment subcomponents exist only inside
  // a BoardContentActivity subcomponent.
  private final class BoardContentActivitySubcomponentImpl implements ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent {
    private Provider<FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent.Builder> roomFragmentSubcomponentBuilderProvider;

    private Provider<FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent.Builder> counterFragmentSubcomponentBuilderProvider;

    private BoardContentActivitySubcomponentImpl(BoardContentActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Four entries: the outer component's two activity builders plus this subcomponent's two
     * fragment builders. The fragment fields are set by initialize in the constructor, so they are
     * non-null here.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(AuthActivity.class, (Provider) authActivitySubcomponentBuilderProvider).put(BoardContentActivity.class, (Provider) boardContentActivitySubcomponentBuilderProvider).put(RoomFragment.class, (Provider) roomFragmentSubcomponentBuilderProvider).put(CounterFragment.class, (Provider) counterFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Rebuilt per injection; RoomFragment and CounterFragment resolve through this injector by
      // class.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BoardContentActivitySubcomponentBuilder builder) {
      // New builder per get(), so each fragment instance gets its own subcomponent.
      this.roomFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent.Builder>() {
        @Override
        public FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent.Builder get() {
          return new RoomFragmentSubcomponentBuilder();
        }
      };
      this.counterFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent.Builder>() {
        @Override
        public FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent.Builder get() {
          return new CounterFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(BoardContentActivity activity) {
      injectBoardContentActivity(activity);
    }

    /**
     * Unlike AuthActivity, this activity receives only the fragment injector and no view-model
     * factory.
     */
    private BoardContentActivity injectBoardContentActivity(BoardContentActivity instance) {
      BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private final class RoomFragmentSubcomponentBuilder extends FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent.Builder {
      private RoomFragment seedInstance;

      @Override
      public FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent build() {
        // Build fails unless seedInstance was called with the fragment first.
        Preconditions.checkBuilderRequirement(seedInstance, RoomFragment.class);
        return new RoomFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RoomFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class RoomFragmentSubcomponentImpl implements FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent {
      private RoomFragmentSubcomponentImpl(RoomFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(RoomFragment fragment) {
        injectRoomFragment(fragment);
      }

      private RoomFragment injectRoomFragment(RoomFragment instance) {
        // Reaches up to the outer component's scoped provider, so RoomFragment shares the
        // activities' factory instance.
        RoomFragment_MembersInjector.injectFactory(instance, (ViewModelProvider.Factory) boardViewModelProvider.get());
        return instance;
      }
    }

    private final class CounterFragmentSubcomponentBuilder extends FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent.Builder {
      private CounterFragment seedInstance;

      @Override
      public FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent build() {
        // Build fails unless seedInstance was called with the fragment first.
        Preconditions.checkBuilderRequirement(seedInstance, CounterFragment.class);
        return new CounterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CounterFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class CounterFragmentSubcomponentImpl implements FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent {
      private CounterFragmentSubcomponentImpl(CounterFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(CounterFragment fragment) {
        injectCounterFragment(fragment);
      }

      private CounterFragment injectCounterFragment(CounterFragment instance) {
        // Same shared factory as RoomFragment, from which CounterFragment can obtain
        // BoardCounterViewModel by class.
        CounterFragment_MembersInjector.injectFactory(instance, (ViewModelProvider.Factory) boardViewModelProvider.get());
        return instance;
      }
    }
  }
}
