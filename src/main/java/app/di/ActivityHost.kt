package app.di

interface ActivityHost {
    /**
     * Declares no members and serves only as a type.
     */
    interface HostListener
}
