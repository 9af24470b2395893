// Holds one value for the factories, picked by kind: the application context handed to them, or the value of a corruption handler.
package app.dispatch

class ValueHolder(@JvmField val value: Any?, @JvmField val kind: Int)
