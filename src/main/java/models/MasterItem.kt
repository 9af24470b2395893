// The class under the name that some files import.
package models

typealias MasterItem = app.model.MasterItem
