package holders

// A transaction row with its action button: the refund row's holder, whose extra views it leaves unset.
typealias TransactionViewHolder2 = app.receipt.TransactionDetailViewHolder
