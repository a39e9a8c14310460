package app.di;

import android.content.Context;

import k.c.d.f.r.a.x0;

public final class ContextFactory implements l.b.b {
  public final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideContext(module);
  }

  /**
   * Static, so the component can read the context from appModule without a factory instance. The
   * value comes from the application field.
   */
  public static Context provideContext(AppModule instance) {
    Context instance1 = instance.application;
    x0.b(instance1, "Cannot return null from a non-@Nullable @Provides method");
    return instance1;
  }
}
