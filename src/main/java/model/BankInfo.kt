// One bank of a bank spinner: its name and its code ("select" names the prompt row); the top-up banks also carry their id.
package model

class BankInfo {
    var name: String? = null
    var code: String? = null
    var id: String? = null
}
