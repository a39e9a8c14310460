/*
 * Defers building the poems/<locale> reference until invoked, using the locale captured at
 * construction.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference

class LoadLocalePoemsFunction(
    private val owner: CloudPoemRepository,
    private val deviceLocale: String
) : () -> DatabaseReference {
    override fun invoke(): DatabaseReference {
        return owner.getLocalePoemsReference(deviceLocale)
    }
}
