/*
 * Exception carrying only a caller-supplied message, with no cause attached.
 */
package de.bz.android.freundschaftsspruecheall.domain.exceptions

class ValueNotFoundInRealtimeDatabase(message: String) : Exception(message)
