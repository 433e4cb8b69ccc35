/*
 * Builds the prompt shown before a reward video. Cancel goes to DialogClickListener type 0, which
 * dismisses and logs. OK goes to ConfirmClickListener, which dismisses, calls the
 * TemplatesAdRunner and logs.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvonor.led.R;
import com.cyvonor.led.TemplatesActivity;

import org.jetbrains.annotations.NotNull;

import app.click.TemplatesAdRunner;

public final class RewardDialog {
    @NotNull
    public AlertDialog dialog;

    public RewardDialog(@NotNull TemplatesActivity context, @NotNull TemplatesAdRunner onConfirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.remove_logo_dialog, null, false);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new DialogClickListener(0, this, context));


        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new ConfirmClickListener(this, onConfirm, context));


        // Back presses and outside taps are disabled, so only its two buttons close the dialog.
        this.dialog = new AlertDialog.Builder(context).setView(view).create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }
}
