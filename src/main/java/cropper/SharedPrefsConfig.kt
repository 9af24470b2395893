/*
 * Wraps a Preferences DataStore named after name, with a migration that pulls in the
 * SharedPreferences file of the same name, and offers a blocking edit.
 */
package cropper

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.runBlocking

class SharedPrefsConfig constructor(
    context: Context,
    val name:String
) {
    private val Context.dataStore by preferencesDataStore(
        name = name,
        produceMigrations = { appContext -> listOf(SharedPreferencesMigration(appContext, name)) }
    )

    val dataStore: DataStore<Preferences> = context.dataStore

    val threadLocal = ThreadLocal<Any?>()

    /**
     * runBlocking holds the calling thread until edit has written the change.
     */
    fun updateData(function: (MutablePreferences) -> Unit) {
        runBlocking {
            dataStore.edit { function(it) }
        }
    }
}
