package com.torbedex.app.module.verification

// true while a VerifyDialog is resumed and not yet destroyed
var visible = false
