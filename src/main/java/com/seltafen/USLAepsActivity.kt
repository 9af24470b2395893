/*
 * Runs one fingerprint-authorised bank transaction screen: the user picks a capture app, a bank
 * and a transaction type, and the activity hands off to an external capture app and then asks for
 * confirmation. onCreate checks that every required view exists, builds the binding, fills the two
 * spinners from string arrays, wires click and selection listeners by integer code and asks the
 * server for the bank list. onActivityResult is the hub of the flow. A service-info result first
 * reveals the form and, on later passes, launches the capture intent. A capture result opens the
 * confirmation dialog, and request code 999 reports a status back through submitStatusUpdate.
 * Shared fields such as transactionCode, bankCode, pidData and isFirstCapture carry state between
 * these steps; position 3 of onTransactionTypeSelected resets them.
 */
package com.seltafen

import app.callbacks2.DialogDismissListener as DialogActionListener
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.ReportAdapter
import app.hotel.rooms.StringFilterAdapter
import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.listeners.DateStrings
import app.listeners.ResponseHandler
import app.listeners.ResponseHandler2
import app.listeners.UslAepsClickListener
import app.core.DevicePrefsActivity
import app.core.DialogDismissListener
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import permissions.PermissionCallback as Item
import androidx.core.content.ContextCompat as ContextPermissions
import databinding.FlightFilterPredicate
import dialogs.AlertDialogBuilder as DialogBuilder
import dordalor.callbacks.ActionClickListener
import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3
import location.LocationHelper as LocationCapture
import looper.AppConfig
import models.BankInfo
import org.json.JSONObject
import permissions.PermissionHelper
import views.ViewFinder

/**
 * Implements Item so the permission helper can call back into onPermissionsAccepted.
 */
class USLAepsActivity : RechargeActivity(), Item {
	/**
	 * The getter is renamed on the JVM so it doesn't clash with the explicit getBinding() below;
	 * the setter is renamed the same way.
	 */
	@get:JvmName("viewBinding") @set:JvmName("viewBinding")
	lateinit var binding: FlightFilterPredicate
	/**
	 * Renamed for the same reason as binding: the default getter name would collide with
	 * getAmountField().
	 */
	@get:JvmName("amountInput") @set:JvmName("amountInput")
	lateinit var amountField: EditText
	/**
	 * Row that holds the amount field; it is shown only for cash withdraw and hidden for the other
	 * two types.
	 */
	lateinit var amountLayout: LinearLayout
	/**
	 * Package of the capture app that the capture intent is pinned to; onCreate sets it from
	 * packageMap using the device spinner's selected text.
	 */
	var rdPackage = ""
	/**
	 * Request code for the service-info result; it is also exposed as requestFingerDiscovery.
	 */
	val serviceInfoRequestCode = 7006
	/**
	 * Request code under which onActivityResult receives the fingerprint capture result.
	 */
	val captureRequestCode = 7000
	/**
	 * Set to "29", "30" or "31" by onTransactionTypeSelected according to the chosen type, and
	 * read through method.
	 */
	var transactionCode = ""
	/**
	 * Bank identifier taken from the matched BankInfo.iin in selectBank; reset to 0 when the form
	 * is cleared.
	 */
	var bankCode = 0L
	var bankName = ""
	/**
	 * Raw capture payload from the PID_DATA extra; it is HTML-encoded in place before the
	 * confirmation dialog opens.
	 */
	var pidData = ""
	/**
	 * Appended to the confirmation text only for cash withdraw; reset to 0 when the form is
	 * cleared.
	 */
	var amount = 0
	/**
	 * Spinner positions: 1 is cash withdraw, 2 balance inquiry, and 0 mini statement in
	 * onTransactionTypeSelected.
	 */
	val cashWithdrawType = 1
	val balanceInquiryType = 2
	/**
	 * True until a service-info result arrives while banks is non-empty. Until then each such
	 * result only reveals the form instead of launching capture. Clearing the form sets it back to
	 * true.
	 */
	var isFirstCapture = true
	/**
	 * Filled from the usl_txn_types array and shown in the device spinner, not the
	 * transaction-type spinner.
	 */
	var transactionTypes: ArrayList<String> = ArrayList()
	/**
	 * Stays null until set through bankList. While it is null or empty, the first service-info
	 * result leaves the form hidden.
	 */
	var banks: ArrayList<BankInfo>? = null
	var adapter: BankAdapter? = null
	var typeAdapter: StringFilterAdapter? = null
	/**
	 * Same binding exposed under the two call names used elsewhere; onCreate reads its root
	 * through getBinding().
	 */
	fun getBinding() = binding
	fun binding() = binding
	fun getAmountField() = amountField
	
