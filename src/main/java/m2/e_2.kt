// A clock for the event transport, picked by kind (7: time since boot); it is the transport runtime's uptime clock.
package m2

import com.google.android.datatransport.runtime.time.UptimeClock

class e_2(@JvmField val kind: Int) : UptimeClock()
