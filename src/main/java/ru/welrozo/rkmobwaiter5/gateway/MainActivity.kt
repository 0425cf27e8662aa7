/*
 * Hosts the Flutter UI and owns the SDK gateway for the life of the activity. Dart calls arrive on
 * one channel and go to the gateway with a per-call result adapter, while the gateway calls Dart
 * through another channel.
 */
package ru.welrozo.rkmobwaiter5.gateway

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import ru.welrozo.rkmobwaiter5.MobwaiterSDK
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DatabaseDriverFactory
import ru.welrozo.rkmobwaiter5.domain.MobwaiterSDKGateway

class MainActivity: FlutterActivity() {

    private val CHANNEL = "mobwaiter/platform"
    private val CHANNEL_UTILS = "mobwaiter/platform_utils"
    private val CONNECT_CHANNEL = "mobwaiter/connect_channel"

    /**
     * Kept so onDestroy can release the gateway built in onCreate.
     */
    private var gateway: MobwaiterSDKGateway? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("MainActivity.onCreate()")

        val gateway = MobwaiterSDK(DatabaseDriverFactory(applicationContext)).gateway
        this.gateway = gateway
        // Every call on CHANNEL goes to the gateway; the callbacks into Dart go out on CONNECT_CHANNEL.
        flutterEngine?.dartExecutor?.binaryMessenger?.let {
            // A fresh CallHandlerImpl per call ties each gateway reply to that call's own result.
            MethodChannel(it, CHANNEL).setMethodCallHandler { call, result ->
                gateway.processCall(call.method, call.arguments, CallHandlerImpl(result))
            }
            MethodChannel(it, CHANNEL_UTILS)
            gateway.setCallbacks(CallbackHandlerImpl(MethodChannel(it, CONNECT_CHANNEL)))
        }
    }

    override fun onPause() {
        println("MainActivity.onPause()")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        println("MainActivity.onResume()")
    }

    override fun onDestroy() {
        println("MainActivity.onDestroy()")
        // Destroyed before super so the gateway goes down while the engine still exists.
        gateway?.destroy()
        super.onDestroy()
    }
}
