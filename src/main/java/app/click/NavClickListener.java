/*
 * Dispatches a click by the type chosen at construction, and target must match it. Type 0 needs a
 * SettingActivity, which finishes with result code 100. Type 1 needs a TemplatesActivity, which
 * logs a click_setting event and opens SettingActivity. Any other type invokes target as a
 * Function1 with the clicked view. A target of the wrong class fails with ClassCastException at
 * click time.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvonor.led.SettingActivity;
import com.cyvonor.led.TemplatesActivity;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.functions.Function1;

public final class NavClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public NavClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            Activity activity = (SettingActivity) this.target;
            activity.setResult(100);
            activity.finish();
        } else if (i == 1) {
            Context context = (TemplatesActivity) this.target;
            MobclickAgent.onEvent(context, "click_setting");
            context.startActivity(new Intent(context, SettingActivity.class));
        } else {
            ((Function1) this.target).invoke(view);
        }
    }
}
