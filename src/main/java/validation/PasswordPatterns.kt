// The rules a new password is checked against: a digit, a letter, and none of ' " or space.
package validation

import java.util.regex.Pattern

object PasswordPatterns {
    val numeric: Pattern = Pattern.compile(".*\\d.*", Pattern.DOTALL)
    val alphabetic: Pattern = Pattern.compile(".*[A-Za-z].*", Pattern.DOTALL)
    val allowedChars: Pattern = Pattern.compile("[^'\" ]+")
}
