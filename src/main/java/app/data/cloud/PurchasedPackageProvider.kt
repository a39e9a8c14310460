package app.data.cloud

class PurchasedPackageProvider(
    val mapper: PurchasedPackageMapper,
    val userId: String
) : () -> Any? {
    /**
     * The reference is built only when invoked, for the user id bound at construction.
     */
    override fun invoke(): Any? {
        val repository = mapper.purchaseRepository
        return repository.purchasedPackageReference(userId)
    }
}
