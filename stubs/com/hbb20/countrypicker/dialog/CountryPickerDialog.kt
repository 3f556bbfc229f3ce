// Stand-in for countrypicker v2 (not served on Maven Central): a dialog listing every country of
// Locale.getISOCountries() by its name in the device language, sorted, with its flag in front when useFlag;
// picking one calls onCountrySelectedKt with it.
package com.hbb20.countrypicker.dialog

import android.app.Activity
import android.app.AlertDialog
import com.hbb20.countrypicker.models.Country
import java.util.Locale

fun Activity.launchCountryPickerDialog(useFlag: Boolean = true, onCountrySelectedKt: (Country?) -> Unit) {
    val countries = Locale.getISOCountries()
        .map { code -> code to Locale("", code).displayCountry }
        .sortedBy { it.second }
    val items = countries.map { (code, name) -> if (useFlag) "${flagOf(code)}  $name" else name }
    AlertDialog.Builder(this)
        .setTitle("Select Country")
        .setItems(items.toTypedArray()) { _, which -> onCountrySelectedKt(Country(countries[which].second)) }
        .show()
}

// the two regional indicator symbols of the ISO code, which fonts draw as the flag
private fun flagOf(code: String): String =
    code.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
