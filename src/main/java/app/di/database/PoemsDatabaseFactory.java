/*
 * A Dagger factory that gets a PoemsDatabase from DatabaseModule, passing the Context its provider
 * supplies on each get() call. If the module returns null, Preconditions.checkNotNull throws, so
 * callers never receive a null database.
 */
package app.di.database;

import android.content.Context;

import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoemsDatabaseFactory implements Factory<PoemsDatabase> {
    public final Provider<Context> contextProvider;

    public final DatabaseModule module;

    public PoemsDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PoemsDatabase get() {
        PoemsDatabase database = this.module.providePoemsDatabase(this.contextProvider.get());
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
