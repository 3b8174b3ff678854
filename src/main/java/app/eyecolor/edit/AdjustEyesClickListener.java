/*
 * Switches the editor into eye-adjust mode (editMode 2) and shows the host activity's eyes frame
 * in place of the fragments frame. When either eye layout is still empty, it builds a QualaVelView
 * for each eye from the activity's source bitmap, centred on the eye points the fragment holds,
 * and puts each into its layout. When both layouts already have children, the existing views are
 * kept untouched.
 */
package app.eyecolor.edit;

import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Edit;

import qualavel.QualaVelView;

public class AdjustEyesClickListener implements View.OnClickListener
{
    public final EyeEditFragment callback;

    public AdjustEyesClickListener(final EyeEditFragment fragment) {
        this.callback = fragment;
    }

    @Override
    public void onClick(View v) {
        callback.editMode = 2;

        // The fragment's context is cast to the edit activity; a context of any other type throws
        // ClassCastException.
        EYECOLOR_Edit activity = (EYECOLOR_Edit) callback.context;

        activity.eyesViewFrame.setVisibility(View.VISIBLE);
        activity.fragmentsFrame.setVisibility(View.GONE);

        // Rebuilds both views if either layout is empty, so a half-built state with one eye view
        // only is replaced as a pair.
        if ((activity.leftEyeLayout.getChildCount() < 1) || (activity.rightEyeLayout.getChildCount() < 1)) {
            activity.faceDetectionFrame.setVisibility(View.GONE);
            activity.eyesViewFrame.setVisibility(View.VISIBLE);

            // Each eye view is half of 80% of the display height: 2000 px gives 800 px.
            activity.leftEyeView = new QualaVelView(activity, activity.displayWidth, (int)(activity.displayHeight * 0.8f * 0.5f), activity.sourceBitmap);

            activity.leftEyeView.setCx(callback.leftEyeX);
            activity.leftEyeView.setCy(callback.leftEyeY);
            // Both views get the same distance, right x minus left x: 520 and 200 give 320. It is
            // negative if the right point lies left of the left one.
            activity.leftEyeView.setEyeDistance(callback.rightEyeX - callback.leftEyeX);
            activity.leftEyeView.computeEyeLayout();

            // Clears a leftover child when only the other layout was empty, so the layout holds
            // just the new view.
            if (activity.leftEyeLayout.getChildCount() > 0) {
                activity.leftEyeLayout.removeAllViews();
            }

            activity.leftEyeLayout.addView(activity.leftEyeView);

            activity.rightEyeView = new QualaVelView(activity, activity.displayWidth, (int)(activity.displayHeight * 0.8f * 0.5f), activity.sourceBitmap);

            activity.rightEyeView.setCx(callback.rightEyeX);
            activity.rightEyeView.setCy(callback.rightEyeY);
            activity.rightEyeView.setEyeDistance(callback.rightEyeX - callback.leftEyeX);
            activity.rightEyeView.computeEyeLayout();

            if (activity.rightEyeLayout.getChildCount() > 0) {
                activity.rightEyeLayout.removeAllViews();
            }

            activity.rightEyeLayout.addView(activity.rightEyeView);
        }
    }
}