	val requestData = ""
	/**
	 * Assigned in onCreate only when AppConfig has an empty latitude or longitude. It is then read
	 * by checkLocationPermission, onRequestPermissionsResult and the capture branch.
	 */
	lateinit var permissions: Array<String>
	/**
	 * These labels and rows are looked up in onCreate after the binding is built, and each gets a
	 * UslAepsClickListener with its own code.
	 */
	var resetLabel: TextView? = null
	var cashWithdrawLabel: TextView? = null
	var balanceInquiryLabel: TextView? = null
	var miniStatementLabel: TextView? = null
	var bankSelectLayout: LinearLayout? = null
	var aadharLayout: LinearLayout? = null
	var cashLayout: LinearLayout? = null
	var balanceLayout: LinearLayout? = null
	var miniLayout: LinearLayout? = null
	var transactionSpinner: Spinner? = null
	// The screen's fields under the names that its listeners and dispatchers use
	var bankList: ArrayList<BankInfo>?
		get() = banks
		set(value) { banks = value }
	var bankIin: Long
		get() = bankCode
		set(value) { bankCode = value }
	val method: String get() = transactionCode
	val requestFingerDiscovery: Int get() = serviceInfoRequestCode

	/**
	 * Thin wrapper so outside callers can open the progress shown by showProgress.
	 */
	fun showLoadingDialog(context: Context) = showProgress(context)

	// The receipt page has been laid out for printing: the progress shown for it closes
	fun onPageLoaded() = dismissDialog()
	override fun onPermissionsAccepted(response: ArrayList<*>) {
	
	}
	
	val refNo = ""
	
	/**
	 * Builds the request body as a flat sequence of tagged elements in fixed order: REQTYPE,
	 * STATUS, RC, MSG, REFNO, REQUEST. Only msg is HTML-escaped, so text like "A&B" becomes
	 * "A&amp;B" and cannot break the element structure. status is written as true or false. The
	 * body is sent as method PSAadharpay_MemberOnboardUpdate with ResponseHandler code 7.
	 */
	fun submitStatusUpdate(rc: Int, msg: String, status: Boolean) {
		val builder = StringBuilder()
		builder.append("<REQTYPE>PSAMOU</REQTYPE>")
		builder.append("<STATUS>")
		builder.append(status)
		builder.append("</STATUS>")
		builder.append("<RC>")
		builder.append(rc)
		builder.append("</RC>")
		builder.append("<MSG>")
		builder.append(TextUtils.htmlEncode(msg))
		builder.append("</MSG>")
		builder.append("<REFNO>")
		builder.append(refNo)
		builder.append("</REFNO>")
		builder.append("<REQUEST>")
		builder.append(requestData)
		builder.append("</REQUEST>")
		val response = ResponseHandler(this, 7)
		sendSoapRequestWithMethod(this, builder.toString(), "PSAadharpay_MemberOnboardUpdate", "Otherservice.asmx", response)
	}
	
