package com.wellatro.android.app.util;

/**
 * Logging wrapper that creates prefixed log tags.
 * <p/>
 * The logging methods currently do nothing.
 */
public class LogWrapper {

    /**
     * log tag prefix
     */
    private static final String LOG_PREFIX = "rm_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Tags are capped at 23 characters, the limit older Android versions enforce on log tags.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogWrapper() {
    }

    /**
     * used to create Logcat tags
     *
     * @param str string to convert to a Logcat tag
     * @return formatted string that can be used as a LogCat tag
     */
    public static String makeLogTag(String str) {
        // Names longer than 20 characters are cut to 19. A 30-character name gives "rm_" plus its
        // first 19 characters, 22 in total. A name of exactly 20 is kept whole, giving 23.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    /**
     * used to create Logcat from cls.getSimpleName()
     */
    public static String makeLogTag(Class cls) {
        // Uses only the simple name, so same-named classes in different packages share a tag.
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Use for debug messages.
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void LOGD(final String tag, String msg) {
    }

    /**
     * Use for debug messages.
     *
     * @param tag       log tag
     * @param msg       log message
     * @param throwable log throwable
     */
    public static void LOGD(final String tag, String msg, Throwable throwable) {
    }

    /**
     * Use for informative messages.
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void LOGI(final String tag, String msg) {
    }

    /**
     * Use for informative messages.
     *
     * @param tag       log tag
     * @param msg       log message
     * @param throwable log throwable
     */
    public static void LOGI(final String tag, String msg, Throwable throwable) {
    }

    /**
     * Use for warnings.
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void LOGW(final String tag, String msg) {
    }

    /**
     * Use for warnings.
     *
     * @param tag       log tag
     * @param msg       log message
     * @param throwable log throwable
     */
    public static void LOGW(final String tag, String msg, Throwable throwable) {
    }

    /**
     * Use for errors.
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void LOGE(final String tag, String msg) {
    }

    /**
     * Use for errors.
     *
     * @param tag       log tag
     * @param msg       log message
     * @param throwable log throwable
     */
    public static void LOGE(final String tag, String msg, Throwable throwable) {
    }

    /**
     * Use for verbose messages.
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void LOGV(final String tag, String msg) {
    }

    /**
     * Use for verbose messages.
     *
     * @param tag       log tag
     * @param msg       log message
     * @param throwable log throwable
     */
    public static void LOGV(final String tag, String msg, Throwable throwable) {
    }

}
