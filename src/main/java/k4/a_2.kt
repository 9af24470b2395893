// A provider of an object, the factories' dependency handle: javax.inject's Provider under the name the factories use.
package k4

typealias a_2 = javax.inject.Provider<Any?>
