package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import k.c.d.f.r.a.x0;

/**
 * get() returns Object, so callers must cast the result to SharedPreferences.
 */
public final class SharedPreferencesFactory implements l.b.b {
  public final ServicesModule module;

  public final n.a.a<Context> contextProvider;

  public SharedPreferencesFactory(
      ServicesModule module, n.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is fetched from contextProvider on every get() call, not once in the
    // constructor.
    SharedPreferences instance = module.provideSharedPreferences(contextProvider.get());
    x0.b(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
