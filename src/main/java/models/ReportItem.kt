// The home screen's report menu entry: the same title and icon entry as IconItem, under the name HomeActivity gives it
package models

typealias ReportItem = IconItem
