/*
 * Holds one boxed Boolean switch, enabled, fixed at false.
 */
package app.res;

@SuppressWarnings("WeakerAccess")
public final class FeatureFlags {

    public static final Boolean enabled = false;
}
