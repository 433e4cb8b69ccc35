/*
 * Handles a tap on the third star: it sets the shared rating to 3 and repaints the row so that
 * three images are filled and two are empty.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.cyvonor.led.R;

import kotlin.jvm.internal.Ref;

/**
 * 星级评定三星点击监听器：更新对话框 UI 状态。
 *
 */
public final class StarThreeClickListener implements View.OnClickListener {

    public final Ref.IntRef starNumber;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    @Override
    public final void onClick(View v) {
        // The submit listener reads this same holder, so the last star tapped is the one
        // submitted.
        this.starNumber.element = 3;
        this.star1.setImageResource(R.drawable.star_fil);
        this.star2.setImageResource(R.drawable.star_fil);
        this.star3.setImageResource(R.drawable.star_fil);
        // Stars four and five are reset so that a lower choice after a higher one shows correctly.
        this.star4.setImageResource(R.drawable.star_nor);
        this.star5.setImageResource(R.drawable.star_nor);
    }

    public StarThreeClickListener(Ref.IntRef starNumber, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.starNumber = starNumber;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }
}
