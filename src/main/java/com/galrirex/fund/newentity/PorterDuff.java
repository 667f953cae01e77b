/*
 * Declares an enum with no constants, so it has no values to use.
 */
package com.galrirex.fund.newentity;

public enum PorterDuff {
    ;
}
