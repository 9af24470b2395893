// The class under the name that some files import.
package model

typealias MemberRecord = app.model.MemberRecord
