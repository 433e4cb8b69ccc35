/*
 * Builds a five-star rating dialog whose buttons and star images share one mutable star count. The
 * star listeners write that count and repaint the row; the submit listener reads it. Both submit
 * and back record a result and dismiss the dialog. The dialog is only built here, so callers must
 * show it themselves.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvonor.led.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Ref;

/**
 * 星级评定对话框：星级选择、提交/关闭功能。
 * 用户点击提交时跳转应用市场（5 星）或提示感谢（其他星级）。
 */
public final class RatingDialog {

    @NotNull
    public AlertDialog dialog;

    /**
     * 构造星级评定对话框。
     * @param context 上下文
     */
    public RatingDialog(@NotNull final Context context) {
        // Starts at 0, which the submit listener treats as no rating chosen yet.
        Ref.IntRef starNumber = new Ref.IntRef();
        View view = LayoutInflater.from(context).inflate(R.layout.star_alert_dialog_layout, null, false);

        // 返回按钮：记录评分，关闭对话框
        TextView btnBack = view.findViewById(R.id.btn_back);
        // Kind 0 makes the shared listener record a zero rating and then dismiss this dialog.
        btnBack.setOnClickListener(new SwitchClickListener(0, context, this));

        // 提交按钮：根据评分跳转应用市场或提示感谢
        TextView btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new SubmitClickListener(starNumber, context, this));

        // 获取星级控件，绑定点击监听器
        ImageView star1 = view.findViewById(R.id.rating_one);
        ImageView star2 = view.findViewById(R.id.rating_two);
        ImageView star3 = view.findViewById(R.id.rating_three);
        ImageView star4 = view.findViewById(R.id.rating_four);
        ImageView star5 = view.findViewById(R.id.rating_five);

        // Mode 0 selects one star; the same class with mode 1 handles the fifth star.
        star1.setOnClickListener(new StarOneClickListener(starNumber, star1, star2, star3, star4, star5, 0));
        star2.setOnClickListener(new StarTwoClickListener(starNumber, star1, star2, star3, star4, star5));
        star3.setOnClickListener(new StarThreeClickListener(starNumber, star1, star2, star3, star4, star5));
        star4.setOnClickListener(new StarFourClickListener(starNumber, star1, star2, star3, star4, star5));
        star5.setOnClickListener(new StarOneClickListener(starNumber, star1, star2, star3, star4, star5, 1));

        this.dialog = new AlertDialog.Builder(context).setView(view).create();
        // With both cancel paths turned off, only the back and submit buttons can close the
        // dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }
}
