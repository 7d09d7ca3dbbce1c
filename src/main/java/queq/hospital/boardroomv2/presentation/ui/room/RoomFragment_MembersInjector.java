/*
 * Sets the ViewModelProvider.Factory field on a RoomFragment, taking a value from the provider on
 * every injectMembers call.
 */
package queq.hospital.boardroomv2.presentation.ui.room;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomFragment_MembersInjector implements MembersInjector<RoomFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public RoomFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<RoomFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new RoomFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(RoomFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Assigns the field directly, so factory must be non-private on RoomFragment. A null factory is
   * stored unchanged.
   */
  public static void injectFactory(RoomFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
