/*
 * Pairs a text label with an integer value.
 */
package app.ui.list;

public class NamedValue {
    public String label;

    public int value;
}
