// Whether NEFT (serviceA) and IMPS (serviceB) transfers are open, as the service last said (a_2.e, a_2.f).
package android.support.v4.media.session

object PsServiceConfig {
    val serviceA: Int
        get() = a_2.e
    val serviceB: Int
        get() = a_2.f
}
