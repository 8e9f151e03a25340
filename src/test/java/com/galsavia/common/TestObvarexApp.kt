package com.galsavia.common

import com.google.firebase.FirebaseApp

/**
 * The app as Robolectric runs it. On a device, Firebase's init provider starts Firebase before the
 * application; Robolectric starts no provider first, so this does that step.
 */
class TestObvarexApp : ObvarexApp() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
