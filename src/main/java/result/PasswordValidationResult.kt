// The outcome of checking a new password: the broken rules' messages, and whether there are none.
package result

class PasswordValidationResult(val errors: ArrayList<String>, val isValid: Boolean)
