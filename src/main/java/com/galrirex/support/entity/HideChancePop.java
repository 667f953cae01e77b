/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.galrirex.support.entity;

public class HideChancePop {
}
