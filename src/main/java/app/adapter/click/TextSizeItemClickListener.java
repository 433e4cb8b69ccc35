/*
 * Pairs with AdapterItemClickListener. In mode 0 it reports the effect row as deselected with
 * false. In any other mode it moves a size adapter's selection to the clicked row. As in that
 * listener, target and owner swap roles between modes.
 */
package app.adapter.click;

import android.view.View;

import com.cyvonor.led.adapter.EffectAdapter;
import com.cyvonor.led.adapter.TextSizeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TextSizeItemClickListener implements View.OnClickListener {
    // 0: hides an effect's cover; anything else: selects a text size
    public final int kind;
    public final Object target;
    public final Object owner;

    public TextSizeItemClickListener(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EffectAdapter.ColorHolder colorHolder = (EffectAdapter.ColorHolder) this.target;
                EffectAdapter effectAdapter = (EffectAdapter) this.owner;
                Intrinsics.checkNotNullParameter(colorHolder, "$holder");
                Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
                // The cover goes GONE, so it also stops taking layout space.
                // AdapterItemClickListener kind 0 shows it again.
                colorHolder.coverView.setVisibility(View.GONE);
                // getAdapterPosition is read at click time, so the reported index follows moves
                // made since the holder was bound.
                effectAdapter.listener.onEffectSelected(colorHolder.getAdapterPosition(), false);
                return;
            default:
                TextSizeAdapter textSizeAdapter = (TextSizeAdapter) this.target;
                TextSizeAdapter.ColorHolder holder = (TextSizeAdapter.ColorHolder) this.owner;
                Intrinsics.checkNotNullParameter(textSizeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The old index is saved before it is overwritten so its row can be redrawn as
                // unselected.
                int selectedIndex = textSizeAdapter.selectedIndex;
                textSizeAdapter.selectedIndex = holder.getAdapterPosition();
                textSizeAdapter.notifyItemChanged(textSizeAdapter.selectedIndex);
                textSizeAdapter.notifyItemChanged(selectedIndex);
                // There is no same-row check here, so clicking the selected size redraws that row
                // twice and calls onItemClick again.
                textSizeAdapter.listener.onItemClick(textSizeAdapter.selectedIndex);
                return;
        }
    }
}
