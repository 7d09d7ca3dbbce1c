/*
 * Supplies a BoardViewModel built from a map of ViewModel classes to Providers of ViewModel. get
 * resolves the map through provideInstance and passes it to the constructor. newBoardViewModel
 * accepts a map that has already been resolved.
 */
package queq.hospital.boardroomv2.presentation.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class BoardViewModel_Factory implements Factory<BoardViewModel> {
  /**
   * The outer Provider yields the whole map. Each map value is itself a Provider, so individual
   * ViewModels are created only when their provider is called.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public BoardViewModel_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public BoardViewModel get() {
    return provideInstance(creatorsProvider);
  }

  public static BoardViewModel provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    // The map is fetched anew on every get. A class missing from the map is not detected here, and
    // no null check is applied.
    return new BoardViewModel(creatorsProvider.get());
  }

  public static BoardViewModel_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new BoardViewModel_Factory(creatorsProvider);
  }

  public static BoardViewModel newBoardViewModel(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new BoardViewModel(creators);
  }
}
