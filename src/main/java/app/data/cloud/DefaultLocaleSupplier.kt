/*
 * Returns the owner's locale poems reference with the locale fixed to "en", whatever the owner's
 * locale tag is.
 */
package app.data.cloud

import com.google.firebase.database.DatabaseReference

internal class DefaultLocaleSupplier(private val owner: CloudPoemRepository) : () -> DatabaseReference {
    override fun invoke(): DatabaseReference {
        return owner.getLocalePoemsReference("en")
    }
}
