/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package com.galrirex.fund.entity;

public class RefreshSelfStock {
    
}
