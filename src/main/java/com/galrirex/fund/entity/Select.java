/*
 * Holds one selectable section as a name and an int pos, both stored as given without checks.
 */
package com.galrirex.fund.entity;

/**
 * 发帖时可选的版块
 */
public class Select {
    private String name;
    private int pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
