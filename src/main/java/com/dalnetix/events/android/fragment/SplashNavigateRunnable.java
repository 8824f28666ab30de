package com.dalnetix.events.android.fragment;

class SplashNavigateRunnable implements Runnable
{
    final SplashFragment fragment;

    SplashNavigateRunnable(SplashFragment splashfragment)
    {
        fragment = splashfragment;
    }

    /**
     * Runs on the UI thread 1000 ms after the splash view was created.
     */
    public void run()
    {
        fragment.listener.onNoForum();
    }
}
