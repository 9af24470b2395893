// The home screen's requests that its menu asks for: the partner service's access key, the member outstanding.
package home

interface HomeMenuCallback {
    fun onAccessKeyRequested()
    fun onOutstandingRequested()
}
