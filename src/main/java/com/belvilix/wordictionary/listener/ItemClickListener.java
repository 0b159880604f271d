/*
 * Callback that reports a button click with a position and an attached object.
 */
package com.belvilix.wordictionary.listener;

public interface ItemClickListener {
    public void buttonClick(int position, Object object);
}
