/*
 * Wraps one required FireMobileService value, so equality, hashing and copy depend only on it.
 */
package com.torbedex.jetthailibrary.model

data class SmsProviders (
	val FireMobileService : FireMobileService
)
