/*
 * Checks the cold start: the splash screen must hand over to the home screen, and home must then
 * show one of the poems from the sample cloud.
 */
package de.bz.android.freundschaftsspruecheall

import android.widget.TextView
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = TestSupport.setUp()

    @Test
    fun launcherReachesHomeShowingAPoem() {
        val (_, next) = TestSupport.launch()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // Home is built from the splash screen's own intent, so it gets whatever the splash screen
        // put into it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val text = home.findViewById<TextView>(R.id.activityHomeTvPoemContent)
        TestSupport.waitFor { text.text.takeIf { it.isNotEmpty() } }
        // Any of these sample poems passes, since the test does not fix which one home shows.
        val cloudPoems = listOf(
            "A friend is someone you can think aloud with.",
            "Friendship is a light that shines in the rain too.",
            "With a friend the road gets shorter and the day brighter.",
            "Shared joy is double joy."
        )
        assert(text.text.toString() in cloudPoems) { "home shows ${text.text}" }
    }
}
