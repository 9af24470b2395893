// One top-up request under a group of the top-up request list: the row that the list reads is the
// request as the reply gives it (title, orderId, reference).
package models

typealias TopupDetail = TopupOrder
