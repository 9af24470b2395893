package app.beneficiary

import com.sybevo.SendMoney

// Hands the send-money screen to the beneficiary list and its payment dialogs.
class SendMoneyHolder(@JvmField val sendMoney: SendMoney)
