/*
 * A single-method callback that reports the int position of a selected item.
 */
package app.util;

public interface IntCallback {
    void onItemSelected(int position);
}
