/*
 * Supplies the application's LocaleConfig through AppModule and throws a NullPointerException if
 * it is null. DaggerAppComponent wraps this factory in DoubleCheck, so get runs only once.
 */
package app.di;

import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocaleConfigFactory implements Factory {
  public final AppModule module;

  public LocaleConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    LocaleConfig instance = module.getApplication().getLocaleConfig();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
