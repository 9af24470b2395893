/*
 * A message dialog made in code: icon, title, message and up to two buttons, each running an
 * ActionListener after the dialog closes. The setters take resource ids for colours and icons.
 */
package dialogs

import action.ActionListener
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class AlertDialogBuilder(val context: Context) {
    val dialog = Dialog(context)
    private val root = LinearLayout(context)
    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val positiveButton = Button(context)
    private val negativeButton = Button(context)
    private var positiveListener: ActionListener? = null
    private var negativeListener: ActionListener? = null

    /** The dialog's own view, also the way to its context. */
    val contentView: View get() = root

    init {
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(32, 32, 32, 32)
        root.setBackgroundColor(Color.WHITE)
        iconView.visibility = View.GONE
        titleView.textSize = 18f
        titleView.setTextColor(Color.BLACK)
        titleView.visibility = View.GONE
        messageView.setTextColor(Color.DKGRAY)
        messageView.setPadding(0, 16, 0, 16)
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        negativeButton.setOnClickListener { dialog.dismiss(); negativeListener?.action() }
        positiveButton.setOnClickListener { dialog.dismiss(); positiveListener?.action() }
        buttons.addView(negativeButton)
        buttons.addView(positiveButton)
        root.addView(iconView)
        root.addView(titleView)
        root.addView(messageView)
        root.addView(buttons)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    /** The message under the property name some callers assign. */
    var message: CharSequence?
        get() = messageView.text
        @JvmName("assignMessage") set(value) = setMessage(value)

    /** Colours the title text with a colour resource. */
    fun setTitleColor(colorRes: Int) {
        titleView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setPrimaryColor(colorRes: Int) = setBackgroundColor(colorRes)

    fun setPositiveButtonText(text: CharSequence?) = setPositiveText(text)

    fun prepare() = setupButtons()

    fun setIcon(iconRes: Int) {
        iconView.setImageResource(iconRes)
        iconView.visibility = View.VISIBLE
    }

    /** Tints the dialog's head (its icon and title) with a colour resource. */
    fun setBackgroundColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        iconView.setBackgroundColor(color)
        titleView.setBackgroundColor(color)
    }

    /** A style constant of AppConfig: INFO (0) writes the message in blue, any other style in red. */
    fun setStyle(style: Int) {
        messageView.setTextColor(if (style == 0) Color.rgb(21, 101, 192) else Color.rgb(198, 40, 40))
    }

    fun setPositiveText(text: CharSequence?) {
        positiveButton.text = text
    }

    fun setNegativeText(text: CharSequence?) {
        negativeButton.text = text
    }

    fun setPositiveButtonColor(colorRes: Int) {
        positiveButton.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun setPositiveTextColor(colorRes: Int) {
        positiveButton.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun showPositiveButton() {
        positiveButton.visibility = View.VISIBLE
    }

    fun showNegativeButton() {
        negativeButton.visibility = View.VISIBLE
    }

    fun usePositiveStyle() = showPositiveButton()

    /** Shows the negative button in a plain style beside the positive one. */
    fun applyNegativeStyle() {
        negativeButton.setBackgroundColor(Color.LTGRAY)
        negativeButton.setTextColor(Color.BLACK)
        showNegativeButton()
    }

    fun useNegativeStyle() = applyNegativeStyle()

    /** Shows each button that has a text, and the positive one (OK unless named) where it has a listener. */
    fun setupButtons() {
        if (positiveListener != null && positiveButton.text.isNullOrEmpty()) positiveButton.setText(com.seltafen.R.string.dialog_ok)
        if (!positiveButton.text.isNullOrEmpty()) showPositiveButton()
        if (!negativeButton.text.isNullOrEmpty()) showNegativeButton()
    }

    fun useDefaultAnimation() {
        dialog.window?.setWindowAnimations(android.R.style.Animation_Dialog)
    }

    fun setPositiveListener(listener: ActionListener?) {
        positiveListener = listener
    }

    fun setNegativeListener(listener: ActionListener?) {
        negativeListener = listener
    }

    fun setOnPositiveClick(listener: ActionListener?) = setPositiveListener(listener)

    fun setOnNegativeClick(listener: ActionListener?) = setNegativeListener(listener)

    // The names that the callers importing it as DialogBuilder give the same members.
    val builder: Dialog get() = dialog
    val alertDialogBuilder: Dialog get() = dialog
    fun applyDefaults() = useDefaultAnimation()
    fun setColor(colorRes: Int) = setBackgroundColor(colorRes)
    fun setIconRes(iconRes: Int) = setIcon(iconRes)
    fun setBackground(drawableRes: Int) = root.setBackgroundResource(drawableRes)
    fun setMessageColor(colorRes: Int) = messageView.setTextColor(ContextCompat.getColor(context, colorRes))
    fun setButtonText(text: CharSequence?) = setPositiveText(text)
    fun setButtonTextColor(colorRes: Int) = setPositiveTextColor(colorRes)
    fun setButtonColor(colorRes: Int) = setPositiveButtonColor(colorRes)
    fun setPositiveColor(colorRes: Int) = setPositiveButtonColor(colorRes)
    fun applyButtonStyle() = showPositiveButton()
    fun hideNegativeButton() {
        negativeButton.visibility = View.GONE
    }
    fun buildLayout() = setupButtons()
    /** Builds the dialog and shows it (callers that build a dialog end there). */
    fun build() = show()
    fun create() = setupButtons()
    fun setOnButtonClick(listener: ActionListener?) = setPositiveListener(listener)
    fun setOnConfirmListener(listener: ActionListener?) = setPositiveListener(listener)
    fun setCallback(listener: ActionListener?) = setPositiveListener(listener)
    fun setOnDismiss(listener: ActionListener?) = setPositiveListener(listener)

    /** Shows the dialog with each button that has a text. */
    fun show() {
        setupButtons()
        dialog.show()
    }
}
