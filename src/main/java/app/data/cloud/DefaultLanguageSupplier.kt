package app.data.cloud

/**
 * Reads the owner's locale tag on each invoke, so a locale change takes effect on the next call.
 */
internal class DefaultLanguageSupplier(private val owner: CloudPoemRepository, private val name: String) :
    () -> Any {
    override fun invoke(): Any {
        return owner.getPackagePoemsReference(owner.getLocaleTag(), name)
    }
}
