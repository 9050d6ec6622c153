package com.torbedex.jetthailibrary.model

/**
 * An entry of an activity detail's progress list; nothing reads its fields.
 */
class Progres
