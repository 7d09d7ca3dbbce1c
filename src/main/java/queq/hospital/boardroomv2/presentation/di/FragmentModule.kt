/*
 * Declares the two fragments that get their own Android injector subcomponent, so
 * BoardRoomApplication's fragment hook can inject them when they are Injectable.
 */
package queq.hospital.boardroomv2.presentation.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import queq.hospital.boardroomv2.presentation.ui.counter.CounterFragment
import queq.hospital.boardroomv2.presentation.ui.room.RoomFragment

/**
 * The fragments of BoardContentActivity; their subcomponents are the committed
 * FragmentModule_Contribute* classes.
 */
@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeRoomFragment(): RoomFragment

    /**
     * The method name says cashier, but only the CounterFragment return type decides what is
     * bound.
     */
    @ContributesAndroidInjector
    abstract fun contributeCashierFragment(): CounterFragment
}
