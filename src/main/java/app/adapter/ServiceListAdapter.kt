/*
 * Shows either a searchable list of services with logos or a list of saved beneficiaries,
 * depending on the constructor, and opens the four-digit OTP sheet for the beneficiary screen. The
 * untyped fields context, baseActivity, tempFile and extBaseDir hold different objects in each
 * mode, and bind overwrites some of them on every row. Service mode looks for each logo in a
 * bundled drawable, then a cached file, then asks the server. The search filter replaces the shown
 * list in place while keeping a full copy.
 */
package app.adapter

import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentUtil
import androidx.recyclerview.widget.RecyclerView
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.beneficiary.SendMoneyHolder
import app.core.ClickActionHandler
import app.core.RechargeActivity
import app.dispatch.ResponseHandler
import app.receipt.OtpSubmitClickListener
import app.receipt.PaymentDialogClickListener
import app.receipt.ReceiptHolder
import app.state.AppState
import com.seltafen.R
import model.ServiceItem
import app.model.Beneficiary
import app.aeps.HtmlUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornenix.MainActivity
import com.sybevo.SendMoney
import com.squareup.picasso.Picasso
import java.io.File
import java.util.ArrayList

class ServiceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {

    /**
     * Holds the page name string in service mode; each beneficiary bind replaces it with a new
     * RechargeActivity, which getBaseActivity casts back.
     */
    @JvmField
    var baseActivity: Any? = null
    // 0: service list with logos, 1: beneficiary list
    @JvmField
    val viewType: Int
    /**
     * Holds the last bound row's data: the logo File in service mode, the Beneficiary in
     * beneficiary mode. It therefore refers to the most recently bound row, not to a row clicked
     * later.
     */
    @JvmField
    var tempFile: Any? = null
    @JvmField
    var mainActivity: Any? = null
    /**
     * A Context in service mode, used for resources and requests; the SendMoneyHolder in
     * beneficiary mode.
     */
    @JvmField
    val context: Any?
    @JvmField
    val dataset: ArrayList<out Any?>
    /**
     * In beneficiary mode, this holds the SendMoney activity that showBottomSheetDialog reads. In
     * service mode, each bind overwrites it with the pictures or data directory File.
     */
    @JvmField
    var extBaseDir: Any? = null

    /**
     * Service mode; the MainActivity created here is used by bind to send logo requests.
     */
    constructor(context: Context, data: ArrayList<out Any?>, pagenm: String) {
        viewType = 0
        this.context = context
        dataset = data
        this.baseActivity = pagenm
        mainActivity = MainActivity()
    }

    constructor(activity: SendMoney, mData: ArrayList<out Any?>, holder: SendMoneyHolder) {
        viewType = 1
        context = holder
        dataset = mData
        this.extBaseDir = activity
    }

