/*
 * Declares asynchronous access, as Tasks, to an installation ID and an installation auth token
 * whose refresh can be forced.
 */
package c3;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsProvider {
    Task<InstallationTokenResult> getToken(boolean forceRefresh);

    Task<String> getId();
}
