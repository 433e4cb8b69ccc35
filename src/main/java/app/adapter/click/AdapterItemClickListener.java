/*
 * Handles a click on a list row in one of two modes chosen by kind. In mode 0 it reveals the
 * effect row's cover and reports that row as selected with true. In any other mode it moves a text
 * adapter's single selection to the clicked row. target and owner swap roles between modes: mode 0
 * expects a holder then an adapter, and other modes expect an adapter then a holder.
 */
package app.adapter.click;

import android.view.View;

import com.cyvonor.led.adapter.EffectAdapter;
import com.cyvonor.led.adapter.TextAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterItemClickListener implements View.OnClickListener {
    // 0: shows an effect's cover; anything else: selects a text item
    public final int kind;
    public final Object target;
    public final Object owner;

    public AdapterItemClickListener(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Arguments of the wrong type for the mode throw ClassCastException, and nulls
                // fail the not-null checks below.
                EffectAdapter.ColorHolder colorHolder = (EffectAdapter.ColorHolder) target;
                EffectAdapter effectAdapter = (EffectAdapter) owner;
                Intrinsics.checkNotNullParameter(colorHolder, "$holder");
                Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
                colorHolder.coverView.setVisibility(View.VISIBLE);
                effectAdapter.listener.onEffectSelected(colorHolder.getAdapterPosition(), true);
                return;
            default:
                TextAdapter textAdapter = (TextAdapter) target;
                TextAdapter.ColorHolder holder = (TextAdapter.ColorHolder) owner;
                Intrinsics.checkNotNullParameter(textAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Clicking the row that is already selected does nothing, so there is no redraw
                // and no repeated callback.
                if (textAdapter.selectedPosition != holder.getAdapterPosition()) {
                    int previous = textAdapter.selectedPosition;
                    textAdapter.selectedPosition = holder.getAdapterPosition();
                    textAdapter.notifyItemChanged(textAdapter.selectedPosition);
                    // Both rows are redrawn so only one shows as selected. For example, moving
                    // from row 2 to row 5 refreshes 5 and then 2.
                    textAdapter.notifyItemChanged(previous);
                    textAdapter.listener.onTextClicked(textAdapter.selectedPosition);
                }
                return;
        }
    }
}
