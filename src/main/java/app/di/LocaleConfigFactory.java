package app.di;

import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig;

import k.c.d.f.r.a.x0;

public final class LocaleConfigFactory implements l.b.b {
  public final AppModule module;

  public LocaleConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Taken from the application object that the module holds; contextProvider is not involved.
    LocaleConfig instance = module.application.getLocaleConfig();
    x0.b(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
