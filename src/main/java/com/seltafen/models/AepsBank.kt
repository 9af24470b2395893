// One bank of an AEPS bank list (the bank pickers of NBAeps and SelfBank): its id and its name
package com.seltafen.models

class AepsBank {
    var bankId: Long = 0
    var bankName: String = ""
}
