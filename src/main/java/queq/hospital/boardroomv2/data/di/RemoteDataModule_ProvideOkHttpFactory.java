/*
 * Supplies an OkHttpClient by calling RemoteDataModule.provideOkHttp with a Context. get delegates
 * to provideInstance, which resolves the Context from its provider and hands it to
 * proxyProvideOkHttp. The proxy makes the module call and checks the result. Nothing is resolved
 * at construction.
 */
package queq.hospital.boardroomv2.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteDataModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final RemoteDataModule module;

  private final Provider<Context> contextProvider;

  public RemoteDataModule_ProvideOkHttpFactory(RemoteDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, contextProvider);
  }

  public static OkHttpClient provideInstance(RemoteDataModule module,
      Provider<Context> contextProvider) {
    // The Context provider is read once per get, so each request resolves its own Context.
    return proxyProvideOkHttp(module, contextProvider.get());
  }

  public static RemoteDataModule_ProvideOkHttpFactory create(RemoteDataModule module,
      Provider<Context> contextProvider) {
    return new RemoteDataModule_ProvideOkHttpFactory(module, contextProvider);
  }

  public static OkHttpClient proxyProvideOkHttp(RemoteDataModule instance, Context context) {
    // A null client from the module causes a NullPointerException here rather than later in a
    // consumer.
    return Preconditions.checkNotNull(instance.provideOkHttp(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
