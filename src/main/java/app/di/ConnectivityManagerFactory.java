package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import k.c.d.f.r.a.x0;

/**
 * get() returns Object, so callers must cast the result to ConnectivityManager.
 */
public final class ConnectivityManagerFactory implements l.b.b {
  public final ServicesModule module;

  public final n.a.a<Context> contextProvider;

  public ConnectivityManagerFactory(
      ServicesModule module, n.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is fetched from contextProvider on every get() call, not once in the
    // constructor.
    ConnectivityManager instance = module.provideConnectivityManager(contextProvider.get());
    x0.b(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
