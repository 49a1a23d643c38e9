/*
 * Pager adapter backed by a list of fragments added in order, where each page position maps to the
 * list index of the same number.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/** 多个 fragment 的滑动适配器 */
public final class FragmentListAdapter extends FragmentPagerAdapter {

  public ArrayList<Fragment> fragments = new ArrayList();

  public final void addFragment(@NotNull Fragment fragment) {
    if (fragment == null) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      throw null;
    }

    // Duplicates are not checked.
    this.fragments.add(fragment);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  @NotNull
  public Fragment getItem(int position) {
    // A position outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.get.
    Object item = this.fragments.get(position);
    Intrinsics.checkExpressionValueIsNotNull(item, "mFragmentList[position]");
    return (Fragment)item;
  }


  public FragmentListAdapter(@NotNull FragmentManager fm) {
    // With this behavior, only the current page's fragment reaches RESUMED; the others stop at
    // STARTED.
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }
}
