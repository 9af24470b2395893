/*
 * Runs a profile-editing screen that loads agent data, collects four document photos and sends
 * biometric KYC captures. onCreate fills the state spinner and its name-to-ID map, requests
 * permissions, posts the agent-info SOAP request and wires the buttons. A photo comes from the
 * gallery or the camera, and imageType chooses which of the pancard, aadhar, aadharback or shop
 * slots it fills. A gallery photo goes through loadCorrectedBitmap (downsample, EXIF rotation,
 * corner-based perspective warp), a camera photo through the cropper (ProfileResultCallback), and
 * either is then stored as Base64 in that slot's field. Fingerprint or
 * face capture results come back through onActivityResult, are HTML-encoded into captureData and
 * are posted by sendKycRequest.
 */
package com.nornenix

import androidx.activity.result.ActivityResult
import app.hotel.rooms.StringFilterAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.seltafen.ScreenResultContract
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.squareup.picasso.Picasso
import config.AppState
import app.network.response.ContentInfoWrapper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import kotlin.math.pow
import kotlin.math.sqrt
import org.json.JSONObject
import dordalor.callbacks.ProfileClickListener
import dordalor.callbacks.ProfileDialogListener
import dordalor.callbacks.ProfileResponseListener
import dordalor.callbacks.ProfileResultCallback
import util.AppConfigHolder

/**
 * Every image path in this class follows one shape: a result arrives, imageType names the slot,
 * and the slot's ImageView shows the corrected bitmap while the slot's string field receives its
 * Base64 encoding. Only one slot changes per result, so a partly filled form keeps earlier images.
 */
class NPEditeProfile : MainActivity(){

