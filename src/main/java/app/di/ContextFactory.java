/*
 * Returns the application from AppModule as the Context and throws if it is null. The static
 * provideContext lets DaggerAppComponent get the context without creating a factory.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
  public final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule module) {
    Context instance = module.getApplication();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
