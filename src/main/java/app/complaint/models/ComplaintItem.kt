// The report list's name for a complaint of the complaint status search.
package app.complaint.models

typealias ComplaintItem = complaints.ComplaintItem
