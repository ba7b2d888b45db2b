package com.bralerix.plugin.utils;

public class ThemeFlavorPackageUtils {
    /**
     * The package of the launcher that this theme is made for.
     */
    private static final String MAIN_PROGRAM_PACKAGE = "com.bralerix.launcher";

    public static String getMainProgramPackage() {
        return MAIN_PROGRAM_PACKAGE;
    }
}
