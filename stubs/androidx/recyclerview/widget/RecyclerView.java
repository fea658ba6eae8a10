// Stand-in for the list view of androidx.recyclerview: its item animator.
package androidx.recyclerview.widget;

import recycler.ItemAnimatorBase;

public class RecyclerView {
    public ItemAnimatorBase O;
}
