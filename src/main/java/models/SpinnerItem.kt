// The class under the name that some files import.
package models

typealias SpinnerItem = app.model.SpinnerItem
