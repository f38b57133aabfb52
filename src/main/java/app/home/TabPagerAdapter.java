/*
 * Supplies three fragment pages to a pager and queues their attach, detach and add steps in one
 * pending BackStackRecord that b() commits and then clears. e() reuses a fragment found under the
 * tag "android:switcher:" plus container id and position, or else creates HomeFragment,
 * WidgetPageFragment or MusicPlayerFragment for positions 0, 1 and 2. i() tracks the primary
 * fragment, and a() drops that mark when the primary fragment is detached. a() and e() start the
 * shared transaction lazily, so all their calls between two b() calls land in one commit.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q0_2;

public final class TabPagerAdapter extends t1.a_2 {
        public final FragmentManager fragmentManager;
        /**
         * Pending transaction shared by a() and e(); it is null until one of them needs it and
         * null again after b().
         */
        public BackStackRecord currentTransaction = null;
        /**
         * The fragment last passed to i(), the only one given K(true); it is cleared when
         * detached.
         */
        public Fragment currentPrimaryItem = null;
        /**
         * Set only while b() commits, so a nested b() during the commit skips a second commit but
         * still clears currentTransaction.
         */
        public boolean committing;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public final void a(ViewGroup container, Object object) {
            Fragment fragment = (Fragment) object;
            if (currentTransaction == null) {
                currentTransaction = new BackStackRecord(fragmentManager);
            }
            BackStackRecord transaction = currentTransaction;
            FragmentManager owner = fragment.w;
            // A fragment owned by another manager is rejected, while a fragment with a null owner
            // passes.
            if (owner != null && owner != transaction.p) {
                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                        + fragment.toString() + " is already attached to a FragmentManager.");
            }
            // op 6: detach
            transaction.b(new q0_2(6, fragment));
            if (fragment.equals(currentPrimaryItem)) {
                currentPrimaryItem = null;
            }
        }

        @Override
        public final void b() {
            BackStackRecord transaction = currentTransaction;
            if (transaction != null) {
                if (!committing) {
                    try {
                        committing = true;
                        // A transaction whose g flag is already set is refused, and the finally
                        // block still resets committing.
                        if (transaction.g) {
                            throw new IllegalStateException("This transaction is already being added to the back stack");
                        }
                        transaction.p.y(transaction, true);
                    } finally {
                        committing = false;
                    }
                }
                // Cleared even when the commit was skipped, so the next a() or e() starts a fresh
                // transaction.
                currentTransaction = null;
            }
        }

        @Override
        public final int c() {
            // Fixed page count, matching the three positions e() builds fragments for.
            return 3;
        }

        @Override
        public final Object e(ViewGroup container, int position) {
            if (currentTransaction == null) {
                currentTransaction = new BackStackRecord(fragmentManager);
            }
            // For container id 5 and position 2 the tag is "android:switcher:5:2", so a later e()
            // for the same slot finds this fragment again.
            long itemId = position;
            final String TAG = "android:switcher:";

            String tag = TAG + container.getId() + ":" + itemId;
            Fragment fragment = fragmentManager.B(tag);
            if (fragment != null) {
                // op 7: attach
                currentTransaction.b(new q0_2(7, fragment));
            } else {
                switch (position) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = new WidgetPageFragment();
                        break;
                    case 2:
                        fragment = new MusicPlayerFragment();
                        break;
                    // Positions outside 0 to 2 fall back to a new HomeFragment.
                    default:
                        fragment = new HomeFragment();
                }
                tag = TAG + container.getId() + ":" + itemId;
                // The new fragment is added under the same tag that e() looks it up by.
                currentTransaction.e(container.getId(), fragment, tag, 1);
            }
            // Any fragment other than the primary leaves e() with G false and K(false), so only
            // i() raises it.
            if (fragment != currentPrimaryItem) {
                if (fragment.G) {
                    fragment.G = false;
                }
                fragment.K(false);
            }
            return fragment;
        }

        @Override
        public final boolean f(View view, Object object) {
            // A page view belongs to the fragment whose J field is that same view.
            return ((Fragment) object).J == view;
        }

        @Override
        public final void g() {
        }

        @Override
        public final void h() {
        }

        @Override
        public final void i(Object object) {
            Fragment fragment = (Fragment) object;
            Fragment previous = currentPrimaryItem;
            // Passing the current primary again changes nothing; otherwise the old primary is
            // lowered with K(false) before the new one gets K(true).
            if (fragment != previous) {
                if (previous != null) {
                    if (previous.G) {
                        previous.G = false;
                    }
                    previous.K(false);
                }

                if (!fragment.G) {
                    fragment.G = true;
                }
                fragment.K(true);
                currentPrimaryItem = fragment;
            }
        }

        @Override
        public final void k(ViewGroup container) {
            // -1 is View.NO_ID; the tags embed the container id, so the pager needs a real id.
            if (container.getId() == -1) {
                throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
            }
        }
    }
