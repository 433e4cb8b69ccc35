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
    public final int mode;

    @Override
    public final void onClick(View v) {
        // One class serves both ends of the row. Mode 0 selects one star and any other mode
        // selects all five; RatingDialog passes 0 for star1 and 1 for star5.
        switch (this.mode) {
            case 0: {
                Ref.IntRef number = this.starNumber;
                ImageView one = this.star1;
                ImageView two = this.star2;
                ImageView three = this.star3;
                ImageView four = this.star4;
                ImageView five = this.star5;
                // The shared Ref.IntRef holder is what SubmitClickListener reads on submit. All five
                // images are repainted, so choosing one star clears any stars filled before.
                number.element = 1;
                one.setImageResource(R.drawable.star_fil);
                two.setImageResource(R.drawable.star_nor);
                three.setImageResource(R.drawable.star_nor);
                four.setImageResource(R.drawable.star_nor);
                five.setImageResource(R.drawable.star_nor);
                return;
            }
            default: {
                Ref.IntRef number = this.starNumber;
                ImageView one = this.star1;
                ImageView two = this.star2;
                ImageView three = this.star3;
                ImageView four = this.star4;
                ImageView five = this.star5;
                // Five is the only value that makes SubmitClickListener open the market.
                number.element = 5;
                one.setImageResource(R.drawable.star_fil);
                two.setImageResource(R.drawable.star_fil);
                three.setImageResource(R.drawable.star_fil);
                four.setImageResource(R.drawable.star_fil);
                five.setImageResource(R.drawable.star_fil);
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
