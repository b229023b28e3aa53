package common.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers of the subtitle lists.
 */
public class ViewHelper {
    /** Inflates layout from the context of from into root, attached or not. */
    public static View inflate(ViewGroup from, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(from.getContext()).inflate(layout, root, attach);
    }
}
