package app.data.metadata

import androidx.room.Dao

/**
 * Declares no queries; DatabaseModule obtains this DAO from PoemsDatabase.imprintDao().
 */
@Dao
interface ImprintDao
