package app.receipt

// Row of one money-transfer transaction with its receipt button: the refund row's holder, whose extra views it leaves unset.
typealias TransactionViewHolder1 = TransactionDetailViewHolder
