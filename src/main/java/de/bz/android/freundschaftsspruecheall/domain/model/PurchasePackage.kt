/*
 * Groups an id, name, description and Float price into one immutable value.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

data class PurchasePackage(
    val id: String,
    val name: String,
    val description: String,
    val price: Float
)
