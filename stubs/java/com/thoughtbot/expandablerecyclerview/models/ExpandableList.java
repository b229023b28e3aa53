// Stand-in for expandable-recycler-view's ExpandableList (com.thoughtbot): the groups, which of
// them are open, and the flat rows that shows.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expandedGroupIndexes[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    /** {group index, child index or -1 for the group row} of a flat row. */
    public int[] getUnflattenedPosition(int flatPos) {
        int row = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (row == 0) {
                return new int[]{i, -1};
            }
            row--;
            int children = expandedGroupIndexes[i] ? groups.get(i).getItemCount() : 0;
            if (row < children) {
                return new int[]{i, row};
            }
            row -= children;
        }
        throw new IndexOutOfBoundsException("row " + flatPos);
    }
}
