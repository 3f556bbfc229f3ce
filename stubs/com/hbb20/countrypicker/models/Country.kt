// Stand-in for countrypicker v2 (not served on Maven Central): a country the picker offers.
package com.hbb20.countrypicker.models

class Country(val name: String)
