// The passenger details screen under the name that the flight lists and listeners use for it.
package com.seltafen.flightbooking

typealias Flight_PassengerInfo = Flight_InterPassengerInfo
