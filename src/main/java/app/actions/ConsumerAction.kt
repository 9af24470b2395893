// Takes the member list that RechargeActivity.parseMemberList has read and stored; kind tells the caller.
package app.actions

import android.util.Log
import app.model.MemberRecord

class ConsumerAction(private val kind: Int) : (ArrayList<MemberRecord?>) -> Unit, app.content.ContentSource {

    override fun invoke(members: ArrayList<MemberRecord?>) {
        when (kind) {
            // handleMemberResponse: the list is already in the child-user table, which the member screens read.
            2 -> Log.d("MemberList", "members stored: " + members.size)
            else -> throw IllegalArgumentException("ConsumerAction kind $kind")
        }
    }
}