    private val viewCache = HashMap<Int, View>()

    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    /**
     * Handles results of the ACTION_PICK intent started by openGallery. A non-OK result, such as a
     * cancelled pick, changes nothing, so every slot keeps its earlier image and data. Each block
     * below compares imageType with a different string, so at most one of them runs.
     */
    private val galleryLauncher = registerForActivityResult(ScreenResultContract(4)) { picked ->
        val result = picked as ActivityResult?
        if (result?.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Slot for imageType "pancard". Picasso loads the raw picked image into the view, and
            // the corrected bitmap is then set on the same view directly.
            if (imageType.equals("pancard")) {
                try {
                    val uri = data!!.data
                    Picasso.get().load(uri).into(ivPanCard)
                    val fileName = getFileName(uri!!, this)
                    // The test uses the display name, not the URI, and endsWith is case-sensitive:
                    // "IMG_1.jpg" passes, while "IMG_1.JPG" or "IMG_1.webp" goes to the format
                    // alert.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                        try {
                            val imageStream = contentResolver!!.openInputStream(uri)
                            // loadCorrectedBitmap opens the URI three separate times (bounds,
                            // pixels, EXIF), so the URI must stay readable for repeated opens
                            // while it runs.
                            val imgbit = loadCorrectedBitmap(
                                this@NPEditeProfile,
                                this@NPEditeProfile,
                                uri!!
                            )
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            // The corrected bitmap replaces what is in the view, so the preview
                            // shows the rotated and straightened result rather than the raw file.
                            ivPanCard!!.setImageBitmap(imgbit)
                            // Fixes the preview box at 200 by 150 with FIT_XY, so the corrected
                            // bitmap is stretched to that box whatever its aspect ratio.
                            resizeImageView(ivPanCard!!)
                            val uriupdated = uri!!.toString()
                            if (uriupdated!!.endsWith(".png")) {
                                // panCardImageData changes only when encoding succeeds; any
                                // exception earlier in this block leaves the previous value in
                                // place.
                                panCardImageData = encodeBitmapToBase64(
                                    imgbit,
                                    Bitmap.CompressFormat.PNG
                                )
                            } else {
                                panCardImageData = encodeBitmapToBase64(
                                    imgbit,
                                    Bitmap.CompressFormat.PNG
                                )
                            }
                        } catch (e: FileNotFoundException) {
                            // Only FileNotFoundException lands here; the IOException that
                            // loadCorrectedBitmap throws when decoding fails reaches the outer
                            // catch instead.
                            e.printStackTrace()
                        }
                    } else {
                        // A rejected format raises only the alert. Picasso has already been asked
                        // to show the file in the view, but panCardImageData keeps its old value.
                        showAlert(
                            this@NPEditeProfile,
                            R.drawable.ic_dialog_error,
                            "Support Only Image Formats(JPG,PNG)"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Slot for imageType "aadhar". The steps match the pancard block, and the result goes
            // to aadharImageData.
            if (imageType.equals("aadhar")) {
                try {
                    val uri = data!!.data
                    Picasso.get().load(uri).into(aadhar_image)
                    val fileName = getFileName(uri!!, this)
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                        try {
                            val imageStream = this@NPEditeProfile.contentResolver!!.openInputStream(uri)
                            val imgbit = loadCorrectedBitmap(
                                this@NPEditeProfile,
                                this@NPEditeProfile,
                                uri!!
                            )
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            aadhar_image!!.setImageBitmap(imgbit)
                            resizeImageView(aadhar_image!!)
                            val uriupdated = uri!!.toString()
                            if (uriupdated!!.endsWith(".png")) {
                                aadharImageData = encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                            } else {
                                aadharImageData =
                                    encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                            }
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        showAlert(this@NPEditeProfile, R.drawable.ic_dialog_error, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Slot for imageType "aadharback". The steps are the same, and the result goes to
            // aadharBackImageData.
            if (imageType.equals("aadharback")) {
                try {
                    val uri = data!!.data
                    Picasso.get().load(uri).into(aadhar_image_back)
                    val fileName = getFileName(uri!!, this)
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                        try {
                            val imageStream = this@NPEditeProfile.contentResolver!!.openInputStream(uri)
                            val imgbit = loadCorrectedBitmap(
                                this@NPEditeProfile,
                                this@NPEditeProfile,
                                uri!!
                            )
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            aadhar_image_back!!.setImageBitmap(imgbit)
                            resizeImageView(aadhar_image_back!!)
                            val uriupdated = uri!!.toString()
                            if (uriupdated!!.endsWith(".png")) {
                                aadharBackImageData = encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                            } else {
                                aadharBackImageData =
                                    encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                            }
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        showAlert(this@NPEditeProfile, R.drawable.ic_dialog_error, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Slot for imageType "shop". The result goes to shopImageData. Any exception here is
            // dropped without a stack trace, unlike the other slots.
            if (imageType.equals("shop")) {
                try {
                    val uri = data!!.data
                    Picasso.get().load(uri).into(shop_image)
                    val fileName = getFileName(uri!!, this)
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                        try {
                            val imageStream = this@NPEditeProfile.contentResolver!!.openInputStream(uri)
                            val imgbit = loadCorrectedBitmap(this@NPEditeProfile,
                                this@NPEditeProfile,
                                uri!!
                            )
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            shop_image!!.setImageBitmap(imgbit)
                            resizeImageView(shop_image!!)
                            val uriupdated = uri!!.toString()
                            if (uriupdated!!.endsWith(".png")) {
                                shopImageData = encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                            } else {
                                shopImageData =
                                    encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                            }
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    } else {
                        showAlert(this@NPEditeProfile, R.drawable.ic_dialog_error, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (ignored: Exception) {

                }
            }
        }
    }
    /**
     * Euclidean distance in pixels. For (0,0) and (30,40) it gives 50, exactly the radius at which
     * the white-point scan counts two hits as the same spot.
     */
    private fun distance(p1: Point, p2: Point): Double {
        return sqrt(((p2.x - p1.x).toDouble().pow(2.0) + (p2.y - p1.y).toDouble().pow(2.0)))
    }
    private fun getFileName(uri: Uri, context: NPEditeProfile): String {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor!!.close()
            }
        }
        if (result == null) {
            // A URI with no path makes the !! throw; every caller wraps this call in a catch of
            // Exception.
            var path = uri.path!!
            val cut = path.lastIndexOf('/')
            if (cut != -1) {
                path = path.substring(cut + 1)
            }
            return path
        }
        return result
    }
    /**
     * Returns a bitmap that is downsampled to fit a size limit, turned upright from its EXIF tag
     * and then warped so that four detected corner points become an axis-aligned rectangle. Any
     * intermediate bitmap not returned is recycled before returning. It throws IOException when
     * the pixel decode gives no bitmap.
     */
    @Throws(IOException::class)
    fun loadCorrectedBitmap(actContext: NPEditeProfile, context: NPEditeProfile, uri: Uri): Bitmap {
        // 1. Resize to the maximum dimensions of the document type
        val imgType = "id_card"
        val MAX_WIDTH_ID = 1024
        val MAX_HEIGHT_PASS = 724
        val MAX_WIDTH_PASS = 1024
        val MAX_WIDTH_A4 = 1654
        val MAX_HEIGHT_A4 = 2339
        val MAX_DIMENSION = 1024
        val maxHeight: Int
        val maxWidth: Int
        when (imgType) {
            "passport" -> {
                maxWidth = MAX_WIDTH_PASS
                maxHeight = MAX_HEIGHT_PASS
            }
            "id_card" -> {
                maxWidth = MAX_WIDTH_ID
                maxHeight = 640
            }
            "a4_doc" -> {
                maxWidth = MAX_WIDTH_A4
                maxHeight = MAX_HEIGHT_A4
            }
            else -> {
                maxWidth = MAX_DIMENSION
                maxHeight = MAX_DIMENSION
            }
        }
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight, so this first pass reads the size cheaply; use closes the stream.
        options.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }
        // Find the power-of-two sample size
        var width = options.outWidth
        var height = options.outHeight
        var inSampleSize = 1
        if (height > maxHeight || width > maxWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles inSampleSize while both half-dimensions still meet their limits. Trace for a
            // 4000x3000 photo: the halves are 2000 and 1500. At 1 both pass (2000>=1024,
            // 1500>=640), so it becomes 2. At 2, 1000<1024 stops the loop, so the decode lands
            // near 2000x1500. A photo within both limits keeps 1.
            while ((halfHeight / inSampleSize) >= maxHeight && (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2
            }
        }
        // Now decode with the sampling applied
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        // A new stream is needed because the bounds pass consumed and closed the first. A null
        // stream or a null decode both end in the thrown IOException.
        val originalBitmap = context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)

        } ?: throw IOException("Failed to decode image")

        var processedBitmap = originalBitmap

        // 2. Fix Orientation (Rotation)
        try {
            // EXIF is read from a third stream because a decoded Bitmap keeps no metadata. Only
            // the 90, 180 and 270 rotations change anything. Mirrored or missing orientations, and
            // any EXIF error, leave processedBitmap as the decoded original.
            val inputStreamForExif = context.contentResolver.openInputStream(uri)
            if (inputStreamForExif != null) {
                processedBitmap = inputStreamForExif.use { stream ->
                    val exif = ExifInterface(stream)
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(originalBitmap, 90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(originalBitmap, 180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(originalBitmap, 270f)
                        else -> originalBitmap
                    }
                }
            }
        } catch (e: Exception) { /* Ignore EXIF errors */ }

        var finalBitmap = processedBitmap

        // Only straighten in ID card or passport mode
        if (imgType == "id_card" || imgType == "passport") {

            // ==========================================================
            // STEP 1: DETECT WHITE POINTS
            // ==========================================================

            // Create a temp bitmap only for calculation (grayscale to find whites)
            val tempBitmap = Bitmap.createBitmap(processedBitmap.width, processedBitmap.height, Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(tempBitmap)
            val tempPaint = Paint()
            // Each colour channel of the output is the mean of the source R, G and B, which gives
            // a gray image: a white source pixel stays 255 and a black one stays 0.
            val grayMatrix = ColorMatrix(floatArrayOf(
                1f / 3, 1f / 3, 1f / 3, 0f, 0f,
                1f / 3, 1f / 3, 1f / 3, 0f, 0f,
                1f / 3, 1f / 3, 1f / 3, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            ))
            tempPaint.colorFilter = ColorMatrixColorFilter(grayMatrix)

            // Draw the gray version to tempBitmap
            tempCanvas.drawBitmap(processedBitmap, 0f, 0f, tempPaint)

            // Samples every 10th pixel in both directions, about 1 in 100 pixels, to keep the scan
            // cheap.
            val step = 10
            // On the gray copy, a brightness above 200 means the source channels average over
            // 200. This pass therefore collects near-white source pixels.
            val whiteThreshold = 200
            val cardWhitePoints = mutableListOf<Point>()


            val width = tempBitmap.width
            val height = tempBitmap.height
            // The whole temp image is copied into one IntArray, row-major, so pixel (x, y) is at y
            // * width + x. A 2000x1500 image takes 3,000,000 ints.
            val pixels = IntArray(width * height)
            tempBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            var stopScanning = false

            for (y in 0 until height step step) {
                for (x in 0 until width step step) {
                    val pixel = pixels[y * width + x]
                    val brightness = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3

                    if (brightness > whiteThreshold) {
                        val currentPoint = Point(x, y)
                        // A hit within 50 px of a kept point counts as the same spot. Scanning row
                        // by row, hits at (0,0), (60,0), (120,0) and (180,0) would be four
                        // distinct spots and end the scan on the first row.
                        var isDuplicate = false

                        for (existingPoint in cardWhitePoints) {
                            if (distance(existingPoint, currentPoint) <= 50) {
                                isDuplicate = true
                                break
                            }
                        }

                        if (!isDuplicate) {
                            cardWhitePoints.add(currentPoint)

                            // Four spots are enough to gate the corner stage; once they are found,
                            // stopScanning breaks the inner loop and the check below breaks the
                            // outer one.
                            if (cardWhitePoints.size >= 4) {
                                stopScanning = true
                                break
                            }
                        }
                    }
                }
                if (stopScanning) break
            }

            // Only proceed if we actually found something
            if (cardWhitePoints.size >= 4) {
                // ==========================================================
                // STEP 2: DETECT CORNERS FOR TRANSFORMATION
                // ==========================================================

                // Re-scan using a stricter threshold for corner finding
                val densityStep = 5
                // Runs only when four distinct spots were found; otherwise the warp is skipped and
                // the rotated bitmap goes on unchanged. This pass samples every 5 px and keeps
                // each pixel whose gray brightness exceeds 220, meaning a source channel average
                // over 220.
                val strictThreshold = 220
                val ultraWhitePoints = mutableListOf<Point>()

                // These shadow the outer width, height and pixels with identical values read again
                // from the same tempBitmap, so indexing stays consistent with the first pass.
                val width = tempBitmap.width
                val height = tempBitmap.height
                val pixels = IntArray(width * height)
                tempBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

                for (y in 0 until height step densityStep) {
                    for (x in 0 until width step densityStep) {
                        val pixel = pixels[y * width + x]
                        val brightness = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3

                        if (brightness > strictThreshold) {
                            ultraWhitePoints.add(Point(x, y))
                        }
                    }
                }

                // Sort by brightness to get the bright corners
                ultraWhitePoints.sortByDescending { p ->
                    val pix = pixels[p.y * width + p.x]
                    (Color.red(pix) + Color.green(pix) + Color.blue(pix)) / 3
                }

                // The descending sort is stable, so pixels with equal values keep top-to-bottom,
                // left-to-right order. All fully white source pixels map to 255, so the 20 kept
                // points can all come from the topmost rows.
                val corners = ultraWhitePoints.take(20)

                // Pick the outermost point of each quadrant, the one nearest its own image corner
                val quadrantCorners: List<Point> = if (corners.size < 4) {
                    // With fewer than 4 candidates there are no corners, and the size check below
                    // skips the warp.
                    emptyList()
                } else {
                    // Splits at the integer image center. A point on a center line counts as right
                    // or bottom, so each point falls into exactly one quadrant.
                    val centerX = width / 2
                    val centerY = height / 2

                    val topLeftCandidates = corners.filter { it.x < centerX && it.y < centerY }
                    val topRightCandidates = corners.filter { it.x >= centerX && it.y < centerY }
                    val bottomLeftCandidates = corners.filter { it.x < centerX && it.y >= centerY }
                    val bottomRightCandidates = corners.filter { it.x >= centerX && it.y >= centerY }

                    // mapNotNull drops empty quadrants, so if any quadrant has no candidate there
                    // are fewer than 4 corners and no warp. The top-left quadrant takes the smallest
                    // x+y, the top-right the largest x-y, the bottom-left the largest y-x and the
                    // bottom-right the largest x+y.
                    listOf(topLeftCandidates, topRightCandidates, bottomLeftCandidates, bottomRightCandidates)
                        .zip(listOf<(Point) -> Int>({ -it.x - it.y }, { it.x - it.y }, { it.y - it.x }, { it.x + it.y }))
                        .mapNotNull { (candidates, outward) -> candidates.maxByOrNull(outward) }
                }

                // Corners are reordered by position, not by quadrant. The two smallest y values
                // form the top edge and each edge is sorted by x, giving clockwise order top-left,
                // top-right, bottom-right, bottom-left to match dst.
                if (quadrantCorners.size == 4) {
                    // Order the corners as top-left, top-right, bottom-right, bottom-left
                    val sortedByY = quadrantCorners.sortedBy { it.y }
                    val topPoints = sortedByY.take(2).sortedBy { it.x }
                    val bottomPoints = sortedByY.takeLast(2).sortedBy { it.x }
                    val orderedCorners = listOf(topPoints[0], topPoints[1], bottomPoints[1], bottomPoints[0])
                    val topLeft = orderedCorners[0]
                    val topRight = orderedCorners[1]
                    val bottomRight = orderedCorners[2]
                    val bottomLeft = orderedCorners[3]

                    // Output size averages opposite edges: top and bottom edges of 800 and 780 px
                    // give a width of 790, and the height is derived the same way from the side
                    // edges.
                    val finalWidth = (distance(topLeft, topRight) + distance(bottomRight, bottomLeft)) / 2
                    val finalHeight = (distance(topLeft, bottomLeft) + distance(topRight, bottomRight)) / 2

                    val src = floatArrayOf(
                        topLeft.x.toFloat(), topLeft.y.toFloat(),
                        topRight.x.toFloat(), topRight.y.toFloat(),
                        bottomRight.x.toFloat(), bottomRight.y.toFloat(),
                        bottomLeft.x.toFloat(), bottomLeft.y.toFloat()
                    )

                    // The target is an upright rectangle at the origin, in the same clockwise
                    // corner order as src, so index i of src maps to index i of dst.
                    val dst = floatArrayOf(
                        0f, 0f,
                        finalWidth.toFloat(), 0f,
                        finalWidth.toFloat(), finalHeight.toFloat(),
                        0f, finalHeight.toFloat()
                    )

                    val matrix = Matrix()
                    // With a count of 4, setPolyToPoly solves a perspective transform that sends
                    // each src corner to the matching dst corner.
                    matrix.setPolyToPoly(src, 0, dst, 0, 4)

                    // createBitmap passes the whole source through the matrix with filtering, so
                    // the output covers the transformed bounds of the entire image, not only the
                    // quadrilateral between the corners.
                    finalBitmap = Bitmap.createBitmap(processedBitmap, 0, 0, processedBitmap.width, processedBitmap.height, matrix, true)
                }
            }

            // tempBitmap exists only for measurement and is recycled whether or not a warp took
            // place.
            tempBitmap.recycle()
        }

        // Recycle the intermediate bitmaps that are not returned
        if (originalBitmap != processedBitmap && originalBitmap != finalBitmap) {
            // Identity checks keep finalBitmap from ever being recycled, including when
            // createBitmap returns its own source. After a 90-degree rotation plus a warp, both
            // originalBitmap and processedBitmap are freed; with neither step all three are the
            // same object, so nothing is freed.
            originalBitmap.recycle()
        }
        if (processedBitmap != finalBitmap) {
            processedBitmap.recycle()
        }
        return finalBitmap
    }
    /**
     * Rotates about the origin; createBitmap then shifts the rotated bounds back to 0,0, so
     * turning a 400x300 bitmap by 90 degrees yields 300x400.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Create new bitmap from source
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    /**
     * Edits the existing layout params in place with raw pixel values, not dp, so the box is 200
     * by 150 device pixels on every screen density.
     */
    private fun resizeImageView(imageView: ImageView) {
        val params = imageView.layoutParams
        params.height = 150
        params.width = 200
        imageView.scaleType = ImageView.ScaleType.FIT_XY // Fill the ImageView
    }
    /**
     * While a session is active, back does not leave the screen. It only posts the session-close
     * request, and its reply goes to app.net.ResponseHandler with code 20.
     */
    override fun onBackPressed() {
        // Both conditions must hold: sessionEnabled is true and serviceType is not empty. If
        // either fails, back falls through to normal navigation.
        if (AppState.sessionEnabled.equals(true) && AppState.serviceType!="") {
            val xmlstring = "<REQTYPE>NPWASC</REQTYPE>"
            postSoapRequest(xmlstring, "NPWA_SessionClose",this, app.net.ResponseHandler(this,
                20
            ))

            return
        }
        // Otherwise the home page is started before super finishes this activity, and the slide
        // animations cover the switch between them.
        val homeAct = Intent(this@NPEditeProfile, NPHomePage::class.java)
        startActivity(homeAct)
        overridePendingTransition(
            R.animator.slideright,
            R.animator.slideleft
        )
        super.onBackPressed()
    }
    /**
     * Returns the given activity's latitudeText under "msg" and the current service type under
     * "Sertype" with RESULT_OK. It then calls the parent's onBackPressed directly, skipping this
     * class's session-close branch.
     */
    fun returnResultAndExit(activity: NPEditeProfile) {
        val intent = Intent()
        intent.putExtra("msg", activity.latitudeText)
        intent.putExtra("Sertype", AppState.serviceType)
        activity.setResult(RESULT_OK, intent)
        // Leave without the session check of this class
        super.onBackPressed()
    }
    var selectedYear: Int = 0
    var selectedDay: Int = 0
    var selectedMonth: Int = 0

    /**
     * Filled once in onCreate from two parallel resource arrays, with state display name as key
     * and state ID as value.
     */
    var stateIdMap: HashMap<String, String>? = null

    //values of inputs boxes
    var firstInput = ""
    var secondInput = ""
    var thirdInput = ""
    var fourthInput = ""
    private var fifthInput = ""
    private var sixthInput = ""
    var seventhInput = ""
    var eighthInput = ""
    var ninthInput = ""
    var tenthInput = ""
    var eleventhInput = ""
    var twelfthInput = ""
    private var thirteenthInput = ""
    private var fourteenthInput = ""
    var fifteenthInput = ""
    private var sixteenthInput = ""
    var seventeenthInput = ""

    /**
     * Names the slot that the next gallery or camera result fills: "pancard", "aadhar",
     * "aadharback" or "shop". Any other value, including the initial empty string, makes image
     * results change nothing.
     */
    var imageType = ""

    //Additional Document values
    var panCardImageData = ""
    /**
     * Each of these holds the Base64 text of the last image successfully processed for its slot,
     * or stays empty; each new pick overwrites only its own slot's field.
     */
    var aadharImageData = ""
    var aadharBackImageData = ""
    var shopImageData = ""

    var ivPanCard: ImageView? = null
    var aadhar_image: ImageView? = null
    var aadhar_image_back: ImageView? = null
    var shop_image: ImageView? = null
    private var stateSpinner: Spinner? = null
    var firstTextView: TextView? = null
    var secondTextView: TextView? = null
    var thirdTextView: TextView? = null
    var fourthTextView: TextView? = null

    /**
     * 100 serves both as a permission request code and as the activity-result code whose Intent
     * carries a camera bitmap; 200 is used only for permissions.
     */
    private val PERMISSION_REQUEST_CODE_CAMERA = 100
    private val PERMISSION_REQUEST_CODE_STORAGE = 200

    var imageUri: Uri? = null
    val logtag = "RECHARGE_SDK-->"

    //Fingerprint scanner Details
    var rdServicePackage = ""
    /**
     * Activity-result codes for the biometric flow. A 7001 result starts the fingerprint capture,
     * a 7000 result carries PID data, and a 7003 result carries a face response.
     */
    private val PID_RDSERVICE = 7001
    private val PID_CAPTURE = 7000
    private val PID_LIVE_CAPTURE = 7003
    /**
     * Placed verbatim in the wadh attribute of the PID options that startRdServiceCapture builds.
     */
    private val wadhValue = "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw="
    /**
     * Holds the latest capture, HTML-encoded before sendKycRequest reads it. A failed face check
     * clears it to an empty string.
     */
    var captureData = ""
    val activityResultLauncher = registerForActivityResult(ScreenResultContract(5), ProfileResultCallback(this, 1))
    val resultLauncher = registerForActivityResult(ScreenResultContract(6), ProfileResultCallback(this, 2))
    var progressDialog: Dialog?=null

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Location permission has been granted
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var criteria = Criteria()
            // Coarse accuracy with no cost lets getBestProvider choose network-based location over
            // GPS when both exist.
            criteria.accuracy = Criteria.ACCURACY_COARSE;
            criteria.isCostAllowed = false;
            // get the best provider (GPS or Network)
            val provider: String = locationManager.getBestProvider(criteria, false)!!
            val lastLocation: Location? = locationManager.getLastKnownLocation(provider)
            val latitudeText: String
            var longitudeText: String
            var accuracyText:String
            if (lastLocation != null) {
                latitudeText = lastLocation.latitude.toString()
                longitudeText = lastLocation.longitude.toString()
                accuracyText = lastLocation.accuracy.toString()
            }
        }
        when (requestCode) {
            PERMISSION_REQUEST_CODE_CAMERA -> {
                // Camera and storage permission request
                if (grantResults.isNotEmpty()) {
                    // This branch expects two results, camera at index 0 and storage at index 1;
                    // both must be granted before the gallery opens.
                    val cameraPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val storagePermissionGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    if (cameraPermissionGranted && storagePermissionGranted) {
                        openGallery()
                    } else {
                        Toast.makeText(this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                }
            }
            PERMISSION_REQUEST_CODE_STORAGE -> {
                // Storage permission request
                if (grantResults.isNotEmpty()) {
                    // Only index 0 is read here, since this code requests storage alone.
                    val storagePermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    if (storagePermissionGranted) {
                        openGallery()
                    } else {
                        Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }


    @SuppressLint("SetTextI18n", "ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_edite_profile)
        // Color.parseColor needs a string like "#1E88E5"; a malformed themeColor throws and stops
        // onCreate.
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))
        stateIdMap = HashMap()
        stateSpinner = findViewById(R.id.state)
        val states = resources.getStringArray(R.array.npstateOption)
        val stateIds = resources.getStringArray(R.array.npstateID)
        // A copy is taken, so the adapter's list is separate from the resource array.
        val stateList = ArrayList<String>(Arrays.asList(*Arrays.copyOf(states, states.size)))
        // Map state names to their corresponding IDs
        for (i in states.indices) {
            // Names and IDs are paired by index, so npstateID must be at least as long as
            // npstateOption or this line throws. A repeated state name keeps the ID of its last
            // occurrence.
            stateIdMap!![states[i]] = stateIds[i]
        }
        // Check and request permissions if not granted
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and higher
            arrayOf(
                android.Manifest.permission.CAMERA
            )
        } else {
            // Android 12 and lower
            arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )
        }

        // On Android 13 and later only CAMERA is requested; earlier versions also ask for both
        // storage permissions. The request is skipped when all of them are already granted.
        if (!hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }

        val adapter = StringFilterAdapter(
            this@NPEditeProfile,
            stateList,
            2
        )
        stateSpinner!!.adapter = adapter
        try {
            // The agent-info request is sent on every creation, and its reply goes to
            // ContentInfoWrapper with code 18. Any exception while posting is only printed, and
            // setup continues.
            val xmlstring = "<WAREQ><REQTYPE>NPWAGAI</REQTYPE></WAREQ>"
            val handler = ContentInfoWrapper(this,18)
            postSoapRequest(xmlstring, "NPWA_GetAgentInfo",this, handler)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each listener gets a different integer: 0 for save, 5 for add image, 6 for date of birth
        // and 7 for fingerprint. One ProfileClickListener type serves all four views.
        findViewCached<Button>(R.id.saveProfile)!!.setOnClickListener(ProfileClickListener(this,DEFAULT_CODE))
        findViewCached<Button>(R.id.addImage)!!.setOnClickListener(ProfileClickListener(this,5))

        val calendar = Calendar.getInstance()
        selectedYear = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so adding 1 stores January as 1 and December as 12.
        selectedMonth = calendar[Calendar.MONTH] + 1
        selectedDay = calendar[Calendar.DAY_OF_MONTH]


        val dateOfBirth = findViewCached<TextView>(R.id.date_of_birth)
        dateOfBirth!!.setOnClickListener(ProfileClickListener(this,6))
        findViewCached<Button>(R.id.fingerprintbutton)!!.setOnClickListener(ProfileClickListener(this,7))
    }
    /**
     * Reads the device-info reply to a discovery request and, if the service is ready, launches
     * the fingerprint capture. Its result comes back to onActivityResult with requestCode, which
     * the caller passes as PID_CAPTURE.
     */
    private fun startRdServiceCapture(requestCode: Int, previousIntent: Intent) {
        val b = previousIntent.extras
        if (b != null) {
            var info = ""
            info = b.getString("RD_SERVICE_INFO", "")
            if (info != null) {
                // Any RD_SERVICE_INFO that contains "NOTREADY" stops the flow with an alert, and
                // no capture intent is sent.
                if (info.contains("NOTREADY")) {
                    showAlert(
                        this,
                        R.drawable.ic_dialog_error,
                        getString(R.string.rdservice_not_ready)
                    )
                } else {
                    info = b.getString("RD_SERVICE_INFO", "")
                    if (info != null && info != "" && info.length != 0) {
                        try {
                            val intent: Intent
                            var customOpts = ""
                            try {
                               var devInfo = b.getString("DEVICE_INFO", "")
                                // Copies whatever sits between the additional_info tags into
                                // CustOpts. DEVICE_INFO "...<additional_info><Param
                                // name=\"a\"/></additional_info>..." gives customOpts "<Param
                                // name=\"a\"/>"; without the opening tag it stays empty.
                                if (devInfo.contains("<additional_info>")) {
                                    val startIndex = devInfo.indexOf("<additional_info>")
                                    val endIndex = startIndex + "<additional_info>".length
                                    customOpts = devInfo.substring(endIndex)

                                    // Extract the content between the start and end tags
                                    val additionalInfoEndIndex = customOpts.indexOf("</additional_info>")
                                    // If the closing tag is missing, indexOf returns -1 and
                                    // substring throws. The catch below keeps customOpts as all
                                    // text after the opening tag.
                                    customOpts = customOpts.substring(
                                        0,
                                        additionalInfoEndIndex
                                    )
                                } else {
                                    // Handle the case where "<additional_info>" tag is not present
                                    customOpts = ""
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            // The explicit package ties the capture intent to rdServicePackage, so
                            // only that app's capture activity can receive it.
                            intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage(rdServicePackage)
                            // Asks for one finger (fCount 1) and no iris or face capture, with
                            // timeout 50000. The extracted custom options go inside CustOpts.
                            intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"50000\" otp=\"\" wadh=\"$wadhValue\" posh=\"UNKNOWN\"/><CustOpts>$customOpts</CustOpts></PidOptions>")
                            // The chooser wraps the capture intent, and the reply still returns to
                            // onActivityResult with requestCode.
                            startActivityForResult(
                                Intent.createChooser(intent, "Select app for fingerprint capture"),
                                requestCode
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showAlert(
                            this,
                            R.drawable.ic_dialog_error,
                            getString(R.string.no_rd_service)
                        )
                    }
                }
            }
        } else {
            // A discovery result with no extras only shows this toast.
            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Launches through galleryLauncher, so the picked image arrives in that callback, not in
     * onActivityResult.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryLauncher.launch(intent)
    }

    /**
     * ProfileDialogListener receives the tapped index: 0 for "Camera", 1 for "Gallery".
     */
    fun showImageSourceDialog() {
        val options = arrayOf("Camera", "Gallery")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pick Image From")
        builder.setItems(options, ProfileDialogListener(this,1))
        builder.create().show()
    }
    /**
     * Builds the KYC payload as JSON, Base64-encodes it and posts it as the form field CData,
     * showing progress first. ProfileResponseListener receives the response text.
     */
    private fun sendKycRequest(kycType: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("SSNID", AppState.sessionId)
            jsonObject.put("ASKEY", AppState.authKey)
            jsonObject.put("Method", "17")
            jsonObject.put("LAT", AppState.latitude)
            jsonObject.put("LNG", AppState.longitude)
            // RDCI carries captureData exactly as the capture handlers left it, already
            // HTML-encoded.
            jsonObject.put("RDCI", captureData.trim().toString())
            jsonObject.put("TMD", "31")
            // KYCTYP is "2" when called from a fingerprint capture and "4" when called from a face
            // capture.
            jsonObject.put("KYCTYP", kycType)
        } catch (exception: java.lang.Exception) {
            // A put failure only raises this alert. Execution goes on and sends whatever keys were
            // added before the failure.
            showAlert(
                this,
                R.drawable.ic_dialog_error,
                "Failed to parse JSON data :" + exception.message
            )
            exception.printStackTrace()
        }
        val jsonString = jsonObject.toString()

        // Convert the JSON object to a UTF-8 encoded string
        val stringArray =
            jsonString.toByteArray(Charsets.UTF_8)
        // Base64.DEFAULT inserts line breaks every 76 output characters, so CData spans several
        // lines for any non-trivial payload.
        val Cdata = Base64.encodeToString(stringArray, Base64.DEFAULT)
        showProgress(
            this
        )
        // With useCustomUrl set, the endpoint is AppState.baseUrl plus "AEPS1Service.ashx?", so
        // baseUrl must end with a slash for the path to join correctly.
        var apiEndPoint =
            if (!AppState.useCustomUrl) AppState.onServiceHost("https://api.recharge.example/NPWAPIWH/AEPS1Service.ashx?") else (AppState.baseUrl
                .toString() + "AEPS1Service.ashx?")
        // Adding to a URL that ends in "?" gives "...ashx?&Method=17"; Method also travels inside
        // the JSON.
        apiEndPoint += "&Method=17"



        AndroidNetworking.post(apiEndPoint)
            .setPriority(Priority.MEDIUM)
            .addBodyParameter("CData", Cdata)
            .setContentType("application/text")
            .build()
            .getAsString(ProfileResponseListener(this))
    }

    /**
     * Takes the PID XML from a fingerprint capture and starts KYC type "2". An empty PID_DATA
     * shows an alert instead, and a result with no extras does nothing.
     */
    private fun handlePidCapture(data: Intent) {
        val bundle = data.extras
        if (bundle != null) {
            captureData = bundle.getString("PID_DATA", "")
            if (captureData != "" && captureData.length != 0) {
                // htmlEncode escapes markup, so "<PidData>" becomes "&lt;PidData&gt;" and the XML
                // is carried as plain text.
                captureData = TextUtils.htmlEncode(captureData)
                sendKycRequest("2")

            } else {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Empty data capture , please try again"
                )
            }
        }
    }

    /**
     * Takes a face-capture response, checks its status with parseRespFaceauth and starts KYC type
     * "4" only when the status code is "0".
     */
    private fun handleFaceCapture(data: Intent) {
        val extras = data.extras
        if (extras != null) {
            captureData = ""
            captureData = extras.getString("response", "")
            if (captureData.length == 0) {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Empty data capture , please try again"
                )
            } else {
                // resp.first is the status code and resp.second the message shown on failure. A
                // null result means the response could not be parsed.
                val resp = AppConfigHolder.parseRespFaceauth(captureData)
                if (resp != null) {
                    val code: String = resp.first
                    val msg: String = resp.second
                    if ("0" != code) {
                        // Clearing captureData here keeps a rejected face response from being sent
                        // by a later sendKycRequest.
                        captureData = ""
                        showAlert(
                            this,
                            R.drawable.ic_dialog_error,
                            msg
                        )
                    } else {
                        captureData =
                            TextUtils.htmlEncode(captureData)
                        sendKycRequest("4")
                    }

                } else {
                    captureData = ""
                    showAlert(
                        this,
                        R.drawable.ic_dialog_error,
                        "Failed to parse XML Data"
                    )
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes every result by request code. The fingerprint flow takes two rounds: a
        // PID_RDSERVICE result launches the capture, and the PID_CAPTURE result then feeds
        // handlePidCapture, which posts the request. A result with null data is ignored for all
        // three biometric codes.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == PID_CAPTURE) {
                if (data != null) {
                    handlePidCapture(data)
                }
            } else if (requestCode == PID_RDSERVICE) {
                if (data != null) {
                    startRdServiceCapture(PID_CAPTURE, data)
                }
            } else if (requestCode == PID_LIVE_CAPTURE) {
                if (data != null) {
                    handleFaceCapture(data)
                }
            } else if (requestCode == 1) {
                // Image picked from the gallery
                if (imageType.equals("pancard")) {
                    // Results with code 1 carry a picked image; each slot block here works like
                    // the matching block in galleryLauncher.
                    try {
                        val uri = data!!.data!!
                        Picasso.get().load(uri).into(ivPanCard)
                        val fileName = getFileName(uri, this)
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                            try {
                                val imageStream = contentResolver.openInputStream(uri)
                                val imgbit = loadCorrectedBitmap(this, this, uri)
                                ivPanCard!!.setImageBitmap(imgbit)
                                resizeImageView(ivPanCard!!)
                                val uriupdated = uri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    panCardImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    panCardImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (imageType.equals("aadhar")) {
                    try {
                        val uri = data!!.data!!
                        Picasso.get().load(uri).into(aadhar_image)
                        val fileName = getFileName(uri, this)
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                            try {
                                val imageStream = contentResolver.openInputStream(uri)
                                val imgbit = loadCorrectedBitmap(this, this, uri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                aadhar_image!!.setImageBitmap(imgbit)
                                resizeImageView(aadhar_image!!)
                                val uriupdated = uri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    aadharImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    aadharImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (imageType.equals("aadharback")) {
                    try {
                        val uri = data!!.data!!
                        Picasso.get().load(uri).into(aadhar_image_back)
                        val fileName = getFileName(uri, this)
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                            try {
                                val imageStream = contentResolver.openInputStream(uri)
                                val imgbit = loadCorrectedBitmap(this, this, uri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                aadhar_image_back!!.setImageBitmap(imgbit)
                                resizeImageView(aadhar_image_back!!)
                                val uriupdated = uri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    aadharBackImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    aadharBackImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (imageType.equals("shop")) {
                    try {
                        val uri = data!!.data!!
                        Picasso.get().load(uri).into(shop_image)
                        val fileName = getFileName(uri, this)
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                            try {
                                val imageStream = contentResolver.openInputStream(uri)
                                val imgbit = loadCorrectedBitmap(this, this, uri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                shop_image!!.setImageBitmap(imgbit)
                                resizeImageView(shop_image!!)
                                val uriupdated = uri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    shopImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    shopImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
                // Camera results carry a Bitmap instead of a URI. Each slot block saves it to a
                // temporary JPEG so it can go through the same URI-based loadCorrectedBitmap as
                // gallery picks.
                if (imageType.equals("pancard")) {
                    try {
                        val tempUri: Uri
                        // The bitmap comes from the "data" extra. If the extra is missing, the !!
                        // throws and the catch at the end of the block takes over.
                        val picture = data!!.extras!!["data"] as Bitmap?
                        val path = cacheDir
                        // The files go in a hidden .temp directory under the app cache. mkdir
                        // returns false when the directory already exists, and that is ignored.
                        val tFile = File(path.absolutePath + "/.temp/")
                        tFile.mkdir()
                        var file: File? = null
                        try {
                            // The file name gets a unique "topup" prefix with digits and a ".jpg"
                            // suffix, so repeated captures never overwrite each other.
                            file = File.createTempFile("topup", ".jpg", tFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val bytes = ByteArrayOutputStream()
                        // JPEG at quality 100 keeps the capture as close to lossless as JPEG
                        // allows, before the 80 quality re-encode at the end.
                        picture!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val buffer = bytes.toByteArray()
                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(file)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.write(buffer)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.flush()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        tempUri = Uri.fromFile(file)
                        var fileNamepl = ""
                        fileNamepl = tempUri.toString()
                        // The temp name always ends in ".jpg", so this check always passes, and
                        // the JPEG branch below is the one taken.
                        if (fileNamepl.endsWith(".jpg") || fileNamepl.endsWith(".jpeg") || fileNamepl.endsWith(
                                ".png"
                            )
                        ) {
                            try {
                                val imageStream = contentResolver.openInputStream(tempUri)
                                val imgbit = loadCorrectedBitmap(this, this, tempUri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                ivPanCard!!.setImageBitmap(imgbit)
                                // The temp file is deleted only after loadCorrectedBitmap has
                                // finished all three of its reads from it.
                                file?.delete()
                                val uriupdated = tempUri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    panCardImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    panCardImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Camera slot "aadhar". The steps match pancard, and the result goes to
                // aadharImageData; failures here are dropped silently.
                if (imageType.equals("aadhar")) {
                    try {
                        val tempUri: Uri
                        val picture = data!!.extras!!["data"] as Bitmap?
                        val path = cacheDir
                        val tFile = File(path.absolutePath + "/.temp/")
                        tFile.mkdir()
                        var file: File? = null
                        try {
                            file = File.createTempFile("topup", ".jpg", tFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val bytes = ByteArrayOutputStream()
                        picture!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val buffer = bytes.toByteArray()
                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(file)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.write(buffer)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.flush()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        tempUri = Uri.fromFile(file)
                        var fileNamepl = ""
                        fileNamepl = tempUri.toString()
                        if (fileNamepl.endsWith(".jpg") || fileNamepl.endsWith(".jpeg") || fileNamepl.endsWith(
                                ".png"
                            )
                        ) {
                            try {
                                val imageStream = contentResolver.openInputStream(tempUri)
                                val imgbit = loadCorrectedBitmap(this, this, tempUri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                aadhar_image!!.setImageBitmap(imgbit)
                                file?.delete()
                                val uriupdated = tempUri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    aadharImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    aadharImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
                // Camera slot "aadharback". The result goes to aadharBackImageData, and failures
                // print a stack trace.
                if (imageType.equals("aadharback")) {
                    try {
                        val tempUri: Uri
                        val picture = data!!.extras!!["data"] as Bitmap?
                        val path = cacheDir
                        val tFile = File(path.absolutePath + "/.temp/")
                        tFile.mkdir()
                        var file: File? = null
                        try {
                            file = File.createTempFile("topup", ".jpg", tFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val bytes = ByteArrayOutputStream()
                        picture!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val buffer = bytes.toByteArray()
                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(file)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.write(buffer)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.flush()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        tempUri = Uri.fromFile(file)
                        var fileNamepl = ""
                        fileNamepl = tempUri.toString()
                        if (fileNamepl.endsWith(".jpg") || fileNamepl.endsWith(".jpeg") || fileNamepl.endsWith(
                                ".png"
                            )
                        ) {
                            try {
                                val imageStream = contentResolver.openInputStream(tempUri)
                                val imgbit = loadCorrectedBitmap(this, this, tempUri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                aadhar_image_back!!.setImageBitmap(imgbit)
                                file?.delete()
                                val uriupdated = tempUri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    aadharBackImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    aadharBackImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Camera slot "shop". The result goes to shopImageData, and failures are dropped
                // silently.
                if (imageType.equals("shop")) {
                    try {
                        val tempUri: Uri
                        val picture = data!!.extras!!["data"] as Bitmap?
                        val path = cacheDir
                        val tFile = File(path.absolutePath + "/.temp/")
                        tFile.mkdir()
                        var file: File? = null
                        try {
                            file = File.createTempFile("topup", ".jpg", tFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val bytes = ByteArrayOutputStream()
                        picture!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val buffer = bytes.toByteArray()
                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(file)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.write(buffer)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.flush()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            fos!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        tempUri = Uri.fromFile(file)
                        var fileNamepl = ""
                        fileNamepl = tempUri.toString()
                        if (fileNamepl.endsWith(".jpg") || fileNamepl.endsWith(".jpeg") || fileNamepl.endsWith(
                                ".png"
                            )
                        ) {
                            try {
                                val imageStream = contentResolver.openInputStream(tempUri)
                                val imgbit = loadCorrectedBitmap(this, this, tempUri)
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                shop_image!!.setImageBitmap(imgbit)
                                file?.delete()
                                val uriupdated = tempUri.toString()
                                if (uriupdated.endsWith(".png")) {
                                    shopImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.PNG)
                                } else {
                                    shopImageData =
                                        encodeBitmapToBase64(imgbit, Bitmap.CompressFormat.JPEG)
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            showAlert(
                                this,
                                R.drawable.ic_dialog_error,
                                "Support Only Image Formats(JPG,PNG)"
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        } else {
            // Any result other than RESULT_OK gets a message matched to its request code; image
            // codes and unknown codes share the generic one.
            if (requestCode == PID_CAPTURE) {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Fingerprint capture failed! , please try again"
                )
            } else if (requestCode == PID_RDSERVICE) {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Service Discovery Failed! , please try again"
                )
            } else if (requestCode == PID_LIVE_CAPTURE) {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Face capture failed! , please try again"
                )
            } else {
                showAlert(
                    this,
                    R.drawable.ic_dialog_error,
                    "Something went wrong! , please try again"
                )
            }
        }
    }
    /**
     * Maps view IDs to views already looked up for this activity instance.
     */
    private var cache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only non-null lookups are stored: the return inside getOrPut leaves the function before
     * anything is cached, so a missing view is searched again on the next call. The cast is
     * unchecked, so asking for the wrong type fails where the result is used.
     */
    private fun <T : View> findViewCached(viewId: Int): T? {
        return cache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        } as T
    }
    /**
     * Returns true only when every listed permission is granted. An empty array gives true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
    /**
     * Uses the same SDK-based list and request code 1 as onCreate. Nothing is requested when every
     * permission is already granted.
     */
    fun requestCameraPermissions() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and higher
            arrayOf(
                Manifest.permission.CAMERA
            )
        } else {
            // Android 12 and lower
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }

        if (!hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }
    /**
     * Compresses at quality 80 and returns Base64 with DEFAULT line wrapping. PNG compression
     * ignores the quality value, so PNG output is lossless.
     */
    private fun encodeBitmapToBase64(bitmap: Bitmap,compressFormat: Bitmap.CompressFormat): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(compressFormat, 80, outputStream)
        val imageBytes = outputStream.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }
    companion object {
        /**
         * Passed to the save button's ProfileClickListener in onCreate.
         */
        const val DEFAULT_CODE =  0
    }


}
