/*
 * create starts a builder with the prefix. appendAndLog adds the key to that same builder and logs
 * the whole text, so reusing one builder repeats the earlier keys.
 */
package app.util.text.outline;

import com.weldetix.ad.core.utils.AdLogger;

/**
 * 日志拼接："前缀" + key 后交给 AdLogger
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder create(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void appendAndLog(StringBuilder builder, String key, AdLogger logger) {
        logger.log(builder.append(key).toString());
    }
}
