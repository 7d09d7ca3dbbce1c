/*
 * Binds Context to the Application given to the component builder, with one instance per
 * component.
 */
package queq.hospital.boardroomv2.presentation.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application
}
