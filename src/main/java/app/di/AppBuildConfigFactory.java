/*
 * Supplies the application's AppBuildConfig through AppModule and throws a NullPointerException if
 * it is null. DaggerAppComponent wraps this factory in DoubleCheck, so get runs only once.
 */
package app.di;

import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBuildConfigFactory implements Factory {
  public final AppModule module;

  public AppBuildConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    AppBuildConfig instance = module.getApplication().getBuildConfig();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
