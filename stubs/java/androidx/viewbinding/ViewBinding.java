// Stand-in for androidx.viewbinding:viewbinding (not served here): the interface that every generated
// binding class implements, giving access to the root view of its layout.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
