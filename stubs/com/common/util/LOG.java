// Stand-in for the common SDK's LOG (not served): its log switch.
package com.common.util;

public class LOG {
    private static boolean sLogSwitch = true;

    public static class Builder {
        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }
    }
}
