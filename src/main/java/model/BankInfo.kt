// One bank of a bank spinner: its name and its code ("select" names the prompt row).
package model

class BankInfo {
    var name: String? = null
    var code: String? = null
}
