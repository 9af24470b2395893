/*
 * Gates an abstract activity behind a chain of device-integrity checks in onCreate, then sets up
 * fused location tracking only when every check passes. The checks run in a fixed order: root
 * indicators, in-process hooking, a running instrumentation process, hooked stack frames, emulator
 * hints, then developer settings and hook modules. Each of the first stages shows an alert through
 * AlertHelper and returns at its first finding, so later stages and location setup never run. When
 * all pass, onCreate creates fusedLocationClient and then asks for permission, opens a settings
 * dialog when GPS is off, or calls startLocationUpdates; the other methods rely on the client and
 * callback set up there.
 */
package app.core

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import alert.AlertHelper
import app.dispatch.ResultDispatcher
import compat.PermissionCompat
import security.DeveloperOptionsDetector
import security.RootDetector
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import listeners.LocationSuccessListener
import strings.StringUtils
import strings.StringUtils2
import handlers.DialogDismissListener
import looper.AppConfig
import permissions.PermissionHelper
import state.AppState
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

/**
 * Subclasses inherit the full check chain because it lives in onCreate; they reach location
 * results through requestCurrentLocation and the updates started here.
 */
abstract class SecureLocationActivity : AppCompatActivity() {
    /**
     * Stays null if onCreate stops at any security alert; it is only assigned on the branch where
     * no issue was found.
     */
    var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Set by startLocationUpdates and read by onDestroy to unregister; each call to
     * startLocationUpdates replaces it, so only the latest callback is removed.
     */
    var locationCallback: LocationUpdateCallback? = null

