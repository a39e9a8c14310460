/*
 * Exception whose message puts a fixed service-unavailable prefix before the given reason.
 */
package de.bz.android.freundschaftsspruecheall.domain.exceptions

class GooglePlayServiceException(reason: String) :
    Exception("Google Play service unavailable: $reason")
