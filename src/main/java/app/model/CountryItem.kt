// A city or country of the flight search, as kept in the local table and listed in its pickers.
package app.model

class CountryItem {
    var cityName: String = ""
    var airCode: String = ""
    var countryName: String = ""
    var countryCode: String = ""
    var name: String get() = cityName; set(value) { cityName = value }
    var code: String get() = airCode; set(value) { airCode = value }

    // The text a picked city puts in the search field (the filter's result as a string).
    override fun toString(): String = cityName
}
