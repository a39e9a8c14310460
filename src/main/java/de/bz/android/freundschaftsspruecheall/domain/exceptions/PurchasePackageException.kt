/*
 * Accepts a nullable message and passes it unchanged to Exception.
 */
package de.bz.android.freundschaftsspruecheall.domain.exceptions

class PurchasePackageException(message: String?) : Exception(message)
