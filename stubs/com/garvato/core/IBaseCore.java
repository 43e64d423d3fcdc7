package com.garvato.core;

/** Stand-in: the base of the cores that CoreFactory serves. */
public interface IBaseCore {
}
