/*
 * Tests the funnel interactor and its Room store directly: which actions are kept, what a sent
 * pixel carries, opening a version 2 database already on the device, and retries of failed sends.
 * Actions added through addAction land in FunnelActionDao. In these tests, sending follows
 * bindWebData, which supplies a page URL and its cookies, and a delivered action leaves the store.
 * Each test clears the interactor afterwards so no sender keeps running into the next.
 */
package com.db.apk

import android.database.sqlite.SQLiteDatabase
import com.db.apk.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import com.db.apk.data.local.FunnelActionDao
import com.db.apk.domain.model.funnel.EActionType
import com.db.apk.domain.model.funnel.FunnelAction
import com.sun.net.httpserver.HttpServer
import java.net.HttpCookie
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FunnelRulesTest : AppTest() {
    private val interactor by lazy { SingletonCImpl.getFunnelInteractor(component()) }
    private val dao by lazy { SingletonCImpl.getProvideFunnelDaoProvider(component()).get() as FunnelActionDao }
    /**
     * Reads the current rows once from the DAO's flow and returns their times.
     */
    private val storedTimes get() = runBlocking { dao.getAll().first().map { it.time } }
    private fun bindPage(vararg cookies: HttpCookie) =
        interactor.bindWebData("https://site.example/page") { cookies.toList() }

    @After
    fun stopSender() = interactor.clearData()

    @Test
    fun installAndFirstOpenAreStoredOnceEver() = runBlocking {
        for (type in listOf(EActionType.INSTALL_APP, EActionType.FIRST_OPEN, EActionType.RESUME_APP)) {
            interactor.addAction(FunnelAction(type, time = 1000L + type.ordinal))
            interactor.addAction(FunnelAction(type, time = 2000L + type.ordinal))
        }
        // Adding the ordinal keeps each type's times distinct. The result holds both resume times
        // but only the 1000-based time of install and first open, so their second add was dropped.
        assertEquals(listOf(1000L + 0, 1000L + 2, 1000L + 3, 2000L + 2), storedTimes.sorted())
    }

    @Test
    fun sentPixelCarriesTheActionAndPageDataAndLeavesRoom() = runBlocking {
        val time = 1_700_000_000_000L // 2023-11-14T22:13:20Z
        interactor.addAction(FunnelAction(EActionType.INSTALL_APP, time))
        // The store uuid identifies this app's pixel among hits left by other tests.
        val uuid = repository().getStoreUUID()
        bindPage(HttpCookie("refCode", "ref-9"), HttpCookie("uyd", "77"))

        assertTrue(waitFor { AppRun.server.hits().any { it["uuid"] == uuid } })
        val hit = AppRun.server.hits().first { it["uuid"] == uuid }
        // The exact map means no other query parameters are sent: refCode and uyd become refcode
        // and user_id, and host comes from the bound page URL.
        assertEquals(mapOf("path" to "/font.png", "action" to "tracking", "tag" to "app_install",
            "project" to "5", "action_at" to "2023-11-14T22:13:20", "refcode" to "ref-9",
            "user_id" to "77", "uuid" to uuid, "host" to "site.example"), hit)
        // A delivered action is deleted from the store.
        assertTrue(waitFor { storedTimes.isEmpty() })
    }

    @Test
    fun aVersionTwoDatabaseOnTheDeviceOpensWithItsActions() {
        // Builds the file Room would find on the device: the action table, Room's master table
        // with its fixed row id 42 and an identity hash, one stored action and user version 2. The
        // action must still be readable once the DAO opens the database.
        SQLiteDatabase.openOrCreateDatabase(AppRun.context.getDatabasePath("FunnelDataBase.db"), null).use {
            it.execSQL("CREATE TABLE `FunnelActionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` TEXT NOT NULL, `time` INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES(42, '4460f383e15ca16b3f071399f2b2824c')")
            it.execSQL("INSERT INTO FunnelActionEntity (actionType, time) VALUES('RESUME_APP', 4000)")
            it.version = 2
        }
        assertEquals(listOf(4000L), storedTimes)
    }

    @Test
    fun failedActionsAreTriedTwiceEachAndStayStored() = runBlocking {
        val tries = AtomicInteger()
        val laterTries = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                // Only these actions' pixels count; apps of earlier tests may still send theirs.
                if (it.requestURI.query.orEmpty().contains("action_at=1970-01-01T00:00:05")) tries.incrementAndGet()
                if (it.requestURI.query.orEmpty().contains("action_at=1970-01-01T00:00:06")) laterTries.incrementAndGet()
                // A 503 with no body makes every send fail.
                it.sendResponseHeaders(503, -1)
                it.close()
            }
            start()
        }
        val analyticsUrl = System.getProperty("com.db.apk.analyticsUrl")
        // Sends go to the failing server for this test only; the old value is put back in finally.
        System.setProperty("com.db.apk.analyticsUrl", "http://127.0.0.1:${failing.address.port}/")
        try {
            interactor.addAction(FunnelAction(EActionType.RESUME_APP, time = 5000L))
            interactor.addAction(FunnelAction(EActionType.PAUSE_APP, time = 6000L))
            // Lets Room's invalidation of those inserts pass first, so the sender gets one list.
            Thread.sleep(500)
            bindPage(HttpCookie("refCode", "ref-9"))
            assertTrue(waitFor { laterTries.get() >= 2 })
            // One more second in which a third try would be counted.
            Thread.sleep(1000)
            assertEquals(listOf(2, 2), listOf(tries.get(), laterTries.get()))
            // Both failed actions stay stored.
            assertEquals(listOf(5000L, 6000L), storedTimes)
        } finally {
            System.setProperty("com.db.apk.analyticsUrl", analyticsUrl)
            failing.stop(0)
        }
    }
}
