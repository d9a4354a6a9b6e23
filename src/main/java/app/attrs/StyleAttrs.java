/*
 * Holds one fixed array of integer attribute ids that callers read by index; the class adds no
 * other members.
 */
package app.attrs;

/** Attribute resource ids. */
public abstract class StyleAttrs {

  public static final int[] ids = {
    16842948,
    16842987,
    16842993,
    2130968962,
    2130968963,
    2130968964,
    2130968965,
    2130968966,
    2130969102,
    2130969367,
    2130969416,
    2130969427,
  };
}
