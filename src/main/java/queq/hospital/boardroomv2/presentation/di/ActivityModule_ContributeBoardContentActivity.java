/*
 * Declares a Dagger module that registers a subcomponent for BoardContentActivity. The
 * subcomponent's Builder is bound into the AndroidInjector factory map, keyed by that activity
 * class. The subcomponent installs FragmentModule, so its bindings apply only inside injections
 * for this activity.
 */
package queq.hospital.boardroomv2.presentation.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import queq.hospital.boardroomv2.presentation.ui.board.BoardContentActivity;

@dagger.Module(
  subcomponents = ActivityModule_ContributeBoardContentActivity.BoardContentActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeBoardContentActivity {
  private ActivityModule_ContributeBoardContentActivity() {}

  @Binds
  @IntoMap
  @ClassKey(BoardContentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BoardContentActivitySubcomponent.Builder builder);

  @Subcomponent(
    modules = FragmentModule.class
  )
  public interface BoardContentActivitySubcomponent extends AndroidInjector<BoardContentActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BoardContentActivity> {}
  }
}
