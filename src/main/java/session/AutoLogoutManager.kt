// The auto logout manager under the name that some files import.
package session

typealias AutoLogoutManager = logout.AutoLogoutManager
