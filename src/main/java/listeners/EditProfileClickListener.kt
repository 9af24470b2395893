// The profile click listener under the name that EditProfile imports.
package listeners

typealias EditProfileClickListener = app.listeners.EditProfileClickListener
