/*
 * Shares one click handler among three uses. On each click, target and extra are cast according to
 * type, so a mismatched pair throws ClassCastException. Each branch returns right after its work.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyvonor.led.adapter.ColorAdapter;
import com.cyvonor.led.adapter.TemplateAdapter;
import com.umeng.analytics.MobclickAgent;

// 点击监听器：type 为 0 时是 RewardDialog 取消按钮，1 时是颜色列表项，其余是模板列表项
public final class DialogClickListener implements View.OnClickListener {

        public final int type;
        public final Object target;
        public final Object extra;

        public DialogClickListener(int type, Object target, Object extra) {
            this.type = type;
            this.target = target;
            this.extra = extra;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 0: {
                    // Cancel only closes the dialog and logs click_reward_cancel; it makes no
                    // callback.
                    RewardDialog dialog = (RewardDialog) target;
                    Context context = (Context) extra;
                    dialog.dialog.dismiss();
                    MobclickAgent.onEvent(context, "click_reward_cancel");
                    return;
                }
                case 1: {
                    ColorAdapter adapter = (ColorAdapter) target;
                    ColorAdapter.ColorHolder holder = (ColorAdapter.ColorHolder) extra;
                    // The old position is saved before selectedPosition is overwritten, so both
                    // rows can be redrawn. For example, moving from row 2 to row 5 refreshes row 5
                    // and then row 2.
                    int previous = adapter.selectedPosition;
                    adapter.notifyItemChanged(adapter.selectedPosition = holder.getAdapterPosition());
                    adapter.notifyItemChanged(previous);
                    // The stored color string goes through Color.parseColor, which throws
                    // IllegalArgumentException on text it cannot parse.
                    adapter.listener.onColorSelected(Color.parseColor(adapter.colors[adapter.selectedPosition]));
                    return;
                }
                default: {
                    TemplateAdapter adapter = (TemplateAdapter) target;
                    TemplateAdapter.TemplateHolder holder = (TemplateAdapter.TemplateHolder) extra;
                    // Passes on the config of the marquee view in the clicked row.
                    adapter.listener.onTemplateClicked(holder.marqueeView.getConfig());
                    return;
                }
            }
        }
    }
