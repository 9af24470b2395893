// Builds the list that one service section of the home screen shows.
package sections

import android.content.Context
import models.IconItem

object SectionHelper {
    /**
     * The section's services in the comparator's order, as a new list: the section's own list (filled
     * from the agent's rights) stays as it is. An entry without a title is left out, as it has nothing
     * to show on the grid.
     */
    @JvmStatic
    fun buildSectionList(
        context: Context,
        section: String,
        services: ArrayList<IconItem>,
        comparator: Comparator<IconItem>
    ): ArrayList<IconItem> {
        val list = ArrayList<IconItem>()
        for (service in services) {
            if (!service.title.isNullOrEmpty()) list.add(service)
        }
        list.sortWith(comparator)
        return list
    }
}
