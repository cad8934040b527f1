package ihl.riddle;

import android.app.Application;

/**
 * The application object. It holds the click and ad counters that MainActivity's checkAd() and
 * addClick() use, so they live as long as the app and carry across activity restarts.
 */
public class Variables extends Application {
    private int globalVarValue = 0;
    private int adShown = 1;
    private final int adInterval = 5;

    public int getGlobalVarValue() {
        return globalVarValue;
    }

    public void setGlobalVarValue(int globalVarValue) {
        this.globalVarValue = globalVarValue;
    }

    public int getAdShown() {
        return adShown;
    }

    public void setAdShown(int adShown) {
        this.adShown = adShown;
    }

    public int getAdInterval() {
        return adInterval;
    }
}
