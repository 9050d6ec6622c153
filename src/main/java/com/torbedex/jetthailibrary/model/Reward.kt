package com.torbedex.jetthailibrary.model

/**
 * One reward entry of an activity detail; reward is the JSON value as Gson reads it (a number
 * becomes a Double).
 */
data class Reward(val reward: Any?)
