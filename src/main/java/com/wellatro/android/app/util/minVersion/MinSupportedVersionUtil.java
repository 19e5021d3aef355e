package com.wellatro.android.app.util.minVersion;

public class MinSupportedVersionUtil {

    /**
     * Returns true only when the minimum version is strictly newer than the current one. If either
     * string fails to parse (create returns null), the user is never prompted. Example: minimum
     * "3.2.0" and current "3.1.9" prompt only when doCompareMinorAndPatch is true.
     */
    public static boolean shouldPromptUpdate(String minimumVersionString,
                                          String currentVersionString,
                                          boolean doCompareMinorAndPatch) {

        // check if versions are the same
        if (minimumVersionString.equals(currentVersionString)) {
            return false;
        }

        final BuildVersion minimumSupportedVersion = BuildVersion.create(minimumVersionString);
        if (minimumSupportedVersion == null) {
            return false;
        }

        final BuildVersion currentVersion = BuildVersion.create(currentVersionString);
        if (currentVersion == null) {
            return false;
        }

        // if minimum version is newer than current version, prompt user to update
        // otherwise, don't prompt update based on major
        if (minimumSupportedVersion.getMajorVersion() > currentVersion.getMajorVersion()) {
            return true;
        }

        if (currentVersion.getMajorVersion() > minimumSupportedVersion.getMajorVersion()) {
            return false;
        }

        // When this is false, an equal major version means no prompt, even if the minor or patch
        // version is behind.
        if (!doCompareMinorAndPatch) {
            return false;
        }

        // compare minor and patch versions
        if (minimumSupportedVersion.getMinorVersion() > currentVersion.getMinorVersion()) {
            return true;
        }

        if (currentVersion.getMinorVersion() > minimumSupportedVersion.getMinorVersion()) {
            return false;
        }

        // major and minor versions are equal at this point

        return minimumSupportedVersion.getPatchVersion() > currentVersion.getPatchVersion();
    }
}
