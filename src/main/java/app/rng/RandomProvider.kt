package app.rng

import java.util.Random

/**
 * Supplies the [Random] held by [randoms].
 */
class RandomProvider : RandomSupplier() {

    @JvmField
    val randoms = ExchangerPool(0)

    override fun getRandom(): Random {
        val value = randoms.get()
        return value as Random
    }
}
