/*
 * Serves two unrelated click roles chosen by kind, casting target and owner to different types in
 * each. Kind 0 closes the rating dialog after recording a zero rating. Any other kind moves an
 * image adapter's selection to the clicked row and reports that image's name without its
 * extension.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonor.led.adapter.ImageAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用点击监听器：kind 为 0 时是星级评定对话框的关闭按钮（记录评分、关闭对话框），
 * 否则是图片列表项的选中处理。
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects target to be a Context and owner the RatingDialog; any other
                // types fail the cast.
                Context context = (Context) this.target;
                RatingDialog dialog = (RatingDialog) this.owner;
                RatingPrefs.recordRating(context, 0);
                dialog.dialog.dismiss();
                MobclickAgent.onEvent(context, "star_dialog_close");
                return;
            }
            default: {
                ImageAdapter adapter = (ImageAdapter) this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.owner;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = holder.getAdapterPosition();
                // Both the new and the previous rows are refreshed, so the old highlight clears
                // and the new one appears.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.notifyItemChanged(previous);
                // For a name like glow.png the listener receives glow; the name must contain a
                // dot, since substring throws when lastIndexOf returns -1.
                adapter.listener.onImageClicked(
                    adapter.images.get(adapter.selectedPosition)
                        .substring(0, adapter.images.get(adapter.selectedPosition).lastIndexOf('.'))
                );
                return;
            }
        }
    }

    public SwitchClickListener(int kind, Object target, Object owner) {
        this.target = target;
        this.owner = owner;
        this.kind = kind;
    }
}
