/*
 * Supplies a WebSocketRepository by passing a WebSocketApi to
 * RemoteDataModule.provideWebSocketRepository. The WebSocketApi comes from a stored Provider and
 * is resolved inside provideInstance on each get. The module result then goes through a null check
 * in proxyProvideWebSocketRepository. create and the constructor only keep references.
 */
package queq.hospital.boardroomv2.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import queq.hospital.boardroomv2.data.remote.WebSocketApi;
import queq.hospital.boardroomv2.data.repository.WebSocketRepository;

public final class RemoteDataModule_ProvideWebSocketRepositoryFactory implements Factory<WebSocketRepository> {
  private final RemoteDataModule module;

  private final Provider<WebSocketApi> webSocketProvider;

  public RemoteDataModule_ProvideWebSocketRepositoryFactory(RemoteDataModule module,
      Provider<WebSocketApi> webSocketProvider) {
    this.module = module;
    this.webSocketProvider = webSocketProvider;
  }

  @Override
  public WebSocketRepository get() {
    return provideInstance(module, webSocketProvider);
  }

  public static WebSocketRepository provideInstance(RemoteDataModule module,
      Provider<WebSocketApi> webSocketProvider) {
    // Each get resolves the WebSocketApi anew. Whether that yields a shared socket client depends
    // on the provider's scoping, not on this class.
    return proxyProvideWebSocketRepository(module, webSocketProvider.get());
  }

  public static RemoteDataModule_ProvideWebSocketRepositoryFactory create(RemoteDataModule module,
      Provider<WebSocketApi> webSocketProvider) {
    return new RemoteDataModule_ProvideWebSocketRepositoryFactory(module, webSocketProvider);
  }

  public static WebSocketRepository proxyProvideWebSocketRepository(RemoteDataModule instance,
      WebSocketApi webSocket) {
    // A null repository from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideWebSocketRepository(webSocket), "Cannot return null from a non-@Nullable @Provides method");
  }
}
