/*
 * Tests MobwaiterSDKGateway.processCall and setCallbacks without a real interactor or Flutter. A
 * java.lang.reflect.Proxy of MobwaiterInteractor records every call in calls and answers it from
 * answers by method name. The gateway's replies arrive through a CallHandler into replies, which
 * reply() polls. Dispatchers.Main is replaced with Unconfined for each test and reset in tearDown,
 * after the gateway is destroyed.
 */
package ru.welrozo.rkmobwaiter5.domain

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * processCall and setCallbacks over an interactor that records each call and answers as told
 * (a thrown RuntimeException stands for the interactor's "code;text" exceptions).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MobwaiterSDKGatewayTest {
    /**
     * Thread-safe lists, because the gateway may record calls on other threads while the test
     * reads them in until().
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val answers = HashMap<String, (List<Any?>) -> Any?>()
    /**
     * Suspend functions receive a trailing Continuation; it is filtered out so the recorded
     * arguments match the Kotlin parameters.
     */
    private val interactor = Proxy.newProxyInstance(
        MobwaiterInteractor::class.java.classLoader, arrayOf(MobwaiterInteractor::class.java)
    ) { _, method, args ->
        val given = args.orEmpty().filter { it !is Continuation<*> }
        calls.add(method.name to given)
        // With no answer set, a void method returns null and any other returns Unit. A suspend
        // function's Method returns Object, so it gets Unit too.
        answers[method.name]?.invoke(given) ?: if (method.returnType == Void.TYPE) null else Unit
    } as MobwaiterInteractor
    private val gateway = MobwaiterSDKGateway(interactor)
    private val replies = LinkedBlockingQueue<List<Any?>>()
    private val handler = object : CallHandler {
        override fun success(result: Any?) { replies.add(listOf("success", result)) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
            replies.add(listOf("error", errorCode, errorMessage, errorDetails))
        }
    }

    @Before
    fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        gateway.destroy()
        Dispatchers.resetMain()
    }

    /**
     * Returns null when no reply arrives within 10 s; the unknown-name test polls separately for a
     * shorter time.
     */
    private fun reply(method: String, arguments: Any?): List<Any?>? {
        gateway.processCall(method, arguments, handler)
        return replies.poll(10, TimeUnit.SECONDS)
    }

    /**
     * Polls every 10 ms and gives up after 10 s, returning false.
     */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) if (System.currentTimeMillis() > end) return false else Thread.sleep(10)
        return true
    }

    private fun called(name: String) = calls.filter { it.first == name }.map { it.second }

    @Test
    fun errorsReachDartAsCodeAndTextOfTheMessage() {
        answers["getOrder"] = { throw RuntimeException("005;Order not found") }
        // The message is split at ';' into the error code and its text, and the details become
        // "N/A".
        assertEquals(listOf("error", "005", "Order not found", "N/A"), reply("getOrder", "g1"))
        answers["auth"] = { throw RuntimeException("boom") }
        // A message without ';' becomes both the code and the details. The text is then built from
        // the method name and its argument.
        assertEquals(listOf("error", "boom", "Error during auth(77).", "boom"), reply("auth", "77"))
        // A reply that is not the shape the branch needs takes the error path too.
        assertEquals("error", reply("createOrder", "not a list")!![0])
        // Each failure is logged as Error_Show after the reply.
        assertTrue(until { calls.count { it.first == "logEvent" && it.second[0] == "Error_Show" } == 3 })
    }

    @Test
    fun argumentsReachTheInteractorInItsOrderAndBooleansComeBackAsOneOrZero() {
        answers["moveOrderToTable"] = { "new-order" }
        assertEquals(listOf("success", "new-order"), reply("moveOrderToTable", arrayListOf("table-7", "order-1")))
        // Dart sends [table, order], but the interactor receives them as (order, table).
        assertEquals(listOf("order-1", "table-7"), called("moveOrderToTable").single())

        answers["checkConnection"] = { true }
        // isConnected is served by checkConnection, and its true comes back as the integer 1.
        assertEquals(listOf("success", 1), reply("isConnected", null))
        answers["printOrderPreReceiptForGuest"] = { false }
        assertEquals(listOf("success", false), reply("printPreReceiptForGuest", arrayListOf("order-1", "2")))
        // The guest "2" arrives at the interactor as the Int 2. The false above comes back as
        // false, not 0, so this reply is not turned into a number.
        assertEquals(listOf("order-1", 2), called("printOrderPreReceiptForGuest").single())

        answers["getDishesByTagAsJson"] = { "[]" }
        assertEquals(listOf("success", "[]"), reply("getDishesByTag", 4))
        // The Int 4 from Dart reaches getDishesByTagAsJson as a Long.
        assertEquals(listOf(4L), called("getDishesByTagAsJson").single())

        // With no answer set, the gateway still replies true for logEvent, and the HashMap reaches
        // the interactor as an equal Map.
        assertEquals(listOf("success", true), reply("logEvent", arrayListOf("Open_Screen", hashMapOf("screen" to "menu"))))
        assertEquals(listOf("Open_Screen", mapOf("screen" to "menu")), called("logEvent").single())
    }

    @Test
    fun aNameInTwoBlocksIsAnsweredOnceAndAnUnknownNameNever() {
        answers["refreshWaiterMessages"] = { "[]" }
        assertEquals(listOf("success", "[]"), reply("refreshWaiterMessages", null))
        gateway.processCall("noSuchMethod", null, handler)
        // An unknown name gets no reply at all, not even an error, within 500 ms.
        assertNull(replies.poll(500, TimeUnit.MILLISECONDS))
        // A single interactor call shows the name was handled by only one branch.
        assertEquals(1, called("refreshWaiterMessages").size)
    }

    @Test
    fun setCallbacksInitsThenRegistersListenersThatCallIntoDart() {
        val invoked = LinkedBlockingQueue<Pair<String, Any?>>()
        gateway.setCallbacks(object : CallbackHandler {
            override fun invokeMethod(method: String, arguments: Any?) { invoked.add(method to arguments) }
        })
        // lockOrdersByDelay is the last step, so waiting for it ensures the whole sequence below
        // was recorded.
        assertTrue(until { called("lockOrdersByDelay").isNotEmpty() })
        assertEquals(
            listOf("init", "connectStatus", "waiterMessage", "setRefreshRestaurantListener", "setOrderUpdatesListener", "lockOrdersByDelay"),
            calls.map { it.first })
        @Suppress("UNCHECKED_CAST")
        fun <T> listener(name: String) = called(name).single()[0] as (T) -> Unit
        listener<String>("connectStatus")("online")
        listener<String>("waiterMessage")("hello")
        listener<Int>("setRefreshRestaurantListener")(1)
        listener<String>("setOrderUpdatesListener")("[]")
        // The restaurant refresh reaches Dart as "refreshRestaurant" and order updates as
        // "orders"; the other two keep their names.
        assertEquals(
            listOf("connectStatus" to "online", "waiterMessage" to "hello", "refreshRestaurant" to 1, "orders" to "[]"),
            List(4) { invoked.poll(1, TimeUnit.SECONDS) })
    }
}
