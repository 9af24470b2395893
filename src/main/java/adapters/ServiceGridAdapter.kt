// The home screen's service grid under the name it imports: ServiceListAdapter.
package adapters

typealias ServiceGridAdapter = app.aeps.ui.ServiceListAdapter
