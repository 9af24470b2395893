// The choices of a master or choice field of a utility bill form: each shows its first value and sends its second
package callbacks

import dordalor.callbacks.TitledItem

class MasterData(val kind: Int) {
    val items = ArrayList<Any?>()

    fun getItem(position: Int): TitledItem = items[position] as TitledItem
}
