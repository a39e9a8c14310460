package de.bz.android.freundschaftsspruecheall.domain.exceptions

/**
 * Carries the sign-in failure's own exception, if any, as its cause.
 */
class AuthenticationException(cause: Throwable? = null) : Exception(cause)
