package app.rng

import java.util.Random

/**
 * A source of random numbers: the [Random] that [getRandom] gives.
 */
abstract class RandomSupplier {

    abstract fun getRandom(): Random
}
