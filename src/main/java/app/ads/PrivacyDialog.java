/*
 * Builds the privacy consent dialog for SplashActivity: a layout with deny and OK buttons, plus a
 * message whose policy title is a link handled by PrivacySpan. Both button listeners receive the
 * same PrivacyCallback. Back presses and outside taps are ignored, so those two buttons are the
 * user's only input. Callers show it through the public dialog field.
 */
package app.ads;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvonor.led.R;
import com.cyvonor.led.ad.SplashActivity;

import org.jetbrains.annotations.NotNull;

import app.click.NavClickListener;
import app.click.TypedClickListener;

public final class PrivacyDialog {
    @NotNull
    public final AlertDialog dialog;

    public PrivacyDialog(@NotNull SplashActivity context, @NotNull SplashActivity activity, @NotNull PrivacyCallback onConfirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_dialog, null, false);

        // Each view is null-checked, so a layout missing one of these ids still builds the dialog,
        // only without that control.
        TextView tvDeny = view.findViewById(R.id.tv_deny);
        if (tvDeny != null) {
            tvDeny.setOnClickListener(new NavClickListener(2, onConfirm));
        }
        TextView tvOk = view.findViewById(R.id.ok);
        if (tvOk != null) {
            tvOk.setOnClickListener(new TypedClickListener(2, onConfirm));
        }

        TextView textView = view.findViewById(R.id.content);

        SpannableString spannableString = new SpannableString("我们依据最新的法律，为了更好的为您提供服务，请仔细阅读我们的《隐私政策》，未经您同意，我们不会从第三方处获取、共享或向其提供您的信息\n本应用在使用过程中需要您的设备信息等基础信息,详细内容请查看隐私政策。\n\n点击同意即表示您已阅读完毕并接受我们的服务。");
        // Span [31, 35) covers the four characters inside 《》. The span is exclusive at both ends,
        // so text typed at either edge is not linked.
        spannableString.setSpan(new PrivacySpan(activity), 31, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (textView != null) {
            textView.setText(spannableString);
        }
        if (textView != null) {
            // LinkMovementMethod is needed for taps on the span to reach PrivacySpan.onClick. With
            // setText alone, the link is styled but not clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The inflated view is the whole dialog content; no title or builder buttons are added.
        this.dialog = new AlertDialog.Builder(context).setView(view).create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }
}
