/*
 * Wraps the mine page's root view and looks up its MineGridView by R.id.grid once, when bind
 * creates the binding.
 */
package tv.lornerex.app.databinding;

import android.view.View;

import databinding.PlainViewBinding;
import mine.MineGridView;
import tv.lornerex.app.R;

/**
 * Binding of the mine page (layout fragment_mine).
 */
public final class FragmentMineBinding extends PlainViewBinding {
    public final MineGridView grid;

    private FragmentMineBinding(View root) {
        super(root);
        grid = root.findViewById(R.id.grid);
    }

    public static FragmentMineBinding bind(View root) {
        return new FragmentMineBinding(root);
    }
}
