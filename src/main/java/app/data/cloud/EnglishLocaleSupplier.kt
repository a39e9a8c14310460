package app.data.cloud

/**
 * Always uses "en" with the given package name, whatever the device locale is.
 */
internal class EnglishLocaleSupplier(private val owner: CloudPoemRepository, private val name: String) :
    () -> Any {
    override fun invoke(): Any {
        return owner.getPackagePoemsReference("en", name)
    }
}
