/*
 * Declares a Dagger module that registers a subcomponent for AuthActivity. The subcomponent's
 * Builder is bound into the map of AndroidInjector factories, keyed by the AuthActivity class.
 * Activity injection can then find the right builder by class.
 */
package queq.hospital.boardroomv2.presentation.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity;

@dagger.Module(
  subcomponents = ActivityModule_ContributeAuthActivity.AuthActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeAuthActivity {
  /**
   * The private constructor stops instantiation. Dagger reads only the annotations and abstract
   * binding.
   */
  private ActivityModule_ContributeAuthActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AuthActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthActivity> {}
  }
}
