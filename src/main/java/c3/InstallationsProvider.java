package c3;

import y1.i_2;

public interface InstallationsProvider {
    i_2<com.google.firebase.installations.g_2> getToken(boolean forceRefresh);

    i_2<String> getId();
}
