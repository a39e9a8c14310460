package de.bz.android.freundschaftsspruecheall.domain.exceptions

/**
 * Takes no argument, so the exception's message is always null.
 */
class AuthenticationException : Exception()
