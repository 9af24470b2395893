/*
 * Draws the view's image as a circle in place of the normal ImageView drawing. onDraw copies the
 * drawable's bitmap and scales it to a square the width of the view. It paints a filled circle
 * into a transparent offscreen bitmap, then composites the image onto it with SRC_IN so only
 * pixels inside the circle remain. The result is drawn at the view's top-left corner.
 */
package com.norvalia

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

class RoundedImage : androidx.appcompat.widget.AppCompatImageView{

    constructor(context: Context?,attrs: AttributeSet?) : super(context!!,attrs) {  }

    override fun onDraw(canvas: Canvas) {
        val drawable = getDrawable()

        if (drawable == null) {
            return
        }
        if (width == 0 || height == 0) {
            return
        }
        val b = (drawable as BitmapDrawable).getBitmap()
        // A mutable ARGB_8888 copy is taken so the drawable's own bitmap is never changed by the
        // scaling below.
        var bitmap = b.copy(Bitmap.Config.ARGB_8888, true)

        val w = width
        val h = height
        // The target is a square of side w; the height is only compared, so a bitmap of w by w is
        // kept as is and anything else is stretched to w by w.
        if (bitmap.width != w || bitmap.height != w)
            bitmap = Bitmap.createScaledBitmap(bitmap, w, w, false)

        val output = Bitmap.createBitmap(bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888)
        val canvasRound = Canvas(output)

        val color = "#BAB399"
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.setAntiAlias(true)
        paint.setFilterBitmap(true)
        paint.setDither(true)
        canvasRound.drawARGB(0, 0, 0, 0)
        paint.color = Color.parseColor(color)
        // The bitmap width is halved with integer division before the float offsets are added: a
        // width of 101 gives a centre of 50.7 and a radius of 50.1.
        canvasRound.drawCircle(
            bitmap.width / 2 + 0.7f, bitmap.height / 2 + 0.7f,
            bitmap.width / 2 + 0.1f, paint
        )
        // With SRC_IN, the bitmap's pixels are kept only where the circle already has alpha, and
        // the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvasRound.drawBitmap(bitmap, rect, rect, paint)



        // super.onDraw is never called, so this composite is the only thing the view draws.
        canvas.drawBitmap(output, 0f, 0f, null)


    }
}
