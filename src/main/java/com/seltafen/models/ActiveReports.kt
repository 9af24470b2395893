/*
 * Holds one row of member report data, every field kept as a mutable string.
 */
package com.seltafen.models

data class ActiveReports(var sNo:String,var mID:String,var mCode:String,var pCode:String,var mName:String,var mNo:String,var fName:String,var status:String,var email:String,var regDate:String,var firmAddress:String,var pincode:String,var balance:String,var commission:String)
