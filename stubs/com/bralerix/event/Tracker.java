// Stand-in for the analytics SDK's event Tracker (not served): only its Extra, the key-value
// pairs that go with an event.
package com.bralerix.event;

import java.util.HashMap;

public class Tracker {
    public static class Extra extends HashMap<String, String> {
    }
}
