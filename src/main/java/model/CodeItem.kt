// One coded choice of a spinner, shown by its code: the bill field's choice (models.ListItem), whose code is its text.
package model

typealias CodeItem = models.ListItem
