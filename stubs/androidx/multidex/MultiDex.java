// Stand-in for androidx MultiDex (served only as an AAR, which Maven puts on no class path). install
// does nothing: Android 5 and later load every dex file of an app themselves, and there is no dex here.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
