/*
 * Plain settings holder; enabled starts false, so a new config writes nothing until it is set.
 */
package support.log.core.base;

/**
 * Settings of the Logger: whether it writes, under which tag and at which priority.
 */
public class LogConfig {
    public LogLevel level = LogLevel.DEBUG;
    public String tag = "cgb";
    public boolean enabled;
}
