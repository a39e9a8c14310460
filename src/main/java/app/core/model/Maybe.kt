/*
 * Wraps a value that may be null, defaulting to null.
 */
package app.core.model

class Maybe<T>(val value: T? = null)
