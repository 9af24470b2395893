// The class under the name that some files import.
package model

typealias CountryItem = app.model.CountryItem
