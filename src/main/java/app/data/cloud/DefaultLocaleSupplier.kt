package app.data.cloud

/**
 * Always resolves the "en" poems reference, whatever the device locale is.
 */
internal class DefaultLocaleSupplier(private val owner: CloudPoemRepository) : () -> Any {
    override fun invoke(): Any {
        return owner.getLocalePoemsReference("en")
    }
}
