package app.subtitle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * fragments and titles are parallel lists. titles needs an entry for each fragment, or f throws
 * IndexOutOfBoundsException.
 */
public class TabPagerAdapter extends b.n.a.p {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(b.n.a.i_2 fm) {
        super(fm);
    }

    @Override
    public int d() {
        return fragments.size();
    }

    @Override
    public CharSequence f(int position) {
        return titles.get(position);
    }
}
