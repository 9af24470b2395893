/*
 * Adapts a list of mixed records into RecyclerView rows, where one adapter instance shows only one
 * kind of row, fixed by the constructor used. Each constructor stores a row kind, a context, the
 * item list and a payload; onCreateViewHolder inflates the layout for that kind and wires its view
 * references, and onBindViewHolder casts each item to the record type for that kind and fills the
 * holder. Taps are handed to ClickActionHandler, which receives the adapter and the record. The
 * companion functions take an adapter and use its context, and sometimes its payload, to route a
 * JSON reply to the next screen or to print a WebView.
 */
package app.adapters2

import strings.StringUtils2

import app.core.ClickActionHandler

import app.model.AdharTransaction
import model.ServiceItem
import models.IconItem

import records.PanRecord

import app.adapter.DetailViewHolder
import app.adapter.ServiceViewHolder
import app.adapter.StatusViewHolder

import app.ui.handlers.PanSoapActivity

import android.content.Context
import android.content.Intent
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.nornenix.MainActivity
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.R
import com.squareup.picasso.Picasso
import com.solmera.USL_PanIncompelet

import java.util.ArrayList

import org.json.JSONObject

class HomeItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {


    // Selects which kind of row this adapter creates and binds
    val viewType: Int
    /**
     * Nullable, but the last row kind and both companion functions force or cast it to a
     * MainActivity or Context, so callers must pass a live one.
     */
    val context: Context?
    val items: ArrayList<out Any?>
    // Helper object or page name, depending on the constructor used
    val payload: Any?

    constructor(mData: ArrayList<out Any?>, context: USL_PanIncompelet?) {
        // Row kind 0 binds PanRecord items into the item_pan_user layout and gets a new
        // PanSoapActivity as its payload.
        this.viewType = 0
        this.context = context
        this.payload = PanSoapActivity()
        this.items = mData
    }

    /**
     * Row kind 2 binds IconItem rows, and this is the only constructor that stores a MainActivity
     * as payload, which handleResponse needs when it reports an error.
     */
    constructor(context: MainActivity?, myDataset: ArrayList<out Any?>) {
        this.viewType = 2
        this.context = context
        this.items = myDataset
        this.payload = MainActivity()
    }

    /**
     * Row kind 3 falls into the else branches, binding ServiceItem rows; the page name is kept
     * only as payload and is not read in this class.
     */
    constructor(context: Context?, myDataset: ArrayList<out Any?>, pagenm: String) {
        this.viewType = 3
        this.context = context
        this.items = myDataset
        this.payload = pagenm
        MainActivity()
    }

    /**
     * Row kind 1 binds AdharTransaction rows, and the flag is read back as a String in
     * onBindViewHolder to pick the label.
     */
    constructor(mData: ArrayList<out Any?>, context: MainActivity?, flag: String?) {
        this.viewType = 1
        this.context = context
        MainActivity()
        this.payload = flag
        this.items = mData
    }

