package com.torbedex.jetthailibrary.ibrahimsn

object Countries {
    /**
     * Holds only Vietnam until loadCountries runs; the private setter means only this object
     * replaces it.
     */
    var countries: List<Country> = listOf(
        Country(iso2 = "vn", name = "Vietnam (Việt Nam)", countryCode = 84),
    )
        private set  // Making the setter private

    // This function replaces the entire list with a new country list
    fun loadCountries() {
        countries = listOf(
            Country(iso2 = "vn", name = "Vietnam (Việt Nam)", countryCode = 84),
            Country(iso2 = "th", name = "Thailand (ไทย)", countryCode = 66),
            Country(iso2 = "tw", name = "Taiwan (台灣)", countryCode = 886),
        )
    }
}
