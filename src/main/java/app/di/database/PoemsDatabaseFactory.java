package app.di.database;

import android.content.Context;

import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase;

import k.c.d.f.r.a.x0;

import l.b.b;

/**
 * Supplies PoemsDatabase for injection by passing the Context from contextProvider to
 * DatabaseModule.
 */
public final class PoemsDatabaseFactory implements b {
    public final n.a.a<Context> contextProvider;

    public final DatabaseModule module;

    public PoemsDatabaseFactory(DatabaseModule module2, n.a.a<Context> contextProvider2) {
        this.module = module2;
        this.contextProvider = contextProvider2;
    }

    @Override
    public PoemsDatabase get() {
        // Nothing is cached here. Each get() asks the provider and the module again.
        PoemsDatabase database = this.module.providePoemsDatabase(this.contextProvider.get());
        x0.b(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
