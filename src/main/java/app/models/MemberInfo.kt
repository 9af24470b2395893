// The selected member's record that the wallet top-up transfer screen keeps, under the name it imports: RechargeActivity's memberInfo.
package app.models

typealias MemberInfo = app.model.MemberRecord
