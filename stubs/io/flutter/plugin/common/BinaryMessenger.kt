// Stand-in for the Flutter engine (io.flutter.*), which no registry here serves: only the members
// this program uses. Messages are kept as MethodCall objects; no codec turns them into bytes.
package io.flutter.plugin.common

interface BinaryMessenger {
    /** Sets (or with null, clears) the handler for calls Dart makes on [channel]. */
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    /** Sends a call from the platform to Dart on [channel]; no reply comes back. */
    fun send(channel: String, call: MethodCall)
}
