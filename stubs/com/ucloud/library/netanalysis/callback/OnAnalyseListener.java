// Stand-in for UCloud net analysis (a network probing service, not served): its result listener.
package com.ucloud.library.netanalysis.callback;

public interface OnAnalyseListener {
    void onAnalysed(String report);
}
