package viewmodel

/**
 * An editable set of extras for [CreationExtras].
 */
class MutableCreationExtras(
    extras: CreationExtras = Item.empty
) : CreationExtras() {

    init {
        map.putAll(extras.map)
    }

}
