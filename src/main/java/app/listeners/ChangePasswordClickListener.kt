/*
 * Validates the ChangePassword form and, when every check passes, sends the old and new passwords
 * as a CHPAS SOAP request; action 0 only goes back instead. Checks run in a fixed order, and the
 * first one that fails shows an error dialog through RechargeActivity.showErrorDialog, usually
 * moves focus to the field at fault, and ends the click. Field text comes from the activity's
 * binding, the stored password from AppConfig.password and the character blacklist from the
 * activity's disallowedChars. The server reply is handed to ResponseHandler2 rather than handled
 * here.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.seltafen.ChangePassword
import com.seltafen.R
import app.core.RechargeActivity
import config.AppConfig
import dordalor.callbacks.ResponseHandler2
import result.PasswordValidationResult
import validation.PasswordPatterns

/**
 * Handles the back and submit buttons of ChangePassword.
 */
class ChangePasswordClickListener(
    private val action: Int,
    private val activity: ChangePassword
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
      // Action 0 is the back button; every other value is treated as submit.
      when (action) {
          0 -> {
              activity.onBackPressed()


          }
          else -> {
              val a = activity
              // All checks below compare this raw, untrimmed text.
              val oldPw = (a.binding.etOldPassword as EditText).text.toString()
              val newPw = (a.binding.etNewPassword as EditText).text.toString()
              val reenterPw = (a.binding.etConfirmPassword as EditText).text.toString()

              // Empty-field checks come first, so a blank field is reported before any comparison
              // between fields.
              if (oldPw.isEmpty()) {
                  val strEntPassword = a.resources.getString(R.string.entoldpass)
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strEntPassword)
                  (a.binding.etOldPassword as EditText).requestFocus()
              } else if (newPw.isEmpty()) {
                  val strEntPassword: String = a.resources.getString(R.string.entoldpass)
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strEntPassword)
                  (a.binding.etNewPassword as EditText).requestFocus()

              } else if (reenterPw.isEmpty()) {
                  val mainCode: String = "Please enter correct password"
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, mainCode)
                  (a.binding.etNewPassword as EditText).requestFocus()

              } else if (newPw == oldPw) {
                  // Rejects reusing the old password; the comparison is exact and case-sensitive.
                  val Errormsg: String = "New Password must not same as Old Password"
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, Errormsg)
                  (a.binding.etNewPassword as EditText).requestFocus()

              } else if (newPw != reenterPw) {
                  // A mismatch between the new and re-entered passwords is caught here, before the
                  // old password is compared with the stored one.
                  val Errormsg: String = "New Password must not same as Re enter Password"
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, Errormsg)
                  (a.binding.etNewPassword as EditText).requestFocus()

              } else if (oldPw != AppConfig.password) {
                  // The old password is compared locally with AppConfig.password, so a wrong old
                  // password is rejected without a network call.
                  val mainCode: String = "Please Enter Correct Old Password"
                  RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, mainCode)
                  (a.binding.etOldPassword as EditText).requestFocus()
              } else {
                  /* Descriptive Note :- THIS CONDITION IS WHEN USER CHANGES PASSWORD */
                  if (newPw.isNotEmpty()) {
                      // Each character of disallowedChars is searched for in the old password; the
                      // first match shows the passcontains message and returns at once.
                      for (`val`: Char in a.disallowedChars) {
                          if (oldPw.contains(Character.toString(`val`))) {
                              val strPassContains = a.resources.getString(R.string.passcontains)
                              RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strPassContains)
                              return
                          }
                      }
                  }
                  if (newPw.isNotEmpty()) {
                      // Runs the same scan over the new password; returning here skips the verify
                      // step and the request.
                      for (`val`: Char in a.disallowedChars) {
                          if (newPw.contains(Character.toString(`val`))) {
                              val strPassContains = a.resources.getString(R.string.passcontains)
                              RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, strPassContains)
                              return
                          }
                      }
                  }
                  // With verifyEnabled set, a.logout is called with the etVerify text, and a false
                  // result shows the activity's errorMessage; with it unset, && short-circuits and
                  // logout is never called.
                  if (AppConfig.verifyEnabled && !a.logout(a, (a.binding.etVerify as EditText).text.toString())) {
                      RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, a.errorMessage.toString())
                      (a.binding.etVerify as EditText).requestFocus()

                      return
                  }

                  val validation: PasswordValidationResult = if (newPw.isEmpty()) {
                      val errors = ArrayList<String>()
                      errors.add("(1) Password Must Have At least One Numeric Character.")
                      errors.add("(2) Password Must Have At least One Alphabetic Character.")
                      errors.add("(4) Your Password Can Have Minimum 8 Characters & Maximum 14 Characters Only.")
                      PasswordValidationResult(errors, false)
                  } else {
                      // Each rule adds its own numbered message, so several failures are reported
                      // together rather than one at a time.
                      val errors = ArrayList<String>()
                      // matches() requires the whole password to fit each pattern, not just part
                      // of it.
                      if (!PasswordPatterns.numeric.matcher(newPw).matches()) {
                          errors.add("(1) Password Must Have At least One Numeric Character.")
                      }
                      if (!PasswordPatterns.alphabetic.matcher(newPw).matches()) {
                          errors.add("(2) Password Must Have At least One Alphabetic Character.")
                      }
                      if (!PasswordPatterns.allowedChars.matcher(newPw).matches()) {
                          errors.add("(3) Password Contains Invalid Characters.")
                      }
                      // Length is checked inclusively: 8 and 14 pass, while 7 or 15 add message
                      // (4).
                      if (newPw.length < 8 || newPw.length > 14) {
                          errors.add("(4) Your Password Can Have Minimum 8 Characters & Maximum 14 Characters Only.")
                      }
                      // isValid is true only when no rule added a message.
                      PasswordValidationResult(errors, errors.isEmpty())
                  }

                  if (!validation.isValid) {
                      val errorMessage = StringBuilder()
                      val errorList = validation.errors as java.util.ArrayList<*>
                      // Messages are joined with newlines and no trailing newline; for example,
                      // failures (1) and (4) give two lines in one dialog.
                      for (i in 0 until errorList.size) {

                          errorMessage.append(errorList.get(i) as String)
                          if (i < errorList.size - 1) {
                              errorMessage.append("\n")
                          }
                      }
                      RechargeActivity.showErrorDialog(a, R.drawable.ic_error_outline_black_24dp, errorMessage.toString())
                  } else {
                      try {
                          // The trimmed text of both fields is concatenated into the XML request
                          // body.
                          val strOldPwd = (a.binding.etOldPassword as EditText).text.trim()
                          val strNewPwd = (a.binding.etNewPassword as EditText).text.trim()

                          // The request names the ChangePassword method on Service.asmx; the reply
                          // goes to ResponseHandler2 with code 14, not back to this listener.
                          a.sendSoapRequestWithMethod(
                              a,
                              "<REQTYPE>CHPAS</REQTYPE><OLDPWD>" + strOldPwd +
                                  "</OLDPWD><NEWPWD>" + strNewPwd +
                                  "</NEWPWD>",
                              "ChangePassword",
                              "Service.asmx",
                              ResponseHandler2(a, 14)
                          )
                      } catch (ex: Exception) {
                          // Failures while building or sending the request are only logged, and
                          // the user sees no dialog.
                          ex.printStackTrace()
                      }
                  }
              }

          }
      }

    }

}
