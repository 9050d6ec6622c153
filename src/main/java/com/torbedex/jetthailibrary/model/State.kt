/*
 * Empty class with no members; its instances carry no data and compare by identity.
 */
package com.torbedex.jetthailibrary.model

class State {
}
