// The receipt printer under the name that RechargeActivity uses.
package app.core

typealias ReceiptWebViewClient = PrintingWebViewClient
