/*
 * Draws the view's bitmap cropped to a circle. onDraw copies the drawable's bitmap and scales it
 * to a square as wide as the view. It then masks that square with a circle on an offscreen bitmap
 * and draws the result at the view's top-left corner. Nothing is drawn while there is no drawable
 * or the view has zero width or height. super.onDraw is not called, and the drawable must be a
 * BitmapDrawable or the cast throws.
 */
package com.nornenix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class NPRoundedImage : AppCompatImageView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    public override fun onDraw(canvas: Canvas) {
        val drawable = this.getDrawable()
        if ((null != drawable) && (this.width != 0 && this.height != 0)) {
            val src = (drawable as BitmapDrawable).bitmap
                .copy(Bitmap.Config.ARGB_8888, true)
            val width = this.getWidth()
            val dst: Bitmap
            // Both target sides come from the view's width, and the height is only checked for
            // zero. For example, a 200x120 bitmap in a 100-wide view becomes 100x100.
            if ((src.width != width) || (src.height != width)) {
                val smaller = width
                dst = Bitmap.createScaledBitmap(
                    src,
                    smaller,
                    smaller,
                    false
                )
            } else {
                dst = src
            }

            val output = Bitmap.createBitmap(
                dst.width,
                dst.height, Bitmap.Config.ARGB_8888
            )
            val canvas1 = Canvas(output)

            val paint = Paint()
            val rect = Rect(0, 0, dst.width, dst.height)

            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            // Clears the output to fully transparent, so pixels outside the circle stay
            // transparent.
            canvas1.drawARGB(0, 0, 0, 0)
            // Under SRC_IN only the mask's alpha matters, so this colour never shows. For a
            // 100-wide square the circle has centre 50.7 and radius 50.1. The integer division
            // also gives a centre of 50.7 for a 101-wide square.
            paint.color = Color.parseColor("#BAB399")
            // Circle mask; SRC_IN then keeps only the bitmap pixels inside it
            canvas1.drawCircle(
                (dst.width / 2 + 0.7f), (dst.height / 2
                        + 0.7f),
                (dst.width / 2 + 0.1f), paint
            )
            paint.setXfermode(
                PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            )
            canvas1.drawBitmap(dst, rect, rect, paint)

            // A null paint draws the finished circular image without any further blending.
            canvas.drawBitmap(output, 0.0f, 0.0f, null)
        }
    }
}
