// One category of a category spinner (CATID, CATNM), shown by its name.
package catalog

class CategoryItem {
    var id: Int = 0
    var name: String? = null
}
