// Stand-in for the analytics hit builder that Analytics.java calls under this name (no
// analytics library here): builds an empty hit, since the tracker drops it anyway.
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {
    // event: category, action, label, value
    public static au a(String category, String action, String label, Long value) {
        return new au();
    }

    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
