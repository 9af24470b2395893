// The views of the member list layout (member_list.xml): its root and the list of members.
package layouts

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ListBinding(val kind: Int, val root: LinearLayout, val recyclerView: RecyclerView)
