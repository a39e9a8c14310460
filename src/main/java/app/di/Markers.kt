package app.di

/**
 * Holds only the nested Marker type, which declares no members.
 */
interface Markers {
    interface Marker
}