    /**
     * Both permissions must be granted for hasLocationPermissions to pass; a grant of coarse
     * location alone still counts as missing.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Final so subclasses cannot change it: on a touch-down outside the focused EditText, it
     * clears focus and hides the soft keyboard, then always passes the event on to super so views
     * still receive it.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = currentFocus
            if (focused is EditText) {
                val outRect = Rect()
                focused.getGlobalVisibleRect(outRect)
                // Compares the raw coordinates of the touch with the field's global visible
                // rectangle; a tap inside the field keeps focus and keyboard as they are.
                if (!outRect.contains(ev.getRawX().toInt(), ev.getRawY().toInt())) {
                    focused.clearFocus()
                    val imm = getSystemService("input_method") as InputMethodManager
                    val windowToken = (
                            focused ?: View(
                                this
                            )
                            ).windowToken
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any check, so AppState is initialized even when a security alert ends
        // onCreate early.
        AppState.initialize(this)

        val rootDetector = RootDetector(this)

        var isRootedI = false
        // Collects one reason label per root check that fires; each check loop breaks on its first
        // hit, so a check adds at most one label. Any entry at all marks the device as rooted.
        val detectedReasons = java.util.ArrayList<String?>()

        // Check su binary paths
        for (path in RootDetector.suBinaryPaths) {
            val suFile = File(path)
            if (suFile.exists()) {
                Log.w("RootDetectionManager", "Found su binary at: " + path)
                detectedReasons.add("SU Binary Found")
                break
            }
        }

        val packageManager = rootDetector.context.packageManager
        for (rootApp in RootDetector.rootPackages) {
            try {
                packageManager.getPackageInfo(rootApp, 0)
                Log.w("RootDetectionManager", "Root package found: " + rootApp)
                detectedReasons.add("Root Package Installed")
                break
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not found, continue
            }
        }

        val buildTags = Build.TAGS
        // A null TAGS value counts as no test keys.
        val hasTestKeys = buildTags != null && buildTags.contains("test-keys")
        if (hasTestKeys) {
            Log.w("RootDetectionManager", "Build tags: " + buildTags)
        }
        if (hasTestKeys) {
            detectedReasons.add("Build Tags Suspicious")
        }


        try {
            val debuggable = RootDetector.getSystemProperty("ro.debuggable")
            val secure = RootDetector.getSystemProperty("ro.secure")
            // Either condition alone is enough: ro.debuggable set to "1" or ro.secure set to "0".
            // A failure while reading is logged and treated as no finding.
            if ("1" == debuggable || "0" == secure) {
                Log.w("RootDetectionManager", "Dangerous props — debuggable=" + debuggable + ", secure=" + secure)
                detectedReasons.add("Dangerous System Props")
            }
        } catch (e: java.lang.Exception) {
            Log.e("RootDetectionManager", "Error reading system props", e)
        }
        
        for (systemPath in RootDetector.systemPaths) {
            val dir = File(systemPath)
            // A system directory that exists and is writable by this process counts as a root
            // hint; missing directories are skipped.
            if (dir.exists() && dir.canWrite()) {
                Log.w("RootDetectionManager", "Writable system path found: " + systemPath)
                detectedReasons.add("System Paths Are Writable")
                break
            }
        }

        try {
            // Tries to run id through su; if su is absent the exec throws and the catch treats it
            // as no finding. Only a first output line containing "uid=0", compared in lowercase,
            // adds a reason.
            val process = Runtime.getRuntime().exec(arrayOf<String?>("su", "-c", "id"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val output = reader.readLine()
            reader.close()
            process.destroy()
            if (output != null && output.lowercase(Locale.getDefault()).contains("uid=0")) {
                Log.w("RootDetectionManager", "SU executed successfully: " + output)
                detectedReasons.add("SU Command Executed")
            }
        } catch (e: java.lang.Exception) {
            // su could not be run
        }
        
        // Check Magisk
        val magiskPaths = java.util.Arrays.asList(
            "/sbin/.magisk",
            "/data/adb/magisk",
            "/data/adb/modules",
            "/data/adb/service.d",
            "/data/adb/post-fs-data.d",
            "/data/adb/ksu",
            "/cache/.disable_magisk",
            "/metadata/magisk"
        )
        // Any single existing path from this list adds one "Magisk Detected" reason and stops the
        // loop.
        for (magiskPath in magiskPaths) {
            val magiskFile = File(magiskPath)
            if (magiskFile.exists()) {
                Log.w("RootDetectionManager", "Magisk path found: " + magiskPath)
                detectedReasons.add("Magisk Detected")
                break
            }
        }

        val busyboxFile = File("/system/xbin/busybox")
        if (busyboxFile.exists()) {
            detectedReasons.add("Busy Box Detected")
        }

        var suFound = false
        try {
            // Any non-null first output line from which counts as su being found; an exec failure
            // sets the flag back to false.
            val process = Runtime.getRuntime().exec(arrayOf<String?>("/system/xbin/which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            try {
                val line = reader.readLine()
                suFound = line != null
            } finally {
                process.destroy()
            }
        } catch (e: java.lang.Exception) {
            suFound = false
        }

        if (suFound) {
            detectedReasons.add("SU Can Executed")
        }

        if (detectedReasons.isNotEmpty()) {
            Log.w("RootDetectionManager", "Root detected via: " + detectedReasons)
            isRootedI = true
        }

        // On a root finding the alert is shown and onCreate returns, so hook, emulator and
        // developer checks are not run and no location client is created.
        if (isRootedI) {
            AlertHelper.showAlert(
                this,
                "⚠️ Security Alert\n\n" +
                        "This app cannot run on a rooted device to protect your data and account security.\n" +
                        "Please use a non-rooted device to continue."
            )
            return
        }

        // Runs up to five hook checks in order, each only when the earlier ones found nothing, and
        // yields the flag as the block's value. The process memory map is scanned twice: first for
        // instrumentation library names, last for root and hook framework names.
        val isHooked = run {
            var isHooked: Boolean = false
            try {
                BufferedReader(FileReader("/proc/self/maps")).use { reader ->
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        val l = line!!.lowercase(Locale.getDefault())
                        if (l.contains("frida") || l.contains("gum-js") || l.contains("gadget")) {
                            Log.e("RuntimeDetector", "Frida Found: " + l)
                            isHooked = true
                            break
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }

            if (!isHooked) {
                val classes = arrayOf<String>(
                    "de.robv.android.xposed.XposedBridge",
                    "de.robv.android.xposed.XC_MethodHook",
                    "org.lsposed.lspd.core.Main"
                )

                for (c in classes) {
                    try {
                        // A class that loads here means the framework is present in the process;
                        // any Throwable, not only ClassNotFoundException, counts as absent.
                        Class.forName(c)
                        isHooked = true
                        Log.e("RuntimeDetector", "Found: " + c)
                        break
                    } catch (ignored: Throwable) {
                    }
                }
            }
            if (!isHooked) {
                // Builds a throwable only to read the current call stack; a frame whose class name
                // contains these words, in the case given, marks the call as hooked.
                val elements = Throwable("Test").getStackTrace()
                for (e in elements) {
                    val cls = e.className
                    if (cls.contains("xposed") || cls.contains("lsposed")) {
                        isHooked = true
                        Log.e("RuntimeDetector", "StackTrace Hook: " + cls)
                        break
                    }
                }
            }
            if (!isHooked) {
                val packages = arrayOf<String>(
                    "com.topjohnwu.magisk",
                    "io.github.vvb2060.magisk",
                    "org.lsposed.manager",
                    "de.robv.android.xposed.installer"
                )

                for (p in packages) {
                    try {
                        // getPackageInfo throws when the package is not installed, so reaching the
                        // next line means it is installed.
                        this.getPackageManager().getPackageInfo(p, 0)
                        isHooked = true
                        Log.e("RuntimeDetector", "Package Found: " + p)
                        break
                    } catch (ignored: java.lang.Exception) {
                    }
                }
            }

            if (!isHooked) {
                try {
                    BufferedReader(FileReader("/proc/self/maps")).use { reader ->
                        var line: String?
                        while ((reader.readLine().also { line = it }) != null) {
                            val l = line!!.lowercase(Locale.getDefault())

                            if (l.contains("magisk") ||
                                l.contains("zygisk") ||
                                l.contains("riru") ||
                                l.contains("xposed") ||
                                l.contains("lsposed")
                            ) {
                                isHooked = true
                                Log.e("RuntimeDetector", "Suspicious Map: " + l)
                                break
                            }
                        }
                    }
                } catch (ignored: java.lang.Exception) {
                }
            }

            isHooked
        }
        if (isHooked) {
            AlertHelper.showAlert(
                this,
                "⚠️ Security Alert\n\n"
                        + "Detecting runtime manipulationto protect your data and account security.\n"
                        + "Please use another secure device to continue."
            )

            return
        }

        var fridaRunning = false
        try {
            // Lists processes with ps and stops reading at the first line matching any keyword,
            // since any short-circuits the sequence. If ps cannot be run, the flag stays false.
            val process = Runtime.getRuntime().exec("ps")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            fridaRunning = reader.lineSequence().any {
                val line = it.lowercase(Locale.getDefault())
                line.contains("frida") || line.contains("gum-js-loop") || line.contains("gmain")
            }
            reader.close()
            process.destroy()
        } catch (ignored: java.lang.Exception) {
        }

        if (fridaRunning) {
            AlertHelper.showAlert(
                this,
                "⚠️ Security Alert\n\n" +
                        "Frida is running.to protect your data and account security.\n" +
                        "Please disable it and then try to use application"
            )
            return
        }

        // Repeats a stack check with package-qualified names; unlike the earlier one, it shows its
        // own alert and returns from inside the loop.
        val elements = java.lang.Throwable("check").getStackTrace()
        for (e in elements) {
            val cls = e.className
            if (cls.contains("de.robv.android.xposed") || cls.contains("lsposed")) {
                AlertHelper.showAlert(
                    this,
                    "⚠️ Security Alert\n\n" +
                            "Found hooked deviceto protect your data and account security.\n" +
                            "Please use another safe device"
                )
                return
            }
        }

        // Yields true as soon as any stage matches: the qemu system properties read reflectively,
        // then the goldfish or ranchu hardware names, then a score of weaker hints.
        val isEmulator = run {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
                // Each read falls back to "0" when the property is unset; a reflection failure
                // skips straight to the Build field checks.
                val qemu = get.invoke(null, "ro.kernel.qemu", "0") as String
                val boot = get.invoke(null, "ro.boot.qemu", "0") as String
                if (qemu == "1") return@run true
                if (boot == "1") return@run true
            } catch (ignored: java.lang.Exception) {
            }

            val hardware = Build.HARDWARE
            val product = Build.PRODUCT
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val fingerprint = Build.FINGERPRINT

            if (hardware == "goldfish" || hardware == "ranchu") return@run true

            // Each matching hint adds one point and two are needed, so a single odd field does not
            // flag a device. For example a fingerprint matching both "generic" and "unknown"
            // scores 2 and returns true, while product "sdk" alone scores 1 and falls through to
            // false.
            var score = 0

            if (StringUtils2.contains(fingerprint, "generic", false)) score++
            if (StringUtils2.contains(fingerprint, "unknown", false)) score++
            if (StringUtils.contains(fingerprint, "emulator", true)) score++

            if (StringUtils.contains(model, "google_sdk", true)) score++
            if (StringUtils.contains(model, "Android SDK built for x86", true)) score++
            if (StringUtils.contains(model, "Emulator", true)) score++

            if (StringUtils.contains(manufacturer, "Genymotion", true)) score++

            if (product == "sdk") score++
            if (product == "sdk_x86") score++
            if (product == "sdk_google") score++
            if (StringUtils.contains(product, "emulator", true)) score++
            if (StringUtils.contains(product, "simulator", true)) score++

            if (score >= 2) return@run true

            false
        }

        if (isEmulator) {
            AlertHelper.showAlert(
                this,
                "⚠️ Security Alert\n\n" +
                        "This app cannot run on an emulator to protect your data and account security.\n" +
                        "Please use a physical device to continue."
            )
            return
        }

        // From here on, findings go into detectedIssues instead of returning early, so one alert
        // can list every issue found.
        val detector = DeveloperOptionsDetector(this)
        val detectedIssues = java.util.ArrayList<String?>()
        val context = detector.context
        // Returns true from the first matching check; if none match, the final class load decides
        // the result.
        val modulesActive = run {
            try {
                // Xposed / LSPosed class detection
                val xposed = arrayOf<String>(
                    "de.robv.android.xposed.XposedBridge",
                    "de.robv.android.xposed.XposedHelpers",
                    "org.lsposed.hiddenapibypass.HiddenApiBypass",
                    "io.github.xposed.xposed",
                    "com.android.xposed"
                )

                for (pkg in xposed) {
                    try {
                        Class.forName(pkg)
                        return@run true
                    } catch (e: java.lang.Exception) {
                    }
                }

                // Class loader check
                try {
                    val classLoader = Thread.currentThread().getContextClassLoader()
                    if (classLoader != null) {
                        val cl = classLoader.toString().lowercase(Locale.getDefault())
                        if (cl.contains("xposed")) return@run true
                        if (cl.contains("lsposed")) return@run true
                    }
                } catch (_: java.lang.Exception) {
                }

                // StackTrace hook check
                for (ste in java.lang.Thread.currentThread().getStackTrace()) {
                    // Lowercases both names, so a frame whose method name contains "hook" in any
                    // case also counts.
                    val cls = ste.className.lowercase(Locale.getDefault())
                    val method = ste.methodName.lowercase(Locale.getDefault())

                    if (cls.contains("xposed") ||
                        cls.contains("lsposed") ||
                        method.contains("hook")
                    ) {
                        return@run true
                    }
                }

                // Package detection
                val packages = arrayOf<String>(
                    "org.lsposed.manager",
                    "io.github.auag0.imnotadeveloper",
                    "com.android.geto"
                )

                for (p in packages) {
                    try {
                        context.getPackageManager().getPackageInfo(p, 0)
                        return@run true
                    } catch (_: java.lang.Exception) {
                    }
                }
                // Active only if this class can be loaded; otherwise the catch below returns false
                Class.forName("org.lsposed.hiddenapibypass.HiddenApiBypass")
                true

            } catch (e: java.lang.Exception) {
                false
            }
        }
        if (modulesActive) {
            detectedIssues.add("LSPosed/Xposed modules active.\n" +
                    "\n" +
                    "Please disable them and restart.")
        }
        
        
        // Starts as true, so if the setting cannot be read the device is treated as having
        // developer options on. The setting itself defaults to 0 when absent.
        var developerOptionsEnabled = true
        try {
            developerOptionsEnabled = Settings.Global.getInt(
                context.getContentResolver(),
                "development_settings_enabled",
                0
            ) == 1
        } catch (ignored: java.lang.Exception) {
        }
        if (developerOptionsEnabled) { detectedIssues.add("Developer Options ON") }
        
        var adbEnabled = false
        try {
            adbEnabled = Settings.Global.getInt(context.getContentResolver(), "adb_enabled", 0) == 1
        } catch (ignored: java.lang.Exception) {
        }
        if (adbEnabled) { 
              detectedIssues.add("USB Debugging ON")
        }

        // Wireless ADB (Android 11+)
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            var wifiAdbEnabled = false
            try {
                wifiAdbEnabled = Settings.Global.getInt(
                    context.getContentResolver(),
                    "adb_wifi_enabled",
                    0
                ) == 1
            } catch (ignored: java.lang.Exception) {
            }
            if (wifiAdbEnabled) { detectedIssues.add("Wireless ADB ON") }
        }
        try {
            // /proc/net/tcp6 lists ports in hexadecimal; any line containing "15B3" is taken as
            // port 5555, as the log message states, and the loop stops at that line.
            val process = Runtime.getRuntime().exec("cat /proc/net/tcp6")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line = reader.readLine()
            var foundAdbPort = false

            while (line != null) {
                if (line.contains("15B3")) {
                    foundAdbPort = true
                    break
                }
                line = reader.readLine()
            }

            reader.close()
            process.destroy()
            if (foundAdbPort) {
                Log.w("DevOptionsDetector", "ADB port 5555 is open in /proc/net/tcp6")
                detectedIssues.add("ADB Port 5555 Open")
            } else {
                // Looks up the loopback interface; the result is not used
                val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (networkInterface in interfaces) {
                    if (networkInterface.name == "lo") break
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("DevOptionsDetector", "Error checking ADB port", e)
        }

        var oemUnlock = false
        try {
            oemUnlock =
                Settings.Global.getInt(context.getContentResolver(), "oem_unlock_enabled", 0) == 1
        } catch (ignored: java.lang.Exception) {
        }
        if (oemUnlock) { detectedIssues.add("OEM Unlock Enabled") }

        // Only the first installed package is logged and added; later ones are not checked.
        for (packageName in DeveloperOptionsDetector.hookPackages) {
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                detectedIssues.add("Hook Framework Installed")
                Log.w("DevOptionsDetector", "Hook framework found: " + packageName)
                break
            } catch (e: PackageManager.NameNotFoundException) {
                // Not installed
            }
        }

        try {
            // Tries the second class only when the first is missing, so at most one "Xposed Active
            // in Runtime" entry is added here.
            Class.forName("de.robv.android.xposed.XposedBridge")
            detectedIssues.add("Xposed Active in Runtime")
            Log.w("DevOptionsDetector", "XposedBridge class found in runtime!")
        } catch (e: ClassNotFoundException) {
            try {
                Class.forName("de.robv.android.xposed.XC_MethodHook")
                detectedIssues.add("Xposed Active in Runtime")
                Log.w("DevOptionsDetector", "XC_MethodHook class found in runtime!")
            } catch (_: ClassNotFoundException) {
            }
        }

        val tags = Build.TAGS
        // Adds the same label as the developer options setting, so a device with both gets
        // "Developer Options ON" twice in the alert text.
        if (tags != null && tags.contains("test-keys")) {
            detectedIssues.add("Developer Options ON")
        }

        try {
            val c = Class.forName("android.os.SystemProperties")
            // Uses the one-argument get of android.os.SystemProperties through reflection; a
            // failure adds nothing.
            val get = c.getMethod("get", String::class.java)
            val debuggable = get.invoke(null, "ro.debuggable") as String?
            val secure = get.invoke(null, "ro.secure") as String?
            if ("1" == debuggable || "0" == secure) {
                detectedIssues.add("Developer Options ON")
            }
        } catch (ignored: java.lang.Exception) {
        }

        // True when the list is empty, so the alert branch runs when issues were found and
        // location setup runs only when none were.
        val hasDetectedIssues = detectedIssues.isEmpty()
        if (!hasDetectedIssues) {
            Log.w("DevOptionsDetector", "Developer indicators found: " + detectedIssues)
        }

        if (!hasDetectedIssues) {
            val allItems = java.lang.StringBuilder()
            // Joins the labels one per line, putting a newline before every label but the first.
            for (item in detectedIssues) {
                if (allItems.length > 0) allItems.append("\n")
                allItems.append(item)
            }
            AlertHelper.showAlert(
                this,
              "⚠️ Security Alert\n\n This app cannot run in Developer Mode Or due to Other Unsecure Module\n" + allItems.toString()
            )
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            // Without permission, the grant result arrives in onRequestPermissionsResult, which
            // starts updates. With permission but GPS off, only the settings dialog is shown and
            // updates are not started here.
            if (!hasLocationPermissions(this, *locationPermissions)) {
                PermissionHelper.requestPermissions(
                    this,
                    locationPermissions,
                    LOCATION_PERMISSION_CODE
                )
            } else {
                val locationManager = getSystemService("location") as LocationManager
                val isGpsEnabled = locationManager.isProviderEnabled("gps")
                if (!isGpsEnabled) {
                    showLocationSettingsDialog(this)
                } else {
                    startLocationUpdates()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both null checks matter: onCreate may have returned before the client existed, or
        // updates may never have started.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code is not checked; the decision rests only on the current permission
        // state, so any permission result starts location updates when both location permissions
        // are held. GPS state is not checked on this path.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (hasLocationPermissions(this, *locationPermissions)) {
            startLocationUpdates()
        } else {
            Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Reports results asynchronously through the listener: LocationSuccessListener on success and
     * ResultDispatcher on failure. Every early exit calls listener.reset() before returning, so
     * the caller is told no result is coming.
     */
    fun requestCurrentLocation(listener: LocationResultCallback) {
        if (!hasLocationPermissions(this, *locationPermissions)) {
            listener.reset()
            PermissionHelper.requestPermissions(
                this,
                locationPermissions,
                LOCATION_PERMISSION_CODE
            )
            Toast.makeText(
                this,
                "Please Allow Location Permission And Try Again",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val locationManager = getSystemService("location") as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled("gps")
        if (!isGpsEnabled) {
            listener.reset()
            showLocationSettingsDialog(this)
            Toast.makeText(this, "Please Enable GPS Location And Try Again", Toast.LENGTH_SHORT)
                .show()
            return
        }

        try {
            // Uses the high-accuracy priority with no cancellation token. If fusedLocationClient
            // is null, as after a security alert in onCreate, the !! throws and the catch below
            // shows the message and resets the listener.
            fusedLocationClient!!.getCurrentLocation(
                com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY,
                null
            )
                .addOnSuccessListener(LocationSuccessListener(1, this, listener))
                .addOnFailureListener(ResultDispatcher(this, listener, 2))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "" + e.message, Toast.LENGTH_SHORT).show()

            listener.reset()
        }
    }

    /**
     * Asks for updates every 5000 milliseconds at high accuracy, delivered on the main looper to a
     * fresh LocationUpdateCallback. The last known location is also requested, and its success
     * goes to DialogDismissListener.
     */
    fun startLocationUpdates() {
        val locationRequest = com.google.android.gms.location.LocationRequest()
        locationRequest.setInterval(5000)
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY)

        val req = LocationRequest.create()

        fusedLocationClient!!.getLastLocation()
            .addOnSuccessListener(DialogDismissListener(this))

        locationCallback = LocationUpdateCallback()
        // Needs fusedLocationClient to be non-null; the !! throws otherwise, and nothing in this
        // method catches it.
        fusedLocationClient!!.requestLocationUpdates(
            locationRequest,
            locationCallback!!,
            Looper.getMainLooper()
        )
    }

