// The class under the name that some files import.
package model

typealias MasterItem = app.model.MasterItem