    /**
     * Every branch returns the full list size, so the row kind does not change the count; an empty
     * list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            else -> items.size
        }
    }


    /**
     * The holder's class comes from onCreateViewHolder for the same viewType, so each cast below
     * holds only while both functions switch on the same field.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val userHolder = holder as ContextHolder
                val item = items[position]
                val data = item as PanRecord
                // Several PanRecord fields go into views whose names do not match them, for
                // example panType into subCategoryText and refNo into middleNameText, so the view
                // ids in the layout decide what the user sees.
                userHolder.subCategoryText.setText( data.panType)
                userHolder.categoryText.setText( data.trnDate)
                userHolder.lineText.setText( data.trnId)
                userHolder.firstNameText.setText( data.appName)
                userHolder.middleNameText.setText( data.refNo)
                userHolder.lastNameText.setText( data.trnRefNo)
                userHolder.emailText.setText( data.status)
                userHolder.mobileText.setText( data.mobNo)
                userHolder.pincodeText.setText( data.statusMsg)
                // A new handler is set on every bind, so a recycled row's button always acts on
                // the record now shown rather than the one it held before.
                userHolder.incompleteButton.setOnClickListener(
                    ClickActionHandler(
                        3,
                        this,
                        data
                    )
                )
            }

            1 -> {
                val fundHolder = holder as DetailViewHolder
                val btnStatusUpdate = fundHolder.statusCheckButton
                val item = items[position]
                val data = item as AdharTransaction
                fundHolder.amountText.setText( data.amount)
                fundHolder.fundText.setText(data.fund)
                fundHolder.accountNoText.setText( data.accountNo)
                fundHolder.openingText.setText( data.opening)
                fundHolder.beneficiaryText.setText(data.beneficiary)
                fundHolder.agentText.setText( data.agent)
                fundHolder.dateText.setText(data.date)
                fundHolder.bankText.setText( data.bank)
                fundHolder.successText.setText(data.success)
                fundHolder.statusText.setText( data.status)
                // The flag must not be null here, because casting null to String throws; only the
                // value "matm" changes the reference label and hides the response row.
                if ((payload as String) == "matm") {
                    // Resources are read through a MainActivity cast, so this branch also requires
                    // the context to be one.
                    fundHolder.refLabelText.setText((context as MainActivity).resources.getString(R.string.aadhar_ref_id))
                    fundHolder.responseRow.visibility = View.GONE
                }

                // The status-check button shows only for these three status values; any other
                // status, including an empty one, hides it.
                if (StringUtils2.matches(data.status, "Success", false) || StringUtils2.matches(
                        data.status,
                        "Pending",
                        false
                    ) ||
                    StringUtils2.matches(data.status, "Initiated", false)
                ) {
                    // Visibility is set in both branches so a recycled holder never keeps the
                    // previous row's button state.
                    btnStatusUpdate.visibility = View.VISIBLE
                } else {
                    btnStatusUpdate.visibility = View.GONE
                }

                btnStatusUpdate.setOnClickListener(
                    ClickActionHandler(
                        10,
                        data,
                        this
                    )
                )
            }

            2 -> {
                val historyHolder = holder as ServiceViewHolder
                val item = items[position]
                val data = item as IconItem
                historyHolder.nameText.setText( data.title)
                // data.icon is passed to setImageResource, so it must be a drawable resource id.
                historyHolder.imageView.setImageResource(data.icon)
                historyHolder.itemRoot.setOnClickListener(
                    ClickActionHandler(
                        11,
                        data,
                        this
                    )
                )
            }

            else -> {
                val onlineStatusHolder = holder as StatusViewHolder
                val imageView = onlineStatusHolder.imageView
                val item = items[position]
                val data = item as ServiceItem
                onlineStatusHolder.nameText.setText( data.serviceTypeName)
                // The drawable name is built from the service type id; for example, an id of 7
                // gives "img_st7".
                val imageName = "img_st" + data.serviceTypeId
                // getIdentifier returns 0 when no drawable with that name exists, which selects
                // the fallback below.
                val resId = context!!.resources.getIdentifier(
                    imageName, "drawable",
                    context.packageName
                )
                if (resId != 0) {
                    // img_st1 serves as placeholder and error image, so a row always ends up with
                    // some image, even while loading or after a failed load.
                    Picasso.get().load(resId).fit()
                        .placeholder(R.drawable.img_st1)
                        .error(R.drawable.img_st1).into(imageView)
                } else {
                    // The fallback loads img_st1 itself; any exception from Picasso here is
                    // printed and the row keeps its current image.
                    try {
                        Picasso.get().load(R.drawable.img_st1).fit()
                            .placeholder(R.drawable.img_st1)
                            .error(R.drawable.img_st1).into(imageView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                onlineStatusHolder.itemRoot.setOnClickListener(
                    ClickActionHandler(
                        13,
                        this,
                        data
                    )
                )
            }
        }
    }

    /**
     * The parameter viewType is ignored and the field is used instead, so every row this adapter
     * creates has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_pan_user, parent, false)
                val mHolder = ContextHolder(view)
                // Each holder field is set right after inflation; onBindViewHolder reads these
                // fields, so a missing id in the layout would fail only when binding.
                mHolder.lineText = view.findViewById(R.id.txtLine)
                mHolder.categoryText = view.findViewById(R.id.txtcategory)
                mHolder.subCategoryText = view.findViewById(R.id.txtsubcat)
                mHolder.firstNameText = view.findViewById(R.id.txtfirstName)
                mHolder.middleNameText = view.findViewById(R.id.txtMidName)
                mHolder.lastNameText = view.findViewById(R.id.txtlastName)
                mHolder.emailText = view.findViewById(R.id.txtEmail)
                mHolder.mobileText = view.findViewById(R.id.txtmobile)
                mHolder.pincodeText = view.findViewById(R.id.txtpincode)
                mHolder.incompleteButton = view.findViewById(R.id.nsdl_btnincom)
                mHolder
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_aadharpay_his_detail, parent, false)
                val mHolder = DetailViewHolder(view)
                mHolder.fundText = view.findViewById(R.id.txtFund)
                mHolder.beneficiaryText = view.findViewById(R.id.txtBene)
                mHolder.accountNoText = view.findViewById(R.id.txtAcNo)
                mHolder.dateText = view.findViewById(R.id.txtDate)
                mHolder.refLabelText = view.findViewById(R.id.rrnreff)
                mHolder.amountText = view.findViewById(R.id.txtAmount)
                mHolder.openingText = view.findViewById(R.id.txtOpening)
                mHolder.bankText = view.findViewById(R.id.txtBank)
                mHolder.successText = view.findViewById(R.id.txtSuccess)
                mHolder.statusText = view.findViewById(R.id.txtCurrent)
                mHolder.agentText = view.findViewById(R.id.txtagent)
                mHolder.responseRow = view.findViewById(R.id.lyadharres)
                mHolder.statusCheckButton = view.findViewById(R.id.btn_StatusCheck)
                mHolder
            }

            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_service_hometab_item, parent, false)
                val mHolder = ServiceViewHolder(view)
                mHolder.nameText = view.findViewById(R.id.name_home)
                mHolder.imageView = view.findViewById(R.id.image_home)
                // The whole row is the click target, so onBindViewHolder attaches its listener to
                // itemRoot instead of a child view.
                mHolder.itemRoot = view
                mHolder
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_online_service, parent, false)
                val mHolder = StatusViewHolder(view)
                mHolder.imageView = view.findViewById(R.id.image_home)
                mHolder.nameText = view.findViewById(R.id.name_home)
                mHolder.itemRoot = view
                mHolder
            }
        }
    }

    companion object {

        /**
         * Reads STCODE first; 0 means go on to TFAS, and any other value shows STMSG in an alert.
         * AANO and AMNO are read before the switch, so if either key is missing, even the TFAS 0
         * path stops in the catch.
         */
        fun handleResponse(adapter: HomeItemAdapter, result: JSONObject, fasvar: String) {
            val activity = adapter.context as MainActivity?
            try {
                val stCode = result.getInt("STCODE")
                if (stCode == 0) {
                    val TFAS = result.getInt("TFAS")
                    val AaNo = result.getString("AANO")
                    val AMno = result.getString("AMNO")
                    when (TFAS) {
                        // With TFAS 0, fasvar is compared against two string resources to pick the
                        // screen to open; if it matches neither, nothing happens.
                        0 -> {
                            if (fasvar == activity!!.resources.getString(R.string.cashtitle)) {
                                val npaeps = Intent(activity, NPAeps::class.java)
                                npaeps.putExtra("pagenm", "Home")
                                activity.startActivity(npaeps)
                                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                                // Each path finishes the current activity after starting the next
                                // one, so back navigation does not return here.
                                activity.finish()
                            } else if (fasvar == activity.resources.getString(R.string.aadhartitle)) {
                                val npaeps = Intent(activity, NPDordalor::class.java)
                                npaeps.putExtra("pagenm", "Home")
                                activity.startActivity(npaeps)
                                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                                activity.finish()
                            }
                        }
                        // TFAS 1 and 2 both open NPAepsFAAuthentication with the same extras and
                        // differ only in the Method extra, "10" versus "11"; fasvar is passed on
                        // as nextpagenm.
                        1 -> {
                            val mpin = Intent(activity, NPAepsFAAuthentication::class.java)
                            mpin.putExtra("pagenm", "Home")
                            mpin.putExtra("nextpagenm", fasvar)
                            mpin.putExtra("AANO", AaNo)
                            mpin.putExtra("Mob", AMno)
                            mpin.putExtra("Method", "10")
                            activity!!.startActivity(mpin)
                            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                            activity.finish()
                        }
                        2 -> {
                            val biometricFACapture = Intent(activity, NPAepsFAAuthentication::class.java)
                            biometricFACapture.putExtra("pagenm", "Home")
                            biometricFACapture.putExtra("nextpagenm", fasvar)
                            biometricFACapture.putExtra("AANO", AaNo)
                            biometricFACapture.putExtra("Mob", AMno)
                            biometricFACapture.putExtra("Method", "11")
                            activity!!.startActivity(biometricFACapture)
                            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
                            activity.finish()
                        }
                    }
                } else {
                    val st_msg = result.getString("STMSG")
                    // The payload is a MainActivity only for adapters built with the
                    // (MainActivity, dataset) constructor; for any other adapter this cast throws,
                    // the catch prints the exception, and no alert is shown.
                    val mainActivity = adapter.payload as MainActivity
                    mainActivity.showAlert(activity!!, R.drawable.vector_cancel_icon, st_msg)
                }
            } catch (ex: Exception) {
                // Any JSON key missing or of the wrong type ends up here, and the user sees no
                // navigation and no message.
                ex.printStackTrace()
            }
        }


        fun printWebView(adapter: HomeItemAdapter, webview: WebView) {
            // If the context is not a MainActivity, the safe call gives null and the cast to
            // PrintManager throws, so this must be called with an adapter holding a MainActivity.
            val printManager = (adapter.context as MainActivity?)?.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The same "Document" name is used for the print adapter and the print job, and the
            // default PrintAttributes let the system print dialog choose the page settings.
            val printDocumentAdapter = webview.createPrintDocumentAdapter(
                "Document"
            )
            printManager.print(
                "Document",
                printDocumentAdapter!!,
                PrintAttributes.Builder().build()
            )
        }
    }


}
