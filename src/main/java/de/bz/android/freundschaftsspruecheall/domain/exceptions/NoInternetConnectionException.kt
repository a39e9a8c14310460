/*
 * Exception with a fixed message; it takes no arguments and has no cause.
 */
package de.bz.android.freundschaftsspruecheall.domain.exceptions

class NoInternetConnectionException : Exception("No internet connection")
