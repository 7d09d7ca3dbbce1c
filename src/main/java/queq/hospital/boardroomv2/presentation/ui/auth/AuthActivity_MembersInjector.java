/*
 * Fills the injected fields of an AuthActivity from two providers. The fragment injector is set
 * through the shared base-activity helper, while the ViewModel factory is written straight to the
 * activity's factory field. Each injectMembers call takes a value from each provider again, so
 * whether instances are shared is decided by how the providers were built.
 */
package queq.hospital.boardroomv2.presentation.ui.auth;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import queq.hospital.boardroomv2.commons.BaseActivity_MembersInjector;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public AuthActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new AuthActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider, factoryProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // The base-class field is set first, then the activity's own factory field.
    BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Static so a caller holding an activity and a factory can set the field without building an
   * injector. The field cannot be private for this assignment to compile, and a null factory is
   * stored as is.
   */
  public static void injectFactory(AuthActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
