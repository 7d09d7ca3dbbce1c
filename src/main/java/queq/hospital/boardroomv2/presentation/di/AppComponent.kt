/*
 * Root Dagger component, scoped @Singleton. Its builder binds the Application as an instance,
 * which AppModule hands out as the Context. The listed modules add the remote data bindings and
 * the activity injectors that AndroidInjection looks up.
 */
package queq.hospital.boardroomv2.presentation.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import queq.hospital.boardroomv2.BoardRoomApplication
import queq.hospital.boardroomv2.data.di.RemoteDataModule

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        RemoteDataModule::class,
        ActivityModule_ContributeAuthActivity::class,
        ActivityModule_ContributeBoardContentActivity::class
    ]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * Dagger's builder throws IllegalStateException at build if this instance was never given.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(application: BoardRoomApplication)
}
