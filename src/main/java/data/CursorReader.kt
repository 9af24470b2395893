// Reads a text column of the current row of a database cursor by the column's name.
package data

import android.database.Cursor

object CursorReader {
    @JvmStatic
    fun getString(cursor: Cursor, column: String): String? = cursor.getString(cursor.getColumnIndex(column))
}
