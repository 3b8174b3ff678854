/*
 * Fragment that shows the eye-lens editing screen: a TordaRixView drawing lens overlays on the
 * host activity's source bitmap at the two stored eye points, a vertical opacity bar and a
 * scrolling row of lens styles. onCreateView wires each button to a listener class that takes this
 * fragment and reads or writes its public fields (lens view, eye coordinates, layouts, editMode),
 * so those fields are the shared state of the edit flow. Eye masks, coordinates, screen size and
 * the photo Uri survive recreation through the saved-instance bundle. The host must be
 * EYECOLOR_Edit, since its bitmap and result handling are used directly.
 */
package app.eyecolor.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Edit;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Sticker;
import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Text_Sticker;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.pm.others.VerticalSeekBar;

import qualavel.TordaRixView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EyeEditFragment extends Fragment {

    /**
     * Each lensFramesN array holds the drawables of one lens style. Element 0 also serves as the
     * style's thumbnail in the option row, so no array may be empty.
     */
    public int[] lensFrames1 = {
            R.drawable.eye1_00,
            R.drawable.eye1_01,
            R.drawable.eye1_02,
            R.drawable.eye1_03,
            R.drawable.eye1_04,
            R.drawable.eye1_05,
            R.drawable.eye1_06
    };

    public int[] lensFrames2 = {
            R.drawable.eye2_00,
            R.drawable.eye2_01,
            R.drawable.eye2_02,
            R.drawable.eye2_03,
            R.drawable.eye2_04,
            R.drawable.eye2_05,
            R.drawable.eye2_06
    };

    public int[] lensFrames3 = {
            R.drawable.eye3_00,
            R.drawable.eye3_01,
            R.drawable.eye3_02,
            R.drawable.eye3_03,
            R.drawable.eye3_04,
            R.drawable.eye3_05,
            R.drawable.eye3_06
    };

    public int[] lensFrames4 = {
            R.drawable.eye4_00,
            R.drawable.eye4_01,
            R.drawable.eye4_02,
            R.drawable.eye4_03,
            R.drawable.eye4_04,
            R.drawable.eye4_05,
            R.drawable.eye4_06
    };
    public int[] lensFrames5 = {
            R.drawable.eye5_00,
            R.drawable.eye5_01,
            R.drawable.eye5_02,
            R.drawable.eye5_03,
            R.drawable.eye5_04,
            R.drawable.eye5_05,
            R.drawable.eye5_06
    };
    /**
     * Sets differ in length: this one has six frames, lensFrames7 five, and lensFrames9 and
     * lensFrames11 four. LensOptionClickListener sizes its row from each array's own length.
     */
    public int[] lensFrames6 = {
            R.drawable.eye6_00,
            R.drawable.eye6_01,
            R.drawable.eye6_02,
            R.drawable.eye6_03,
            R.drawable.eye6_04,
            R.drawable.eye6_05,
    };
    public int[] lensFrames7 = {
            R.drawable.eye7_00,
            R.drawable.eye7_01,
            R.drawable.eye7_02,
            R.drawable.eye7_03,
            R.drawable.eye7_04,
    };
    public int[] lensFrames8 = {
            R.drawable.eye8_00,
            R.drawable.eye8_01,
            R.drawable.eye8_02,
            R.drawable.eye8_03,
            R.drawable.eye8_04,
            R.drawable.eye8_05
    };


    public int[] lensFrames9 = {

            R.drawable.eye9_00,
            R.drawable.eye9_01,
            R.drawable.eye9_02,
            R.drawable.eye9_03,

    };

    public int[] lensFrames10 = {

            R.drawable.eye10_00,
            R.drawable.eye10_01,
            R.drawable.eye10_02,
            R.drawable.eye10_03,
            R.drawable.eye10_04,
            R.drawable.eye10_05,
            R.drawable.eye10_06
    };

    public int[] lensFrames11 = {

            R.drawable.eye11_00,
            R.drawable.eye11_01,
            R.drawable.eye11_02,
            R.drawable.eye11_03,

    };


    public int[] lensFrames12 = {

            R.drawable.eye12_00,
            R.drawable.eye12_01,
            R.drawable.eye12_02,
            R.drawable.eye12_03,
            R.drawable.eye12_04,
            R.drawable.eye12_05,
            R.drawable.eye12_06

    };

    public int[] lensFrames13 = {

            R.drawable.eye13_00,
            R.drawable.eye13_01,
            R.drawable.eye13_02,
            R.drawable.eye13_03,
            R.drawable.eye13_04,
            R.drawable.eye13_05,
            R.drawable.eye13_06

    };


    public int[] lensFrames14 = {

            R.drawable.eye14_00,
            R.drawable.eye14_01,
            R.drawable.eye14_02,
            R.drawable.eye14_03,
            R.drawable.eye14_04,
            R.drawable.eye14_05,
            R.drawable.eye14_06

    };


    /**
     * The position of a set here is the tag its thumbnail gets, and LensOptionClickListener
     * indexes this array with that tag, so reordering rows changes which frames a thumbnail opens.
     * Field initialisers run in order, so the frame arrays above are already filled when this
     * array is built.
     */
    public int[][] lensSets = {
            lensFrames1,
            lensFrames2,
            lensFrames3,
            lensFrames4,
            lensFrames5,
            lensFrames6,
            lensFrames7,
            lensFrames8,
            lensFrames9,
            lensFrames10,
            lensFrames11,
            lensFrames12,
            lensFrames13,
            lensFrames14
    };

    /**
     * One params instance is shared by every option view added here and in
     * LensOptionClickListener.
     */
    public LinearLayout.LayoutParams optionLayoutParams;
    /**
     * True until the first lens frame is picked; LensOptionClickListener then swaps the compare
     * button image once and clears it.
     */
    public boolean isFirstSelection = true;

    /**
     * Static fields belong to the class, so every instance sees the same values and they outlive a
     * recreated fragment within the process.
     */
    public static boolean isFromCamera = false;
    public static File tempFile;

    public HorizontalScrollView optionScroll;
    public Context context;
    public VerticalSeekBar opacitySeekBar;
    public TordaRixView lensView;
    /**
     * May be null before eyes are found. They are handed to the lens view as they stand and saved
     * as Parcelables.
     */
    public Bitmap leftEyeMask, rightEyeMask;
    /**
     * Eye centres in the coordinates the lens views use; AdjustEyesClickListener also derives the
     * eye distance from the two x values.
     */
    public float rightEyeX, rightEyeY, leftEyeX, leftEyeY;
    public EyeMaskListener eyeMaskListener;

    /** Told of each eye mask the editor hands over; nothing sets one. */
    public interface EyeMaskListener {
        void onLeftEyeChanged(Bitmap mask, float x, float y);

        void onRightEyeChanged(Bitmap mask, float x, float y);
    }
    public RelativeLayout lensLayout;
    public RelativeLayout editView;
    public View rootView;
    public ImageView backButton;
    public LinearLayout compareLayout;
    /**
     * 1 at start; AdjustEyesClickListener sets 2 when eye adjustment opens.
     */
    public int editMode = 1;
    /**
     * Only selectedTab is initialised to 2; optionIndex and the screen sizes start at 0 until set.
     */
    public int optionIndex, screenWidth, screenHeight, selectedTab = 2;
    public LinearLayout lensOptionsLayout, lensOptionsList, lensLinear;
    public ImageView modeButton;
    public ImageView cameraButton, galleryButton;
    public ImageView compareButton, adjustEyesButton;
    public ImageView doneButton, deleteButton;
    public Uri photoUri;
    public SharedPreferences preferences;

    /**
     * The system makes the fragment again through this one (after a configuration change or
     * process death): onAttach takes the host as the context, onCreate what onSaveInstanceState kept.
     */
    public EyeEditFragment() {
        // Wrap-content params with 2 px side margins and 4 px top and bottom margins, built in the
        // no-arg constructor so both constructors get them.
        optionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionLayoutParams.setMargins(2, 4, 2, 4);
    }

    /**
     * Usual entry point. The context must be an EYECOLOR_Edit, since it is cast to read the
     * "setting" preferences, and the screen sizes later size the lens view and the opacity bar.
     */
    public EyeEditFragment(Context context, int screenWidth, int screenHeight) {
        this();
        this.context = context;
        preferences = ((EYECOLOR_Edit) context).getSharedPreferences("setting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = ((EYECOLOR_Edit) context).getSharedPreferences("setting", Activity.MODE_PRIVATE).edit();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only fills gaps: a context given to the constructor is kept, and the host becomes the
        // context only for a system-made instance.
        if (context == null) {
            context = activity;
            preferences = activity.getSharedPreferences("setting", Activity.MODE_PRIVATE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation, so the fields keep what the constructor set.
        if (savedInstanceState != null) {
            screenWidth = savedInstanceState.getInt("screenWidth");
            screenHeight = savedInstanceState.getInt("screenHeight");
            leftEyeMask = savedInstanceState.getParcelable("leftEyeMask");
            rightEyeMask = savedInstanceState.getParcelable("rightEyeMask");
            // Read back in the order written in onSaveInstanceState: left x, left y, right x,
            // right y.
            float[] eyes = savedInstanceState.getFloatArray("eyes");
            leftEyeX = eyes[0];
            leftEyeY = eyes[1];
            rightEyeX = eyes[2];
            rightEyeY = eyes[3];
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenWidth", screenWidth);
        outState.putInt("screenHeight", screenHeight);
        outState.putParcelable("leftEyeMask", leftEyeMask);
        outState.putParcelable("rightEyeMask", rightEyeMask);
        // Packed as one float array of four; onCreate unpacks it by index, so the order here and
        // there must match.
        outState.putFloatArray("eyes", new float[]{leftEyeX, leftEyeY, rightEyeX, rightEyeY});
        outState.putParcelable("photoUri", photoUri);
    }


    /**
     * All results go to the host activity (756 and 657 are started through it).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((EYECOLOR_Edit) context).loadImageResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.eyecolor_edit_fragment, container, false);
        setHasOptionsMenu(true);

        ArrayList<Integer> tempLensIds = new ArrayList<Integer>();
        lensLinear =  rootView.findViewById(R.id.eye_lenc_linear);
        doneButton = (ImageView) rootView.findViewById(R.id.img_done);
        deleteButton = (ImageView) rootView.findViewById(R.id.img_delete);
        opacitySeekBar = (VerticalSeekBar) rootView.findViewById(R.id.opacity_bar);
        editView =  rootView.findViewById(R.id.edit_view);
        adjustEyesButton = (ImageView) rootView.findViewById(R.id.adjust_eyes);
        modeButton = (ImageView) rootView.findViewById(R.id.mode);
        cameraButton = (ImageView) rootView.findViewById(R.id.camera);
        galleryButton = (ImageView) rootView.findViewById(R.id.gallery);
        compareButton = (ImageView) rootView.findViewById(R.id.compare);
        compareLayout =  rootView.findViewById(R.id.compare_linear);
        lensOptionsLayout = (LinearLayout) rootView.findViewById(R.id.eyes_lenc);
        lensOptionsList =  rootView.findViewById(R.id.eyes_lenc_option);
        lensLayout =  rootView.findViewById(R.id.rel_eye_lenc);
        optionScroll =  rootView.findViewById(R.id.horizontal_eye_option);
        backButton =  rootView.findViewById(R.id.back);
        // Static, so this path is replaced each time a view is created; it sits at the root of
        // external storage.
        tempFile = new File(Environment.getExternalStorageDirectory(), "/temp_eye_color.jpg");
        // The opacity bar is 40% of screen height: 2000 px gives 800 px.
        opacitySeekBar.getLayoutParams().height = (int) (screenHeight * 0.4f);
        opacitySeekBar.setThumbOffset(-1);
        // The lens view is 80% of screen height (2000 px gives 1600 px) and draws on the host
        // activity's sourceBitmap.
        lensView = new TordaRixView(context, screenWidth, (int) (screenHeight * 0.8f), ((EYECOLOR_Edit) getActivity()).sourceBitmap);
        // Starts at the bar's current progress so the view and the bar agree before any drag.
        lensView.setOpacity(opacitySeekBar.getProgress());
        lensView.setPrimaryImage(leftEyeMask, leftEyeX, leftEyeY);
        lensView.setSecondaryImage(rightEyeMask, rightEyeX, rightEyeY);
        // Clears only when more than one child is present; a single child stays and the lens view
        // is added beside it.
        if (editView.getChildCount() > 1) {
            editView.removeAllViews();
        }
        editView.addView(lensView);
        // Hidden until a style is tapped; LensOptionClickListener then shows it with that style's
        // frames.
        lensLayout.setVisibility(View.GONE);
        // each created view has a new, empty options layout, so every set is added from the first
        for (optionIndex = 0; optionIndex < lensSets.length; optionIndex++) {
            ImageView lensOption = new ImageView(getActivity());
            // Frame 0 of each set is its thumbnail.
            lensOption.setBackgroundDrawable(getResources().getDrawable(lensSets[optionIndex][0]));
            // The tag is the set index LensOptionClickListener reads back. optionIndex is a field,
            // so after the loop it equals lensSets.length, 14.
            lensOption.setTag(new Integer(optionIndex));
            lensOptionsList.addView(lensOption, optionLayoutParams);
            lensOption.setOnClickListener(new LensOptionClickListener(this));
        }
        adjustEyesButton.setOnClickListener(new AdjustEyesClickListener(this));
        modeButton.setOnClickListener(new EyeModeClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        compareButton.setOnClickListener(new HideEyeClickListener(this));

        // The regex "\\!" splits the stored uri_path at each literal '!' character; a missing key
        // reads as the empty default.
        String temp = preferences.getString("uri_path", "");
        String delimiters = "\\!";
        String[] tokens = temp.split(delimiters);


        backButton.setOnClickListener(new BackClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // The done button starts the text-sticker screen with the lens view's composite.
        doneButton.setOnClickListener(new AddTextClickListener(this));
        rootView.findViewById(R.id.img_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EYECOLOR_Sticker.class);
                // Started through the activity: its onActivityResult gets code 756 and takes the
                // pick on to the composer.
                getActivity().startActivityForResult(intent, 756);
            }
        });
        rootView.findViewById(R.id.img_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EYECOLOR_Text_Sticker.class);
                // Started through the activity, like the sticker pick, with code 657.
                getActivity().startActivityForResult(intent, 657);
            }
        });

        return rootView;
    }

}
