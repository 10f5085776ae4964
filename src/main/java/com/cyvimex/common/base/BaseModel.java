package com.cyvimex.common.base;

/** The M of MVP: the contracts' Model interfaces extend it. */
public interface BaseModel {
}
