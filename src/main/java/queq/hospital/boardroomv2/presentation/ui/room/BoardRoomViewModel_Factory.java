/*
 * Builds BoardRoomViewModel instances from an Application and a WebSocketRepository. get()
 * delegates to provideInstance, which calls get() on both providers each time, so each call
 * constructs a new view model. Whether the repository is shared depends on its provider's scoping.
 * create wraps providers, and newBoardRoomViewModel takes values that are already resolved.
 */
package queq.hospital.boardroomv2.presentation.ui.room;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import queq.hospital.boardroomv2.data.repository.WebSocketRepository;

public final class BoardRoomViewModel_Factory implements Factory<BoardRoomViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WebSocketRepository> repositoryProvider;

  public BoardRoomViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BoardRoomViewModel get() {
    return provideInstance(applicationProvider, repositoryProvider);
  }

  /**
   * Static so other code can build the view model from its own providers without holding an
   * instance of this factory.
   */
  public static BoardRoomViewModel provideInstance(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    return new BoardRoomViewModel(applicationProvider.get(), repositoryProvider.get());
  }

  public static BoardRoomViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WebSocketRepository> repositoryProvider) {
    return new BoardRoomViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static BoardRoomViewModel newBoardRoomViewModel(Application application,
      WebSocketRepository repository) {
    return new BoardRoomViewModel(application, repository);
  }
}
