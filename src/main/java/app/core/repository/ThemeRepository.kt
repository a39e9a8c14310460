package app.core.repository

/**
 * Declares no members, so any class can implement it.
 */
interface ThemeRepository {

}
