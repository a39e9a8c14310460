package app.core.repository

import app.core.model.Maybe
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import io.reactivex.Single

/**
 * Repository interface specifying poems business logic for interacting with
 * data resources
 */
interface PoemsRepository {
    /**
     * Gets all poems
     *
     * @return A List of all [Poem]
     */
    fun getPoems(): Single<List<Poem>>

    /**
     * @param id Id of poem to find
     * @return [Poem] if exists
     */
    fun getPoemById(id: Long): Single<Poem>

    /**
     * @param poem The [Poem] to save
     */
    fun savePoem(poem: Poem): Single<Unit>

    /**
     * Returns the poems of the purchased package with the given name
     *
     * @param packageName The name of the purchased package
     * @return A List of all [Poem]
     */
    fun getPackagePoems(packageName: String): Single<List<Poem>>

    /**
     * Saves the given [Poem]
     *
     * @param poems The [Poem] to save
     */
    fun savePoems(poems: List<Poem>): Single<Unit>

    /**
     * Get amount of poems
     */
    fun getPoemCount(): Single<Long>

    /**
     * Returns the poem after the given id
     *
     * @param id ID of [Poem]
     * @return A [Single] of a [Maybe] holding the [Poem], empty if there is none
     */
    fun getNextPoem(id: Long): Single<Maybe<Poem>>

    /**
     * Returns a random [Poem]
     *
     * @return A [Single] of randomly chosen [Poem]
     */
    fun getRandomPoem(): Single<Poem>

    /**
     * Returns the poem before the given id, like [getNextPoem]
     *
     * @param id ID of [Poem]
     * @return A [Single] of a [Maybe] holding the [Poem]
     */
    fun getPreviousPoem(id: Long): Single<Maybe<Poem>>

    /**
     * Returns the first [Poem]
     *
     * @return [Single] of first [Poem]
     */
    fun getFirstPoem(): Single<Poem>

    /**
     * Returns the last [Poem]
     *
     * @return [Single] of last [Poem]
     */
    fun getLastPoem(): Single<Poem>
}
