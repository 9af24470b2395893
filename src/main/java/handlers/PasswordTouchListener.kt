// The password field's show/hide touch under the name that the login screen imports.
package handlers

typealias PasswordTouchListener = app.listeners.ContactsDrawableTouchListener
