/*
 * Pins down shouldPromptUpdate(minimum, installed, flag) for the installed version: a higher major
 * prompts whatever the flag, a higher minor or patch prompts only when the flag is true, and an
 * equal, lower or unparsable version never prompts.
 */
package com.wellatro.android.app.util.minVersion;

import static com.wellatro.android.app.util.minVersion.MinSupportedVersionUtil.shouldPromptUpdate;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The minimum-version check LoadingActivity runs against the installed "2.1.1".
 */
public class MinSupportedVersionUtilTest {

    @Test
    public void newerMajorAlwaysPrompts() {
        assertTrue(shouldPromptUpdate("3.0.0", "2.1.1", false));
        assertFalse(shouldPromptUpdate("1.9.9", "2.1.1", true));
        assertFalse(shouldPromptUpdate("2.1.1", "2.1.1", true));
    }

    @Test
    public void minorAndPatchPromptOnlyWhenAsked() {
        assertFalse(shouldPromptUpdate("2.2.0", "2.1.1", false));
        assertTrue(shouldPromptUpdate("2.2.0", "2.1.1", true));
        assertTrue(shouldPromptUpdate("2.1.2", "2.1.1", true));
        // Parts compare as numbers, not strings: 10 beats 9, though "10" sorts before "9" as text.
        assertTrue(shouldPromptUpdate("2.10.0", "2.9.0", true));
        assertFalse(shouldPromptUpdate("2.1.0", "2.1.1", true));
    }

    @Test
    public void unparsableNeverPrompts() {
        // A version without three dot-separated numeric parts, on either side, gives false rather
        // than an exception.
        assertFalse(shouldPromptUpdate("3", "2.1.1", true));
        assertFalse(shouldPromptUpdate("3.0.0-beta", "2.1.1", true));
        assertFalse(shouldPromptUpdate("3.0.0", "two", true));
    }
}