    companion object {
        private const val LOCATION_PERMISSION_CODE = 11

        /**
         * Returns false at the first permission not granted and true only when all are; with no
         * permissions passed it returns true.
         */
        fun hasLocationPermissions(c: SecureLocationActivity, vararg perms: String): Boolean {
            for (perm in perms) {
                if (PermissionCompat.checkSelfPermission(
                        c,
                        perm
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true
        }


        /**
         * The dialog can be dismissed with the back button as well as the Cancel button; the two
         * button listeners get codes 1 and 3.
         */
        fun showLocationSettingsDialog(context: SecureLocationActivity) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage("Location services are disabled in your device. Would you like to enable them?")
                .setCancelable(true)
                .setPositiveButton("Go to Settings", DialogClickListener(context, 1))
                .setNegativeButton("Cancel", CancelClickListener(3))
            val alert = builder.create()
            alert.show()
        }

        /**
         * Replaces the cached location only when there is none yet or the new fix is at least 10
         * metres away, then stores latitude, longitude and accuracy as strings. For example, a fix
         * 4 metres from the cached one is ignored, while one 12 metres away replaces it.
         */
        fun cacheLocation(location: Location) {
            val cached = AppConfig.LAST_LOCATION
            if (cached == null || cached.distanceTo(location) >= 10) {
                AppConfig.LAST_LOCATION = location
                AppConfig.LATITUDE = location.latitude.toString()
                AppConfig.LONGITUDE = location.longitude.toString()
                AppConfig.ACCURACY = location.accuracy.toString()
            }
        }
    }
}
