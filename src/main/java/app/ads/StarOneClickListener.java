/*
 * Handles taps on both the first and the fifth star, chosen by mode. Mode 0 sets the shared rating
 * to 1 and leaves only the first image filled. Any other mode sets it to 5 and fills all five
 * images. RatingDialog passes 0 for the first star and 1 for the fifth.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.cyvonor.led.R;

import kotlin.jvm.internal.Ref;

/**
 * 星级评定一星/五星点击监听器：更新对话框 UI 状态。
 *
 */
public final class StarOneClickListener implements View.OnClickListener {

    public final Ref.IntRef starNumber;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    /**
     * Fixed at construction; it picks which branch onClick takes.
     */
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // The shared Ref.IntRef holder is what SubmitClickListener reads on submit. All five
                // images are repainted, so choosing one star clears any stars filled before.
                this.starNumber.element = 1;
                this.star1.setImageResource(R.drawable.star_fil);
                this.star2.setImageResource(R.drawable.star_nor);
                this.star3.setImageResource(R.drawable.star_nor);
                this.star4.setImageResource(R.drawable.star_nor);
                this.star5.setImageResource(R.drawable.star_nor);
                return;
            }
            // Any mode other than 0 lands here, so 5 is stored, and on submit the listener then
            // opens the app market.
            default: {
                this.starNumber.element = 5;
                this.star1.setImageResource(R.drawable.star_fil);
                this.star2.setImageResource(R.drawable.star_fil);
                this.star3.setImageResource(R.drawable.star_fil);
                this.star4.setImageResource(R.drawable.star_fil);
                // All five are filled, so the row looks complete whatever was chosen before.
                this.star5.setImageResource(R.drawable.star_fil);
                return;
            }
        }

    }

    public StarOneClickListener(Ref.IntRef starNumber, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int mode) {
        this.mode = mode;
        this.starNumber = starNumber;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }


}
