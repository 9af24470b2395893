// One recharge plan of an operator: its price and what it gives. The plan list shows the price as
// the amount, and choosing a plan puts its label (the price) into the amount field.
package model

class OperatorPlan {
    var price: String? = null
    var description: String? = null

    val amount: String?
        get() = price

    val label: String?
        get() = price
}
