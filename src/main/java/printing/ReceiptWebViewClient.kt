// The receipt printer under the name that some files import.
package printing

typealias ReceiptWebViewClient = app.core.PrintingWebViewClient
