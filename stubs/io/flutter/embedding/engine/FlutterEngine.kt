// Stand-in for the Flutter engine (io.flutter.*), which no registry here serves: only the members
// this program uses. No Dart runs; DartExecutor plays the Dart side of the method channels.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {
    val dartExecutor: DartExecutor = DartExecutor()
}
