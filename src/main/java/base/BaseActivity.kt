// The base of the app's screens under the name that some files import: RechargeActivity.
package base

typealias BaseActivity = app.core.RechargeActivity
