/*
 * Handles a tap on a lens-style thumbnail: it hides the style row, fills the frame row with one
 * ImageView per frame of the tapped set and shows that row. Tapping a frame sets its drawable as
 * the lens view's selected lens, and the first such pick changes the compare button image.
 */
package app.eyecolor.edit;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.tordarix.facebeauty.makeup.color.changer.R;

public class LensOptionClickListener implements View.OnClickListener
{
    public final EyeEditFragment callback;

    public  LensOptionClickListener(final EyeEditFragment fragment) {
        this.callback = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View view)
    {
        final int  setIndex;

        callback.optionScroll.setVisibility(View.GONE);

        // Clears frames left from an earlier style so only the tapped set's frames appear.
        if (callback.lensOptionsLayout.getChildCount() > 0) {
            callback.lensOptionsLayout.removeAllViews();
        }

        callback.lensLayout.setVisibility(View.VISIBLE);
        // The set index comes from the tag set in onCreateView; a view without an Integer tag
        // throws here.
        setIndex = (Integer) view.getTag();

        // One view per frame: a set with seven frames yields seven views, tagged 0 to 6.
        for (int i = 0; i < callback.lensSets[setIndex].length; ++i)
        {
            ImageView option = new ImageView(callback.getActivity());
            option.setBackgroundDrawable(callback.getResources().getDrawable(callback.lensSets[setIndex][i]));
            option.setTag(Integer.valueOf(i));
            callback.lensOptionsLayout.addView(option, callback.optionLayoutParams);

            option.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The frame index comes from the tag, and setIndex is
                    // captured when the listener is made.
                    int frameIndex = (Integer) v.getTag();

                    callback.lensView.setSelectedLens(callback.lensSets[setIndex][frameIndex]);

                    // Runs only once per fragment, because the flag is cleared after the first
                    // frame pick.
                    if (callback.isFirstSelection)
                    {
                        callback.compareButton.setImageResource(R.drawable.hideeye_unpress);
                        callback.isFirstSelection = false;
                    }
                }
            });
        }
    }
}
