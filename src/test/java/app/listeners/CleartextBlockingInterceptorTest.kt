package app.listeners

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class CleartextBlockingInterceptorTest {

    @Test
    fun plainHttpIsRefusedBeforeAnyConnection() {
        val client = OkHttpClient.Builder().addInterceptor(CleartextBlockingInterceptor()).build()
        try {
            client.newCall(Request.Builder().url("http://127.0.0.1:9/service.asmx").build()).execute()
            fail("a cleartext call went through")
        } catch (e: IOException) {
            assertEquals("Cleartext HTTP not permitted!", e.message)
        }
    }
}
