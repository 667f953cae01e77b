/*
 * Wraps the Glide instance that a_2.registerComponents passes in, so a module's a(context, glide,
 * registry) override receives this object.
 */
package b.c.a;

import com.bumptech.glide.Glide;

/**
 * The component registry given to a module's registerComponents (in Glide 3.7 the Glide
 * instance registers model loaders itself).
 */
public class k_2 {

    private final Glide glide;

    public k_2(Glide glide) {
        this.glide = glide;
    }
}
