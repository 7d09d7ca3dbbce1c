/*
 * Builds BoardCounterViewModel instances from an Application and a WebSocketRepository. get()
 * delegates to provideInstance, which calls get() on both providers each time. Each call therefore
 * constructs a new view model, while sharing of the repository depends on how its provider was
 * scoped. create wraps providers, and newBoardCounterViewModel accepts values that are already
 * resolved.
 */
package queq.hospital.boardroomv2.presentation.ui.counter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import queq.hospital.boardroomv2.data.repository.WebSocketRepository;

public final class BoardCounterViewModel_Factory implements Factory<BoardCounterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WebSocketRepository> repositoryProvider;

  public BoardCounterViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BoardCounterViewModel get() {
    return provideInstance(applicationProvider, repositoryProvider);
  }

  /**
   * Static so other code can build the view model from its own providers without an instance of
   * this factory.
   */
  public static BoardCounterViewModel provideInstance(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    return new BoardCounterViewModel(applicationProvider.get(), repositoryProvider.get());
  }

  public static BoardCounterViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    return new BoardCounterViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static BoardCounterViewModel newBoardCounterViewModel(Application application,
      WebSocketRepository repository) {
    return new BoardCounterViewModel(application, repository);
  }
}
