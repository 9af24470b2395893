// A bank of the AEPS bank list (its IIN and name) under the name the bank reply and the bank picker give it.
package model

typealias BankItem2 = com.seltafen.models.AepsBank
