/*
 * Two int resource ids for language lists, one apart in value.
 */
package app.res;

public final class LanguageIds {

    public static final int supported_language_codes = 2130837504;
    public static final int supported_languages = 2130837505;
}
