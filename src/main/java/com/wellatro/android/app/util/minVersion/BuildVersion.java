/*
 * Turns a version string into three ints through create, the only way to build one because the
 * constructor is private. The fields are final, so a BuildVersion never changes once parsed.
 */
package com.wellatro.android.app.util.minVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A "major.minor.patch" version, as MinSupportedVersionUtil compares them.
 */
public class BuildVersion {

    /**
     * Each part is limited to nine digits so Integer.parseInt cannot overflow; for example,
     * "1.10.0" gives 1, 10 and 0.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d{1,9})\\.(\\d{1,9})\\.(\\d{1,9})");

    private final int majorVersion;
    private final int minorVersion;
    private final int patchVersion;

    private BuildVersion(int majorVersion, int minorVersion, int patchVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
    }

    /**
     * Returns null unless the whole string is three dot-separated numbers, e.g. "2.1.1".
     */
    public static BuildVersion create(String version) {
        // A null version throws here instead of returning null.
        Matcher matcher = VERSION.matcher(version);
        // matches() needs the entire input to fit, so "2.1" or "2.1.1-beta" return null.
        if (!matcher.matches()) {
            return null;
        }
        return new BuildVersion(Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)));
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }
}
