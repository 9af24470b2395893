// An id and name pair of a master list (patterns, groups), as kept in the local tables.
package app.model

class MasterItem {
    var id: String = ""
    var name: String = ""
    var description: String = ""

    // The same pair under the names that the local tables' readers and writers use.
    var first: String
        get() = id
        set(value) { id = value }
    var second: String
        get() = name
        set(value) { name = value }
    var third: String
        get() = id
        set(value) { id = value }
    var fourth: String
        get() = name
        set(value) { name = value }
    var patternId: String
        get() = id
        set(value) { id = value }
    var patternName: String
        get() = name
        set(value) { name = value }
    var groupId: String
        get() = id
        set(value) { id = value }
    var groupName: String
        get() = name
        set(value) { name = value }
}
