package app.data.cloud

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

/**
 * The stored row as a [Poem]; the row's locale becomes its currentLocale.
 */
fun PoemDb.toPoem(): Poem =
    Poem(id = id, poemId = poemId, content = content, isFavorite = isFavorite, currentLocale = locale)

/**
 * The [Poem] as a row; a null id lets Room generate the row key.
 */
fun Poem.toPoemDb(): PoemDb =
    PoemDb(id = id, poemId = poemId, content = content, isFavorite = isFavorite, locale = currentLocale)
