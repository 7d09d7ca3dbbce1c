/*
 * Supplies an AuthRepository by constructing it directly with a ServiceApi taken from a Provider.
 * get goes through provideInstance. newAuthRepository builds one from an already-resolved
 * ServiceApi.
 */
package queq.hospital.boardroomv2.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import queq.hospital.boardroomv2.data.remote.ServiceApi;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ServiceApi> serviceApiProvider;

  public AuthRepository_Factory(Provider<ServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public AuthRepository get() {
    return provideInstance(serviceApiProvider);
  }

  public static AuthRepository provideInstance(Provider<ServiceApi> serviceApiProvider) {
    // Unlike the module-backed factories, this path has no null check, because a constructor
    // cannot return null.
    return new AuthRepository(serviceApiProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ServiceApi> serviceApiProvider) {
    return new AuthRepository_Factory(serviceApiProvider);
  }

  public static AuthRepository newAuthRepository(ServiceApi serviceApi) {
    // No provider is involved here, so the caller controls which ServiceApi instance the
    // repository uses.
    return new AuthRepository(serviceApi);
  }
}
