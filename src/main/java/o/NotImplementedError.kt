/*
 * An internal Error subclass that carries only a message string.
 */
package o

internal class NotImplementedError(message: String) : Error(message)
