// The home screen's news, state-list and session answers under the name HomeActivity imports.
package home

typealias HomeRequestCallback = app.listeners.HomeRequestHandler
