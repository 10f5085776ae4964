/*
 * Reads the type argument at index i from the direct generic superclass of o's runtime class and
 * builds it through its no-argument constructor.
 */
package com.cyvimex.common.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes the presenter and model that a screen names as its generic arguments. */
public class TUtil {
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        // Returns null when the parent is extended without type arguments, or when the argument is
        // a type variable or a parameterized type rather than a plain class.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[i];
        if (!(argument instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) argument).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
