/*
 * Declares the Dagger subcomponent for RoomFragment and binds its builder into the class-keyed map
 * of injector factories under RoomFragment.class. A dispatching injector can then find the factory
 * by the fragment's class and inject it.
 */
package queq.hospital.boardroomv2.presentation.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import queq.hospital.boardroomv2.presentation.ui.room.RoomFragment;

@Module(
    subcomponents = FragmentModule_ContributeRoomFragment.RoomFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeRoomFragment {
  private FragmentModule_ContributeRoomFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RoomFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RoomFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RoomFragmentSubcomponent extends AndroidInjector<RoomFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RoomFragment> {
    }
  }
}
