// The wallet-choice callback under the name that the wallet chooser's OK button casts to.
package com.norvalia.Interface

typealias clearControl = app.callbacks.ResponseListener