	/**
	 * Dispatches on resultCode first, then on requestCode. Code 999 goes to handleRdResult whether
	 * or not the result was OK. Other non-OK results show an error that names the failed step.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == RESULT_OK) {
			// Filled from the device's additional_info block and wrapped into PID_OPTIONS for the
			// capture intent.
			var pidOptions = ""
			if (requestCode == captureRequestCode) {
				if (data != null) {
					val extras = data.extras
					if (extras != null) {
						pidData = extras.getString("PID_DATA", "")
						if (pidData == "" || pidData.length == 0) {
							showErrorDialog(this, R.drawable.error_1, "Empty data capture , please try again")
						} else {
							// With a coordinate missing and location permission already granted,
							// this starts location capture and returns before the confirmation
							// dialog. The captured pidData is kept, but the dialog does not open
							// on this pass. Without permission, the code goes on to the dialog.
							if (AppConfig.latitude == "" || AppConfig.longitude == "") {
								if (hasPermissions(this, permissions)) {
									checkLocationPermission()
									return
								}
							}
							var message = ""
							// If a view or the spinner is null, the error dialog is shown, and the
							// confirmation dialog below still opens with whatever message had been
							// built so far.
							try {
								val type: String = binding.typeLabel.text.toString()
								val bank = bankName
								val sb = StringBuilder()
								// Produces, for example, "Please Confirm Transaction", then "Type
								// : Cash Withdraw" and "Bank : X" on indented lines, with "Amount
								// : 500" appended for cash withdraw.
								sb.append("Please Confirm Transaction\n                Type : ")
								sb.append(type)
								sb.append("\n                Bank : ")
								sb.append(bank)
								sb.append("\n                 ")
								message = sb.toString()
								if (transactionSpinner!!.selectedItemPosition == cashWithdrawType) {
									message += "Amount : " + amount
								}
							} catch (e: NullPointerException) {
								e.printStackTrace()
								val errorMsg = getResources().getString(R.string.invalid_select)
								showErrorDialog(this, R.drawable.error_1, errorMsg)
							}
							// Escaped before the dialog opens, so any later reader of pidData sees
							// the encoded form.
							pidData = TextUtils.htmlEncode(pidData)
							DialogBuilder(this).apply {
								setTitle(AppConfig.appName)
								setMessage(message)
								setColor(R.color.green)
								setIcon(R.drawable.ic_tick_circle)
								dialog.setCancelable(true)
								setPositiveText(getString(R.string.txt_transfer_action))
								setPositiveColor(R.color.green)
								showNegativeButton()
								// The transfer button hands control to DialogActionListener with
								// code 27; the activity itself does nothing further here.
								setOnPositiveClick(DialogActionListener(this@USLAepsActivity, 27))
								show()
							}
						}
					}
				}
			} else if (requestCode == serviceInfoRequestCode) {
				if (data != null) {
					val extras = data.extras
					if (extras != null) {
						Log.i("", "onRDServiceInfoResponse: Device Info: \n                    Device = ${extras.getString("DEVICE_INFO", "")}    \n                    RDService = ${extras.getString("RD_SERVICE_INFO", "")}")
						val info = extras.getString("RD_SERVICE_INFO", "")
						// Proceeds unless the service info contains "NOTREADY". The match is
						// case-sensitive because ignoreCase is false. A device reporting it gets
						// the rd_device_not_connected error.
						if (info == null || !info.contains("NOTREADY", false)) {
							val rdServiceInfo = extras.getString("RD_SERVICE_INFO", "")
							if (rdServiceInfo == null || rdServiceInfo.equals("") || rdServiceInfo.length == 0) {
								val errorMsg = getString(R.string.rd_force_cancel)
								showErrorDialog(this, R.drawable.error_1, errorMsg)
							} else {
								// On the first pass, the form is revealed only if the bank list
								// has arrived, and cash withdraw is preset when the spinner is at
								// position 1. If banks is still empty, isFirstCapture stays true,
								// and the next service-info result takes this branch again.
								if (isFirstCapture) {
									if ((banks?.size ?: 0) > 0) {
										binding.proceedButton.visibility = View.VISIBLE
										transactionSpinner!!.visibility = View.VISIBLE
										binding.detailsLayout.visibility = View.VISIBLE
										if (transactionSpinner!!.selectedItemPosition == cashWithdrawType) {
											binding.typeLabel.text = "Cash Withdraw"
											amountField.visibility = View.VISIBLE
											transactionCode = "29"
										}
										isFirstCapture = false
									}
								} else {
									// On later passes, this builds and launches the fingerprint
									// capture intent aimed at rdPackage.
									try {
										if (AppConfig.latitude == "" || AppConfig.longitude == "") {
											if (hasPermissions(this, permissions)) checkLocationPermission()
										}
										val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
										intent.setPackage(rdPackage)
										packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
										// The device's <additional_info> block is passed on as custom capture options
										try {
											val deviceInfo = extras.getString("DEVICE_INFO", "")
											try {
												if (deviceInfo.contains("<additional_info>", false)) {
													// The 17 skips the opening tag "<additional_info>"
													// itself. For example,
													// "...<additional_info><Param/></additional_info>"
													// first becomes "<Param/></additional_info>", and
													// the next step trims it to "<Param/>".
													pidOptions = deviceInfo.substring(deviceInfo.indexOf("<additional_info>") + 17)
													try {
														// If there is no closing tag, indexOf returns -1 and
														// substring throws. The catch then leaves pidOptions
														// as everything after the opening tag.
														pidOptions = pidOptions.substring(0, pidOptions.indexOf("</additional_info>"))
													} catch (e: Exception) {
														e.printStackTrace()
													}
												}
											} catch (e: Exception) {
												// If the outer extraction throws, the whole device
												// info string is used as the custom options.
												pidOptions = deviceInfo
												e.printStackTrace()
											}
										} catch (e: Exception) {
											e.printStackTrace()
										}
										
										// Fixed capture options with the device's custom options
										// placed inside CustOpts. Without an additional_info
										// block, CustOpts is empty.
										val PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts>" + pidOptions + "</CustOpts></PidOptions>"
										intent.putExtra("PID_OPTIONS", PID_OPTIONS)
										// The chooser lets the user pick the handling app; its
										// result returns under captureRequestCode.
										startActivityForResult(Intent.createChooser(intent, "Select app for fingerprint capture"), captureRequestCode)
									} catch (e: Exception) {
										e.printStackTrace()
									}
								}
							}
						} else {
							val errorMsg2 = getString(R.string.rd_device_not_connected)
							showErrorDialog(this, R.drawable.error_1, errorMsg2)
						}
					} else {
						// Reached only when the service-info result carries no extras bundle.
						Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
					}
				}
			} else if (requestCode == 999) {
				handleRdResult(data)
			}
		} else {
			// Failed or cancelled results are reported per request code; unknown codes get a
			// generic message.
			if (requestCode == captureRequestCode) {
				showErrorDialog(this, R.drawable.error_1, "Fingerprint capture failed! , please try again")
			} else if (requestCode == serviceInfoRequestCode) {
				showErrorDialog(this, R.drawable.error_1, "Service Discovery Failed! , please try again")
			} else if (requestCode == 999) {
				handleRdResult(data)
			} else {
				showErrorDialog(this, R.drawable.error_1, "Something went wrong! , please try again")
			}
		}
	}
	
	/**
	 * Back goes to HomeActivity with CLEAR_TOP and the extra backpage=home, plays the slide
	 * animation and finishes this screen.
	 */
	override fun onBackPressed() {
		val intent = Intent(this, HomeActivity::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		intent.putExtra("backpage", "home")
		startActivity(intent)
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
		finish()
	}
	
	/**
	 * Inflates the layout without a parent and checks each required view in turn. The first
	 * missing one throws a NullPointerException naming its resource. Only twelve of the checked
	 * views go into the binding; the rows and labels are fetched again with findViewById after
	 * setUpWithView.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val base = layoutInflater.inflate(R.layout.activity_c2_uslaeps, null as ViewGroup?, false)
		val bankInput = ViewFinder.findChildViewById(R.id.act_bank, base) as AutoCompleteTextView?
		if (bankInput == null) {
			val resourceName = base.resources.getResourceName(R.id.act_bank)
			throw NullPointerException("Missing required view with ID: ".plus(resourceName))
		} else {
			val proceedButton = ViewFinder.findChildViewById(R.id.btn_proceed, base) as Button?
			if (proceedButton == null) {
				val resourceName = base.resources.getResourceName(R.id.btn_proceed)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			} else {
				val scanButton = ViewFinder.findChildViewById(R.id.btn_scan, base) as Button?
				if (scanButton == null) {
					val resourceName = base.resources.getResourceName(R.id.btn_scan)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				} else {
					val tableDetails = ViewFinder.findChildViewById(R.id.table_details, base) as TableLayout?
					if (tableDetails == null) {
						val resourceName = base.resources.getResourceName(R.id.table_details)
						throw NullPointerException("Missing required view with ID: ".plus(resourceName))
					} else {
						val amountRow = ViewFinder.findChildViewById(R.id.ll_amount, base) as LinearLayout?
						if (amountRow == null) {
							val resourceName = base.resources.getResourceName(R.id.ll_amount)
							throw NullPointerException("Missing required view with ID: ".plus(resourceName))
						} else {
							val cashRow = ViewFinder.findChildViewById(R.id.ll_cash, base) as LinearLayout?
							if (cashRow == null) {
								val resourceName = base.resources.getResourceName(R.id.ll_cash)
								throw NullPointerException("Missing required view with ID: ".plus(resourceName))
							} else {
								val aadharRow = ViewFinder.findChildViewById(R.id.ll_aadhar, base) as LinearLayout?
								if (aadharRow == null) {
									val resourceName = base.resources.getResourceName(R.id.ll_aadhar)
									throw NullPointerException("Missing required view with ID: ".plus(resourceName))
								} else {
									val miniRow = ViewFinder.findChildViewById(R.id.ll_mini, base) as LinearLayout?
									if (miniRow == null) {
										val resourceName = base.resources.getResourceName(R.id.ll_mini)
										throw NullPointerException("Missing required view with ID: ".plus(resourceName))
									} else {
										val balanceRow = ViewFinder.findChildViewById(R.id.ll_balance, base) as LinearLayout?
										if (balanceRow == null) {
											val resourceName = base.resources.getResourceName(R.id.ll_balance)
											throw NullPointerException("Missing required view with ID: ".plus(resourceName))
										} else {
											val bankSelectRow = ViewFinder.findChildViewById(R.id.ll_bank_select, base) as LinearLayout?
											if (bankSelectRow == null) {
												val resourceName = base.resources.getResourceName(R.id.ll_bank_select)
												throw NullPointerException("Missing required view with ID: ".plus(resourceName))
											} else {
												val detailsLayout = ViewFinder.findChildViewById(R.id.ll_details, base) as LinearLayout?
												if (detailsLayout == null) {
													val resourceName = base.resources.getResourceName(R.id.ll_details)
													throw NullPointerException("Missing required view with ID: ".plus(resourceName))
												} else {
													val customerLayout = ViewFinder.findChildViewById(R.id.ll_customer, base) as LinearLayout?
													if (customerLayout == null) {
														val resourceName = base.resources.getResourceName(R.id.ll_customer)
														throw NullPointerException("Missing required view with ID: ".plus(resourceName))
													} else {
														val mobileInput = ViewFinder.findChildViewById(R.id.et_mobile, base) as EditText?
														if (mobileInput == null) {
															val resourceName = base.resources.getResourceName(R.id.et_mobile)
															throw NullPointerException("Missing required view with ID: ".plus(resourceName))
														} else {
															val aadhaarInput = ViewFinder.findChildViewById(R.id.et_aadhaar, base) as EditText?
															if (aadhaarInput == null) {
																val resourceName = base.resources.getResourceName(R.id.et_aadhaar)
																throw NullPointerException("Missing required view with ID: ".plus(resourceName))
															} else {
																val amountInput = ViewFinder.findChildViewById(R.id.et_amount, base) as EditText?
																if (amountInput == null) {
																	val resourceName = base.resources.getResourceName(R.id.et_amount)
																	throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																} else {
																	val deviceSpinner = ViewFinder.findChildViewById(R.id.spinner_device, base) as Spinner?
																	if (deviceSpinner == null) {
																		val resourceName = base.resources.getResourceName(R.id.spinner_device)
																		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																	} else {
																		val typeSpinner = ViewFinder.findChildViewById(R.id.spinner_type, base) as Spinner?
																		if (typeSpinner == null) {
																			val resourceName = base.resources.getResourceName(R.id.spinner_type)
																			throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																		} else {
																			val typeRow = ViewFinder.findChildViewById(R.id.row_type, base) as TableRow?
																			if (typeRow == null) {
																				val resourceName = base.resources.getResourceName(R.id.row_type)
																				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																			} else {
																				val resetText = ViewFinder.findChildViewById(R.id.tv_reset, base) as TextView?
																				if (resetText == null) {
																					val resourceName = base.resources.getResourceName(R.id.tv_reset)
																					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																				} else {
																					val cashWithdrawText = ViewFinder.findChildViewById(R.id.tv_cash_withdraw, base) as TextView?
																					if (cashWithdrawText == null) {
																						val resourceName = base.resources.getResourceName(R.id.tv_cash_withdraw)
																						throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																					} else {
																						val miniStatementText = ViewFinder.findChildViewById(R.id.tv_mini_statement, base) as TextView?
																						if (miniStatementText == null) {
																							val resourceName = base.resources.getResourceName(R.id.tv_mini_statement)
																							throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																						} else {
																							val balanceInquiryText = ViewFinder.findChildViewById(R.id.tv_balance_inquiry, base) as TextView?
																							if (balanceInquiryText == null) {
																								val resourceName = base.resources.getResourceName(R.id.tv_balance_inquiry)
																								throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																							} else {
																								val submitButton = ViewFinder.findChildViewById(R.id.tv_submit, base) as TextView?
																								if (submitButton == null) {
																									val resourceName = base.resources.getResourceName(R.id.tv_submit)
																									throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																								} else {
																									val typeLabel = ViewFinder.findChildViewById(R.id.tv_type, base) as TextView?
																									if (typeLabel == null) {
																										val resourceName = base.resources.getResourceName(R.id.tv_type)
																										throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																									} else {
																										val bankLabel = ViewFinder.findChildViewById(R.id.tv_bank, base) as TextView?
																										if (bankLabel != null) {
																											// The root view must be a ScrollView, because the
																											// cast here throws otherwise.
																											binding = FlightFilterPredicate(base as ScrollView, bankInput, proceedButton, scanButton, detailsLayout, mobileInput, aadhaarInput, deviceSpinner, typeRow, submitButton, typeLabel, bankLabel)
																											val root = getBinding().root
																											setUpWithView(root)
																											// These are looked up again through the activity and
																											// kept in fields, because the binding does not hold
																											// them.
																											amountField = findViewById(R.id.et_amount)
																											amountLayout = findViewById(R.id.ll_amount)
																											transactionSpinner = findViewById(R.id.spinner_type)
																											// Pairs each entry of usl_txn_types with the entry
																											// at the same index of usl_txn_type_values: name 0
																											// maps to value 0, and so on. The values array must
																											// be at least as long as the names array, or the
																											// loop throws.
																											val packageMap = HashMap<String, String>()
																											val devices = resources.getStringArray(R.array.usl_txn_types)
																											val packages = resources.getStringArray(R.array.usl_txn_type_values)
																											transactionTypes = ArrayList(devices.asList())
																											val types = resources.getStringArray(R.array.transfer_type)
																											val subTypes = ArrayList(types.asList())
																											// "All Type" is removed, so the positions
																											// onTransactionTypeSelected switches on refer to
																											// this reduced list.
																											subTypes.remove("All Type")
																											for (i in devices.indices) {
																												packageMap[devices[i]] = packages[i]
																											}
																											
																											val deviceAdapter = StringFilterAdapter(this@USLAepsActivity, transactionTypes, 3)
																											binding.deviceSpinner.adapter = deviceAdapter
																											typeAdapter = StringFilterAdapter(this@USLAepsActivity, subTypes, 3)
																											transactionSpinner!!.adapter = typeAdapter
																											
																											bankSelectLayout = findViewById(R.id.ll_bank_select)
																											aadharLayout = findViewById(R.id.ll_aadhar)
																											cashLayout = findViewById(R.id.ll_cash)
																											balanceLayout = findViewById(R.id.ll_balance)
																											miniLayout = findViewById(R.id.ll_mini)
																											resetLabel = findViewById(R.id.tv_reset)
																											cashWithdrawLabel = findViewById(R.id.tv_cash_withdraw)
																											balanceInquiryLabel = findViewById(R.id.tv_balance_inquiry)
																											miniStatementLabel = findViewById(R.id.tv_mini_statement)
																											
																											// Each view gets its own code, so one listener class
																											// can tell the nine views apart; the scan, proceed
																											// and submit buttons get 4, 5 and 6 below.
																											resetLabel!!.setOnClickListener(UslAepsClickListener(3, this))
																											cashWithdrawLabel!!.setOnClickListener(UslAepsClickListener(7, this))
																											balanceInquiryLabel!!.setOnClickListener(UslAepsClickListener(8, this))
																											miniStatementLabel!!.setOnClickListener(UslAepsClickListener(9, this))
																											bankSelectLayout!!.setOnClickListener(UslAepsClickListener(10, this))
																											aadharLayout!!.setOnClickListener(UslAepsClickListener(11, this))
																											cashLayout!!.setOnClickListener(UslAepsClickListener(0, this))
																											balanceLayout!!.setOnClickListener(UslAepsClickListener(1, this))
																											miniLayout!!.setOnClickListener(UslAepsClickListener(2, this))
																											
																											// Restores the saved device position and derives
																											// rdPackage from its text. The !! throws if that
																											// text is not a key in packageMap.
																											val preferences = DevicePrefsActivity(this)
																											val selectedAgent = preferences.savedDevice
																											binding.deviceSpinner.setSelection(selectedAgent)
																											rdPackage = packageMap[binding.deviceSpinner.selectedItem.toString()]!!
																											
																											// With either coordinate missing, this asks for
																											// location permission under request code 1, or
																											// starts location capture straight away if it is
																											// already granted.
																											if (AppConfig.latitude == "" || AppConfig.longitude == "") {
																												permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
																												if (!hasPermissions(this, permissions)) PermissionHelper.requestPermissions(this, permissions, 1)
																												else checkLocationPermission()
																											}
																											
																											// A saved SelectedBankId that equals one of the
																											// package values moves the device spinner to that
																											// index; with duplicates, the last match wins.
																											// rdPackage is not recomputed in this loop.
																											for (i in packages.indices) {
																												if (getPreferences(Context.MODE_PRIVATE).getString(getString(R.string.SelectedBankId), "").equals(packages[i].toString())) {
																													binding.deviceSpinner.setSelection(i)
																												}
																											}
																											
																											// Applies the spinner's initial position so the
																											// label, amount row and transactionCode match what
																											// is shown.
																											onTransactionTypeSelected(transactionSpinner!!.selectedItemPosition)
																											
																											binding.bankInput.onItemClickListener = DrawerItemClickListener(this, 16)
																											binding.deviceSpinner.onItemSelectedListener = SpinnerSelectionListener3(9, this, packageMap)
																											transactionSpinner!!.onItemSelectedListener = SpinnerSelectionListener2(this, 12)
																											binding.scanButton.setOnClickListener(UslAepsClickListener(4, this))
																											binding.proceedButton.setOnClickListener(UslAepsClickListener(5, this))
																											binding.submitButton.setOnClickListener(UslAepsClickListener(6, this))
																											// Requests the bank list once per creation; the
																											// reply goes to ResponseHandler2 with code 6.
																											sendSoapRequestWithMethod(this, "<REQTYPE>USAGBL</REQTYPE>", "USLAEPS_GetBankList", "Otherservice.asmx", ResponseHandler2(this, 6))
																											// Returning here skips the throw below, which runs
																											// only when tv_bank is missing.
																											return
																										}
																										val resourceName = base.resources.getResourceName(R.id.tv_bank)
																										throw NullPointerException("Missing required view with ID: ".plus(resourceName))
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Checks the field permissions, not the parameter of the same name, and starts location
	 * capture once they are granted, whatever the requestCode.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, deviceId: Int) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
		if (hasPermissions(this, this.permissions)) {
			checkLocationPermission()
		}
	}
	
	/**
	 * Linear search by exact, case-sensitive name; the first match sets the input, the label and
	 * bankCode. With no match or a null list, nothing changes. The parameter shadows the field, so
	 * the bankName field is not updated here.
	 */
	fun selectBank(bankName: String) {
		banks?.let { list ->
			val len = list.size
			for (i in 0 until len) {
				val bank = list[i]
				if (bankName.equals(bank.bankName)) {
					binding.bankInput.setText(bankName)
					binding.bankLabel.text = bankName
					bankCode = bank.iin.toLong()
					binding.bankLabel.text = bankName
					return
				}
			}
		}
	}
	
	/**
	 * Asks again and shows an error only when both fine and coarse location are denied; either
	 * grant is enough to start LocationCapture.
	 */
	fun checkLocationPermission() {
		if (ContextPermissions.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextPermissions.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			PermissionHelper.requestPermissions(this, permissions, 1)
			val errorMsg = "Please allow location permission"
			showErrorDialog(this, R.drawable.error_1, errorMsg)
		} else {
			LocationCapture(this)
		}
	}
	
	/**
	 * Non-cancelable message dialog with the list hidden. The close button passes type, number,
	 * merchanId and endPoint to ActionClickListener with code 4, and the close icon uses
	 * ClickHandler code 7.
	 */
	fun showMessageDialog(message: String, type: String, number: String, merchanId: String, endPoint: String) {
		val details = Dialog(this, R.style.Theme_Dialog_Translucent)
		ArrayList<Any>()
		details.requestWindowFeature(1)
		details.setContentView(R.layout.status_list_dialog)
		details.setCancelable(false)
		val recyclerview = details.findViewById<View>(R.id.statusFilterList) as RecyclerView
		val imgClose = details.findViewById<ImageView>(R.id.imgClose)
		val txtEmptyDataTitle = details.findViewById<View>(R.id.txtDialogTitle) as TextView
		val close = details.findViewById<View>(R.id.btnClose) as Button
		recyclerview.visibility = View.GONE
		txtEmptyDataTitle.text = message
		imgClose.setOnClickListener(ClickHandler(7, this, details))
		close.setOnClickListener(ActionClickListener(this, type, number, merchanId, endPoint, 4))
		details.show()
	}
	
	/**
	 * Each entry of the MINI array fills a DateStrings: DATE goes to day, TXNTYP to month, AMT to
	 * year and NAR to formattedDate. A missing array or key throws JSONException before the dialog
	 * shows. The list adapter is attached only when at least one entry was read.
	 */
	fun showMiniStatement(body: String, xml: JSONObject, mp: String) {
		val details = Dialog(this, R.style.Theme_Dialog_Translucent)
		val data = ArrayList<DateStrings>()
		details.requestWindowFeature(1)
		details.setContentView(R.layout.status_list_dialog)
		details.setCancelable(true)
		val recyclerview = details.findViewById<View>(R.id.statusFilterList) as RecyclerView
		val imgClose = details.findViewById<ImageView>(R.id.imgClose)
		val txtEmptyDataTitle = details.findViewById<View>(R.id.txtDialogTitle) as TextView
		val close = details.findViewById<View>(R.id.btnClose) as Button
		val mini = xml.getJSONArray("MINI")
		val len = mini.length()
		for (i in 0 until len) {
			val m = mini.getJSONObject(i)
			val dto = DateStrings()
			dto.day = m.getString("DATE")
			dto.month = m.getString("TXNTYP")
			dto.year = m.getString("AMT")
			dto.formattedDate = m.getString("NAR")
			data.add(dto)
		}
		if (data.size > 0) {
			val paperListAdapter = ReportAdapter(this, data, 12)
			val layoutmanager = LinearLayoutManager(this)
			recyclerview.visibility = View.VISIBLE
			recyclerview.layoutManager = layoutmanager
			recyclerview.itemAnimator = DefaultItemAnimator()
			recyclerview.adapter = paperListAdapter
		}
		txtEmptyDataTitle.text = body
		imgClose.setOnClickListener(DialogDismissListener(details, 12))
		// Closing hands mp to ClickHandler code 6, while the icon only dismisses through
		// DialogDismissListener.
		close.setOnClickListener(ClickHandler(6, this, mp))
		details.show()
	}
	
	/**
	 * Positions 0, 1 and 2 set the label, amount visibility and transactionCode; for example, 2
	 * gives "Balance Inquiry", code "30", and hides and clears the amount. Position 3 instead
	 * clears the whole form. Any other position does nothing.
	 */
	fun onTransactionTypeSelected(position: Int) {
		when (position) {
			cashWithdrawType -> {
				binding.typeLabel.text = "Cash Withdraw"
				amountField.visibility = View.VISIBLE
				amountLayout.visibility = View.VISIBLE
				binding.typeRow.visibility = View.VISIBLE
				binding.bankInput.visibility = View.VISIBLE
				transactionCode = "29"
				// Re-selecting the position keeps the spinner in step when this is called from
				// outside the spinner's own listener.
				transactionSpinner!!.setSelection(cashWithdrawType)
			}
			
			balanceInquiryType -> {
				binding.typeLabel.text = "Balance Inquiry"
				amountField.visibility = View.GONE
				amountLayout.visibility = View.GONE
				binding.typeRow.visibility = View.VISIBLE
				binding.bankInput.visibility = View.VISIBLE
				transactionCode = "30"
				transactionSpinner!!.setSelection(balanceInquiryType)
				amountField.setText("")
			}
			
			0 -> {
				binding.typeLabel.text = "Mini Statement"
				amountField.visibility = View.GONE
				amountLayout.visibility = View.GONE
				binding.typeRow.visibility = View.VISIBLE
				binding.bankInput.visibility = View.VISIBLE
				transactionCode = "31"
				transactionSpinner!!.setSelection(0)
				amountField.setText("")
			}
			
			// Clears the inputs and transaction state, hides the details and proceed button, and
			// sets isFirstCapture back to true. The next service-info result then reveals the form
			// again rather than launching capture.
			3 -> {
				transactionCode = "31"
				amountField.setText("")
				transactionSpinner!!.setSelection(cashWithdrawType)
				binding.proceedButton.visibility = View.GONE
				binding.aadhaarInput.setText("")
				binding.mobileInput.setText("")
				binding.bankInput.setText("")
				bankName = ""
				bankCode = 0
				amount = 0
				pidData = ""
				binding.mobileInput.setText("")
				binding.deviceSpinner.setSelection(0)
				binding.detailsLayout.visibility = View.GONE
				binding.aadhaarInput.requestFocus()
				isFirstCapture = true
			}
		}
	}
	
	/**
	 * Reads status, response (default 0) and message from the result. A true status shows the
	 * message, and every result is reported through submitStatusUpdate. A null intent is reported
	 * as code 1, "Empty Data", false.
	 */
	fun handleRdResult(data: Intent?) {
		if (data != null) {
			val result = data.getBooleanExtra("status", false)
			val code = data.getIntExtra("response", 0)
			val msg = data.getStringExtra("message") ?: ""
			if (result) {
				showErrorDialog(this, R.drawable.ic_campaign, msg!!)
			}
			submitStatusUpdate(code, msg!!, result)
		} else {
			submitStatusUpdate(1, "Empty Data", false)
		}
	}
	
	companion object {
		const val INITIAL_TYPE = 0
		
		/**
		 * Uses the PrintManager of the given context to print the WebView's content under the job
		 * name "Document" with default print attributes.
		 */
		fun printWebView(activity: USLAepsActivity, printWebViewService: Context, webView: WebView) {
			
			val printManager = printWebViewService.getSystemService(Context.PRINT_SERVICE) as PrintManager
			val printAdapter = webView.createPrintDocumentAdapter("Document")
			printManager.print("Document", printAdapter!!, PrintAttributes.Builder().build())
		
		}
		
	}
}
