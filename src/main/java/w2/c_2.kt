// Holds one value for the factories, picked by kind: the application context handed to them, or the value of a corruption handler.
package w2

class c_2(@JvmField val j: Any?, @JvmField val kind: Int)
