// Stand-in for the Gtv3 channel SDK (not served): a plain callback.
package taiyou.inf;

public interface Executable {
    void execute();
}
