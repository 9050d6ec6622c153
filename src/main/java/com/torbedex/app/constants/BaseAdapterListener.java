/*
 * Adapters call this with the clicked item, typed as Object, so each receiver casts it to the bean
 * type it expects.
 */
package com.torbedex.app.constants;

public interface BaseAdapterListener {
    void onItemClick(Object obj);
}
