/*
 * Plain holder of a notification icon integer and a title string.
 */
package de.bz.android.freundschaftsspruecheall.domain.model

class NotificationConfig(
    val notificationIcon: Int,
    val notificationTitle: String
)
