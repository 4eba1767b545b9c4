/*
 * Base for the Robolectric tests. Before each test AppRun.boot sets up the device, once per class
 * the server starts before the App exists, and after each test every launched scenario is closed.
 * launch and idleUntil drive MainActivity and advance both Compose's clock and the main looper's,
 * since neither moves on its own under Robolectric.
 */
package com.db.apk

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.db.apk.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs a test class on the real App under Robolectric, with the host's part played by AppRun. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * An empty rule: it only gives access to Compose's test clock and nodes, while activities come
     * from ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var activity: MainActivity
    lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * A test may launch more than once, so every scenario is kept for closing.
     */
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    @Before
    fun boot() = AppRun.boot()

    @After
    fun close() = scenarios.forEach { it.close() }

    /** Starts MainActivity as the launcher (or a notification) does and waits for its WebView. */
    fun launch(intent: Intent = Intent(AppRun.context, MainActivity::class.java)): WebView {
        scenario = ActivityScenario.launch<MainActivity>(intent).onActivity { activity = it }
        scenarios += scenario
        assertTrue("the main screen shows a WebView", idleUntil { webView() != null })
        return webView()!!
    }

    fun webView() = AppRun.webView(activity.window.decorView)

    /**
     * Runs the main looper and Compose's frame clock 50 ms a step, with 25 ms of real time a step
     * for the app's own threads, until [done] holds or [seconds] of the looper's clock have passed.
     */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        // The default 20 s means 400 steps; unlike waitFor, it returns false with no last check
        // once the steps run out.
        repeat((seconds * 20).toInt()) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    companion object {
        /** Before the App is created, so that its Retrofit client takes the stand-in's address. */
        @JvmStatic
        @BeforeClass
        fun server() {
            AppRun.server
        }
    }
}
