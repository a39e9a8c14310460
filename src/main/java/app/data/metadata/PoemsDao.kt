package app.data.metadata

import androidx.room.Dao

/**
 * Declares no queries; PoemFavoriteRepository casts it to PoemDaoImpl to reach its methods.
 */
@Dao
interface PoemsDao
