/*
 * AppPreferences stores the chosen mode by its ordinal, so reordering these constants changes how
 * saved choices are read.
 */
package app.layout;

public enum LayoutMode {
  LIST, GRID;
}
