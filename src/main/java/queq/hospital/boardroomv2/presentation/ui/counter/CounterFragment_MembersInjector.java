/*
 * Sets the ViewModelProvider.Factory field on a CounterFragment, taking a value from the provider
 * on each injectMembers call.
 */
package queq.hospital.boardroomv2.presentation.ui.counter;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CounterFragment_MembersInjector implements MembersInjector<CounterFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public CounterFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CounterFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new CounterFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(CounterFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Writes the field directly, so factory must be non-private on CounterFragment. A null from the
   * provider is stored as is.
   */
  public static void injectFactory(CounterFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
