// The self bank screen's gallery, camera and crop results under the name that screen registers them with.
package app.aeps.ui

typealias SelfBankResultCallback = ImagePickCallback
