// The home screen section that each service of the agent's rights falls in.
package app.core

enum class ServiceCategory {
    RECHARGE_UTILITY_BILL,
    TRAVEL,
    BANKING,
    FINANCE,
    E_GOV,
    OTHER
}
