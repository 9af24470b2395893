// The home screen's service-list and access-key answers under the name HomeActivity imports.
package home

typealias HomeServiceCallback = app.listeners.HomeResponseHandler
