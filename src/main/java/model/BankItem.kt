// One bank of the settlement and self-bank lists: its id and its name ("Select" names the prompt row)
package model

class BankItem {
    var id: Int = 0
    var name: String? = null

    var bankId: Int
        get() = id
        set(value) { id = value }
    var bankName: String?
        get() = name
        set(value) { name = value }
}
