// Stand-in for Firebase Installations' token result, under its obfuscated name; c3.InstallationsProvider names it.
package com.google.firebase.installations;

public class g_2 {
}
