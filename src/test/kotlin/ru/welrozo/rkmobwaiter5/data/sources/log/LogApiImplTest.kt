package ru.welrozo.rkmobwaiter5.data.sources.log

import com.soywiz.klock.DateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DatabaseDriverFactory
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DbImpl

/** LogApiImpl over DbImpl and the real SQLite file; Log is a process-wide singleton, so one test. */
@RunWith(RobolectricTestRunner::class)
class LogApiImplTest {
    @Test
    fun logItemsAreAddedSentInPagesAndDeleted() = runBlocking {
        val db = DbImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        val log = LogApiImpl(db)
        val before = DateTime.nowUnixLong()

        log.addLogItem(1, "opened", 5, 0, 0, 0)
        repeat(1000) { log.addLogItem(2, "tick", it + 1, 0, 0, 0) }
        log.addLogItem(3, "closed", 0, 0, 0, 0)

        assertEquals(1002L, db.getLogItemsCount())
        // Each comment is stored once in the dictionary and items refer to it.
        assertEquals(setOf("opened", "tick", "closed"), db.getLogDictionary().map { it.string }.toSet())
        val first = db.getLogAllItems().first()
        assertTrue(first.evnttime in before..DateTime.nowUnixLong())
        assertEquals(5, first.param1)

        // 1002 items do not fit one page: items 1..1001 are sent, then acknowledged and deleted.
        val page = log.getLogItemsToSend("dev-1")
        assertTrue(page.contains("dev-1") && page.contains("opened") && page.contains("tick"))
        assertTrue(!page.contains("closed"))
        log.logItemsSent()
        assertEquals(1L, db.getLogItemsCount())

        // The rest is sent whole; once it is acknowledged the log and its dictionary are empty.
        assertTrue(log.getLogItemsToSend("dev-1").contains("closed"))
        log.logItemsSent()
        assertEquals(0L, db.getLogItemsCount())
        assertTrue(db.getLogDictionary().isEmpty())
        assertEquals("", log.getLogItemsToSend("dev-1"))
    }
}
