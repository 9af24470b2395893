package app.listeners

// The click listener that the adapters and screens create as ClickHandler(kind, target, extra) is
// DialogConfirmListener, whose kinds serve those very targets.
typealias ClickHandler = DialogConfirmListener
