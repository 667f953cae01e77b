/*
 * Made by a_2.applyOptions around Glide's builder, so a module's a(context, builder) override
 * receives this object; a(level) returns the same object for chaining.
 */
package b.c.a;

import com.bumptech.glide.GlideBuilder;

/**
 * The GlideBuilder given to a module's applyOptions. a(level) is Glide's setLogLevel: Glide 3.7
 * takes its log level from android.util.Log.isLoggable("Glide", level) instead, so the value is
 * only kept here.
 */
public class f_2 {

    private final GlideBuilder builder;
    private int logLevel;

    public f_2(GlideBuilder builder) {
        this.builder = builder;
    }

    public f_2 a(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
