/*
 * Wraps a string map so it can be passed as a Serializable extra.
 */
package com.cyvimex.baofengshenghuowang.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 可通过Intent传递的Map（第三方授权信息）
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        // Copying into a HashMap keeps the field serializable whatever map type was passed in, and
        // separates it from later changes to the caller's map.
        this.map = map == null ? null : new HashMap<>(map);
    }
}
