/*
 * Lists DTHRegion entries in a RecyclerView, each row showing a name and a logo. The logo is
 * resolved in order: a drawable named prefix plus logoKey, then a cached jpg named after the code,
 * and otherwise a fallback icon while a GetServiceLogo request is sent. Tapping a row hands the
 * entry to ClickHandler with code 11.
 */
package app.aeps.ui

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.RechargeActivity
import model.DTHRegion
import app.dispatch.TaskDispatcher
import app.listeners.ClickHandler
import com.seltafen.R
import com.squareup.picasso.Picasso
import looper.AppConfig
import java.io.File

class OperatorAdapter(
    val context: Context,
    private val myDataset: ArrayList<out Any?>,
    val pagenm: String,
    val prefix: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val helper = RechargeActivity()
    /**
     * Both files are reassigned on every bind, so they only reflect the row bound last.
     */
    lateinit var extBaseDir : File
    lateinit var tempfile:File

    override fun getItemCount(): Int = myDataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.operative_plan_item, parent, false)
        return  ImageTextHolder(view).apply {
            imageView = view.findViewById<View>(R.id.imageView) as ImageView
            textView = view.findViewById<View>(R.id.textView) as TextView
            container = view
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val vh = viewHolder as ImageTextHolder
        val iv = vh.imageView
        val bankDetail = myDataset[position] as DTHRegion
        vh.textView.text = bankDetail.name

        // The cache root is the public DCIM directory when external storage is mounted and the
        // data directory otherwise.
        if (helper.isExternalStorageMounted()) {
            extBaseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        } else {
            extBaseDir = Environment.getDataDirectory()
        }

        val filename = prefix + bankDetail.logoKey

        // getIdentifier returns 0 when no drawable has that name; e.g. prefix "p_" with logoKey
        // "12" looks up p_12.
        val res = context.resources.getIdentifier(filename, "drawable", context.packageName)
        // For code "7" this gives <root>/<AppConfig.imageFolder>/7.jpg.
        val fname1: String = extBaseDir.absoluteFile.toString() + "/" + AppConfig.imageFolder + "/" + bankDetail.code + ".jpg"
        tempfile = File(fname1)

        if (res != 0) {
            Picasso.get()
                .load(res).fit()
                .error(R.drawable.ic_other)
                .into(iv)
        } else if (tempfile.exists()) {
            Picasso.get().load(tempfile).fit()
                .placeholder(R.drawable.ic_other)
                .error(R.drawable.ic_other)
                .into(iv)
        } else {

            try {
                Picasso.get().load(R.drawable.ic_other).fit()
                    .placeholder(R.drawable.ic_other)
                    .error(R.drawable.ic_other)
                    .into(iv)
                // This runs on every bind of a row with neither logo source, so a row rebound
                // while still lacking a logo sends the request again.
                helper.sendSoapRequestWithMethod(
                    context, "<REQTYPE>GSLOGO</REQTYPE><SID>" + bankDetail.code + "</SID>",
                    "GetServiceLogo", "service.asmx",
                    TaskDispatcher(11, this, bankDetail)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        vh.container.setOnClickListener(ClickHandler(11,this,bankDetail))

    }
}
