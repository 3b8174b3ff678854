// Stand-in for the app's dlib FaceLandmark holder (native dlib is not served): the landmark points
// of the last face read, a static list the callers clear and replace.
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class FaceLandmark {
    public static ArrayList<Point> mLandmarkPoints = new ArrayList<>();
}
