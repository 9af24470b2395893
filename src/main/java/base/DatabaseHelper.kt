// The app's local database under the name that some files import: AppDatabaseHelper.
package base

typealias DatabaseHelper = app.core.AppDatabaseHelper
