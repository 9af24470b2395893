// The shop's product list: the product rows of app.aeps.ui.BusyDialogHolder (its shop mode), under the name the product list answer uses.
package adapters

typealias ProductAdapter = app.aeps.ui.BusyDialogHolder
