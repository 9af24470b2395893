// The home screen's member-list and onboarding-status answers under the name HomeActivity imports.
package home

typealias HomeDataCallback = app.listeners.HomeResponseListener
