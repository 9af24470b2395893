// One app that a biometric device needs installed before the life certificate can go on: its package name.
package model

class RequiredApp(val packageName: String)
