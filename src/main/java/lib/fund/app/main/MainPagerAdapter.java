/*
 * Pager adapter that reads its pages straight from the activity's mFragments list, so the count
 * and order of pages follow that list. As a FragmentStatePagerAdapter, it may destroy pages that
 * are out of view and keep only their saved state.
 */
package lib.fund.app.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galrirex.fund.main.CgbMainActivity;

/**
 * The main page's tabs: the fragments of CgbMainActivity.mFragments, in order.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public final CgbMainActivity activity;

    public MainPagerAdapter(CgbMainActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return activity.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.mFragments.size();
    }
}
