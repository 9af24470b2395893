package app.listeners

// The home menu's controller under the name the token and OTP answers know it by: it holds the
// device preferences they save the messaging token and customer number in.
typealias SendMoneyPage = MenuController
