/*
 * Supplies a ServiceApi to Dagger by calling RemoteDataModule.provideApiServices with an
 * OkHttpClient. The call path runs get, then provideInstance, which resolves the client, then
 * proxyProvideApiServices, which calls the module and checks the result. The constructor and
 * create only store the module and provider, so no client is built before get.
 */
package queq.hospital.boardroomv2.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import queq.hospital.boardroomv2.data.remote.ServiceApi;

public final class RemoteDataModule_ProvideApiServicesFactory implements Factory<ServiceApi> {
  private final RemoteDataModule module;

  private final Provider<OkHttpClient> clientProvider;

  public RemoteDataModule_ProvideApiServicesFactory(RemoteDataModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ServiceApi get() {
    return provideInstance(module, clientProvider);
  }

  public static ServiceApi provideInstance(RemoteDataModule module,
      Provider<OkHttpClient> clientProvider) {
    // The client is fetched from its provider on each call. Reuse across calls depends on that
    // provider's scoping.
    return proxyProvideApiServices(module, clientProvider.get());
  }

  public static RemoteDataModule_ProvideApiServicesFactory create(RemoteDataModule module,
      Provider<OkHttpClient> clientProvider) {
    return new RemoteDataModule_ProvideApiServicesFactory(module, clientProvider);
  }

  public static ServiceApi proxyProvideApiServices(RemoteDataModule instance, OkHttpClient client) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    // Callers therefore never receive a null ServiceApi.
    return Preconditions.checkNotNull(instance.provideApiServices(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
