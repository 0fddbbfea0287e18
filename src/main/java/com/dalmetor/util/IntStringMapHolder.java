/*
 * Wraps a map from integer keys to strings in a Serializable bean, for places that need a
 * Serializable object.
 */
package com.dalmetor.util;

import java.io.Serializable;
import java.util.Map;

public class IntStringMapHolder implements Serializable {
    private Map<Integer, String> map;

    public Map<Integer, String> getMap() {
        return map;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }
}
