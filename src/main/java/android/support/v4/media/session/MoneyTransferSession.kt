// The money transfer screens' sender mobile number, under the name some files read it by (a_2.d).
package android.support.v4.media.session

object MoneyTransferSession {
    var cmNum: String
        get() = a_2.d
        set(value) {
            a_2.d = value
        }
}
