package app.listeners

import android.view.View
import android.widget.AdapterView
import app.adapters.TextRowAdapter
import com.seltafen.DTHActivation
import core.SessionData

// The DTH activation screen's spinners: kind 0 the operator (its service id becomes the session's SID and
// the operator's offers are asked for), kinds 1 to 4 the operator's account, package, region and duration
// lists, whose chosen entries the screen keeps.
class DTHActivationSpinnerListener(
    private val host: DTHActivation,
    private val mode: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // read only by kinds 1 to 4; the offer rows' adapter (TextRowAdapter) keeps its items in its own list
        val selected by lazy { ((parent?.adapter as? TextRowAdapter)?.items?.getOrNull(position) ?: parent?.getItemAtPosition(position))?.toString() }
        when (mode) {
            0 -> {
                val operators = host.offerItems
                if (position <= 0 || operators == null || position >= operators.size) {
                    SessionData.sid = ""
                    host.detailsPanel.visibility = View.GONE
                    return
                }
                val operator = operators[position]
                SessionData.sid = operator.code ?: ""
                host.pageTitle = operator.name
                host.headerLabel.text = operator.name
                host.detailsPanel.visibility = View.VISIBLE
                host.showProgress(host)
                DTHActivation.fetchOfferList(host)
            }
            1 -> host.selectedValue = selected
            2 -> host.pendingOptions = arrayListOf(selected ?: "")
            3 -> host.selectedRegion = selected
            else -> host.pendingItems = arrayListOf(selected ?: "")
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
