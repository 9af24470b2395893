/*
 * Adapts mixed item types, with behaviour picked by mode: 0 shows flight price rows, 1 shows plan
 * amount and description rows, and 2 is the filterable list built by the second constructor. The
 * field state is shared: in mode 2 it holds the list that getCount and getItem read, and in modes
 * 0 and 1 getView overwrites it with the current row's view holder.
 */
package app.aeps.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import app.model.MemberRecord
import model.OperatorPlan
import app.flight.ui.FlightResultData
import com.seltafen.R

class FlightTripAdapter : ArrayAdapter<Any> {

    var items: ArrayList<Any>? = null

    constructor(context: Context, resource: Int, objects: List<Any>, mode: Int):
            super(context, resource, objects) {
        this.mode = mode
    }

    val mode: Int

    /**
     * In modes 0 and 1 this is first assigned inside getView, before any read, and afterwards
     * holds the holder of the row bound last.
     */
    lateinit var state: Any

    // The members shown now in the filterable mode
    fun getFlightData(): ArrayList<*> = state as ArrayList<*>

    /**
     * Passes an empty list to super and keeps the full list in items, so the rows come only from
     * state, which starts empty.
     */
    constructor(context: Context, allPersons: java.util.ArrayList<Any>) : super(context, android.R.layout.simple_dropdown_item_1line, java.util.ArrayList<Any>()) {
        mode = 2
        this.items = allPersons
        this.state = ArrayList<MemberRecord>()
    }

    override fun getCount(): Int {
        when (mode) {

            // Counts state rather than the list held by super, so in mode 2 the shown size follows
            // whatever list state holds.
            2 -> return (state as ArrayList<*>).size

            else -> return super.getCount()
        }
    }

    override fun getFilter(): android.widget.Filter {
        when (mode) {

            2 -> return app.hotel.rooms.ListFilter2(
                this,
                3
            )

            else -> return super.getFilter()
        }
    }

    /**
     * In modes 0 and 1 rows are counted from super's list, while this reads items at the same
     * position.
     */
    override fun getItem(position: Int): Any {
        when (mode) {

            0 -> {

                return items!![position] as ArrayList<FlightResultData>

            }
            1 ->  return items!![position] as OperatorPlan
            else -> {

                return (state as ArrayList<MemberRecord>).get(position)

            }

        }
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        when (mode) {

            0 -> {

                var view: View? = convertView

                // The holder is stored as the view's tag on inflation and taken back from it on
                // reuse, so a recycled row skips findViewById.
                if (view == null) {
                    val inflater: LayoutInflater = (context as Activity).getLayoutInflater()
                    view = inflater.inflate(R.layout.flight_cheap_list, parent, false)

                    state = TextViewHolderFields()

                    (state as TextViewHolderFields).textView = view
                        .findViewById<TextView>(R.id.text1)

                    val checkBox = view
                        .findViewById<CheckBox>(R.id.checkbox)

                    view.tag = state
                } else {
                    state = view.tag as TextViewHolderFields
                }

                // Each item in this mode is a list whose first element supplies the label, e.g.
                // flightNumber "X1" shows as "₹ X1"; an empty inner list throws here.
                val currentCar = items!![position] as ArrayList<FlightResultData>

                (state as TextViewHolderFields).textView!!.text =
                    "\u20b9 " + currentCar[0].flightNumber

                return view
            }
            1 -> {

                var view: View? = convertView

                if (view == null) {
                    val inflater: LayoutInflater = (context as Activity).getLayoutInflater()
                    view = inflater.inflate(R.layout.operative_item, parent, false)

                    state = TextPair()

                    (state as TextPair).first = view
                        .findViewById<View>(R.id.topText) as TextView
                    (state as TextPair).second = view
                        .findViewById<View>(R.id.bottomText) as TextView

                    view.tag = state
                } else {
                    state = view.tag as TextPair
                }

                val operatorPlan = items!![position] as OperatorPlan

                (state as TextPair).first!!.text = "\u20b9 " + operatorPlan.amount

                (state as TextPair).second!!.text = operatorPlan.description

                return view
            }

            else -> return super.getView(position, convertView, parent)

        }
    }

}
