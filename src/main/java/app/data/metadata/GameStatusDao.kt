package app.data.metadata

import androidx.room.Dao

/**
 * Declares no queries; DatabaseModule obtains this DAO from PoemsDatabase.gameStatusDao().
 */
@Dao
interface GameStatusDao
