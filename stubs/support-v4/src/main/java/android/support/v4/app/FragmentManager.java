// Stand-in for the Android support library's FragmentManager, written for this project: Glide 3 refers to
// the support library, which is not served here. The app uses AndroidX, so none is ever made.
package android.support.v4.app;

public class FragmentManager {
}