    // The whole service list, kept while the search shows only the services whose name holds the typed text
    private var allServices: ArrayList<Any?>? = null

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // The full list is copied from dataset on the first search only, before anything is
            // removed; without it, a cleared query could not bring back filtered-out services.
            // Rows added to dataset after that first search are not in the copy.
            val all = allServices ?: ArrayList<Any?>(dataset).also { allServices = it }
            // The query is trimmed and matched case-insensitively. With services "Water Bill" and
            // "Gas", the query " wat " keeps only "Water Bill", and a blank query keeps all.
            val text = constraint?.toString()?.trim().orEmpty()
            val matches = if (text.isEmpty()) all else all.filter {
                (it as ServiceItem).serviceName.orEmpty().contains(text, ignoreCase = true)
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        // Runs on the main thread after performFiltering's worker thread and replaces dataset's
        // contents in place. Because dataset is the caller's list, the caller sees the filtered
        // items too.
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val shown = dataset as ArrayList<Any?>
            shown.clear()
            shown.addAll(results.values as List<Any?>)
            notifyDataSetChanged()
        }
    }

    fun getBaseActivity(): RechargeActivity {
        return this.baseActivity as RechargeActivity
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the adapter-wide viewType. Beneficiary rows get a ReceiptHolder; service rows get a
        // CardViewHolder whose root takes the click.
        return when (this.viewType) {
            1 -> {
                val itemView: View = FragmentUtil.inflate(parent, "parent", R.layout.beneficiary_row, parent, false)
                val holder = ReceiptHolder(itemView)
                holder.nameView = itemView.findViewById<TextView>(R.id.name_view)
                holder.numberView = itemView.findViewById<TextView>(R.id.number_view)
                holder.mobileView = itemView.findViewById<TextView>(R.id.mobile_view)
                holder.detailView = itemView.findViewById<TextView>(R.id.detail_view)
                itemView.findViewById<View>(R.id.beneficiary_id_view) as TextView
                holder.separatorView = itemView.findViewById<TextView>(R.id.separator_view)
                holder.amountView = itemView.findViewById<TextView>(R.id.bank_name_view)
                holder.actionView = itemView.findViewById<TextView>(R.id.action_view)
                holder
            }
            else -> {
                val itemView: View = FragmentUtil.inflate(parent, "parent", R.layout.profile_operation_row, parent, false)
                val holder = CardViewHolder(itemView)
                holder.icon = itemView.findViewById<ImageView>(R.id.service_row_logo)
                holder.title = itemView.findViewById<TextView>(R.id.service_row_title)
                holder.root = itemView
                holder
            }
        }
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = holder as CardViewHolder
                val context = this.context as Context
                val imageView = holder.icon
                val obj = dataset.get(position) as ServiceItem
                holder.title.setText(obj.serviceName)
                val mainActivity = this.mainActivity as MainActivity
                // Resolved again on every bind: the public Pictures directory when external
                // storage is mounted, otherwise the data directory.
                extBaseDir = if (Environment.getExternalStorageState().equals("mounted")) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                } else {
                    Environment.getDataDirectory()
                }
                val fileName = "img${obj.serviceId}"
                // getIdentifier returns 0 when the app has no drawable with that name; for service
                // id 42 it looks for "img42".
                val RID = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName())
                val dirPath = StringBuilder().append((extBaseDir as File).getAbsoluteFile().toString()).append('/')
                    .append(AppState.logoFolder).append('/')
                // The cached file is looked up under the chosen directory, then
                // AppState.logoFolder, with a name formed from the service id and ".jpg".
                val path = HtmlUtils.appendTwoTexts(dirPath, obj.serviceId.toString(), ".jpg")
                val file = File(path)
                tempFile = file
                // A bundled drawable wins over a cached file; only when neither exists is the
                // server asked.
                if (RID != 0) {
                    Picasso.get().load(RID).fit().placeholder(R.drawable.ic_service_placeholder).error(R.drawable.ic_service_placeholder).into(imageView)
                } else if (file.exists()) {
                    Picasso.get().load(tempFile as File).fit().placeholder(R.drawable.ic_service_placeholder).error(R.drawable.ic_service_placeholder).into(imageView)
                } else {
                    // The placeholder is shown at once, and the logo is requested with the service
                    // id; ResponseHandler gets this adapter and the item. Any exception is
                    // printed, and the row still gets its click handler below.
                    try {
                        Picasso.get().load(R.drawable.ic_service_placeholder).fit().placeholder(R.drawable.ic_service_placeholder).error(R.drawable.ic_service_placeholder).into(imageView)
                        mainActivity.postSoapRequest(
                            "<REQTYPE>NPWAGSLO</REQTYPE><SID>${obj.serviceId}</SID>",
                            "NPWA_GetServiceLogo",
                            context,
                            ResponseHandler(6, this, obj)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                holder.root.setOnClickListener(ClickActionHandler(12, this, obj))
                return
            }
            else -> {
                val holder = holder as ReceiptHolder
                val detailView = holder.detailView
                val separatorView = holder.separatorView
                this.tempFile = this.dataset.get(position) as Beneficiary
                this.baseActivity = RechargeActivity()
                holder.nameView.setText((tempFile as Beneficiary).name)
                holder.numberView.setText((tempFile as Beneficiary).accountNo)
                holder.mobileView.setText((tempFile as Beneficiary).mobile)
                holder.itemView.setOnClickListener(PaymentDialogClickListener(this, position, 0))
                // 8 is View.GONE and 0 is View.VISIBLE. The separator shows only for a nonzero
                // accountStatus, and the detail view only for a nonzero verifyStatus.
                if ((tempFile as Beneficiary).accountStatus == 0) {
                    separatorView.setVisibility(8)
                } else {
                    separatorView.setVisibility(0)
                }
                if ((tempFile as Beneficiary).verifyStatus == 0) {
                    detailView.setVisibility(8)
                } else {
                    detailView.setVisibility(0)
                }
                holder.amountView.setText((tempFile as Beneficiary).bankName)
                holder.actionView.setOnClickListener(ClickActionHandler(22, holder, this))
                return
            }
        }
    }

    @Override
    override fun getItemCount(): Int {
        // Counts the shown dataset, so the count drops while a search filters the list.
        return when (this.viewType) {
            1 -> {
                dataset.size
            }
            else -> {
                dataset.size
            }
        }
    }

    companion object {
        @JvmStatic
        fun showBottomSheetDialog(holder: ServiceListAdapter, beneficiary_item: String) {
            // Needs an adapter built by the SendMoney constructor whose extBaseDir has not been
            // overwritten by a service-mode bind, since it must still hold the activity.
            val activity = holder.extBaseDir as SendMoney
            val dialog = BottomSheetDialog(activity, R.style.AepsBottomSheetTheme)
            // 1 is Window.FEATURE_NO_TITLE; it is requested before setContentView.
            dialog.requestWindowFeature(1)
            dialog.setContentView(R.layout.otp_four_digit_sheet)
            // Each lookup is cast to a non-null type, so the sheet fails to build if its layout
            // lacks any of these views.
            val editOtpOne = dialog.findViewById<EditText>(R.id.edit_otp_one) as EditText
            val editOtpTwo = dialog.findViewById<EditText>(R.id.edit_otp_two) as EditText
            val editOtpThree = dialog.findViewById<EditText>(R.id.edit_otp_three) as EditText
            val editOtpFour = dialog.findViewById<EditText>(R.id.edit_otp_four) as EditText
            val txt_opt_send_msg = dialog.findViewById<TextView>(R.id.otp_sheet_title) as TextView
            val txt_otp_resend = dialog.findViewById<TextView>(R.id.txt_otp_resend) as TextView
            val btn_otp_submit = dialog.findViewById<View>(R.id.btn_otp_submit) as Button
            // The four boxes are chained: the first and last get a watcher with one neighbour, and
            // the middle two get one with both the next and the previous box.
            editOtpOne.addTextChangedListener(FocusAdvanceWatcher(editOtpOne, editOtpTwo, 8))
            editOtpTwo.addTextChangedListener(FocusChainWatcher(editOtpTwo, editOtpThree, editOtpOne, 8))
            editOtpThree.addTextChangedListener(FocusChainWatcher(editOtpThree, editOtpFour, editOtpTwo, 9))
            editOtpFour.addTextChangedListener(FocusAdvanceWatcher(editOtpFour, editOtpThree, 9))
            txt_opt_send_msg.setText(activity.getResources().getString(R.string.otp_sent_message))
            txt_otp_resend.setOnClickListener(ClickActionHandler(23, holder, beneficiary_item))
            btn_otp_submit.setOnClickListener(OtpSubmitClickListener(editOtpOne, editOtpTwo, editOtpThree, editOtpFour, holder, beneficiary_item, dialog, 1))
            dialog.show()
        }
    }
}
