package com.yy.core.yyp.smart;

/** Stand-in: one request parameter; kind 0 is a named field, kind 2 the whole JSON body. */
public class ParamEntity {

    public final int kind;
    public final String name;

    public ParamEntity(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
