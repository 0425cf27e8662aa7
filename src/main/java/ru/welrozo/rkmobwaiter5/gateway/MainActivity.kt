package ru.welrozo.rkmobwaiter5.gateway

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {

    /**
     * Dart must use these exact channel names to reach this side.
     */
    private val CHANNEL = "mobwaiter/platform"
    private val CHANNEL_UTILS = "mobwaiter/platform_utils"
    private val CONNECT_CHANNEL = "mobwaiter/connect_channel"

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the Flutter engine exists before flutterEngine is read; if
        // it is still null, no channel is created.
        super.onCreate(savedInstanceState)
        println("MainActivity.onCreate()")

        // Channels are created without handlers
        flutterEngine?.dartExecutor?.binaryMessenger?.let {
            MethodChannel(it, CHANNEL)
            MethodChannel(it, CHANNEL_UTILS)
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
        super.onDestroy()
    }
}
