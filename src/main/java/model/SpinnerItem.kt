// The class under the name that some files import.
package model

typealias SpinnerItem = app.model.SpinnerItem
