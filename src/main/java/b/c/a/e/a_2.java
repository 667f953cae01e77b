/*
 * Adapts the newer module callbacks onto Glide's GlideModule interface: Glide calls applyOptions
 * and registerComponents, which wrap the builder in f_2 and the Glide instance in e_2 and k_2 and
 * pass them to the overridable a methods, whose defaults do nothing.
 */
package b.c.a.e;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import b.c.a.e_2;
import b.c.a.f_2;
import b.c.a.k_2;

/**
 * Base of the app's Glide module (Glide's AppGlideModule: a(context, glide, registry) =
 * registerComponents, a(context, builder) = applyOptions, a() = isManifestParsingEnabled), as a
 * Glide 3.7 GlideModule.
 */
public abstract class a_2 implements GlideModule {

    public void a(Context context, e_2 glide, k_2 registry) {
    }

    public void a(Context context, f_2 builder) {
    }

    public boolean a() {
        return true;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        a(context, new f_2(builder));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        a(context, new e_2(glide), new k_2(glide));
    }
}
