/*
 * The result of a setup page's pageSteps check: either every step is done or not.
 */
package com.selraria.sudachiemulator.model

enum class PageState {
    INCOMPLETE,
    COMPLETE
}
