// Stand-in for the Flutter engine (io.flutter.*), which no registry here serves: only the members
// this program uses.
package io.flutter.plugin.common

/** A call by name; arguments arrive as Dart sends them: ArrayList, String, Integer, Boolean, HashMap ... */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
