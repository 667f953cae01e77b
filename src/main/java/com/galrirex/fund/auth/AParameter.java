/*
 * Holds one named request parameter and orders parameters by name, then by value, so that AuthTool
 * can sort a parameter list before signing it. Both fields stay mutable through setters.
 */
package com.galrirex.fund.auth;

import java.io.Serializable;

public class AParameter implements Serializable,
        Comparable<AParameter> {

    /**
     * Fixes the serialized form's version, so saved instances stay readable while this number is
     * unchanged.
     */
    private static final long serialVersionUID = -3651782024780746346L;
    private String name;
    private Object value;

    public AParameter(final String name, final Object value) {
        super();
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the name or the value.
        return super.toString();
    }

    @Override
    public int compareTo(AParameter another) {
        // Names decide first, and both names must be non-null; for example, "a" against "b" gives
        // a negative result without looking at the values.
        int result = this.name.compareTo(another.getName());
        if (result == 0) {
            // On a name tie, the other value is cast to this value's class, so both values must
            // share that type; if this value is none of the six listed types, the result stays 0.
            if (this.value instanceof Integer) {
                result = ((Integer) this.value)
                        .compareTo((Integer) another.getValue());
            } else if (this.value instanceof Long) {
                result = ((Long) this.value).compareTo((Long) another
                        .getValue());
            } else if (this.value instanceof Float) {
                result = ((Float) this.value).compareTo((Float) another
                        .getValue());
            } else if (this.value instanceof Double) {
                result = ((Double) this.value).compareTo((Double) another
                        .getValue());
            } else if (this.value instanceof Boolean) {
                result = ((Boolean) this.value).compareTo((Boolean) another
                        .getValue());
            } else if (this.value instanceof String) {
                result = ((String) this.value).compareTo((String) another
                        .getValue());
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

}
