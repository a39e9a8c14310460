/*
 * Returns the owner's package poems reference for name, with the locale fixed to "en" instead of
 * the owner's locale tag.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference

internal class EnglishLocaleSupplier(private val owner: CloudPoemRepository, private val name: String) :
    () -> DatabaseReference {
    override fun invoke(): DatabaseReference {
        return owner.getPackagePoemsReference("en", name)
    }
}
