// Stand-in for the support library's v13 ActivityCompat, which is not served: it is the v4 class
// under another name, and inherits its static members.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
