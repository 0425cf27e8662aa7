// Stand-in for the Flutter engine (io.flutter.*), which no registry here serves: only the members
// this program uses. No Dart runs; DartExecutor plays the Dart side of the method channels.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/**
 * An Activity that creates its FlutterEngine in onCreate, before a subclass reads flutterEngine,
 * and lets it go in onDestroy.
 */
open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        flutterEngine = null
    }
}
