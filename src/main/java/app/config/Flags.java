/*
 * Shared boxed Boolean constants for disabled and enabled flag values.
 */
package app.config;

public final class Flags {
    public static final Boolean DISABLED = Boolean.valueOf(false);
    public static final Boolean ENABLED = Boolean.valueOf(true);
}
