/*
 * Supplies a WebSocketApi by calling RemoteDataModule.provideScarletClient with an Application and
 * an OkHttpClient. get forwards both stored providers to provideInstance, which resolves them and
 * calls the proxy. The proxy calls the module and rejects a null result. The module and both
 * providers are fixed at construction, and no dependency is resolved until get runs.
 */
package queq.hospital.boardroomv2.data.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import queq.hospital.boardroomv2.data.remote.WebSocketApi;

public final class RemoteDataModule_ProvideScarletClientFactory implements Factory<WebSocketApi> {
  private final RemoteDataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RemoteDataModule_ProvideScarletClientFactory(RemoteDataModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public WebSocketApi get() {
    return provideInstance(module, applicationProvider, clientProvider);
  }

  public static WebSocketApi provideInstance(RemoteDataModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider) {
    // Java evaluates arguments left to right, so the application is resolved before the client.
    // Both providers are queried on every call, and any exception from either escapes before the
    // module is invoked.
    return proxyProvideScarletClient(module, applicationProvider.get(), clientProvider.get());
  }

  public static RemoteDataModule_ProvideScarletClientFactory create(RemoteDataModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider) {
    return new RemoteDataModule_ProvideScarletClientFactory(module, applicationProvider, clientProvider);
  }

  public static WebSocketApi proxyProvideScarletClient(RemoteDataModule instance,
      Application application, OkHttpClient client) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    // The caller of get never sees a null WebSocketApi.
    return Preconditions.checkNotNull(instance.provideScarletClient(application, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
