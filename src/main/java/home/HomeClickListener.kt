// The home screen's navigation and shortcut clicks under the name HomeActivity imports.
package home

typealias HomeClickListener = app.listeners.HomeNavClickListener
