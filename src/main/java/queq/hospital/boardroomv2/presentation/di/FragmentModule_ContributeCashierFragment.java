/*
 * Declares the Dagger subcomponent for CounterFragment and binds its builder into the class-keyed
 * map of injector factories under CounterFragment.class. A dispatching injector can then look up
 * the factory by the fragment's class and inject it.
 */
package queq.hospital.boardroomv2.presentation.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import queq.hospital.boardroomv2.presentation.ui.counter.CounterFragment;

@Module(
    subcomponents = FragmentModule_ContributeCashierFragment.CounterFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCashierFragment {
  private FragmentModule_ContributeCashierFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CounterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CounterFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CounterFragmentSubcomponent extends AndroidInjector<CounterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CounterFragment> {
    }
  }
}
