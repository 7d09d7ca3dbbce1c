/*
 * Builds the network clients for the app as a Dagger module: one singleton OkHttpClient backs both
 * a Retrofit REST service and a Scarlet websocket service, and the socket API is wrapped in a
 * repository. Only the OkHttpClient is scoped. The other providers run again on each injection, so
 * every new ServiceApi or WebSocketApi reads the current GlobalVar host and login token at that
 * moment. GlobalVar.dataLogin must therefore be set before anything injects WebSocketApi.
 */
package queq.hospital.boardroomv2.data.di

import android.app.Application
import android.content.Context

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import queq.hospital.boardroomv2.BuildConfig
import queq.hospital.boardroomv2.data.remote.ServiceApi
import queq.hospital.boardroomv2.data.remote.WebSocketApi
import queq.hospital.boardroomv2.data.repository.WebSocketRepository
import queq.hospital.boardroomv2.utils.GlobalVar
import queq.hospital.boardroomv2.utils.UrlUtils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class RemoteDataModule {

    @Provides
    @Singleton
    fun provideOkHttp(context: Context): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Bodies carry tokens and patient data, so only a debug build logs them.
        httpLoggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // The disk cache is 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) in the app cache
        // directory.
        val cache = Cache(context.cacheDir, 10 * 1024 * 1024)
        // The websocket connections also use this client, so its interceptor and timeouts apply to
        // them too.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .cache(cache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    fun provideApiServices(client: OkHttpClient): ServiceApi {
        // Retrofit tries converter factories in the order they are added, so the scalars converter
        // handles String and primitive bodies before Gson sees them.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(UrlUtils.api(GlobalVar.hostEnvironment))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ServiceApi::class.java)
    }

    @Provides
    fun provideScarletClient(application: Application, client: OkHttpClient): WebSocketApi {
        // Reconnect delays grow exponentially with jitter, with a base of 1000 ms and a cap of
        // 5000 ms. The connection is tied to the application being in the foreground.
        val scarlet = Scarlet.Builder()
            .webSocketFactory(
                client.newWebSocketFactory(UrlUtils.socket(GlobalVar.hostEnvironment, GlobalVar.dataLogin.user_token)))
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .backoffStrategy(ExponentialWithJitterBackoffStrategy(1000, 5000))
            .lifecycle(AndroidLifecycle.ofApplicationForeground(application))
            .build()
        return scarlet.create(WebSocketApi::class.java)
    }

    @Provides
    fun provideWebSocketRepository(webSocket: WebSocketApi) : WebSocketRepository{
        // This is unscoped, so each injection gets its own repository over a fresh WebSocketApi.
        return WebSocketRepository(webSocket)
    }
}
