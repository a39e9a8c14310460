/*
 * Holds a single int resource id constant, home_menu.
 */
package app.res;

public final class MenuIds {

  public static final int home_menu = 2131558400;
}
