/*
 * Drives two RecyclerView row kinds, fixed per instance by the constructor. Kind 0 shows fee rows
 * built from ReportParams for CashFreeActivity. Kind 1 shows MenuItem2 icons that scale and fade
 * in the first time each position appears, and hands clicks to ClickHandler. lastAnimatedPosition
 * holds the layout id for kind 0 and the animation high-water mark for kind 1, so the two uses
 * never meet within one instance.
 */
package app.aeps.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.listeners.ReportParams
import models.IconItem as MenuItem2
import strings.StringUtils2
import com.seltafen.CashFreeActivity
import com.seltafen.R

class FeeListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val viewType: Int
    val context:Context
    /**
     * ReportParams for kind 0 and MenuItem2 for kind 1; the casts made in binding fail on any
     * other element.
     */
    val items: List<Any?>
    // layout id for view type 0, last animated position for view type 1
    var lastAnimatedPosition: Int = -1
// VIEW TYPE 0 -> Fee rows (slabs)
// VIEW TYPE 1 -> Menu items with icon

    constructor(con: CashFreeActivity, mList: ArrayList<out Any?>):super()
    {
        viewType=0
        items=mList
        context=con
        // For kind 0 this holds the layout inflated in onCreateViewHolder. Binding for kind 0
        // never changes it.
        lastAnimatedPosition = R.layout.fee_list_row
    }
    constructor(context: Context,d1: ArrayList<out Any?>):super()
    {
        viewType=1
        items=d1
        this.context=context
        // Starts at -1 so the first position, 0, is greater and animates.
        lastAnimatedPosition = -1
    }
    override fun getItemCount(): Int {
        return when (viewType)
        {
            0->(items.size)
            else->((items as ArrayList<*>).size)
        }
    }

   /**
    * Branches on the instance's viewType and ignores the parameter, which is always 0 because
    * getItemViewType is not overridden.
    */
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType)
        {
            0->{
                val view: View =
                    LayoutInflater.from(parent.context).inflate(lastAnimatedPosition, parent, false)
                TableRowHolder(view).apply {
                    row = view.findViewById(R.id.row)
                    titleView = view.findViewById(R.id.title)
                    subtitleView = view.findViewById(R.id.subtitle)
                    valueView = view.findViewById(R.id.value)
                    statusView = view.findViewById(R.id.fee_status_text)
                }
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.service_row_item, parent, false)
                ImageRowHolder(view).apply {
                    imageView = view.findViewById(R.id.service_row_logo)
                    textView = view.findViewById(R.id.service_row_title)
                    container = view
                }
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType)
        {
            0->{
                val viewHolder: TableRowHolder =holder as TableRowHolder
                val status=viewHolder.statusView
                val rowLayout = viewHolder.row
                val subtitle=viewHolder.subtitleView
               // The row is read at the holder's adapter position rather than at the position
               // parameter.
               val item = items[viewHolder.getAdapterPosition()] as ReportParams

                val title=viewHolder.titleView

                title.text= item.reportType
                subtitle.text=item.startDate
                val remarks = item.status
                // A status containing "Slab", as StringUtils2.contains decides, gets a dark
                // background and white title, status and value text, with the status alone in the
                // value view.
                if (StringUtils2.contains(remarks, "Slab", false)) {
                    rowLayout.setBackgroundColor(context.getColor(R.color.dark_grey))
                   val v= viewHolder.valueView
                    v.text= item.status
                    v.setTextColor(Color.WHITE)
                    title.setTextColor(Color.WHITE)
                    status.setTextColor(Color.WHITE)

                } else {
                    val v= viewHolder.valueView
                    // Other rows show the end date and the status on two lines, over a light
                    // background.
                    v.text=("${item.endDate} -\n${item.status}")
                    rowLayout.setBackgroundColor(context.getColor(R.color.light_white))

                }
                // For both row styles, the status view shows the userId field.
                status.text= item.userId
            }
            else->{
                val viewHolder =holder as ImageRowHolder

                val modal = (items as ArrayList<MenuItem2>)[position]
                val label=viewHolder.textView
                label.text=modal.label
                // iconName is used as a drawable name. getIdentifier returns 0 when no drawable
                // has that name.
                val drawbleResourceId: Int = context.resources.getIdentifier(modal.iconName.toString(), "drawable", context.packageName)
                val img=viewHolder.imageView
                img.setImageResource(drawbleResourceId)

                // Animate only if it's newly added
                if (position > lastAnimatedPosition) {
                    viewHolder.itemView.scaleX = 0.8f
                    viewHolder.itemView.scaleY = 0.8f
                    viewHolder.itemView.alpha = 0f
                    viewHolder.itemView.animate()
                        .scaleX(1f).scaleY(1f).alpha(1f)
                        .setDuration(350)
                        .setStartDelay((position * 50).toLong())
                        .setInterpolator(OvershootInterpolator(1.2f))
                        .start()

                    lastAnimatedPosition = position
                }
                // Click handling goes to ClickHandler with code 10, the menu item and this
                // adapter.
                viewHolder.container.setOnClickListener ( ClickHandler(10,modal,this))

            }

        }
    }
}
