/*
 * Sets the activityDispatchingAndroidInjector field of a BoardRoomApplication to a
 * DispatchingAndroidInjector for activities. The constructor and create only store the Provider.
 * Each injectMembers call asks the provider for a value and passes it to the static setter, which
 * writes the field.
 */
package queq.hospital.boardroomv2;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BoardRoomApplication_MembersInjector implements MembersInjector<BoardRoomApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  public BoardRoomApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider) {
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<BoardRoomApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider) {
    return new BoardRoomApplication_MembersInjector(activityDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BoardRoomApplication instance) {
    // The provider is queried on every call. Whether repeated injections share one injector
    // depends on how that provider is scoped.
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
  }

  public static void injectActivityDispatchingAndroidInjector(BoardRoomApplication instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    // This assignment from another class compiles only if the field is not private. The static
    // form lets a caller set the field with a ready injector and no provider.
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }
}
