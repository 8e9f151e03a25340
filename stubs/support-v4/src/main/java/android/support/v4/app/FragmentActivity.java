// Stand-in for the Android support library's FragmentActivity, written for this project: Glide 3
// asks whether a context is one, and the support library is not served here. The app's screens are
// AndroidX activities, so none is.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
