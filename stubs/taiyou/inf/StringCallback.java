// Stand-in for the Gtv3 channel SDK (not served): a callback with a string.
package taiyou.inf;

public interface StringCallback {
    void onCall(String value);
}
