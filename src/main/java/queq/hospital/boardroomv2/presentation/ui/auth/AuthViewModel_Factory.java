/*
 * Builds AuthViewModel instances from an Application and an AuthRepository. get() defers to
 * provideInstance, which pulls one value from each provider per call, so every get() constructs a
 * new view model. create wraps providers in a new factory, while newAuthViewModel takes values
 * that are already resolved.
 */
package queq.hospital.boardroomv2.presentation.ui.auth;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import queq.hospital.boardroomv2.data.repository.AuthRepository;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AuthRepository> repositoryProvider;

  public AuthViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    return provideInstance(applicationProvider, repositoryProvider);
  }

  /**
   * Reads the providers in constructor argument order: application first, then repository.
   */
  public static AuthViewModel provideInstance(Provider<Application> applicationProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new AuthViewModel(applicationProvider.get(), repositoryProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new AuthViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold both dependencies.
   */
  public static AuthViewModel newAuthViewModel(Application application,
      AuthRepository repository) {
    return new AuthViewModel(application, repository);
  }
}
