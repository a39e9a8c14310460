/*
 * Builds a ConnectivityManager by passing the context from contextProvider to ServicesModule, and
 * throws a NullPointerException if the result is null. DaggerAppComponent wraps this factory in
 * DoubleCheck, so one instance is shared.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory {
  public final ServicesModule module;

  public final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(
      ServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is fetched here rather than in the constructor, so nothing runs before the first
    // get.
    ConnectivityManager instance = module.provideConnectivityManager(contextProvider.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
