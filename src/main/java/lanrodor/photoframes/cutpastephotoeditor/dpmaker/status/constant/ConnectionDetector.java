package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant;

import android.content.Context;

/**
 * Keeps the context that network checks are made with.
 */
public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
