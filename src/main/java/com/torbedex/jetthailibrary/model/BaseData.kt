package com.torbedex.jetthailibrary.model

/**
 * A reply whose object sits under "data": {"data":{…}}.
 */
class BaseData<T> {
    var data: T? = null
}
