/*
 * Immutable snapshot of the two opt-out flags shown on the settings screen.
 */
package app.settings

data class SettingsViewState(
    val analyticsOptOut: Boolean,
    val personalizedAdsOptOut: Boolean
)
