// A service entry of the home screen: the same name and icon entry as IconItem.
package models

typealias ServiceBean = IconItem
