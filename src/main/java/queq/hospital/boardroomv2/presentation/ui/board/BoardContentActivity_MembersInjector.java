/*
 * Injects a BoardContentActivity with only the fragment injector held by its base activity class.
 * Unlike the auth activity's injector, it sets no ViewModel factory.
 */
package queq.hospital.boardroomv2.presentation.ui.board;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import queq.hospital.boardroomv2.commons.BaseActivity_MembersInjector;

public final class BoardContentActivity_MembersInjector implements MembersInjector<BoardContentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public BoardContentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  /**
   * The returned injector only holds the provider and does not call get() until injectMembers
   * runs.
   */
  public static MembersInjector<BoardContentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new BoardContentActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BoardContentActivity instance) {
    // The base-class helper assigns the field, so this injector sets no field declared on
    // BoardContentActivity itself.
    BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
  }
}
