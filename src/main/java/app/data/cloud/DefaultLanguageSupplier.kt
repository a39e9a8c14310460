/*
 * Builds the owner's package poems reference from its locale tag and name, reading the tag anew on
 * every invocation.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference

internal class DefaultLanguageSupplier(private val owner: CloudPoemRepository, private val name: String) :
    () -> DatabaseReference {
    override fun invoke(): DatabaseReference {
        return owner.getPackagePoemsReference(owner.getLocaleTag(), name)
    }
}
