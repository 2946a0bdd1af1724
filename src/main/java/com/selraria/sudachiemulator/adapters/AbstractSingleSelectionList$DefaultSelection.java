/*
 * Lists two choices, Start and End, with no data or behaviour.
 */
package com.selraria.sudachiemulator.adapters;

public enum AbstractSingleSelectionList$DefaultSelection {
    Start,
    End
}
