// The selected member's record that the voucher entry screen keeps, under the name it imports: RechargeActivity's memberInfo.
package models

typealias MemberInfo = app.model.MemberRecord
